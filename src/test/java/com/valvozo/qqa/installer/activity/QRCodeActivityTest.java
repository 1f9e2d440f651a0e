package com.valvozo.qqa.installer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.core.AppApplication;
import com.valvozo.qqa.installer.service.PluginTestSupport;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRCodeActivityTest extends PluginTestSupport {

    private static File picture(String code) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (code != null) {
            BitMatrix m = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 200, 200);
            for (int y = 0; y < 200; y++) for (int x = 0; x < 200; x++) if (m.get(x, y)) bitmap.setPixel(x, y, Color.BLACK);
        }
        File file = File.createTempFile("qrcode", ".png", app().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Picks the picture in the screen's gallery. */
    private static QRCodeActivity pick(File picture) {
        shadowOf(app()).grantPermissions(android.Manifest.permission.CAMERA);
        QRCodeActivity scan = Robolectric.buildActivity(QRCodeActivity.class, new Intent(app(), QRCodeActivity.class)).setup().get();
        scan.findViewById(R.id.select_pic).performClick();
        Intent gallery = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(scan).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        return scan;
    }

    @Test
    public void aGalleryPictureIsDecodedAndReturnedToTheCaller() throws Exception {
        QRCodeActivity scan = pick(picture("EQ-7731"));
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals("EQ-7731", shadowOf(scan).getResultIntent().getStringExtra("data"));
        assertTrue(scan.isFinishing());

        scan = pick(picture(null));
        assertEquals("未发现二维码/条码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(scan).getResultIntent());
    }

    @Test
    public void scanToH5RoutesACompanyCommandAnAccountAndACheckedUrl() throws Exception {
        loginAndOpenMain();
        shadowOf(app()).grantPermissions(android.Manifest.permission.CAMERA);
        bindHostService().sendRequest("p1", "scan2h5", "", "{\"check\":\"/shop/\",\"error\":\"不是本店的码\"}");
        Intent start = nextStarted();

        assertEquals("addToCompany", type("{\"type\":\"addCompany\",\"companyId\":\"c9\"}", start).getStringExtra("type"));
        Intent account = type("13800000001", start);
        assertEquals("bindUser", account.getStringExtra("type"));
        assertEquals("13800000001", account.getStringExtra("data"));

        assertNull(type("http://other.example/a.html", start));
        assertEquals("不是本店的码", ShadowToast.getTextOfLatestToast());

        String url = AppApplication.getServerUrl() + "shop/index.html";
        assertNull(type(url, start));
        Intent page = nextStarted();
        assertEquals("com.valvozo.h5.activity.MainActivity", page.getComponent().getClassName());
        assertEquals(url, page.getStringExtra("url"));
    }

    /** Types a code into a new scan-to-H5 screen; the result it returns, if any. */
    private static Intent type(String code, Intent start) {
        QRToH5Activity scan = Robolectric.buildActivity(QRToH5Activity.class, start).setup().get();
        ((EditText) scan.findViewById(R.id.et_content)).setText(code);
        scan.findViewById(R.id.tv_btn).performClick();
        assertTrue(scan.isFinishing());
        return shadowOf(scan).getResultIntent();
    }
}
