/*
 * Models a response holding a status string and a list of entries, each with a name, a pId and a
 * selection flag. select is the only field with a setter, so a screen can mark which entry is
 * chosen after the data has been read.
 */
package com.lornetro.owner.ui.shoppingmall.bean;

import java.io.Serializable;
import java.util.List;

public class LeftCategoryBean implements Serializable {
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
			private String name;
			private boolean select;
			private int pId;

			public String getName() {
				return name;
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
		}
	}
}
