/*
 * Wraps a single int display value with a getter and setter.
 */
package com.valvozo.qqa.installer.model;

public class MenuDisplay {
	private int display;

	public int getDisplay() {
		return display;
	}

	public void setDisplay(int display) {
		this.display = display;
	}
}
