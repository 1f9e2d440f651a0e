package com.valvozo.h5.activity;

import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valvozo.web.R;

import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import org.robolectric.shadows.ShadowPopupMenu;

import static com.valvozo.h5.activity.H5Pages.app;
import static com.valvozo.h5.activity.H5Pages.intent;
import static com.valvozo.h5.activity.H5Pages.lastLoaded;
import static com.valvozo.h5.activity.H5Pages.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class H5ActivityTest {

    @Test
    public void opensRelativeUrlWithTokenTitleAndErrorPage() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
                H5Pages.intent("/app/index.html")).create().start();
        MainActivity a = c.get();
        WebView web = H5Pages.page(a).getWebView();
        String url = H5Pages.HOST + "/app/index.html";
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        String ua = web.getSettings().getUserAgentString();
        assertTrue(ua, ua.startsWith("android=") && ua.endsWith(";token=tok-1"));
        c.resume().visible();
        assertEquals("javascript:try{onResume()}catch(e){}", H5Pages.lastLoaded(a));
        assertEquals("Title", ((Toolbar) a.findViewById(R.id.toolBar)).getTitle().toString());

        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "no host", url);
        assertEquals("file:///android_asset/error.html", H5Pages.lastLoaded(a));
    }

    @Test
    public void titleMenusTabsAndNavigator() {
        MainActivity a = open(intent("/app/home.html"));
        Toolbar toolbar = (Toolbar) a.findViewById(R.id.toolBar);
        app(a).setTitle("Orders", "#ff0000");
        assertEquals("Orders", toolbar.getTitle().toString());

        app(a).setTopRights("[{\"text\":\"Edit\",\"callback\":\"onEdit\"},{\"text\":\"Add\",\"callback\":\"onAdd('x')\"}]");
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Menu menu = toolbar.getMenu();
        assertEquals(2, menu.size());
        a.onOptionsItemSelected(menu.getItem(1));
        assertEquals("javascript:try{onAdd('x')}catch(e){}", lastLoaded(a));

        app(a).setNavMenu("menu", "[{\"name\":\"Mine\",\"callback\":\"onMine\"}]");
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        H5Pages.find(toolbar, android.widget.ImageButton.class).get(0).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("Mine", popup.getMenu().getItem(0).getTitle().toString());
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));
        assertEquals("javascript:try{onMine()}catch(e){}", lastLoaded(a));

        app(a).setNavigator("[{\"callback\":\"onNav()\",\"defaultItem\":\"b\",\"items\":[{\"name\":\"All\",\"value\":\"a\"},{\"name\":\"Open\",\"value\":\"b\"}]},"
                + "{\"callback\":\"onNav2()\",\"items\":[{\"name\":\"Mine\",\"value\":\"m\"}]}]");
        LinearLayout indicators = H5Pages.page(a).getView().findViewById(R.id.llIndicator);
        assertEquals(View.VISIBLE, indicators.getVisibility());
        assertEquals("b", app(a).getNavValue(0));
        indicators.getChildAt(2).performClick();
        assertEquals("javascript:onNav2()", lastLoaded(a));

        app(a).setFootMenu("[{\"name\":\"Home\",\"url\":\"/app/home.html\",\"active\":true},{\"name\":\"Mine\",\"url\":\"mine.html\"}]");
        LinearLayout tabs = (LinearLayout) a.findViewById(R.id.footMenu);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(2, tabs.getChildCount());
        app(a).setBottomBadge(1, "5");
        TextView badge = tabs.getChildAt(1).findViewById(R.id.badge);
        assertEquals("5", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        tabs.getChildAt(1).performClick();
        assertEquals(H5Pages.HOST + "/mine.html", H5Pages.page(a).getUrl());
        assertEquals("javascript:try{tabSelect()}catch(e){}", lastLoaded(a));
    }
}
