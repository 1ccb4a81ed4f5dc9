/*
 * Contract that fetches lease payment data for a car number as text.
 */
package com.lornetro.parking.dao;

public interface LongPaymentCom {
	public String getLongPaymentData(String carNumber);

}
