package com.lornetro.model;

import java.io.Serializable;
import java.util.List;

public class CertificationListBean implements Serializable {
	public String status;
	public List<CertificationListBean.Response> response;
	public String errCode;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<CertificationListBean.Response> getResponse() {
		return response;
	}

	public void setResponse(List<CertificationListBean.Response> response) {
		this.response = response;
	}

	public String getErrCode() {
		return errCode;
	}

	public void setErrCode(String errCode) {
		this.errCode = errCode;
	}

	public static class Response implements Serializable {
		public String projectId;
		public String authen;
		public String projectName;
		public String crmProjectType;
		public int flag;
		public String houseCode;
		private boolean check;
		public String address;
		public String contactName;
		public String contactTel;
		public boolean isCheck;
		public String isUpgrade;
		public String relateId;
		public String houseState;
		public String rejectDesc;
		public String buildingId;
		public String isDefault;

		public Response() {
		}

		public Response(String projectName) {
			this.projectName = projectName;
		}

		public String getProjectId() {
			return projectId;
		}

		public void setProjectId(String projectId) {
			this.projectId = projectId;
		}

		public String getAuthen() {
			return authen;
		}

		public void setAuthen(String authen) {
			this.authen = authen;
		}

		public String getProjectName() {
			return projectName;
		}

		public void setProjectName(String projectName) {
			this.projectName = projectName;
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

		public String getHouseCode() {
			return houseCode;
		}

		public void setHouseCode(String houseCode) {
			this.houseCode = houseCode;
		}

		public boolean isCheck() {
			return check;
		}

		public void setCheck(boolean check) {
			this.check = check;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getContactName() {
			return contactName;
		}

		public void setContactName(String contactName) {
			this.contactName = contactName;
		}

		public String getContactTel() {
			return contactTel;
		}

		public void setContactTel(String contactTel) {
			this.contactTel = contactTel;
		}

		public boolean getIsCheck() {
			return isCheck;
		}

		public void setIsCheck(boolean isCheck) {
			this.isCheck = isCheck;
		}

		public String getIsUpgrade() {
			return isUpgrade;
		}

		public void setIsUpgrade(String isUpgrade) {
			this.isUpgrade = isUpgrade;
		}

		public String getRelateId() {
			return relateId;
		}

		public void setRelateId(String relateId) {
			this.relateId = relateId;
		}

		public String getHouseState() {
			return houseState;
		}

		public void setHouseState(String houseState) {
			this.houseState = houseState;
		}

		public String getRejectDesc() {
			return rejectDesc;
		}

		public void setRejectDesc(String rejectDesc) {
			this.rejectDesc = rejectDesc;
		}

		public String getBuildingId() {
			return buildingId;
		}

		public void setBuildingId(String buildingId) {
			this.buildingId = buildingId;
		}

		public String getIsDefault() {
			return isDefault;
		}

		public void setIsDefault(String isDefault) {
			this.isDefault = isDefault;
		}
	}
}
