package com.valvozo.qqa.installer.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvozo.qqa.installer.R;

/** A row with an icon and a name (holder_left_center). */
public class IconTextHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView name;

    public IconTextHolder(View itemView) {
        super(itemView);
        icon = (ImageView) itemView.findViewById(R.id.iv_icon);
        name = (TextView) itemView.findViewById(R.id.tv_name);
    }
}
