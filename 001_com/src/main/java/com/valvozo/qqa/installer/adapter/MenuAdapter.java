package com.valvozo.qqa.installer.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.e_2;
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
        bindViewHolder((IconTextHolder) holder, position);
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

    public void bindViewHolder(IconTextHolder holder, int position) {
        loadImage(holder.icon, menus.get(position).getImg());
        holder.name.setText(menus.get(position).getName());
        holder.itemView.setOnClickListener(new LeftItemClickListener(menus.get(position)));
    }

    @Override
    public int getItemCount() {
        return menus.size();
    }

    private void loadImage(final ImageView imageView, String path) {
        if(TextUtils.isEmpty(path)) {
            return;
        }

        Log.d("ImgPath", AppApplication.getServerUrl() + path);
        com.bumptech.glide.f.g options = new com.bumptech.glide.f.g()
                .c(R.mipmap.ic_launcher);
        e_2.b(AppApplication.sInstance)
                .a(AppApplication.getServerUrl() + path)
                .a(options)
                .a(new com.bumptech.glide.f.a.g<Drawable>() {
                    @Override
                    public void a(Drawable resource, com.bumptech.glide.f.b.b_2<? super Drawable> transition) {
                        imageView.setImageDrawable(resource);
                    }

                    @Override
                    public void c(@Nullable Drawable placeholder) {
                        Log.e("LeftFragment", "图片加载失败");
                    }
                });
    }
}
