/*
 * Base list adapter that binds each list element to an ItemHolder made by the subclass and
 * forwards item clicks, with position and element, to an optional listener.
 */
package com.valvozo.h5.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valvozo.h5.base.ItemHolder;

import java.util.List;

public abstract class ViewHolderAdapter<T> extends BaseAdapter {

    private List<T> items;

    private OnItemClickListener<T> listener;

    public ViewHolderAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ItemHolder holder;
        // A recycled view must carry its ItemHolder as its tag or the cast fails, so the holder
        // from createViewHolder has to tag its own item view.
        if (view == null) {
            holder = this.createViewHolder();
        } else {
            holder = (ItemHolder) view.getTag();
        }
        // Position and data are set on every bind because a recycled holder still holds an earlier
        // row's values.
        holder.setPosition(position);
        holder.setData(this.items.get(position));
        final View itemView = holder.getItemView();
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The element is looked up at click time, so it reflects the list's content
                    // then rather than at bind time.
                    listener.onItemClick(position, items.get(position));
                }
            }
        });
        return itemView;
    }

    protected abstract ItemHolder<T> createViewHolder();

    public void setListener(OnItemClickListener<T> listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T item);
    }
}
