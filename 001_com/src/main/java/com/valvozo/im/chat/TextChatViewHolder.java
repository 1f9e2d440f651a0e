/*
 * Simple row for a chat message that shows only its text and, when the next message is more than
 * five minutes away, a relative timestamp. It has none of ChatViewHolder's sender, avatar, status
 * or click handling.
 */
package com.valvozo.im.chat;

import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.valvozo.im.R;
import com.valvozo.im.base.ItemViewHolder;
import com.valvozo.im.models.ImMessageBean;
import com.valvozo.im.util.DateUtils;

import java.util.concurrent.TimeUnit;

public class TextChatViewHolder extends ItemViewHolder<ImMessageBean> {


    private TextView contentView;
    private TextView timeView;


    public TextChatViewHolder(View view, RequestManager glide) {
        super(view,glide);

        contentView = (TextView) view.findViewById(R.id.txt_content);
        timeView = (TextView) view.findViewById(R.id.txt_time);
    }

    @Override
    protected void bindData(ImMessageBean message) {
        // Reset before the null check so a recycled row never shows a stale time, even when it is
        // bound to null.
        setViewVisibility(timeView, View.GONE);
        if (message == null) {
            return;
        }
        setText(contentView, message.getContent());

        // Same rule as ChatViewHolder: a 10-minute gap to the next message shows the time, while a
        // 2-minute gap does not.
        if (message.getMessageTime() != null && Math.abs(message.getMessageTime() - message.getNextMsgTime()) > TimeUnit.MILLISECONDS.convert(5, TimeUnit.MINUTES)) {
            //时间相隔大于5分钟
            setText(timeView, DateUtils.formatRelative(message
                    .getMessageTime()));
            setViewVisibility(timeView, View.VISIBLE);
        }

    }

}
