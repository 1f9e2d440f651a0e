/*
 * Keeps items in a synchronized list and serves them to BaseItemAdapter by position, returning
 * null for out-of-range positions and ignoring out-of-range removals.
 */
package com.valvozo.im.base;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public abstract class ObjectListAdapter<T> extends BaseItemAdapter<T> {
    private final List<T> items = Collections.synchronizedList(new ArrayList<T>());

    @Override
    public T getItem(int position) {
        if (items == null) {
            return null;
        }
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setItems(Collection<T> items) {
        this.items.clear();
        addItems(items);
    }

    public List<T> getItems() {
        // Returns the live backing list, not a copy, so changes made through it affect what the
        // adapter shows.
        return items;
    }

    public void addItem(T item) {
        if (item != null) {
            items.add(item);
        }
    }

    public void addItems(Collection<T> items) {
        // Unlike addItem, this appends the collection as it is, including any null elements it
        // holds.
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public void removeItem(int position) {
        if (items != null) {
            if (position >= 0 && position < getItemCount()) {
                items.remove(position);
            }
        }
    }
}
