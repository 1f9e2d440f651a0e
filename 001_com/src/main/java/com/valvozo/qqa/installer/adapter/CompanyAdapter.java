/*
 * Shows a flat list of companies, one CompanyHolder per item. Each holder sends selection events
 * back through the onCompanySelected hook, which does nothing here and is meant to be overridden
 * by subclasses. Items are given to holders through BaseHolder.bind.
 */
package com.valvozo.qqa.installer.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.valvozo.qqa.installer.holder.BaseHolder;
import com.valvozo.qqa.installer.holder.CompanyHolder;

import java.util.List;

public class CompanyAdapter extends RecyclerView.Adapter {
    private List companies;
    private final boolean selectable;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns holders made by createHolder.
        bindViewHolder((BaseHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        return createHolder(group, viewType);
    }

    public CompanyAdapter(List companies) {
        // The one-argument form makes the rows selectable.
        this(companies, true);
    }

    public CompanyAdapter(List companies, boolean selectable) {
        this.companies = companies;
        this.selectable = selectable;
    }

    public BaseHolder createHolder(ViewGroup group, int viewType) {
        // Each holder forwards the selected company id to the adapter's own hook.
        return new CompanyHolder(this, group.getContext(), selectable) {
            @Override
            protected void onCompanySelected(String cId) {
                CompanyAdapter.this.onCompanySelected(cId);
            }
        };
    }

    public void bindViewHolder(BaseHolder holder, int position) {
        holder.bind(companies.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the default view type, so viewType is ignored in createHolder.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return companies.size();
    }

    protected void onCompanySelected(String cId) {
    }
}
