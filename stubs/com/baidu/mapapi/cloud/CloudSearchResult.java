/*
 * Plain stand-in for the Baidu cloud search results (not the original code): a cloud search result; parseFromJSON reads its "status".
 */
package com.baidu.mapapi.cloud;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudSearchResult {

    public int status;

    public void parseFromJSON(JSONObject json) throws JSONException {
        status = json.getInt("status");
    }
}
