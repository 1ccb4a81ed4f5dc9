/*
 * Holds a single data string, readable only through its getter.
 */
package com.lornetro.owner.ui.main.bean;

import java.io.Serializable;

public class QRcodeBean implements Serializable {
	private String data;

	public String getData() {
		return data;
	}
}
