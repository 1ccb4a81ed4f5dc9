package com.lornetro.owner.ui.main.bean;

import java.io.Serializable;

public class OpenDoorBean implements Serializable {
	private int code;
	private boolean data;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public boolean isData() {
		return data;
	}

	public void setData(boolean data) {
		this.data = data;
	}
}
