/*
 * Asks the server for a car's lease data under the get_nopay_lease action. It returns the data
 * object as JSON text when state is true, "2" when it is false, and "3" when the reply is
 * unreadable or "4" arrives twice.
 */
package com.lornetro.parking.dao;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class LongPaymentComImpl extends AbstractCom implements LongPaymentCom,
		JSON2Object<String> {
	private ArrayList<NameValuePair> pairs;
	private int count = 0;

	@Override
	public String json2Object(String result) {
		// A "4" reply retries once, then gives "3". count is reset per request.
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
			// If data is absent or not an object, optJSONObject returns null and toString throws,
			// which the catch turns into "3".
			return (!jso.getBoolean("state")) ? "2" : jso.optJSONObject("data")
					.toString();
		} catch (Exception e) {
			return "3";
		}
	}

	@Override
	public String getLongPaymentData(final String carNumber) {
		// These are reset on each call because json2Object resends these same pairs after a "4".
		pairs = new ArrayList<NameValuePair>();
		count = 0;
		JSONObject jso = new JSONObject();
		try {
			jso.put("car_number", carNumber);
		} catch (JSONException e) {
		}
		pairs.add(new BasicNameValuePair("A", "get_nopay_lease"));
		pairs.add(new BasicNameValuePair("P", jso.toString()));
		return json2Object(webClient.doPost("https://carpark.example/pms/app/owner", pairs));
	}

}
