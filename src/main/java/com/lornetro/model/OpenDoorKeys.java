/*
 * Holds a response listing door keys: a message, a code, a sub code and a body giving
 * authorization status and info, an owner id and that owner's projects. Each project carries its
 * own list of keys, and the levels nest as non-static inner classes, from the response to the
 * body, to a project, to a key. Unlike most of the other results here, none of these classes is
 * Serializable. Each level prints its public fields by reflection, so printing the response
 * descends through every project and key.
 */
package com.lornetro.model;

import java.lang.reflect.Field;
import java.util.List;

public class OpenDoorKeys {
	
	public String msg;
	public String code;
	public String subCode;
	public Body body;
	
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
		// The final comma is cut only when fields exist, leaving a newline before the closing
		// bracket, for example Body[authStatus=1\n,...\n].
		result = (fields.length == 0) ? result : result.substring(0, result.length() - 1);
		return this.getClass().getSimpleName() + "[" + result + "]";
	}
	
	public class Body{
		
		public String authStatus;
		public String authInfo;
		public String ownerId;
		
		/**
		 * The list is printed through its own toString, which calls Projects.toString for each
		 * element.
		 */
		public List<Projects> projects;
		
		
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

		public class Projects{
			/**
			 * projectId is an int, so a project that never received one prints projectId=0 rather
			 * than null.
			 */
			public int projectId;
			public String projectName;
			public String projectAddress;
			public List<Keys> keys;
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
			
			public class Keys{
				public String doorLocation;
				public String key;
				/**
				 * equipmentId and id are ints and default to 0, while the text fields default to
				 * null.
				 */
				public int equipmentId;
				public int id;
				public String invalidTime;
				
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
	
}
