/*
 * Wraps a repair history list: a status envelope around a Response whose orderList holds one
 * OrderList per order. Every level prints itself by reflection, so the outer toString nests the
 * list's entries inside its own brackets.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class RepairHistoryListItemBean implements Serializable {
	/**
	 * Null until filled in, in which case toString prints "response=null".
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
	
	
	public class Response implements Serializable {
		/**
		 * Printed through List.toString, which calls each OrderList's toString and joins the
		 * results inside "[...]".
		 */
		public List<OrderList> orderList;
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
		 * Inner class of Response; each instance needs an enclosing Response to exist.
		 */
		public class OrderList implements Serializable {
			
			public String orderId;	
			public String orderNum;	 
			public String serviceName;
			public String stateName;
			public String createDate;
			/**
			 * The int flags default to 0 when they are not set.
			 */
			public int isCancel;
			public int isPay;
			public int isEvaluate;
			/**
			 * 维修人员Id
			 */
			public String personId;
			/**
			 * 是否回访  0:不需要回访 ,表示未点评 ,1:需要回访 ,表示 已点评
			 */
			public String visitOrNot="0";
			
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
