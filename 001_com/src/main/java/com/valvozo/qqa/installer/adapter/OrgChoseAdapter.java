/*
 * Holds the chosen organisations as data-bound tabs in a RecyclerView, and attaches itself to that
 * RecyclerView when built. Chosen values are kept twice: in an id-to-value map and in an id list
 * that gives each value its position. Add and remove change both together, so the list index and
 * the map stay in step, and duplicate ids are ignored. Each bound row gets the listener and its
 * value.
 */
package com.valvozo.qqa.installer.adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.holder.DataBindingHolder;
import com.valvozo.qqa.installer.model.OrgChoseValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OrgChoseAdapter extends RecyclerView.Adapter {
    private final RecyclerView recyclerView;
    private final OnOrgChosenListener listener;

    public interface OnOrgChosenListener {
        void onOrgChosen(final OrgChoseValue org);
    }

    // 选中项
    private Map<String, OrgChoseValue> choseValues = new LinkedHashMap<>();
    /**
     * Position order for the rows. Every id in this list has an entry in choseValues.
     */
    private List<String> choseIds = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((DataBindingHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        return createHolder(group, viewType);
    }

    public OrgChoseAdapter(RecyclerView recyclerView, OnOrgChosenListener listener) {
        this.recyclerView = recyclerView;
        this.listener = listener;
        // The adapter installs itself, so callers do not call setAdapter.
        this.recyclerView.setAdapter(this);
    }

    public DataBindingHolder createHolder(ViewGroup group, int viewType) {
        return DataBindingHolder.create(DataBindingUtil.inflate(
                LayoutInflater.from(group.getContext())
                , R.layout.view_item_chose_tab, group, false));
    }

    public void bindViewHolder(DataBindingHolder holder, int position) {
        // 10、25 为绑定变量 id（listener、value）
        holder.setVariable(10, listener);
        holder.setVariable(25, valueAt(position));
        holder.executeBindings();
    }

    @Override
    public int getItemCount() {
        // The map size equals the list size, since both are changed together.
        return choseValues.size();
    }

    private String idAt(int position) {
        return choseIds.get(position);
    }

    private OrgChoseValue valueAt(int position) {
        return choseValues.get(idAt(position));
    }

    public boolean addValues(Collection<? extends OrgChoseValue> orgs) {
        boolean added = false;
        // A null or empty collection adds nothing and returns false.
        if (null != orgs && orgs.size() >= 1) {
            for (OrgChoseValue org : orgs) {
                // Keeps going after the first success so every new value is added. The result is
                // true if at least one was added.
                if (addValue(org) && !added) {
                    added = true;
                }
            }
        }
        return added;
    }

    public boolean addValue(OrgChoseValue org) {
        // A null value or an id already present is ignored and returns false.
        if (null != org && !choseValues.containsKey(org.getId())) {
            choseIds.add(org.getId());
            // Stores the value returned by OrgChoseValue.createInstance, not the passed-in object
            // itself.
            choseValues.put(org.getId(), OrgChoseValue.createInstance(org));
            return true;
        }
        return false;
    }

    public void removeValue(String orgId) {
        // A null or empty id is ignored. An id that is not present leaves both collections
        // unchanged.
        if (!TextUtils.isEmpty(orgId)) {
            // List.remove(Object) removes by equality, so this takes out the string id, not an
            // index.
            choseIds.remove(orgId);
            choseValues.remove(orgId);
        }
    }

    public void removeValues(Collection<String> values) {
        if (null != values && values.size() >= 1) {
            for (String s : values) {
                removeValue(s);
            }
        }
    }

    public void scrollToEnd() {
        if (null != recyclerView) {
            recyclerView.scrollToPosition(getItemCount() - 1);
        }
    }

    public Collection<OrgChoseValue> getValues() {
        // The values come back in insertion order because the map is a LinkedHashMap, which
        // matches the row order.
        return choseValues.values();
    }


    /**
     * The same count that getItemCount returns.
     */
    public int getCount() {
        return choseValues.size();
    }
}
