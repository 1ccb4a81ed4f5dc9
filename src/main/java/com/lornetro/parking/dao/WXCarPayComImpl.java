/*
 * Talks to the owner endpoint for lease orders and WeChat payment checks. getWXCarPayOrder parses
 * replies like the other order classes, into JSON text, "2" or "3". The two status methods, one by
 * report entry id and one by lease id, go through jsonToObject and give a boolean. All three
 * rebuild the shared pairs field and use the shared count, so a retry resends whichever request
 * was built last.
 */
package com.lornetro.parking.dao;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import com.lornetro.parking.internet.Const;

public class WXCarPayComImpl extends AbstractCom implements WXCarPayCom,JSON2Object<String> {

	private int count = 0;
	private ArrayList<NameValuePair> pairs;
	@Override
	public String getWXCarPayOrder(String leaseId) {
		pairs = new ArrayList<NameValuePair>();
		JSONObject jsObj = new JSONObject();
		try {
			jsObj.put("lease_id", leaseId);
		} catch (JSONException e) {

		}

		pairs.add(new BasicNameValuePair("A", "lease_wechat_unified_order"));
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
		count = 0;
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

	@Override
	public boolean getWxPayStatus(String reportId) {
		pairs = new ArrayList<NameValuePair>();
		JSONObject jsObj = new JSONObject();
		try {
			jsObj.put("report_entry_id", reportId);
		} catch (JSONException e) {

		}
		pairs.add(new BasicNameValuePair("A", "temporary_wechat_callback"));
		pairs.add(new BasicNameValuePair("P", jsObj.toString()));
		return jsonToObject(webClient.doPost(Const.URL_OWNER,pairs));
	}

	/**
	 * Uses the same one-retry rule as json2Object, but a second "4", a false "state" and an
	 * unreadable body all map to false, so a false result does not say which case occurred.
	 */
	private boolean jsonToObject(String boby) {
		if (boby.equals("4")) {
			count++;
			if (count == 2) {
				count = 0;
				return false;
			} else {
				return jsonToObject(webClient.doPost(Const.URL_OWNER, pairs));
			}
		}
		count = 0;
		try {
			JSONObject json = new JSONObject(boby);
			if (json.getBoolean("state")) {
				// Reads "state" again; on this branch it is true.
				boolean data = json.optBoolean("state");
				return data;
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public boolean getLongWxPayStatus(String leaseId) {
		// Same as getWxPayStatus except for the action name and the lease_id key.
		pairs = new ArrayList<NameValuePair>();
		JSONObject jsObj = new JSONObject();
		try {
			jsObj.put("lease_id", leaseId);
		} catch (JSONException e) {

		}
		pairs.add(new BasicNameValuePair("A", "lease_wechat_callback"));
		pairs.add(new BasicNameValuePair("P", jsObj.toString()));
		return jsonToObject(webClient.doPost(Const.URL_OWNER,pairs));
	}

}
