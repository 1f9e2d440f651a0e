package com.valvozo.qqa.installer.model;

import android.databinding.Bindable;

/**
 * A department of the organisation tree (adapter item type 1), read from the local table department.
 * path is the chain of ids from the top department ("1,5,9,"); "active" marks a breadcrumb tab that can be opened.
 */
public class Department extends OrgChoseValue {
	private String pid;
	private String path;
	private String companyId;
	private String companyName;
	private int count;
	private int chatIncludeChild;
	private boolean hasChild;
	private boolean checked;
	private boolean active;

	public Department() {
		super();
		this.setType(1);
	}

	@Bindable
	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	@Bindable
	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
		notifyPropertyChanged(11);
	}

	@Bindable
	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
		notifyPropertyChanged(12);
	}

	@Bindable
	public int getChatIncludeChild() {
		return chatIncludeChild;
	}

	public void setChatIncludeChild(int chatIncludeChild) {
		this.chatIncludeChild = chatIncludeChild;
	}

	@Bindable
	public boolean isHasChild() {
		return hasChild;
	}

	public void setHasChild(boolean hasChild) {
		this.hasChild = hasChild;
		notifyPropertyChanged(21);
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

	/** In the company tree a department hangs under its company. */
	@Override
	public String parent() {
		return companyId;
	}
}
