package com.meltatra.integralmall.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.meltatra.integralmall.Utils.HttpConnect;
import com.meltatra.integralmall.Utils.MyToast;
import com.meltatra.integralmall.domain.MarketGetCarMessageInfo;
import com.meltatra.integralmall.https.HttpUtilsManager;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lornetro.util.PublicFunction;

import org.json.JSONException;
import org.json.JSONObject;

public class MarketCampaignActivity extends Activity implements View.OnClickListener {

	private LinearLayout btnBack;
	private TextView tvTitle;
	private WebView wv;
	/**
	 * Set from the award link's logid query value and read again when OrderActivity is started, so
	 * the most recent award tap decides which log_id is sent on.
	 */
	private String logid;
	/**
	 * Campaign id from the Intent, posted as activityId to fetch the title.
	 */
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_market_campaign);

		initView();
		getDataFromServer();
	}

	private void getDataFromServer() {
		HttpUtils httpUtils = HttpUtilsManager.getInstance();
		RequestParams params = new RequestParams();
		// 添加用户Id
		String userId = PublicFunction.getPrefString("userId", "");
		params.addBodyParameter("uid", userId);
		params.addBodyParameter("pub_type", "4");
		params.addBodyParameter("activityId", id);

		// 地址
		String url = "https://shop.mall.example/jfmall/m/getActivityInfo.htm";
		// 发送请求
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			// 请求失败
			@Override
			public void onFailure(HttpException e, String msg) {
				// The failure is only logged, and the header keeps the text the layout set.
				Log.i("onFailure", msg + "," + e);
			}

			// 请求成功----设置标题
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				try {
					JSONObject jsonObject = new JSONObject(result);
					// A nonzero code or a parse error also leaves the title unset, with no toast.
					if (jsonObject.getInt("code") == 0) {
						jsonObject = jsonObject.getJSONObject("dataobj");
						final String title = jsonObject.getString("title");

						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								tvTitle.setText(title);
							}
						});
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void initView() {

		Intent intent = getIntent();
		String url = intent.getStringExtra("url");
		intent.getStringExtra("title");
		id = intent.getStringExtra("id");

		tvTitle = (TextView) findViewById(com.yyzh.unifypay.R.id.tv_title);

		btnBack = (LinearLayout) findViewById(R.id.left_layout);
		wv = (WebView) findViewById(R.id.wv);

		btnBack.setOnClickListener(this);
		WebSettings setting = wv.getSettings();
		// 支持JavaScrip调用
		wv.getSettings().setJavaScriptEnabled(true);
		setting.setUseWideViewPort(true);
		setting.setLoadWithOverviewMode(true);// 缩放至屏幕大小
		String userId = PublicFunction.getPrefString("userId", "");
		// Parameters are appended with "&", so the passed url should already contain a "?"; e.g.
		// "a?x=1" with user "7" loads "a?x=1&userId=7&pub_type=4".
		wv.loadUrl(url + "&userId=" + userId + "&pub_type=" + "4");// 访问某一个连接

		wv.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true; // 返回true,代表事件已处理,事件流到此终止
			}

		});
		// Checks each navigation: record-list and award links are handled natively and consumed by
		// returning true, and any other link goes to the default WebViewClient behaviour, which
		// lets the WebView load it.
		wv.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 我的申请和我的中奖
				if (url.contains("/wxr/activity1_lst") || url.contains("/wxr/activity2_lst")) {
					Intent intent = new Intent();
					Uri uri = Uri.parse(url);
					// The list's activity id comes from the link's "id" query parameter;
					// getQueryParameter returns null if it is absent.
					String activityId = uri.getQueryParameter("id");

					// activity1_lst maps to activity_type "1" and activity2_lst to "2", and that
					// value is passed to WinningRecordActivity.
					if (url.contains("/wxr/activity1_lst")) {
						intent.putExtra("activity_type", "1");
					} else if (url.contains("/wxr/activity2_lst")) {
						intent.putExtra("activity_type", "2");
					}

					intent.putExtra("activityId", activityId);
					intent.setClass(MarketCampaignActivity.this, WinningRecordActivity.class);
					startActivity(intent);
					return true;
				}
				// 去兑换
				if (url.contains("app://mactivity1/award") || url.contains("app://mactivity2/award")) {
					Uri uri = Uri.parse(url);
					// Kept in a field rather than a local because addShopCar's callback later
					// sends it to OrderActivity as log_id.
					logid = uri.getQueryParameter("logid");
					getShopCarMessage(logid);
					return true;
				} else {
					return super.shouldOverrideUrlLoading(view, url);
				}
			}
		});

	}

	/**
	 * First step of the award chain: posts the log id with the user id, and on code 0 passes the
	 * returned price, goods id, count, SKU id and gsp unchanged to addShopCar.
	 */
	protected void getShopCarMessage(String logid) {
		HttpUtils httpUtils = HttpUtilsManager.getInstance();
		RequestParams params = new RequestParams();
		// 添加用户Id
		String userId = PublicFunction.getPrefString("userId", "");
		params.addBodyParameter("uid", userId);
		params.addBodyParameter("pub_type", "4");
		params.addBodyParameter("log_id", logid);

		// 地址
		String url = "https://shop.mall.example/jfmall/m/getcartmsg.htm";
		// 发送请求
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			// 请求失败
			@Override
			public void onFailure(HttpException e, String msg) {
				// The failure is only logged, so the chain stops here with no message to the user.
				Log.i("onFailure", msg + "," + e);
			}

			// 请求成功----加入购物车
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				try {
					JSONObject jsonObject = new JSONObject(result);

					if (jsonObject.getInt("code") == 0) {
						jsonObject = jsonObject.getJSONObject("dataobj");
						Gson gson = new Gson();
						MarketGetCarMessageInfo info = gson.fromJson(jsonObject.toString(),
								MarketGetCarMessageInfo.class);

						String price = info.price;
						String goodsid = info.goodsid;
						String count = info.count;
						String skuid = info.skuid;
						String gsp = info.gsp;
						addShopCar(price, goodsid, count, skuid, gsp);
					} else {
						// 获取Message
						String description = jsonObject.getString("description");
						// A nonzero code shows the server's description, and the cart step is
						// never reached.
						MyToast.showToast(getApplicationContext(), description);
					}

				} catch (JSONException e) {
					e.printStackTrace();
					MyToast.showToast(getApplicationContext(),
							getResources().getText(R.string.interface_error_message));
				}
			}
		});

	}

	/**
	 * Second step of the award chain: posts the prize as a cart item with carttype "3", the same
	 * carttype that is later handed to OrderActivity; the other values come straight from the
	 * cart-message reply.
	 */
	protected void addShopCar(String price, String goodsid, String count, String skuid, String gsp) {
		HttpUtils httpUtils = HttpUtilsManager.getInstance();

		RequestParams params = new RequestParams();

		params.addBodyParameter("pub_type", "4");
		params.addBodyParameter("id", goodsid);
		params.addBodyParameter("count", count);
		params.addBodyParameter("price", price);
		params.addBodyParameter("sku_id", skuid);
		params.addBodyParameter("gsp", gsp);
		params.addBodyParameter("carttype", "3");
		String userId = PublicFunction.getPrefString("userId", "");
		params.addBodyParameter("uid", userId);

		// 发送请求
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://shop.mall.example/jfmall/wx/add_goods_cart.htm", params, new RequestCallBack<String>() {
			// 请求失败
			@Override
			public void onFailure(HttpException e, String msg) {
				Log.i("onFailure", msg + "," + e);
				if (!HttpConnect.isNetworkAvailable(getApplicationContext())) {
					MyToast.showToast(getApplicationContext(),
							getResources().getText(R.string.network_is_anavailable));
				} else {
					HttpConnect.pingAndToast(getApplicationContext());
				}

			}

			// 请求成功----跳转页面
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				try {
					JSONObject jsonObject = new JSONObject(result);

					if (jsonObject.getInt("code") == 0) {
						jsonObject = jsonObject.getJSONObject("dataobj");
						// The cart entry id gc_id from the reply becomes the order screen's
						// goods_ids extra.
						final String goodIds = jsonObject.getString("gc_id");

						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Intent intent = new Intent();
								intent.putExtra("goods_ids", goodIds);
								intent.putExtra("log_id", logid);
								intent.putExtra("prize_type", "1");
								intent.putExtra("carttype","3");
								intent.setClass(MarketCampaignActivity.this,OrderActivity.class);
								startActivity(intent);
								// finish runs after startActivity, so Back from the order screen
								// does not return to the campaign page.
								finish();
							}
						});

					} else {
						// 获取Message
						String description = jsonObject.getString("description");
						MyToast.showToast(getApplicationContext(), description);

					}
				} catch (JSONException e) {
					e.printStackTrace();
					MyToast.showToast(getApplicationContext(),
							getResources().getText(R.string.interface_error_message));
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The back layout is the only view that registers this listener, and it closes the screen.
		switch (v.getId()) {
		case R.id.left_layout:
			finish();
			break;

		default:
			break;
		}
	}
}
