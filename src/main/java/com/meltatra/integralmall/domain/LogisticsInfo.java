/*
 * One tracking log line: its add time and its text.
 */
package com.meltatra.integralmall.domain;

public class LogisticsInfo {
	public String add_time;
	public String log_info;
}
