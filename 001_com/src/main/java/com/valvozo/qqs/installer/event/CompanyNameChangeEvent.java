package com.valvozo.qqs.installer.event;

/** EventBus event: The user's company name may have changed (after the wallet page). */
public class CompanyNameChangeEvent {
}
