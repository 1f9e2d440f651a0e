package com.valvozo.qqa.installer.model;

/** A company of the organisation tree (adapter item type 5). */
public class Company extends OrgChoseValue {

	public Company() {
		super();
		this.setType(5);
	}
}
