// Stand-in for GalleryFinal's entry class: holds the CoreConfig the app sets at start.
package cn.finalteam.galleryfinal;

import android.content.Context;
import android.content.Intent;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.List;

public class GalleryFinal {
    private static CoreConfig coreConfig;

    public static void init(CoreConfig config) {
        coreConfig = config;
    }

    public static CoreConfig getCoreConfig() {
        return coreConfig;
    }

    /** The picker's answer: success with the chosen photos, or failure with a message. */
    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    private static int pendingCode;
    private static OnHanlderResultCallback pending;

    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(requestCode, callback, false);
    }

    public static void openCamera(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(requestCode, callback, true);
    }

    private static void open(int requestCode, OnHanlderResultCallback callback, boolean camera) {
        pendingCode = requestCode;
        pending = callback;
        Context context = coreConfig.getContext();
        context.startActivity(new Intent(context, PhotoSelectActivity.class)
                .putExtra(PhotoSelectActivity.EXTRA_CAMERA, camera).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    static void deliver(List<PhotoInfo> photos) {
        if (pending != null) pending.onHanlderSuccess(pendingCode, photos);
        pending = null;
    }

    static void fail(String message) {
        if (pending != null) pending.onHanlderFailure(pendingCode, message);
        pending = null;
    }
}
