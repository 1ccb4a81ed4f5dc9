/*
 * Filter response in which response is a list, not a single object, of sections, each with a name,
 * a code and an id.
 */
package com.lornetro.owner.ui.yiShare.bean;

import java.io.Serializable;
import java.util.List;

public class YiShareFilterBean implements Serializable {
	private String status;
	private List<ResponseBean> response;

	public String getStatus() {
		return status;
	}

	public List<ResponseBean> getResponse() {
		return response;
	}

	public static class ResponseBean implements Serializable {
		private String sectionName;
		private String sectionCode;
		/**
		 * id is an int, so a missing value reads as 0 rather than null.
		 */
		private int id;

		public String getSectionName() {
			return sectionName;
		}

		public String getSectionCode() {
			return sectionCode;
		}

		public int getId() {
			return id;
		}
	}
}
