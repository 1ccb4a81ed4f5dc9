package com.lornetro.model;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * Flat order row with public fields only. Money, state and flag values are strings, apart from
 * evaluationState, recordType and evaluationFlg.
 */
public class RepairListItemBean implements Serializable {
	public String state;          //订单状态中文描述
	public String orderType;      //订单状态编码
	public String asState;        //订单状态
	public String ifPay;          //是否支付
	public String anonymous;      //是否匿名
	public String createDate;     //创建时间
	
	public String buildingId;     //房屋id
	public String userId;         //用户id
	public String orderId;        //报修id
	public String orderNum;       //报修单个号
	public String sellerId;       //服务商id
	public String sellerName;     //服务商名称
	public String couponsId;      //优惠券id 
	public String couponsMoney;   //优惠券金额
	public String price;          //金额
	public String filePath;       //小区文件路径
	public String crmFilePath;    //金融文件路径
	public String audioFilePath;  //音频文件路径
	public String linkName;       //联系人
	public String linkTel;        //电话
	public String address;        //地址
	public String appointmenTime; //预约时间
	public String serviceId;      //服务id
	public String serviceName;    //服务名称
	public String stateId;        //报修状态id
	public String remarks;        //备注
	public String timeLength;    //描述
	public String reviews;        //评论
	public String payment;        //支付方式
	public String goodsExchCodes; //物业缴费
	public String projectName;    //所属项目
	public String type;           //保内，保外 
	public String moduleType;     //模块类型
	/**
	 * Stays 0 when unset, which per this comment means no revisit needed and not yet reviewed.
	 */
	public int evaluationState;  //是否点评 0:不需要回访 ,表示未点评(显示状态),1:需要回访 ,表示 已点评(重新更改状态),未回访
	public String cpType;         //加急要求
	public String reduceMoney;    //优惠金额
	public String sendMoney;      //自定义费用
	public String money;          //支付总额
	/**
	 * Per the comment, "0" is the default and "1" means a material fee was entered.
	 */
	public String materials;       //meterial_click是否填写物料款0默认，1填写
	public int recordType;
	public int evaluationFlg;
	/**
	 * Prints every public field by reflection in no fixed order, each pair followed by "\n,".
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
