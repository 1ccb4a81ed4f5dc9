package com.lornetro.model;

import java.io.Serializable;

public class CouponsVritula implements Serializable {
	public String code;
	public String message;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
