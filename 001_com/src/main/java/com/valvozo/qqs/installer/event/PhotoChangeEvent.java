package com.valvozo.qqs.installer.event;

/** EventBus event: The user's photo changed. */
public class PhotoChangeEvent {
}
