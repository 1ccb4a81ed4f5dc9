/*
 * Requests one page of lease records for a car, sending car_number, page and size under
 * get_lease_record. It returns the data array as JSON text when state is true, "2" for a false
 * state, and "3" for an unreadable reply or two "4" replies.
 */
package com.lornetro.parking.dao;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class LongPaymentHisComImpl extends AbstractCom implements
		LongPaymentHisCom, JSON2Object<String> {
	private ArrayList<NameValuePair> pairs;
	private int count = 0;

	@Override
	public String json2Object(final String result) {
		// A "4" reply causes one resend, and a second "4" returns "3". count is reset at the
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
			// optJSONArray gives null when data is missing or not an array, so toString throws and
			// the result is "3", which means an empty page must arrive as [] to be returned.
			return (!jso.getBoolean("state")) ? "2" : jso.optJSONArray("data")
					.toString();
		} catch (Exception e) {
			return "3";
		}
	}

	@Override
	public String getLongPaymentHisList(final String carNumber, int page,
			int size) {
		pairs = new ArrayList<NameValuePair>();
		count = 0;
		JSONObject jso = new JSONObject();
		try {
			jso.put("car_number", carNumber);
			// page and size go to the server unchecked, so any range rules belong to the server.
			jso.put("page", page);
			jso.put("size", size);
		} catch (JSONException e) {
		}
		pairs.add(new BasicNameValuePair("A", "get_lease_record"));
		pairs.add(new BasicNameValuePair("P", jso.toString()));
		return json2Object(webClient.doPost("https://carpark.example/pms/app/owner", pairs));
	}
}
