/*
 * Reports a finished payment for a report entry id under the temporary_pay_finish action. It
 * returns "1" when the reply's state is true, "2" when it is false, and "3" for an unreadable
 * reply or two "4" replies.
 */
package com.lornetro.parking.dao;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PayementSuccessComImpl extends AbstractCom implements
		PaymentSuccessCom, JSON2Object<String> {
	private ArrayList<NameValuePair> pairs;
	private int count = 0;

	@Override
	public String json2Object(String result) {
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
			// Only state is read here, and any data in the reply is ignored.
			return (!jso.getBoolean("state")) ? "2" : "1";
		} catch (Exception e) {
			return "3";
		}
	}

	/**
	 * Sends report_entry_id under the temporary_pay_finish action, resetting the pairs and the
	 * count first so that a retry resends this request.
	 */
	@Override
	public String setLongPaymentSuccess(final String reportEntryId) {
		pairs = new ArrayList<NameValuePair>();
		count = 0;
		JSONObject jso = new JSONObject();
		try {
			jso.put("report_entry_id", reportEntryId);
		} catch (JSONException e) {
		}
		pairs.add(new BasicNameValuePair("A", "temporary_pay_finish"));
		pairs.add(new BasicNameValuePair("P", jso.toString()));
		return json2Object(webClient.doPost("https://carpark.example/pms/app/owner", pairs));
	}

}
