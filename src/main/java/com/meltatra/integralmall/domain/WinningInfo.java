package com.meltatra.integralmall.domain;

public class WinningInfo {
	public String spec_info; // 简介信息
	public int award_status;// 物流发货状态 0未申请 1待发货 2已发货(待收货) 3已完成
	public String goods_pic;// 最终单品地址
	public String id;// 物品唯一标识
	public int prize_type;// 物品类型 1爱豆 2流量 3现金 4优惠券 5兑换码 6活动券 7附近待 8实体
	public String prize_name;// 物品信息
	public String time;
}
