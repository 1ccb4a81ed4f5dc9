/*
 * Serializable result of the user-statistics request: status fields at the top and a Response
 * holding a clean-time string and several integer counters. Each level renders itself by
 * reflecting over its public fields, so printing the root shows the nested counters as well.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * 获取用户信息统计数据（我的页面）
 */

@SuppressWarnings("serial")
public class UserInfoDataCount implements Serializable {

	public String status;
	
	public String datetime;
	
	public String errCode;
	
	public String errMsg;
	
	public Response response;
	
	/**
	 * Inner, non-static class tied to an enclosing UserInfoDataCount instance.
	 */
	public class Response implements Serializable{

		/**
		 * Plain string; it is not parsed into a time anywhere in this class.
		 */
		public String cleanTime;//00:00表示可以按时清除 10:00表示10点之前清除，12:00表示12点之前清除
		
		/**
		 * The counters are primitive ints, so a count that was never set prints as 0, never as
		 * null.
		 */
		public int integralCount;//累计虾米奖励
		
		public int couponCount;//优惠券数量
		
		public int cleanInegralVal;//明天可清除虾米数量
		
		public int secondCount;//帮人数量
		
		public int questionCount;//提问数量
		
		public int propertyCount;//物业数量

		@Override
		public String toString() {
			Field[] declaredFields = this.getClass().getFields();
			Field[] declaredFields2 = this.getClass().getFields();
			String result = "";
			for (Field field : declaredFields2) {
				try {
					// Every public field, counters included, becomes one name=value line followed
					// by a comma.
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
