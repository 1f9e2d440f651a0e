/*
 * Shows menu entries as icon-and-name cells, each a quarter of the container view's measured
 * width. Glide fetches each icon from the server, and every cell gets a LeftItemClickListener for
 * its entry. The icon is cleared before each load, so a recycled cell never keeps the previous
 * row's image.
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
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.valvozo.app.utils.CommonUtils;
import com.valvozo.im.models.Menu;
import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.bean.LeftItemClickListener;
import com.valvozo.qqa.installer.core.AppApplication;
import com.valvozo.qqa.installer.holder.IconTextHolder2;

import java.util.List;

/**
 * 显示左侧信息adapter
 */
public class LeftMenuAdapter extends RecyclerView.Adapter {
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((IconTextHolder2) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * The caller's own list, read by position on every bind.
     */
    private List<Menu> menus;
    /**
     * Only its measured width is read, when a holder is created, so it must already be laid out;
     * an unmeasured view gives a cell width of 0.
     */
    private View container;

    public LeftMenuAdapter(List<Menu> menus, View container) {
        this.menus = menus;
        this.container = container;
    }

    public IconTextHolder2 createHolder(ViewGroup parent, int viewType) {
        View inflate = CommonUtils.inflate(R.layout.holder_left_top, parent);
        ViewGroup.LayoutParams params = inflate.getLayoutParams();
        // Example: a container 1080 pixels wide gives cells 270 pixels wide, so four cells span
        // the container.
        params.width = container.getMeasuredWidth()/4;
        return new IconTextHolder2(inflate);
    }

    public void bindHolder(IconTextHolder2 holder, int position) {
        loadImage(holder.iconView, menus.get(position).getImg());
        holder.nameView.setText(menus.get(position).getName());
        // A new listener is attached on every bind, so a recycled cell always acts on its current
        // entry.
        holder.itemView.setOnClickListener(new LeftItemClickListener(menus.get(position)));
    }

    @Override
    public int getItemCount() {
        return menus.size();
    }

    private void loadImage(final ImageView imageView, String imgPath) {
        // Cancels any request still pending for this recycled view, so a late result cannot land
        // on the new row.
        Glide.with(AppApplication.sInstance).clear(imageView);
        imageView.setImageDrawable(null);
        // A null or empty path leaves the icon blank.
        if(TextUtils.isEmpty(imgPath)){
            return;
        }
        Log.d("ImgPath", AppApplication.getServerUrl()+imgPath);
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.ic_launcher);
        // The server URL and the relative path are joined as they are, with no separator added.
        // The custom target sets the drawable on the view itself.
        Glide.with(AppApplication.sInstance).load(AppApplication.getServerUrl() + imgPath).apply(options).into(new ViewTarget<ImageView, Drawable>(imageView) {
            @Override
            public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                imageView.setImageDrawable(drawable);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable drawable) {
                Log.d("LeftFragment", "图片加载失败");
            }
        });
    }
}
