/*
 * Contract that fetches order information for a lease id as a string.
 */
package com.lornetro.parking.dao;

public interface LongPaymentAliCom {
	public String getLongPaymentAliOrder(String leaseId);
}
