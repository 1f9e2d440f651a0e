/*
 * Chat row that renders a message as a link card with a title, a description and an optional
 * thumbnail. bindLink uses the bean's cached ImMessageContentBean, or parses the content JSON into
 * one and caches it, then fills the card. Any exception falls back to showing the raw content as
 * the title, with an empty description and no image. The card is filled before
 * ChatViewHolder.bindData runs.
 */
package com.valvozo.im.chat;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestManager;
import com.valvozo.im.R;
import com.valvozo.im.models.ImMessageBean;
import com.valvozo.im.models.ImMessageContentBean;

public abstract class LinkViewHolder extends ChatViewHolder {

    private TextView titleView;
    private TextView descView;
    private ImageView imageView;

    public LinkViewHolder(View view, RequestManager glide, final ChatItemListener<ImMessageBean> listener) {
        super(view, glide, listener);
        titleView = (TextView) view.findViewById(R.id.link_title);
        descView = (TextView) view.findViewById(R.id.link_content);
        imageView = (ImageView) view.findViewById(R.id.link_img);
    }

    @Override
    protected void bindData(ImMessageBean bean) {
        bindLink(bean);
        super.bindData(bean);
    }

    private void bindLink(final ImMessageBean bean) {
        try {
            ImMessageContentBean contentBean = bean.getContentBean();
            if (contentBean == null) {
                contentBean = JSON.parseObject(bean.getContent(), ImMessageContentBean.class);
                bean.setContentBean(contentBean);
            }
            setText(titleView, contentBean.getTitle());

            //描述中带价格符号时显示为红色
            if (!TextUtils.isEmpty(contentBean.getDesc()) && (contentBean.getDesc().contains("￥") || contentBean.getDesc().contains("¥"))) {
                descView.setTextColor(Color.RED);
            } else {
                descView.setTextColor(descView.getResources().getColor(R.color.text_color_gray));
            }
            setText(descView, contentBean.getDesc());
            if (!TextUtils.isEmpty(contentBean.getImg())) {
                setViewVisibility(imageView, View.VISIBLE);
                loadImage(imageView, resolveUrl(contentBean.getImg()), RequestOptions.centerCropTransform().placeholder(R.drawable.goods_kong).error(R.drawable.goods_kong));
            } else {
                // With no image URL the thumbnail is GONE, so the card takes no space for it.
                setViewVisibility(imageView, View.GONE);
            }

        } catch (Exception e) {
            // Reached when parsing throws or when no content bean results, since getTitle on null
            // throws; the row then becomes a plain-text card.
            e.printStackTrace();
            setViewVisibility(imageView, View.GONE);
            setText(titleView, bean.getContent());
            setText(descView, "");
        }
    }

}
