/*
 * Serializable category tab with an id, a name and a sort key. toString prints these public fields
 * by reflection.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.lang.reflect.Field;

public class YytTabBean implements Serializable{
	
	/**
	 * Primitive ints, so id and sort default to 0 when unset.
	 */
	public int id;/*id	类别ID*/
	
	public String name;/*name	类别名称*/
	
	public int sort;/*sort	栏目排序*/

	@Override
	public String toString() {
		Field[] declaredFields = this.getClass().getFields();
		Field[] declaredFields2 = this.getClass().getFields();
		String result = "";
		for (Field field : declaredFields2) {
			try {
				result += field.getName() + "=" + field.get(this) + "\n" + ',';
			} catch (Exception e) {
			}
		}
		// Output ends in a newline before the closing bracket.
		return this.getClass().getSimpleName()
				+ "["
				+ (declaredFields.length != 0 ? result.substring(0,
				result.length() - 1) : result) + "]";
	}
	
	
	
}
