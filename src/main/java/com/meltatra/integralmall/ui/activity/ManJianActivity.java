/*
 * Shows one promotion as a grouped list whose groups are always expanded. onCreate opens a
 * progress dialog, reads the activity id from the Intent and fetches the promotion with a GET. A
 * reply with code 0 is parsed by Gson into manJianBean, whose groups feed a
 * ManjianGoodsShowAdapter in initData, along with an optional banner header and description
 * footer. Every outcome closes the dialog, and a nonzero code or unparsable reply also reveals the
 * empty-state layout.
 */
package com.meltatra.integralmall.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.meltatra.integralmall.Utils.BitmapHelper;
import com.meltatra.integralmall.Utils.DialogUtils;
import com.meltatra.integralmall.Utils.HttpConnect;
import com.meltatra.integralmall.Utils.MyToast;
import com.meltatra.integralmall.domain.ManJianBean;
import com.meltatra.integralmall.https.HttpUtilsManager;
import com.meltatra.integralmall.ui.adapter.ManjianGoodsShowAdapter;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 满减活动页面
 *
 */
public class ManJianActivity extends Activity implements View.OnClickListener{

	private String activityId;
	private LinearLayout btnBack;
	private ExpandableListView lv;
	private TextView tvTitle;
	/**
	 * Empty-state layout: shown when the reply has a nonzero code or cannot be parsed, and hidden
	 * again by initData.
	 */
	private LinearLayout llNull;
	/**
	 * Parsed dataobj; getHeaderView and getFooterView read it, so they are only called after it
	 * has been set.
	 */
	private ManJianBean manJianBean;
	private ArrayList<ManJianBean.MJAct> mList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_man_jian);
		// The dialog is closed in onFailure, in both error branches of onSuccess and at the end of
		// initData.
		DialogUtils.showDialog(this, "");
		initView();
		getDataFromNet();
	}

	private void initView() {
		llNull = (LinearLayout) findViewById(R.id.ll_null);
		tvTitle = (TextView) findViewById(com.yyzh.unifypay.R.id.tv_title);
		btnBack = (LinearLayout) findViewById(R.id.left_layout);
		btnBack.setOnClickListener(this);
		lv = (ExpandableListView) findViewById(com.yyzh.unifypay.R.id.lv);
		// Passing null removes the default expand/collapse arrow, since the groups are kept open
		// anyway.
		lv.setGroupIndicator(null);

		// If the extra is missing, getStringExtra returns null and string concatenation puts
		// "activity_id=null" into the query.
		activityId = getIntent().getStringExtra("activityId");
	}

	private void getDataFromNet() {

		String url = "https://app.mall.example/yjqapp/rest/fraActivityInfo/fraIndex?activity_id=" + activityId;

		HttpUtils httpUtils = HttpUtilsManager.getInstance();
		// Sets a 10000 ms timeout on the HttpUtils instance before this request is sent.
		httpUtils.configTimeout(10000);
		httpUtils.send(HttpRequest.HttpMethod.GET, url,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e, String msg) {
						Log.i("onFailure", msg + "," + e);
						DialogUtils.closeDialog();
						// With no connectivity the unavailable toast is shown; otherwise
						// pingAndToast reports the failure.
						if (!HttpConnect.isNetworkAvailable(getApplicationContext())) {
							MyToast.showToast(getApplicationContext(),getResources().getText(R.string.network_is_anavailable));
						} else {
							HttpConnect.pingAndToast(getApplicationContext());
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						try {
							JSONObject jsonObject = new JSONObject(result);
							if (jsonObject.getInt("code") == 0) {
								jsonObject = jsonObject.getJSONObject("dataobj");

								Gson gson = new Gson();
								manJianBean = gson.fromJson(jsonObject.toString(), ManJianBean.class);

								mList = manJianBean.groups;
								initData();
							} else {
								// Shows the server's description text; if the "description" key is
								// missing, a JSONException goes to the catch below, which also
								// shows the empty state.
								MyToast.showToast(getApplicationContext(),jsonObject.getString("description"));
								runOnUiThread(new Runnable() {
									public void run() {
										llNull.setVisibility(View.VISIBLE);
										DialogUtils.closeDialog();
									}
								});
							}
						} catch (JSONException e) {
							e.printStackTrace();
							runOnUiThread(new Runnable() {
								public void run() {
									llNull.setVisibility(View.VISIBLE);
									DialogUtils.closeDialog();
								}
							});
						}
					}
				});
	}

	private void initData() {
		// hasTimes goes to the adapter's constructor, while the groups are handed over separately
		// through setList.
		ManjianGoodsShowAdapter adapter = new ManjianGoodsShowAdapter(this,manJianBean.hasTimes);
		adapter.setList(mList);

		runOnUiThread(new Runnable() {
			public void run() {
				tvTitle.setText(manJianBean.title);
				// Header and footer are skipped only for an exact empty string; a null description
				// still gets a footer, which getFooterView fills with the placeholder 活动说明 text.
				if(!"".equals(manJianBean.pic_path)){
					lv.addHeaderView(getHeaderView());
				}
				if(!"".equals(manJianBean.description))
				lv.addFooterView(getFooterView());
			}
		});

		// When initData already runs on the UI thread, runOnUiThread executes the Runnable at
		// once, so the header and footer are added before this setAdapter call.
		lv.setAdapter(adapter);

		// 设置一级条目全部展开
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			// Expands groups by index from 0 to getGroupCount() - 1; the click listener below
			// keeps them open.
			lv.expandGroup(i);
		}
		// 设置一级条目为不可点击
		lv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Returning true consumes group clicks, so a tap cannot collapse a group.
				return true;
			}
		});

		llNull.setVisibility(View.GONE);
		DialogUtils.closeDialog();
	}

	private View getHeaderView() {
		View view = View.inflate(this, R.layout.head_manjian_jf, null);
		ImageView ivBanner = (ImageView) view.findViewById(R.id.iv_banner);
		// FIT_XY stretches the banner to fill the ImageView whatever its aspect ratio.
		ivBanner.setScaleType(ImageView.ScaleType.FIT_XY);
		BitmapUtils bitmapUtils = BitmapHelper.getBitmapUtils();
		bitmapUtils.configDiskCacheEnabled(true);
		// The banner is cached on disk but not in memory.
		bitmapUtils.configMemoryCacheEnabled(false);
		// pic_path is appended to the server's base path, so it is expected as a relative path.
		bitmapUtils.display(ivBanner, "https://app.mall.example/yjqapp/"+ manJianBean.pic_path);

		return view;
	}

	private View getFooterView() {
		View view = View.inflate(this, R.layout.foot_manjian_jf, null);
		TextView tvMsg = (TextView) view.findViewById(com.yyzh.unifypay.R.id.tv_msg);
		String description = manJianBean.description;
		if (description==null || "".equals(description)) {
			tvMsg.setText("*活动说明*");
		}else {
			// Each "|" becomes a CRLF line break, e.g. "a|b" shows as two lines.
			description = description.replace("|", "\r\n");
			tvMsg.setText(description);
		}
		return view;
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_layout:
			finish();
			break;

		default:
			break;
		}
	}
}
