/*
 * Shows the current user's prize wins for one activity and lets them claim each unclaimed prize.
 * On every start it posts the user id and the activity extras to the win-list endpoint, turns the
 * returned dataobj into WinningInfo items, and binds them to a ListView through an adapter with
 * two row layouts. Claiming a points prize posts to acceptPrize and then reloads the list.
 * Claiming a goods prize chains two requests, one fetching cart details and one adding the item to
 * the cart, and then opens OrderActivity with the cart ids it gets back. A loading dialog opens in
 * onCreate, and the list-loading callbacks close it in each outcome they handle.
 */
package com.meltatra.integralmall.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.meltatra.integralmall.Utils.BitmapHelper;
import com.meltatra.integralmall.Utils.DialogUtils;
import com.meltatra.integralmall.Utils.HttpConnect;
import com.meltatra.integralmall.Utils.MyToast;
import com.meltatra.integralmall.domain.MarketGetCarMessageInfo;
import com.meltatra.integralmall.domain.WinningInfo;
import com.meltatra.integralmall.domain.WinningRecordBean;
import com.meltatra.integralmall.https.HttpUtilsManager;
import com.lidroid.xutils.BitmapUtils;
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

public class WinningRecordActivity extends Activity implements View.OnClickListener {

	/**
	 * Row view types: points rows use 0 and goods rows use 1. BaseAdapter needs view types in the
	 * range 0 to getViewTypeCount() minus 1, so any new type must keep the constants consecutive.
	 */
	private static final int ITEM_WINNING_RECORD_INTEGRAL = 0;
	private static final int ITEM_WINNING_RECORD_GOOD = ITEM_WINNING_RECORD_INTEGRAL + 1;
	private LinearLayout btnBack;  //返回按钮。
	private ListView mLv;   //列表。
	/**
	 * Replaced as a whole by each successful load, and read directly by the adapter; initData
	 * makes sure it is non-null before an adapter is attached.
	 */
	private ArrayList<WinningInfo> mList;   //数据list。
	private LinearLayout llNull;   //空视图。
	
