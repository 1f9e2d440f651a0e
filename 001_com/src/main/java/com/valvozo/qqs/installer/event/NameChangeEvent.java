package com.valvozo.qqs.installer.event;

/** EventBus event: The user's name changed. */
public class NameChangeEvent {
}
