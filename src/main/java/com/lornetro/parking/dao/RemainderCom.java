/*
 * Contract that fetches a count for a car number and returns it as text.
 */
package com.lornetro.parking.dao;

public interface RemainderCom {

	public String getRemainderDay(String carNumber);
}
