/*
 * Generic RecyclerView adapter that turns the untyped create and bind callbacks into typed
 * ItemViewHolder calls. Creation goes through newViewHolder, and the new holder then receives the
 * shared item listener. Binding looks the item up with getItem and hands it to the holder's bind.
 */
package com.valvozo.im.base;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public abstract class BaseItemAdapter<T> extends RecyclerView.Adapter {
    private ItemViewHolder.ItemListener<ItemViewHolder<T>> listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((ItemViewHolder<T>) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public ItemViewHolder<T> createItemHolder(ViewGroup parent, int viewType) {
        ItemViewHolder<T> holder = newViewHolder(parent, viewType);
        if (holder != null) {
            holder.setListener(listener);
        }
        return holder;
    }

    public void bindItem(ItemViewHolder<T> viewHolder, int position) {
        T item = getItem(position);
        if (viewHolder != null) {
            viewHolder.bind(item, position);
        }
    }

    /**
     * The listener is copied into holders when they are created, so it must be set before the list
     * first creates views; holders that already exist keep the old one.
     */
    public void setItemListener(ItemViewHolder.ItemListener<ItemViewHolder<T>> listener) {
        this.listener = listener;
    }

    public abstract ItemViewHolder<T> newViewHolder(ViewGroup parent, int viewType);

    public abstract T getItem(int location);
}
