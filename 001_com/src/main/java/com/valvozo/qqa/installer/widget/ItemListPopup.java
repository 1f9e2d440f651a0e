/*
 * A list popup whose rows are PopupItem objects; clicking a row runs that item's onClick and then
 * closes the popup. It registers itself as its own SimpleListPop callback. It makes an
 * ItemViewHolder per row, inflating the caller's row layout or, by default,
 * R.layout.holder_simple_text. Instances come from Builder, which collects items, skips nulls, and
 * can replace the popup's whole layout through an anonymous subclass overriding getPopupLayout.
 */
package com.valvozo.qqa.installer.widget;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvozo.app.utils.CommonUtils;
import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.holder.BaseHolder;
import com.valvozo.qqa.installer.holder.ListItem;

import java.util.ArrayList;
import java.util.List;

public class ItemListPopup extends SimpleListPop<ItemListPopup.PopupItem> implements SimpleListPop.Callback<ItemListPopup.PopupItem> {
    /**
     * -1 marks "no row layout given", and getLayoutRes then falls back to the default.
     */
    private int layoutRes = -1;

    ItemListPopup(Context context, boolean fullWidth, int layoutRes, List<PopupItem> items) {
        super(context);
        setCallback(this);
        setItems(items);
        if(fullWidth) {
            setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        }
        this.layoutRes = layoutRes;
    }

    @Override
    public BaseHolder<PopupItem> createHolder(ViewGroup parent) {
        return new ItemViewHolder(parent, getLayoutRes());
    }

    @LayoutRes
    public int getLayoutRes() {
        if(layoutRes == -1) {
            return R.layout.holder_simple_text;
        }
        return layoutRes;
    }

    @Override
    public void onItemClick(int position, PopupItem item) {
        // The item's action runs before the popup is dismissed.
        item.onClick();
        dismiss();
    }

    public abstract static class PopupItem implements ListItem {
        public abstract void onClick();

        /**
         * Defaults to no divider; subclasses return true to show the row's view_line.
         */
        public boolean showDivider() {
            return false;
        }
    }

    private static class ItemViewHolder extends BaseHolder<PopupItem> {
        private TextView nameView;
        private ImageView iconView;
        private View dividerView;

        public ItemViewHolder(ViewGroup parent, @LayoutRes int layoutRes) {
            // The row layout must contain R.id.tvName and R.id.iv_icon, because bind uses them
            // without null checks. R.id.view_line is optional.
            super(CommonUtils.inflate(layoutRes, parent));
            this.nameView = (TextView) itemView.findViewById(R.id.tvName);
            this.iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            this.dividerView = itemView.findViewById(R.id.view_line);
        }

        @Override
        public void bind(PopupItem popupItem) {
            nameView.setText(popupItem.getItemName());
            iconView.setImageResource(popupItem.getItemIcon());
            // Visibility is set in both branches so a row always matches its current item. With no
            // divider view in the layout, nothing changes.
            if(popupItem.showDivider() && dividerView!=null) {
                dividerView.setVisibility(View.VISIBLE);
            } else if(dividerView!=null) {
                dividerView.setVisibility(View.GONE);
            }
        }
    }

    public static class Builder {
        private Context context;
        private List<PopupItem> items;
        private boolean fullWidth;
        /**
         * overrideLayoutRes replaces the popup's own layout, while layoutRes only changes each
         * row's layout; -1 in either keeps the default.
         */
        private int overrideLayoutRes = -1;
        private int layoutRes = -1;

        public Builder(Context context) {
            this.context = context;
            this.items = new ArrayList<>();
        }

        public Builder addItem(PopupItem item) {
            if(item != null) {
                items.add(item);
            }
            return this;
        }

        public Builder setOverrideLayoutRes(@LayoutRes int overrideLayoutRes) {
            this.overrideLayoutRes = overrideLayoutRes;
            return this;
        }

        public Builder setLayoutRes(@LayoutRes int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public ItemListPopup build() {
            // The anonymous subclass reads the Builder's overrideLayoutRes field each time
            // getPopupLayout is called, not a copy taken at build time.
            return new ItemListPopup(context, fullWidth, layoutRes, items) {
                @Override
                public int getPopupLayout() {
                    return overrideLayoutRes == -1 ? super.getPopupLayout() : overrideLayoutRes;
                }
            };
        }
    }
}
