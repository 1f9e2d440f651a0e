package com.valvozo.qqa.anfang.bean;

import android.databinding.Bindable;

import com.valvozo.qqa.installer.model.OrgChoseValue;

/** An IM group offered by the share picker (adapter item type 4): id is the topic id, urls the member faces. */
public class ImTopicBean extends OrgChoseValue {
	private boolean checked;

	public ImTopicBean() {
		super();
		this.setType(4);
	}

	@Bindable
	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		if (this.checked != checked) {
			this.checked = checked;
			notifyPropertyChanged(8);
		}
	}
}
