/*
 * Asks the server for a car's remaining lease days under get_lease_lastdays and returns the
 * integer data field as text. It returns "-2" for a false state and "-3" for an unreadable reply
 * or two "4" replies.
 */
package com.lornetro.parking.dao;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RemainderComImpl extends AbstractCom implements RemainderCom,
		JSON2Object<String> {
	private ArrayList<NameValuePair> pairs;
	private int count = 0;

	@Override
	public String json2Object(final String result) {
		// This uses the same single resend on "4" as the other requests, but the give-up code is
		// "-3", and the negative codes keep errors apart from numeric results such as "0" or "5".
		if (result.equals("4")) {
			if (++count == 2) {
				count = 0;
				return "-3";
			} else {
				return json2Object(webClient.doPost("https://carpark.example/pms/app/owner", pairs));
			}
		}
		try {
			JSONObject jso = new JSONObject(result);
			// optInt yields 0 when data is missing or not numeric, so {"state":true} returns "0"
			// and {"state":true,"data":5} returns "5".
			return (!jso.getBoolean("state")) ? "-2" : "" + jso.optInt("data");
		} catch (Exception e) {
			return "-3";
		}
	}

	@Override
	public String getRemainderDay(String carNumber) {

		pairs = new ArrayList<NameValuePair>();
		count = 0;
		JSONObject jso = new JSONObject();
		try {
			jso.put("car_number", carNumber);
		} catch (JSONException e) {
		}
		pairs.add(new BasicNameValuePair("A", "get_lease_lastdays"));
		pairs.add(new BasicNameValuePair("P", jso.toString()));

		return json2Object(webClient.doPost("https://carpark.example/pms/app/owner", pairs));
	}
}
