package com.valvozo.qqa.installer.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvozo.im.models.Menu;
import com.valvozo.qqa.installer.R;
import com.valvozo.qqa.installer.core.AppApplication;

/** A menu cell: its icon (from the server) and name; a disabled one shows dimmed. */
public class MenuHolder extends BaseHolder<Menu> {
    private final ImageView iconView;
    private final TextView nameView;
    private final boolean clickDisabled;

    public MenuHolder(boolean clickDisabled, Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.holder_left_center, null));
        this.clickDisabled = clickDisabled;
        iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
    }

    @Override
    public void bind(Menu menu) {
        nameView.setText(menu.getName());
        itemView.setAlpha(clickDisabled ? 0.5f : 1f);
        if (!TextUtils.isEmpty(menu.getImg())) {
            Glide.with(itemView.getContext())
                    .load(AppApplication.resolveUrl(menu.getImg()))
                    .into(iconView);
        }
    }
}
