/*
 * Records one door-opening attempt in public fields and prints them reflectively as
 * OpenDoorLogBean[name=value\n,...].
 */
package com.talvifen.model;

import java.io.Serializable;
import java.lang.reflect.Field;

public class OpenDoorLogBean implements Serializable {

	public String ownerId;
	public String projectid;
	public String openTime;
	public String key;
	public String result;
	public String resultReason;
	/**
	 * useTime is a primitive long, so an unset value reads 0 while the other fields read null.
	 */
	public long useTime;

	@Override
	public String toString() {
		String allField = "";
		Field[] fields = this.getClass().getFields();

		for (Field field : this.getClass().getFields()) {
			try {
				allField += field.getName() + "=" + field.get(this) + "\n,";
			} catch (Exception e) {
			}
		}

		StringBuilder builder = new StringBuilder()
				.append(this.getClass().getSimpleName())
				.append("[");

		if (fields.length != 0) {
			allField = allField.substring(0, (allField.length() - 1));
		}

		return builder.append(allField).append("]").toString();
	}
}
