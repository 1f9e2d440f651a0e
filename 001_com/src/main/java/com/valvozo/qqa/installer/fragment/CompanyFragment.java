/*
 * Shows the organization tree of companies, departments and contacts in a RecyclerView, and turns
 * taps into navigation or into creating a chat topic. A CompanyTreeAdapter holds the rows and a
 * CompanyPresenter fills it. Pull-to-refresh, EventBus events, system broadcasts, a returning
 * staff-info screen and the first logged-in resume all lead to presenter.refresh. The presenter
 * answers through onDataLoaded or onDataFailed, which stop the spinner. Chat creation reads phone
 * numbers on an IO thread, posts createTopic, stores the result through ImDao and then opens
 * ChatActivity. The receiver and EventBus are registered in onCreate and released in onDestroy, so
 * those two calls must stay paired.
 */
package com.valvozo.qqa.installer.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.app.utils.ToastUtils;
import com.valvozo.im.base.dialog.ProgressDialogHelper;
import com.valvozo.im.db.ImDao;
import com.valvozo.im.models.ImTopicBean;
import com.valvozo.im.models.ImTopicUser;
import com.valvozo.im.util.DateUtils;
import com.valvozo.qqa.anfang.adapter.CompanyTreeAdapter;
import com.valvozo.qqa.anfang.fragment.AbsDisposableFragment;
import com.valvozo.qqa.anfang.widget.StickyHeaderController;
import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.adapter.ContactsAdapter;
import com.valvozo.qqa.installer.activity.ChatActivity;
import com.valvozo.qqa.installer.activity.InviteManActivity;
import com.valvozo.qqa.installer.activity.LoginActivity;
import com.valvozo.qqa.installer.activity.OrgActivity;
import com.valvozo.qqa.installer.activity.SearchOrgActivity;
import com.valvozo.qqa.installer.activity.SelfGroupChatActivity;
import com.valvozo.qqa.installer.activity.StaffInfoActivity;
import com.valvozo.qqa.installer.binding.FragmentContactsBinding;
import com.valvozo.qqa.installer.core.AppApplication;
import com.valvozo.qqa.installer.model.Company;
import com.valvozo.qqa.installer.model.CompanyTopClick;
import com.valvozo.qqa.installer.model.Contacts;
import com.valvozo.qqa.installer.model.Department;
import com.valvozo.qqa.installer.model.OrgEvent;
import com.valvozo.qqa.installer.presenter.CompanyPresenter;
import com.valvozo.qqa.installer.service.InstallerApi;
import com.valvozo.qqa.installer.sync.OrgSync;
import com.valvozo.qqa.installer.widget.DividerItemDecoration;
import com.valvozo.qqs.installer.event.CompanyChangeEvent;
import com.valvozo.qqs.installer.event.CompanyNameChangeEvent;
import com.valvozo.qqs.installer.event.NameChangeEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CompanyFragment extends AbsDisposableFragment implements
		ContactsAdapter.ContactsListener, ContactsView, Refreshable {

	private FragmentContactsBinding binding;
	private CompanyTreeAdapter adapter;
	private CompanyPresenter presenter;
	private LinearLayoutManager layoutManager;
	/**
	 * Becomes true after the first logged-in resume; refreshList passes its negation, so only
	 * refreshes before that point ask the presenter for true.
	 */
	private boolean hasLoaded = false;
	/**
	 * Created lazily by showProgressWithCancel and reused afterwards; hideProgress does nothing
	 * while it is still null.
	 */
	private ProgressDialogHelper progressDialog;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		binding = DataBindingUtil.inflate(inflater, R.layout.fragment_contacts,
				container, false);
		return binding.getRoot();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setupList(view);
		view.findViewById(R.id.tv_login).setOnClickListener(v -> LoginActivity.start(getContext()));
		updateLoginState();
		view.findViewById(R.id.tv_search).setOnClickListener(v -> startActivity(new Intent(getContext(), SearchOrgActivity.class)));
	}

	private void setupList(@NonNull View view) {
		CompanyTopClick topClick = new CompanyTopClick() {
			@Override
			public void chatGroupClick() {
				openGroupChat();
			}

			@Override
			public void inviteClick() {
				openInvite();
			}
		};

		binding.recyclerView.setNestedScrollingEnabled(false);
		layoutManager = new LinearLayoutManager(getContext());
		binding.recyclerView.setLayoutManager(layoutManager);
		adapter = new CompanyTreeAdapter(this, false, false, false, true);
		binding.recyclerView.setAdapter(adapter);
		binding.recyclerView.addItemDecoration(new DividerItemDecoration(view.getContext(), LinearLayout.VERTICAL));
		// The presenter is built after the adapter exists so it can fill it; topClick sends the
		// two header buttons to openGroupChat and openInvite.
		presenter = new CompanyPresenter(this, adapter, topClick);

		// binding was set in onCreateView, so here the null check passes and the layout gets this
		// fragment as its view handler.
		setCallback(this);

		// A manual pull always passes true, unlike refreshList, which passes false once hasLoaded
		// is set.
		binding.refreshLayout.setOnRefreshListener(() -> presenter.refresh(true));

		// The controller reports the company shown in the sticky header; storing it in binding
		// lets a header click and companyLayout act on that same company.
		new StickyHeaderController(binding.stickyHeader, binding.recyclerView, layoutManager, adapter) {
			@Override
			protected void onCompanyChanged(Company company) {
				binding.setCompany(company);
			}

			@Override
			protected void onHeaderClick() {
				onCompanyClicked(binding.getCompany());
			}
		}.attach();

		binding.companyLayout.setOnClickListener(v -> onCompanySelected(binding.getCompany()));
	}

	public final void setCallback(ContactsView callback){
		if(binding != null){
			binding.setView(callback);
		}
	}

	public void openGroupChat(){
		Intent intent = new Intent(getContext(), SelfGroupChatActivity.class);
		startActivity(intent);
	}

	public void openInvite(){
		Intent intent = new Intent(getContext(), InviteManActivity.class);
		// Passes the stored company id and name rather than those of a tree row.
		intent.putExtra("companyId", SpHelper.getCompanyId());
		intent.putExtra("companyName", SpHelper.getString("companyName"));
		startActivity(intent);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.valvozo.im.intent.MESSAGE_NAME_FACE_CHANGE");
		intentFilter.addAction("LOGIN_SUCCESS");
		intentFilter.addAction("QUIT_SUCCESS");
		intentFilter.addAction("OtherCompanyDel");
		// Registered on the hosting activity; onDestroy unregisters it through getActivity(), so
		// both calls need the same attached activity.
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
		refreshList();
	}

	@Subscribe
	public void onOrgEvent(OrgEvent e) {
		refreshList();
	}

	@Override
	public void onDataLoaded() {
		// After every load, success or failure, the sticky header is hidden until the controller
		// shows it again.
		binding.stickyHeader.setVisibility(View.GONE);
		stopRefreshing();
	}

	@Override
	public void onDataFailed() {
		binding.stickyHeader.setVisibility(View.GONE);
		stopRefreshing();
	}

	private void stopRefreshing() {
		// setRefreshing(false) is called only while the spinner is showing, so a load not started
		// by a pull leaves it untouched.
		if (binding.refreshLayout != null && binding.refreshLayout.isRefreshing()) {
			binding.refreshLayout.setRefreshing(false);
		}
	}

	@Override
	public void reload() {
		refreshList();
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Null intents and intents with an empty action are dropped. Login updates the login
			// flag and reloads the list. Logout only updates the flag, so the old list stays. Any
			// exception thrown by a handler is swallowed.
			if (intent == null) {
				return;
			}

			if (TextUtils.isEmpty(intent.getAction())) {
				return;
			}

			try {
				String action = intent.getAction();
				switch (action) {
					case "com.valvozo.im.intent.MESSAGE_NAME_FACE_CHANGE":
						refreshList();
						break;
					case "LOGIN_SUCCESS":
						updateLoginState();
						refreshList();
						break;
					case "QUIT_SUCCESS":
						updateLoginState();
						break;
					case "OtherCompanyDel":
						refreshList();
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
	}

	public void refreshList() {
		if (presenter != null) {
			// Does nothing before setupList has created the presenter. Example: on the first
			// logged-in resume hasLoaded is still false, so this passes true; every later call
			// passes false.
			presenter.refresh(!hasLoaded);
		}
	}

	@Override
	public void onCompanyClicked(Company company) {
		if (company == null || adapter == null) {
			return;
		}

		// The adapter is told first and the row's flag then flipped, so the next click toggles
		// back; the company id picks which subtree opens or closes.
		if (company.isExpand()) {
			adapter.collapseCompany(company.getId());
			company.setExpand(false);
		} else {
			adapter.expandCompany(company.getId());
			company.setExpand(true);
		}
	}

	@Override
	public void onCompanySelected(Company company) {
		startActivity(OrgActivity.createIntent(getContext(), company.getId(),
				company.getName()));
	}

	@Override
	public void onDepartmentClicked(final Department selected) {
		if (selected != null) {
			// After confirmation the department's phone numbers are read on an IO thread from its
			// company id and path, and the result comes back on the main thread.
			new AlertDialog.Builder(getActivity())
					.setMessage("是否发起群聊?").setNegativeButton(R.string.af_cancel, null)
					.setPositiveButton(R.string.action_confirm, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							showProgress("请稍后...");
							Disposable disposable = Observable.just(selected)
									.map(new Function<Department, List<String>>() {
										@Override
										public List<String> apply(Department department) throws Exception {
											return OrgSync.queryPhonesByPath(department.getCompanyId(),
													department.getPath());
										}
									}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
									.subscribe(new Consumer<List<String>>() {
										@Override
										public void accept(List<String> phones) throws Exception {
											// Two or more phones go on to createGroupChat, which
											// later hides the progress dialog. With zero or one
											// phone the toast is shown and the dialog is hidden
											// here.
											if (phones.size() >= 2) {
												createGroupChat(phones);
											} else {
												ToastUtils.show("创建群聊最少需要3人");
												hideProgress();
											}
										}
									}, new Consumer<Throwable>() {
										@Override
										public void accept(Throwable throwable) throws Exception {
											ToastUtils.show("创建失败");
											hideProgress();
										}
									});
							// The subscription is handed to the base class through addDisposable.
							addDisposable(disposable);
						}
					}).create().show();
		}
	}

	@Override
	public void onTopicChecked(com.valvozo.im.models.ImTopicBean topic, boolean checked) {

	}

	@Override
	public void onContactsSelected(final Contacts contacts) {
		if (contacts != null) {
			new AlertDialog.Builder(getActivity())
					.setMessage("是否发起私聊?").setNegativeButton(R.string.af_cancel, null)
					.setPositiveButton(R.string.action_confirm, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// An empty phone returns before any progress is shown; the user's own
							// phone is refused. Otherwise a private chat is a topic created from a
							// one-element list.
							String phone = contacts.getPhone();
							if (TextUtils.isEmpty(phone)) {
								return;
							}
							if (phone.equals(SpHelper.getPhone())) {
								ToastUtils.show("不能和自己聊天");
								return;
							}
							showProgress("请稍后...");
							List<String> phones = new ArrayList<>();
							phones.add(phone);
							createGroupChat(phones);
						}
					}).create().show();
		}
	}

	@Override
	public void onContactsChecked(Contacts contacts, boolean checked) {

	}

	@Override
	public void onDepartmentChecked(Department department, boolean checked) {

	}

	@Override
	public void onDepartmentSelected(Department department) {
		startActivity(OrgActivity.createIntent(getContext(),
				department.getCompanyId(), department.getCompanyName(),
				department));
	}

	@Override
	public void onContactsClicked(Contacts contact) {
		if (contact != null) {
			// Request code 2002 is matched in onActivityResult, which reloads the list when the
			// staff screen returns RESULT_OK.
			startActivityForResult(StaffInfoActivity.createIntent(getActivity(), contact.getPhone(), contact.getCompanyId()), 2002);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 2002 && resultCode == Activity.RESULT_OK) {
			refreshList();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshOnLogin();
	}

	// Loads the list once, on the first resume while logged in
	private void refreshOnLogin() {
		if (!hasLoaded && SpHelper.getBoolean("isLogin")) {
			// refreshList runs before hasLoaded flips, so this first load passes true to the
			// presenter.
			refreshList();
			hasLoaded = true;
		}
	}

	public void showProgress(String msg) {
		showProgressWithCancel(msg, null);
	}

	public void showProgressWithCancel(String msg,
			DialogInterface.OnCancelListener listener) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialogHelper(getActivity());
		}
		// The listener is replaced on every call; showProgress passes null, which drops any
		// listener set earlier.
		progressDialog.setOnCancelListener(listener);
		progressDialog.showMessage(msg);
	}

	@Override
	public void hideProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Callers have already shown the progress dialog; each path below, including a null service,
	 * hides it again.
	 */
	private void createGroupChat(List<String> phones) {
		InstallerApi remoteService = AppApplication.getRemoteServiceFrom(AppApplication.getAppContext());
		if (remoteService != null) {
			addDisposable(Observable.just(remoteService)
					.flatMap(service -> {
						// The phone list is sent as one JSON array string along with the token,
						// own phone, company id and device id.
						JSONArray array = new JSONArray();
						array.addAll(phones);
						return service.createTopic(SpHelper.getToken(), SpHelper.getPhone(),
								array.toString(), SpHelper.getCompanyId(), SpHelper.getDeviceId(AppApplication.getAppContext()))
								.delay(400, TimeUnit.MILLISECONDS);
						})
					// Stores the created topic and its members locally
					.map(apiData -> {
						if (apiData.isSuccess()) {
							ImTopicBean topic = apiData.getObj();
							ImDao imDao = ImDao.getInstance(AppApplication.getAppContext());
							// If a last message time is stored for this topic and user, it is
							// parsed into the topic before updateTopic saves it.
							String lastTime = imDao.getLastMessageTime(topic.getTopicId(), topic.getUsername());
							if(lastTime != null){
								topic.setLastTime(DateUtils.parseTime(lastTime));
							}
							imDao.updateTopic(topic);
							if (topic.getUsers() != null) {
								for (ImTopicUser user : topic.getUsers()) {
									// Each member is tagged with the topic's username before it is
									// saved, then the topic's last sync time is recorded.
									user.setUsername(topic.getUsername());
									imDao.saveTopicUser(user);
								}
							}
							imDao.updateLastSyncTime(topic.getUsername(), topic.getTopicId(),topic.getLastSyncTime());
						}
								return apiData;
					})
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(data -> {
						hideProgress();
						// A success with a null topic still counts as a failure; otherwise the
						// chat opens with the topic's id, name and type.
						if (data != null && data.isSuccess()) {
							ImTopicBean obj = data.getObj();
							if (obj == null) {
								ToastUtils.show("创建失败");
							} else {
								openChat(obj.getTopicId(), obj.getName(), obj.getType());
							}
						} else {
							// A non-empty server message is shown in preference to the generic
							// failure text.
							if (data != null && !TextUtils.isEmpty(data.getMessage())) {
								ToastUtils.show(data.getMessage());
							} else {
								ToastUtils.show("创建失败");
							}
						}
					}, throwable -> {
						hideProgress();
						ToastUtils.show("创建失败");
					}));
		} else {
			hideProgress();
			Toast.makeText(getContext(), "api service is null", Toast.LENGTH_SHORT)
					.show();
		}
	}

	public void openChat(String topicId, String topicName, int topicType) {
		ChatActivity.start(getActivity(), topicId, topicName, topicType);
	}
}
