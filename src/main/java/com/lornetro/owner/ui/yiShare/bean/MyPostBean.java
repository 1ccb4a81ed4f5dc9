package com.lornetro.owner.ui.yiShare.bean;

import java.io.Serializable;
import java.util.List;

public class MyPostBean implements Serializable {
	private String status;
	private MyPostBean.ResponseBean response;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public MyPostBean.ResponseBean getResponse() {
		return response;
	}

	public void setResponse(MyPostBean.ResponseBean response) {
		this.response = response;
	}

	public static class ResponseBean implements Serializable {
		private List<ListMapSecondBean> listMapSecond;

		public List<ListMapSecondBean> getListMapSecond() {
			return listMapSecond;
		}

		public void setListMapSecond(List<ListMapSecondBean> listMapSecond) {
			this.listMapSecond = listMapSecond;
		}
	}
}
