/*
 * One history entry made of a text, a cagtroy string and an int type; the no-argument constructor
 * leaves both strings null and type 0.
 */
package com.lornetro.owner.ui.yiShare.bean;

import java.io.Serializable;

public class HistoryBean implements Serializable {
	private String cagtroy;
	private String text;
	private int type;

	public HistoryBean() {
	}

	/**
	 * Arguments come in the order text, cagtroy, type, which differs from the field order above.
	 */
	public HistoryBean(String text, String cagtroy, int type) {
		this.text = text;
		this.cagtroy = cagtroy;
		this.type = type;
	}

	public String getCagtroy() {
		return cagtroy;
	}

	public String getText() {
		return text;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
