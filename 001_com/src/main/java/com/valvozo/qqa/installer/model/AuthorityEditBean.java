package com.valvozo.qqa.installer.model;

/** One permission of the user in a company: value is the permission key, hasPermission whether it is granted. */
public class AuthorityEditBean {
	private String id;
	private String name;
	private String value;
	public boolean hasPermission;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public boolean isHasPermission() {
		return hasPermission;
	}

	public void setHasPermission(boolean hasPermission) {
		this.hasPermission = hasPermission;
	}
}
