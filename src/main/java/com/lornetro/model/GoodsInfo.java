package com.lornetro.model;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsInfo implements Serializable {
	public String status;
	public ArrayList<Goods> response;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public ArrayList<Goods> getResponse() {
		return response;
	}

	public void setResponse(ArrayList<Goods> response) {
		this.response = response;
	}
}
