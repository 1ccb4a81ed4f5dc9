/*
 * Shows the user's current points and membership level together with the user's avatar, and opens
 * the points rules screen when the rules row is tapped. Points are fetched on a background task
 * keyed by the stored user id, and the text views are filled back on the main thread. The avatar
 * is read synchronously from a local file path stored in the user row of the content provider.
 * init must run before initData, because both the task and the avatar code write into views found
 * in init.
 */
package com.talvifen.owner.ui.me;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.talvifen.model.PersonalScore;
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.provider.OProvider;
import com.talvifen.util.ParseTool;
import com.talvifen.util.PublicFunction;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;

import org.apache.http.client.ClientProtocolException;
import org.xmlpull.v1.XmlPullParserException;

public class IntegralActivity extends BaseActivity implements View.OnClickListener{
	
	private TextView mTvTitle;
	private LinearLayout mLinearLayoutRule;//积分规则布局
	private ImageView userIcon;
	private TextView mTvCurrentIntegral;//当前积分
	private TextView mTvCurrentLevel;//当前等级

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_integral);
		init();
		initData();
	}
	
	private void init() {
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText(getString(R.string.integral_text));
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		
		mTvCurrentIntegral = (TextView) findViewById(R.id.my_current_integral_tv);
		mTvCurrentLevel = (TextView) findViewById(R.id.my_current_level_tv);
		mLinearLayoutRule = (LinearLayout) findViewById(R.id.rule_layout);
		mLinearLayoutRule.setOnClickListener(this);
		userIcon = (ImageView) findViewById(R.id.user_image_iv);
	}
	
	/**
	 * The network task is started first, so it runs while the avatar is decoded on the main
	 * thread.
	 */
	private void initData() {
		//加载个人积分
		LoadPersonIntegralTask task = new LoadPersonIntegralTask();
		task.execute();
		
		// 加载个人头像
		Cursor c = getContentResolver().query(OProvider.USER_URI, null, null, null, null);
		// Only the first user row is read; a null or empty cursor leaves the avatar from the
		// layout unchanged.
		if (c != null && c.moveToFirst()) {
			String iconPaht = c.getString(c.getColumnIndex("head_iamge_local_path"));
			Bitmap bitmap = null;
			// Both an empty path and a file that fails to decode fall back to the default me_icon.
			if (!PublicFunction.isStringNullOrEmpty(iconPaht)) {// 显示用户头像
				bitmap = BitmapFactory.decodeFile(iconPaht);
			}
			if (bitmap == null) {
				userIcon.setImageResource(R.drawable.me_icon);
			} else {
				// The decoded bitmap is cropped to a circle before display.
				bitmap = PublicFunction.createCircleImageNew(bitmap, this);
				userIcon.setImageBitmap(bitmap);
			}
		}
		// Closed whenever it exists, including when it had no rows.
		if (c != null) {
			c.close();
		}
		
	}

	
	public void onLeftClicked(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rule_layout:// 点击积分规则
			Intent intent = new Intent(IntegralActivity.this,IntegralRuleActivity.class);
			startActivity(intent);
			break;

		// Clicks from any other view are ignored.
		default:
			break;
		}
	}
	
	/**
	 * Fetches the score record off the main thread and returns it, or null if the request or
	 * parsing fails.
	 */
	private class LoadPersonIntegralTask extends AsyncTask<Void, Void, PersonalScore>{

		@Override
		protected PersonalScore doInBackground(Void... arg0) {
			// Without a stored user id the request is sent with an empty infoId.
			String userId = PublicFunction.getPrefString("userId", "");
			String urlStr = "http://community.example/app/rest/projectSettingInfo/getOwnerScoreList?infoId=" + userId;
			PersonalScore score = null;
			ParseTool parse = new ParseTool();
			// Any of the caught exceptions leaves score null, so onPostExecute changes nothing.
			try {
				InputStream ins = parse.getUrlDataOfGet(urlStr, false);
				score = parse.getPersonIntegral(ins);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (URISyntaxException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}
			return score;
		}
		
		@Override
		protected void onPostExecute(PersonalScore score) {
			super.onPostExecute(score);
			// Each field is applied only when non-empty, so a score with a level but no points
			// updates only the level text.
			if(score != null){
				if(!PublicFunction.isStringNullOrEmpty(score.getCurrentIntegral())){
					mTvCurrentIntegral.setText(score.getCurrentIntegral());
				}
				if(!PublicFunction.isStringNullOrEmpty(score.getMembersLevel())){
					mTvCurrentLevel.setText(score.getMembersLevel());
				}
			} 
		}
	}
}
