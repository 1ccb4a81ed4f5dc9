/*
 * Shows one group-buy deal, picked by the goodsId intent extra, and lets the user buy it,
 * favourite it, call the shop, browse its photos and share it through the WeChat SDK. Each
 * onResume starts LoadGoodsThread. Its background step fetches and parses the detail into goods,
 * and its UI step fills the views and decides whether the deal is not started, ended or running. A
 * running deal starts the mHandler countdown, which CountTime formats once a second. Favourite
 * state lives in userCollectStas: DownLoadIsCollectTask reads it once at creation and
 * UpLoadIsCollectTask toggles it. Buying, sharing and the detail link read fields set by the last
 * completed load.
 */
package com.lornetro.owner.ui.homepage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lornetro.login.LoginActivity;
import com.lornetro.model.GroupBuyOrderBean;
import com.lornetro.model.OFile;
import com.lornetro.model.teamBuyinggoods;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.WebViewActivity;
import com.lornetro.owner.ui.me.ImageBrowserActivity;
import com.lornetro.util.DensityUtil;
import com.lornetro.util.ImageLoaderUtils;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;
import com.lornetro.view.ActionSheetDialog;

import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.sourceforge.simcpux.wxpay.Util;

public class TeamBuyingGoodDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private Context mContext = this;
	private String mGoodsId;
	/**
	 * Seller id forwarded to the pay screen; stays empty until a load sets it.
	 */
	private String mSellerId = "";
	/**
	 * Parsed detail from the latest load, written on the background thread; the share items and
	 * the web-detail link read it.
	 */
	private GroupBuyOrderBean goods;
	private TextView mTvTeamBuyName, mTvTeamBuyDesc, mPrice, mFakePrice,
			mService, mBusinessName, mBusinessDesc, mTvDetailInfo,
			mTvUseInfo, mLeftTime, mImgCollect;
	private ImageView image, mImageTop;

	/**
	 * Favourite state, 0 for not favourited and 1 for favourited; during an upload it holds the
	 * request type, 1 to add or 2 to remove, and after the initial query it holds the server's
	 * answer.
	 */
	private int userCollectStas = 0;
	/**
	 * Full-size photo list for the image browser, replaced by each load that carries image paths.
	 */
	private ArrayList<OFile> mImgsUrl;
	private LinearLayout mAvailBusinessLayout, mBusinessInfoLayout, share,
			supportTickets;
	private Button mBtnCall, mBtnFastBuy;
	/**
	 * GoodsName and GoodsPrice come from the latest load and go to the pay screen; both are null
	 * before it.
	 */
	private String GoodsUrl, GoodsName,GoodsPrice;
	private String UseDes;
	private teamBuyinggoods goodDetail;
	/**
	 * Shop phone, taken from the third comma-separated part of the shop field; a later load
	 * without that part keeps the earlier value.
	 */
	private String tellPhone;
	/**
	 * Screen width in pixels, used to size the top image.
	 */
	private int mWidth;
	private String mTeamBuyingDes, mShow, mSupport;
	private IWXAPI mIWXAPI;
	/**
	 * restTime first holds the milliseconds until the deal starts, then on each tick the time
	 * until just before it ends; endChangeTime is the end as epoch milliseconds.
	 */
	private long restTime, endChangeTime;
	private String GoodsTag;
	private LinearLayout webViewJumpLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teambuyinggoods_detail);
		// Created once here and used by both share items.
		mIWXAPI = WXAPIFactory.createWXAPI(this,
				"YOUR_WX_APP_ID");

		// initView must run first so mGoodsId is set before the favourite task builds its query.
		initView();
		initFavorite();


	}

	/**
	 * Asks the server whether this user favourited the goods; with no stored user id it is skipped
	 * and the icon keeps its layout default.
	 */
	private void initFavorite() {
			String userId = PublicFunction.getPrefString("userId", "");
			if (!PublicFunction.isStringNullOrEmpty(userId))
				new DownLoadIsCollectTask().execute();
	}


	/**
	 * 获取商品信息
	 */
	private void RequestInfo() {
		showLoadingDialog(getString(com.chad.library.R.string.loading));

		// The thread pool executor keeps the detail load from waiting behind the favourite tasks,
		// which use the default serial execute().
		LoadGoodsThread loadGoodsThread = new LoadGoodsThread();
		loadGoodsThread.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private void initView() {
		// Read once; every reload in onResume reuses it.
		mGoodsId = getIntent().getStringExtra("goodsId");
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mWidth = dm.widthPixels;
		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(getString(R.string.teambuyingdetail));
		View leftLayout = findViewById(R.id.leftLayout);
		leftLayout.setVisibility(View.VISIBLE);
		share = (LinearLayout) findViewById(R.id.rightLayout);
		share.setVisibility(View.VISIBLE);
		image = (ImageView) findViewById(R.id.imageRight);
		image.setVisibility(View.VISIBLE);
		mImageTop = (ImageView) findViewById(com.lb.czmplayer.R.id.image);
		mImageTop.setOnClickListener(this);
		mTvTeamBuyName = (TextView) findViewById(R.id.teambuyname);
		mTvTeamBuyDesc = (TextView) findViewById(R.id.teambuydesc);
		mPrice = (TextView) findViewById(R.id.price);
		mFakePrice = (TextView) findViewById(R.id.fake_price);
		mService = (TextView) findViewById(R.id.service);
		mBusinessName = (TextView) findViewById(R.id.businessname);
		mBusinessDesc = (TextView) findViewById(R.id.businessdesc);
		mTvDetailInfo = (TextView) findViewById(R.id.teambuydetailinfo);
		mTvUseInfo = (TextView) findViewById(R.id.teambuyuseinfo);
		mBtnFastBuy = (Button) findViewById(R.id.btn_buy);
		mBtnFastBuy.setOnClickListener(this);
		mBtnCall = (Button) findViewById(R.id.phone);
		mBtnCall.setOnClickListener(this);
		mAvailBusinessLayout = (LinearLayout) findViewById(R.id.availablebusiness);
		mAvailBusinessLayout.setOnClickListener(this);
		mBusinessInfoLayout = (LinearLayout) findViewById(R.id.businesslayout);
		mBusinessInfoLayout.setOnClickListener(this);
		mImgCollect = (TextView) findViewById(R.id.save);
		mImgCollect.setOnClickListener(this);
		mLeftTime = (TextView) findViewById(R.id.the_left_time);
		ImageView titleImageLeft = (ImageView) findViewById(R.id.titleImageLeft);
		titleImageLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		supportTickets = (LinearLayout) findViewById(R.id.supportTickets);
		webViewJumpLayout = (LinearLayout)findViewById(R.id.webviewJump);
		webViewJumpLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// goods is assigned by LoadGoodsThread; until a detail load has brought it, the tap
				// opens nothing.
				if (goods == null) {
					return;
				}
				Intent intentWeb = new Intent(TeamBuyingGoodDetailActivity.this, WebViewActivity.class);
				intentWeb.putExtra("extra_prefix",goods.getmDetail());
				startActivity(intentWeb);
			}
		});
	}

	/**
	 * Opens the share sheet; its items do nothing until goods is loaded.
	 */
	public void onRightClicked(View v) { //分享
		showSheetDialog();
	}

	public void onLeftClicked(View v) {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each return to the screen reloads the detail, refreshing deal state, prices and coupon
		// labels.
		RequestInfo();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The countdown ticker re-posts itself; it stops with the screen.
		mHandler.removeMessages(1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.availablebusiness:
			// Opens the store list for this goods id.
			Intent mIntentAvail = new Intent();
			mIntentAvail.putExtra("goodsId", mGoodsId);
			Log.e("mGoodsId", mGoodsId);
			mIntentAvail.setClass(mContext, AllMarketActivity.class);
			startActivity(mIntentAvail);
			break;
		case R.id.btn_buy:
			// A stored user id counts as logged in; without one the login screen opens and no
			// purchase starts.
			String userId = PublicFunction.getPrefString("userId", "");
			if (PublicFunction.isStringNullOrEmpty(userId)) {// 判断是否登录
				startActivity(new Intent(this, LoginActivity.class));

			} else {
				// Name, price and seller come from the latest load; before it, name and price are
				// null and seller is empty.
				Intent mIntentFastBuy = new Intent(this,
						TeamBuyingPayActivity.class);
				mIntentFastBuy.putExtra("goodsId", mGoodsId);
				mIntentFastBuy.putExtra("GoodsPrice", GoodsPrice);
				mIntentFastBuy.putExtra("GoodsName", GoodsName);
				mIntentFastBuy.putExtra("sellerId", mSellerId);
				startActivity(mIntentFastBuy);
			}
			break;
		case com.lb.czmplayer.R.id.image:
				// Only works after a load produced image paths; otherwise the tap does nothing.
				if (mImgsUrl != null && mImgsUrl.size() > 0) {
					Intent intent = new Intent(TeamBuyingGoodDetailActivity.this,
							ImageBrowserActivity.class);
					intent.putExtra("mCanDelete", false);
					intent.putExtra("photos", mImgsUrl);
					startActivityForResult(intent, 1);
					overridePendingTransition(R.anim.zoom_enter, 0);
				}
			break;
		case R.id.phone:
			// ACTION_DIAL opens the dialer with the number filled in and does not place the call;
			// with no shop phone the trimmed hotline resource is used.
			if (tellPhone == null || tellPhone.equals("")) {
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
						+ getString(R.string.hotline).trim())));
			} else {
				Log.e("tellPhone", tellPhone);
				Intent intent = new Intent(Intent.ACTION_DIAL,
						Uri.parse("tel:" + tellPhone));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
			break;
		case R.id.save:
			// Same login rule as buying; a logged-in tap toggles the favourite through
			// UpLoadIsCollectTask.
			userId = PublicFunction.getPrefString("userId", "");
			if (PublicFunction.isStringNullOrEmpty(userId)) {// 判断是否登录
				startActivity(new Intent(this, LoginActivity.class));

			}else{
				new UpLoadIsCollectTask().execute();
			}
			break;
		}
	}

	private class LoadGoodsThread extends
			AsyncTask<Void, Void, GroupBuyOrderBean> {

		@Override
		protected GroupBuyOrderBean doInBackground(Void... params) {
			ParseTool parseUtil = new ParseTool();
			PublicFunction.getPrefString("default_project_id", "");
			String queryUrl = "https://app.example/api/rest/goodsModuleInfo/getGbDetail?goodsId=" + mGoodsId;
			// Any exception while fetching or parsing ends in null, which the UI step treats as no
			// data.
			try {
				InputStream is = parseUtil.getUrlDataOfGet(queryUrl, false);
				// Stored in the field as well so the share items and the detail link see the
				// parsed bean.
				goods = parseUtil.getTeamBuyRightDetail(is);
				return goods;

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected void onPostExecute(GroupBuyOrderBean result) {
			super.onPostExecute(result);
			// Dismissed before the null check, so a failed load still clears the dialog and leaves
			// the views from any earlier load as they were.
			dismissLoadingDialog();
			if (result == null) {
				return;
			}
			String groupBuyStartTime = result.getGroupBuyStartTime();
			String groupBuyEndTime = result.getGroupBuyEndTime();
			long l = System.currentTimeMillis();
			Date curDate = new Date(l);
			SimpleDateFormat myFmt2 = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");

			// Formatting now and parsing it back drops the milliseconds, so now is counted to the
			// whole second like the server times.
			String curDate1 = myFmt2.format(curDate);
			try {
				Date date1 = myFmt2.parse(curDate1);
				Date date2 = myFmt2.parse(groupBuyStartTime);
				long diff1 = date1.getTime();
				long diff2 = date2.getTime();
				long diff = 0;
				diff = diff2 - diff1;
				// Example: start 10:00:00 with now 09:59:30 gives restTime 30000, so the deal
				// shows as not started; a start equal to now also counts as not started.
				restTime = diff;

				Date date3 = myFmt2.parse(groupBuyEndTime);
				endChangeTime = date3.getTime();
				// A reload stops the countdown of an earlier load; only a running deal starts it again.
				mHandler.removeMessages(1);

					if (restTime >= 0) {
						mLeftTime.setText("团购还没有开始");
						// Not-started and ended deals both get the same grey drawable and an
						// unclickable button.
						mBtnFastBuy.setBackgroundDrawable(getResources()
								.getDrawable(R.drawable.teambuyng_unsatrt));
						mBtnFastBuy.setTextColor(getResources().getColor(
								com.yyzh.unifypay.R.color.white));
						mBtnFastBuy.setText("未开始");
						mBtnFastBuy.setClickable(false);



					} else {
						// Started: an ended deal says so; a running one shows its remaining time
						// and starts the ticker below.
						if (endChangeTime - diff1 < 0) {
							mLeftTime.setText("团购已经结束");
							mBtnFastBuy.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.teambuyng_unsatrt));
							mBtnFastBuy.setTextColor(getResources().getColor(
									com.yyzh.unifypay.R.color.white));
							mBtnFastBuy.setText("已结束");
							mBtnFastBuy.setClickable(false);
						} else {

						// PublicFunction.checkLimitTime gets the end-time string for the first
						// text; the message sent right after runs a tick at once, which rewrites
						// the text through CountTime.
						PublicFunction.checkLimitTime(mLeftTime, groupBuyEndTime);

						Message msg = mHandler.obtainMessage(1);
						mHandler.sendMessage(msg);
						}
					}

			} catch (ParseException e) {
				// An unparsable start or end time skips the whole state block; the coupons, prices
				// and shop fields below are still filled.
				e.printStackTrace();
			}
			result.getSupportCoupons();

			// Coupon codes arrive comma-separated, and each one gets its own label, replacing those of
			// an earlier load. "1" and "5" get text. Any other code still adds an empty, padded TextView.
			String[] split = result.getSupportCoupons().split(",");
			supportTickets.removeAllViews();
			for(int j = 0;j<split.length;j++){
				TextView tv = new TextView(mContext);
				// Example: "1,5" yields two labels, 折扣券 then 福利券.
				if(split[j].equals("1")){
					tv.setText("折扣券");
				}else if(split[j].equals("2")){

				} else if(split[j].equals("3")){

				} else if(split[j].equals("4")){

				} else if(split[j].equals("5")){
					tv.setText("福利券");
				}

				tv.setTextColor(getResources().getColor(R.color.orange));
				tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				DensityUtil densityUtil = new DensityUtil();
				// A 10 dp left padding, converted to pixels, spaces the labels apart.
				tv.setPadding(densityUtil.dip2px(TeamBuyingGoodDetailActivity.this,10),0,0,0);
				supportTickets.addView(tv);
			}
			mTvTeamBuyName.setText(result.getGoodsName());
			GoodsName = result.getGoodsName();
			mSellerId = result.getSellerId();
			mTvTeamBuyDesc.setText(result.getLabel());
			mPrice.setText("¥" + result.getGoodsActualPrice());
			GoodsPrice = result.getGoodsActualPrice();
			mFakePrice.setText("¥" + result.getGoodsPrice());
			// The strike-through marks the list price as the price before the deal.
			mFakePrice.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			// Refund code: null or empty gives the unknown text, "1" to "3" map to their own
			// texts, and any other value is shown as no refund support.
			if(result.getSupportBack()!=null&&!result.getSupportBack().equals(""))
				if (result.getSupportBack().equals("1")) {
					mService.setText("支持随时退");
				} else if (result.getSupportBack().equals("2")) {
					mService.setText("支持过期退");
				}else if (result.getSupportBack().equals("3")) {
					mService.setText("支持随时退  ※支持过期退  ※ 免预约");
				} else {
					mService.setText("不支持随时退  ※不支持过期退  ※ 需预约");
				}
			else{
				mService.setText("未知是否可退，详情请拨打电话");
			}

			// The shop field packs name, address and phone, separated by commas. Java's split
			// drops trailing empty parts, so "Shop,," gives one part and the address and phone
			// stay as they were; an empty field gives one empty part, shown as no shop.
			String[] info = result.getShopName().split(",");
			if (info.length > 0) {
				if (info[0] == null || info[0].equals("")) {
					mBusinessName.setText("尚无店铺");
				} else {
					mBusinessName.setText(result.getShopName().split(",")[0]);
				}

			}
			if (info.length > 1) {
				if (info[1] == null || info[1].equals("")) {
					mBusinessDesc.setText("尚无地址");
				} else {
					mBusinessDesc.setText(result.getShopName().split(",")[1]);
				}

			}
			if (info.length > 2) {
				if (info[2] != null && !info[2].equals("")) {
					// Only a non-empty third part replaces tellPhone.
					tellPhone = result.getShopName().split(",")[2];
				}
			}
			mTvDetailInfo.setText(result.getGroupByDetail());
			mTvUseInfo.setText(result.getGoodsDescription());
			// Image paths arrive comma-separated and relative to the API base.
			String GoodsUrl = result.getGoodsUrl();
			Log.e("GoodsUrl", "" + GoodsUrl);
			if (PublicFunction.isStringNullOrEmpty(GoodsUrl)) {

			} else {

				String[] url = GoodsUrl.split(",");
				if (url.length > 0) {

					// The list is replaced, not appended: each path becomes a type-2 OFile holding
					// the full URL for the browser.
					mImgsUrl = new ArrayList<OFile>();
					for (int i = 0; i < url.length; i++) {
						OFile ofile = new OFile();
						ofile.setType(2);
						ofile.setFilePath("https://app.example/api/" + url[i]);
						mImgsUrl.add(ofile);
					}
					// Only the first path is shown here, as a thumbnail.
					displayPersonalization(url);
				}

			}

		}

		/**
		 * Registers a listener that resizes the top image when a bitmap arrives, then requests the
		 * thumbnail of the first path into mImageTop.
		 */
		private void displayPersonalization(String[] picArray) {

			ImageLoaderUtils.setImageListener(new ImageLoaderUtils.ImageListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {

				}

				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {

				}

				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					// Width fills the screen and height keeps the bitmap's ratio: a 600x400 bitmap
					// on a 1080-pixel screen gets height 1080*400/600 = 720.
					ImageView myIamgeView = ((ImageView) view);
					if (loadedImage != null) {
						int iWidth = loadedImage.getWidth();
						int iHeight = loadedImage.getHeight();
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
								mWidth, (mWidth * iHeight) / iWidth);
						myIamgeView.setLayoutParams(layoutParams);
						myIamgeView.setImageBitmap(loadedImage);
					}
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {

				}
			});

			ImageLoaderUtils.displayImageView(
					"https://app.example/api/"
							+PublicFunction.getThumbnailUrl(picArray[0], 2),
					mImageTop, true, mContext);

		}
	}

	/**
	 * 上传用户对商品的喜好，收藏
	 */
	private class UpLoadIsCollectTask extends AsyncTask<Void, Void, Integer> {

		@Override
		protected Integer doInBackground(Void... params) {
			// Before the request, 0 becomes 1 (add) and any other value becomes 2 (remove); the
			// value is sent as type.
			userCollectStas = userCollectStas == 0 ? 1 : 2; // type=1 喜好, 2取消喜好
			int result = -1;
			String queryUrl = "https://app.example/api/rest/goodsModuleInfo/saveOrDelFavorites?userId="
					+ PublicFunction.getPrefString("userId", "") + "&goodsId="
					+ mGoodsId + "&type=" + userCollectStas;

			ParseTool parseUtil = new ParseTool();
			try {
				InputStream is = parseUtil.getUrlDataOfGet(queryUrl, false);
				// Returns getResult's value; -1 remains when the request throws.
				result = parseUtil.getResult(is);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			// Only 1 counts as success; the state then settles to 1 or 0 and the icon follows it.
			// Any other result leaves the request type in userCollectStas.
			if (result == 1) {
				switch (userCollectStas) {
				case 1:
					showCustomToast("添加收藏成功");
					userCollectStas = 1;
					mImgCollect
							.setBackgroundResource(R.drawable.yvanyang_goodsdetail_collect_click);
					break;
				case 2:
					showCustomToast("取消收藏成功");
					userCollectStas = 0;
					mImgCollect
							.setBackgroundResource(R.drawable.yvanyang_goodsdetail_collect_nor);
					break;
				}
			} else {
				showCustomToast("网络连接失败!");
			}
		}
	}

	/**
	 * 获取用户是否喜欢过这个商品
	 */
	private class DownLoadIsCollectTask extends AsyncTask<Void, Void, Integer> {

		@Override
		protected Integer doInBackground(Void... params) {

			int result = -1;
			String queryUrl = "https://app.example/api/rest/goodsModuleInfo/getFavoritesByGoodsId?userId="
					+ PublicFunction.getPrefString("userId", "") + "&goodsId="
					+ mGoodsId;

			ParseTool parseUtil = new ParseTool();
			try {
				InputStream is = parseUtil.getUrlDataOfGet(queryUrl, false);
				result = parseUtil.getResult(is);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
				// The server's answer becomes the state as is; only 1 changes the icon, so any
				// other answer keeps the layout default.
				userCollectStas = result;
			if (result == 1) {
				mImgCollect
						.setBackgroundResource(R.drawable.yvanyang_goodsdetail_collect_click);
			}
		}
	}


	/**
	 * 分享商品
	 */
	private void showSheetDialog() {

		// The two items differ only in scene, a chat session or the timeline.
		ActionSheetDialog dialog = new ActionSheetDialog(this).builder();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.addSheetItem(getString(R.string.shared_wx_friend),
				ActionSheetDialog.SheetItemColor.Blue,
				new ActionSheetDialog.OnSheetItemClickListener() {

					@Override
					public void onClick(int which) {
						if (goods == null) {
							return;
						}
						WXWebpageObject webpage = new WXWebpageObject();
						// With no detail path the webpage URL stays unset.
						if(!PublicFunction.isStringNullOrEmpty(goods.getmDetail())) {
							webpage.webpageUrl = "https://app.example/api/"+goods.getmDetail();
						}
						WXMediaMessage msg = new WXMediaMessage(webpage);
						msg.title = goods.getGoodsName();
						msg.description = getString(R.string.share_describe);
						// The thumbnail comes from the top image's drawing cache, scaled to
						// 120x120 and turned into bytes by Util.bmpToByteArray.
						mImageTop.setDrawingCacheEnabled(true);
						Bitmap thumb=mImageTop.getDrawingCache();
						Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 120, 120, true);
						msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

						SendMessageToWX.Req req = new SendMessageToWX.Req();
						// A type prefix plus the current milliseconds keeps each request's
						// transaction id distinct.
						req.transaction = buildTransaction("webpage");
						req.message = msg;
						req.scene = SendMessageToWX.Req.WXSceneSession;
						boolean flag = mIWXAPI.sendReq(req);
						com.lornetro.util.Log.i("flag=" + flag);
					}
				});
		dialog.addSheetItem(getString(R.string.shared_wx_friendline),
				ActionSheetDialog.SheetItemColor.Blue,
				new ActionSheetDialog.OnSheetItemClickListener() {

					@Override
					public void onClick(int which) {
						if (goods == null) {
							return;
						}
						WXWebpageObject webpage = new WXWebpageObject();
						if(!PublicFunction.isStringNullOrEmpty(goods.getmDetail())) {
							webpage.webpageUrl = "https://app.example/api/"+goods.getmDetail();
						}
						WXMediaMessage msg = new WXMediaMessage(webpage);
						msg.title = goods.getGoodsName();
						msg.description =  getString(R.string.share_describe);
						mImageTop.setDrawingCacheEnabled(true);
						Bitmap thumb=mImageTop.getDrawingCache();
						Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 120, 120, true);
						msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

						SendMessageToWX.Req req = new SendMessageToWX.Req();
						req.transaction = buildTransaction("webpage");
						req.message = msg;
						req.scene = SendMessageToWX.Req.WXSceneTimeline;
						mIWXAPI.sendReq(req);

					}
				});

		dialog.show();
	}


	/**
	 * A null type gives only the millisecond digits; otherwise the type comes first, e.g.
	 * "webpage" followed by the digits.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/**
	 * Message 1 is the countdown tick: it recomputes restTime from the end time and the clock,
	 * redraws the text and posts itself again a second later, until onDestroy or a reload removes
	 * it.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				long cur = System.currentTimeMillis();
				// One second is taken off the time left; once the end has passed, restTime is
				// negative and each tick shows the zero text.
				restTime = endChangeTime - 1000 - cur;
				CountTime();
				Message msg2 = mHandler.obtainMessage(1);
				mHandler.sendMessageDelayed(msg2, 1000);
			}
		}
	};

	/**
	 * Picks the largest unit of which more than one whole remains and shows it with the next
	 * smaller unit. The double test chooses the branch, then integer division truncates. Example:
	 * 40 days (3,456,000,000 ms) gives 1 month and 40 - 30 = 10 days, while exactly 30 days is not
	 * more than a month and shows 30 days 0 hours.
	 */
	private void CountTime() {
		if (restTime / 30.0 / 24.0 / 60.0 / 60.0 / 1000.0 - 1 > 0) {
			double month3 = restTime / 30 / 24 / 60 / 60 / 1000;
			double day3 = restTime / 24 / 60 / 60 / 1000 - 30 * (month3);
			mLeftTime.setText("剩余" + (int) month3 + "月" + (int) day3 + "天");
		} else {
			if (restTime / 24.0 / 60.0 / 60.0 / 1000.0 - 1 > 0) {
				double day3 = restTime / 24 / 60 / 60 / 1000;
				double h3 = restTime / 60 / 60 / 1000 - 24 * (day3);
				mLeftTime.setText("剩余" + (int) day3 + "天" + (int) h3 + "小时");
			} else {
				// Example: 90 minutes gives 1 hour and 90 - 60 = 30 minutes.
				if (restTime / 60.0 / 60.0 / 1000.0 - 1 > 0) {
					double h3 = restTime / 60 / 60 / 1000;
					double m3 = restTime / 60 / 1000 - 60 * (h3);
					mLeftTime.setText("剩余" + (int) h3 + "小时" + (int) m3 + "分钟");
				} else {
					if (restTime / 60.0 / 1000.0 - 1 > 0) {
						double m3 = restTime / 60 / 1000;
						double s3 = restTime / 1000 - 60 * (m3);
						mLeftTime.setText("剩余" + (int) m3 + "分钟" + (int) s3 + "秒");
					} else {
						// Under about a minute only seconds are shown, after a fixed 00 minutes;
						// at 1000 ms or less, negative included, the zero text is shown.
						if (restTime / 1000.0 - 1 > 0) {
							double s3 = restTime / 1000;
							mLeftTime.setText("剩余00分钟" + (int) s3 + "秒");
						} else

							mLeftTime.setText("剩余00分钟00秒");
					}
				}
			}
		}
	}

}
