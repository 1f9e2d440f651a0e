package com.valvozo.h5.bridge;

import static com.valvozo.h5.activity.H5Pages.lastLoaded;
import static com.valvozo.h5.activity.H5Pages.plugin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.valvozo.app.sphelper.SpHelper;
import com.valvozo.h5.activity.H5Pages;
import com.valvozo.h5.activity.MainActivity;
import com.valvozo.h5.plugin.CameraAction;
import com.valvozo.h5.plugin.LocationAction;
import com.valvozo.h5.plugin.NavigateAction;
import com.valvozo.h5.plugin.ShareAction;
import com.valvozo.h5.plugin.StorageAction;
import com.valvozo.qqa.anfang.activity.CameraManageActivity;
import com.valvozo.qqa.anfang.activity.ShareActivity;
import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.activity.QRCodeActivity;
import com.valvozo.qqa.installer.activity.QRToH5Activity;
import com.valvozo.qqa.installer.service.PluginTestSupport;
import com.valvozo.qqa.installer.service.RemoteCallService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HostCallsTest extends PluginTestSupport {

    private String startedClass() {
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void thePagesHostCallsRunTheHostsActionsAndRepliesReachThePage() throws Exception {
        com.valvozo.qqa.installer.activity.MainActivity host = loginAndOpenMain();
        shadowOf(app()).grantPermissions(android.Manifest.permission.CAMERA);
        host.selectTab(4);
        host.findViewById(R.id.tv_order).performClick();
        Intent open = nextStarted();
        bindHostService();
        MainActivity page = H5Pages.open(open);

        H5Pages.app(page).callHostPlugin("scan2dCode", "", "{\"callback\":\"onScan\"}");
        QRCodeActivity scan = Robolectric.buildActivity(QRCodeActivity.class, nextStarted()).setup().get();
        ((EditText) scan.findViewById(R.id.et_content)).setText("A-1");
        scan.findViewById(R.id.tv_btn).performClick();
        waitFor(() -> lastLoaded(page).contains("onScan"));
        assertEquals("javascript:try{onScan({\"code\":\"A-1\"})}catch(e){}", lastLoaded(page));

        ((CameraAction) plugin(page, "cameraAction")).manage();
        assertEquals(CameraManageActivity.class.getName(), startedClass());
        ((NavigateAction) plugin(page, "navigateAction")).scanToPage("{}");
        assertEquals(QRToH5Activity.class.getName(), startedClass());
        ((LocationAction) plugin(page, "locationAction")).startRealtimeGps("{}");
        waitFor(SpHelper::isKeepLocating);
        ((ShareAction) plugin(page, "shareAction")).shareToChat("{\"title\":\"T\"}");
        assertEquals(ShareActivity.class.getName(), startedClass());
        H5Pages.app(page).share("{\"title\":\"Offer\",\"content\":\"50% off\",\"url\":\"http://s.example/o\"}");
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("50% off"));

        StorageAction storage = plugin(page, "storageAction");
        storage.put("cart", "3");
        assertEquals("3", RemoteCallService.sharedValues.get("cart"));
        storage.remove("cart");
        assertNull(storage.get("cart"));
    }
}
