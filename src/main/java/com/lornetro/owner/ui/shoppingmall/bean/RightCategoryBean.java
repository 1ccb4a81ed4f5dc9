/*
 * Models a category response as a status string and a list of groups, each group carrying a
 * parentGcName and a list of child categories. A child holds gcName, gcIcon, an int gcId and
 * parentId as a string. CategoryIconAdapter shows the name and icon and converts gcId and parentId
 * to ints when a cell is tapped; a non-numeric parentId becomes 0.
 */
package com.lornetro.owner.ui.shoppingmall.bean;

import java.io.Serializable;
import java.util.List;

public class RightCategoryBean implements Serializable {
	private String status;
	private ResponseBean response;

	public String getStatus() {
		return status;
	}

	public ResponseBean getResponse() {
		return response;
	}

	public static class ResponseBean implements Serializable {
		private List<TypeListBean> typeList;

		public List<TypeListBean> getTypeList() {
			return typeList;
		}

		public static class TypeListBean implements Serializable {
			private String parentGcName;
			private List<ResponseBean.TypeListBean.ChildBean> child;

			public String getParentGcName() {
				return parentGcName;
			}

			public List<ResponseBean.TypeListBean.ChildBean> getChild() {
				return child;
			}

			public static class ChildBean implements Serializable {
				private String gcName;
				private String gcIcon;
				private int gcId;
				private String parentId;

				public String getGcName() {
					return gcName;
				}

				public String getGcIcon() {
					return gcIcon;
				}

				public int getGcId() {
					return gcId;
				}

				public String getParentId() {
					return parentId;
				}
			}
		}
	}
}
