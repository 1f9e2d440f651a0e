package com.valvozo.qqa.installer.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.app.utils.ToastUtils;
import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.core.BaseActivity;
import com.valvozo.qqa.installer.model.CompanyData;
import com.valvozo.qqa.installer.presenter.CompanyManagePresenter;
import com.valvozo.qqa.installer.view.CompanyView;
import com.valvozo.qqs.installer.event.CompanyChangeEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的公司: 列出用户加入的公司, 点击切换当前公司, 可退出当前公司 (CompanyManagePresenter)
 */
public class MyCompanyActivity extends BaseActivity implements CompanyView {

    CompanyManagePresenter presenter;
    private final List<CompanyData> companies = new ArrayList<>();
    private RecyclerView.Adapter adapter;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("我的公司");
        getComponent().injectMyCompanyActivity(this);
        presenter.attachView(this);
        emptyView = findViewById(R.id.tvEmpty);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter = new CompanyListAdapter());
        findViewById(R.id.btnQuit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmQuit();
            }
        });
        presenter.loadCompanies();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_company;
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    private void confirmQuit() {
        if (TextUtils.isEmpty(SpHelper.getCompanyId())) {
            ToastUtils.show("当前没有加入公司");
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage("确定退出当前公司?")
                .setNegativeButton("取消", null)
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.deleteCompany();
                    }
                }).show();
    }

    @Override
    public void showCompanies(List<CompanyData> list) {
        hideLoading(0L);
        companies.clear();
        if (list != null) {
            companies.addAll(list);
        }
        emptyView.setVisibility(companies.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    /** 已退出当前公司 */
    @Override
    public void showCompanyEmpty() {
        ToastUtils.show("已退出公司");
        switchCompany("", "");
        presenter.loadCompanies();
    }

    private void switchCompany(String companyId, String companyName) {
        SpHelper.putString("companyId", companyId);
        SpHelper.putString("companyName", companyName);
        EventBus.getDefault().post(new CompanyChangeEvent());
        setResult(1);
    }

    private class CompanyListAdapter extends RecyclerView.Adapter<CompanyListAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.holder_my_company, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            final CompanyData company = companies.get(position);
            holder.nameView.setText(company.getName());
            holder.currentView.setVisibility(
                    TextUtils.equals(company.getId(), SpHelper.getCompanyId()) ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchCompany(company.getId(), company.getName());
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            return companies.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final TextView nameView;
            final View currentView;

            Holder(View itemView) {
                super(itemView);
                nameView = (TextView) itemView.findViewById(R.id.tvName);
                currentView = itemView.findViewById(R.id.tvCurrent);
            }
        }
    }
}
