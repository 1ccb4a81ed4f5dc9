/*
 * Home response carrying two separate lists of the same ListMapSecondBean type, listMapTrading and
 * listMapSecond, under one response. Each list is read on its own and may be null.
 */
package com.lornetro.owner.ui.yiShare.bean;

import java.io.Serializable;
import java.util.List;

public class YiShareHomeChangeBean implements Serializable {
	private String status;
	private ResponseBean response;

	public String getStatus() {
		return status;
	}

	public ResponseBean getResponse() {
		return response;
	}

	public static class ResponseBean implements Serializable {
		private List<ListMapSecondBean> listMapTrading;
		private List<ListMapSecondBean> listMapSecond;

		public List<ListMapSecondBean> getListMapTrading() {
			return listMapTrading;
		}

		public List<ListMapSecondBean> getListMapSecond() {
			return listMapSecond;
		}
	}
}
