/*
 * Read-only status, errCode and errMsg trio: only getters exist, so the fields are filled by
 * reflection-based mapping or deserialization.
 */
package com.lornetro.model;

import java.io.Serializable;

public class HasOrderBean implements Serializable {
	private String status;
	private String errCode;
	private String errMsg;

	public String getStatus() {
		return status;
	}

	public String getErrCode() {
		return errCode;
	}

	public String getErrMsg() {
		return errMsg;
	}
}
