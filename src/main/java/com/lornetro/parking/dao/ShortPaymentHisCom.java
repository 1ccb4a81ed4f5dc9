/*
 * Contract that fetches one page of a car's short payment history.
 */
package com.lornetro.parking.dao;

public interface ShortPaymentHisCom {
	public String getShortPaymentHisList(String carNumber, int page, int size);
}
