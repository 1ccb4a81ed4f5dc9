/*
 * Wraps a response whose items are a list of ActivityItemsBean. Only getters are offered, so the
 * data stays as parsed.
 */
package com.lornetro.owner.ui.yiShare.bean;

import java.io.Serializable;
import java.util.List;

public class ActivityDataBean implements Serializable {
	private Response response;

	public Response getResponse() {
		return response;
	}

	public static class Response implements Serializable {
		private List<ActivityItemsBean> items;

		public List<ActivityItemsBean> getItems() {
			return items;
		}
	}
}
