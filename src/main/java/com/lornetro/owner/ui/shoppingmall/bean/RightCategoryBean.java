package com.lornetro.owner.ui.shoppingmall.bean;

import java.io.Serializable;
import java.util.List;

public class RightCategoryBean implements Serializable {
	private String status;
	private ResponseBean response;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public ResponseBean getResponse() {
		return response;
	}

	public void setResponse(ResponseBean response) {
		this.response = response;
	}

	public static class ResponseBean implements Serializable {
		private List<RightCategoryBean.ResponseBean.TypeListBean> typeList;

		public List<RightCategoryBean.ResponseBean.TypeListBean> getTypeList() {
			return typeList;
		}

		public void setTypeList(List<RightCategoryBean.ResponseBean.TypeListBean> typeList) {
			this.typeList = typeList;
		}

		public static class TypeListBean implements Serializable {
			private String parentGcName;
			private String child;

			public String getParentGcName() {
				return parentGcName;
			}

			public void setParentGcName(String parentGcName) {
				this.parentGcName = parentGcName;
			}

			public String getChild() {
				return child;
			}

			public void setChild(String child) {
				this.child = child;
			}
		}
	}
}
