/*
 * Holds the companyInfo list of AppUserList entries; it is typed as ArrayList, so callers must
 * pass that concrete class.
 */
package com.valvozo.qqa.installer.model;

import java.util.ArrayList;

public class ResCompany {
	private ArrayList<AppUserList> companyInfo;

	public ArrayList<AppUserList> getCompanyInfo() {
		return companyInfo;
	}

	public void setCompanyInfo(ArrayList<AppUserList> companyInfo) {
		this.companyInfo = companyInfo;
	}
}
