/*
 * Response model whose response holds listCollect, a list of ListMapSecondBean. It keeps no status
 * field, and both getters may return null.
 */
package com.lornetro.owner.ui.yiShare.bean;

import java.io.Serializable;
import java.util.List;

public class MyLinliChangeCollect implements Serializable {
	private Response response;

	public Response getResponse() {
		return response;
	}

	public static class Response implements Serializable {
		private List<ListMapSecondBean> listCollect;

		public List<ListMapSecondBean> getListCollect() {
			return listCollect;
		}
	}
}
