/*
 * Static resource tables for home-screen service icons. There are parallel arrays of drawable and
 * string resources, and getHomeIcon groups service entries into a map keyed by names from iconDes;
 * getGroupName turns an index back into one of those names.
 */
package com.lornetro.util;

import com.welrara.community.R;
import com.lornetro.model.HomeGjDialogIcon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IconContant {

	public static int[] iconReverseServer_hf = {3,2,4,9,8};
	public static int[] iconReverseServer_gj = {1,2,3,8};

	/**
	 * arrayImage, arrayImageHouseKeeper and arrayText each hold 12 entries. In arrayImage,
	 * icon_bill appears at both index 2 and index 11.
	 */
	public static int[] arrayImage = { R.drawable.icon_visitors,
			R.drawable.icon_repair, R.drawable.icon_bill, R.drawable.icon_tel,
			R.drawable.icon_msg, R.drawable.icon_question, R.drawable.icon_poi,R.drawable.icon_secondhouse,
			R.drawable.icon_recommend,R.drawable.icon_owner_goods,R.drawable.icon_life_bill,R.drawable.icon_bill};
	public static int[] arrayImageHouseKeeper = {R.drawable.icon_visitors_hk,
			R.drawable.icon_classification_hnbx, R.drawable.icon_classification_wyjf,
			R.drawable.icon_classification_gjdh, R.drawable.icon_msg_hk,
			R.drawable.icon_classification_yjfk, R.drawable.icon_poi_hk,R.drawable.icon_secondhouse_hk,
			R.drawable.icon_classification_sqsc,R.drawable.icon_owner_goods_hk,R.drawable.icon_life_bill_hk,
			R.drawable.icon_classification_wyjf
	};

	public static int[] arrayText = { R.string.visitor_access,R.string.property_repair,R.string.re_property_bill,
			R.string.common_telephone,R.string.propertinfo,R.string.questionnaire,R.string.yidiantong,
			R.string.secondhouse,R.string.service_recomm,R.string.owner_recommend_goods,R.string.life_bill,R.string.my_propertybill};

	/**
	 * Five group names; getHomeIcon fills only the first three, so names 3 and 4 get no entry in
	 * its map.
	 */
	private static String[] iconDes = { "上门服务", "查询缴费", "物业相关", "投诉表扬", "公共区域" };

	/**
	 * The caller's list goes under the first group unchanged, and fresh lists are built for the
	 * next two. Three entries share first argument 1 and differ only by the trailing 1, 2 or 3.
	 * The result is a HashMap, so group order is not kept.
	 */
	public static HashMap<String, List<HomeGjDialogIcon.Data.HomeServiceList>> getHomeIcon(List<HomeGjDialogIcon.Data.HomeServiceList> homeServiceListFw) {
		HashMap<String, List<HomeGjDialogIcon.Data.HomeServiceList>> map = new HashMap<>();
		//上门服务
		map.put(iconDes[0],homeServiceListFw);
		//查询缴费
		List<HomeGjDialogIcon.Data.HomeServiceList> homeServiceListCx = new ArrayList<>();
		homeServiceListCx.add(new HomeGjDialogIcon.Data.HomeServiceList(2,R.drawable.icon_classification_wyjf,"物业缴费"));
		homeServiceListCx.add(new HomeGjDialogIcon.Data.HomeServiceList(11,R.drawable.icon_classification_wyjf,"物业费查询"));
		homeServiceListCx.add(new HomeGjDialogIcon.Data.HomeServiceList(10,R.drawable.icon_dialog_life,"生活缴费"));
		map.put(iconDes[1],homeServiceListCx);
		//物业相关
		List<HomeGjDialogIcon.Data.HomeServiceList> homeServiceListWy = new ArrayList<>();
		homeServiceListWy.add(new HomeGjDialogIcon.Data.HomeServiceList(1,R.drawable.icon_classification_gqbs,"公区报事",1));
		homeServiceListWy.add(new HomeGjDialogIcon.Data.HomeServiceList(3,R.drawable.icon_classification_gjdh,"管家电话"));
		homeServiceListWy.add(new HomeGjDialogIcon.Data.HomeServiceList(1,R.drawable.icon_classification_bz,"表扬",2));
		homeServiceListWy.add(new HomeGjDialogIcon.Data.HomeServiceList(1,R.drawable.icon_classification_ts,"投诉",3));
		map.put(iconDes[2],homeServiceListWy);
		return map;
	}

	/**
	 * Keys of 5 or more give an empty string; a negative key is not checked and throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String getGroupName(int key) {
		if (key < iconDes.length) {
			return iconDes[key];
		}
		return "";
	}

}
