/*
 * Asks the owner endpoint for a WeChat unified order for one report entry id. It returns the
 * "data" object as JSON text, "2" when "state" is false, or "3" on a parse error or a second "4"
 * reply.
 */
package com.lornetro.parking.dao;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import com.lornetro.parking.internet.Const;

public class ShortWXCarPayComImpl extends AbstractCom implements ShortWXCarPayCom,JSON2Object<String> {
	private int count = 0;
	private ArrayList<NameValuePair> pairs;
	@Override
	public String getShortWXCarPayOrder(String reportEntryId) {
		pairs = new ArrayList<NameValuePair>();
		// json2Object here clears count only after a second "4", so it is cleared before each new
		// request.
		count = 0;
		JSONObject jsObj = new JSONObject();
		try {
			jsObj.put("report_entry_id", reportEntryId);
		} catch (JSONException e) {

		}

		pairs.add(new BasicNameValuePair("A", "temporary_wechat_unified_order"));
		pairs.add(new BasicNameValuePair("P", jsObj.toString()));
		
		return json2Object(webClient.doPost(Const.URL_OWNER,pairs));
	}

	@Override
	public String json2Object(String boby) {
		// "4" signals a failed request: retry once, then give up
		if (boby.equals("4")) {
			count++;
			if (count == 2) {
				count = 0;
				return "3";
			} else {
				return json2Object(webClient.doPost(Const.URL_OWNER, pairs));
			}
		}
		try {
			JSONObject json = new JSONObject(boby);
			if (json.getBoolean("state")) {
				String data = json.optJSONObject("data").toString();
				return data;
			} else {
				return "2";
			}
		} catch (Exception e) {
			return "3";
		}
	}
}
