/*
 * Holds one bookable day as a date string with its time slots; each OrderTimeList pairs a display
 * time with a "0"/"1" enable flag. Both classes are built only through their constructors and
 * print themselves by reflection.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class RepairTimeBean implements Serializable {

	public String orderDate;

	/**
	 * Keeps the list passed to the constructor, not a copy, so later changes to that list show
	 * here.
	 */
	public List<OrderTimeList> orderTimeList;
	/**
	 * @param orderDate	日期
	 * @param orderTimeList	时间list
	 */
	public RepairTimeBean(String orderDate,
			List<OrderTimeList> orderTimeList) {
		// Calls Object's constructor, which the compiler would add anyway.
		super();
		this.orderDate = orderDate;
		this.orderTimeList = orderTimeList;
	}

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

	/**
	 * Static nested class, so a slot can be created without a RepairTimeBean.
	 */
	public static class OrderTimeList implements Serializable {
		public String displayTime;//10:00
		public String isEnable;//0:表示不可被选择，1:可被选择
		
		/**
		 * @param displayTime	10:00
		 * @param isEnable		0:表示不可被选择，1:可被选择
		 */
		public OrderTimeList(String displayTime, String isEnable) {
			// Declaring this constructor removes the implicit no-argument one, so every slot needs
			// both values.
			super();
			this.displayTime = displayTime;
			this.isEnable = isEnable;
		}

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

}
