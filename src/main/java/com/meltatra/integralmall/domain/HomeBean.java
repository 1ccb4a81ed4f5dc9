/*
 * Holds a status code and a nested dataobj with banners, categories, a User, the sign-in flag, the
 * day count, point values and the cart goods count.
 */
package com.meltatra.integralmall.domain;

import java.util.ArrayList;

public class HomeBean {
	public int code;

	public static class dataobj {
		public ArrayList<ADInfo> banner;
		public ArrayList<GoodsBean> categorys;
		public User user;
		public boolean flag; // 是否签到
		public int signdays; // 已经签到的天数
		public int signintegral; // 签到收获的积分
		public int nextIntegral;//下一步签到可以得到的积分值
		public int goods_count;//购物车商品数量
	}
}
