/*
 * Adapter that keeps items unique by key. A list of keys fixes the display order, and a map from
 * key to item holds the current value, so adding an item whose key already exists replaces it in
 * place. Every read, count, removal and sort goes through these two structures rather than the
 * superclass list.
 */
package com.valvozo.im.base;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class KeyedListAdapter<T extends Keyed> extends ObjectListAdapter {
    private final List<String> keys = new ArrayList<>();
    private final Map<String, T> itemMap = new ConcurrentHashMap<>();

    @Override
    public Object getItem(int location) {
        return getItemAt(location);
    }

    @Override
    public void addItem(Object item) {
        // Casts to the key type, so adding an object that does not implement Keyed throws
        // ClassCastException.
        addItem((T) item);
    }

    private String getKeyAt(int position) {
        synchronized (keys) {
            if (position < 0 || position >= keys.size()) {
                return null;
            }
            return keys.get(position);
        }
    }

    public T getItemAt(int position) {
        String key = getKeyAt(position);
        if (key == null) {
            return null;
        }
        return itemMap.get(key);
    }

    @Override
    public int getItemCount() {
        return itemMap.size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setItems(Collection items) {
        keys.clear();
        itemMap.clear();
        addItems(items);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<T> getItems() {
        // Returns a new list built from the map's values, so its order follows the map, not the
        // key order, and changing it does not touch the adapter.
        return new ArrayList<>(itemMap.values());
    }

    public void addItem(T item) {
        if (item != null) {
            // Items with a null or empty key are dropped silently. For keys [a, b], adding a new
            // value for b keeps keys as [a, b] and only swaps the map entry, while adding c
            // appends it at position 2.
            if (TextUtils.isEmpty(item.getKey())) {
                return;
            }
            if (!itemMap.containsKey(item.getKey())) {
                keys.add(item.getKey());
            }
            itemMap.put(item.getKey(), item);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void addItems(Collection items) {
        if (items == null || items.size() < 1) {
            return;
        }
        for (Object item : items) {
            addItem((T) item);
        }
    }

    @Override
    public void removeItem(int position) {
        if (position >= 0 && position < getItemCount()) {
            String key = keys.remove(position);
            itemMap.remove(key);
        }
    }

    public final void sort(final Comparator<? super T> comparator) {
        // Only the key list is reordered; the items stay in the map, and each comparison looks up
        // both keys there and compares their items.
        Collections.sort(this.keys, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return compareKeys(lhs, rhs);
            }

            public int compareKeys(String key1, String key2) {
                T value1 = itemMap.get(key1);
                T value2 = itemMap.get(key2);
                return comparator.compare(value1, value2);
            }
        });
    }
}
