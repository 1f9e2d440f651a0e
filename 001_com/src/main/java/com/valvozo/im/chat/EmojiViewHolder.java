package com.valvozo.im.chat;

import android.view.View;

import com.bumptech.glide.l;
import com.vanniktech.emoji.EmojiTextView;
import com.valvozo.im.R;
import com.valvozo.im.models.ImMessageBean;

public abstract class EmojiViewHolder extends ChatViewHolder {

    private EmojiTextView contentView;

    public EmojiViewHolder(View view, l glide, ChatItemListener<ImMessageBean> listener) {
        super(view, glide, listener);
        contentView = (EmojiTextView) view.findViewById(R.id.content);
    }

    @Override
    protected void bind(ImMessageBean message) {
        super.bind(message);
        setText(contentView, message.getContent());
    }

}
