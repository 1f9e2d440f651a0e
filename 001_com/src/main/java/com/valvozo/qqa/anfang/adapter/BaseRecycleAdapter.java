/*
 * Gives data-binding lists a shared item store and bind step. Items are set or appended through
 * the final setters, each of which refreshes the whole list, and every row is bound by passing its
 * position, item and presenter into the row's binding before executing it. Subclasses create
 * holders and may supply a presenter or react to setItems.
 */
package com.valvozo.qqa.anfang.adapter;

import android.support.v7.widget.RecyclerView;

import com.valvozo.qqa.installer.holder.DataBindingHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseRecycleAdapter<T> extends RecyclerView.Adapter {

    final List<T> items = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((DataBindingHolder) holder, position);
    }

    /**
     * Out-of-range positions give null instead of throwing, so the binding receives null for a
     * missing item.
     */
    T getItem(int position) {
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces all items: clear, append with one notify, then call the onItemsChanged hook. Null
     * or empty input leaves the list empty.
     */
    public final void setItems(Collection<? extends T> items) {
        this.items.clear();
        addItems(items);
        onItemsChanged();
    }

    public final void addItems(Collection<? extends T> items) {
        if (items != null && items.size() >= 1) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    protected void onItemsChanged() { }

    public void bindItem(DataBindingHolder holder, int position) {
        // binding variable ids: 38 position, 25 item, 28 presenter
        holder.setVariable(38, Integer.valueOf(position));
        holder.setVariable(25, getItem(position));
        holder.setVariable(28, getPresenter());
        holder.executeBindings();
    }

    /**
     * Returns null by default, so rows get no presenter unless a subclass overrides this.
     */
    public OnItemClickListener<T> getPresenter() {
        return null;
    }
}
