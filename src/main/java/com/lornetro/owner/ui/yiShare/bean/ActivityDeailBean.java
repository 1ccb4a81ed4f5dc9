package com.lornetro.owner.ui.yiShare.bean;

import java.io.Serializable;
import java.util.List;

public class ActivityDeailBean implements Serializable {
	private ResponseBean response;

	public ResponseBean getResponse() {
		return response;
	}

	public void setResponse(ResponseBean response) {
		this.response = response;
	}

	public static class ResponseBean implements Serializable {
		private List<ActivityDeailBean.ResponseBean.ItemsBean> items;

		public List<ActivityDeailBean.ResponseBean.ItemsBean> getItems() {
			return items;
		}

		public void setItems(List<ActivityDeailBean.ResponseBean.ItemsBean> items) {
			this.items = items;
		}

		public static class ItemsBean implements Serializable {
			private List<ActivityDeailBean.ResponseBean.ItemsBean.FileListBean> fileList;
			private String isCollection;
			private String isLike;
			private int likeNumbers;
			private String isRegistration;
			private String activityState;
			private String activityDescription;
			private String activityStartTime;
			private String activityEndTime;
			private String activityAddress;
			private String topNumber;
			private String contacts;
			private String contactNumber;
			private String activityFunds;
			private String activityCloseTime;
			private String activityName;

			public List<ActivityDeailBean.ResponseBean.ItemsBean.FileListBean> getFileList() {
				return fileList;
			}

			public void setFileList(List<ActivityDeailBean.ResponseBean.ItemsBean.FileListBean> fileList) {
				this.fileList = fileList;
			}

			public String getIsCollection() {
				return isCollection;
			}

			public void setIsCollection(String isCollection) {
				this.isCollection = isCollection;
			}

			public String getIsLike() {
				return isLike;
			}

			public void setIsLike(String isLike) {
				this.isLike = isLike;
			}

			public int getLikeNumbers() {
				return likeNumbers;
			}

			public void setLikeNumbers(int likeNumbers) {
				this.likeNumbers = likeNumbers;
			}

			public String getIsRegistration() {
				return isRegistration;
			}

			public void setIsRegistration(String isRegistration) {
				this.isRegistration = isRegistration;
			}

			public String getActivityState() {
				return activityState;
			}

			public void setActivityState(String activityState) {
				this.activityState = activityState;
			}

			public String getActivityDescription() {
				return activityDescription;
			}

			public void setActivityDescription(String activityDescription) {
				this.activityDescription = activityDescription;
			}

			public String getActivityStartTime() {
				return activityStartTime;
			}

			public void setActivityStartTime(String activityStartTime) {
				this.activityStartTime = activityStartTime;
			}

			public String getActivityEndTime() {
				return activityEndTime;
			}

			public void setActivityEndTime(String activityEndTime) {
				this.activityEndTime = activityEndTime;
			}

			public String getActivityAddress() {
				return activityAddress;
			}

			public void setActivityAddress(String activityAddress) {
				this.activityAddress = activityAddress;
			}

			public String getTopNumber() {
				return topNumber;
			}

			public void setTopNumber(String topNumber) {
				this.topNumber = topNumber;
			}

			public String getContacts() {
				return contacts;
			}

			public void setContacts(String contacts) {
				this.contacts = contacts;
			}

			public String getContactNumber() {
				return contactNumber;
			}

			public void setContactNumber(String contactNumber) {
				this.contactNumber = contactNumber;
			}

			public String getActivityFunds() {
				return activityFunds;
			}

			public void setActivityFunds(String activityFunds) {
				this.activityFunds = activityFunds;
			}

			public String getActivityCloseTime() {
				return activityCloseTime;
			}

			public void setActivityCloseTime(String activityCloseTime) {
				this.activityCloseTime = activityCloseTime;
			}

			public String getActivityName() {
				return activityName;
			}

			public void setActivityName(String activityName) {
				this.activityName = activityName;
			}

			public static class FileListBean implements Serializable {
				private int fileType;
				private String filePath;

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
			}
		}
	}
}
