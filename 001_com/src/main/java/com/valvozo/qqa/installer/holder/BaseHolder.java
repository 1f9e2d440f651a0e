package com.valvozo.qqa.installer.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** A RecyclerView holder that shows one item of type T. */
public abstract class BaseHolder<T> extends RecyclerView.ViewHolder {

    public BaseHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(T item);
}
