package com.lornetro.owner.ui.shoppingmall.bean;

import java.io.Serializable;
import java.util.List;

public class LeftCategoryBean implements Serializable {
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
		private List<LeftCategoryBean.ResponseBean.TypeListBean> typeList;

		public List<LeftCategoryBean.ResponseBean.TypeListBean> getTypeList() {
			return typeList;
		}

		public void setTypeList(List<LeftCategoryBean.ResponseBean.TypeListBean> typeList) {
			this.typeList = typeList;
		}

		public static class TypeListBean implements Serializable {
			private String name;
			private boolean select;
			private int pId;

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}

			public boolean isSelect() {
				return select;
			}

			public void setSelect(boolean select) {
				this.select = select;
			}

			public int getpId() {
				return pId;
			}

			public void setpId(int pId) {
				this.pId = pId;
			}
		}
	}
}
