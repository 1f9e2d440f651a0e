/*
 * Hosts the H5 page, which starts at the bundled basic.html asset. It pairs MainActivity with its
 * nested WebViewFragment as the activity and fragment classes that H5Activity asks for. The
 * fragment answers page requests by calling back into its host: share requests become JSON sent as
 * a "thirdPlatform" action, and back-button requests toggle the action bar's up arrow. Local files
 * are handed out as content URIs through a FileProvider.
 */
package com.valvozo.h5.activity;

import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.valvozo.h5.bean.AuthRequest;
import com.valvozo.h5.bean.JSCallBack;
import com.valvozo.h5.bean.ShareRequest;

import io.reactivex.Observable;

import java.io.File;

public class MainActivity extends H5Activity {

    @Override
    public BaseWebViewFragment createFragment() {
        return new WebViewFragment();
    }

    @Override
    public Class<? extends BaseWebViewFragment> getFragmentClass() {
        return WebViewFragment.class;
    }

    @Override
    public Class<? extends H5Activity> getActivityClass() {
        return MainActivity.class;
    }

    @Override
    public boolean shouldHandle(String url, String fileUrl) {
        return super.shouldHandle(url, fileUrl);
    }

    @Override
    public Uri getFileUri(String fileUrl) {
        // The FileProvider authority is this prefix plus ".fileProvider", so for a prefix "a.b" it
        // is "a.b.fileProvider". With no prefix no authority exists, and null is returned.
        String authority = getAuthorityPrefix();
        if (TextUtils.isEmpty(authority)) {
            return null;
        }
        // FileProvider.getUriForFile throws IllegalArgumentException when the file lies outside
        // the paths configured for that authority.
        return FileProvider.getUriForFile(getApplicationContext(), authority + ".fileProvider", new File(fileUrl));
    }

    /**
     * 设置是否显示返回按钮
     *
     * @param type 0:不显示返回按钮 1:显示返回按钮
     */
    public void setHomeAsUp(int type) {
        // Only type 1 turns the arrow on; 0 or any other value turns it off. The flag is stored
        // before posting so the Runnable reads the new value.
        homeAsUpEnabled = type == 1;
        // runOnUiThread applies the change on the UI thread, at once if already there, so callers
        // on other threads may use this method.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                android.support.v7.app.ActionBar appCompatActionBar = getSupportActionBar();
                // getSupportActionBar is null when the theme has no action bar; the flag is then
                // only stored.
                if (appCompatActionBar != null) {
                    appCompatActionBar.setDisplayHomeAsUpEnabled(homeAsUpEnabled);
                }
            }
        });
    }

    @Override
    public String getStartUrl() {
        return "file:///android_asset/basic.html";
    }

    /**
     * Its callbacks reach the host only when the host is a MainActivity; while detached or hosted
     * elsewhere they do nothing.
     */
    public static class WebViewFragment extends BaseWebViewFragment {

        @Override
        public Class<? extends H5Activity> getMainClazz() {
            return MainActivity.class;
        }

        @Override
        public Observable<JSCallBack> authorizeObservable(AuthRequest authRequest) {
            // Authorization is not supported, so subscribers always receive an error.
            return Observable.error(new Exception("未实现"));
        }

        @Override
        public void showShare(ShareRequest request) {
            MainActivity activity = getMainActivity();
            if (activity != null) {
                // The request is serialized with fastjson and passed as the third argument of the
                // host's "share" action.
                activity.sendAction("thirdPlatform", "share", JSON.toJSONString(request));
            }
        }

        private MainActivity getMainActivity() {
            // getActivity is null while detached and instanceof is false for null, so null comes
            // back then as well as for any other host type.
            FragmentActivity fragmentActivity = getActivity();
            MainActivity activity = null;
            if (fragmentActivity instanceof MainActivity) {
                activity = (MainActivity) fragmentActivity;
            }
            return activity;
        }

        @Override
        public void showBackPress(int type) {
            MainActivity activity = getMainActivity();
            if (activity != null) {
                activity.setHomeAsUp(type);
            }
        }
    }

}
