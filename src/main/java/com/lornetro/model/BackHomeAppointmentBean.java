package com.lornetro.model;

import java.io.Serializable;
import java.util.List;

public class BackHomeAppointmentBean implements Serializable {
	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public static class Data implements Serializable {
		private UserAuthInfo userAuthInfo;
		private List<ProjectList> projectList;
		private List<OutDateSelectList> outDateSelectList;
		private String phone;

		public UserAuthInfo getUserAuthInfo() {
			return userAuthInfo;
		}

		public void setUserAuthInfo(UserAuthInfo userAuthInfo) {
			this.userAuthInfo = userAuthInfo;
		}

		public List<ProjectList> getProjectList() {
			return projectList;
		}

		public void setProjectList(List<ProjectList> projectList) {
			this.projectList = projectList;
		}

		public List<OutDateSelectList> getOutDateSelectList() {
			return outDateSelectList;
		}

		public void setOutDateSelectList(List<OutDateSelectList> outDateSelectList) {
			this.outDateSelectList = outDateSelectList;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public static class UserAuthInfo implements Serializable {
			private String reg_name;
			private String reg_number;
			private String address;

			public String getReg_name() {
				return reg_name;
			}

			public void setReg_name(String reg_name) {
				this.reg_name = reg_name;
			}

			public String getReg_number() {
				return reg_number;
			}

			public void setReg_number(String reg_number) {
				this.reg_number = reg_number;
			}

			public String getAddress() {
				return address;
			}

			public void setAddress(String address) {
				this.address = address;
			}
		}

		public static class ProjectList implements Serializable {
			private String projectName;
			private String projectId;

			public String getProjectName() {
				return projectName;
			}

			public void setProjectName(String projectName) {
				this.projectName = projectName;
			}

			public String getProjectId() {
				return projectId;
			}

			public void setProjectId(String projectId) {
				this.projectId = projectId;
			}
		}

		public static class OutDateSelectList implements Serializable {
			private String weekString;
			private String dateString;
			private String isEnable_upperHalf;
			private String isEnable_lowerHalf;

			public String getWeekString() {
				return weekString;
			}

			public void setWeekString(String weekString) {
				this.weekString = weekString;
			}

			public String getDateString() {
				return dateString;
			}

			public void setDateString(String dateString) {
				this.dateString = dateString;
			}

			public String getIsEnable_upperHalf() {
				return isEnable_upperHalf;
			}

			public void setIsEnable_upperHalf(String isEnable_upperHalf) {
				this.isEnable_upperHalf = isEnable_upperHalf;
			}

			public String getIsEnable_lowerHalf() {
				return isEnable_lowerHalf;
			}

			public void setIsEnable_lowerHalf(String isEnable_lowerHalf) {
				this.isEnable_lowerHalf = isEnable_lowerHalf;
			}
		}
	}
}
