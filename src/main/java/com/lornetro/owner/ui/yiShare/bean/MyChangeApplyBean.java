/*
 * The outer class and ResponseBean hold no fields and only nest ListBean, which carries a list of
 * file strings, a title and a dealStatus through getters.
 */
package com.lornetro.owner.ui.yiShare.bean;

import java.io.Serializable;
import java.util.List;

public class MyChangeApplyBean implements Serializable {
	public static class ResponseBean implements Serializable {
		public static class ListBean implements Serializable {
			private List<String> listFile;
			private String title;
			private String dealStatus;

			public List<String> getListFile() {
				return listFile;
			}

			public String getTitle() {
				return title;
			}

			public String getDealStatus() {
				return dealStatus;
			}
		}
	}
}
