package com.valvozo.qqa.installer.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.valvozo.im.models.ImTopicBean;
import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.adapter.ContactsAdapter;
import com.valvozo.qqa.installer.binding.SearchToolbarBinding;
import com.valvozo.qqa.installer.model.Company;
import com.valvozo.qqa.installer.model.Contacts;
import com.valvozo.qqa.installer.model.Department;
import com.valvozo.qqa.installer.presenter.SearchPresenter;
import com.valvozo.qqa.installer.view.PageView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Searches the local organisation (SearchPresenter) as the key is typed: companies, departments and contacts.
 * Mode 0 shows the results, mode 1 the empty text. Extras: companyId (only that company), excludeSelf.
 */
public class SearchOrgActivity extends AppCompatActivity implements PageView, ContactsAdapter.ContactsListener {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private SearchToolbarBinding binding;
    private SearchPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search_org);
        ContactsAdapter adapter = new ContactsAdapter(this, false, false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        presenter = new SearchPresenter(this, adapter, getIntent().getBooleanExtra("excludeSelf", false), null,
                getIntent().getStringExtra("companyId"), false, false);
        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String key = s.toString().trim();
                if (!TextUtils.isEmpty(key)) {
                    presenter.search(key);
                }
            }
        });
    }

    @Override
    public void clearDisposables() {
        disposables.clear();
    }

    @Override
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void showContent() {
        binding.setMode(0);
    }

    @Override
    public void showEmpty() {
        binding.setMode(1);
    }

    @Override
    public void finishLoading() {
    }

    @Override
    public void showLoadError() {
        binding.setMode(1);
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public void onContactsClicked(Contacts contacts) {
        startActivity(StaffInfoActivity.createIntent(this, contacts.getPhone(), contacts.getCompanyId()));
    }

    @Override
    public void onDepartmentClicked(Department department) {
        startActivity(OrgActivity.createIntent(this, department.getCompanyId(), department.getCompanyName(), department));
    }

    @Override
    public void onCompanyClicked(Company company) {
        startActivity(OrgActivity.createIntent(this, company.getId(), company.getName()));
    }

    @Override
    public void onContactsSelected(Contacts contacts) {
        onContactsClicked(contacts);
    }

    @Override
    public void onDepartmentSelected(Department department) {
        onDepartmentClicked(department);
    }

    @Override
    public void onCompanySelected(Company company) {
        onCompanyClicked(company);
    }

    @Override
    public void onContactsChecked(Contacts contacts, boolean checked) {
    }

    @Override
    public void onDepartmentChecked(Department department, boolean checked) {
    }

    @Override
    public void onTopicChecked(ImTopicBean topic, boolean checked) {
    }
}
