/*
 * Shows a list of companies with CompanyHolderForCamera rows. A camera selection inside a row is
 * passed to onCompanySelected with both ids: the first is the company id and the second is the id
 * the holder provides as sId. That hook is empty here and is for subclasses. Selectability must be
 * given explicitly, since this adapter has no one-argument constructor.
 */
package com.valvozo.qqa.installer.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.valvozo.qqa.installer.holder.BaseHolder;
import com.valvozo.qqa.installer.holder.CompanyHolderForCamera;

import java.util.List;

public class CompanyCameraAdapter extends RecyclerView.Adapter {
    private List companies;
    private final boolean selectable;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createHolder.
        bindViewHolder((BaseHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        return createHolder(group, viewType);
    }

    public CompanyCameraAdapter(List companies, boolean selectable) {
        this.companies = companies;
        this.selectable = selectable;
    }

    public BaseHolder createHolder(ViewGroup group, int viewType) {
        // Each holder forwards both ids from its camera selection to the adapter hook.
        return new CompanyHolderForCamera(this, group.getContext(), selectable) {
            @Override
            protected void onCameraSelected(String cId, String sId) {
                CompanyCameraAdapter.this.onCompanySelected(cId, sId);
            }
        };
    }

    public void bindViewHolder(BaseHolder holder, int position) {
        holder.bind(companies.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type is used for every row.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return companies.size();
    }

    protected void onCompanySelected(String cId, String sId) {
    }
}
