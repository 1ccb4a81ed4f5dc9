/*
 * Shows one product's detail page and lets the user pick its options, add it to the cart or buy it
 * now. onCreate shows a progress dialog, builds the views and fetches the product once just to
 * fill the image carousel. onStart fetches the same detail again, and data() fills in the name,
 * prices, stock, HTML description and one row of option checkboxes per spec group, stored group by
 * group in cg. Checking a box keeps the choice single within its group and calls chooseModel,
 * which stores the SKU id, price and stock of the current selection in skuId, price and kcnum.
 * Both cart buttons need kcnum to be set and positive, then post the checked ids.
 */
package com.meltatra.integralmall.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.meltatra.integralmall.Utils.DialogUtils;
import com.meltatra.integralmall.Utils.HttpConnect;
import com.meltatra.integralmall.Utils.MyToast;
import com.meltatra.integralmall.Utils.UIUtils;
import com.meltatra.integralmall.domain.GGInfo;
import com.meltatra.integralmall.domain.GoodDetailBean;
import com.meltatra.integralmall.domain.GoodInfo;
import com.meltatra.integralmall.https.HttpUtilsManager;
import com.meltatra.integralmall.ui.view.FlowLayout;
import com.meltatra.integralmall.ui.view.GoodDetailTBLayout;
import com.meltatra.integralmall.ui.view.OrderDialog;
import com.meltatra.integralmall.ui.view.SlideShowGoodDetailView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lornetro.util.PublicFunction;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodDetailActivity extends Activity implements View.OnClickListener, GoodDetailTBLayout.OnPullListener,
		GoodDetailTBLayout.OnPageChangedListener, CompoundButton.OnCheckedChangeListener {

	private LinearLayout btnBack;
	private ScrollView mHeader;
	private WebView mFooter_wbShow;
	/**
	 * Two-page container that switches between the header scroll view and the footer WebView,
	 * asking this activity through headerFootReached and footerHeadReached whether a pull may
	 * start.
	 */
	private GoodDetailTBLayout mLayout;
	// 积分,原价,公司，数量
	private TextView tvPrice, tvOldPrice, tvCompanyName, tvCountNum, tvGoodMore;
	// 商品名
	private TextView tvGoodName;
	/**
	 * Single children of the two pages; mHeaderContent's height is what headerFootReached compares
	 * the scroll position against.
	 */
	private LinearLayout mHeaderContent, mFooterContent;
	// 轮播图
	private SlideShowGoodDetailView ssv;
	// 底部
	private FrameLayout btnShopCar;
	private TextView tvShopcarGoodsNum;// 购物车数量
	private Button btnAddCar;
	private Button btnConfirm;
	// 布局商品型号
	private LinearLayout mllGoodType;
	/**
	 * goodId comes from the "goods_id" intent extra and is sent in every request; goodIds holds
	 * the cart id "gc_id" returned by the last cart request.
	 */
	private String goodId, goodIds;
	// 商品型号名
	private TextView tvGoodTypeName;
	private FlowLayout fl;

	/**
	 * Parsed "dataobj" of the detail response, written by both detail requests.
	 */
	private GoodDetailBean.dataobj dataobj;
	private String[] lunboUrls;
	/**
	 * Flat list of every spec checkbox across all groups, only ever appended to.
	 */
	private ArrayList<CheckBox> cgg;
	/**
	 * One inner list per spec group, in the order of goods_specs; the selection code reads the
	 * checked boxes from here.
	 */
	private ArrayList<ArrayList<CheckBox>> cg;

	private ArrayList<Integer> cbId;
	/**
	 * SKU id, sale price and stock of the current selection, set only by a successful chooseModel
	 * response and sent with the cart requests.
	 */
	private String skuId;
	private boolean flag = true;

	/**
	 * Stock count as a string; null means no selection response has succeeded yet, so both cart
	 * buttons do nothing.
	 */
	private String kcnum;
	private String price;
	private GoodInfo.GoodType modelList;
	/**
	 * Id of the checkbox whose state changed last.
	 */
	private int gspId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_good_detail);
		// The progress dialog stays up until getGoodsData fails, the server rejects it, or data()
		// has been called.
		DialogUtils.showDialog(GoodDetailActivity.this, "");
		// initView reads goodId from the intent, so it must run before the carousel request, which
		// sends that id.
		initView();
		getLunBoImageViewDateFromNet();
	}

	private void initView() {
		TextView titleTextView = (TextView) findViewById(com.yyzh.unifypay.R.id.tv_title);
		titleTextView.setText(R.string.title_activity_good_detail);
		btnBack = (LinearLayout) findViewById(R.id.left_layout);
		btnBack.setOnClickListener(this);

		// 设置轮播图高度
		WindowManager wm = this.getWindowManager();
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		int height = outMetrics.heightPixels;
		// The carousel takes half the screen height, e.g. 1920 px high gives a 960 px carousel.
		int lunboheight = height / 2;
		ssv = (SlideShowGoodDetailView) findViewById(R.id.ssv_good);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, lunboheight);
		ssv.setLayoutParams(params);

		tvGoodName = (TextView) findViewById(R.id.tv_good_name);
		tvPrice = (TextView) findViewById(R.id.tv_integral);
		tvOldPrice = (TextView) findViewById(R.id.tv_old_price);
		// Strike-through marks the original price as crossed out next to the points price.
		tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		tvCompanyName = (TextView) findViewById(R.id.tv_company_name);
		tvCountNum = (TextView) findViewById(R.id.tv_num);
		tvGoodMore = (TextView) findViewById(R.id.tv_good_more);

		mLayout = (GoodDetailTBLayout) findViewById(R.id.tblayout);
		mLayout.setOnPullListener(this);
		mLayout.setOnContentChangeListener(this);

		mHeader = (ScrollView) findViewById(R.id.header);
		mFooter_wbShow = (WebView) findViewById(R.id.footer);
				// 设置Web视图
		mFooter_wbShow.getSettings().setLoadsImagesAutomatically(true);
				mFooter_wbShow.getSettings().setJavaScriptEnabled(true);
				// Returning true after loading the URL in this same view keeps link clicks inside
				// the description page.
				mFooter_wbShow.setWebViewClient(new WebViewClient() {
			// 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});

		// Assumes the header ScrollView's first child is a LinearLayout, whose height marks the
		// end of the header page.
		mHeaderContent = (LinearLayout) mHeader.getChildAt(0);
		mFooterContent = (LinearLayout) mFooter_wbShow.getChildAt(0);

		btnShopCar = (FrameLayout) findViewById(R.id.btn_shopcar);
		btnShopCar.setOnClickListener(this);
		tvShopcarGoodsNum = (TextView) findViewById(R.id.tv_shopcar_num);

		btnAddCar = (Button) findViewById(R.id.btn_add_car);
		btnAddCar.setOnClickListener(this);

		btnConfirm = (Button) findViewById(R.id.btn_confirm);
		btnConfirm.setOnClickListener(this);

		mllGoodType = (LinearLayout) findViewById(R.id.ll_good_type);
		tvGoodTypeName = (TextView) findViewById(R.id.tv_good_type_name);

		fl = (FlowLayout) findViewById(R.id.fl);
		cgg = new ArrayList<CheckBox>();
		cg = new ArrayList<ArrayList<CheckBox>>();
		cbId = new ArrayList<Integer>();

		goodId = getIntent().getStringExtra("goods_id");

	}

	@Override
	protected void onStart() {
		// onStart runs again each time the activity returns to the foreground, e.g. back from the
		// cart, so the detail and spec rows are rebuilt on each return.
		getGoodsData();
		super.onStart();
	}

	private void getGoodsData() {
		HttpUtils httpClient = HttpUtilsManager.getInstance();
		final RequestParams params = new RequestParams();
		// Every request in this class sends channel "4" and the user id from preferences, or an
		// empty string if none is stored.
		params.addBodyParameter("pub_type", "4");// 通道
		params.addBodyParameter("id", goodId);
		params.addBodyParameter("uid", PublicFunction.getPrefString("userId", ""));

		httpClient.send(HttpRequest.HttpMethod.POST, "https://mall.example/shop/m/detail.htm", params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// 隐藏ProgressDialog
				DialogUtils.closeDialog();
				Log.i("onFailure", arg1 + "," + arg0);
				// On failure the whole screen is replaced by the error layout; the toast then
				// tells apart a missing network from an unreachable server.
				setContentView(R.layout.layout_good_detail_error);
				if (HttpConnect.isNetworkAvailable(getApplicationContext())) {
					HttpConnect.pingAndToast(getApplicationContext());
				} else {
					MyToast.showToast(getApplicationContext(), getResources().getText(R.string.network_is_anavailable));
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				String s = info.result;
				try {
					JSONObject jobj = new JSONObject(s);
					int code = jobj.getInt("code");
					// Only code 0 counts as success; any other code, or JSON that fails to parse,
					// also ends in the error layout.
					if (code == 0) {
						JSONObject jsonobj = jobj.getJSONObject("dataobj");
						Gson gson = new Gson();
						// Gson maps the "dataobj" object onto the bean, then data() fills the
						// views from it.
						dataobj = gson.fromJson(jsonobj.toString(), GoodDetailBean.dataobj.class);
						data();
					} else {
						DialogUtils.closeDialog();
						setContentView(R.layout.layout_good_detail_error);
					}

				} catch (JSONException e) {
					e.printStackTrace();
					DialogUtils.closeDialog();
					setContentView(R.layout.layout_good_detail_error);
				}
			}

		});
	}

	private void getLunBoImageViewDateFromNet() {
		HttpUtils httpClient = HttpUtilsManager.getInstance();
		final RequestParams params = new RequestParams();
		params.addBodyParameter("pub_type", "4");// 通道
		params.addBodyParameter("id", goodId);
		params.addBodyParameter("uid", PublicFunction.getPrefString("userId", ""));

		// Same endpoint as getGoodsData, but only the photo list is used; a failure is only
		// logged, so the page still loads without images.
		httpClient.send(HttpRequest.HttpMethod.POST, "https://mall.example/shop/m/detail.htm", params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Log.i("onFailure", arg1 + "," + arg0);
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				String s = info.result;
				try {
					JSONObject jobj = new JSONObject(s);
					int code = jobj.getInt("code");
					if (code == 0) {
						JSONObject jsonobj = jobj.getJSONObject("dataobj");
						Gson gson = new Gson();
						dataobj = gson.fromJson(jsonobj.toString(), GoodDetailBean.dataobj.class);

						if (lunboUrls != null) {
							lunboUrls = null;
						}
						// toArray fills the array it is given when that array is large enough,
						// e.g. 3 photos give a 3-element URL array for the carousel.
						lunboUrls = new String[dataobj.goods.goods_photos.size()];
						lunboUrls = dataobj.goods.goods_photos.toArray(lunboUrls);
						ssv.setImageUrl(lunboUrls);

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * Fills the views from dataobj inside a Runnable; runOnUiThread runs it at once on the UI
	 * thread and queues it otherwise, and the dialog is closed right after posting it.
	 */
	private void data() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// 总量
				int count = dataobj.goods_count;
				// Server-side cart item count, shown on the cart badge.
				tvShopcarGoodsNum.setText(count + "");

				GoodInfo info = dataobj.goods;

				// 商品名
				tvGoodName.setText(info.goods_name);
				// 积分,原价,数量
				tvPrice.setText(info.goods_price + "积分");
				tvOldPrice.setText("¥" + info.store_price);
				tvCompanyName.setText(info.goods_brand);
				tvCountNum.setText(info.goods_inventory);

				// goods_url null处理
				if (!"".equals(info.goods_url) && info.goods_url != null) {
		
										// Renders the HTML string directly with a blank base URL,
										// decoded as UTF-8.
										mFooter_wbShow.loadDataWithBaseURL("about:blank", info.goods_url, "text/html", "utf-8", null);
					

				} else {
					mFooter_wbShow.setVisibility(View.GONE);
					tvGoodMore.setVisibility(View.GONE);
					// 因为有tvGoodMore，所以这里要取消下拉加载图文
					mLayout.setOnPullListener(null);
					mLayout.setOnContentChangeListener(null);
				}

				// 商品型号的布局
				if (info.goods_specs.size() > 0) {
					// 移除所有子视图
					mllGoodType.removeAllViewsInLayout();
					cg.clear();

					// Each group becomes one row: a 60 dp wide label, a FlowLayout of option
					// checkboxes, then a 1 dp divider.
					for (int i = 0; i < info.goods_specs.size(); i++) {
						ArrayList<CheckBox> cgg = new ArrayList<CheckBox>();
						// 建一个线性布局
						LinearLayout llgoodType = new LinearLayout(getBaseContext());
						llgoodType.setGravity(Gravity.NO_GRAVITY);
						llgoodType.setPadding(UIUtils.dip2px(getApplicationContext(), 15), UIUtils.dip2px(getApplicationContext(), 15),
								UIUtils.dip2px(getApplicationContext(), 15), UIUtils.dip2px(getApplicationContext(), 15));
						// 商品型号名称
						TextView tvGoodName = new TextView(getBaseContext());
						tvGoodName.setText(info.goods_specs.get(i).name);
						tvGoodName.setTextColor(Color.rgb(74, 74, 74));
						// 线性布局的参数
						LinearLayout.LayoutParams linearparams = new LinearLayout.LayoutParams(UIUtils.dip2px(getApplicationContext(), 60),
								LinearLayout.LayoutParams.WRAP_CONTENT);
						linearparams.gravity = Gravity.CENTER_VERTICAL;
						tvGoodName.setLayoutParams(linearparams);

						// 商品型号是显示在流式布局中
						// 建一个流式布局
						FlowLayout fl2 = new FlowLayout(getBaseContext());

						// 有可能之前有，所以又要移除
						llgoodType.removeAllViewsInLayout();
						fl2.removeAllViewsInLayout();

						final ArrayList<GoodInfo.GoodType.Model> modelList = info.goods_specs.get(i).gsps;
						// 参数
						LinearLayout.LayoutParams linearparams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						linearparams1.setMargins(UIUtils.dip2px(getApplicationContext(), 10), UIUtils.dip2px(getApplicationContext(), 5), 0, 0);

						GradientDrawable gd = new GradientDrawable();
						gd.setColor(Color.TRANSPARENT);
						// 显示所有的商品型号
						for (int j = 0; j < modelList.size(); j++) {
							// 动态添加CheckBox
							final CheckBox cb = new CheckBox(getApplicationContext());

							cb.setLayoutParams(linearparams1);
							cb.setText(modelList.get(j).value);
							// The option's server id, parsed as an int, becomes the view id;
							// onCheckedChanged, findViewById and the "gsp" and "specIds"
							// parameters all rely on it. A non-numeric id throws
							// NumberFormatException.
							cb.setId(Integer.parseInt(modelList.get(j).id));
							cb.setGravity(Gravity.CENTER);
							cb.setPadding(UIUtils.dip2px(getApplicationContext(), 8), 0, UIUtils.dip2px(getApplicationContext(), 8), 0);

							cb.setTextSize(15);
							// A transparent button drawable hides the check mark, so the
							// background selector alone shows the selected state.
							cb.setButtonDrawable(gd);
							cb.setBackgroundResource(R.drawable.selector_good_detail_button);
							cb.setTextColor(getApplicationContext().getResources().getColor(R.color.selector_good_detail_button_text));
							cgg.add(cb);// 把cb加入到集合里
							GoodDetailActivity.this.cgg.add(cb);
							cbId.add(cb.getId());
							fl2.addView(cb);

							// The listener is attached before the default check below, so the
							// default check already triggers a price and stock request.
							cb.setOnCheckedChangeListener(GoodDetailActivity.this);
						}

						cg.add(cgg);// 把每一个商品型号的布局的所有的checkBox加入到集合里

						llgoodType.addView(tvGoodName);
						llgoodType.addView(fl2);
						mllGoodType.addView(llgoodType);

						View view = new View(getBaseContext());
						view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UIUtils.dip2px(getApplicationContext(), 1)));
						view.setBackgroundColor(getResources().getColor(R.color.global_bg));
						mllGoodType.addView(view);
						// 默认都选第一个
						CheckBox cb = (CheckBox) findViewById(Integer.parseInt(modelList.get(0).id));
						cb.setChecked(true);
						modelList.clear();
					}

				} else {
					showErrorDialog();
				}
			}
		});
		DialogUtils.closeDialog();

	}

	/**
	 * 显示错误弹出窗
	 */
	protected void showErrorDialog() {
		// Confirming the dialog both dismisses it and closes the page.
		OrderDialog.Builder builder = new OrderDialog.Builder(GoodDetailActivity.this);
		builder.setMessage("商品信息有误");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
			}
		});
		builder.create().show();
	}

	// 点击事件
	@Override
	public void onClick(View v) {
		// 返回
		if (v.getId() == R.id.left_layout) {
			finish();
		} else if (v.getId() == R.id.btn_shopcar) {// 点击购物车
			startActivity(new Intent(this, ShopCarActivity.class));
		} else if (v.getId() == R.id.btn_add_car) {// 点击加入购物车
			// A null kcnum means no selection data yet, so the click is ignored; a stock below 1,
			// e.g. "0", shows a sold-out toast instead of sending a request.
			if (kcnum == null) {
				return;
			} else if (Integer.parseInt(kcnum)<1) {
				MyToast.showToast(getApplicationContext(), "商品已售罄");
			} else {
				addShopCar();
			}
		} else if (v.getId() == R.id.btn_confirm) {// 点击立即购买
			if (kcnum == null) {
				return;
			} else if (Integer.parseInt(kcnum)<1) {
				MyToast.showToast(getApplicationContext(), "商品已售罄");
			} else {
				confirmGood();
			}
		}
	}

	// 点击立即购买
	private void confirmGood() {
		// 判断是否选择商品型号
		ArrayList<CheckBox> temp = new ArrayList<CheckBox>();
		// Checked ids are joined with a trailing comma, e.g. "12,34,". radioCheck leaves at most
		// one box checked per group, so the checked count equals the group count only when every
		// group has a choice.
		StringBuffer gspIds = new StringBuffer();
		for (int i = 0; i < cg.size(); i++) {
			for (int j = 0; j < cg.get(i).size(); j++) {
				if (cg.get(i).get(j).isChecked()) {
					gspIds.append(cg.get(i).get(j).getId());
					gspIds.append(",");
					temp.add(cg.get(i).get(j));
				}
			}
		}

		if (cg.size() != temp.size()) {
			MyToast.showToast(getApplicationContext(), "   ");
		} else {

			HttpUtils httpClient = HttpUtilsManager.getInstance();
			final RequestParams params = new RequestParams();
			params.addBodyParameter("pub_type", "4");// 通道
			params.addBodyParameter("id", goodId);
			// Buy-now adds one unit with cart type "2"; the cart id returned as "gc_id" is handed
			// to OrderActivity as "goods_ids".
			params.addBodyParameter("count", "1");
			params.addBodyParameter("price", price);
			params.addBodyParameter("sku_id", skuId);
			params.addBodyParameter("gsp", gspIds.toString());
			params.addBodyParameter("carttype", "2");
			params.addBodyParameter("uid", PublicFunction.getPrefString("userId", ""));

			httpClient.send(HttpRequest.HttpMethod.POST, "https://mall.example/shop/wx/add_goods_cart.htm", params, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException arg0, String arg1) {
					Log.i("onFailure", arg1 + "," + arg0);
					if (HttpConnect.isNetworkAvailable(getApplicationContext())) {
						HttpConnect.pingAndToast(getApplicationContext());
					} else {
						MyToast.showToast(getApplicationContext(), getResources().getText(R.string.network_is_anavailable));
					}
				}

				@Override
				public void onSuccess(ResponseInfo<String> info) {
					String s = info.result;
					try {
						JSONObject jobj = new JSONObject(s);
						int code = jobj.getInt("code");
						if (code == 0) {
							JSONObject jsonObject = jobj.getJSONObject("dataobj");
							goodIds = jsonObject.getString("gc_id");
							// 商品成功加入购物车
							Intent intent = new Intent();
							intent.putExtra("goods_ids", goodIds);
							intent.putExtra("carttype", "2");
							intent.setClass(GoodDetailActivity.this, OrderActivity.class);
							startActivity(intent);
						} else {
							MyToast.showToast(getApplicationContext(), jobj.getString("description"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	// 点击加入购物车发送的请求
	private void addShopCar() {
		// 判断是否选择商品型号
		ArrayList<CheckBox> temp = new ArrayList<CheckBox>();
		StringBuffer gspIds = new StringBuffer();
		for (int i = 0; i < cg.size(); i++) {
			for (int j = 0; j < cg.get(i).size(); j++) {
				if (cg.get(i).get(j).isChecked()) {
					gspIds.append(cg.get(i).get(j).getId());
					gspIds.append(",");
					temp.add(cg.get(i).get(j));
				}
			}
		}

		// The extra zero check blocks the request when there are no groups, where 0 == 0 would
		// otherwise pass.
		if (cg.size() != temp.size() || temp.size() == 0) {
			MyToast.showToast(getApplicationContext(), "请选择规格");
		} else {

			HttpUtils httpClient = HttpUtilsManager.getInstance();
			final RequestParams params = new RequestParams();
			params.addBodyParameter("pub_type", "4");// 通道
			params.addBodyParameter("id", goodId);
			params.addBodyParameter("count", "1");
			params.addBodyParameter("price", price);
			params.addBodyParameter("sku_id", skuId);
			params.addBodyParameter("gsp", gspIds.toString());
			// Cart type "0" is a normal cart add; on success the server's new cart count replaces
			// the badge value.
			params.addBodyParameter("carttype", "0");
			params.addBodyParameter("uid", PublicFunction.getPrefString("userId", ""));

			httpClient.send(HttpRequest.HttpMethod.POST, "https://mall.example/shop/wx/add_goods_cart.htm", params, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException arg0, String arg1) {
					Log.i("onFailure", arg1 + "," + arg0);
					if (HttpConnect.isNetworkAvailable(getApplicationContext())) {
						HttpConnect.pingAndToast(getApplicationContext());
					} else {
						MyToast.showToast(getApplicationContext(), getResources().getText(R.string.network_is_anavailable));
					}
				}

				@Override
				public void onSuccess(ResponseInfo<String> info) {
					String s = info.result;
					try {
						JSONObject jobj = new JSONObject(s);
						int code = jobj.getInt("code");
						if (code == 0) {
							MyToast.showToast(getApplicationContext(), "商品成功加入购物车");
							JSONObject jsonObject = jobj.getJSONObject("dataobj");
							String count = jsonObject.getString("count");
							goodIds = jsonObject.getString("gc_id");
							updateTotalCount(count);
						} else {
							MyToast.showToast(getApplicationContext(), jobj.getString("description"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	// 拼接所有选中复选框的id
	private String gspId() {
		// Same comma-joined format as the cart requests, e.g. "12,34,".
		StringBuffer gspIds = new StringBuffer();

		for (int i = 0; i < cg.size(); i++) {
			for (int j = 0; j < cg.get(i).size(); j++) {
				if (cg.get(i).get(j).isChecked()) {
					gspIds.append(cg.get(i).get(j).getId());
					gspIds.append(",");
				}
			}
		}

		return gspIds.toString();
	}

	/**
	 * Runs on the UI thread, so callers on any thread can update the badge.
	 */
	protected void updateTotalCount(final String count) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				tvShopcarGoodsNum.setText(count);
			}
		});

	}

	@Override
	public boolean headerFootReached(MotionEvent ev) {
		// The header counts as scrolled to its bottom once the scroll offset plus the visible
		// height reaches the content height, e.g. 1200 + 800 >= 2000.
		if ((mHeader.getScrollY() + mHeader.getHeight()) >= mHeaderContent.getHeight()) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean footerHeadReached(MotionEvent ev) {
		// The footer counts as at its top only when its scroll offset is exactly 0.
		if (mFooter_wbShow.getScrollY() == 0) {
			return true;
		} else {
			return false;
		}
	}

	// 11: 顶部页面, 12: 底部页面
	@Override
	public void onPageChanged(int whichPage) {
		// Page changes are only logged; no state changes when the user switches pages.
		switch (whichPage) {
		case GoodDetailTBLayout.SCREEN_HEADER:
			Log.d("tag", "SCREEN_HEADER");
			break;
		case GoodDetailTBLayout.SCREEN_FOOTER:
			Log.d("tag", "SCREEN_FOOTER");
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Finds the group that holds the toggled id by scanning every group. radioCheck unchecks
		// that group's other boxes, which calls back into this method for each one.
		for (int i = 0; i < cg.size(); i++) {
			for (int j = 0; j < cg.get(i).size(); j++) {
				if (buttonView.getId() == cg.get(i).get(j).getId()) {
													radioCheck((CheckBox) findViewById(buttonView.getId()), cg.get(i));

					if (cg.get(i).get(j).isChecked()) {
						// A checked box is made unclickable, so the user cannot clear a group by
						// tapping it again; a box becomes clickable again once radioCheck unchecks
						// it.
						cg.get(i).get(j).setClickable(false);
					} else {
						cg.get(i).get(j).setClickable(true);
					}
				}
			}
		
			gspId =buttonView.getId();
				
											chooseModel();
		}
	}

	// 单选框的单选
	private void radioCheck(CheckBox cb, ArrayList<CheckBox> cbgroup) {
		// Only acts when the box was just checked: it gets the highlight color, and every other
		// box in its group is unchecked and set to the grey color.
		if (cb.isChecked()) {
			cb.setTextColor(Color.rgb(234, 126, 54));
			for (CheckBox ch : cbgroup) {
				if (ch != null) {
					if (ch != cb) {
						ch.setChecked(false);
						ch.setTextColor(Color.rgb(164, 170, 179));
					}
				}
			}
		}
	}

	
	/**
	 * 根据选择的规格显示库存数量及价格
	 */
	private void chooseModel(){
		//点击之后发送请求先
		StringBuffer mId = new StringBuffer();
		// Sends every checked id across all groups, so the server can work out the stock and price
		// of the full combination.
		for (int i = 0; i < cg.size(); i++) {
			for (int j = 0; j < cg.get(i).size(); j++) {
				if (cg.get(i).get(j).isChecked()) {
					mId.append(cg.get(i).get(j).getId());
					mId.append(",");
				}
			}
		}
		
		HttpUtils httpClient = HttpUtilsManager.getInstance();
		final RequestParams params = new RequestParams();
		params.addBodyParameter("pub_type","4");//通道
		params.addBodyParameter("goodsId", goodId);
		params.addBodyParameter("specIds", mId.toString());
		params.addBodyParameter("uid", PublicFunction.getPrefString("userId", ""));
		
					httpClient.send(HttpRequest.HttpMethod.POST, "https://mall.example/shop/m/get_goods_gg.htm", params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				
				Log.i("onFailure", arg1+","+arg0);
				if(HttpConnect.isNetworkAvailable(getApplicationContext())){
					HttpConnect.pingAndToast(getApplicationContext());
				}else{
					MyToast.showToast(getApplicationContext(),getResources().getText(R.string.network_is_anavailable));
				}
			}
			@Override
			public void onSuccess (ResponseInfo<String> info) {
				String s = info.result;
				// kcnum is reset before parsing, so a parse error or non-zero code leaves it null
				// and both cart buttons do nothing until a later selection succeeds.
				kcnum = null;
				try {
					JSONObject jobj = new JSONObject(s);
					int errno = jobj.getInt("code");
					if (errno != 0) {
						MyToast.showToast(getApplicationContext(), getResources().getText(R.string.interface_error_message));
					}
					if (errno == 0) {
						JSONObject js = jobj.getJSONObject("dataobj");
						Gson gson = new Gson();
						GGInfo ggInfo = gson.fromJson(js.toString(),GGInfo.class);
						// Keeps the SKU id, price and stock for the cart requests, then shows the
						// stock and the two prices on the UI thread.
						skuId = ggInfo.ids;
						final String kc = ggInfo.kcnum;
						price = ggInfo.goods_price;
						final String storePrice = ggInfo.store_price;
						kcnum = kc;
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								tvCountNum.setText(kc);
								tvPrice.setText(price+"积分");
								tvOldPrice.setText("¥"+storePrice);
							}
						});
						
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

		
	
}
