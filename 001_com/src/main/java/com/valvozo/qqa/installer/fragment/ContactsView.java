package com.valvozo.qqa.installer.fragment;

/** The company/contacts tab as its binding and loaders see it (FragmentContactsBinding.setView). */
public interface ContactsView {
	void onDataLoaded();

	void onDataFailed();

	default void hideProgress() {
	}
}
