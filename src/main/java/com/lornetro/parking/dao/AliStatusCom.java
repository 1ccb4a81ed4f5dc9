/*
 * Contract that sends a payment result to the server and returns a status string.
 */
package com.lornetro.parking.dao;

public interface AliStatusCom {

	public String getCheckResult(String memo, String resultStatus,
			String result, String type);
}
