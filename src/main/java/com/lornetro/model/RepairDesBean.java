/*
 * Public-field holder for one repair order's details, such as contact, address, state, times,
 * price and file paths. All values are strings, including the warranty type flag, and a reflective
 * toString lists them.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.lang.reflect.Field;

public class RepairDesBean implements Serializable {

	public String serviceId;           //服务编号
	public String state;               //订单状态
	public String linkTel;			   	//联系电话
	public String linkName;			   	//联系人
	public String buildingId;      //房屋编号
	public String address;              //报修地址
	public String stateId;             //订单状态id
	public String serviceName;          //订单服务名称
	public String orderNum;            //订单编号
	public String createDate;           //创建时间
	public String filePath;			//故障照片/视频路径
	public String audioFilePath;
	public String appointmenTime;      //预约时间
	public String remarks;             //订单备注
	public String price;               //订单金额
	public String type;                //0:保内维修，1:保外维修
	public String anonymous;
	public String timeLength;
	public String userId;
	public String orderId;

	@Override
	public String toString() {
		// getFields returns only public fields, including inherited ones, in whatever order
		// reflection reports them.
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
			// With 20 public fields, the text holds 20 "name=value\n," parts, and this step
			// removes only the last comma.
			s = s.substring(0, s.length() - 1);
		}
		return this.getClass().getSimpleName() + "[" + s +"]";
	}
}
