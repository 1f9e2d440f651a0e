/*
 * List entry whose name is fixed at construction and whose icon value is always 0; subclasses
 * supply onClick, which receives an ImMessageBean and a position.
 */
package com.valvozo.qqa.installer.model;

import com.valvozo.im.models.ImMessageBean;
import com.valvozo.qqa.installer.holder.ListItem;

public abstract class PopItem implements ListItem {
	
	private String itemName;
	
	public PopItem(String itemName){
		this.itemName = itemName;
	}

	@Override
	public String getItemName() {
		return this.itemName;
	}

	@Override
	public int getItemIcon() {
		return 0;
	}
	
	/**
	 * Each subclass defines what happens for the given message bean and list position.
	 */
	public abstract void onClick(ImMessageBean bean,int position);

}
