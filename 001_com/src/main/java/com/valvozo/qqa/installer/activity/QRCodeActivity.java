/*
 * Reads a QR code or barcode from the camera, from a gallery image, or from text the user types,
 * and hands the text on. All three sources end in returnResult, which then finishes the activity.
 * Without an "id" extra, the text goes back to the caller as an activity result. With an "id"
 * extra, it is broadcast to the RemoteCallService action, together with the plugin and callback
 * names parsed from the "data" JSON extra.
 */
package com.valvozo.qqa.installer.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.valvozo.app.utils.UriUtils;
import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.core.AppApplication;
import com.valvozo.qqa.installer.core.BaseActivity;
import com.valvozo.qqa.installer.service.RemoteCallService;

public class QRCodeActivity extends BaseActivity {

    /**
     * A CaptureFragment for the camera scan, attached to My_container in onCreate.
     */
    private CaptureFragment captureFragment;

    /**
     * Set from the "id" extra; when it is empty or null, returnResult uses the plain
     * activity-result path.
     */
    private String requestId;
    /**
     * Sent as the broadcast's "action" unless the "plugin" key in the data overrides it.
     */
    private String pluginName = "h5CallBack";
    /**
     * Stays null unless the data supplies a non-empty "callback" key.
     */
    private String callbackMethod;

    /**
     * A successful camera scan returns its text; a failed analysis closes the screen with no
     * result.
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            returnResult(result);
        }

        @Override
        public void onAnalyzeFailed() {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestId = getIntent().getStringExtra("id");
        // The data extra is parsed only in broadcast mode, that is, when a request id exists.
        if (!TextUtils.isEmpty(requestId)) {
            String dataStr = getIntent().getStringExtra("data");
            try {
                // Missing or malformed data ends in the catch, which shows a toast and keeps the
                // defaults.
                JSONObject jsonObject = JSON.parseObject(dataStr);
                // An empty string counts as absent. Appending "" turns a non-string value into
                // text, so a numeric 5 becomes "5".
                if (jsonObject.get("callback") != null && !jsonObject.get("callback").equals("")) {
                    callbackMethod = jsonObject.get("callback") + "";
                }

                if (jsonObject.get("plugin") != null && !jsonObject.get("plugin").equals("")) {
                    pluginName = jsonObject.get("plugin") + "";
                }
            } catch (Exception e) {
                Toast.makeText(this, "\u53c2\u6570\u9519\u8bef", Toast.LENGTH_LONG).show();
            }
        }
        
        captureFragment = new CaptureFragment();

        // Gives the fragment the my_camera layout for its camera view.
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);

        captureFragment.setAnalyzeCallback(analyzeCallback);

        getSupportFragmentManager().beginTransaction().replace(R.id.My_container, captureFragment).commit();

        // Asks for camera permission after the fragment is added; a denial is answered only with a
        // toast.
        requestCameraPermission();

        initViews();
    }

    private void initViews() {
        setTitleText("\u626b\u4e00\u626b");

        Button btnSelectPic = (Button) findViewById(R.id.select_pic);
        btnSelectPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGallery();
            }
        });

        final EditText editText = (EditText) findViewById(R.id.et_content);
        TextView tvBtn = (TextView) findViewById(R.id.tv_btn);

        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input gets a toast and the screen stays open.
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    Toast.makeText(QRCodeActivity.this, "\u53c2\u6570\u4e3a\u7a7a", Toast.LENGTH_LONG).show();
                } else {
                    returnResult(editText.getText().toString());
                }
            }

        });
    }

    private void returnResult(String code) {
        if (TextUtils.isEmpty(requestId)) {
            Intent intent = new Intent();
            intent.putExtra("data", code);
            // In this mode the code goes back to the caller in the "data" extra with RESULT_OK.
            setResult(RESULT_OK, intent);
        } else {
            // The payload is a JSON object holding the scanned text under "code".
            JSONObject data = new JSONObject();
            data.put("code", code);


            Intent intent = new Intent(RemoteCallService.SERVICE_ACTION);
            // setPackage limits the broadcast to this app's own package.
            intent.setPackage(AppApplication.sInstance.getPackageName());

            intent.putExtra("action", pluginName);
            intent.putExtra("id", requestId);
            intent.putExtra("method", callbackMethod);
            intent.putExtra("data", data.toJSONString());

            sendBroadcast(intent);
        }

        // Both paths close the scanner after delivering the code.
        finish();
    }

    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // Request code 112 is matched in onActivityResult.
        startActivityForResult(intent, 112);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * @param requestCode 请求码
     * @param resultCode  响应码
     * @param data        数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked. A null intent, as when the picker is cancelled, does nothing
        // and leaves the scanner open.
        if (requestCode == 112) {
            if (null != data) {
                Uri uri = data.getData();
                try {
                    // The image URI is turned into a file path and decoded. A decode miss shows a
                    // toast and finishes, while an exception from the path lookup or decoding
                    // shows the same toast but keeps the scanner open.
                    CodeUtils.analyzeBitmap(UriUtils.getFilePath(this, uri), new CodeUtils.AnalyzeCallback() {
                        @Override
                        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                            returnResult(result);
                        }

                        @Override
                        public void onAnalyzeFailed() {
                            Toast.makeText(QRCodeActivity.this, "\u672a\u53d1\u73b0\u4e8c\u7ef4\u7801/\u6761\u7801", Toast.LENGTH_LONG).show();
                            finish();
                        }
                    });

                } catch (Exception e) {
                    Toast.makeText(this, "\u672a\u53d1\u73b0\u4e8c\u7ef4\u7801/\u6761\u7801", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    private void requestCameraPermission() {
        // Permission is requested at runtime only on API levels above LOLLIPOP_MR1 (22); on 22 and
        // below this method does nothing.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 4);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 4) {
            // An empty result array, as when the request is cancelled, or a denied permission only
            // shows a toast. Scanning is not stopped.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "\u8bf7\u624b\u52a8\u6253\u5f00\u76f8\u673a\u6743\u9650", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        // activity_second must provide My_container, select_pic, et_content and tv_btn for
        // onCreate and initViews.
        return R.layout.activity_second;
    }
}
