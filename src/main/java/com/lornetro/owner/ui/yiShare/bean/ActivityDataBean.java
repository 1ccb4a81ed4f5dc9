package com.lornetro.owner.ui.yiShare.bean;

import java.io.Serializable;
import java.util.List;

public class ActivityDataBean implements Serializable {
	private Response response;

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
