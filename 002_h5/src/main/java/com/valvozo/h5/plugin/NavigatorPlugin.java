/*
 * Builds a row of dropdown indicators above the page from JSON sent by page JavaScript, and
 * reports each indicator's chosen value back to it. setNavigator marks each indicator's default
 * item, stores the list in indicators and rebuilds the row. initAdapter's click handler opens a
 * shared ListPopup of an indicator's items, records the choice and calls the indicator's callback
 * with getNavValue for that tab. attachView must run before any refresh, because refreshIndicators
 * uses the layout and divider views it looks up.
 */
package com.valvozo.h5.plugin;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.valvozo.h5.adapter.IndicatorAdapter;
import com.valvozo.h5.base.ItemHolder;
import com.valvozo.h5.bean.GideMenu;
import com.valvozo.h5.bean.Indicator;
import com.valvozo.h5.bridge.JsHandler;
import com.valvozo.h5.holder.MenuHolder;
import com.valvozo.h5.dialog.ListPopup;
import com.valvozo.h5.utils.ToastUtils;
import com.valvozo.h5.utils.ViewUtils;
import com.valvozo.web.R;

import java.util.ArrayList;
import java.util.List;

public class NavigatorPlugin extends JsHandler{

    /**
     * Created on the first click of an indicator with several items and reused for every indicator
     * afterwards.
     */
    private ListPopup<GideMenu> menuPopup;
    /**
     * Handed to each new IndicatorAdapter and read by getNavValue; only setNavigator fills or
     * clears it.
     */
    private List<Indicator> indicators = new ArrayList<>();
    private IndicatorAdapter adapter;
    LinearLayout indicatorLayout;
    View divider;

    @Override
    public String getName() {
        return "navigatorPlugin";
    }

    @Override
    public void attachView(View view){
        // Both views start hidden and stay hidden until refreshIndicators finds items.
        indicatorLayout = (LinearLayout) view.findViewById(R.id.llIndicator);
        divider = view.findViewById(R.id.gideDivider);
        divider.setVisibility(View.GONE);
        indicatorLayout.setVisibility(View.GONE);
    }

    @JavascriptInterface
    public void setNavigator(final String json){
        getHostActivity().runOnUiThread(new Runnable() {
            public void run() {
                try {
                    Log.d("NavigatorPlugin", "setNavigator:" + json);
                    List<Indicator> indicatorList = null;
                    if (!TextUtils.isEmpty(json)) {
                        indicatorList = JSON.parseArray(json, Indicator.class);
                    }
                    // Only indicators with more than one item get a preselected item; a
                    // single-item menu is left as parsed.
                    if(indicatorList!=null&&indicatorList.size()>0){
                        for(int i=0;i<indicatorList.size();i++){
                            List<GideMenu> gideMenuList = indicatorList.get(i).getItems();
                            if(gideMenuList!=null&&gideMenuList.size()>1){
                                // select the item matching the default value, else the first one
                                int selected = 0;
                                if(indicatorList.get(i).getDefaultItem()!=null&&!indicatorList.get(i).getDefaultItem().equals("")){
                                    // The loop does not stop at a match, so if several items share
                                    // the default value the last one wins; with no match, index 0
                                    // stays selected.
                                    for(int j=0;j<gideMenuList.size();j++){
                                        if(gideMenuList.get(j).getValue().equals(indicatorList.get(i).getDefaultItem())){
                                            selected = j;
                                        }
                                    }
                                }
                                gideMenuList.get(selected).setSelected(true);
                            }
                        }
                    }
                    // An empty or absent list clears the current indicators and, through the block
                    // below, hides the row.
                    if (indicatorList == null || indicatorList.size() == 0) {
                        indicators.clear();
                    }
                    // New indicators are applied only when none are held, so a non-empty list sent
                    // while a row exists is ignored. Example: [A,B] then [C] keeps A and B; [A,B],
                    // then an empty list, then [C] shows C.
                    if (indicators.size() <= 0) {
                        if (indicatorList != null) {
                            indicators.addAll(indicatorList);
                        }
                        initAdapter();
                        refreshIndicators();
                    }
                } catch (Exception e) {
                    ToastUtils.showError(getHostActivity(), e.getMessage());
                }
            }
        });
    }

