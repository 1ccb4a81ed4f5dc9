package com.lornetro.owner.ui.me.bean;

import java.io.Serializable;

public class FeedBackItemDeleteBean implements Serializable {
	private String status;
	private String errMsg;
	private String errCode;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	public String getErrCode() {
		return errCode;
	}

	public void setErrCode(String errCode) {
		this.errCode = errCode;
	}
}
