package com.valvozo.qqa.installer.model;

/** A department as userCompanyDepartmentList.json answers it (parentId null or "0" for a top department). */
public class DepartmentData {
	private String id;
	private String name;
	private String parentId;
	private int chatIncludeChild;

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

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public int getChatIncludeChild() {
		return chatIncludeChild;
	}

	public void setChatIncludeChild(int chatIncludeChild) {
		this.chatIncludeChild = chatIncludeChild;
	}
}
