/*
 * Holds the result of an owner-authentication request: an int code and a message.
 */
package com.lornetro.model;

import java.io.Serializable;

public class AuthOwenerResult implements Serializable {
	private int result;
	private String msg;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
