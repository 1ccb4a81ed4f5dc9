/*
 * Serializable request model for placing orders: service, packageName and c_datetime sit at the
 * top, and request holds a list of OrderInfos entries. Each entry adds delivery, contact, payment
 * and note fields to the public fields it inherits from the seller-goods type. Every level prints
 * itself by reflecting over its own public fields, so a single toString on the root renders the
 * whole tree.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

/**
 * 创建订单接口
 */

@SuppressWarnings("serial")
public class UpdateOrder implements Serializable {

	public String service;
	
	public String packageName;
	
	public String c_datetime;

	/**
	 * Rendered by the outer toString through string concatenation, so a null request prints as
	 * "null" and a set one prints through Request.toString.
	 */
	public Request request;
	 
	
	public static class Request implements Serializable{

		public List<OrderInfos> orderInfos;
		
		/**
		 * Static nested, so it can be created without an UpdateOrder instance; getFields also
		 * returns the public fields inherited from the superclass, so toString lists those
		 * together with the fields declared here.
		 */
		public static class OrderInfos extends UpdateGoodsCalcPrice.Request.SellerGoods implements Serializable{
			
			public String userName;	//用户名
			
			public String receiveAddress;	//配送地址
			
			/**
			 * 送货上门-1 上门自提-2
			 */
			public String deliveryType;
			
			public String receiveName;	//收货人称呼
			
			public String receiveTelphone;	//收货人手机号
			
			public String paymentType;	//付款方式	1	在线支付=1，货到付款=2
			/**
			 * 选填
			 */
			public String sourceClient;	//服务来源终端编号	否	ANDROID=4, IPHONE=5, BLACKBERRY=6,IPHONE_CLIENT=7,ANDROID_CLIENT=8
			/**
			 * 选填
			 */
			public String remark;	//买家留言
			/**
			 * 选填
			 */
			public String fraActivityId;	//参数fraActivityId活动标识ID
			public String projectName;// 项目名

			@Override
			public String toString() {
				// getFields returns only public fields, inherited ones included, in no guaranteed
				// order; the second, identical array drives the loop and the first is only checked
				// for emptiness.
				Field[] declaredFields = this.getClass().getFields();
				Field[] declaredFields2 = this.getClass().getFields();
				String result = "";
				for (Field field : declaredFields2) {
					try {
						// Each entry ends in a newline followed by a comma; a field whose read
						// throws is skipped without any trace.
						result += field.getName() + "=" + field.get(this) + "\n" + ',';
					} catch (Exception e) {
					}
				}
				// Drops the last comma, so fields a=1 and b=null give
				// "OrderInfos[a=1\n,b=null\n]", with a newline left before the bracket.
				return this.getClass().getSimpleName()
						+ "["
						+ (declaredFields.length != 0 ? result.substring(0,
								result.length() - 1) : result) + "]";
			}
			
		}

		@Override
		public String toString() {
			// Same scheme as above; the list field prints through the list's own toString, which
			// reaches each OrderInfos.toString.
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
		// Reflective rendering as in the nested types, here listing service, packageName,
		// c_datetime and request.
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
