/*
 * Contract that fetches order information for a report entry id.
 */
package com.lornetro.parking.dao;

public interface ShortPaymentAliCom {
	public String getShortPaymentAliOrder(String reportEntryId);

}
