/*
 * Serializable task entry whose isFinish is an int status (0, 1 or 2 per its comment), while its
 * point values are strings. toString lists the public fields by reflection.
 */
package com.meltatra.integralmall.domain;

import java.io.Serializable;
import java.lang.reflect.Field;

public class TaskInfo implements Serializable {
	public String key;
	public String missionName;
	public String url;
	public String integral;
	public String totalIntegral;
	public int isFinish;//未完成(0)  1是完成   2、未通过，重新审核

	@Override
	public String toString() {
		Field[] fields = this.getClass().getFields();
		Field[] declaredFields = this.getClass().getFields();
		String retStr = "";
		for (Field field : declaredFields) {
			try {
				retStr = retStr + field.getName() + "=" + field.get(this) + "\n,";
			} catch (Exception e) {
				// A field whose read throws is skipped instead of ending the output.
				continue;
			}
		}
		// Only the final comma is trimmed, so the output ends with a newline before ]. With no
		// public fields it would be TaskInfo[].
		return getClass().getSimpleName() + "["
				+ (fields.length == 0 ? retStr : retStr.substring(0, retStr.length() - 1)) + "]";
	}
}
