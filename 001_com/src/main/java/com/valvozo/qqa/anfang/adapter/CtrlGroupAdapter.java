/*
 * Shows grouped control records as rows that each hold a nested list. onCreateViewHolder gives
 * every row its own CtrlInfoAdapter through a binding variable. bindItem reads that adapter back
 * from the binding and hands it the group's items, while setting the group's date and an icon-font
 * glyph on the row.
 */
package com.valvozo.qqa.anfang.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.valvozo.app.utils.IconFont;
import com.valvozo.qqa.anfang.bean.EquipmentCtrlBean;
import com.valvozo.qqa.customer.R;
import com.valvozo.qqa.installer.binding.AfItemRecyclerViewBinding;
import com.valvozo.qqa.installer.holder.DataBindingHolder;

public class CtrlGroupAdapter extends BaseRecycleAdapter<EquipmentCtrlBean> {

    @Override
    public DataBindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final AfItemRecyclerViewBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.af_item_recycler_view, parent, false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(parent.getContext()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        binding.recyclerView.setLayoutManager(layoutManager);
        // With nested scrolling off, the inner list does not take part in the outer list's nested
        // scrolling.
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(parent.getContext()));

        DataBindingHolder holder = DataBindingHolder.create(binding);
        // data binding variable id
        holder.setVariable(3, new CtrlInfoAdapter());
        return holder;
    }

    @Override
    public void bindItem(DataBindingHolder holder, int position) {
        ViewDataBinding binding = holder.getBinding();
        if (binding instanceof AfItemRecyclerViewBinding) {
            AfItemRecyclerViewBinding viewBinding = (AfItemRecyclerViewBinding) binding;
            // The adapter fetched here is the one created for this row in onCreateViewHolder, so
            // rebinding a recycled row swaps only its data.
            CtrlInfoAdapter adapter = viewBinding.getAdapter();
            final EquipmentCtrlBean item = getItem(position);
            if (null != item) {
                // data binding variable ids
                holder.setVariable(14, item.getDate());
                holder.setVariable(22, IconFont.getIcon("icon-shijianshixin"));
            }
            if (null != adapter && item != null) {
                adapter.setItems(item.getItems());
            }
        }
        // executeBindings applies the pending variable changes at once instead of on the next
        // frame, so the row is laid out with this item's values.
        holder.executeBindings();
    }
}
