/*
 * Declares a single call that turns a report entry id into a result string.
 */
package com.lornetro.parking.dao;

public interface ShortWXCarPayCom {

	public String getShortWXCarPayOrder(String reportEntryId);
}
