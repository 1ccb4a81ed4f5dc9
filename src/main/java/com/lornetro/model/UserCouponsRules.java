/*
 * Serializable result of a coupon-rules request: status, datetime, errCode and errMsg, plus a
 * Response with ruleType, ruleTitle and ruleContent. Both levels print themselves by reflecting
 * over their public fields, so the outer toString also renders the nested Response.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * 获取优惠券规则
 */

@SuppressWarnings("serial")
public class UserCouponsRules implements Serializable {

	public String status;
	
	public String datetime;
	
	public String errCode;
	
	public String errMsg;
	
	public Response response;
	
	/**
	 * Inner, non-static class, so it needs an enclosing UserCouponsRules; the hidden link to that
	 * instance is not public and so is not printed.
	 */
	public class Response implements Serializable{

		public String ruleType;
		
		public String ruleTitle;
		
		public String ruleContent;

		@Override
		public String toString() {
			Field[] declaredFields = this.getClass().getFields();
			Field[] declaredFields2 = this.getClass().getFields();
			String result = "";
			for (Field field : declaredFields2) {
				try {
					// A field that cannot be read is skipped without notice.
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
		// The response field prints through Response.toString, or as "null" when unset.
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
