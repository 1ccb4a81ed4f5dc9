/*
 * Serializable result model for an order call: status, datetime, errCode and errMsg at the top,
 * and a Response with the parent order number, the total payment and per-seller OrderInfos. Each
 * level builds its toString by reflecting over its public fields, so nested objects print through
 * their own toString.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

@SuppressWarnings("serial")
public class UpdateOrderResult implements Serializable {

	public String status;
	
	public String datetime;
	
	public String errCode;
	
	public String errMsg;
	
	public Response response;
	
	/**
	 * Inner, non-static class, so each Response needs an enclosing UpdateOrderResult instance; the
	 * hidden reference to that instance is not public, so toString never lists it.
	 */
	public class Response implements Serializable{

		public String parentOrderNum;
		
		/**
		 * Boxed Double, so a missing amount stays null and prints as "null" instead of 0.0.
		 */
		public Double sumPaymentAmount;
		
		public List<OrderInfos> orderInfos;
		
		/**
		 * Also an inner class, so creating one needs a Response instance.
		 */
		public class OrderInfos implements Serializable{
			
			public String orderNum;
			
			public String sellerId;

			public Double paymentAmount;
			
			

			@Override
			public String toString() {
				Field[] declaredFields = this.getClass().getFields();
				Field[] declaredFields2 = this.getClass().getFields();
				String result = "";
				for (Field field : declaredFields2) {
					try {
						// Appends name=value, a newline and a comma for each public field; read
						// failures are dropped.
						result += field.getName() + "=" + field.get(this) + "\n" + ',';
					} catch (Exception e) {
					}
				}
				// The trailing comma is trimmed, so one field orderNum=A1 gives
				// "OrderInfos[orderNum=A1\n]".
				return this.getClass().getSimpleName()
						+ "["
						+ (declaredFields.length != 0 ? result.substring(0,
								result.length() - 1) : result) + "]";
			}
			
		}

		@Override
		public String toString() {
			Field[] declaredFields = this.getClass().getFields();
			Field[] declaredFields2 = this.getClass().getFields();
			String result = "";
			for (Field field : declaredFields2) {
				try {
					result += field.getName() + "=" + field.get(this) + "\n" + ',';
				} catch (Exception e) {
				}
			}
			return this.getClass().getSimpleName()
					+ "["
					+ (declaredFields.length != 0 ? result.substring(0,
							result.length() - 1) : result) + "]";
		}
		
		
		
	}

	@Override
	public String toString() {
		Field[] declaredFields = this.getClass().getFields();
		Field[] declaredFields2 = this.getClass().getFields();
		String result = "";
		for (Field field : declaredFields2) {
			try {
				result += field.getName() + "=" + field.get(this) + "\n" + ',';
			} catch (Exception e) {
			}
		}
		return this.getClass().getSimpleName()
				+ "["
				+ (declaredFields.length != 0 ? result.substring(0,
						result.length() - 1) : result) + "]";
	}
	
}
