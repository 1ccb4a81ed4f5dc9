/*
 * Contract that reports a completed payment for a report entry id.
 */
package com.lornetro.parking.dao;

public interface PaymentSuccessCom {
	public String setLongPaymentSuccess(String reportEntryId);
}
