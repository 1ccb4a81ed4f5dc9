/*
 * Requests one page of parks under get_all_parks with page and size. It returns the data array as
 * JSON text when state is true, "2" when it is false, and "3" for an unreadable reply or two "4"
 * replies.
 */
package com.lornetro.parking.dao;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class NaviListComImpl extends AbstractCom implements NaviListCom,
		JSON2Object<String> {
	private ArrayList<NameValuePair> pairs;
	private int count = 0;

	@Override
	public String json2Object(String result) {
		// A "4" reply retries once with the stored pairs, and a second "4" returns "3". count
		// is reset at the start of each request.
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
			// A missing or non-array data field gives null from optJSONArray, so toString throws
			// and "3" is returned.
			return (!jso.getBoolean("state")) ? "2" : jso.optJSONArray("data")
					.toString();
		} catch (Exception e) {
			return "3";
		}
	}

	@Override
	public String getNaviListData(int page, int size) {
		// The pairs and the counter are rebuilt on each call so that a retry from json2Object
		// resends only this page request.
		pairs = new ArrayList<NameValuePair>();
		count = 0;
		JSONObject jso = new JSONObject();
		try {
			jso.put("page", page);
			jso.put("size", size);
		} catch (JSONException e) {
		}
		pairs.add(new BasicNameValuePair("A", "get_all_parks"));
		pairs.add(new BasicNameValuePair("P", jso.toString()));
		return json2Object(webClient.doPost("https://carpark.example/pms/app/owner", pairs));
	}

}
