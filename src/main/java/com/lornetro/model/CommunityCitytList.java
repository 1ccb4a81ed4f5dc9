package com.lornetro.model;

import java.io.Serializable;
import java.util.List;

public class CommunityCitytList implements Serializable {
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
		public List<CommunityCitytList.Response.CityNameGroup> cityNameGroup;

		public List<CommunityCitytList.Response.CityNameGroup> getCityNameGroup() {
			return cityNameGroup;
		}

		public void setCityNameGroup(List<CommunityCitytList.Response.CityNameGroup> cityNameGroup) {
			this.cityNameGroup = cityNameGroup;
		}

		public static class CityNameGroup implements Serializable {
			public List<String> cityNameList;
			public String groupName;

			public List<String> getCityNameList() {
				return cityNameList;
			}

			public void setCityNameList(List<String> cityNameList) {
				this.cityNameList = cityNameList;
			}

			public String getGroupName() {
				return groupName;
			}

			public void setGroupName(String groupName) {
				this.groupName = groupName;
			}
		}
	}
}
