/*
 * Holds a visitor-list response: code and msg plus a list of Visitors, each printed reflectively,
 * so the root's toString includes every visitor's fields.
 */
package com.talvifen.model;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class OpenDoorVisitorList implements Serializable {
	public String code;
	public String msg;
	public List<Visitors> visitors;

	/**
	 * Visitors is an inner class, so each instance needs an enclosing OpenDoorVisitorList, and
	 * serializing one also writes that enclosing object through its hidden reference.
	 */
	public class Visitors implements Serializable {

		public String target;
		/**
		 * driveCar, startTime and endTime are wrapper types and may be null, unlike the int
		 * fields, which read 0 when unset.
		 */
		public Boolean driveCar;
		public String visitorName;
		public int projectId;
		public String keyUrl;
		public Long startTime;
		public Long endTime;
		public int times;
		public int total;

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
