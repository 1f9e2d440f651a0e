/*
 * Holds a companyId string together with a list of AuthorityEditBean entries, so both travel as
 * one object through plain getters and setters.
 */
package com.valvozo.qqa.installer.model;

import java.util.List;

public class AuthorityEditBeanV20 {

	private String companyId;
	private List<AuthorityEditBean> list;

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public List<AuthorityEditBean> getList() {
		return list;
	}

	public void setList(List<AuthorityEditBean> list) {
		this.list = list;
	}
}
