package com.lornetro.util;

import com.lornetro.model.ServiceOrder;

import java.util.Comparator;
import java.util.Date;

/**
 * 按创建时间对服务订单进行倒序排序用
 */
public class SortComparator implements Comparator<Object> {

	/**
	 * Newer createDate sorts first: returns 1 when the first order is earlier. Equal dates return
	 * 0, and any pair that is not two ServiceOrders returns 0.
	 */
	@Override
	public int compare(Object object1, Object object2) {
		if (object1 instanceof ServiceOrder && object2 instanceof ServiceOrder) {
			String createData1 = ((ServiceOrder) object1).getCreateDate();
			String createData2 = ((ServiceOrder) object2).getCreateDate();
			Date date1 = new Date(TimeRender.stringTime2long(createData1));
			Date date2 = new Date(TimeRender.stringTime2long(createData2));
			if (date1.before(date2)) {// 降序排列
				return 1;
			} else if (date1.after(date2)) {
				return -1;
			}
		}
		return 0;
	}
}
