/*
 * Chat row that puts the message text into an EmojiTextView so that emoji render. Sender, status
 * and time handling come first from ChatViewHolder.bindData, then the content is set.
 */
package com.valvozo.im.chat;

import android.view.View;

import com.bumptech.glide.RequestManager;
import com.vanniktech.emoji.EmojiTextView;
import com.valvozo.im.R;
import com.valvozo.im.models.ImMessageBean;

public abstract class EmojiViewHolder extends ChatViewHolder {

    private EmojiTextView contentView;

    public EmojiViewHolder(View view, RequestManager glide, ChatItemListener<ImMessageBean> listener) {
        super(view, glide, listener);
        contentView = (EmojiTextView) view.findViewById(R.id.content);
    }

    @Override
    protected void bindData(ImMessageBean message) {
        super.bindData(message);
        setText(contentView, message.getContent());
    }

}
