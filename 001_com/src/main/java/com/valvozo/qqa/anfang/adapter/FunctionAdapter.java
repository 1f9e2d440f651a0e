/*
 * Lists function beans as data-binding rows, with one activated entry chosen by
 * setSelectedPosition. onItemsChanged clears the remembered index so that a new item list gets
 * re-flagged on the next selection. Clicks go to the listener handed to the base class through
 * getPresenter.
 */
package com.valvozo.qqa.anfang.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.valvozo.qqa.anfang.bean.AFFunctionBean;
import com.valvozo.qqa.customer.R;
import com.valvozo.qqa.installer.holder.DataBindingHolder;

public class FunctionAdapter extends BaseRecycleAdapter<AFFunctionBean> {

    private final OnItemClickListener<AFFunctionBean> functionListener;

    private int selectedPosition = RecyclerView.NO_POSITION;

    public FunctionAdapter(OnItemClickListener<AFFunctionBean> functionListener) {
        this.functionListener = functionListener;
    }

    @Override
    public DataBindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.af_item_function_view, parent, false);
        return DataBindingHolder.create(binding);
    }

    @Override
    public OnItemClickListener<AFFunctionBean> getPresenter() {
        return functionListener;
    }

    @Override
    protected void onItemsChanged() {
        selectedPosition = RecyclerView.NO_POSITION;
    }

    /**
     * Out-of-range positions fall back to 0: with three items, both 5 and -1 select index 0. Items
     * are re-flagged only when the index changes, each one activated exactly when its index
     * matches, and the effective index is returned. An empty list returns 0 and flags nothing.
     */
    public final int setSelectedPosition(int position) {
        if (position >= getItemCount() || position < 0)
            position = 0;
        if (selectedPosition != position) {
            selectedPosition = position;
            for (int i = 0; i < getItemCount(); i++) {
                items.get(i).setActivated(i == selectedPosition);
            }
        }
        return selectedPosition;
    }
}
