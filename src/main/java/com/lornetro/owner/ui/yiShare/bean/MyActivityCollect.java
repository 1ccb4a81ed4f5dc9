package com.lornetro.owner.ui.yiShare.bean;

import java.io.Serializable;
import java.util.List;

public class MyActivityCollect implements Serializable {
	private String status;
	private Response response;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Response getResponse() {
		return response;
	}

	public void setResponse(Response response) {
		this.response = response;
	}

	public static class Response implements Serializable {
		private List<ActivityItemsBean> items;

		public List<ActivityItemsBean> getItems() {
			return items;
		}

		public void setItems(List<ActivityItemsBean> items) {
			this.items = items;
		}
	}
}
