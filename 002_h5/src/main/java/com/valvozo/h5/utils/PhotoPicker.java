package com.valvozo.h5.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks photos from the system gallery or takes one with the camera, and hands their paths to the callback.
 * The activity result comes back to a headless fragment.
 */
public class PhotoPicker {
    private static final int REQUEST_PICK = 2001;
    private static final int REQUEST_CAMERA = 2002;
    private static final String TAG = "PhotoPicker";

    public interface Callback {
        void onPhotosSelected(List<PhotoInfo> photos);
    }

    private final FragmentActivity activity;
    private final Callback callback;

    public PhotoPicker(FragmentActivity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /** Lets the user choose up to count images; factor is the crop ratio asked for (not cropped here). */
    public void pickPhotos(FragmentManager fragmentManager, int count, double factor) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, count > 1);
        holder(fragmentManager, count, null).startActivityForResult(intent, REQUEST_PICK);
    }

    public void takePhoto() {
        File dir = activity.getExternalFilesDir("photos");
        File file = new File(dir != null ? dir : activity.getFilesDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        holder(activity.getSupportFragmentManager(), 1, file.getPath()).startActivityForResult(intent, REQUEST_CAMERA);
    }

    private ResultFragment holder(FragmentManager fm, int count, String cameraPath) {
        ResultFragment fragment = (ResultFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            fm.beginTransaction().add(fragment, TAG).commitNow();
        }
        fragment.picker = this;
        fragment.count = count;
        fragment.cameraPath = cameraPath;
        return fragment;
    }

    public static class ResultFragment extends Fragment {
        PhotoPicker picker;
        int count;
        String cameraPath;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (picker == null || resultCode != Activity.RESULT_OK) return;
            List<PhotoInfo> photos = new ArrayList<>();
            if (requestCode == REQUEST_CAMERA) {
                if (new File(cameraPath).exists()) photos.add(new PhotoInfo(cameraPath));
            } else if (requestCode == REQUEST_PICK && data != null) {
                List<Uri> uris = new ArrayList<>();
                ClipData clip = data.getClipData();
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
                } else if (data.getData() != null) {
                    uris.add(data.getData());
                }
                for (Uri uri : uris) {
                    String path = UriUtils.getPath(getContext(), uri);
                    if (path != null && photos.size() < count) photos.add(new PhotoInfo(path));
                }
            }
            picker.callback.onPhotosSelected(photos);
        }
    }
}
