/*
 * Scans a code from the camera, a gallery image or typed text, then sorts the text in
 * handleScanResult. JSON whose type is "addCompany" returns type "addToCompany" with the company
 * id. Text that neither parses as an HttpUrl nor contains ".html" returns type "bindUser" with the
 * raw text. Anything else must contain the optional check string from the "data" extra, and is
 * then opened as an H5 page. The camera, gallery and text paths finish the activity after
 * handling, even when the code is rejected; a failed path lookup for a gallery image leaves it
 * open.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.valvozo.app.utils.PluginLauncher;
import com.valvozo.app.utils.ToastUtils;
import com.valvozo.app.utils.UriUtils;
import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.core.BaseActivity;
import com.valvozo.qqa.installer.model.San2H5Check;
import com.valvozo.qqa.v3.cmd.CmdQr;

import okhttp3.HttpUrl;

/**
 * 扫码功能
 */
public class QRToH5Activity extends BaseActivity {

    /**
     * Parsed from the "data" extra in onCreate; it stays null when that extra is missing or not
     * valid, and then no substring check is applied.
     */
    private San2H5Check checkConfig;

    /**
     * The screen finishes whatever handleScanResult returns, so a rejected code shows its toast
     * and then closes.
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            handleScanResult(result);
            finish();
        }

        @Override
        public void onAnalyzeFailed() {
            finish();
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_second;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText("\u626b\u4e00\u626b");

        CaptureFragment captureFragment = new CaptureFragment();

        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);

        captureFragment.setAnalyzeCallback(analyzeCallback);

        getSupportFragmentManager().beginTransaction().replace(R.id.My_container, captureFragment).commit();

        requestCameraPermission();

        initViews();
        // A parse failure is only logged, which leaves checkConfig null and turns the check off.
        try {
            String dataStr = getIntent().getStringExtra("data");
            checkConfig = JSON.parseObject(dataStr, San2H5Check.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        Button btnSelectPic = (Button) findViewById(R.id.select_pic);
        btnSelectPic.setOnClickListener((v) -> openGallery());

        final EditText editText = (EditText) findViewById(R.id.et_content);
        TextView tvBtn = (TextView) findViewById(R.id.tv_btn);

        // The typed text goes through the same handling as a scan and then closes the screen;
        // empty input only shows a toast.
        tvBtn.setOnClickListener((v) -> {
            String content = String.valueOf(editText.getText());
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(this, "\u53c2\u6570\u4e3a\u7a7a", Toast.LENGTH_LONG).show();
            } else {
                handleScanResult(content);
                finish();
            }
        });
    }

    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // The request code 112 is matched in onActivityResult.
        startActivityForResult(intent, 112);
    }

    /**
     * Returns true when the result is handed on and false when it is rejected; none of the callers
     * read this return value.
     */
    private boolean handleScanResult(String result) {
        if (TextUtils.isEmpty(result)) {
            ToastUtils.show("\u4e8c\u7ef4\u7801\u4e0d\u5408\u6cd5!");
            return false;
        }

        try {
            // Text that is not JSON throws, and the catch lets it fall through to the URL checks
            // below.
            CmdQr cmdInfo = JSON.parseObject(result, CmdQr.class);
            if ("addCompany".equals(cmdInfo.getType())) {//判断是否是扫码加入公司
                Intent intent = new Intent();
                intent.putExtra("type", "addToCompany");
                intent.putExtra("data", cmdInfo.getCompanyId());
                // Only the result is set here; the caller finishes the activity.
                setResult(RESULT_OK, intent);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // HttpUrl.parse returns null for text that is not a well-formed http or https URL. For
        // example, "abc123" becomes a bindUser result, while "page.html" has no scheme but still
        // goes on to the check and the H5 page.
        HttpUrl httpUrl = HttpUrl.parse(result);
        if (httpUrl == null && !result.contains(".html")) {//不是链接就直接当帐号发送出去
            Intent intent = new Intent();
            intent.putExtra("type", "bindUser");
            intent.putExtra("data", result);
            setResult(RESULT_OK, intent);
            return true;
        }

        // If the config has a non-empty check string and the result lacks it, the code is rejected
        // with the config's error text, or with a default message when that text is empty.
        if (checkConfig != null && !TextUtils.isEmpty(checkConfig.getCheck()) && !result.contains(checkConfig.getCheck())) {
            ToastUtils.show(TextUtils.isEmpty(checkConfig.getError()) ? "\u4e8c\u7ef4\u7801\u4e0d\u5408\u6cd5!" : checkConfig.getError());
            return false;
        }

        // A link that reaches this point is opened as an H5 page through PluginLauncher, and no
        // activity result is set.
        PluginLauncher.openH5(this, result);
        return true;
    }

    private void requestCameraPermission() {
        // Runtime permission is requested only above API 22; a denial is answered only with a
        // toast.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 4);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 4) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "\u8bf7\u624b\u52a8\u6253\u5f00\u76f8\u673a\u6743\u9650", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is ignored, and a null intent from a cancelled picker leaves the scanner
        // open.
        if (requestCode == 112) {
            if (data != null) {
                Uri uri = data.getData();
                try {
                    // A decoded image goes through handleScanResult and closes the screen, as does
                    // a decode miss after its toast; an exception from the path lookup only shows
                    // the toast.
                    CodeUtils.analyzeBitmap(UriUtils.getFilePath(this, uri), new CodeUtils.AnalyzeCallback() {
                        @Override
                        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                            handleScanResult(result);
                            finish();
                        }

                        @Override
                        public void onAnalyzeFailed() {
                            Toast.makeText(QRToH5Activity.this, "\u672a\u53d1\u73b0\u4e8c\u7ef4\u7801/\u6761\u7801", Toast.LENGTH_LONG).show();
                            finish();
                        }
                    });
                } catch (Exception e) {
                    Toast.makeText(this, "\u672a\u53d1\u73b0\u4e8c\u7ef4\u7801/\u6761\u7801", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