	/**
	 * Taken from the launching intent and sent unchanged as request parameters; they are null if
	 * the extras are absent.
	 */
	private String activity_type, activityId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_winning_record);
		// The dialog is shown only here, while onStart reloads on every start, so later reloads
		// run without it even though their callbacks still call closeDialog.
		DialogUtils.showDialog(this,"");  //加载圈。
		Intent intent = getIntent();
		activity_type = intent.getStringExtra("activity_type");
		activityId = intent.getStringExtra("activityId");
		initView();
	}
	
	/**
	 * Reloads each time the activity becomes visible, including on return from OrderActivity, so
	 * the rows show the server's current claim status.
	 */
	@Override
	protected void onStart() {
		//联网获得数据。
		getDataFromNet();
		super.onStart();
	}
	
	private void initView() {
		//获得控件实例。
		llNull = (LinearLayout) findViewById(R.id.ll_null);
		// The title and list ids come from com.yyzh.unifypay.R rather than the app's own R, so
		// activity_winning_record must contain views with those ids.
		TextView tv = (TextView) findViewById(com.yyzh.unifypay.R.id.tv_title);  //标题。
		tv.setText(R.string.title_activity_winning_record);
		btnBack = (LinearLayout) findViewById(R.id.left_layout);  //返回按钮。
		btnBack.setOnClickListener(this);
		mLv = (ListView) findViewById(com.yyzh.unifypay.R.id.lv);  //列表。
	}

	private void getDataFromNet() {
		//打开准备数据。
		HttpUtils utils = HttpUtilsManager.getInstance();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", PublicFunction.getPrefString("userId", ""));
		// Every request in this class sends pub_type as the fixed value 4.
		params.addBodyParameter("pub_type", "4");
		params.addBodyParameter("activity_type", activity_type);
		params.addBodyParameter("activityId", activityId);
		//开始联网。
		utils.send(HttpRequest.HttpMethod.POST, "https://mall.example/m/myWinList.htm", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						Log.i("onFailure", msg + "," + error);
						DialogUtils.closeDialog();
						// With a network connection the failure is handed to pingAndToast; without
						// one a "network unavailable" toast is shown.
						if (HttpConnect.isNetworkAvailable(getApplicationContext())) {
						HttpConnect.pingAndToast(getApplicationContext());
					} else {
						MyToast.showToast(getApplicationContext(), getResources().getText(R.string.network_is_anavailable));
					}
					}

					@Override
					public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
						String json = responseInfo.result;
						try {
							JSONObject root = new JSONObject(json);
							int code = root.getInt("code");
							// Code 0 means success; any other code shows the empty view and the
							// server's description text.
							if (code == 0) {
								JSONObject dataobj = root.getJSONObject("dataobj");
								// Gson maps dataobj onto WinningRecordBean.dataobj; if myWinList
								// is absent it stays null, and initData replaces it with an empty
								// list.
								WinningRecordBean.dataobj info = new Gson().fromJson(dataobj.toString(), WinningRecordBean.dataobj.class);
								mList = info.myWinList;
								//得到数据开始初始化数据。
								initData();
							} else {
								llNull.setVisibility(View.VISIBLE);
								DialogUtils.closeDialog();
								String description = root.getString("description");
								MyToast.showToast(getApplicationContext(), description);
							}
						} catch (JSONException e) {
							// Reached on a malformed body or when code, dataobj or description is
							// missing; the empty view and a generic interface-error toast are
							// shown.
							e.printStackTrace();
							llNull.setVisibility(View.VISIBLE);
							DialogUtils.closeDialog();
							MyToast.showToast(getApplicationContext(), getResources().getText(R.string.interface_error_message));
						}
					}
				});

	}

	/**
	 * A new adapter is built on each load instead of notifying the old one, so a reload after a
	 * claim rebinds the whole list. The empty view is shown only when the list has no items.
	 */
	protected void initData() {
		if (mList == null) {
			mList = new ArrayList<WinningInfo>();
		}
		WinningAdapter adp = new WinningAdapter();
		mLv.setAdapter(adp);
		//按数据显示或隐藏空视图，关闭加载圈。
		llNull.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
		DialogUtils.closeDialog();
	}

	private class WinningAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public WinningInfo getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public int getViewTypeCount() {
			// Evaluates to 1 - 0 + 1 = 2, one type for each row layout.
			return ITEM_WINNING_RECORD_GOOD - ITEM_WINNING_RECORD_INTEGRAL + 1;
		}
		
		@Override
		public int getItemViewType(int position) {
			int prize_type = mList.get(position).prize_type;
			// prize_type 1 maps to the goods layout and 2 to the points layout. Any other value
			// falls to BaseAdapter's default of 0, so for example a prize_type of 3 is drawn as a
			// points row.
			switch (prize_type) {
			case 1:
				return ITEM_WINNING_RECORD_GOOD;
			case 2:
				return ITEM_WINNING_RECORD_INTEGRAL;

			default:
				return super.getItemViewType(position);
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// ListView passes back a convertView only of the same view type, so the tag cast in
			// each branch matches that branch's holder class.
			int itemViewType = getItemViewType(position);
			switch (itemViewType) {
			case ITEM_WINNING_RECORD_INTEGRAL:
				ViewHolderIntegral vh_i;
				View view_i = null;
				// The row is inflated once and its child views are cached in a holder stored as
				// the tag, so recycled rows skip findViewById.
				if (convertView == null) {
					view_i = View.inflate(getApplicationContext(), R.layout.item_winning_record_simple, null);
					vh_i = new ViewHolderIntegral();
					vh_i.tvScore = (TextView) view_i.findViewById(R.id.tv_score);
					vh_i.tvDate = (TextView) view_i.findViewById(R.id.tv_date);
					vh_i.btnState = (Button) view_i.findViewById(R.id.btn_state);
					view_i.setTag(vh_i);
				} else {
					view_i = convertView;
					vh_i = (ViewHolderIntegral) view_i.getTag();
				}
				//得到item代表的数据对象
				WinningInfo item_i = getItem(position);
				vh_i.tvScore.setText(item_i.prize_name);     //积分数字。
				vh_i.tvDate.setText(item_i.time);
				//特定领取状态使用特定的颜色特定的背景。
				int award_status2 = item_i.award_status;
				// Status 0 (unclaimed) gives an orange, clickable button; status 1 (claimed) gives
				// a grey button with no action.
				switch (award_status2) {
				case 0:
					vh_i.btnState.setText("未领取");
					vh_i.btnState.setTextColor(Color.rgb(234, 126, 54));
					vh_i.btnState.setBackgroundResource(R.drawable.order_button_style);
					// The tag carries the row's WinningInfo, so the single shared listener can
					// tell which record the click belongs to.
					vh_i.btnState.setTag(item_i);
					vh_i.btnState.setOnClickListener(listenerIntegral);
					break;
				case 1:
					vh_i.btnState.setText("已领取");
					vh_i.btnState.setTextColor(Color.rgb(255, 255, 255));
					vh_i.btnState.setBackgroundColor(Color.rgb(204, 204, 204));
					// Clearing the tag and listener matters because a recycled row may have been
					// bound earlier as unclaimed.
					vh_i.btnState.setTag(null);
					vh_i.btnState.setOnClickListener(null);
					break;
				default:
					break;
				}
				return view_i;
			case ITEM_WINNING_RECORD_GOOD:
				ViewHolderGood vh_c;
				View view_c = null;
				if (convertView == null) {
					view_c = View.inflate(getApplicationContext(), R.layout.item_winning_record_complex, null);
					vh_c = new ViewHolderGood();
					vh_c.ivIcon = (ImageView) view_c.findViewById(R.id.iv_good_icon);
					vh_c.tvName = (TextView) view_c.findViewById(R.id.tv_good_name);
					vh_c.tvGG = (TextView) view_c.findViewById(R.id.tv_good_gg);
					vh_c.tvdate = (TextView) view_c.findViewById(R.id.tv_good_date);
					vh_c.btnState = (Button) view_c.findViewById(R.id.btn_state);
					view_c.setTag(vh_c);
				} else {
					view_c = convertView;
					vh_c = (ViewHolderGood) view_c.getTag();
				}
				//得到item代表的数据对象
				WinningInfo item_c = getItem(position);
				vh_c.tvName.setText(item_c.prize_name);     
				vh_c.tvGG.setText(item_c.spec_info);
				vh_c.tvdate.setText(item_c.time);
				//图片加载
				BitmapUtils bitmapUtils = BitmapHelper.getBitmapUtils();
				bitmapUtils.configDiskCacheEnabled(true);
				bitmapUtils.configMemoryCacheEnabled(false);
				bitmapUtils.display(vh_c.ivIcon, item_c.goods_pic);
				//特定领取状态使用特定的颜色特定的背景。
				int award_status = item_c.award_status;
				switch (award_status) {
				case 0:
					vh_c.btnState.setText("未领取");
					vh_c.btnState.setTextColor(Color.rgb(234, 126, 54));
					vh_c.btnState.setBackgroundResource(R.drawable.order_button_style);
					vh_c.btnState.setTag(item_c);
					vh_c.btnState.setOnClickListener(listener);
					break;
				case 1:
					vh_c.btnState.setText("已领取");
					vh_c.btnState.setTextColor(Color.rgb(255, 255, 255));
					vh_c.btnState.setBackgroundColor(Color.rgb(204, 204, 204));
					vh_c.btnState.setTag(null);
					vh_c.btnState.setOnClickListener(null);
					break;
				default:
					break;
				}
				return view_c;
			default:
				return convertView;
			}
		}
		
	}
	
	//对应两种item的viewholder。
	static class ViewHolderIntegral{
		TextView tvScore;
		TextView tvDate;
		Button btnState;
	}
	
	static class ViewHolderGood{
		ImageView ivIcon;
		TextView tvName;
		TextView tvGG ;
		TextView tvdate;
		Button btnState;
	}

	/**
	 * Click handler for unclaimed goods prizes. It starts the two-request claim chain with the
	 * clicked record's id.
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			//联网获得商品信息。
			WinningInfo obj = (WinningInfo) v.getTag();
			getShopCarMessage(obj.id);
		}
	};
	
	/**
	 * Click handler for unclaimed points prizes. It sends the claim request first and then shows
	 * the loading dialog, which the request callbacks close.
	 */
	View.OnClickListener listenerIntegral = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			//联网领取积分。
			WinningInfo obj = (WinningInfo) v.getTag();
			addIntegralData(obj.id);
			DialogUtils.showDialog(WinningRecordActivity.this, "");
		}

		// Posts the record id as log_id to claim the points. The description is read before the
		// code is checked, so a response without it goes to the JSONException branch even when
		// code is 0.
		private void addIntegralData(String logId) {
			//联网，加积分。
			HttpUtils utils = HttpUtilsManager.getInstance();
			RequestParams params = new RequestParams();
			params.addBodyParameter("uid", PublicFunction.getPrefString("userId", ""));
			params.addBodyParameter("pub_type", "4");
			params.addBodyParameter("log_id", logId);
			//联网。
			utils.send(HttpRequest.HttpMethod.POST, "https://mall.example/m/acceptPrize.htm", params,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException error, String msg) {
							Log.i("onFailure", msg + "," + error);
							if (HttpConnect.isNetworkAvailable(getApplicationContext())) {
							HttpConnect.pingAndToast(getApplicationContext());
						} else {
							MyToast.showToast(getApplicationContext(), getResources().getText(R.string.network_is_anavailable));
						}
							DialogUtils.closeDialog();
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							String json = responseInfo.result;
							try {
								JSONObject root = new JSONObject(json);
								int code = root.getInt("code");
								final String message = root.getString("description");
								if (code == 0) {
									// On success the toast and the list reload run on the UI
									// thread; the reload's initData rebuilds the rows with the new
									// status.
									runOnUiThread(new Runnable() {

										@Override
										public void run() {
											MyToast.showToast(getApplicationContext(), message);
											//重新获得领取积分的信息。
											getDataFromNet();
										}
									});
								} else {
									MyToast.showToast(getApplicationContext(), message);
								}
								DialogUtils.closeDialog();
							} catch (JSONException e) {
								e.printStackTrace();
								DialogUtils.closeDialog();
								MyToast.showToast(getApplicationContext(), getResources().getText(R.string.interface_error_message));
							}
						}
					});
		}
	};
	
	/**
	 * First step of a goods claim, and it shows no loading dialog. It fetches price, goods id,
	 * count, sku id and gsp for the record and passes them on with logid, which is kept final so
	 * addShopCar can forward it to the order screen.
	 */
	protected void getShopCarMessage(final String logid) {
		HttpUtils utils = HttpUtilsManager.getInstance();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", PublicFunction.getPrefString("userId", ""));
		params.addBodyParameter("pub_type", "4");
		params.addBodyParameter("log_id", logid);
		//开始联网获得数据操作。
		utils.send(HttpRequest.HttpMethod.POST, "https://mall.example/m/getcartmsg.htm", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						Log.i("onFailure", msg + "," + error);
						// The failure message is chosen from an asynchronous ping. If the network
						// is up and the host is reachable, an interface-error toast is shown;
						// otherwise a "network unavailable" toast is shown.
						HttpConnect.ping(new HttpConnect.PingCallback() {
							@Override
							public void onResult(boolean reachable) {
								if (HttpConnect.isNetworkAvailable(getApplicationContext()) && reachable) {
									MyToast.showToast(getApplicationContext(), getResources().getText(R.string.interface_error_message));
								} else {
									MyToast.showToast(getApplicationContext(), getResources().getText(R.string.network_is_anavailable));
								}
							}
						});
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						//获得json，解析成功，将商品添加到购物车中。
						String json = responseInfo.result;
						try {
							JSONObject root = new JSONObject(json);
							int code = root.getInt("code");
							if (code == 0) {
								JSONObject dataObj = root.getJSONObject("dataobj");
								MarketGetCarMessageInfo obj = new Gson().fromJson(dataObj.toString(), MarketGetCarMessageInfo.class);
								String price = obj.price;
								String goodsid = obj.goodsid;
								String count = obj.count;
								String skuid = obj.skuid;
								String gsp = obj.gsp;
								addShopCar(price, goodsid, count, skuid, gsp, logid);
							} else {
								String description = root.getString("description");
								MyToast.showToast(getApplicationContext(), description);
							}
						} catch (JSONException e) {
							// A parse error here is only printed, and the user sees no message.
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Second step of a goods claim: adds the prize item to the cart as cart type 3. On code 0 it
	 * reads the cart id gc_id from dataobj and opens OrderActivity with that id, the win record
	 * id, prize_type 1 and carttype 3.
	 */
	protected void addShopCar(String price, String goodsId, String count, String skuId, String gsp, final String log_id) {
		HttpUtils utils = HttpUtilsManager.getInstance();
		RequestParams params = new RequestParams();
		params.addBodyParameter("pub_type", "4");
		params.addBodyParameter("id", goodsId);
		params.addBodyParameter("count", count);
		params.addBodyParameter("price", price);
		params.addBodyParameter("sku_id", skuId);
		params.addBodyParameter("gsp", gsp);
		params.addBodyParameter("carttype", "3");   //carttype.定值为3。
		params.addBodyParameter("uid", PublicFunction.getPrefString("userId", ""));
		//开始联网。
		utils.send(HttpRequest.HttpMethod.POST, "https://mall.example/wx/add_goods_cart.htm", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						Log.i("onFailure", msg + "," + error);
						if (HttpConnect.isNetworkAvailable(getApplicationContext())) {
						HttpConnect.pingAndToast(getApplicationContext());
					} else {
						MyToast.showToast(getApplicationContext(), getResources().getText(R.string.network_is_anavailable));
					}
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String json = responseInfo.result;
						try {
							JSONObject root = new JSONObject(json);
							int code = root.getInt("code");
							if (code == 0) {
								JSONObject dataObj = root.getJSONObject("dataobj");
								final String goodIds = dataObj.getString("gc_id");
								// The screen change is posted to the UI thread from the response
								// callback.
								runOnUiThread(new Runnable() {

											@Override
											public void run() {
												//跳转操作.
												Intent intent = new Intent();
												intent.putExtra("goods_ids", goodIds);
												intent.putExtra("log_id", log_id);   //中奖记录的id.
												intent.putExtra("prize_type", "1");
												intent.putExtra("carttype", "3");
												intent.setClass(WinningRecordActivity.this, OrderActivity.class);
												startActivity(intent);
											}
										});
							} else {
								String description = root.getString("description");
								MyToast.showToast(getApplicationContext(), description);
							}
						} catch (JSONException e) {
							// As in getShopCarMessage, a parse error is only printed and the order
							// screen is not opened.
							e.printStackTrace();
						}
					}
				});
		
	}

	@Override
	public void onClick(View v) {
		// Only the back layout registers this activity as its click listener, so this is the only
		// id handled.
		if (v.getId() == R.id.left_layout) {
			finish();
		}
	}
}
