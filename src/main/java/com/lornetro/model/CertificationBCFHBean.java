package com.lornetro.model;

import java.io.Serializable;
import java.util.List;

public class CertificationBCFHBean implements Serializable {
	public String status;
	public List<Response> response;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<Response> getResponse() {
		return response;
	}

	public void setResponse(List<Response> response) {
		this.response = response;
	}

	public static class Response implements Serializable {
		public String crmResourcesId;
		public String crmResourcesName;
		public String crmProjectName;
		public String zsjHouseCode;

		public String getCrmResourcesId() {
			return crmResourcesId;
		}

		public void setCrmResourcesId(String crmResourcesId) {
			this.crmResourcesId = crmResourcesId;
		}

		public String getCrmResourcesName() {
			return crmResourcesName;
		}

		public void setCrmResourcesName(String crmResourcesName) {
			this.crmResourcesName = crmResourcesName;
		}

		public String getCrmProjectName() {
			return crmProjectName;
		}

		public void setCrmProjectName(String crmProjectName) {
			this.crmProjectName = crmProjectName;
		}

		public String getZsjHouseCode() {
			return zsjHouseCode;
		}

		public void setZsjHouseCode(String zsjHouseCode) {
			this.zsjHouseCode = zsjHouseCode;
		}
	}
}
