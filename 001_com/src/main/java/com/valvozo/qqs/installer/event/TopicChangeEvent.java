package com.valvozo.qqs.installer.event;

/** EventBus event: A conversation was created, left or changed. */
public class TopicChangeEvent {
}
