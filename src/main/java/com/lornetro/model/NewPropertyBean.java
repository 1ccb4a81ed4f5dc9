/*
 * Read-only result holding a status string, a boolean response that defaults to false, and an
 * error message.
 */
package com.lornetro.model;

import java.io.Serializable;

public class NewPropertyBean implements Serializable {
	private String status;
	private boolean response;
	private String errMsg;

	public String getStatus() {
		return status;
	}

	public boolean isResponse() {
		return response;
	}

	public String getErrMsg() {
		return errMsg;
	}
}
