/*
 * Contract that fetches payment data for a sentry box id and a yard id.
 */
package com.lornetro.parking.dao;

public interface ShortPaymentCom {
	public String getShortPaymentData(String sentryBoxId, String yardId);

}
