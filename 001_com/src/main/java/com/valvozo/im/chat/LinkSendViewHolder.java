/*
 * Link card row with a send button. After LinkViewHolder fills the card, bindData attaches a click
 * listener that reports the bound bean through onSendClick.
 */
package com.valvozo.im.chat;

import android.view.View;

import com.bumptech.glide.RequestManager;
import com.valvozo.im.R;
import com.valvozo.im.models.ImMessageBean;

public abstract class LinkSendViewHolder extends LinkViewHolder {

    private View sendView;

    public LinkSendViewHolder(View itemView, RequestManager glide, ChatItemListener<ImMessageBean> listener) {
        super(itemView, glide, listener);
        sendView = itemView.findViewById(R.id.link_send);
    }

    @Override
    protected void bindData(final ImMessageBean bean) {
        super.bindData(bean);
        if (sendView != null) {
            // The listener is replaced on every bind and captures this bean, so a recycled row
            // always sends the message it currently shows.
            sendView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener2 != null) {
                        listener2.onSendClick(bean);
                    }
                }
            });
        }
    }

}
