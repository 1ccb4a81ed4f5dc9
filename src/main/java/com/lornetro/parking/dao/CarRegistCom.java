/*
 * Contract that checks a car number with the server and returns a status string.
 */
package com.lornetro.parking.dao;

public interface CarRegistCom {

	public String sendDataToServer(String carNumber);
}
