/*
 * Packs a payment result's memo, resultStatus and result into JSON, posts it under an action
 * chosen by type, and maps the reply to a code. The code is "1" when data is true, "2" when it is
 * false, and "3" for an unreadable reply or a second "4".
 */
package com.lornetro.parking.dao;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class AliStatusComImpl extends AbstractCom implements AliStatusCom,
		JSON2Object<String> {
	/**
	 * These are fields so that json2Object can resend the same request, and both are replaced at
	 * the start of each call.
	 */
	private ArrayList<NameValuePair> pairs;
	private int count = 0;

	@Override
	public String getCheckResult(final String memo, final String resultStatus,
			final String result, String type) {
		pairs = new ArrayList<NameValuePair>();
		count = 0;
		JSONObject jso = new JSONObject();
		try {
			jso.put("memo", memo);
			jso.put("resultStatus", resultStatus);
			jso.put("result", result);
		} catch (JSONException e) {
		}
		// A type other than "long" or "short" adds no A pair, so only the P pair is sent.
		if ("long".equals(type)) {
			pairs.add(new BasicNameValuePair("A",
					"lease_alipay_notify_synchro"));
		} else if ("short".equals(type)) {
			pairs.add(new BasicNameValuePair("A",
					"temporary_alipay_notify_synchro"));
		}
		pairs.add(new BasicNameValuePair("P", jso.toString()));
		return json2Object(webClient.doPost("https://carpark.example/pms/app/owner", pairs));
	}

	@Override
	public String json2Object(String result) {
		// A "4" reply resends the same pairs once, and a second "4" returns "3". count is reset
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
			// Unlike the other requests here, success is read from a boolean data field rather
			// than state, and a missing or non-boolean data throws and yields "3".
			return (!jso.getBoolean("data")) ? "2" : "1";
		} catch (Exception e) {
			return "3";
		}
	}

}
