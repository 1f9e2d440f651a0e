/*
 * Exposes a JavaScript method that takes a code string from the page and, on the UI thread, shows
 * it in a QrCodePopup placed over the host fragment's toolbar.
 */
package com.valvozo.h5.plugin;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.valvozo.h5.bridge.JsHandler;
import com.valvozo.h5.dialog.QrCodePopup;
import com.valvozo.h5.utils.ToastUtils;

/**
 * 二维码Js接口插件
 */
public class QrCodePlugin extends JsHandler {

    @JavascriptInterface
    public void show2dCode(final String code) {
        try {
            Log.d("QRPlugin", "show2dCode:" + code);
            getHostActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An empty or null code only shows a short toast and opens no popup.
                    if (TextUtils.isEmpty(code)) {
                        Toast.makeText(getHostActivity(), "无效参数", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("data", code);
                    QrCodePopup qrCodePopup = new QrCodePopup(getHostActivity(), code);
                    // showAsDropDown places the popup below the toolbar. A y offset of minus the
                    // toolbar's height moves the popup's top up to the toolbar's own top, so a
                    // 56-pixel toolbar gives an offset of -56.
                    qrCodePopup.showAsDropDown(fragment.getToolbar(), 0, -fragment.getToolbar().getHeight());
                }
            });
        } catch (Exception e) {
            ToastUtils.show(getHostActivity(), e.getMessage());
        }
    }

    @Override
    public String getName() {
        return "qrPlugin";
    }
}
