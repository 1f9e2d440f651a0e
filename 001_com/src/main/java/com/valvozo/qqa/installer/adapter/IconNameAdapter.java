/*
 * Abstract adapter for VIconName entries that binds each row to both the adapter and its entry, so
 * the row layout can reach onIconClicked, which subclasses implement. setIcons swaps the entries
 * and redraws, while replaceIcons only swaps them.
 */
package com.valvozo.qqa.installer.adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.holder.DataBindingHolder;
import com.valvozo.qqa.installer.model.VIconName;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class IconNameAdapter extends RecyclerView.Adapter{
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((DataBindingHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    private List<VIconName> iconNames = new ArrayList<>();

    public DataBindingHolder createHolder(ViewGroup parent, int viewType) {
        return DataBindingHolder.create(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_item_icon_name, parent, false));
    }

    public void bindHolder(DataBindingHolder holder, int position) {
        // data-binding variable ids: the adapter itself, item
        holder.setVariable(3, this);
        holder.setVariable(25, getIconName(position));
        holder.executeBindings();
    }

    /**
     * Returns null instead of throwing for a position outside the list.
     */
    private VIconName getIconName(int position){
        return position >= 0 && position < iconNames.size() ? iconNames.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return iconNames.size();
    }

    public void setIcons(Collection<? extends VIconName> newIcons){
        replaceIcons(newIcons);
        notifyDataSetChanged();
    }

    /**
     * Raises no notification, so a caller using it directly must notify the adapter itself; null
     * or an empty collection clears the entries.
     */
    public void replaceIcons(Collection<? extends VIconName> icons){
        iconNames.clear();
        if(icons != null && icons.size() >= 1){
            iconNames.addAll(icons);
        }
    }

    /**
     * Subclasses decide what a tap on an entry does.
     */
    public abstract void onIconClicked(VIconName pos);
}
