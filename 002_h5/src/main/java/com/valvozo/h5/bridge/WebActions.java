/*
 * Contract for the operations a web container offers its page. These cover URL resolution and
 * reading, pull-to-refresh control, running or forwarding JavaScript callbacks, debugging, and
 * adding or removing request headers. They also cover date, time, week, month and calendar
 * pickers, a selector, vibration and sound, and a QR code and picture viewer. The rest set up the
 * page chrome: title and title icon, back button mode, footer tabs and their badges, top-right
 * items, the navigator, and the navigation menu with its values.
 */
package com.valvozo.h5.bridge;

import com.valvozo.h5.bean.FooterItem;
import com.valvozo.h5.bean.Indicator;
import com.valvozo.h5.bean.JSCallBack;
import com.valvozo.h5.bean.NavigationMenu;
import com.valvozo.h5.bean.SelectorData;
import com.valvozo.h5.bean.TimeBuilder;
import com.valvozo.h5.bean.TopRight;
import com.valvozo.h5.bean.ViewPicBean;

import java.util.List;

public interface WebActions {
    String getAbsoluteUrl(String url);

    void debug();

    String getUrl();

    void dragRefresh();

    void disableRefresh();

    void actions(String action);

    void executeJS(JSCallBack callBack);

    void callParent(JSCallBack callBack);

    void hideTopRight();

    void showBackPress(int mode);

    void show2dCode(String content);

    void viewPic(ViewPicBean bean);

    void gotoRecord(JSCallBack callBack);

    void initPageTitle(String title, String extra);

    void setTitleIcon(String icon);

    void setHeader(String name, String value);

    void removeHeader(String name);

    void selectDate(JSCallBack callBack);

    void selectTime(JSCallBack callBack);

    void selectHoursMins(JSCallBack callBack);

    void selectWeek(JSCallBack callBack);

    void selectYearMonth(JSCallBack callBack);

    void selectCalendar(JSCallBack callBack);

    /**
     * Unlike the other select methods, which take only a callback, this one also takes a
     * TimeBuilder that configures the picker.
     */
    void pickerTime(TimeBuilder builder, JSCallBack callBack);

    void selector(SelectorData data);

    void vibrateDing(boolean vibrate, boolean ding);

    void setFootMenu(List<FooterItem> items);

    void setBottomBadge(int index, String badge);

    void setTopRight(List<TopRight> items);

    void setNavigator(List<Indicator> indicators);

    void setNavigationMenu(String title, List<NavigationMenu> menus);

    String getNavValue(int index);

    void refreshParent();
}
