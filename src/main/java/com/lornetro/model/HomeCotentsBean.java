package com.lornetro.model;

import java.io.Serializable;

public class HomeCotentsBean implements Serializable {
	private String status;
	private String response;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getResponse() {
		return response;
	}

	public void setResponse(String response) {
		this.response = response;
	}
}