    /**
     * Builds a new adapter on each rebuild; the click listener looks indicators up by position, so
     * positions must match the list the adapter was built from.
     */
    private void initAdapter() {
        adapter = new IndicatorAdapter(getHostActivity(), indicators);
        adapter.setListener(new IndicatorAdapter.OnIndicatorClickListener() {
            @Override
            public void onIndicatorClick(View view, final int position) {
                Log.d("NavigatorPlugin", view.toString());
                final Indicator indicator = indicators.get(position);
                if(indicator==null){
                    return;
                }
                List<GideMenu> menus = indicator.getItems();
                // Indicators with zero or one item open no popup; the click only redraws the row.
                if (menus != null && menus.size() > 1) {
                    if (menuPopup == null) {
                        menuPopup = createMenuPopup();
                    }
                    // Items and listener are reset on every click because one popup is shared by
                    // all indicators; the listener captures this indicator and its position.
                    menuPopup.setItems(menus);
                    menuPopup.setOnItemClickListener(new ListPopup.ItemClickListener<GideMenu>() {
                        @Override
                        public void onItemClick(int index, GideMenu gideMenu) {
                            indicator.setSelectedItem(index);
                            refreshIndicators();

                            // The page callback gets the value of the item just selected, read
                            // back through getNavValue.
                            evaluateJs(indicator.getCallback(),getNavValue(position));
                        }
                    });
                    // Clicking while the popup is showing closes it instead of reopening it.
                    if (!menuPopup.isShowing()) {
                        menuPopup.showAsDropDown(view);
                    } else {
                        menuPopup.dismiss();
                    }
                }
                refreshIndicators();
            }
        });
    }

    private ListPopup<GideMenu> createMenuPopup() {
        final ListPopup<GideMenu> menuPopup = new ListPopup<GideMenu>(getHostActivity()) {
            @Override
            public ItemHolder<GideMenu> createAdapter() {
                return new MenuHolder<>();
            }
        };
        menuPopup.setListBackground(new ColorDrawable(Color.WHITE));
        menuPopup.setDividerColor(getHostActivity().getResources().getColor(R.color.gray));
        return menuPopup;
    }

    private void refreshIndicators() {
        // The row is rebuilt from scratch each time, so selection changes show after every call.
        indicatorLayout.removeAllViews();
        if (adapter != null && adapter.getCount() > 0) {
            divider.setVisibility(View.VISIBLE);
            indicatorLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < adapter.getCount(); i++) {
                View itemView = adapter.getView(i, null, null);
                indicatorLayout.addView(itemView);

                // Each item view is followed by a separator 1 px wide and 13 dp tall, gray and
                // centered vertically, including after the last item.
                View View = new View(getHostActivity());
                LinearLayout.LayoutParams albumHolderViewLayoutParams = new LinearLayout.LayoutParams(1, ViewUtils.dp2px(13));
                albumHolderViewLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                View.setLayoutParams(albumHolderViewLayoutParams);
                View.setBackgroundColor(ViewUtils.getColor(R.color.gray2));
                indicatorLayout.addView(View);
            }
        } else {
            divider.setVisibility(View.GONE);
            indicatorLayout.setVisibility(View.GONE);
        }
    }

    @JavascriptInterface
    public String getNavValue(int tabIndex){
        try {
            Log.d("NavigatorPlugin", "getNavValue:" + tabIndex);
            if (indicators != null && indicators.size() > tabIndex) {
                return indicators.get(tabIndex).getSelectedItem().getValue();
            }
        } catch (Exception e){
            ToastUtils.showError(getHostActivity(),e.getMessage());
        }
        return null;
    }
}
