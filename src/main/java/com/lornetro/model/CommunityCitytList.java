/*
 * Mirrors a city-list response: named groups, each holding city names as plain Strings without
 * ids.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.util.List;

public class CommunityCitytList implements Serializable {
	public String status;
	public Response response;

	public static class Response implements Serializable {
		public List<CityNameGroup> cityNameGroup;

		public static class CityNameGroup implements Serializable {
			public List<String> cityNameList;
			public String groupName;
		}
	}
}
