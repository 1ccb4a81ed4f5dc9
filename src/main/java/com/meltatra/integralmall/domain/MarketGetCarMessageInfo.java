/*
 * Cart line fields, all strings: gsp, price, goods id, count and sku id.
 */
package com.meltatra.integralmall.domain;

public class MarketGetCarMessageInfo {
	public String gsp;
	public String price;
	public String goodsid;
	public String count;
	public String skuid;
}
