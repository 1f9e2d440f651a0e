/*
 * Shows the contacts tree of the one company stored in SpHelper, using a ContactsAdapter filled by
 * an OrgTreePresenter. Reloads go through reloadContacts and are triggered by the first logged-in
 * resume, EventBus events, system broadcasts and reload(). onDataLoaded and onDataFailed both
 * restore the stored company name and stop the spinner. Only department taps navigate; the other
 * tree callbacks are empty.
 */
package com.valvozo.qqa.installer.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.activity.LoginActivity;
import com.valvozo.qqa.installer.activity.OrgActivity;
import com.valvozo.qqa.installer.binding.FragmentContactsBinding;
import com.valvozo.qqa.installer.model.Company;
import com.valvozo.qqa.installer.model.Contacts;
import com.valvozo.qqa.installer.model.Department;
import com.valvozo.qqa.installer.model.OrgEvent;
import com.valvozo.qqa.installer.presenter.OrgTreePresenter;
import com.valvozo.qqa.installer.adapter.ContactsAdapter;
import com.valvozo.qqa.installer.widget.DividerItemDecoration;
import com.valvozo.qqs.installer.event.CompanyChangeEvent;
import com.valvozo.qqs.installer.event.CompanyNameChangeEvent;
import com.valvozo.qqs.installer.event.NameChangeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ContactsFragment extends AbsOrgFragment implements ContactsView, Refreshable {

	private FragmentContactsBinding binding;
	private OrgTreePresenter presenter;
	private boolean hasLoaded = false;

	/**
	 * Returns the field, which stays null until setupList runs from onViewCreated.
	 */
	@Override
	protected OrgTreePresenter createPresenter() {
		return presenter;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		binding = DataBindingUtil.inflate(inflater, R.layout.fragment_contacts,
				container, false);
		return binding.getRoot();
	}

	private void setupList() {
		binding.recyclerView.setNestedScrollingEnabled(false);
		binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		ContactsAdapter adapter = new ContactsAdapter(this, false, false);
		binding.recyclerView.setAdapter(adapter);
		binding.recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayout.VERTICAL));
		// The presenter is built with the company id and name read from SpHelper at setup time.
		presenter = new OrgTreePresenter(this, adapter, SpHelper.getCompanyId(),
				SpHelper.getString("companyName"));

		setCallback(this);

		// A manual pull always passes true to the presenter.
		binding.refreshLayout.setOnRefreshListener(() -> presenter.refresh(true));
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setupList();
		view.findViewById(R.id.tv_login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoginActivity.start(getContext());
			}
		});
		updateLoginState();
	}

	@Override
	public void onResume() {
		super.onResume();
		autoRefreshOnce();
	}

	// Loads the contacts once, on the first resume while logged in
	private void autoRefreshOnce(){
		if(!hasLoaded && SpHelper.getBoolean("isLogin")){
			// reloadContacts runs before hasLoaded is set, so this block runs at most once per
			// fragment instance.
			reloadContacts();
			hasLoaded = true;
		}
	}

	public final void setCallback(ContactsView callback){
		if(binding != null){
			binding.setView(callback);
		}
	}

	@Override
	public void onCompanySelected(Company company) {

	}

	@Override
	public void onDepartmentSelected(Department department) {
		// The stored company id and name are used instead of the department's own company fields.
		startActivity(OrgActivity.createIntent(getContext(), SpHelper.getCompanyId(),
				SpHelper.getString("companyName"), department));
	}

	@Override
	public void onContactsSelected(Contacts contacts) {
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Listens for the same broadcasts as CompanyFragment except the company-deletion one.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.valvozo.im.intent.MESSAGE_NAME_FACE_CHANGE");
		intentFilter.addAction("LOGIN_SUCCESS");
		intentFilter.addAction("QUIT_SUCCESS");
		getActivity().registerReceiver(receiver, intentFilter);
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(receiver);
		EventBus.getDefault().unregister(this);
	}

	@Subscribe
	public void onNameChangeEvent(NameChangeEvent e) {
		reloadContacts();
	}

	@Subscribe
	public void onOrgEvent(OrgEvent e) {
		reloadContacts();
	}

	@Override
	public void onCompanyClicked(Company company) {

	}

	@Override
	public void onDepartmentClicked(Department department) {

	}

	@Override
	public void onDataLoaded() {
		// The company name label is restored after success and after failure alike.
		if (binding != null) {
			binding.setCompanyName(SpHelper.getString("companyName"));
		}
		stopRefreshing();
	}

	@Override
	public void onDataFailed() {
		if (binding != null) {
			binding.setCompanyName(SpHelper.getString("companyName"));
		}
		stopRefreshing();
	}

	private void stopRefreshing() {
		// Assumes binding exists, which holds once onCreateView has run.
		if (binding.refreshLayout != null && binding.refreshLayout.isRefreshing()) {
			binding.refreshLayout.setRefreshing(false);
		}
	}

	@Override
	public void reload() {
		reloadContacts();
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Null intents and intents with an empty action are ignored. Login updates the flag
			// and reloads. Logout only updates the flag. Handler exceptions are swallowed.
			if (intent == null) {
				return;
			}

			if (TextUtils.isEmpty(intent.getAction())) {
				return;
			}

			try {
				switch (intent.getAction()) {
					case "com.valvozo.im.intent.MESSAGE_NAME_FACE_CHANGE":
						reloadContacts();
						break;
					case "LOGIN_SUCCESS":
						updateLoginState();
						reloadContacts();
						break;
					case "QUIT_SUCCESS":
						updateLoginState();
						break;
				}
			} catch (Exception ignored) {
			}
		}
	};

	private void updateLoginState() {
		if (binding != null) {
			binding.setLogin(SpHelper.getBoolean("isLogin"));
		}
	}

	@Subscribe
	public void companyChangeEvent(CompanyChangeEvent event){
		reload();
	}

	@Subscribe
	public void companyNameChangeEvent(CompanyNameChangeEvent event){
		// The name label changes only while logged in; otherwise the event is ignored.
		if(SpHelper.getBoolean("isLogin")){
			if (binding != null) {
				binding.setCompanyName(SpHelper.getString("companyName"));
			}
		}
	}
}
