package com.lornetro.model;

import java.io.Serializable;
import java.util.List;

public class HomeCotentsBean implements Serializable {
	private String status;
	private List<com.lornetro.model.YytContentBean> response;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<com.lornetro.model.YytContentBean> getResponse() {
		return response;
	}

	public void setResponse(List<com.lornetro.model.YytContentBean> response) {
		this.response = response;
	}
}
