/*
 * Supplies null for every hook that H5Activity asks a subclass for: the file URI, the fragment,
 * the fragment class, the start URL and the activity class.
 */
package com.valvozo.h5.activity;

import android.net.Uri;

public class DefaultActivity extends H5Activity {
    @Override
    public Uri getFileUri(String s) {
        return null;
    }

    @Override
    public BaseWebViewFragment createFragment() {
        return null;
    }

    @Override
    public String getStartUrl() {
        return null;
    }

    @Override
    public Class<? extends BaseWebViewFragment> getFragmentClass() {
        return null;
    }

    @Override
    public Class<? extends H5Activity> getActivityClass() {
        return null;
    }
}
