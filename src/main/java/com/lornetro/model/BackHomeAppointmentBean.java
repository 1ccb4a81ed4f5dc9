/*
 * Mirrors an appointment-page response. Data holds the user's registration details, the projects
 * to choose from, the phone number and a list of selectable days. Each day carries week and date
 * labels and two separate enable flags. Every nested class has getters only, so its fields are
 * filled from outside, for example by a reflection-based JSON mapper.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.util.List;

public class BackHomeAppointmentBean implements Serializable {
	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data implements Serializable {
		private UserAuthInfo userAuthInfo;
		private List<ProjectList> projectList;
		/**
		 * Each entry describes one day; its display labels and enable flags are all Strings.
		 */
		private List<OutDateSelectList> outDateSelectList;
		private String phone;

		public UserAuthInfo getUserAuthInfo() {
			return userAuthInfo;
		}

		public List<ProjectList> getProjectList() {
			return projectList;
		}

		public List<OutDateSelectList> getOutDateSelectList() {
			return outDateSelectList;
		}

		public String getPhone() {
			return phone;
		}

		public static class UserAuthInfo implements Serializable {
			private String reg_name;
			private String reg_number;
			private String address;

			public String getReg_name() {
				return reg_name;
			}

			public String getReg_number() {
				return reg_number;
			}

			public String getAddress() {
				return address;
			}
		}

		public static class ProjectList implements Serializable {
			private String projectName;
			private String projectId;

			public String getProjectName() {
				return projectName;
			}

			public String getProjectId() {
				return projectId;
			}
		}

		public static class OutDateSelectList implements Serializable {
			private String weekString;
			private String dateString;
			/**
			 * The flags are Strings, not booleans; compare them with equals against the server's
			 * value.
			 */
			private String isEnable_upperHalf;
			private String isEnable_lowerHalf;

			public String getWeekString() {
				return weekString;
			}

			public String getDateString() {
				return dateString;
			}

			public String getIsEnable_upperHalf() {
				return isEnable_upperHalf;
			}

			public String getIsEnable_lowerHalf() {
				return isEnable_lowerHalf;
			}
		}
	}
}
