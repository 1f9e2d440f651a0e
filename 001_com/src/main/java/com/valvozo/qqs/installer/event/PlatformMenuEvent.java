package com.valvozo.qqs.installer.event;

/** EventBus event: The work platform menus changed (push ask 67). */
public class PlatformMenuEvent {
}
