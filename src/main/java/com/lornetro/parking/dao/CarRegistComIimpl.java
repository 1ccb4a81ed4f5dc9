/*
 * Sends a car number to the server under the valid_car_number action and maps the reply to a code.
 * The code is "1" when state is true, "2" when it is false, and "3" when the reply cannot be read
 * or "4" comes back twice.
 */
package com.lornetro.parking.dao;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CarRegistComIimpl extends AbstractCom implements CarRegistCom,
		JSON2Object<String> {

	/**
	 * The request pairs and the retry counter are fields so that json2Object can resend a request
	 * after a "4" reply.
	 */
	private ArrayList<NameValuePair> pairs;
	private int count = 0;

	@Override
	public String sendDataToServer(final String carNumber) {

		pairs = new ArrayList<NameValuePair>();
		count = 0;
		JSONObject jso = new JSONObject();
		try {
			jso.put("car_number", carNumber);
		} catch (JSONException e) {
		}
		pairs.add(new BasicNameValuePair("A", "valid_car_number"));
		pairs.add(new BasicNameValuePair("P", jso.toString()));
		return json2Object(webClient.doPost("https://carpark.example/pms/app/owner", pairs));
	}

	@Override
	public String json2Object(String result) {
		// A "4" reply retries once, and a second "4" returns "3". count is reset at the
		// start of each request.
		if (result.equals("4")) {
			if (++count == 2) {
				count = 0;
				return "3";
			} else {
				return json2Object(webClient.doPost("https://carpark.example/pms/app/owner", pairs));
			}
		}
		try {
			JSONObject jso = new JSONObject(result);
			// getBoolean throws when state is missing or not a boolean, which lands in the catch
			// and gives "3".
			return (!jso.getBoolean("state")) ? "2" : "1";
		} catch (Exception e) {
			return "3";
		}
	}

}
