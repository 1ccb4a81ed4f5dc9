/*
 * Holds an order tracking result as a list of steps, each with an order id, a numeric state, a
 * submit time and a description. Both levels print their public fields by reflection, so the top
 * printout contains each step's printout.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class OrderDetailTrace  implements Serializable{
	
	public List<Result> result;
	
	
	
	@Override
	public String toString() {
		Field[] fields = this.getClass().getFields();
		Field[] declaredFields = this.getClass().getFields();
		// This local string shares its name with the field; the loop reads the field through
		// reflection, so the two do not clash.
		String result = "";
		for (Field field : declaredFields) {
			try {
				result += (field.getName() + "=" + field.get(this) + "\n" + ",");
			} catch (Exception e) {
			}
		}
		// With one field the outcome is OrderDetailTrace[result=[...]\n], the list's own text
		// followed by the newline left after the cut comma.
		result = (fields.length == 0) ? result : result.substring(0, result.length() - 1);
		return this.getClass().getSimpleName() + "[" + result + "]";
	}



	public class Result implements Serializable{
		// 订单Id
		public String orderId;
		// 1为已下单，2为已支付，3为已发货，4为已签收，5为待评论，6为已评论，7为已关闭（注意：每个订单状态显示不一样，根据条件选择合适的）
		public int state;
		// submitDate订单生成时间
		public String submitDate;
		// 订单详情
		public String trackDesc;
		@Override
		public String toString() {
			Field[] fields = this.getClass().getFields();
			Field[] declaredFields = this.getClass().getFields();
			String result = "";
			for (Field field : declaredFields) {
				try {
					result += (field.getName() + "=" + field.get(this) + "\n" + ",");
				} catch (Exception e) {
				}
			}
			result = (fields.length == 0) ? result : result.substring(0, result.length() - 1);
			return this.getClass().getSimpleName() + "[" + result + "]";
		}
		
		
		
	}	
}
