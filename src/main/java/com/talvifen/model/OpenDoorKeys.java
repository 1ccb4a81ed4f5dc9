/*
 * Models a door-key response as three levels of inner classes: body with owner and authorization
 * fields, its projects, and each project's keys. Every level prints itself by reflecting over its
 * public fields, so printing the root walks down through the lists into each nested toString.
 */
package com.talvifen.model;

import java.lang.reflect.Field;
import java.util.List;

public class OpenDoorKeys{
	public String msg;
	public String code;
	public Body body;

	/**
	 * Body, Projects and Keys are inner, not static, classes, so each instance must be created
	 * from an instance of the enclosing class, for example outer.new Body(); their hidden outer
	 * reference is not public and so never appears in toString.
	 */
	public class Body{
		public int ownerId;
		public String authInfo;
		public String authStatus;
		public List<Projects> projects;

		public class Projects{

			public int projectId;
			public String projectName;
			public String projectAddress;
			public List<Keys> keys;

			public class Keys{

				/**
				 * The int ids read 0 when unset, while the String fields read null.
				 */
				public int id;
				public int equipmentId;
				public String key;
				public String invalidTime;
				public String doorLocation;

				@Override
				public String toString() {
					String allField = "";
					Field[] fields = this.getClass().getFields();

					// For a Keys with id 5 and only key "k" set, the result reads like
					// Keys[id=5\n,equipmentId=0\n,key=k\n,invalidTime=null\n,doorLocation=null\n],
					// though getFields promises no order.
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
