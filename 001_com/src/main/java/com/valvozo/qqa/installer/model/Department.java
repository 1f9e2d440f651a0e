package com.valvozo.qqa.installer.model;

import android.databinding.Bindable;

/** A department of the organisation tree (adapter item type 1); "active" marks a breadcrumb tab that can be opened. */
public class Department extends OrgChoseValue {
	private boolean active;

	public Department() {
		super();
		this.setType(1);
	}

	@Bindable
	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		if (this.active != active) {
			this.active = active;
			notifyPropertyChanged(2);
		}
	}
}
