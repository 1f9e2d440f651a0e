package com.valvozo.qqa.installer.holder;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** A RecyclerView holder around a data-binding row (or a plain view, which has no binding). */
public class DataBindingHolder extends RecyclerView.ViewHolder {
    private final ViewDataBinding binding;

    private DataBindingHolder(View view, ViewDataBinding binding) {
        super(view);
        this.binding = binding;
    }

    public static DataBindingHolder create(ViewDataBinding binding) {
        return new DataBindingHolder(binding.getRoot(), binding);
    }

    public static DataBindingHolder createFromView(View view) {
        return new DataBindingHolder(view, null);
    }

    public ViewDataBinding getBinding() {
        return binding;
    }

    public boolean setVariable(int variableId, Object value) {
        return binding != null && binding.setVariable(variableId, value);
    }

    public void executeBindings() {
        if (binding != null) {
            binding.executePendingBindings();
        }
    }
}
