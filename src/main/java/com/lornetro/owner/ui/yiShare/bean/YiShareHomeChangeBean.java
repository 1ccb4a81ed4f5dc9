package com.lornetro.owner.ui.yiShare.bean;

import java.io.Serializable;
import java.util.List;

public class YiShareHomeChangeBean implements Serializable {
	private String status;
	private YiShareHomeChangeBean.ResponseBean response;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public YiShareHomeChangeBean.ResponseBean getResponse() {
		return response;
	}

	public void setResponse(YiShareHomeChangeBean.ResponseBean response) {
		this.response = response;
	}

	public static class ResponseBean implements Serializable {
		private List<ListMapSecondBean> listMapTrading;
		private List<ListMapSecondBean> listMapSecond;

		public List<ListMapSecondBean> getListMapTrading() {
			return listMapTrading;
		}

		public void setListMapTrading(List<ListMapSecondBean> listMapTrading) {
			this.listMapTrading = listMapTrading;
		}

		public List<ListMapSecondBean> getListMapSecond() {
			return listMapSecond;
		}

		public void setListMapSecond(List<ListMapSecondBean> listMapSecond) {
			this.listMapSecond = listMapSecond;
		}
	}
}
