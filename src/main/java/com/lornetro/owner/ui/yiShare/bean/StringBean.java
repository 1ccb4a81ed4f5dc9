/*
 * Wraps one text string, set once by its only constructor.
 */
package com.lornetro.owner.ui.yiShare.bean;

import java.io.Serializable;

public class StringBean implements Serializable {
	private String text;

	public StringBean(String text) {
		this.text = text;
	}
}
