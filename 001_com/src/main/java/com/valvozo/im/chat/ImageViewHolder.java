/*
 * Chat row that shows an image message sized to fit the screen. bindData takes the URL and
 * dimensions from the bean's cached ChatImg. If none is cached, it parses the content JSON once
 * and stores the result on the bean; if that fails, it treats the whole content as a URL of
 * unknown size. The private loadImage clamps the size, then passes the URL through resolveUrl to
 * the base loader with center-crop.
 */
package com.valvozo.im.chat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestManager;
import com.valvozo.im.R;
import com.valvozo.im.models.ChatImg;
import com.valvozo.im.models.ImMessageBean;

public abstract class ImageViewHolder extends ChatViewHolder {

    /**
     * Limits computed once per holder from the display: half the screen width and 30% of the
     * screen height, in pixels.
     */
    private float maxWidth;
    private float maxHeight;

    private int imageType;
    private ImageView imageView;

    protected ImageViewHolder(View view, int type, RequestManager imageLoader, final ChatItemListener<ImMessageBean> listener) {
        super(view, imageLoader, listener);
        imageView = (ImageView) view.findViewById(R.id.content);

        maxWidth = view.getResources().getDisplayMetrics().widthPixels * 0.5f;
        maxHeight = view.getResources().getDisplayMetrics().heightPixels * 0.3f;
        imageType = type;
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener2 != null) {
                    listener2.onItemViewClick(v, getData());
                }
            }
        });
    }

    @Override
    protected void bindData(ImMessageBean message) {
        super.bindData(message);

        ChatImg chatImg = message.getChatImg();

        if (chatImg == null) {
            try {
                // A parse failure is only logged; chatImg stays null and the raw content is used
                // as the URL below.
                chatImg = JSON.parseObject(message.getContent(), ChatImg.class);
                message.setChatImg(chatImg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (chatImg != null) {
            loadImage(chatImg.getUrl(), chatImg.getW(), chatImg.getH());
        } else {
            loadImage(message.getContent(), 0, 0);
        }
    }

    private void loadImage(String url, float width, float height) {
        // A zero dimension means the size is unknown, so it falls back to the matching maximum.
        if (width == 0) {
            width = maxWidth;
        }
        if (height == 0) {
            height = maxHeight;
        }
        // Height is scaled before width is clamped because it needs the original width. Example
        // with maxWidth 540: an image of 1080x2400 becomes height 2400/1080*540 = 1200, width 540,
        // and the height is then capped at twice the width, giving 540x1080.
        height = width >= maxWidth ? height / width * maxWidth : height;
        width = width >= maxWidth ? maxWidth : width;
        height = height >= (width * 2) ? (width * 2) : height;
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.height = (int) height;
        params.width = (int) width;
        imageView.setLayoutParams(params);
        loadImage(imageView, resolveUrl(url), RequestOptions.centerCropTransform());
    }

}
