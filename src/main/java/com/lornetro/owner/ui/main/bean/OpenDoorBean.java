/*
 * Result holder with an int code and a boolean data flag, exposed only through getters.
 */
package com.lornetro.owner.ui.main.bean;

import java.io.Serializable;

public class OpenDoorBean implements Serializable {
	private int code;
	private boolean data;

	public int getCode() {
		return code;
	}

	public boolean isData() {
		return data;
	}
}
