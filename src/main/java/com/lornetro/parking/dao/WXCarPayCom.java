/*
 * Declares one order request and two boolean status checks, keyed by lease id or report id.
 */
package com.lornetro.parking.dao;

public interface WXCarPayCom {

	public String getWXCarPayOrder(String leaseId);

	public boolean getWxPayStatus(String reportId);

	public boolean getLongWxPayStatus(String leaseId);
}
