/*
 * Grid of goods for one category of the points mall, whose title and goodsClassId arrive as intent
 * extras. onCreate binds views and posts the class id and user id to the more-goods endpoint. On a
 * zero code the first returned category's goods fill the grid, and tapping a cell opens
 * GoodDetailActivity with that good's id. Pulling down repeats the request through GetDataTask.
 * Pulling up only rewrites the pull-up labels, and only when isLoadingMore is false. The flag
 * field carries the success state from the response callback to GetDataTask.
 */
package com.meltatra.integralmall.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.meltatra.integralmall.Utils.DialogUtils;
import com.meltatra.integralmall.Utils.HttpConnect;
import com.meltatra.integralmall.Utils.MyToast;
import com.meltatra.integralmall.domain.ChangeCenterBean;
import com.meltatra.integralmall.domain.GoodsBean;
import com.meltatra.integralmall.https.HttpUtilsManager;
import com.meltatra.integralmall.pulltorefresh.ILoadingLayout;
import com.meltatra.integralmall.pulltorefresh.PullToRefreshBase;
import com.meltatra.integralmall.pulltorefresh.PullToRefreshGridView;
import com.meltatra.integralmall.ui.adapter.GoodShowAdapter;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lornetro.util.PublicFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsListActivityJF extends Activity implements
		View.OnClickListener {

	private PullToRefreshGridView gv;
	private String goodsClassId;
	private LinearLayout btnBack;
	/**
	 * Goods of the first returned category; item clicks index into it by grid position.
	 */
	private ArrayList<GoodsBean.Good> mList;
	private Map<Integer, Integer> map = new HashMap<Integer, Integer>();

	/**
	 * Starts true; onPullUpToRefresh changes the labels only when it is false.
	 */
	private boolean isLoadingMore = true;
	/**
	 * Set true by a success callback whose code is 0, and cleared by GetDataTask after it acts on
	 * it.
	 */
	private boolean flag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_list);
		initView();
		getDataFromServer();
	}

	private void initView() {
		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		goodsClassId = intent.getStringExtra("goodsClassId");

		TextView tv_title = (TextView) findViewById(com.yyzh.unifypay.R.id.tv_title);
		tv_title.setText(title);

		btnBack = (LinearLayout) findViewById(R.id.left_layout);
		btnBack.setOnClickListener(this);

		gv = (PullToRefreshGridView) findViewById(R.id.gv_show);
		// Labels shown while pulling up to load more.
		ILoadingLayout lB = gv.getLoadingLayoutProxy(false, true);
		lB.setPullLabel("向上拉加载更多");
		lB.setReleaseLabel("松开加载");
		lB.setRefreshingLabel("正在加载中...");

		gv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<GridView> refreshView) {

				String label = DateUtils.formatDateTime(getApplicationContext(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				// Reloads the same class; the grid is replaced, not appended to.
				new GetDataTask().execute();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				// When there is no more to load, the refreshing text becomes a last-page notice
				// and the loading image is removed; no request is sent on pull-up.
				if (!isLoadingMore) {
					ILoadingLayout lft = gv.getLoadingLayoutProxy(false, true);
					lft.setPullLabel("向上拉加载更多");
					lft.setReleaseLabel("松开加载");
					lft.setRefreshingLabel("已经最后一页");
					lft.setLoadingDrawable(null);
				}
			}
		});
	}

	/**
	 * Posts pub_type 4, the stored user id (empty when none is saved) and the goodsClassId taken
	 * from the intent.
	 */
	private boolean getDataFromServer() {
		HttpUtils http = HttpUtilsManager.getInstance();
		RequestParams params = new RequestParams();
		params.addBodyParameter("pub_type", "4");
		params.addBodyParameter("uid",
				PublicFunction.getPrefString("userId", ""));
		params.addBodyParameter("goodsClassId", goodsClassId);
		// Same 10 000 ms cache expiry on the shared instance as the change-centre request.
		http.configCurrentHttpCacheExpiry(1000 * 10);
		String urlString = "https://mall.example/jfmall/m/changeCenter_new_more.htm";
		http.send(HttpRequest.HttpMethod.POST, urlString, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						Log.i("onFailure", msg + "," + error);

						DialogUtils.closeDialog();
						// The indicator is stopped before the failure is reported.
						gv.onRefreshComplete();
						boolean b = HttpConnect
								.isNetworkAvailable(getApplicationContext());
						if (b) {
							HttpConnect.pingAndToast(getApplicationContext());
						} else {
							MyToast.showToast(
									getApplicationContext(),
									getResources().getText(
											R.string.network_is_anavailable));
						}
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Stops the indicator first, so it ends even when the code is non-zero or
						// the JSON is bad; those cases only log the exception or do nothing
						// visible.
						gv.onRefreshComplete();
						String json = responseInfo.result;
						try {
							JSONObject jsonObject = new JSONObject(json);
							int code = jsonObject.getInt("code");
							if (code == 0) {
								JSONObject jsonObject2 = jsonObject
										.getJSONObject("dataobj");
								Gson gson = new Gson();
								ChangeCenterBean.dataobj dataobj = gson
										.fromJson(jsonObject2.toString(),
												ChangeCenterBean.dataobj.class);
								// Only the first category is shown; with an empty list the grid
								// keeps its old contents, but flag is still set.
								if (dataobj.categorys.size() > 0) {
									mList = dataobj.categorys.get(0)
											.getGoodList();
									initData();
								}
								flag = true;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
		// http.send returns before the response arrives, so this returns flag as it stands at that
		// moment, not the result of this request.
		return flag;
	}

	// 显示数据
	private void initData() {

		// The click listener reads mList at click time, so position n opens the nth good of the
		// latest load.
		GoodShowAdapter adapter = new GoodShowAdapter(mList, GoodsListActivityJF.this);
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.putExtra("goods_id", mList.get(position).getId());
				intent.setClass(GoodsListActivityJF.this,
						GoodDetailActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.left_layout) {
			finish();
		}
	}

	private class GetDataTask extends AsyncTask<Void, Void, Boolean> {


		@Override
		protected Boolean doInBackground(Void... params) {
			return getDataFromServer();
		}

		@Override
		protected void onPostExecute(Boolean result) {

			// Runs only when flag was already true as getDataFromServer returned; it then stops
			// the indicator and clears flag for the next refresh.
			if(result){
				gv.onRefreshComplete();
				flag = false;
			}
		}
	}
}
