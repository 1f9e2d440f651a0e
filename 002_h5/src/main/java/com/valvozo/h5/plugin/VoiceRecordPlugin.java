/*
 * Opens a voice recording dialog for the page and, once recording finishes, sends the recorded
 * file back to the JavaScript callback named in the request. The request JSON is parsed only when
 * recording finishes. The file content is encoded with FileUtils.encodeToString and then passed to
 * fragment.executeJS.
 */
package com.valvozo.h5.plugin;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valvozo.h5.bean.JSCallBack;
import com.valvozo.h5.bridge.JsHandler;
import com.valvozo.h5.utils.FileUtils;
import com.valvozo.h5.utils.ToastUtils;
import com.valvozo.h5.voice.VoiceRecorderDialog;

import java.io.File;

/**
 * 录音Js接口插件
 */
public class VoiceRecordPlugin extends JsHandler {

    @JavascriptInterface
    public void startRecord(final String data) {
        try {
            Log.d("QRPlugin", "startRecord:" + data);
            getHostActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new VoiceRecorderDialog(getHostActivity(), new VoiceRecorderDialog.OnRecordListener() {
                        @Override
                        public void onRecordFinished(String filePath) {
                            JSONObject jsonObject = JSON.parseObject(data);
                            JSCallBack scanBack = new JSCallBack();
                            // A missing callback key becomes the string "null" through the
                            // concatenation.
                            scanBack.setCallback("" + jsonObject.get("callback"));
                            scanBack.setParams("" + filePath);
                            Log.e("QRPlugin", "startRecord: " + scanBack.getCallback() + scanBack.getParams());
                            // A null filePath has already become the string "null", which is not
                            // empty, so it passes this check and reaches the existence check
                            // below.
                            if (scanBack.getParams() == null || TextUtils.isEmpty(scanBack.getParams())) {
                                return;
                            }
                            File sourceTemp = new File(scanBack.getParams());
                            if (!sourceTemp.exists()) {
                                return;
                            }
                            // The single quotes make the encoded content a JavaScript string
                            // literal in the callback call.
                            scanBack.setParams("'" + FileUtils.encodeToString(sourceTemp) + "'");
                            fragment.executeJS(scanBack);
                        }
                    }).show();
                }
            });
        } catch (Exception e) {
            ToastUtils.show(getHostActivity(), e.getMessage());
        }
    }

    @Override
    public String getName() {
        return "voiceRecordPlugin";
    }
}
