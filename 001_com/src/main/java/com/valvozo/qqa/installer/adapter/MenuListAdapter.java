/*
 * Lists menu entries in which a null entry becomes a spacer row. A tapped entry opens as an H5
 * page, or, when its group name is "-2", as PlatformMoreActivity fed with a separately cached menu
 * list. When clickDisabled is true no row gets a click listener, and holders are built with that
 * same flag.
 */
package com.valvozo.qqa.installer.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.valvozo.app.utils.PluginLauncher;
import com.valvozo.im.models.Menu;
import com.valvozo.qqa.installer.activity.PlatformMoreActivity;
import com.valvozo.qqa.installer.core.AppApplication;
import com.valvozo.qqa.installer.holder.BaseHolder;
import com.valvozo.qqa.installer.holder.MenuHolder;
import com.valvozo.qqa.installer.holder.SpacerHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作台菜单adapter
 */
public class MenuListAdapter extends RecyclerView.Adapter {
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseHolder<Menu>) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    private List<Menu> menus;
    /**
     * Also handed to each MenuHolder when it is created.
     */
    private Boolean clickDisabled;

    public MenuListAdapter(Boolean clickDisabled, List<Menu> menus) {
        this.clickDisabled = clickDisabled;
        this.menus = menus;
    }

    public BaseHolder<Menu> createHolder(ViewGroup parent, int viewType) {
        // 0: menu item, 1: spacer for a null entry
        return viewType == 0 ? new MenuHolder(clickDisabled, parent.getContext()) : new SpacerHolder();
    }

    public void bindHolder(BaseHolder<Menu> holder, int position) {
        holder.bind(menus.get(position));
        // Setting null clears any listener a recycled holder still has from an earlier bind.
        holder.itemView.setOnClickListener(this.clickDisabled ? null : new MenuListClickListener(position));

    }

    @Override
    public int getItemCount() {
        return menus.size();
    }
    @Override
    public int getItemViewType(int position){
        return menus.get(position) == null ? 1 : 0;
    }

    /**
     * Sent whole to PlatformMoreActivity; it is separate from menus, so the rows shown and the
     * list the other screen receives can differ.
     */
    private final ArrayList<Menu> cachedMenus = new ArrayList<>();

    /**
     * Copies the entries into its own list, so later changes to the caller's list do not alter the
     * cache, though the Menu objects are shared.
     */
    public void cacheMenus(List<Menu> menus){
        cachedMenus.clear();
        cachedMenus.addAll(menus);
    }

    class MenuListClickListener implements View.OnClickListener {

        private int position;

        public MenuListClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (menus == null) {
                return;
            }
            // Spacer rows still get a listener when clicks are enabled; this check makes a tap on
            // them do nothing.
            if (menus.get(position) == null) {
                return;
            }
            // The whole cached list goes out as a parcelable list under the key "data".
            if("-2".equals(menus.get(position).getGroupName())){
                Intent intent = new Intent(view.getContext(), PlatformMoreActivity.class);
                intent.putParcelableArrayListExtra("data", cachedMenus);
                view.getContext().startActivity(intent);
            }else{
                // Any other entry has its URL resolved through AppApplication before it is opened.
                String url = menus.get(position).getUrl();
                url = AppApplication.resolveUrl(url);
                PluginLauncher.openH5(view.getContext(), url);
            }
        }
    }

}
