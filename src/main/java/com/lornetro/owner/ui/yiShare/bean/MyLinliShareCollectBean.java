/*
 * Same shape as LinLiShareListBean: a response containing a list of ShareItmsBean named itms, read
 * through getters only.
 */
package com.lornetro.owner.ui.yiShare.bean;

import java.io.Serializable;
import java.util.List;

public class MyLinliShareCollectBean implements Serializable {
	private Response response;

	public Response getResponse() {
		return response;
	}

	public static class Response implements Serializable {
		private List<ShareItmsBean> itms;

		public List<ShareItmsBean> getItms() {
			return itms;
		}
	}
}
