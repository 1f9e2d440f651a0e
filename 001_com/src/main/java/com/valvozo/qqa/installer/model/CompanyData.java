package com.valvozo.qqa.installer.model;

/** One of the user's companies, as company/list.json answers it. */
public class CompanyData {
	private String id;
	private String name;
	private String creator;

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

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}
}
