/*
 * Holds a response made of a code, a message and a data section whose list entries each describe
 * one project, with every amount, date and state kept as text. The levels nest as non-static inner
 * classes, so a Data needs an enclosing InvestmentModel and a ProjectList needs an enclosing Data.
 * Each level prints itself by reflection over its public fields, so printing the top object walks
 * down through data and into every list entry.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class InvestmentModel implements Serializable{

	public String code;

	public String msg;
	
	public Data data;

	@Override
	public String toString() {
		Field[] fields = this.getClass().getFields();
		Field[] declaredFields = this.getClass().getFields();
		String result = "";
		for (Field field : declaredFields) {
			try {
				// Each pair ends in a newline and then a comma, so code "0", msg "ok" and a null
				// data build code=0\n,msg=ok\n,data=null\n; a field whose read throws is skipped.
				result += (field.getName() + "=" + field.get(this) + "\n" + ",");
			} catch (Exception e) {
			}
		}
		// Only the last comma is cut, so the newline stays before the bracket:
		// InvestmentModel[code=0\n,msg=ok\n,data=null\n].
		result = (fields.length == 0) ? result : result.substring(0, result.length() - 1);
		return this.getClass().getSimpleName() + "[" + result + "]";
	}
	
	public class Data implements Serializable{
		public List<ProjectList> projectList;
		public String totalCount;
		
		@Override
		public String toString() {
			// getFields returns public fields only, so the hidden reference a Data keeps to its
			// enclosing InvestmentModel is not printed and the output cannot loop back upward.
			Field[] fields = this.getClass().getFields();
			Field[] declaredFields = this.getClass().getFields();
			String result = "";
			for (Field field : declaredFields) {
				try {
					result += (field.getName() + "=" + field.get(this) + "\n" + ",");
				} catch (Exception e) {
				}
			}
			result = (fields.length == 0) ? result : result.substring(0, result.length() - 1);
			return this.getClass().getSimpleName() + "[" + result + "]";
		}
		
		public class ProjectList implements Serializable{
			public String endDate;
			public String id;
			public String investAmount;
			public String key;
			public String receivableAmount;
			public String receivedAmount;
			public String repaymentMode;
			public String state;
			public String title;
			//起息日期
			public String valueDate;
			@Override
			public String toString() {
				Field[] fields = this.getClass().getFields();
				Field[] declaredFields = this.getClass().getFields();
				String result = "";
				for (Field field : declaredFields) {
					try {
						result += (field.getName() + "=" + field.get(this) + "\n" + ",");
					} catch (Exception e) {
					}
				}
				result = (fields.length == 0) ? result : result.substring(0, result.length() - 1);
				return this.getClass().getSimpleName() + "[" + result + "]";
			}
			
			
			
		}
		
	}
}
