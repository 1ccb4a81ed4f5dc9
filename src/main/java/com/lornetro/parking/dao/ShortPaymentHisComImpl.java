/*
 * Requests one page of a car's temporary payment records from the owner endpoint and reduces the
 * reply to a string. The result is the "data" array as JSON text when "state" is true, "2" when it
 * is false, and "3" when the body cannot be parsed or the call keeps failing. The request pairs
 * stay in a field so json2Object can resend them.
 */
package com.lornetro.parking.dao;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import com.lornetro.parking.internet.Const;

public class ShortPaymentHisComImpl extends AbstractCom implements ShortPaymentHisCom,JSON2Object<String> {
	
	private int count = 0;
	private ArrayList<NameValuePair> pairs;
	

	@Override
	public String getShortPaymentHisList(String carNum, int page, int size) {
		pairs = new ArrayList<NameValuePair>();
		JSONObject jsObj = new JSONObject();
		try {
			jsObj.put("car_number", carNum);
			jsObj.put("page", page);
			jsObj.put("size", size);
		} catch (JSONException e) {

		}
		pairs.add(new BasicNameValuePair("A", "get_temporary_record"));
		pairs.add(new BasicNameValuePair("P", jsObj.toString()));
		return json2Object(webClient.doPost(Const.URL_OWNER, pairs));
	}

	@Override
	public String json2Object(String boby) {
		// "4" signals a failed request: retry once, then give up
		if (boby.equals("4")) {
			count++;
			// The first "4" makes count 1 and resends; a second "4" makes it 2, resets it and
			// gives "3", so each call posts at most twice.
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
				String data = json.optJSONArray("data").toString();
				return data;
			} else {
				return "2";
			}
		} catch (Exception e) {
			return "3";
		}
	}
}
