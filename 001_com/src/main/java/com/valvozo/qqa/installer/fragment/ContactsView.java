package com.valvozo.qqa.installer.fragment;

/** The callback a company/contacts tab hands to its binding (FragmentContactsBinding.setView). */
public interface ContactsView {
}
