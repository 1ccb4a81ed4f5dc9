package com.lornetro.owner.ui.yiShare.bean;

import java.io.Serializable;

public class ResponceBean implements Serializable {
	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
