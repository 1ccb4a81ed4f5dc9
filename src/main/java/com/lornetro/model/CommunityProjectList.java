package com.lornetro.model;

import java.io.Serializable;
import java.util.List;

public class CommunityProjectList implements Serializable {
	public String status;
	public Response response;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Response getResponse() {
		return response;
	}

	public void setResponse(Response response) {
		this.response = response;
	}

	public static class Response implements Serializable {
		public List<Response.DistanceProjectList> distanceProjectList;
		public List<Response.ProjectGroup> projectGroup;

		public List<Response.DistanceProjectList> getDistanceProjectList() {
			return distanceProjectList;
		}

		public void setDistanceProjectList(List<Response.DistanceProjectList> distanceProjectList) {
			this.distanceProjectList = distanceProjectList;
		}

		public List<Response.ProjectGroup> getProjectGroup() {
			return projectGroup;
		}

		public void setProjectGroup(List<Response.ProjectGroup> projectGroup) {
			this.projectGroup = projectGroup;
		}

		public static class ProjectGroup implements Serializable {
			public List<Response.ProjectGroup.ProjectList> projectList;
			public String groupName;

			public List<Response.ProjectGroup.ProjectList> getProjectList() {
				return projectList;
			}

			public void setProjectList(List<Response.ProjectGroup.ProjectList> projectList) {
				this.projectList = projectList;
			}

			public String getGroupName() {
				return groupName;
			}

			public void setGroupName(String groupName) {
				this.groupName = groupName;
			}

			public static class ProjectList implements Serializable {
				public String groupName;
				public String projectName;
				public String authen;
				public String projectId;
				public String crmProjectType;
				public int flag;
				public String distance;
				public String outProjectId;
				public String crmProjectId;

				public String getGroupName() {
					return groupName;
				}

				public void setGroupName(String groupName) {
					this.groupName = groupName;
				}

				public String getProjectName() {
					return projectName;
				}

				public void setProjectName(String projectName) {
					this.projectName = projectName;
				}

				public String getAuthen() {
					return authen;
				}

				public void setAuthen(String authen) {
					this.authen = authen;
				}

				public String getProjectId() {
					return projectId;
				}

				public void setProjectId(String projectId) {
					this.projectId = projectId;
				}

				public String getCrmProjectType() {
					return crmProjectType;
				}

				public void setCrmProjectType(String crmProjectType) {
					this.crmProjectType = crmProjectType;
				}

				public int getFlag() {
					return flag;
				}

				public void setFlag(int flag) {
					this.flag = flag;
				}

				public String getDistance() {
					return distance;
				}

				public void setDistance(String distance) {
					this.distance = distance;
				}

				public String getOutProjectId() {
					return outProjectId;
				}

				public void setOutProjectId(String outProjectId) {
					this.outProjectId = outProjectId;
				}

				public String getCrmProjectId() {
					return crmProjectId;
				}

				public void setCrmProjectId(String crmProjectId) {
					this.crmProjectId = crmProjectId;
				}
			}
		}

		public static class DistanceProjectList implements Serializable {
			public String distance;
			public String projectId;
			public String projectName;
			public int flag;
			public String outProjectId;
			public String crmProjectId;
			public String crmProjectType;

			public String getDistance() {
				return distance;
			}

			public void setDistance(String distance) {
				this.distance = distance;
			}

			public String getProjectId() {
				return projectId;
			}

			public void setProjectId(String projectId) {
				this.projectId = projectId;
			}

			public String getProjectName() {
				return projectName;
			}

			public void setProjectName(String projectName) {
				this.projectName = projectName;
			}

			public int getFlag() {
				return flag;
			}

			public void setFlag(int flag) {
				this.flag = flag;
			}

			public String getOutProjectId() {
				return outProjectId;
			}

			public void setOutProjectId(String outProjectId) {
				this.outProjectId = outProjectId;
			}

			public String getCrmProjectId() {
				return crmProjectId;
			}

			public void setCrmProjectId(String crmProjectId) {
				this.crmProjectId = crmProjectId;
			}

			public String getCrmProjectType() {
				return crmProjectType;
			}

			public void setCrmProjectType(String crmProjectType) {
				this.crmProjectType = crmProjectType;
			}
		}
	}
}
