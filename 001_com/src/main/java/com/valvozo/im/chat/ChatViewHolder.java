/*
 * Base row holder for chat messages that fills in the sender name, avatar, send-status indicators
 * and an optional timestamp from an ImMessageBean. The constructor looks up the shared views and
 * wires avatar taps to onItemClick and error-icon taps to onRetryClick through listener2. bindData
 * also gives the bean a reference to the holder. Subclasses add their own content views and supply
 * resolveUrl, which turns stored image paths into loadable URLs.
 */
package com.valvozo.im.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.valvozo.im.R;
import com.valvozo.im.base.ItemViewHolder;
import com.valvozo.im.models.ImMessageBean;
import com.valvozo.im.util.DateUtils;

import java.util.concurrent.TimeUnit;

public abstract class ChatViewHolder extends ItemViewHolder<ImMessageBean> {

    private TextView nameView;
    private ImageView iconView;
    private ProgressBar progressBar;
    private TextView timeView;
    private View errorView;
    /**
     * Shared with subclasses so their own views report to the same listener; it may be null, so
     * every use checks it first.
     */
    protected ChatItemListener<ImMessageBean> listener2;

    public ChatViewHolder(View itemView, RequestManager glide, ChatItemListener<ImMessageBean> listener) {
        super(itemView, glide);
        progressBar = (ProgressBar) itemView.findViewById(R.id.progress);//消息发送进度条和失败图标
        errorView = itemView.findViewById(R.id.v_error);
        iconView = (ImageView) itemView.findViewById(R.id.icon);
        nameView = (TextView) itemView.findViewById(R.id.txt_name);
        timeView = (TextView) itemView.findViewById(R.id.txt_time);
        this.listener2 = listener;
        // A layout may lack the error view, so the retry click is wired only when the view is
        // found.
        if (errorView != null) {
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener2 != null) {
                        // getData() is read at click time, so retry reports the message currently
                        // bound to this recycled row, not one from construction.
                        listener2.onRetryClick(getData());
                    }
                }
            });
        }

        if (iconView != null) {
            iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener2 != null) {
                        listener2.onItemClick(getData());
                    }
                }
            });
        }
    }

    /**
     * Maps send status to indicators: -1 shows the error icon, 0 shows the progress bar, and any
     * other value hides both. The bar uses INVISIBLE rather than GONE, so its space stays
     * reserved.
     */
    public void updateStatus(int status) {
        if (status == -1) {
            setViewVisibility(progressBar, View.INVISIBLE);
            setViewVisibility(errorView, View.VISIBLE);
        } else if (status == 0) {
            setViewVisibility(progressBar, View.VISIBLE);
            setViewVisibility(errorView, View.GONE);
        } else
        {
            setViewVisibility(progressBar, View.INVISIBLE);
            setViewVisibility(errorView, View.GONE);
        }
    }

    @Override
    protected void bindData(final ImMessageBean bean) {
        // Hidden first so a recycled row never keeps the timestamp of the message it showed
        // before.
        setViewVisibility(timeView, View.GONE);//默认都去掉

        if (bean == null) {
            return;
        }
        // Gives the bean a reference to this holder before the views are filled.
        bean.setViewHolder(this);
        setText(nameView, bean.getSenderName());
        loadImage(iconView, resolveUrl(bean.getSenderThumbnail()), R.mipmap.photo_default);
        updateStatus(bean.getSendSuccess());

        // The label appears only when this message and the next are more than 300000 ms apart in
        // either direction; for example, times 0 and 360000 (6 minutes) show it, while a 4-minute
        // gap leaves it hidden.
        if (bean.getMessageTime() != null && Math.abs(bean.getMessageTime() - bean.getNextMsgTime()) > TimeUnit.MILLISECONDS.convert(5, TimeUnit.MINUTES)) {
            //时间相隔大于5分钟
            setText(timeView, DateUtils.formatRelative(bean
                    .getMessageTime()));
            setViewVisibility(timeView, View.VISIBLE);
        }
    }

    public abstract String resolveUrl(String url);

}
