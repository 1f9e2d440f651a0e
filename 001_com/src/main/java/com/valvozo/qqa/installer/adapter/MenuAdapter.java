/*
 * Shows menu entries as icon-and-name rows. Each row gets a click listener built from its menu
 * entry. Icons are loaded with Glide from the server URL plus the entry's image path. A tag on the
 * ImageView makes sure a slow load cannot land on a row that has since been reused for another
 * entry.
 */
package com.valvozo.qqa.installer.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.valvozo.app.utils.CommonUtils;
import com.valvozo.im.models.Menu;
import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.bean.LeftItemClickListener;
import com.valvozo.qqa.installer.core.AppApplication;
import com.valvozo.qqa.installer.holder.IconTextHolder;

import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter {
    private List<Menu> menus;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder only creates IconTextHolder instances.
        bindHolder((IconTextHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        return createHolder(group, viewType);
    }

    public MenuAdapter(List<Menu> menus) {
        this.menus = menus;
    }

    public IconTextHolder createHolder(ViewGroup group, int viewType) {
        View view = CommonUtils.inflate(R.layout.holder_left_center, group);
        return new IconTextHolder(view);
    }

    public void bindHolder(IconTextHolder holder, int position) {
        loadImage(holder.icon, menus.get(position).getImg());
        holder.name.setText(menus.get(position).getName());
        // A new listener is created on each bind, so a reused row always acts for its current
        // entry.
        holder.itemView.setOnClickListener(new LeftItemClickListener(menus.get(position)));
    }

    @Override
    public int getItemCount() {
        return menus.size();
    }

    private void loadImage(final ImageView imageView, String path) {
        // The full URL is stored as the view's tag, and only a result for the current tag is
        // shown.
        final String url = TextUtils.isEmpty(path) ? null : AppApplication.getServerUrl() + path;
        imageView.setTag(url);
        // Clears the previous icon so a reused row does not briefly show another entry's image.
        imageView.setImageDrawable(null);
        // With no path the row stays blank and its tag is null, so any late result for an old URL
        // is dropped.
        if(TextUtils.isEmpty(path)) {
            return;
        }

        Log.d("ImgPath", AppApplication.getServerUrl() + path);
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.ic_launcher);
        // Loading uses the application context, so the request is tied to the application
        // lifecycle, not to a screen.
        Glide.with(AppApplication.sInstance)
                .load(AppApplication.getServerUrl() + path)
                .apply(options)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        // Checks the tag again when the image arrives, because the row may have
                        // been rebound to another URL in the meantime.
                        if (url.equals(imageView.getTag())) {
                            imageView.setImageDrawable(resource);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable placeholder) {
                        // A failure is only logged, and the ImageView keeps the empty drawable set
                        // above.
                        Log.e("LeftFragment", "图片加载失败");
                    }
                });
    }
}
