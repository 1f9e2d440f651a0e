package com.valvozo.qqa.installer.model;

import android.databinding.Bindable;

/** A company of the organisation tree (adapter item type 5); "expand" tells whether its departments are shown. */
public class Company extends OrgChoseValue {
	private String creator;
	private boolean expand;

	public Company() {
		super();
		this.setType(5);
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	@Bindable
	public boolean isExpand() {
		return expand;
	}

	public void setExpand(boolean expand) {
		if (this.expand != expand) {
			this.expand = expand;
			notifyPropertyChanged(18);
		}
	}
}
