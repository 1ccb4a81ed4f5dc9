package com.lornetro.model;

import java.io.Serializable;
import java.util.List;

public class CerticationProjectBean implements Serializable {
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

	public static class Response implements Serializable, Comparable<Response> {
		public String crmProjectNameZh;
		public String crmProjectName;
		public String crmProjectType;
		public String crmProjectId;

		public String getCrmProjectNameZh() {
			return crmProjectNameZh;
		}

		public void setCrmProjectNameZh(String crmProjectNameZh) {
			this.crmProjectNameZh = crmProjectNameZh;
		}

		public String getCrmProjectName() {
			return crmProjectName;
		}

		public void setCrmProjectName(String crmProjectName) {
			this.crmProjectName = crmProjectName;
		}

		public String getCrmProjectType() {
			return crmProjectType;
		}

		public void setCrmProjectType(String crmProjectType) {
			this.crmProjectType = crmProjectType;
		}

		public String getCrmProjectId() {
			return crmProjectId;
		}

		public void setCrmProjectId(String crmProjectId) {
			this.crmProjectId = crmProjectId;
		}

		/**
		 * 按分组字母 a-z 排序, "#" 排在最后
		 */
		@Override
		public int compareTo(Response another) {
			if ("#".equals(crmProjectNameZh) && !"#".equals(another.crmProjectNameZh)) {
				return 1;
			}
			if (!"#".equals(crmProjectNameZh) && "#".equals(another.crmProjectNameZh)) {
				return -1;
			}
			return crmProjectNameZh.compareTo(another.crmProjectNameZh);
		}
	}
}
