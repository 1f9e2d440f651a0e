package com.valvozo.qqa.anfang.callback;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.im.models.Menu;

import java.util.Collections;
import java.util.List;

/**
 * 工作台编辑: 拖动调整菜单顺序 (顺序按菜单 id 存到 SpHelper.menuOrderKey),
 * 左右滑动切换菜单在主页显示 (homeDisplay = displayValue) 或隐藏 (homeDisplay = 0)
 */
public class MenuTouchCallback extends ItemTouchHelper.Callback {
    private final RecyclerView.Adapter adapter;
    private final List<Menu> menus;
    private final int displayValue;

    public MenuTouchCallback(RecyclerView.Adapter adapter, List<Menu> menus, int displayValue) {
        this.adapter = adapter;
        this.menus = menus;
        this.displayValue = displayValue;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int position = viewHolder.getAdapterPosition();
        if (position < 0 || position >= menus.size() || menus.get(position) == null) {
            return 0;
        }
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = source.getAdapterPosition();
        int to = target.getAdapterPosition();
        move(from, to);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        toggle(viewHolder.getAdapterPosition());
    }

    /** 把 from 处的菜单移到 to, 并保存新的顺序 */
    public void move(int from, int to) {
        if (from < 0 || to < 0 || from >= menus.size() || to >= menus.size()) {
            return;
        }
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(menus, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(menus, i, i - 1);
            }
        }
        saveOrder();
        adapter.notifyItemMoved(from, to);
    }

    /** 切换 position 处菜单的显示/隐藏 */
    public void toggle(int position) {
        if (position < 0 || position >= menus.size() || menus.get(position) == null) {
            return;
        }
        Menu menu = menus.get(position);
        menu.setHomeDisplay(menu.getHomeDisplay() == 0 ? displayValue : 0);
        adapter.notifyItemChanged(position);
    }

    private void saveOrder() {
        int order = 0;
        for (Menu menu : menus) {
            if (menu != null) {
                menu.setOrder(order);
                SpHelper.put(SpHelper.menuOrderKey(String.valueOf(menu.getId())), order);
                order++;
            }
        }
    }
}
