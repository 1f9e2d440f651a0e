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
import com.valvozo.qqa.installer.holder.IconTextHolder2;

import java.util.List;

/**
 * 显示左侧信息adapter
 */
public class LeftMenuAdapter extends RecyclerView.Adapter {
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((IconTextHolder2) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent, viewType);
    }

    private List<Menu> menus;
    private View container;

    public LeftMenuAdapter(List<Menu> menus, View container) {
        this.menus = menus;
        this.container = container;
    }

    public IconTextHolder2 createViewHolder(ViewGroup parent, int viewType) {
        View inflate = CommonUtils.inflate(R.layout.holder_left_top, parent);
        ViewGroup.LayoutParams params = inflate.getLayoutParams();
        params.width = container.getMeasuredWidth()/4;
        return new IconTextHolder2(inflate);
    }

    public void bindViewHolder(IconTextHolder2 holder, int position) {
        loadImage(holder.iconView, menus.get(position).getImg());
        holder.nameView.setText(menus.get(position).getName());
        holder.itemView.setOnClickListener(new LeftItemClickListener(menus.get(position)));
    }

    @Override
    public int getItemCount() {
        return menus.size();
    }

    private void loadImage(final ImageView imageView, String imgPath) {
        if(TextUtils.isEmpty(imgPath)){
            return;
        }
        Log.d("ImgPath", AppApplication.getServerUrl()+imgPath);
        com.bumptech.glide.f.g options = new com.bumptech.glide.f.g()
                .c(R.mipmap.ic_launcher);
        e_2.b(AppApplication.sInstance).a(AppApplication.getServerUrl()+imgPath).a(options).a(new com.bumptech.glide.f.a.g<Drawable>() {
            @Override
            public void a(Drawable drawable, com.bumptech.glide.f.b.b_2<? super Drawable> transition) {
                imageView.setImageDrawable(drawable);
            }

            @Override
            public void c(@Nullable Drawable drawable) {
                Log.d("LeftFragment", "图片加载失败");
            }
        });
    }
}
