/*
 * Wraps a service person's profile: a status envelope around a Response with contact details, star
 * level, self-evaluation, good and finish rates, order total and a label list. All levels print
 * through the same reflective toString pattern.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class RepairPersonBean implements Serializable{

	/**
	 * Null until filled in; while it is null, toString prints "response=null".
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
	 * Non-static inner class; rates and totals are strings, so any comparison needs parsing first.
	 */
	public class Response implements Serializable {
		public String orderId;
		public String personId;//服务人员id
		public String personName;
		public String personPhone;
		public String personHeadPath;
		public String starLevel;//星级
		public String selfEvaluation;//自我评价
		public String goodRate;//好评率
		public String finishRate;//完成率
		public String total;//累计订单
		/**
		 * Each LabelList is an inner instance of one Response and prints as "LabelList[...]"
		 * inside the list's brackets.
		 */
		public List<LabelList> labelList;//标签数据

		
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
		
		/**
		 * Carries only an id, a count and a name per label, with no selection state.
		 */
		public class LabelList implements Serializable {
			public String labelId;
			public String labelCount;
			public String labelName;

			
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

}
