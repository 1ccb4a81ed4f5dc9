/*
 * Read-only response model: a status string and a response holding a list of activity items, and
 * each item holds its own list of files. Every field has only a getter, with no setter or
 * constructor, so values arrive only through serialization or reflection, and any getter, the
 * lists included, can return null.
 */
package com.lornetro.owner.ui.yiShare.bean;

import java.io.Serializable;
import java.util.List;

public class ActivityFengcaiBean implements Serializable {
	private String status;
	private ResponseBean response;

	public String getStatus() {
		return status;
	}

	public ResponseBean getResponse() {
		return response;
	}

	public static class ResponseBean implements Serializable {
		private List<ItemsBean> items;

		public List<ItemsBean> getItems() {
			return items;
		}

		public static class ItemsBean implements Serializable {
			/**
			 * isCollection is kept as text rather than a boolean, so callers compare strings.
			 */
			private String isCollection;
			private List<FileListBean> fileList;
			private String activityName;
			private String updateTime;
			private String summary;

			public String getIsCollection() {
				return isCollection;
			}

			public List<FileListBean> getFileList() {
				return fileList;
			}

			public String getActivityName() {
				return activityName;
			}

			public String getUpdateTime() {
				return updateTime;
			}

			public String getSummary() {
				return summary;
			}

			public static class FileListBean implements Serializable {
				/**
				 * fileType is an int, so an absent value reads as 0 rather than null.
				 */
				private int fileType;
				private String filePath;
				private String title;

				public int getFileType() {
					return fileType;
				}

				public String getFilePath() {
					return filePath;
				}

				public String getTitle() {
					return title;
				}
			}
		}
	}
}
