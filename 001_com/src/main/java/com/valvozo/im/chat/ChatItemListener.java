/*
 * Callbacks a chat row fires for row taps, sub-view taps, send, retry and long presses on a
 * message.
 */
package com.valvozo.im.chat;

import android.view.View;

public interface ChatItemListener<T> {

    void onItemClick(T message);

    void onItemViewClick(View view, T message);

    void onSendClick(T message);

    void onRetryClick(T message);

    void onItemLongClick(T message);

}
