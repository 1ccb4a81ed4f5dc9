package com.meltatra.integralmall.domain;

public class GGInfo {
	public String ids;
	public String goods_price; // 商品所需积分
	public String store_price; // 商品促销价格
	public String kctype; // 0无库存 1无限库存 2有限
	public String kcnum; // 库存数量+预占数量
}
