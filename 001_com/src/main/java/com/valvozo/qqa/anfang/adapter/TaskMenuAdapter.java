/*
 * Shows TaskMenu entries as RecyclerView rows, each with a name and an optional icon-font glyph
 * parsed from the menu's image string. Tapping a row's container passes that row's menu to
 * OnTaskMenuClickListener. The list is held by reference, and setMenus only swaps it, so the
 * caller must notify the adapter itself.
 */
package com.valvozo.qqa.anfang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvozo.app.utils.IconFont;
import com.valvozo.qqa.anfang.bean.TaskMenu;
import com.valvozo.qqa.customer.R;
import com.valvozo.qqa.installer.widget.IconView;

import java.util.List;

public class TaskMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;

    private List<TaskMenu> menus;
    private Context context;
    private OnTaskMenuClickListener listener;


    public TaskMenuAdapter(List<TaskMenu> menus, Context context, OnTaskMenuClickListener listener) {
        this.menus = menus;
        this.context = context;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View item = inflater.inflate(R.layout.af_task_menu, parent, false);
        final TaskMenuViewHolder viewHolder = new TaskMenuViewHolder(item);
        item.setTag(viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TaskMenu menu = menus.get(position);
        final TaskMenuViewHolder viewHolder = (TaskMenuViewHolder) holder;
        viewHolder.bind(menu);
    }


    class TaskMenuViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout container;
        private TextView nameView;
        private IconView iconView;

        public TaskMenuViewHolder(View item) {
            super(item);
            container = item.findViewById(R.id.ll_task);
            nameView = item.findViewById(R.id.tv_name);
            iconView = item.findViewById(R.id.iconfont);
        }


        public void bind(TaskMenu menu) {
            nameView.setText(menu.getName());
            // Hidden first so a recycled row doesn't keep the icon of a previous menu that had
            // one.
            iconView.setVisibility(View.GONE);
            String icon = menu.getImg();
            if (!TextUtils.isEmpty(icon)
                    && icon.contains("iconfont")) {
                //  显示iconfont图标
                iconView.setVisibility(View.VISIBLE);
                // The string is split on spaces and needs at least three tokens: the second names
                // the glyph for IconFont.getIcon and the third the color, e.g. "iconfont home
                // corFF0000" gives the glyph for home in #FF0000.
                final String[] split = icon.split(" ");
                if (split.length >= 3) {
                    iconView.setText(IconFont.getIcon(split[1]));
                    final String color = split[2];
                    // Only cor- or cr-prefixed colors are applied, the prefix becoming '#'; a
                    // value parseColor rejects is caught and logged so binding goes on, and the
                    // text color is left as it was.
                    if (color.startsWith("cor") || color.startsWith("cr")) {
                        try {
                            //  解析颜色
                            iconView.setTextColor(Color.parseColor(color.replace("cor", "#").replace("cr", "#")));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // A new listener per bind captures this menu, so a recycled row reports the item it
            // currently shows.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (listener != null) {
                        listener.onMenuClick(menu);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return menus.size();
    }

    public void setMenus(List<TaskMenu> menus) {
        this.menus = menus;
    }

    public interface OnTaskMenuClickListener {
        void onMenuClick(TaskMenu menu);
    }
}
