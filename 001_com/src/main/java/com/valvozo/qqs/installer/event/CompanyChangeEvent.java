package com.valvozo.qqs.installer.event;

/** EventBus event: The current company or its data changed (push ask 59, company switch). */
public class CompanyChangeEvent {
}
