/*
 * Wraps one repair order's detail: a status envelope of timestamp, error code, error message and
 * status around a Response that holds order, payment, service person and evaluation fields. Both
 * levels print themselves with the same reflective toString.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.lang.reflect.Field;

public class RepairDetailBean implements Serializable {

	/**
	 * Printed through Response.toString, because concatenation in the loop below calls it, so the
	 * output nests as "Response[...]" inside this bean's brackets.
	 */
	public Response response;

	public String datetime;
	public String errCode;
	public String errMsg;
	public String status;

	@Override
	public String toString() {
		Field[] selfField = this.getClass().getFields();
		Field[] fields = this.getClass().getFields();
		String s = "";
		for(Field f:fields) {
			try {
				// Each public field becomes "name=value\n,"; a field that cannot be read is
				// skipped silently.
				s += f.getName()+"="+f.get(this) +"\n,";
			} catch (Exception e) {
			}
		}
		if(selfField.length != 0) {
			s = s.substring(0, s.length() - 1);
		}
		return this.getClass().getSimpleName() + "[" + s +"]";
	}


	/**
	 * Non-static inner class, so each instance refers to a RepairDetailBean; serializing it also
	 * writes that enclosing bean.
	 */
	public class Response implements Serializable{
		public String orderId;//订单id
		public String orderNum;//订单编号
		public String serviceId;//服务id
		public String serviceName;//服务名称
		public String remarks;//备注
		public String stateName;//状态名称
		public String personPhone;//服务人员联系电话
		public String appointmentDate;//预约时间
		public String timeLength;//时长
		public String payType;//支付类型
		public String payOrderNum;//支付订单号
		public String payAmount;//支付金额
		public String payDate;//支付时间
		public String payRemark;//备注
		public String createDate;//创建时间
		public String personId;//服务人员id
		public int recordType;//评论类型
		public int isPay;
		public String remark;
		public String personName;
		public String projectId;
        public String personHeadPath;
		public String starLevel;
		public String evaluation;
        public String audioFilePath;
		public String imgFilePath;
		public int isEvaluate;
		public int isCancel;

		/**
		 * The only accessor pair here; every other field is public and read directly.
		 */
		public String getEvaluation() {
			return evaluation;
		}

		public void setEvaluation(String evaluation) {
			this.evaluation = evaluation;
		}

		/**
		 * Lists only Response's own public fields; the hidden reference to the enclosing bean is
		 * not public, so it is left out.
		 */
		@Override
		public String toString() {
			Field[] selfField = this.getClass().getFields();
			Field[] fields = this.getClass().getFields();
			String s = "";
			for(Field f:fields) {
				try {
					s += f.getName()+"="+f.get(this) +"\n,";
				} catch (Exception e) {
				}
			}
			if(selfField.length != 0) {
				s = s.substring(0, s.length() - 1);
			}
			return this.getClass().getSimpleName() + "[" + s +"]";
		}
	}
}
