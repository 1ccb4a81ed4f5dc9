package com.lornetro.owner.ui.yiShare.yibean;

import java.io.Serializable;

/**
 * Serializable holder for a single text value, with a getter and a setter.
 */
public class FilteOneBean implements Serializable {
	private String text;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
