/*
 * Holds three string fields (status, error message and error code), exposed through getters with
 * no setters.
 */
package com.lornetro.owner.ui.me.bean;

import java.io.Serializable;

public class FeedBackItemDeleteBean implements Serializable {
	private String status;
	private String errMsg;
	private String errCode;

	public String getStatus() {
		return status;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public String getErrCode() {
		return errCode;
	}
}
