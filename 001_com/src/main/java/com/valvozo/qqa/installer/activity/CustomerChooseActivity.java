package com.valvozo.qqa.installer.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.adapter.OrgChoseAdapter;
import com.valvozo.qqa.installer.binding.ActivityCustomerChooseBinding;
import com.valvozo.qqa.installer.model.ChoseRequest;
import com.valvozo.qqa.installer.model.Contacts;
import com.valvozo.qqa.installer.model.OrgChoseValue;
import com.valvozo.qqa.installer.presenter.ContactSelectPresenter;
import com.valvozo.qqa.installer.adapter.ContactsAdapter;
import com.valvozo.qqa.installer.model.Company;
import com.valvozo.qqa.installer.model.Department;
import com.valvozo.qqa.installer.service.RemoteCallService;
import com.valvozo.qqa.installer.view.DisposableView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Picks customers out of the list a plugin hands over (org/chose with type CUSTOMER): the ChoseRequest's data.
 * "确定" returns the chosen ones to the plugin's callback through RemoteCallService.
 */
public class CustomerChooseActivity extends AppCompatActivity implements DisposableView, ContactsAdapter.ContactsListener {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private ChoseRequest request;
    private ContactSelectPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCustomerChooseBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_customer_choose);
        String title = getIntent().getStringExtra("title");
        setTitle(TextUtils.isEmpty(title) ? "选择客户" : title);
        request = JSON.parseObject(getIntent().getStringExtra("data"), ChoseRequest.class);
        if (request == null) {
            request = new ChoseRequest();
        }
        LinearLayout root = (LinearLayout) binding.getRoot();
        RecyclerView chosen = new RecyclerView(this);
        chosen.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        root.addView(chosen, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        root.addView(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        ContactsAdapter adapter = new ContactsAdapter(this, true, true);
        list.setAdapter(adapter);
        OrgChoseAdapter choseAdapter = new OrgChoseAdapter(chosen, new OrgChoseAdapter.OnOrgChosenListener() {
            @Override
            public void onOrgChosen(OrgChoseValue org) {
                presenter.onValueChecked(org);
            }
        });
        presenter = new ContactSelectPresenter(this, adapter, choseAdapter);
        presenter.setSelectAll(request.isSingle());
        if (request.getData() != null) {
            presenter.setItems(request.getData());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, 1, 0, "确定").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            String data = JSON.toJSONString(presenter.getSelectedValues());
            android.content.Intent result = new android.content.Intent(RemoteCallService.SERVICE_ACTION);
            result.setPackage(getPackageName());
            result.putExtra("id", getIntent().getStringExtra("callId"));
            result.putExtra("action", "h5CallBack");
            result.putExtra("method", request.getCallBack());
            result.putExtra("data", data);
            sendBroadcast(result);
            setResult(RESULT_OK, new android.content.Intent().putExtra("data", data));
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onContactsChecked(Contacts contacts, boolean checked) {
        presenter.onContactChecked(contacts, checked);
    }

    @Override
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onLoadComplete() {
    }

    @Override
    public void onLoadError() {
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public void onContactsClicked(Contacts contacts) {
    }

    @Override
    public void onDepartmentClicked(Department department) {
    }

    @Override
    public void onCompanyClicked(Company company) {
    }

    @Override
    public void onContactsSelected(Contacts contacts) {
    }

    @Override
    public void onDepartmentSelected(Department department) {
    }

    @Override
    public void onCompanySelected(Company company) {
    }

    @Override
    public void onDepartmentChecked(Department department, boolean checked) {
    }

    @Override
    public void onTopicChecked(com.valvozo.im.models.ImTopicBean topic, boolean checked) {
    }
}
