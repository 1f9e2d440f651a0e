/*
 * Base value for an organization selection entry, carrying id, name, face, urls, tag and an int
 * type, and acting as an observable adapter item. setName and setFace notify binding listeners,
 * and hasFace combines type, face and urls. createInstance makes a plain OrgChoseValue snapshot of
 * any entry, including a Contacts.
 */
package com.valvozo.qqa.installer.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.alibaba.fastjson.annotation.JSONField;
import com.valvozo.qqa.installer.adapter.AdapterItem;

public class OrgChoseValue extends BaseObservable implements AdapterItem,
		Cloneable {

	private String id;
	private String name;
	private String face;
	private String[] urls;
	private String tag;
	/**
	 * Excluded from fastjson both ways, so type never comes from JSON and must be set in code, as
	 * the Contacts constructor does.
	 */
	@JSONField(serialize = false, deserialize = false)
	private int type;

	/**
	 * transient keeps this list position out of Java serialization; it starts at -1.
	 */
	private transient int parentPosition = -1;

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Bindable
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
		// Notifies on every call, even when the name has not changed.
		notifyPropertyChanged(33);
	}

	@Bindable
	public String getFace() {
		return face;
	}

	public void setFace(String face) {
		this.face = face;
		notifyPropertyChanged(19);
	}

	@Override
	public int getType() {
		return type;
	}

	@Override
	public void setParentPosition(int parentPositon) {
		parentPosition = parentPositon;
	}

	public int getParentPosition() {
		return parentPosition;
	}

	public void setType(int type) {
		this.type = type;

	}

	@Override
	public String parent() {
		return "";
	}

	@Bindable
	public String[] getUrls() {
		return urls;
	}

	public void setUrls(String[] urls) {
		this.urls = urls;
	}

	public boolean hasFace() {
		// Type 1 always counts as having a face. Otherwise the result is false only when face is
		// exactly "-1" and urls is null or empty; for example, face "-1" with urls {"a"} gives
		// true.
		if (this.type == 1) {
			return true;
		}
		return !("-1".equals(face) && (urls == null || urls.length < 1));
	}

	public static OrgChoseValue createInstance(OrgChoseValue value) {
		// The copy is always a plain OrgChoseValue, so Contacts-only fields are lost except the
		// phone, which goes into tag. The source's own tag is not copied.
		OrgChoseValue orgChoseValue = new OrgChoseValue();
		orgChoseValue.setFace(value.getFace());
		orgChoseValue.setId(value.getId());
		orgChoseValue.setName(value.getName());
		if (value instanceof Contacts)
			orgChoseValue.setTag(((Contacts) value).getPhone());
		orgChoseValue.setType(value.getType());
		// setUrls stores the reference, so the copy shares the same array with the source.
		orgChoseValue.setUrls(value.getUrls());
		return orgChoseValue;

	}
}
