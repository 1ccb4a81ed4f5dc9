/*
 * Lets the owner register a phone number against the road address passed in as "roadAccess". init
 * shows the address's project name and address text and caps the phone field at 11 characters; the
 * watcher also records the current length in number. onClick checks that count and only then runs
 * SubmitRoadTask. The task posts the address id and the phone number in the background. When the
 * server's result is 1, it shows success, sets RESULT_OK and closes.
 */
package com.talvifen.owner.ui.me;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.RoadAccess;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class OwnerAuthActivity extends BaseActivity implements
		OnClickListener {
	private TextView mTvTitle;
	private Button mBtnSubmit;
	private TextView addrDetail, projectName;
	private EditText phone;
	/**
	 * Current length of the phone text, updated by the watcher and checked in onClick; it stays 0
	 * until the user types.
	 */
	private int number;
	private RoadAccess mRoadAccess;
	private long mRequestTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_ownerauth);
		mRoadAccess = (RoadAccess) getIntent().getSerializableExtra("roadAccess");
		init();
	}

	private void init() {
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText(getString(R.string.my_owner_auth));
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		mBtnSubmit = (Button) findViewById(R.id.submit_btn);
		mBtnSubmit.setOnClickListener(this);
		projectName = (TextView) findViewById(R.id.project_name);
		addrDetail = (TextView) findViewById(R.id.address_detail);
		phone = (EditText) findViewById(R.id.road_phone);

		phone.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;
			private int selectionStart;
			private int selectionEnd;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				// Keeps the latest text so afterTextChanged can check its length.
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				number = s.length();
				selectionStart = phone.getSelectionStart();
				selectionEnd = phone.getSelectionEnd();
				// Past 11 characters, the character just before the cursor is deleted and the
				// shortened text is set back into the field. Setting the text runs this watcher
				// again, now with 11 characters.
				if (temp.length() > 11) {
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionEnd;
					phone.setText(s);
					phone.setSelection(tempSelection);
				}
			}
		});
		if (mRoadAccess != null) {
			projectName.setText(mRoadAccess.getProjectName());
			addrDetail.setText(mRoadAccess.getAddress());
		}
	}

	@Override
	public void onClick(View v) {
		// Empty input and a wrong length give different toasts; only exactly 11 characters starts
		// the submission.
		if (PublicFunction.isStringNullOrEmpty(phone.getText().toString())) {
			showCustomToast(getResources().getString(R.string.road_phone_not_null));
		} else {
			if (number == 11) {
				SubmitRoadTask task = new SubmitRoadTask();
				task.execute();
			} else {
				showCustomToast(getResources().getString(R.string.phone_limit));
			}
		}

	}

	public void onLeftClicked(View view) {
		finish();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch(msg.what) {
			case 1:
				showCustomToast(getString(R.string.submit_success_text));
				setResult(RESULT_OK);
				finish();
				break;
			default:
				break;
			}
		};
	};
	
	private class SubmitRoadTask extends AsyncTask<Void, Void, Integer> {

		@Override
		protected Integer doInBackground(Void... params) {

			// Defaults to 0, which onPostExecute treats as failure. Any exception, including one
			// from a null mRoadAccess, also leaves the result at 0.
			int result = 0;
			ParseTool p = new ParseTool();
			try {
				Map<String, String> valuePair = new HashMap<String, String>();
				String url = "https://community.example/yjqapp/rest/crmServiceInfo/uploadAuthLocation";
				valuePair.put("addressId", mRoadAccess.getRoadId());
				valuePair.put("regNumber", phone.getText().toString());
				Log.i("url:" + url);
				mRequestTime = System.currentTimeMillis();
				InputStream in = p.getUrlDataOfPost(url, valuePair, -1);
				Log.i("response time:"	+ (System.currentTimeMillis() - mRequestTime) / 1000 + "s");
				result = p.getResult(in);
				Log.i("result=" + result);
			} catch (Exception e) {
				e.printStackTrace();
				result = 0;
			}
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingDialog(getString(R.string.submitting_request));
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			// Closes the dialog opened in onPreExecute before either outcome is shown.
			if(isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
			if (result == 1) {
				showCustomToast(getString(R.string.submit_success_text));
				setResult(RESULT_OK);
				finish();
			} else {
				showCustomToast(getString(R.string.request_fail));
			}
		}

	}
}
