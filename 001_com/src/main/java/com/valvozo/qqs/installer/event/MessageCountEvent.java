package com.valvozo.qqs.installer.event;

/** EventBus event: the total of unread messages, for the messages tab badge. */
public class MessageCountEvent {
    private final int count;

    public MessageCountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
