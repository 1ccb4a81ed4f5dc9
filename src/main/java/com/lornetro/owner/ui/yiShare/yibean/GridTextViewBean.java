/*
 * Serializable holder for a grid cell's text and its selected flag, plus a poisition value that
 * can be set.
 */
package com.lornetro.owner.ui.yiShare.yibean;

import java.io.Serializable;

public class GridTextViewBean implements Serializable {
	private String text;
	private boolean select;
	private int poisition;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	public void setPoisition(int poisition) {
		this.poisition = poisition;
	}
}
