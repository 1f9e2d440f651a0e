/*
 * Lists equipment beans in data-binding rows whose layout is fixed for the whole adapter by the
 * constructor's viewType. The click listener given at construction is handed to the base class
 * through getPresenter.
 */
package com.valvozo.qqa.anfang.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.valvozo.qqa.anfang.bean.AFEquipmentBean;
import com.valvozo.qqa.customer.R;
import com.valvozo.qqa.installer.holder.DataBindingHolder;

public class EquipmentAdapter extends com.valvozo.qqa.anfang.adapter.BaseRecycleAdapter<AFEquipmentBean> {

    private final int viewType;
    private final OnItemClickListener<AFEquipmentBean> items2;

    public EquipmentAdapter(OnItemClickListener<AFEquipmentBean> items2, int viewType) {
        this.viewType = viewType;
        this.items2 = items2;
    }

    @Override
    public DataBindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final int layout;

        // The constructor's viewType decides the layout, not the RecyclerView parameter of the
        // same name. A value of 2 picks the full equipment view, 0 picks the simple-text view, and
        // any other value picks the simple view.
        if (2 == this.viewType) {
            layout = R.layout.af_item_equipment_view;
        } else if (this.viewType == 0) {
            layout = R.layout.af_item_equipment_view_simple_text;
        } else
            layout = R.layout.af_item_equipment_view_simple;

        final ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                layout, parent, false);
        return DataBindingHolder.create(binding);
    }

    @Override
    public OnItemClickListener<AFEquipmentBean> getPresenter() {
        return items2;
    }
}
