/*
 * Activity model with a title, an in-period flag, a picture path and a description. Goods are
 * grouped under group names, with prices and ids kept as strings.
 */
package com.meltatra.integralmall.domain;

import java.util.ArrayList;

public class ManJianBean {
	public String title;
	public String hasTimes; // 是否在活动期间 1: 在期间
	public String pic_path; // 图片的路径
	public String description;

	public ArrayList<MJAct> groups;

	public static class MJAct {
		public String group_name;
		public ArrayList<MJGood> goods;

		public static class MJGood {
			public String file_path;
			public String good_id;
			public String good_name;
			public String sale_price;
		}
	}
}
