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
			private List<ResponseBean.TypeListBean.ChildBean> child;

			public String getParentGcName() {
				return parentGcName;
			}

			public void setParentGcName(String parentGcName) {
				this.parentGcName = parentGcName;
			}

			public List<ResponseBean.TypeListBean.ChildBean> getChild() {
				return child;
			}

			public void setChild(List<ResponseBean.TypeListBean.ChildBean> child) {
				this.child = child;
			}

			public static class ChildBean implements Serializable {
				private String gcName;
				private String gcIcon;
				private int gcId;
				private String parentId;

				public String getGcName() {
					return gcName;
				}

				public void setGcName(String gcName) {
					this.gcName = gcName;
				}

				public String getGcIcon() {
					return gcIcon;
				}

				public void setGcIcon(String gcIcon) {
					this.gcIcon = gcIcon;
				}

				public int getGcId() {
					return gcId;
				}

				public void setGcId(int gcId) {
					this.gcId = gcId;
				}

				public String getParentId() {
					return parentId;
				}

				public void setParentId(String parentId) {
					this.parentId = parentId;
				}
			}
		}
	}
}
