/*
 * Binds each menu entry to a MenuHolder built in code rather than inflated from a layout. A tapped
 * entry's URL opens as an H5 page through PluginLauncher. The list is the caller's own and is read
 * by position when a tap happens.
 */
package com.valvozo.qqa.installer.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.valvozo.app.utils.PluginLauncher;
import com.valvozo.im.models.Menu;
import com.valvozo.qqa.installer.holder.BaseHolder;
import com.valvozo.qqa.installer.holder.MenuHolder;

import java.util.List;

/**
 * 工作台菜单adapter
 */
public class MenuAdapter2 extends RecyclerView.Adapter {
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseHolder<Menu>) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    private List<Menu> menus;

    public MenuAdapter2(List<Menu> menus) {
        this.menus = menus;
    }

    public BaseHolder<Menu> createHolder(ViewGroup parent, int viewType) {
        // Every holder gets the flag false, the value MenuListAdapter passes when clicks are
        // enabled.
        return new MenuHolder(false, parent.getContext());
    }

    public void bindHolder(BaseHolder<Menu> holder, int position) {
        holder.bind(menus.get(position));
        // A new listener per bind captures the current position.
        holder.itemView.setOnClickListener(new MenuItemClickListener(position));

    }

    @Override
    public int getItemCount() {
        return menus.size();
    }

    /**
     * The position is fixed at bind time, but menus is read at click time. The URL is passed on
     * unresolved, unlike MenuListAdapter, which runs it through resolveUrl first.
     */
    class MenuItemClickListener implements View.OnClickListener {

        private int position;

        public MenuItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (menus == null) {
                return;
            }

            PluginLauncher.openH5(view.getContext(), menus.get(position).getUrl());

        }


    }

}
