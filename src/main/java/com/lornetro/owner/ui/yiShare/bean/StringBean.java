package com.lornetro.owner.ui.yiShare.bean;

import java.io.Serializable;

public class StringBean implements Serializable {
	private String text;

	public StringBean(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
