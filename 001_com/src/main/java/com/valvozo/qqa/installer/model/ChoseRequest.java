/*
 * Carries the parameters of a selection request: the candidate Contacts list, a type string,
 * single-selection and self-inclusion flags, a callBack string, a title and the chose and unchose
 * strings. The type string is compared against the class constants by isDepartment and isCustomer.
 * Every other member is a plain getter or setter, so nothing checks the fields against each other.
 */
package com.valvozo.qqa.installer.model;

import java.util.List;

public class ChoseRequest {
	/**
	 * isDepartment and isCustomer read these constants; no check method reads TYPE_STAFF.
	 */
	public final static transient String TYPE_DEPARTMENT = "DEPARTMENT";
	public final static transient String TYPE_CUSTOMER = "CUSTOMER";
	public final static transient String TYPE_STAFF = "TYPE_STAFF";
	private List<Contacts> data;
	private String type;
	private boolean isSingle;
	private boolean isContainSelf;// 列表选在中，是否包含自己
	private String callBack;
	private String title;
	private String chose;
	private String unchose;
	private Boolean checkChose;// 终止加载子部门时，是否已选中父部门的状态

	public final boolean isDepartment() {
		// The constant is the receiver, so a null type yields false instead of throwing.
		return TYPE_DEPARTMENT.equals(type);
	}

	public final boolean isCustomer() {
		return TYPE_CUSTOMER.equals(type);
	}

	public List<Contacts> getData() {
		return data;
	}

	public void setData(List<Contacts> data) {
		this.data = data;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean isSingle() {
		return isSingle;
	}

	public void setSingle(boolean single) {
		isSingle = single;
	}

	public String getCallBack() {
		return callBack;
	}

	public void setCallBack(String callBack) {
		this.callBack = callBack;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getChose() {
		return chose;
	}

	public void setChose(String chose) {
		this.chose = chose;
	}

	/**
	 * May return null when it was never set, because the field is a boxed Boolean; unboxing the
	 * result directly would then throw.
	 */
	public Boolean getCheckChose() {
		return checkChose;
	}

	public void setCheckChose(Boolean checkChose) {
		this.checkChose = checkChose;
	}

	public boolean isContainSelf() {
		return isContainSelf;
	}

	public void setContainSelf(boolean containSelf) {
		isContainSelf = containSelf;
	}

	public String getUnchose() {
		return unchose;
	}

	public void setUnchose(String unchose) {
		this.unchose = unchose;
	}
}
