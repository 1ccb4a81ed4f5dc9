/*
 * Mirrors a community search response with two views of the projects. distanceProjectList is a
 * flat list that carries distances. projectGroup holds named groups, each with its own list of
 * projects. Each entry has projectId, outProjectId and crmProjectId as separate Strings.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.util.List;

public class CommunityProjectList implements Serializable {
	public String status;
	public Response response;

	public static class Response implements Serializable {
		public List<Response.DistanceProjectList> distanceProjectList;
		public List<Response.ProjectGroup> projectGroup;

		public static class ProjectGroup implements Serializable {
			public List<Response.ProjectGroup.ProjectList> projectList;
			public String groupName;

			public static class ProjectList implements Serializable {
				/**
				 * Repeats the group name at entry level, so one entry still shows its group after
				 * it leaves the list.
				 */
				public String groupName;
				public String projectName;
				public String authen;
				public String projectId;
				public String crmProjectType;
				public int flag;
				/**
				 * Distance is a String in both views; parse it before sorting numerically.
				 */
				public String distance;
				public String outProjectId;
				public String crmProjectId;
			}
		}

		public static class DistanceProjectList implements Serializable {
			public String distance;
			public String projectId;
			public String projectName;
			/**
			 * An int, so it defaults to 0 when absent, as in ProjectList.
			 */
			public int flag;
			public String outProjectId;
			public String crmProjectId;
			public String crmProjectType;
		}
	}
}
