/*
 * Mirrors a response listing the user's certified houses, with a status and an error code. Each
 * entry has public fields for project, house, contact and review state, plus an isCheck flag that
 * callers toggle through setCheck.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.util.List;

public class CertificationListBean implements Serializable {
	public String status;
	public List<Response> response;
	public String errCode;

	public static class Response implements Serializable {
		public String projectId;
		public String authen;
		public String projectName;
		public String crmProjectType;
		/**
		 * An int, so it defaults to 0 when absent.
		 */
		public int flag;
		public String houseCode;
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

		/**
		 * Declared explicitly because the String constructor below removes the implicit
		 * no-argument one, which code creating empty instances relies on.
		 */
		public Response() {
		}

		/** 只有地址一项的行(未认证时用默认小区名占位) */
		public Response(String address) {
			this.address = address;
		}

		/**
		 * These accessors wrap the public isCheck field; both reach the same value.
		 */
		public boolean isCheck() {
			return isCheck;
		}

		public void setCheck(boolean check) {
			this.isCheck = check;
		}
	}
}
