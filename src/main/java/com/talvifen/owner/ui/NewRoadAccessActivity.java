/*
 * A form for adding or editing a building address with a contact name, a phone number and a
 * project. onCreate reads an optional RoadAccess to edit and a REPORT_ADDR flag, and init prefills
 * the fields from either of them. On submit the inputs are checked in order. In the REPORT_ADDR
 * flow the entry is cached as JSON in preferences and returned to the caller as
 * REPORT_ADDR_ENTITY. Otherwise SubmitBuildingThread posts it to the server and finishes with
 * RESULT_OK on success.
 */
package com.talvifen.owner.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.RoadAccess;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PinyinUtils;
import com.lornetro.util.PublicFunction;
import com.lornetro.wheel2.TextUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.CommunityActivity;
import java.security.GeneralSecurityException;

public class NewRoadAccessActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * When this is non-null the form is in edit mode, which changes the title, blocks the project
	 * picker and selects the update URL.
	 */
	private RoadAccess mRoadAccess;
	private TextView mTvTitle;
	private EditText mTvAddress;
	private EditText mName;
	private TextView mTvProjectName;
	private LinearLayout mProjectLayout;
	/**
	 * Set from the edited entry, from the cached JSON or from the picker result; it can stay null
	 * for a new entry.
	 */
	private String mProjectId;
	private EditText mTel;
	private Button mBtnSubmit;
	/** 是否预约验房跳转 */
	private boolean mRreportAddr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_road_access);
		// Without this extra the value is null and the form is in add mode.
		mRoadAccess = (RoadAccess) getIntent().getSerializableExtra("RoadAccess");
		mRreportAddr = getIntent().getBooleanExtra("REPORT_ADDR", false);
		init();
	}
	
	private void init() {
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText(getString(R.string.add_building));
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		
		mTvAddress = (EditText) findViewById(R.id.address);
		mName = (EditText) findViewById(R.id.name);
		mTel = (EditText) findViewById(R.id.tel);
		
		mTvProjectName = (TextView) findViewById(R.id.projectName);
		mProjectLayout = (LinearLayout) findViewById(R.id.project_layout);
		mProjectLayout.setOnClickListener(this);
		mBtnSubmit = (Button) findViewById(R.id.btn_submit);
		mBtnSubmit.setOnClickListener(this);
		
		if(mRoadAccess != null) {
			mTvAddress.setText(mRoadAccess.getAddress());
			mTvProjectName.setText(mRoadAccess.getProjectName());
			mProjectId = mRoadAccess.getProjectId();
			mName.setText(mRoadAccess.getContactName());
			mTel.setText(mRoadAccess.getContactTel());
			mTvTitle.setText(getString(R.string.update_building));
		}
		
		// This runs after the edit-mode prefill, so the cached address overrides it when both are
		// present. If a key is missing, getString throws and stops the loop; fields set before
		// that key keep their new values.
		if(mRreportAddr){
			String reportAddr = PublicFunction.getPrefString("report_appointment_address", "");
			if(!PublicFunction.isStringNullOrEmpty(reportAddr))
			{
				JSONObject object;
				try {
					object = new JSONObject(reportAddr);
					mTvAddress.setText(object.getString("address"));
					mTvProjectName.setText(object.getString("projectName"));
					mProjectId = object.getString("projectId");
					mName.setText(object.getString("contactName"));
					mTel.setText(object.getString("contactTel"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK) {
			// Request code 0 matches the startActivityForResult call in onClick.
			if(requestCode == 0) {
				RoadAccess road = (RoadAccess) data.getSerializableExtra("project");
				if(road != null) {
					mProjectId = road.getProjectId();
					mTvProjectName.setText(road.getProjectName());
				}
			}
		}
	}

	public void onLeftClicked(View view) {
		finish();
	}

	@Override
	public void onClick(View v) {
		if(v == mProjectLayout) {
			// The picker opens only in add mode, so an edited entry keeps its project.
			if(mRoadAccess == null) {
				Intent intent = new Intent(NewRoadAccessActivity.this, CommunityActivity.class);
				intent.putExtra("mIsChangeComm", false);
				startActivityForResult(intent, 0);
			}
		} else if (v == mBtnSubmit) {
			// The checks run in order and only the first failure shows a toast, so a form with an
			// empty name and a bad phone reports only the name.
			if (PublicFunction.isStringNullOrEmpty(mName.getText().toString())) {
				showCustomToast(getString(R.string.road_name_not_null));
			} else if (!PinyinUtils.checkNameChese(mName.getText().toString(),1,10)) {
				showCustomToast(getString(R.string.road_name_error));
			} else if (TextUtil.isEmpty(mTel.getText().toString()) || mTel.getText().toString().length() != 11) {
				showCustomToast("请输入正确的手机号");
			} else if (PublicFunction.isStringNullOrEmpty(mTvAddress.getText().toString())) {
				showCustomToast(getString(R.string.detailed_address_not_null));
			} else {
				
				
				if(mRreportAddr) {
					// The project is required only in the report flow; the server flow sends
					// projectId only when it is set.
					if(PublicFunction.isStringNullOrEmpty(mProjectId) || PublicFunction.isStringNullOrEmpty(mTvProjectName.getText().toString())){
						showCustomToast(getString(R.string.project_not_null));
					}else{
						// This local variable shadows the field, so the edit-mode entry is left
						// unchanged.
						RoadAccess mRoadAccess = new RoadAccess();
						mRoadAccess.setAddress(mTvAddress.getText().toString());
						mRoadAccess.setProjectName(mTvProjectName.getText().toString());
						mRoadAccess.setProjectId(mProjectId);
						mRoadAccess.setContactName(mName.getText().toString());
						mRoadAccess.setContactTel(mTel.getText().toString());
						JSONObject object = new JSONObject();
						// If a put fails, json stays empty and that empty string is cached.
						String json = "";
						try {
							object.put("projectId", mRoadAccess.getProjectId());
							object.put("projectName", mRoadAccess.getProjectName());
							object.put("contactName", mRoadAccess.getContactName());
							object.put("contactTel", mRoadAccess.getContactTel());
							object.put("address", mRoadAccess.getAddress());
							json = object.toString();
							System.out.println(" object.toString() == "+json);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						//缓存地址数据
						PublicFunction.setPrefString("report_appointment_address", json);
						Intent data = new Intent();
						data.putExtra("REPORT_ADDR_ENTITY", mRoadAccess);
						setResult(RESULT_OK, data);
						finish();
					}
					
				}else{
					SubmitBuildingThread task = new SubmitBuildingThread();
					task.execute();
				}
			}
		}
	}
	
	/**
	 * Posts the form and returns 1 on success, -1 when an IOException occurs, or another value for
	 * other failures. onPostExecute maps these to a finish or a toast.
	 */
	private class SubmitBuildingThread extends AsyncTask<Void, Void, Integer> {
		@Override
		protected Integer doInBackground(Void... params) {
			ParseTool tool = new ParseTool();
			Map<String, String> value_pair = new HashMap<String, String>();
			value_pair.put("address", mTvAddress.getText().toString());
			value_pair.put("contactName", mName.getText().toString());
			value_pair.put("contactTel", mTel.getText().toString());
			
			int result = 0;
			String url = "";
			// Add mode sends userId and an optional projectId. Update mode sends relateId, taken
			// from getRoadId, instead.
			if(mRoadAccess == null) {
				url = "https://community.example/app/rest/crmServiceInfo/uploadCrmBuildLocation";
				String userid = PublicFunction.getPrefString("userId", "");
				value_pair.put("userId", userid);
				if(!PublicFunction.isStringNullOrEmpty(mProjectId)) {
					value_pair.put("projectId", mProjectId);
				}
				Log.e("url:" + url + "?userId=" + value_pair.get("userId") + "&projectId=" + value_pair.get("projectId") + "&address=" + value_pair.get("address") + "&contactName=" + value_pair.get("contactName") + "&contactTel=" + value_pair.get("contactTel"));
			} else {
				url = "https://community.example/app/rest/crmServiceInfo/updateCrmLocation";
				value_pair.put("relateId", mRoadAccess.getRoadId());
				Log.i("url:" + url + "?relateId=" + value_pair.get("relateId") + "&address=" + value_pair.get("address"));
			}
	        InputStream in;
			try {
				in = tool.getUrlDataOfPost(url, value_pair, -1);
				// The response is reduced to an integer; only 1 counts as success later.
				result = tool.getResult(in);
			} catch (ClientProtocolException e) {
				result = 0;
				e.printStackTrace();
			} catch (IOException e) {
				// -1 selects the not-connected toast in onPostExecute.
				result = -1;
				e.printStackTrace();
			} catch (URISyntaxException e) {
				result = 0;
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				result = 0;
				e.printStackTrace();
			} catch (GeneralSecurityException e) {
				result = 0;
				e.printStackTrace();
			}
			return result;
		};
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
            // The dialog is shown on the UI thread before the background work starts and is
            // dismissed in onPostExecute.
            showLoadingDialog(getString(R.string.submitting_request));
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if(result == 1) {
				// No data intent is attached, so the caller only learns that the request
				// succeeded.
				setResult(RESULT_OK);
				finish();
			} else if (result == -1) {
				showCustomToast(getString(R.string.not_connect_to_server));
			} else {
				showCustomToast(getString(R.string.request_fail));
			}
			// The dialog is dismissed after the toast or finish, and only if it is still showing.
			if (isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
		}
	}
}
