/*
 * Wraps a repair order's status trace: a status envelope around a Response with cancel, pay and
 * evaluate flags, an autoTime value and a list of TrackList steps. Here Response and TrackList are
 * static nested classes, so they can be built without an enclosing bean.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class RepairStatusTraceBean implements Serializable {
	public Response response;
	
	public String datetime;
	public String errCode;
	public String errMsg;
	public String status;
	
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
	 * Static, so it holds no reference to a RepairStatusTraceBean and can be created on its own.
	 */
	public static class Response implements Serializable {
		public String orderId;
		public String stateName;
		public int isCancel;
		/**
		 * A float defaulting to 0.0; this class gives it no unit.
		 */
		public float autoTime;
		public int isPay;
		public int isEvaluate;
		
		public List<TrackList> trackList;
		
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
		 * Its only constructor takes all five values, so the compiler adds no no-argument
		 * constructor.
		 */
		public static class TrackList implements Serializable {
			public String title; // 当前这条记录的内容
			public String label; // 是否高亮显示
			public String value; // 高亮显示的内容
			public String isNow;
			public String date;

			/**
			 * Copies the five arguments as given; null is accepted for any of them.
			 */
			public TrackList(String title, String label, String value, String isNow, String date) {
				this.title = title;
				this.label = label;
				this.value = value;
				this.isNow = isNow;
				this.date = date;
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

}
