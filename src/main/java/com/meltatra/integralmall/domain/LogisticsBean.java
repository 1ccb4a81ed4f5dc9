/*
 * Holds a status code and a nested dataobj with log entries, the order id and its status.
 */
package com.meltatra.integralmall.domain;

import java.util.ArrayList;

public class LogisticsBean {
	public int code;

	public static class dataobj {
		public ArrayList<LogisticsInfo> logs;
		public String order_id;
		public String order_status;
	}
}
