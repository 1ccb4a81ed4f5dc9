/*
 * Reports a module visit to the community server in the background. saveUserInfoAction starts a
 * task only for a non-empty module id. The task builds a GET URL from the stored user and default
 * project ids, fetches it through ParseTool and reads the reply's "result" field with
 * parseJSONString. onPostExecute then logs success or failure.
 */
package com.talvifen.util;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;
import java.security.GeneralSecurityException;

public class SaveUserInfoUtil {

	public void saveUserInfoAction(String str) {
		if (!PublicFunction.isStringNullOrEmpty(str)) {
			SaveUserInfoActionThread task = new SaveUserInfoActionThread(str);
			task.execute();
		}
	}

	private class SaveUserInfoActionThread extends AsyncTask<Void, Void, Integer> {
		private String moduleId;

		public SaveUserInfoActionThread(String moduleId) {
			this.moduleId = moduleId;
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// Result codes: 0 when the server answers "0", -1 on an I/O error, and 1 for every
			// other outcome, including a null response body.
			int result = 1;
			String userId = PublicFunction.getPrefString("userId", "");
			String projectId = PublicFunction.getPrefString("default_project_id", "");
			ParseTool parseTool = new ParseTool();
			String host = "http://community.example/app/rest/userInfo/saveGjzLoginLog?";
			// fromId is fixed at 30; missing preferences leave ownerId or projectId empty.
			String url = host + "ownerId=" + userId + "&projectId=" + projectId + "&moduleId=" + moduleId + "&fromId=30";
			InputStream is;
			try {
				is = parseTool.getUrlDataOfGet(url, false);
				String string = parseTool.InputStreamTOString(is);
				if (string != null) {
					// parseJSONString returns "" when the body is not JSON or lacks a result
					// field, which lands in the 1 branch.
					String resultStr = parseJSONString(string);
					if ("0".equals(resultStr)) {
						result = 0;
					} else {
						result = 1;
					}
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				result = 1;
			} catch (IOException e) {
				e.printStackTrace();
				result = -1;
			} catch (URISyntaxException e) {
				e.printStackTrace();
				result = 1;
			} catch (GeneralSecurityException e) {
				e.printStackTrace();
				result = 1;
			}
			return result;
		}

		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Only 0 counts as success, so both -1 and 1 log the failure message.
			if (result == 0) {
				Log.e("踩点成功");
			} else {
				Log.e("踩点失败");
			}
		};

	}

	private String parseJSONString(String JSONString) {
		String string = "";
		try {
			JSONObject json = new JSONObject(JSONString);
			string = json.getString("result");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return string;
	}

}
