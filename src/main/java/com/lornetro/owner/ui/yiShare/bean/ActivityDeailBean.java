/*
 * Models the detail response for a community activity as a list of items. Each item has its name,
 * description, start, end and close times, address, contacts, funds, like count and attached
 * files. The flags isCollection, isLike and isRegistration, and activityState, arrive as strings
 * rather than booleans or numbers, so callers compare text values. likeNumbers is the only numeric
 * field, and topNumber stays a string.
 */
package com.lornetro.owner.ui.yiShare.bean;

import java.io.Serializable;
import java.util.List;

public class ActivityDeailBean implements Serializable {
	private ResponseBean response;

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
			 * Attached files of the activity; each gives an int fileType and a filePath string.
			 */
			private List<FileListBean> fileList;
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

			public List<FileListBean> getFileList() {
				return fileList;
			}

			public String getIsCollection() {
				return isCollection;
			}

			public String getIsLike() {
				return isLike;
			}

			public int getLikeNumbers() {
				return likeNumbers;
			}

			public String getIsRegistration() {
				return isRegistration;
			}

			public String getActivityState() {
				return activityState;
			}

			public String getActivityDescription() {
				return activityDescription;
			}

			public String getActivityStartTime() {
				return activityStartTime;
			}

			public String getActivityEndTime() {
				return activityEndTime;
			}

			public String getActivityAddress() {
				return activityAddress;
			}

			public String getTopNumber() {
				return topNumber;
			}

			public String getContacts() {
				return contacts;
			}

			public String getContactNumber() {
				return contactNumber;
			}

			public String getActivityFunds() {
				return activityFunds;
			}

			public String getActivityCloseTime() {
				return activityCloseTime;
			}

			public String getActivityName() {
				return activityName;
			}

			/**
			 * One attached file: its type as an int and its path as text.
			 */
			public static class FileListBean implements Serializable {
				private int fileType;
				private String filePath;

				public int getFileType() {
					return fileType;
				}

				public String getFilePath() {
					return filePath;
				}
			}
		}
	}
}
