package com.valvozo.qqa.installer.model;

import java.util.List;

/** One company of the user with its staff and departments (ResCompany.companyInfo). */
public class AppUserList {
	private String companyId;
	private String companyName;
	private String creator;
	private List<AddressBookData> employeeList;
	private List<DepartmentData> departmentList;

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public List<AddressBookData> getEmployeeList() {
		return employeeList;
	}

	public void setEmployeeList(List<AddressBookData> employeeList) {
		this.employeeList = employeeList;
	}

	public List<DepartmentData> getDepartmentList() {
		return departmentList;
	}

	public void setDepartmentList(List<DepartmentData> departmentList) {
		this.departmentList = departmentList;
	}
}
