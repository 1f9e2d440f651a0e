/*
 * A list popup of PopItem actions tied to one chat message. Rows are drawn with SimpleTextHolder.
 * Choosing a row closes the popup and runs that item's onClick with the message and the stored
 * position, which setPosition can update.
 */
package com.valvozo.qqa.installer.widget;

import android.content.Context;
import android.view.ViewGroup;

import com.valvozo.im.models.ImMessageBean;
import com.valvozo.qqa.installer.holder.BaseHolder;
import com.valvozo.qqa.installer.holder.SimpleTextHolder;
import com.valvozo.qqa.installer.model.PopItem;

/**
 * Simple ListView Popup Window
 */
public class MessageActionPopup extends SimpleListPop<PopItem> implements SimpleListPop.Callback<PopItem> {
    private int position;
    private ImMessageBean message;

    public MessageActionPopup(Context context, ImMessageBean message, int position) {
        super(context);
        this.message = message;
        this.position = position;
        setCallback(this);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public BaseHolder createHolder(ViewGroup parent) {
        return new SimpleTextHolder(parent);
    }

    @Override
    public void onItemClick(int position, PopItem item) {
        // Dismisses first, so the action runs with the popup already closed. It receives the
        // stored this.position, not the index of the clicked row.
        dismiss();
        item.onClick(message, this.position);
    }
}
