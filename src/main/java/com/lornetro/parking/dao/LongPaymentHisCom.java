/*
 * Contract that fetches one page of a car's lease payment history.
 */
package com.lornetro.parking.dao;

public interface LongPaymentHisCom {
	public String getLongPaymentHisList(String carNumber, int page, int size);
}
