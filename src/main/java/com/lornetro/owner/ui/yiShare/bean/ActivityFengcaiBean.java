package com.lornetro.owner.ui.yiShare.bean;

import java.io.Serializable;
import java.util.List;

public class ActivityFengcaiBean implements Serializable {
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
		private List<ActivityFengcaiBean.ResponseBean.ItemsBean> items;

		public List<ActivityFengcaiBean.ResponseBean.ItemsBean> getItems() {
			return items;
		}

		public void setItems(List<ActivityFengcaiBean.ResponseBean.ItemsBean> items) {
			this.items = items;
		}

		public static class ItemsBean implements Serializable {
			private String isCollection;
			private List<ActivityFengcaiBean.ResponseBean.ItemsBean.FileListBean> fileList;
			private String activityName;
			private String updateTime;
			private String summary;

			public String getIsCollection() {
				return isCollection;
			}

			public void setIsCollection(String isCollection) {
				this.isCollection = isCollection;
			}

			public List<ActivityFengcaiBean.ResponseBean.ItemsBean.FileListBean> getFileList() {
				return fileList;
			}

			public void setFileList(List<ActivityFengcaiBean.ResponseBean.ItemsBean.FileListBean> fileList) {
				this.fileList = fileList;
			}

			public String getActivityName() {
				return activityName;
			}

			public void setActivityName(String activityName) {
				this.activityName = activityName;
			}

			public String getUpdateTime() {
				return updateTime;
			}

			public void setUpdateTime(String updateTime) {
				this.updateTime = updateTime;
			}

			public String getSummary() {
				return summary;
			}

			public void setSummary(String summary) {
				this.summary = summary;
			}

			public static class FileListBean implements Serializable {
				private int fileType;
				private String filePath;
				private String title;

				public int getFileType() {
					return fileType;
				}

				public void setFileType(int fileType) {
					this.fileType = fileType;
				}

				public String getFilePath() {
					return filePath;
				}

				public void setFilePath(String filePath) {
					this.filePath = filePath;
				}

				public String getTitle() {
					return title;
				}

				public void setTitle(String title) {
					this.title = title;
				}
			}
		}
	}
}
