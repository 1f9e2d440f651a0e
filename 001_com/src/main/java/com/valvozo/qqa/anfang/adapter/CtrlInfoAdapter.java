/*
 * Renders the entries of one control group, each row inflated from a data-binding layout and
 * filled with the entry's time and action. CtrlGroupAdapter creates one of these per group row and
 * passes it that group's items.
 */
package com.valvozo.qqa.anfang.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.valvozo.qqa.anfang.bean.EquipmentCtrlBean;
import com.valvozo.qqa.customer.R;
import com.valvozo.qqa.installer.holder.DataBindingHolder;

public class CtrlInfoAdapter extends BaseRecycleAdapter<EquipmentCtrlBean> {

    @Override
    public DataBindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.af_equipment_ctrl_info_item, parent, false);
        return DataBindingHolder.create(binding);
    }

    @Override
    public void bindItem(DataBindingHolder holder, int position) {
        final EquipmentCtrlBean item = getItem(position);
        // A null item leaves the row's previous bindings untouched.
        if (null != item) {
            // data binding variable ids
            holder.setVariable(41, item.getTime());
            holder.setVariable(30, item.getAction());
            holder.executeBindings();
        }
    }

}
