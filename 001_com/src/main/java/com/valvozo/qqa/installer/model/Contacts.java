/*
 * Contact entry in an organization selection list, extending OrgChoseValue with phone, department,
 * position, company and selection-state fields. The constructor fixes its type to 2, and getTitle
 * builds a display title from the name and position and caches it. The checked, enable and founder
 * flags notify data-binding listeners only when their value changes. parent() reports companyId,
 * and parentPosition lives in this class's own field.
 */
package com.valvozo.qqa.installer.model;

import android.databinding.Bindable;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

public class Contacts extends OrgChoseValue {
	private String phone;
	private String path;
	private String departmentId;
	private Integer position;
	private String positionName;
	private String title;
	private int isHide;
	private boolean checked;
	private boolean enable = true;
	private boolean isFounderOrLogin = false;
	private boolean self = false;// 当前登录成员

	private boolean isItemFounderOrLogin = false;
	private Integer flag;
	private String companyId;
	/**
	 * A separate field from OrgChoseValue's parentPosition; the overrides below read and write
	 * only this one.
	 */
	private int parentPosition = -1;

	public Contacts(){
		super();
		// Type 2 is not 1, so hasFace falls through to its face and urls test for contacts.
		this.setType(2);
	}

	public String getDepartmentId() {
		return departmentId;
	}

	public void setDepartmentId(String departmentId) {
		this.departmentId = departmentId;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	@Bindable
	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public Integer getPosition() {

		return position;
	}

	/**
	 * Takes an int, but the field is a boxed Integer, so getPosition returns null until this is
	 * called.
	 */
	public void setPosition(int position) {
		this.position = position;
	}

	public String getPositionName() {
		return positionName;
	}

	public void setPositionName(String positionName) {
		this.positionName = positionName;
	}

	@Bindable
	public String getTitle() {
		// The title is built once and cached, so later changes to name, position or positionName
		// are not reflected; setTitle(null) makes the next call rebuild it. For example, name "Li"
		// with position 1 gives "Li(创始人)", and with positionName "经理" it gives "Li(经理)".
		if (this.title == null) {
			this.title = this.getName();
			if (this.title == null)
				this.title = "";
			// Position 1 takes precedence, so positionName is ignored whenever position is 1.
			if (this.position != null && this.position == 1) {
				//创始人
				this.title += "(创始人)";
			} else if (!TextUtils.isEmpty(positionName)) {


				this.title += "(" + this.positionName + ")";

			}
		}
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getIsHide() {
		return isHide;
	}

	public void setIsHide(int pos) {
		isHide = pos;
	}

	@Bindable
	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		// The equality guard means a repeated value fires no binding notification.
		if (this.checked != checked) {
			this.checked = checked;
			notifyPropertyChanged(8);
		}
	}

	public void toggle() {
		setChecked(!checked);
	}

	@JSONField(serialize = false, deserialize = false)
	public boolean showIcon() {
		// A null face also counts as showing the icon; only the exact string "-1" returns false.
		return !"-1".equals(getFace());
	}

	@Bindable
	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		if (this.enable != enable) {
			this.enable = enable;
			notifyPropertyChanged(16);
		}

	}

	public Integer getFlag() {
		return flag;
	}

	public void setFlag(Integer flag) {
		this.flag = flag;
	}

	public boolean isDelete() {
		// True only when flag is exactly 0; a null flag counts as not deleted.
		return flag != null && flag == 0;
	}

	@Override
	public String parent() {
		// Unlike the base class, which returns an empty string, the parent key here is companyId
		// and may be null.
		return companyId;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	@Bindable
	public boolean isFounderOrLogin() {
		return isFounderOrLogin;
	}

	public void setFounderOrLogin(boolean founderOrLogin) {
		if(isFounderOrLogin != founderOrLogin) {
			isFounderOrLogin = founderOrLogin;
			notifyPropertyChanged(20);
		}
	}

	@Bindable
	public boolean isSelf() {
		return self;
	}

	public void setSelf(boolean self) {
		// Unlike the other flag setters, this one sends no binding notification.
		this.self = self;
	}
	@Bindable
	public boolean isItemFounderOrLogin() {
		return isItemFounderOrLogin;
	}

	public void setItemFounderOrLogin(boolean itemFounderOrLogin) {
		if(isItemFounderOrLogin != itemFounderOrLogin) {
			isItemFounderOrLogin = itemFounderOrLogin;
			notifyPropertyChanged(26);
		}
	}

	@Override
	public void setParentPosition(int parentPosition) {
		this.parentPosition = parentPosition;
	}
	@Override
	public int getParentPosition() {
		return parentPosition;
	}

}
