/*
 * Wraps repair evaluation labels: a status envelope plus a selectedCount and a Response whose
 * labelList holds label ids, names, scores, counts and a selection flag. Each level has its own
 * reflective toString.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class RepairLabelBean implements Serializable{

	public Response response;
	/**
	 * Defaults to 0; nothing in this class keeps it in step with the isSelected flags in
	 * labelList.
	 */
	public int selectedCount;

	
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
	
	
	public class Response implements Serializable {
		/**
		 * Null until filled in; when set, it is printed through each LabelList's toString.
		 */
		public List<LabelList> labelList;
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
		
		public class LabelList implements Serializable {
			public String labelId;
			public String labelName;
			public String labelScore;
			public String labelCount;
			/**
			 * Defaults to false; scores and counts stay strings, so ranking by them needs parsing.
			 */
			public boolean isSelected;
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
