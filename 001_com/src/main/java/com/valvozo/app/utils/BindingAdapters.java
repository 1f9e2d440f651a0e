/*
 * Static data-binding adapters that fill image views and simple view state from layout attributes.
 * Image paths go through GlideUtils, so each request is typed as GlideRequestBuilder and can take
 * applyRequestOptions. Group avatars load as a GroupImageModel, for which MyGlideModule registers
 * a loader. loadObjUrl sends one chosen value to the single-face, group or department path by its
 * type code. Every adapter returns without work when handed a null view.
 */
package com.valvozo.app.utils;

import android.databinding.BindingAdapter;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.valvozo.app.utils.group.GroupImageModel;
import com.valvozo.qqa.customer.R;
import com.valvozo.qqa.installer.core.AppApplication;
import com.valvozo.qqa.installer.model.OrgChoseValue;

public class BindingAdapters {

    @BindingAdapter("url")
    public static void loadUrl(ImageView view, String face) {
        if (view == null) {
            return;
        }


        // A null or empty face shows the default photo at once, without starting a request;
        // otherwise the resolved address loads with that same photo as placeholder and error
        // image.
        if (!TextUtils.isEmpty(face)) {

            RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.photo_default).error(R.mipmap.photo_default);
            GlideUtils.with(view).load(AppApplication.resolveUrl(face)).applyRequestOptions(requestOptions).into(view);
        }
        else {
            loadDefaultPlaceholder(view);
        }

    }

    @BindingAdapter("urls")
    public static void loadUrls(ImageView view, String[] groupIcon) {
        if (view == null) {
            return;
        }

        // Null or zero-length arrays set the group icon directly, while even a one-element array
        // goes through the group model.
        if (groupIcon == null || groupIcon.length < 1) {
            view.setImageResource(R.drawable.ic_default_group);
            return;
        }

        RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.ic_default_group).error(R.drawable.ic_default_group);
        GlideUtils.with(view).load(new GroupImageModel(view.getResources().getDrawable(R.mipmap.photo_default), groupIcon)).applyRequestOptions(requestOptions).into(view);

    }

    @BindingAdapter("activated")
    public static void bindActivated(View v, boolean b) {
        if (v != null) v.setActivated(b);
    }

    @BindingAdapter("running")
    public static void bindRunningState(TextView view, boolean running) {
        if (view != null) view.setText(running ? R.string.af_running : R.string.af_not_running);
    }

    @BindingAdapter("adapter")
    public static void bindAdapter(RecyclerView v, RecyclerView.Adapter adapter) {
        if (v != null) {
            v.setAdapter(adapter);
        }
    }

    @BindingAdapter("objUrl")
    public static void loadObjUrl(final ImageView view, final OrgChoseValue value) {
        // A null value leaves whatever image the view already shows. Type 2 loads one face, 4
        // loads a group of icons and 1 shows the department icon; any other code also leaves the
        // view untouched.
        if (value == null) {
            return;
        }
        if (2 == value.getType()) {
            loadUrl(view, value.getFace());
        } else if (4 == value.getType()) {
            loadUrls(view, value.getUrls());
        }else if(1 == value.getType()){
            loadDepartmentPlaceholder(view);
        }


    }

    private static void loadDepartmentPlaceholder(ImageView view) {
        if (view == null) return;
        view.setImageResource(R.drawable.ic_default_department);
    }

    private static void loadDefaultPlaceholder(ImageView view){
        if (view == null) return;
        view.setImageResource(R.mipmap.photo_default);
    }


}
