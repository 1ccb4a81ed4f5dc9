/*
 * Collects a review of one seller (a star score from StarsLayout, free text and a per-person
 * spend) and posts it to the server on a background task. onClick checks the inputs. If they pass,
 * it disables the submit button and starts SendCommentThread. That task's onPostExecute enables
 * the button again, then either finishes with RESULT_OK or shows a failure toast. The seller id
 * comes from the launching intent, and the score is held in mScore, which each star tap
 * overwrites.
 */
package com.talvifen.owner.ui.neighborhood;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.util.Log;
import com.talvifen.util.ParseTool;
import com.talvifen.util.PublicFunction;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 发表评论界面
 */
public class SendCommentActivity extends BaseActivity implements
		View.OnClickListener, StarsLayout.OnStarsClickListener {

	/**
	 * Star count last reported by StarsLayout; 0 means no star has been tapped yet.
	 */
	private int mScore = 0;
	private EditText mEtComment,mEtPerconsumption;
	private TextView mTvTitle;
	private LinearLayout mRightLayout;
	private StarsLayout mStarsLayout;
	private String mBusinessId;
	private Button submitBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_comment);
		// Seller id read from the "extra_prefix" intent extra and sent unchanged as the sellerId
		// parameter.
		mBusinessId = getIntent().getStringExtra("extra_prefix");
		init();
	}

	private void init() {
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText(getString(R.string.i_want_to_evaluate));
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		mRightLayout = (LinearLayout) findViewById(R.id.rightLayout);
		mRightLayout.setVisibility(View.GONE);
		mEtComment = (EditText) findViewById(R.id.edit_comment);
		mStarsLayout = (StarsLayout) findViewById(R.id.starLayout);
		mStarsLayout.setOnStarsListener(this);
		mEtPerconsumption=(EditText)findViewById(R.id.perconsumption);
		submitBtn = (Button) findViewById(R.id.seller_evaluate_btn);
		submitBtn.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mRightLayout.setEnabled(true);
	}

	public void onLeftClicked(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
		// Checks run in order: all three inputs empty gives one message; otherwise the spend must
		// be present and parse as a double, and then must not be zero. So text "good", no stars
		// and spend "30" passes, while spend "0.0" fails only the third check.
		if (PublicFunction.isStringNullOrEmpty(mEtComment.getText().toString())
				&& PublicFunction.isStringNullOrEmpty(mEtPerconsumption.getText().toString())
				&& mScore == 0) {
			showCustomToast(getString(R.string.cannot_all_empty));
		} else if(PublicFunction.isStringNullOrEmpty(mEtPerconsumption.getText().toString())
				|| !isNumeric(mEtPerconsumption.getText().toString())){
			showCustomToast("请输入人均消费价格");
		} else if(Double.parseDouble(mEtPerconsumption.getText().toString())==0){
			showCustomToast("消费不可为零");
		}else {
			// Disabling the clicked button blocks a second submission until onPostExecute enables
			// it again.
			v.setEnabled(false);
			new SendCommentThread().execute();
		}
	}

	private static boolean isNumeric(String s) {
		try {
			Double.parseDouble(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	// 发送评论
	private class SendCommentThread extends AsyncTask<Void, Void, Integer> {
		@Override
		protected Integer doInBackground(Void... params) {
			// Result codes are the parser's value on success, -1 for an I/O failure (shown as no
			// connection) and 0 for protocol, URI or XML errors (shown as a submit failure).
			int result = -1;
			String url = "http://app.example/yjqapp/rest/crmManageSellerInfo/uploadSellerReview";
			ParseTool parser = new ParseTool();
			Map<String, String> valuePair = new HashMap<String, String>();
			String userid = PublicFunction.getPrefString("userId", "");
			valuePair.put("sellerId", mBusinessId);
			valuePair.put("userId", userid);
			valuePair.put("desc", mEtComment.getText().toString());
			valuePair.put("score", mScore + "");
			valuePair.put("perConsumption",mEtPerconsumption.getText().toString());

			Log.i("url:" + url + "?sellerId=" + valuePair.get("sellerId")
					+ "&userId=" + valuePair.get("userId") + "&desc="
					+ valuePair.get("desc") + "&score=" + valuePair.get("score")
					+ "&perConsumption="+valuePair.get("perConsumption"));
			try {
				InputStream is = parser.getUrlDataOfPost(url, valuePair, -1);
				result = parser.getResult(is);
				Log.i("submit comment result=" + result);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				result = 0;
			} catch (IOException e) {
				e.printStackTrace();
				result = -1;
			} catch (URISyntaxException e) {
				e.printStackTrace();
				result = 0;
			} catch (XmlPullParserException e) {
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
			if (isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
			mRightLayout.setEnabled(true);
			submitBtn.setEnabled(true);
			// Only a server result of 1 counts as success; any value other than 1 or -1, including
			// 0, shows the generic failure toast.
			if (result == 1) {
				setResult(RESULT_OK);
				finish();
			} else if(result==-1) {
				showCustomToast(getString(R.string.not_connect_to_server));
			}else{
				showCustomToast(getString(R.string.submit_fail));
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onStarsClickListener(int score) {
		mScore = score;
	}
}
