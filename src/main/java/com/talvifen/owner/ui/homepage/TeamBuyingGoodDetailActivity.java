/*
 * Shows one group-buy product. Each resume loads its detail from the server on a background task,
 * fills the price, refund, shop, coupon and image views, and decides from the start and end times
 * whether buying is open. While buying is open, a Handler message re-posts itself every second and
 * CountTime shows the time left until the end. The loaded goods object is kept in a field that the
 * WeChat share items and the detail link read. A favorite flag is shared by two tasks: one reads
 * the saved state at creation for logged-in users, the other toggles it on tap.
 */
package com.talvifen.owner.ui.homepage;

import android.annotation.SuppressLint;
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
import com.talvifen.model.GroupBuyOrderBean;
import com.talvifen.model.OFile;
import com.talvifen.model.teamBuyinggoods;
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.owner.ui.LoginActivity;
import com.talvifen.owner.ui.WebViewActivity;
import com.talvifen.owner.ui.me.ImageBrowserActivity;
import com.talvifen.util.DensityUtil;
import com.talvifen.util.ImageLoaderUtils;
import com.talvifen.util.ParseTool;
import com.talvifen.util.PublicFunction;
import com.talvifen.view.ActionSheetDialog;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.sourceforge.simcpux.Util;

import org.apache.http.client.ClientProtocolException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 团购商品详情
 * 
 * */
public class TeamBuyingGoodDetailActivity extends BaseActivity implements View.OnClickListener {
	private Context			mContext			= this;
	/**
	 * Phone number taken from the third comma-separated part of the shop field; while it is null
	 * or empty, the call button calls the hotline resource instead.
	 */
	private String tellPhone;
	
	private LinearLayout	share;
	private ImageView		image;
	private ImageView 		mImageTop;
	private TextView 		mTvTeamBuyName;
	private TextView 		mTvTeamBuyDesc;
	private TextView 		mPrice;
	private TextView 		mFakePrice;
	private TextView 		mService;
	private TextView 		mBusinessName;
	private TextView 		mBusinessDesc;
	
	private Button 			mBtnFastBuy;
	private Button 			mBtnCall;
	private LinearLayout 	mAvailBusinessLayout;
	private LinearLayout 	mBusinessInfoLayout;
	private TextView 		mImgCollect;
	private TextView 		mTvDetailInfo;
	private TextView 		mTvUseInfo;
	private TextView		mLeftTime;
	/**
	 * Milliseconds left that CountTime shows; the load result first sets it to start minus now,
	 * then each handler tick overwrites it with the time until the end.
	 */
	private long			restTime;
	/**
	 * Group-buy end time in epoch milliseconds, parsed from the server's end time string; the
	 * handler counts down toward it.
	 */
	private long			endChangeTime;
	
	// 适配服务器手机屏幕分辨率
	private int	 mWidth;
	
	// 微信分享
	private IWXAPI mIWXAPI;
	
	private String GoodsUrl;
	private String GoodsName;
	private String GoodsPrice;
	private String GoodsTag;
	private String UseDes;
	private String mGoodsId;
	private String mShow;
	/**
	 * Starts empty, so the pay screen receives an empty seller id until a load succeeds.
	 */
	private String mSellerId			= "";
	
	private String mSupport;
	/**
	 * Full-size image entries for the browser, built from every comma-separated path in the goods
	 * URL field; it stays null when no path came back, which makes the top-image click do nothing.
	 */
	private ArrayList<OFile> mImgsUrl;
	private String mTeamBuyingDes;
	private teamBuyinggoods 	goodDetail;
	// 如果此处为0 是 未收藏 1 是收藏
	private int userCollectStas = 0;
	/**
	 * Last loaded goods, written on the background thread by LoadGoodsThread; the share items and
	 * the detail link do nothing while it is null.
	 */
	private GroupBuyOrderBean 	goods;
	private LinearLayout supportTickets;
	private LinearLayout webViewJumpLayout;
	
