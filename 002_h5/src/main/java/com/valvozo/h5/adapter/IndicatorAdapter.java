/*
 * Drives a row of indicator tabs for a list view. Each tab shows the name of its Indicator's
 * selected item, a triangle when that indicator has more than one item, and an underline in the
 * theme color when it is the selected tab. Tab width is fixed at construction from the screen
 * width, and each position's view is built once and reused. Clicking a tab makes it the only
 * selected one and then reports it to the listener.
 */
package com.valvozo.h5.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvozo.h5.base.AppTheme;
import com.valvozo.h5.bean.Indicator;
import com.valvozo.h5.utils.ViewUtils;
import com.valvozo.web.R;

import java.util.List;

public class IndicatorAdapter extends BaseAdapter {

    /**
     * Shared by every tab: the computed width and a height of -1, which is MATCH_PARENT.
     */
    private final AbsListView.LayoutParams layoutParams;

    private List<Indicator> indicators;

    private Context context;

    /**
     * One flag per tab, sized once in the constructor from the list size; the first tab starts
     * selected.
     */
    private boolean[] selected;

    private int spacing = 1;

    /**
     * Views are cached by position instead of reusing the convertView the list passes in, so each
     * tab keeps one view for the adapter's lifetime.
     */
    private View[] itemViews;

    private OnIndicatorClickListener listener;

    public IndicatorAdapter(Context context, List<Indicator> indicators) {
        super();
        this.indicators = indicators;
        this.context = context;
        this.layoutParams = new AbsListView.LayoutParams(this.computeItemWidth(), -1);
        this.selected = new boolean[this.getCount()];
        this.itemViews = new View[this.getCount()];
        if (this.selected.length > 0) {
            this.selected[0] = true;
        }
    }

    private int computeItemWidth() {
        // Above five tabs each gets a fifth of the screen, so the row is wider than the screen.
        // Otherwise the screen minus the one-pixel gaps is split evenly. On a 1080-pixel screen 7
        // tabs get 216 each, and 3 tabs get (1080 - 2) / 3 = 359.
        if (this.getCount() > 5) {
            return ViewUtils.getScreenWidth() / 5;
        } else if (this.getCount() > 0) {
            return (ViewUtils.getScreenWidth() - (this.getCount() - 1) * spacing) / this.getCount();
        } else {
            return 0;
        }
    }

    @Override
    public int getCount() {
        return this.indicators == null ? 0 : this.indicators.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        View itemView;
        if (this.itemViews[position] == null) {
            itemView = ViewUtils.inflate(R.layout.item_indicator);
            itemView.setLayoutParams(this.layoutParams);
            this.itemViews[position] = itemView;
        } else {
            itemView = this.itemViews[position];
        }
        View line = itemView.findViewById(R.id.line);
        TextView tvName = itemView.findViewById(R.id.tvName);
        View triangle = itemView.findViewById(R.id.triangle);

        Indicator indicator = this.indicators.get(position);
        // With no items the name text is left as it was.
        if (indicator.getItems() != null && indicator.getItems().size() > 0) {
            tvName.setText(indicator.getSelectedItem().getName());
        }
        tvName.setEnabled(this.selected[position]);
        triangle.setVisibility(indicator.getItems() != null && indicator.getItems().size() > 1 ? View.VISIBLE : View.GONE);
        line.setBackgroundColor(this.getLineColor(this.selected[position]));
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectItem(position);
                if (listener != null) {
                    listener.onIndicatorClick(view, position);
                }
            }
        });
        return itemView;
    }

    private int getLineColor(boolean selected) {
        // The underline only shows with at least two tabs, so a single tab never gets it. The
        // fallback color is fully transparent.
        return selected && this.getCount() >= 2 ? AppTheme.primaryColor : Color.parseColor("#00000000");
    }

    private void selectItem(int position) {
        // Only the flags change here; views show the new state the next time getView runs for
        // them.
        for (int i = 0, len = this.selected.length; i < len; i++) {
            this.selected[i] = i == position;
        }
    }

    public void setListener(OnIndicatorClickListener listener) {
        this.listener = listener;
    }

    public interface OnIndicatorClickListener {
        void onIndicatorClick(View view, int position);
    }
}
