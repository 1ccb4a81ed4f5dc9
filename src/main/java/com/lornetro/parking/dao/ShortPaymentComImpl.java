/*
 * Requests payment info under get_temporary_pay_info using sentry_box_id and yard_id. It returns
 * the data object as JSON text when state is true, "2" when it is false, and "3" for an unreadable
 * reply or two "4" replies.
 */
package com.lornetro.parking.dao;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ShortPaymentComImpl extends AbstractCom implements ShortPaymentCom,
		JSON2Object<String> {

	private ArrayList<NameValuePair> pairs;
	private int count = 0;

	@Override
	public String json2Object(final String result) {
		// A "4" reply retries once, and a second "4" returns "3". count is reset at the start
		// of each fee query.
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
			// If data is missing or not an object, optJSONObject returns null and toString throws,
			// so the catch returns "3".
			return (!jso.getBoolean("state")) ? "2" : jso.optJSONObject("data")
					.toString();
		} catch (Exception e) {
			return "3";
		}
	}

	@Override
	public String getShortPaymentData(String sentryBoxId, String yardId) {
		pairs = new ArrayList<NameValuePair>();
		count = 0;
		JSONObject jso = new JSONObject();
		try {
			// Both ids are sent as given, and JSONObject.put removes a key whose value is null, so
			// a null id is left out of the request.
			jso.put("sentry_box_id", sentryBoxId);
			jso.put("yard_id", yardId);
		} catch (JSONException e) {
		}
		pairs.add(new BasicNameValuePair("A", "get_temporary_pay_info"));
		pairs.add(new BasicNameValuePair("P", jso.toString()));
		return json2Object(webClient.doPost("https://carpark.example/pms/app/owner", pairs));
	}
}