	/**
	 * Message 1 drives a once-per-second countdown: each tick measures the time left to a point
	 * one second before the end, redraws the label and queues the next tick. The loop runs until
	 * message 1 is removed in onDestroy or before a fresh load result restarts it.
	 */
	private Handler	mHandler			= new Handler() {
											@Override
											public void handleMessage(Message msg) {
												switch (msg.what) {
													case 1:
														long curLongTime = System.currentTimeMillis();
														restTime = endChangeTime - 1000 - curLongTime;
														CountTime();
														Message message = mHandler.obtainMessage(1);
														mHandler.sendMessageDelayed(message, 1000);
													break;
												}
											}
										};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teambuyinggoods_detail);
		
		mIWXAPI = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		initView();
		// initView must run first because it reads mGoodsId from the intent, and the favorite
		// check puts that id in its URL.
		initFavorite();
	}

	private void initFavorite() {
		//只有用户登录之后才请求获取判断收藏操作
		String userId = PublicFunction.getPrefString("userId", "");
		if(!PublicFunction.isStringNullOrEmpty(userId)){
			new DownLoadIsCollectTask().execute();
		}
		
	}

	@SuppressLint("NewApi")
	private void RequestInfo() {
		// The dialog is dismissed in onPostExecute whether or not the load produced a result.
		showLoadingDialog(getString(R.string.loading));
		LoadGoodsThread goods = new LoadGoodsThread();
		// Runs on the shared thread pool, so the load is not queued behind other AsyncTasks on the
		// serial executor, such as the favorite check started in onCreate.
		goods.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	private void initView() {
		// Goods id from the launching intent; every request URL and the buy and shop-list intents
		// carry it.
		mGoodsId = getIntent().getStringExtra("goodsId");
		// 获取屏幕的horizontal统一设置
		 DisplayMetrics dm = new DisplayMetrics();
		 getWindowManager().getDefaultDisplay().getMetrics(dm);

		 // 获取屏幕宽度
		 mWidth = dm.widthPixels;
		 
		TextView mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText(getString(R.string.teambuyingdetail));

		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		share = (LinearLayout) findViewById(R.id.rightLayout);
		share.setVisibility(View.VISIBLE);

		image = (ImageView) findViewById(R.id.imageRight);
		image.setVisibility(View.VISIBLE);
		
		mImageTop = (ImageView) findViewById(R.id.image);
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

		ImageView back = (ImageView) findViewById(R.id.titleImageLeft);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//返现券等适用范围
		supportTickets = (LinearLayout) findViewById(R.id.supportTickets);
		webViewJumpLayout = (LinearLayout) findViewById(R.id.webviewJump);
		webViewJumpLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Needs a successful load, since the link path comes from the goods detail field.
				if (goods == null) {
					return;
				}
				Intent intent = new Intent(TeamBuyingGoodDetailActivity.this,WebViewActivity.class);
				intent.putExtra("extra_prefix", goods.getmDetail());
				startActivity(intent);
			}
		});
	}

	/**
	 * Opens the WeChat share sheet.
	 */
	public void onRightClicked(View v) {
		showSheetDialog();
	}
	
	public void onLeftClicked(View v) {
		finish();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Refetches on every resume, so returning from the pay or login screen redraws prices,
		// timing and shop data.
		RequestInfo();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown loop; without this the handler would keep re-posting itself after
		// the screen is gone.
		mHandler.removeMessages(1);
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {		
		case R.id.phone:
			// Without a shop phone, ACTION_CALL calls the hotline string directly, which needs the
			// call permission; with one, ACTION_DIAL only opens the dialer with the number filled
			// in.
			if(tellPhone==null||tellPhone.equals("")){
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getString(R.string.hotline).trim()));
				startActivity(intent);
			}else{
				Log.e("tellPhone",tellPhone);
				Intent intentTel=new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+tellPhone));
				intentTel.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intentTel);
			}
			
			
			break;

		case R.id.image:
			// Opens the full-screen browser on the loaded images with deletion turned off, under
			// request code 1.
			if (mImgsUrl != null && mImgsUrl.size() > 0) {
				Intent intent = new Intent(this, ImageBrowserActivity.class);
				intent.putExtra("mCanDelete", false);
				intent.putExtra("photos", mImgsUrl);
				startActivityForResult(intent, 1);
				overridePendingTransition(R.anim.zoom_enter, 0);
			}
			break;
			
		case R.id.btn_buy:
			
			// Users with an empty stored account value go to login instead; the name, price and
			// seller passed on come from the last load result and are null or empty before one.
			String userid=PublicFunction.getPrefString("userAccount", "");
			if(PublicFunction.isStringNullOrEmpty(userid)){
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			}else{
			Intent intent = new Intent(this, TeamBuyingPayActivity.class);
			intent.putExtra("goodsId", mGoodsId);
			intent.putExtra("GoodsPrice", GoodsPrice);
			intent.putExtra("GoodsName", GoodsName);
			intent.putExtra("sellerId", mSellerId);
			startActivity(intent);
			}
			break;
			
		case R.id.save:
			String userId = PublicFunction.getPrefString("userId", "");
			if ( PublicFunction.isStringNullOrEmpty(userId)) {
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			} else {
				// Toggles the favorite on the server; the task picks add or remove from
				// userCollectStas.
				new UpLoadIsCollectTask().execute();
			}
			break;

		case R.id.availablebusiness:
			// Opens the list of shops where these goods apply, keyed by goods id.
			Intent intents = new Intent();
			
			intents.putExtra("goodsId", mGoodsId);
			Log.e("mGoodsId",mGoodsId);
			intents.setClass(mContext, AllMarketActivity.class);
			startActivity(intents);
			break;
		}
	}
	
	/**
	 * Both share items build the same web page message and differ only in scene: WXSceneSession
	 * sends to a chat, WXSceneTimeline posts to Moments.
	 */
	private void showSheetDialog() {
		ActionSheetDialog dialog = new ActionSheetDialog(this).builder();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.addSheetItem(getString(R.string.shared_wx_friend), ActionSheetDialog.SheetItemColor.Blue,
				new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						if (goods == null) {
							return;
						}

						// 微信-分享-图片添加
						WXWebpageObject webpage = new WXWebpageObject();
						// The link is set only when the goods have a detail path; it is the base
						// host with that path appended.
						if (!PublicFunction.isStringNullOrEmpty(goods.getmDetail())) {
							webpage.webpageUrl = "http://wx.community.example/app/" +goods.getmDetail();
						}
						WXMediaMessage msg = new WXMediaMessage(webpage);
						msg.title = goods.getGoodsName();
						msg.description = getString(R.string.share_describe);
						
						// 这里根据微信分享图标配图
						final int WX_THUMB_SIZE = 120;

						// The thumbnail is whatever the top image view currently draws, read from
						// its drawing cache and scaled to 120 by 120 pixels, so the view must
						// already show content.
						mImageTop.setDrawingCacheEnabled(true);
						Bitmap thumb = mImageTop.getDrawingCache();
					
						Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, WX_THUMB_SIZE, WX_THUMB_SIZE, true);
						msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

						// sendreq
						SendMessageToWX.Req req = new SendMessageToWX.Req();
						req.transaction = buildTransaction("webpage");
						req.message = msg;
						req.scene = SendMessageToWX.Req.WXSceneSession;
						// Only the chat share logs whether the request was sent.
						boolean flag = mIWXAPI.sendReq(req);
						com.talvifen.util.Log.i("flag=" + flag);

					}
				});
		dialog.addSheetItem(getString(R.string.shared_wx_friendline), ActionSheetDialog.SheetItemColor.Blue,
				new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						if (goods == null) {
							return;
						}
						// 微信-朋友圈-图片添加
						WXWebpageObject webpage = new WXWebpageObject();
						if (!PublicFunction.isStringNullOrEmpty(goods.getmDetail())) {
							webpage.webpageUrl = "http://wx.community.example/app/" +goods.getmDetail();
						}
						WXMediaMessage msg = new WXMediaMessage(webpage);
						msg.title = goods.getGoodsName();
						msg.description = getString(R.string.share_describe);

						// 这里根据微信分享图标配图
						final int WX_THUMB_SIZE = 120;
						mImageTop.setDrawingCacheEnabled(true);
						Bitmap thumb = mImageTop.getDrawingCache();
						Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, WX_THUMB_SIZE, WX_THUMB_SIZE, true);
						msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

						// sendreq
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
	 * Transaction id is the type followed by the current millisecond count, or the count alone
	 * when type is null.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
	
	/**
	 * Formats restTime, in milliseconds, as the two largest whole units left and writes it to the
	 * left-time label; a month is counted as 30 days.
	 */
	@SuppressWarnings("deprecation")
	private void CountTime() {
		
		// Picks the coarsest unit that restTime strictly exceeds. For example, 45 days is
		// 3,888,000,000 ms, so month = 1 and day = 45 - 30 = 15. Exactly 30 days fails this strict
		// test and shows as 30 days 0 hours.
		if((restTime/30.0/24.0/60.0/60.0/1000.0-1.0)>0){
			 // Integer division on the long truncates before widening to double, so each part is a
			 // whole count.
			 double month = (restTime/30/24/60/60/1000);
			 double day =(restTime/24/60/60/1000) - month * 30; 
			 mLeftTime.setText("剩余"+(int)month+"月"+(int)day+"天");
		}else if((restTime/24.0/60.0/60.0/1000.0-1.0)>0){
			 double day = (restTime/24/60/60/1000);
			 double hour = (restTime/60/60/1000) - day * 24; 
			 mLeftTime.setText("剩余"+(int)day+"天"+(int)hour+"小时");
		}else if((restTime/60.0/60.0/1000.0-1.0)>0){
			 double hour = (restTime/60/60/1000);
			 double min = (restTime/60/1000) - hour * 60; 
			 mLeftTime.setText("剩余"+(int)hour+"小时"+(int)min+"分钟");
		}else if((restTime/60.0/1000.0-1.0)>0){
			 double min = (restTime/60/1000) ;
			 double second = (restTime/1000) - min * 60; 
			 mLeftTime.setText("剩余"+(int)min+"分钟"+(int)second+"秒");
		}
		else if((restTime/1000.0-1.0)>0){
			 double second = restTime/1000;
			 mLeftTime.setText("剩余00分钟"+(int)second+"秒");
		}
		else{
			  mLeftTime.setText("剩余00分钟00秒");
		}
		
	}
	
	/**
	 * Fetches the goods detail by id in the background and parses it; any network or parse
	 * exception is printed and yields null.
	 */
	private class LoadGoodsThread extends AsyncTask<Void, Void, GroupBuyOrderBean> {
		@Override
		protected GroupBuyOrderBean doInBackground(Void... params) {
			InputStream in = null;
			ParseTool tool = new ParseTool();
			
			String defaultProjectId = PublicFunction.getPrefString("default_project_id", "");
			String url = "http://wx.community.example/app/rest/goodsModuleInfo/getGbDetail?goodsId=" +mGoodsId;
			try {
				in = tool.getUrlDataOfGet(url, false);
				// Also stored in the field so the share items and the detail link can read it.
				goods = tool.getTeamBuyRightDetail(in);
				return goods;
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (URISyntaxException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}
			return null;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(GroupBuyOrderBean goods) {
			super.onPostExecute(goods);
			dismissLoadingDialog();
			// A failed load only closes the dialog; the views keep their previous contents.
			if (goods == null) {
				return;
			}
			String startTime = goods.getGroupBuyStartTime();
			String endTime = goods.getGroupBuyEndTime();
			long curTime = System.currentTimeMillis();
			Date data = new Date(curTime);	
			SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");   
			// Formatting now and parsing it back drops milliseconds, so now is compared on the
			// same whole-second scale as the server times.
			String dateString = formatter.format(data); 
			
			try {
				Date curdate = formatter.parse(dateString);	
				Date starteDate = formatter.parse(startTime);	
				long date1 = curdate.getTime();
				long date2 = starteDate.getTime();
				// A positive value means the group buy has not started yet.
				restTime = date2 - date1;
				Date endDate = formatter.parse(endTime);	
				endChangeTime = endDate.getTime();
				// Clears any pending tick from an earlier load, so a resume does not start a
				// second countdown loop.
				mHandler.removeMessages(1);
				// Started: if the end is already past, the buy button is disabled as ended;
				// otherwise the label is set once and the per-second loop begins at once.
				if(restTime<0){
					if(endChangeTime-date1<0){
						mLeftTime.setText("团购已经结束");
						mBtnFastBuy.setBackgroundDrawable(getResources().getDrawable(R.drawable.teambuyng_unsatrt));
						mBtnFastBuy.setTextColor(getResources().getColor(R.color.white));
						mBtnFastBuy.setText("已结束");
						mBtnFastBuy.setClickable(false);
					}else{
						PublicFunction.checkLimitTime(mLeftTime, endTime);
						Message message = mHandler.obtainMessage(1);
						mHandler.sendMessage(message);
					}
				}else{
					// A start time equal to or after now counts as not started and also disables
					// buying.
					mLeftTime.setText("团购还没有开始");
					mBtnFastBuy.setBackgroundDrawable(getResources().getDrawable(R.drawable.teambuyng_unsatrt));
					mBtnFastBuy.setTextColor(getResources().getColor(R.color.white));
					mBtnFastBuy.setText("未开始");
					mBtnFastBuy.setClickable(false);
				}
			} catch (ParseException e) {
				// A bad date string skips only the timing and button state; the rest of the views
				// still fill.
				e.printStackTrace();
			}
			
			String supportCoupons = goods.getSupportCoupons();
			// Supported coupon codes arrive comma-separated; codes 1 and 5 get labels, and any
			// other code adds an empty label that still takes padding.
			String [] allCoupons = supportCoupons.split(",");
			// Cleared first because this runs on each resume; without it, labels would pile up.
			supportTickets.removeAllViews();
			for (String singalTicket : allCoupons) {
				TextView tt = new TextView(mContext);
				if(singalTicket.equals("1")){
					tt.setText("折扣券");	
				}else if(singalTicket.equals("5")){
					tt.setText("福利券");	
				}
				tt.setTextColor(getResources().getColor(R.color.orange));
			 	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			 	tt.setLayoutParams(params);
			    DensityUtil dd = new  DensityUtil();
			    // 10 dp of left padding converted to pixels for this screen's density.
			    int margin = dd.dip2px(TeamBuyingGoodDetailActivity.this ,10);
			 	tt.setPadding(margin, 0, 0, 0);
			 	supportTickets.addView(tt);
			}
			
			mTvTeamBuyName.setText(goods.getGoodsName());
			GoodsName = goods.getGoodsName();
			// Kept for the pay intent, along with the name and price below.
			mSellerId = goods.getSellerId();
			mTvTeamBuyDesc.setText(goods.getLabel());
			mPrice.setText("￥"+goods.getGoodsActualPrice());
			GoodsPrice = goods.getGoodsActualPrice();
			mFakePrice.setText("￥"+goods.getGoodsPrice());
			// 原价加删除线
			mFakePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			// Refund code: 1, 2 and 3 map to fixed texts, any other non-empty code to the
			// no-refund text, and null or empty to the unknown text.
			if(goods.getSupportBack()!=null && !goods.getSupportBack().equals("")){
				if(goods.getSupportBack().equals("1")){
					mService.setText("支持随时退");
				}else if(goods.getSupportBack().equals("2")){
					mService.setText("支持过期退");
				}else if(goods.getSupportBack().equals("3")){
					mService.setText("支持随时退  ※支持过期退  ※ 免预约");
				}else{
					mService.setText("不支持随时退  ※不支持过期退  ※ 需预约");
				}
			}else{
				mService.setText("未知是否可退，详情请拨打电话");
			}
				// The shop field packs name, address and phone, separated by commas. String.split
				// drops trailing empty parts, so a name followed by two commas yields one part:
				// the address and phone branches are skipped and those views keep earlier text.
				if(goods.getShopName().split(",").length >0 ){				
			     if(goods.getShopName().split(",")[0] != null && !goods.getShopName().split(",")[0].equals("")){
				    mBusinessName.setText(goods.getShopName().split(",")[0]);
				 }else{
					mBusinessName.setText("尚无店铺");
				}
				}
				if(goods.getShopName().split(",").length >1 ){
					if(goods.getShopName().split(",")[1] != null && !goods.getShopName().split(",")[1].equals("")){
				     mBusinessDesc.setText(goods.getShopName().split(",")[1]);
					}else{
					mBusinessDesc.setText("尚无地址");
				}
				}
				if(goods.getShopName().split(",").length >2 ){
					if(goods.getShopName().split(",")[2] != null && !goods.getShopName().split(",")[2].equals("")){
				     // Only a non-empty third part sets the phone; otherwise the earlier value or
				     // null stays and the hotline is used.
				     tellPhone = goods.getShopName().split(",")[2];
					}
				}
			mTvDetailInfo.setText(goods.getGroupByDetail());
			mTvUseInfo.setText(goods.getGoodsDescription());
			
			String urls = goods.getGoodsUrl();
			Log.e("GoodsUrl", urls + "");
			if(!PublicFunction.isStringNullOrEmpty(urls)){
				// 图片链接分割
				String[] strs = urls.split(",");
				if (strs.length > 0) {
					mImgsUrl = new ArrayList<OFile>();
					for (int i = 0; i < strs.length; i++) {
						OFile ofile = new OFile();
						ofile.setType(2);
						ofile.setFilePath("http://wx.community.example/app/" + strs[i]);
						mImgsUrl.add(ofile);
					}
					displayPersonalization(strs);
				}
			}
		}
		/**
		 * Registers the listener before the display call, so the finished image resizes its own
		 * view.
		 */
		private void displayPersonalization(String[] strs) {
			
			ImageLoaderUtils.setImageListener(new ImageLoaderUtils.ImageListener() {
				
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}
				
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				}
				
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					
					ImageView imageView = (ImageView)view;
					if ( loadedImage != null){
						int w = loadedImage.getWidth();
						int h = loadedImage.getHeight();
				        // Keeps the aspect ratio at full screen width: a 600 by 400 image on a
				        // 1080-pixel screen gets height 1080 * 400 / 600 = 720, computed in
				        // integer arithmetic.
				        imageView.setLayoutParams(new LinearLayout.LayoutParams(mWidth, (int)(mWidth * h / w)));
				        imageView.setImageBitmap(loadedImage);
				    }
				}
				
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});
			ImageLoaderUtils.displayImageView("http://wx.community.example/app/" + PublicFunction.getThumbnailUrl(strs[0], 2), mImageTop, true,
					TeamBuyingGoodDetailActivity.this);
		}	
	}
	
	/**
	 * Adds or removes the favorite on the server and updates the icon when the server answers 1.
	 */
	private class UpLoadIsCollectTask extends AsyncTask<Void, Void, Integer> {

		@Override
		protected Integer doInBackground(Void... params) {

			// Turns the current state into the request type: 0 sends 1 to add, and any other
			// stored value sends 2 to remove. The field holds this type until onPostExecute maps
			// it back.
			userCollectStas = userCollectStas == 0 ? 1 : 2;
			
			String url = "http://wx.community.example/app/rest/goodsModuleInfo/saveOrDelFavorites?userId="+ PublicFunction.getPrefString("userId", "") + "&goodsId=" + mGoodsId+ "&type=" + userCollectStas;
			ParseTool tool = new ParseTool();
			InputStream in;
			int result = -1;
			try {
					in = tool.getUrlDataOfGet(url, false);
					result = tool.getResult(in);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (URISyntaxException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			
			// On success, type 1 becomes state 1 with the filled icon and type 2 becomes state 0
			// with the plain icon. On any other result the field keeps the request type, so a
			// later tap sends remove.
			if (result == 1) {
				switch (userCollectStas) {
				case 1:
					showCustomToast("添加收藏成功");
					userCollectStas = 1;
					mImgCollect.setBackgroundResource(R.drawable.yvanyang_goodsdetail_collect_click);
					break;
				case 2:
					showCustomToast("取消收藏成功");
					userCollectStas = 0;
					mImgCollect.setBackgroundResource(R.drawable.yvanyang_goodsdetail_collect_nor);
					break;
				}
			} else {
				
				showCustomToast("网络请求异常");
			}
		}
	}
	
	// 判断之前是否收藏
	private class DownLoadIsCollectTask extends AsyncTask<Void, Void, Integer> {

		@Override
		protected Integer doInBackground(Void... params) {

	 		// Asks whether this user already favorited the goods; a request or parse failure
	 		// returns -1.
	 		String url = "http://wx.community.example/app/rest/goodsModuleInfo/getFavoritesByGoodsId?userId="+ PublicFunction.getPrefString("userId", "")+"&goodsId="+ mGoodsId;
			ParseTool tool = new ParseTool();
			InputStream in;
			int result = -1;
			try {
					in = tool.getUrlDataOfGet(url, false);
					result = tool.getResult(in);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (URISyntaxException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			
			// The raw result becomes the state. Only 1 changes the icon, and any nonzero value,
			// including -1, makes the next tap send a remove request.
			userCollectStas = result;
			if(result == 1){
				mImgCollect.setBackgroundResource(R.drawable.yvanyang_goodsdetail_collect_click);
			}
			
		}
	}
}
