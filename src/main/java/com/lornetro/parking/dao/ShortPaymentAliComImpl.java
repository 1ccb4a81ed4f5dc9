/*
 * Requests order information for a report entry id under the temporary_alipay_order_info action.
 * It returns the reply's data string when state is true, "2" for a false state, and "3" for an
 * unreadable reply or two "4" replies.
 */
package com.lornetro.parking.dao;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ShortPaymentAliComImpl extends AbstractCom implements
		ShortPaymentAliCom, JSON2Object<String> {

	private ArrayList<NameValuePair> pairs;
	private int count = 0;

	@Override
	public String json2Object(String result) {
		// A "4" reply resends the last pairs once, and a second "4" returns "3". count is reset
		// at the start of each request.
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
			// optString returns "" when data is missing, so a true state without data gives an
			// empty string rather than an error code.
			return (!jso.getBoolean("state")) ? "2" : jso.optString("data");
		} catch (Exception e) {
			return "3";
		}
	}

	@Override
	public String getShortPaymentAliOrder(String reportEntryId) {
		// A new pair list and a zeroed counter on each call mean a "4" retry resends only this
		// request and always starts with one resend left.
		pairs = new ArrayList<NameValuePair>();
		count = 0;

		JSONObject jso = new JSONObject();
		try {
			jso.put("report_entry_id", reportEntryId);
		} catch (JSONException e) {
		}
		pairs.add(new BasicNameValuePair("A", "temporary_alipay_order_info"));
		pairs.add(new BasicNameValuePair("P", jso.toString()));
		return json2Object(webClient.doPost("https://carpark.example/pms/app/owner", pairs));
	}
}
