package com.valvozo.qqa.installer.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvozo.qqa.installer.R;

/** A cell with an icon over a name (holder_left_top). */
public class IconTextHolder2 extends RecyclerView.ViewHolder {
    public final ImageView iconView;
    public final TextView nameView;

    public IconTextHolder2(View itemView) {
        super(itemView);
        iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
    }
}
