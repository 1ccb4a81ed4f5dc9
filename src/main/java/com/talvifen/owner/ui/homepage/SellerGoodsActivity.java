/*
 * Shows a paged grid of one seller's goods and lets the user add them to the shopping cart or, in
 * limit-buy mode, go straight to order confirmation. Pages are fetched by a POST on a pooled
 * background thread, and the result is sent to a main-thread Handler that appends it to the shared
 * list behind the grid adapter. Pull-down resets to page 1 and pull-up asks for the next page.
 * While binding each cell, the adapter records in goodCanAddToCart whether that goods may use its
 * cart button. The cart flow saves to the server first and then mirrors the row into the local
 * shopping-cart provider, and a content observer keeps the cart badge in step.
 */
package com.talvifen.owner.ui.homepage;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.talvifen.model.AddToCartBean;
import com.talvifen.model.Goods;
import com.talvifen.model.GoodsBeans;
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.owner.ui.adapter.GoodsGridviewAapter;
import com.talvifen.provider.OProvider;
import com.talvifen.ui.customviews.refresh.PullToRefreshView;
import com.talvifen.util.Log;
import com.talvifen.util.MyCountDownTimer;
import com.talvifen.util.ParseTool;
import com.talvifen.util.PublicFunction;
import com.talvifen.util.ThreadManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * API 11 is needed for AsyncTask.executeOnExecutor and THREAD_POOL_EXECUTOR, which addToCart and
 * refreshData use.
 */
@TargetApi(11)
public class SellerGoodsActivity extends BaseActivity implements
		PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener, View.OnClickListener {
	
	/**
	 * The same list instance is handed to the adapter, so the Handler appends to it and only calls
	 * notifyDataSetChanged; onHeaderRefresh clears it before reloading.
	 */
	private List<GoodsBeans> mGoodList = new ArrayList<GoodsBeans>();
    private TextView mTvTitle;
    private TextView mTvTips;
    private String projectId;
	/**
	 * One-based page index. onFooterRefresh raises it before a load, and the Handler lowers it
	 * again when that page comes back empty or fails.
	 */
	private int pageNum = 1;
	/**
	 * Sent as perSize on each request, and also the size threshold the Handler uses to decide that
	 * no more pages exist.
	 */
	private int pageCount = 12;
	private PullToRefreshView mPullToRefreshView;
	private GridView mGvRecommendgoods;
	private MyGridViewAdapter mGvAdapter;
	private String mSellerName;
    /**
     * Created once and reused; it reads pageNum and the other fields when it runs, so each run
     * requests the current page.
     */
    private LoadThread loadThread;
	private RelativeLayout mLayoutRight;
	private ImageView mImageRight;
	private TextView num;
	/**
	 * Cached cart count, refreshed on resume, pause, observer change, animation end and after an
	 * upload; SUCCEED also sends it as the remaining store count.
	 */
	private int count;
	private String mMuduleType;
	/**
	 * Cleared when a page is short, empty or fails, so pull-up stops requesting; only
	 * onHeaderRefresh sets it back to true.
	 */
	private boolean mHaveMoreGood  = true;
	private LinearLayout mView;
	private boolean mIsLimitBuy;
	private MyCountDownTimer timer;
	/**
	 * Keyed by the cell's time TextView rather than by goods, so a recycled cell can find and
	 * cancel the countdown it was running; onDestroy cancels every entry.
	 */
	private Map<TextView,MyCountDownTimer> timers = new HashMap<TextView, MyCountDownTimer>();
	private boolean isRun;
	/**
	 * Goods id to cart permission, written by getView before the cell's button listener reads it;
	 * initData clears it before each load.
	 */
	private Map<String,Boolean>goodCanAddToCart = new HashMap<String, Boolean>();
	/**
	 * Id that LoadGoodsThread fetches details for; set by a limit-buy cart click just before
	 * refreshData.
	 */
	private String mGoodsId;

    /**
     * Message codes for mHandler; code 1 is also used, by addToCart, to re-enable the cart button.
     */
    public static final int GET_GOODS_ERROR = 17;
    public static final int GET_GOODS_SUCCESS = 18;
    public static final int NETWORK_NOT_AVAILABLE = 19;
    public static final int HAVE_NO_DATA = 20;
    public static final int SUCCEED = 21;
    public static final int FAILURE = 22;
    
    
	@Override
	public void onClick(View v) {
		
	}
	
	/**
	 * Constructed with the activity on the main thread, so it handles messages on the main looper
	 * and may touch views.
	 */
	private Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
            case GET_GOODS_SUCCESS:
                mGoodList.addAll((List<GoodsBeans>) msg.obj);
                mPullToRefreshView.onHeaderRefreshComplete();
                mPullToRefreshView.onFooterRefreshComplete();
                // The whole list is compared, not the last page; with pageCount 12, a first page
                // of 5 ends paging, while a second page of 3 (15 in total) does not.
                if (mGoodList.size() < pageCount) {
                	mHaveMoreGood = false;
                }
                
                // The adapter is created on the first successful page and bound to mGoodList;
                // later pages only need a notify.
                if (mGvAdapter == null) {
                    mGvAdapter = new MyGridViewAdapter(mGoodList);
                    mGvRecommendgoods.setAdapter(mGvAdapter);
                } else {
                    mGvAdapter.notifyDataSetChanged();
                }
                // mView holds the tip text; it stays visible from initData until a load result
                // hides it or shows a tip.
                mView.setVisibility(View.GONE);
                break;

            case HAVE_NO_DATA:
                mPullToRefreshView.onHeaderRefreshComplete();
                // An empty list means the first page had nothing, so a tip is shown; otherwise
                // this was a pull-up past the end.
                if (mGoodList.size() == 0) {
                    mTvTips.setHint("\u6682\u65f6\u6ca1\u6709\u76f8\u5173\u6570\u636e");
            		mView.setVisibility(View.VISIBLE);
                } else {
                	mView.setVisibility(View.GONE);
                	mHaveMoreGood = false;
                    showCustomToast("\u6ca1\u6709\u66f4\u591a\u6570\u636e");
                    mPullToRefreshView.onFooterRefreshComplete();
                    // Undoes the increment from onFooterRefresh; for example, an empty page 3
                    // leaves pageNum at 2, matching the pages actually in the list.
                    pageNum--;
                }
                break;
            // A failed load is handled like an empty one, except that the first-page tip text
            // differs.
            case GET_GOODS_ERROR:
                mPullToRefreshView.onHeaderRefreshComplete();
                if (mGoodList.size() == 0) {
                    mTvTips.setHint("\u8bf7\u6c42\u5931\u8d25");
            		mView.setVisibility(View.VISIBLE);
                } else {
                	mView.setVisibility(View.GONE);
            		mHaveMoreGood = false;
                    showCustomToast("\u6ca1\u6709\u66f4\u591a\u6570\u636e");
                    mPullToRefreshView.onFooterRefreshComplete();
                    pageNum--;
                }
                break;

            // Only the header spinner is stopped here; pageNum and the footer state are left as
            // they were.
            case NETWORK_NOT_AVAILABLE:
                mPullToRefreshView.onHeaderRefreshComplete();
                mTvTips.setHint("\u8fde\u63a5\u4e0d\u5230\u7f51\u7edc\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u72b6\u6001");
                mView.setVisibility(View.VISIBLE);
                break;

            // Sent by LoadGoodsThread after goods holds the fetched detail; builds a one-unit
            // order for ConfirmOrderActivity.
            case SUCCEED:
                HashMap<String, String> map = new HashMap<String, String>();
                // Single-entry map from the seller name to that seller's payment type, sent as the
                // paymentType extra.
                map.put(goods.getSellerName(), goods.getPaymentType());
                Intent intent = new Intent(SellerGoodsActivity.this, ConfirmOrderActivity.class);
                goods.setNumber(1);
                goods.setStoreRemainCount(count+"");
                intent.putExtra("extra_prefix", goods);
    			double price = 0;
    			double delivery = 0;
    			// The delivery template is comma-separated: field 1 is the fee, and when field 2
    			// is "1", field 3 is a free-delivery threshold. For example, with a fee of 8 and a
    			// threshold of 50, a sale price of 60 gives delivery 0, while 30 gives delivery 8
    			// and a total of 38.
    			String tempDeliveryName = goods.getDeliveryTemplate();
    			if(!PublicFunction.isStringNullOrEmpty(tempDeliveryName)){
    				if("1".equals(tempDeliveryName.split(",")[2])){
    					String freeDeliveryAmount = tempDeliveryName.split(",")[3];
    					if(goods.getSalePrice()>=Double.parseDouble(freeDeliveryAmount)){
    						delivery = 0;
    					}else{
    						String deliveryAmount = tempDeliveryName.split(",")[1];
    						delivery = Double.parseDouble(deliveryAmount);
    					}
    				}else{
    					String deliveryAmount = tempDeliveryName.split(",")[1];
    					delivery = Double.parseDouble(deliveryAmount);
    				}
    			}
                // An empty or null template leaves delivery at 0, so the total is just the sale
                // price.
                price = goods.getSalePrice()+ delivery;
                intent.putExtra("allAccount",price);
                intent.putExtra("allAmount",1);
                intent.putExtra(
                        "types",
                        "detail");

                intent.putExtra("paymentType", map);
                intent.putExtra("is_limit_buying",mIsLimitBuy);
                startActivityForResult(intent, 1);
                break;

            case FAILURE:
                showCustomToast("\u6dfb\u52a0\u5931\u8d25");
                break;
            // Posted two seconds after addToCart disables the button, whatever the upload result,
            // to re-enable it.
            case 1:
            	mBtnAdd.setEnabled(true);
            	break;
        }

        }

    };

    
    /**
     * Stores the button and goods in fields that JoinToCardThread and the delayed message read, so
     * a new call replaces them. mOper 0 keeps onPostExecute from opening the cart. The upload runs
     * at the same time as a fly-to-cart animation that starts at the button.
     */
    protected void addToCart(Button mBtnAdd, GoodsBeans good) {
        this.mBtnAdd = mBtnAdd;
        mGoods = good;
        mBtnAdd.setEnabled(false);
        mOper = 0;
        new JoinToCardThread().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        Message message = mHandler.obtainMessage(1);
        mHandler.sendMessageDelayed(message, 2000);
        int[] start_location = new int[2];
        mBtnAdd.getLocationInWindow(start_location);
        // Moves the start point from the button's left edge to its horizontal centre; y stays at
        // the top edge in window coordinates.
        start_location[0] += mBtnAdd.getWidth() / 2;
        mBuyImg = new ImageView(this);
        mBuyImg.setImageResource(R.drawable.addtocart_tips);
        setAnim(mBuyImg, start_location);
    }
    
    /**
     * The button most recently disabled by addToCart, which message code 1 re-enables.
     */
    private Button mBtnAdd;
    /**
     * init must run first because LoadThread reads projectId, mSellerName and mMuduleType, and
     * initView must run before initData because initData changes mView. The observer gets a
     * main-thread Handler, so onChange may set the badge text.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_huimin);
        init();
        initView();
        initData();
        resolver = getContentResolver();
        mObverser = new MyObserver(new Handler());
        // notifyForDescendants is true, so changes to URIs below the cart URI also refresh the
        // badge.
        resolver.registerContentObserver(OProvider.SHOPPING_CARD_URI, true, mObverser);
    }
    
	
	private void init(){
		Intent intent = getIntent();
    	mMuduleType = intent.getStringExtra("moduleType");
    	mSellerName = intent.getStringExtra("sellerName");
    	mIsLimitBuy = intent.getBooleanExtra("is_limit_buying", false);
    	// Falls back to an empty string when no default project is stored; this is sent as the
    	// projectId request field.
    	projectId = PublicFunction.getPrefString("default_project_id", "");
	}
	
	/**
	 * Reuses a shared layout, hiding its search and sort bars and the right title slot. The middle
	 * title slot acts as the cart button, and mImageRight is also the end point of the add-to-cart
	 * animation.
	 */
	private void initView() {
	    findViewById(R.id.search).setVisibility(View.GONE);
	    findViewById(R.id.sort_layout).setVisibility(View.GONE);
	    mView = (LinearLayout) findViewById(R.id.view);
	    mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pScrollView);
	    mPullToRefreshView.setOnFooterRefreshListener(this);
	    mPullToRefreshView.setOnHeaderRefreshListener(this);
	    mGvRecommendgoods = (GridView) findViewById(R.id.gv_recommendgoods_1);
	    mTvTips = (TextView) findViewById(R.id.tv_tips);
	    mTvTitle = (TextView) findViewById(R.id.tvTitle);
	    mTvTitle.setText(getString(R.string.seller_goods_detail));
	    
	   findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
	   mLayoutRight = (RelativeLayout)findViewById(R.id.midLayout);
	   findViewById(R.id.rightLayout).setVisibility(View.GONE);
	   
	   mImageRight = (ImageView) findViewById(R.id.imageMid);
	   mImageRight.setImageResource(R.drawable.btn_shop_car);
	   num = (TextView)findViewById(R.id.num);
        
	    
}
	
	/**
	 * Clears the cart permissions, which getView rebuilds, shows the tip area until a result
	 * arrives, and runs the shared loader on the long-task pool.
	 */
	private void initData(){
		goodCanAddToCart.clear();
		mView.setVisibility(View.VISIBLE);
        if(loadThread==null){
        	loadThread = new LoadThread();
        }
        ThreadManager.getLongPool().execute(loadThread);
	}
	public void onLeftClicked(View view) {
	    this.finish();
	}
	
	public void onMidClicked(View view){
		startActivity(new Intent(this,ShoppingCartActivity.class));
	}
	

	
	/**
	 * Every branch sets flag to false, so the loop body runs exactly once per execution and sends
	 * exactly one message.
	 */
	private class LoadThread implements Runnable{

        @Override
        public void run() {
        	boolean flag = true;
            while(flag){
                String rawUrl = "http://mall.example/shop/rest/goodsModuleInfo/getGoodsByCategoryAndSort";
                Message message = Message.obtain();
                ParseTool tool = new ParseTool();
                List<GoodsBeans> tempList = null;
                // When the network is unavailable, no request is made and the Handler only shows
                // the network tip.
                if (PublicFunction.isNetworkAvailable(getBaseContext())) {
                    try {
                        Map<String, String> valuePair = new HashMap<String, String>();
                        valuePair.put("projectId", projectId);
                        valuePair.put("type", "0");
                        valuePair.put("categoryFlag", "");
                        valuePair.put("categoryId", "");
                        valuePair.put("pageNum", pageNum + "");
                        valuePair.put("perSize", pageCount + "");
                        valuePair.put("searchField", mSellerName);
                        valuePair.put("searchType", "1");
                        valuePair.put("moduleType",mMuduleType);
                        // Logs the same fields as a query string, but the request itself is sent
                        // as a POST form.
                        Log.e("projectId="+projectId+"&type=0&categoryFlag=&categoryId=&pageNum="+pageNum+"&perSize="+pageCount+"&searchField="+mSellerName+"&searchType=1&moduleType="+mMuduleType);
                        InputStream stream = tool.getUrlDataOfPost(
                                rawUrl, valuePair, -1);
                        tempList = tool.getCategoryGoods(stream);
                    } catch (ClientProtocolException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    } catch (XmlPullParserException e) {
                        e.printStackTrace();
                    } finally {
                        if (tempList == null) {
                            message.what = GET_GOODS_ERROR;
                            mHandler.sendMessage(message);
                            flag = false;
                        }else{
	                        if(tempList.size()==0){
	                            message.what = HAVE_NO_DATA;
	                            mHandler.sendMessage(message);
	                            flag = false;
	                        }else{
	                            message.obj = tempList;
	                            Log.e("===mGoodList==="+String.valueOf(tempList));
	                            message.what = GET_GOODS_SUCCESS;
	                            mHandler.sendMessage(message);
	                            flag = false;
	                        }
                        }
                    }

                } else {
                    message.what = NETWORK_NOT_AVAILABLE;
                    mHandler.sendMessage(message);
                    flag = false;
                }
            }
        
        
        }
    }

	/**
	 * Resets paging and clears the list before loading, so the Handler appends page 1 to an empty
	 * list.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mHaveMoreGood = true;
		mGoodList.clear();
		pageNum = 1;
		initData();
	}

	/**
	 * When more pages remain, asks for the next page; otherwise it only shows a toast and stops
	 * the footer spinner.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		if(mHaveMoreGood){
			pageNum++;
			initData();
		}else{
			showCustomToast("\u6ca1\u6709\u66f4\u591a\u5546\u54c1");
			mPullToRefreshView.onFooterRefreshComplete();
		}
	}
	
	private class MyGridViewAdapter extends GoodsGridviewAapter {
        public MyGridViewAdapter(List<GoodsBeans> mGoodList) {
            super(mGoodList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            class ViewHolder{
                Button btn_cart;
                TextView tv_good_name;
                TextView tv_price;
                ImageView iv_goodsPic;
                TextView tv_litmit_time;
                TextView tv_cost_price;
                ImageView iv_tips;
                LinearLayout ll_limit_time;
            }
            ViewHolder holder = null;
            // A new cell is inflated only when no recycled view is passed in; the holder stored as
            // the tag avoids repeated findViewById calls.
            if(convertView == null){
                holder = new ViewHolder();
                convertView = View.inflate(SellerGoodsActivity.this, R.layout.item_good_recommend, null);
                holder.btn_cart = (Button) convertView.findViewById(R.id.btn_cart);
                holder.tv_good_name = (TextView) convertView.findViewById(R.id.tv_good_name);
                holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
                holder.iv_goodsPic = (ImageView) convertView.findViewById(R.id.iv_goodsPic);
                holder.tv_litmit_time = (TextView)convertView.findViewById(R.id.tv_limit_time);
                holder.tv_cost_price = (TextView)convertView.findViewById(R.id.tv_cost_price);
                holder.iv_tips = (ImageView)convertView.findViewById(R.id.iv_tips);
                holder.ll_limit_time = (LinearLayout)convertView.findViewById(R.id.ll_limit_time);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            // mIsLimitBuy is fixed for the activity, so every cell gets the same button size and
            // background.
            if(mIsLimitBuy){
            	ViewGroup.LayoutParams lp = holder.btn_cart.getLayoutParams();
            	lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            	lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            	holder.btn_cart.setLayoutParams(lp);
            	holder.btn_cart.setBackgroundResource(R.drawable.btn_pic_snapup_car);
            }
            final GoodsBeans good = mGoodList.get(position);
            holder.tv_good_name.setText(good.getGoodsName());
			// Status "1" shows the offer price as the main price and the regular or actual price
			// struck through. Cart permission then depends only on an offer price being present.
			if("1".equals(good.getSpecialOfferStatus())){
				holder.tv_cost_price.setVisibility(View.VISIBLE);
				// setFlags replaces all paint flags with strike-through plus anti-alias.
				holder.tv_cost_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
				if(good.getSpecialOfferPrice() != null){
	            	holder.tv_price.setText("\uffe5"+good.getSpecialOfferPrice());
	            	if(good.getGoodsPrice() != null){
	            		holder.tv_cost_price.setText("\uffe5"+good.getGoodsPrice());
						goodCanAddToCart.put(good.getGoodsId(), true);
	            	}else if(good.getGoodsActualPrice() != null){
	            		holder.tv_cost_price.setText("\uffe5"+good.getGoodsActualPrice());
						goodCanAddToCart.put(good.getGoodsId(), true);
	            	}else{
	            		holder.tv_cost_price.setText("\u6682\u65e0\u552e\u4ef7");
						goodCanAddToCart.put(good.getGoodsId(), true);
	            	}
				}else{
	            	holder.tv_price.setText("\u6682\u65e0\u552e\u4ef7");
	            	goodCanAddToCart.put(good.getGoodsId(), false);
				}
			}else{
				// Without an offer, the goods price is preferred over the actual price; if neither
				// is present, the cell shows a fixed hint and blocks the cart.
				if(good.getGoodsPrice() != null){
					holder.tv_price.setText("\uffe5"+good.getGoodsPrice());
					goodCanAddToCart.put(good.getGoodsId(), true);
				}
				else if(good.getGoodsActualPrice() != null){
					holder.tv_price.setText("\uffe5"+good.getGoodsActualPrice());
					goodCanAddToCart.put(good.getGoodsId(), true);
				}else{
					holder.tv_price.setText("\u6682\u65e0\u552e\u4ef7");
					goodCanAddToCart.put(good.getGoodsId(), false);
				}
			}
			
			
			if(mIsLimitBuy){
				// A recycled cell stops the countdown of the goods it showed before and clears its text, so an expired goods shows its hint.
				if(timers.get(holder.tv_litmit_time) != null){
					timers.get(holder.tv_litmit_time).cancel();
				}
				holder.tv_litmit_time.setText("");
				holder.tv_litmit_time.setVisibility(View.VISIBLE);
				holder.ll_limit_time.setVisibility(View.VISIBLE);
				// Both limit times are required; if either is missing, the cell shows the expired
				// hint and blocks the cart.
				if(!PublicFunction.isStringNullOrEmpty(good.getLimitEndTime())&&!PublicFunction.isStringNullOrEmpty(good.getLimitStartTime())){
					try {
						// Times are parsed in the device's default time zone, and a parse failure
						// only prints the stack trace, leaving the text empty and the price-based
						// permission.
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						final long startTime = sdf.parse(good.getLimitStartTime()).getTime();
						final long endTime = sdf.parse(good.getLimitEndTime()).getTime();
						// Before the start time, the cart is blocked and a countdown runs to the
						// start; its setStatus callback then allows the cart and starts a second
						// countdown to the end.
						if(startTime-System.currentTimeMillis()>0){
							goodCanAddToCart.put(good.getGoodsId(), false);
							// A final copy of holder so the callback can reach the same cell's
							// views.
							final ViewHolder holder1 = holder;
							// Ticks every 500 ms; the format string takes four values filled in by
							// MyCountDownTimer.
							timer = new MyCountDownTimer(startTime-System.currentTimeMillis(), 500	, holder.tv_litmit_time, "%s\u5929%s\u5c0f\u65f6%s\u5206\u949f%s\u79d2\u540e\u5f00\u59cb", "huimin", new MyCountDownTimer.MyCountDownTimerInterFace() {
								
								@Override
								public void setStatus() {
									goodCanAddToCart.put(good.getGoodsId(), true);
									// This timer does not stop itself here, so its last ticks would start a second countdown.
									timers.get(holder1.tv_litmit_time).cancel();
									timer = new MyCountDownTimer(endTime-System.currentTimeMillis(), 500	, holder1.tv_litmit_time, "\u5269\u4f59%s\u5929%s\u5c0f\u65f6%s\u5206\u949f%s\u79d2", "huimin");
									timer.start();
									timers.put(holder1.tv_litmit_time, timer);
								}
							});
							timer.start();
							timers.put(holder.tv_litmit_time, timer);
							
						}else if(endTime-System.currentTimeMillis()>0){
							timer = new MyCountDownTimer(endTime-System.currentTimeMillis(), 500	, holder.tv_litmit_time, "\u5269\u4f59%s\u5929%s\u5c0f\u65f6%s\u5206\u949f%s\u79d2", "huimin");
							timer.start();
							timers.put(holder.tv_litmit_time, timer);
						}else{
							goodCanAddToCart.put(good.getGoodsId(), false);
							holder.tv_litmit_time.setHint("\u5df2\u8fc7\u671f");
						}
							
					} catch (ParseException e) {

						e.printStackTrace();
					}
				}else{
					goodCanAddToCart.put(good.getGoodsId(), false);
					holder.tv_litmit_time.setHint("\u5df2\u8fc7\u671f");
				}
				
			}
			// Goods without a standard model never use the cart, whatever their price;
			// JoinToCardThread uses the first comma-separated model.
			if(PublicFunction.isStringNullOrEmpty(good.getStandardModel())){
				goodCanAddToCart.put(good.getGoodsId(), false);
			}
            
            String picUrl = "http://mall.example/shop/"+good.getGoodsUrl();
            // The image request is skipped when the goods has no picture path.
            if(good.getGoodsUrl()!=null&&!"".equals(good.getGoodsUrl())){
                display(picUrl, holder.iv_goodsPic, true);
            }
            // Opening the detail passes the limit end time only in limit-buy mode, and always asks
            // the detail screen to hide seller info.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SellerGoodsActivity.this,GoodsDetailActivity.class);
                    intent.putExtra("extra_prefix", good.getGoodsId());
                    if(mIsLimitBuy){
                        intent.putExtra("limit_end_time", good.getLimitEndTime());
    					intent.putExtra("is_limit_buying", true);
                    }
                    intent.putExtra("hide_seller_info", true);
                    startActivity(intent);
                }
            });
            final ViewHolder holder1 = holder;
            // In limit-buy mode a permitted click fetches the goods detail, and the SUCCEED
            // message then opens order confirmation; otherwise it uploads to the cart. The map
            // entry for this goods was written earlier in this getView call.
            holder.btn_cart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	if (mIsLimitBuy) {
    					if(goodCanAddToCart.get(good.getGoodsId())){
    						mGoodsId = good.getGoodsId();
	    					refreshData();
	    				}else{
	    					showCustomToast("\u8be5\u5546\u54c1\u5c1a\u672a\u5f00\u59cb");
	    				}
					} else {
    					if(goodCanAddToCart.get(good.getGoodsId())){
        					addToCart(holder1.btn_cart, good);
        				}else{
        					showCustomToast("\u8be5\u5546\u54c1\u4e0d\u5141\u8bb8\u52a0\u5165\u8d2d\u7269\u8f66");
        				}
					}
                    
                }
            });
            
            return convertView;
        }
    }
	
	@Override
	protected void onResume() {
		super.onResume();
	    // A count of 100 or more shows a fixed placeholder instead of the number, so 120 shows the
	    // placeholder and 7 shows "7".
	    count = PublicFunction.getShoppingCartCount(SellerGoodsActivity.this);
	    num.setText(count>=100?"\u00b7\u00b7\u00b7":String.valueOf(count));
	}
    /**
     * Replaced by LoadGoodsThread with the parsed detail and read by the SUCCEED case.
     */
    private Goods goods;
	
	@Override
	protected void onPause() {
		super.onPause();
		count = PublicFunction.getShoppingCartCount(SellerGoodsActivity.this);
		if (mIsLimitBuy) {
			isRun = false;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops every running countdown so none keeps updating this screen's views after it is
		// gone.
		for (MyCountDownTimer t : timers.values()) {
			t.cancel();
		}
		if (mObverser != null) {
			resolver.unregisterContentObserver(mObverser);
			// Nulling the observer makes a second pass skip the unregister.
			mObverser = null;
		}
	}
	
	private ImageView mBuyImg = null;
	private ContentResolver resolver;
    /**
     * Request code used when onPostExecute opens the cart.
     */
    private final static int RECOMMEND_COMPLETE=0;
    /**
     * When 1, onPostExecute opens the cart after an upload; addToCart sets it to 0.
     */
    private  int mOper=-1;

    /**
     * Reads the local cart row for this goods, model and project, saves count + 1 (or 1 when there
     * is no row) to the server, and only on server success updates or inserts the local row. For
     * example, a local count of 2 sends "3" and then writes 3.
     */
    private class JoinToCardThread extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            String model = "";
            int count = 0;
            String projectid = PublicFunction.getPrefString("default_project_id", "");
            if (!PublicFunction.isStringNullOrEmpty(mGoods.getStandardModel())) {
            	model = mGoods.getStandardModel().split(",")[0];
            }
						
            ContentValues values = new ContentValues();
            String selection = "goods_id = ? AND goods_type = ? AND standard_model = ? AND project_id = ?";
            String[] selectionArgs = new String[] { String.valueOf(mGoods.getGoodsId()),
                    String.valueOf(mGoods.getModuleType()), model, String.valueOf(projectid) };
            Cursor cursor = getContentResolver().query(
                    OProvider.SHOPPING_CARD_URI, null, selection, selectionArgs, null);
            // Only the first matching row is used; when no row matches, count stays 0 and a new
            // row is inserted.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                count = cursor.getInt(cursor
                        .getColumnIndex("goods_count"));
            }
            
            boolean resultAddtoCart = false;
            if(count>0){
            		resultAddtoCart = SaveShopping_car(mGoods.getGoodsId(), (count+1)+"", model);
            }else{
            		resultAddtoCart = SaveShopping_car(mGoods.getGoodsId(), 1+"", model);
            }
            if (resultAddtoCart) {
            	// doInBackground runs off the main thread, so the toast is posted to the UI
            	// thread.
            	runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						showCustomToast(R.string.add_success);
					}
				});
            	
            	//Add successful, sync with local storage if already exists
                if (count > 0) {
                    values.put("goods_count", count + 1);
                    // Add to shoping car , then update local storage
                    getContentResolver().update(
                            OProvider.SHOPPING_CARD_URI, values, selection,
                            selectionArgs);
                } else {
                    // New entry with a count of one
                    String userid = PublicFunction.getPrefString("userId", "");
                    values.put("goods_id", mGoods.getGoodsId());
                    values.put("goods_name", mGoods.getGoodsName());
                    values.put("user_id", userid);
                    // The actual price is preferred over the goods price here, the reverse of the
                    // grid's display order; an empty string is stored when both are missing.
                    String price = "";
					if(mGoods.getGoodsActualPrice() != null && !"".equals(mGoods.getGoodsActualPrice())){
						price = mGoods.getGoodsActualPrice();
					}else{
						if(mGoods.getGoodsPrice() != null && !"".equals(mGoods.getGoodsPrice())){
							price = mGoods.getGoodsPrice();
						}
					}
                    values.put("goods_price", price);
                    String picUrl = mGoods.getGoodsUrl();
                    // Only the first of a comma-separated list of picture paths is kept; a null
                    // path stores an empty string.
                    String[] urls = picUrl == null ? null : picUrl.split(",");
                    values.put("goods_url",urls == null ? ""
                            : (urls.length > 0 ? urls[0] : ""));
                    values.put("goods_count", 1);
                    values.put("seller_id", mGoods.getSellerId());
                    values.put("support_coupons", mGoods.getSupportCoupons());
                    values.put("goods_type", mGoods.getModuleType());
                    Log.i("\u663e\u793a", "sellerName:  "+mGoods.getSellerName());
                    values.put("seller_name", mGoods.getSellerName());
                    values.put("sg_brand", mGoods.getSgBrand());
                    values.put("standard_model",model);
                    values.put("support_coupons", mGoods.getSupportCoupons());
                    values.put("project_id", projectid);
                    values.put("delivery_type",
                    		mGoods.getDeliveryType());
                    //Insert to local storage
                    getContentResolver().insert(OProvider.SHOPPING_CARD_URI,
                            values);
                }
            }
            // The cursor is closed only after the whole insert or update path has run.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            return null;
        }

        /**
         * Runs on the UI thread, so it can refresh the badge from the provider after the local
         * write.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            count = PublicFunction.getShoppingCartCount(SellerGoodsActivity.this);
            num.setText(count>=100?"\u00b7\u00b7\u00b7":String.valueOf(count));
            if(mOper==1){
            	Intent intent=new Intent(SellerGoodsActivity.this,ShoppingCartActivity.class);
            	startActivityForResult(intent, RECOMMEND_COMPLETE);
            }
        }
    }
    
    private GoodsBeans mGoods;
    private MyObserver mObverser;
    /**
     * Registered in onCreate and removed in onDestroy; it recounts the cart on every change to the
     * cart URI.
     */
    private class MyObserver extends ContentObserver {

        public MyObserver(Handler handler) {
            super(handler);
        }
        
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            count = PublicFunction.getShoppingCartCount(SellerGoodsActivity.this);
            num.setText(count>=100?"\u00b7\u00b7\u00b7":String.valueOf(count));
        }

    }
    

    /**
     * Saves the goods to the shopping cart on the server.
     *
     * @return true if the server accepted the goods
     */
    private boolean SaveShopping_car(String goodsId, String goodsNum,
                                     String goodsModel) {

        // Without a stored userId and projectId no request is sent and false is returned. A parsed
        // result of 0 means rejection and shows the server's message or a fixed fallback. Any
        // other result means success, while a null parse or a caught exception returns false.
        boolean resultAddtoCart = false;
        String userId = PublicFunction.getPrefString("userId", "");
        String projectId = PublicFunction.getPrefString("default_project_id", "");
        if (!PublicFunction.isStringNullOrEmpty(userId) && !PublicFunction.isStringNullOrEmpty(projectId)) {
            String url = "http://mall.example/shop/"
                    + "rest/goodsModuleInfo/saveShoppingCartOrder";
            InputStream in = null;
            Map<String, String> values = new HashMap<String, String>();
            values.put("userId", userId);
            values.put("projectId", projectId);
            values.put("goodsId", goodsId);
            values.put("goodsNum", goodsNum);
            values.put("goodsModel", goodsModel);
            ParseTool tool = new ParseTool();
            try {
                in = tool.getUrlDataOfPost(url, values, -1);
                final AddToCartBean addToCart = tool.getShopCartResult(in);
                if (addToCart != null) {
                    if (addToCart.getResult() == 0) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (!TextUtils.isEmpty(addToCart.getErrorMsg())) {
                                    showCustomToast(addToCart.getErrorMsg());
                                } else {
                                    showCustomToast("\u6dfb\u52a0\u8d2d\u7269\u8f66\u5931\u8d25!");
                                }
                            }
                        });
                    } else {
                        resultAddtoCart = true;
                    }
                    Log.i(url + "?userId=" + values.get("userId")
                            + "&projectId=" + values.get("projectId")
                            + "&goodsId=" + values.get("goodsId") + "&goodsNum="
                            + values.get("goodsNum") + "&goodsModel="
                            + values.get("goodsModel"));
                    Log.i("result=" + addToCart.toString());

                }
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (URISyntaxException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            return resultAddtoCart;
        } else {
            return false;
        }
	}
    
    /**
	 * Adds a transparent full-screen layer to the window for the add-to-cart animation.
	 */
	private ViewGroup createAnimLayout() {
		// Attached to the decor view so it covers the whole window, title bar included, at origin
		// 0,0.
		ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
		LinearLayout animLayout = new LinearLayout(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		animLayout.setLayoutParams(lp);
		animLayout.setId(Integer.MAX_VALUE);
		animLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayout);
		return animLayout;
	}

	/**
	 * Positions the view at the given location inside the animation layer.
	 */
	private View addViewToAnimLayout(final ViewGroup vg, final View view,
			int[] location) {
		// The layer sits at window origin 0,0, so using window coordinates as margins places the
		// view at the same screen point as the button.
		int x = location[0];
		int y = location[1];
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setLayoutParams(lp);
		return view;
	}
	
	private ViewGroup mAnimMaskLayout;

	/**
	 * Moves the view from the start location to the cart icon, then refreshes the cart count.
	 */
	private void setAnim(final View v, int[] start_location) {
		// Each call builds a new layer, which is removed again after the animation ends.
		mAnimMaskLayout = null;
		mAnimMaskLayout = createAnimLayout();
		mAnimMaskLayout.addView(v);
		final ViewGroup animLayout = mAnimMaskLayout;
		final View view = addViewToAnimLayout(mAnimMaskLayout, v, start_location);
		int[] end_location = new int[2];
		mImageRight.getLocationInWindow(end_location);

		// The offset is relative to the start point; for example, a start x of 300 and a cart x of
		// 600 give endX 300.
		int endX = 0 - start_location[0] + end_location[0]  ;
		int endY = end_location[1] - start_location[1];
		// X moves linearly while Y accelerates, so the image follows a curve toward the cart icon.
		TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
		translateAnimationX.setInterpolator(new LinearInterpolator());
		translateAnimationX.setRepeatCount(0);
		translateAnimationX.setFillAfter(true);
		TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
		translateAnimationY.setInterpolator(new AccelerateInterpolator());
		translateAnimationY.setRepeatCount(0);
		translateAnimationX.setFillAfter(true);
		
		AnimationSet set = new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(translateAnimationY);
		set.addAnimation(translateAnimationX);
		// Setting the duration on the set applies 500 ms to both child animations.
		set.setDuration(500);
		view.startAnimation(set);
		set.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				v.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				v.setVisibility(View.GONE);
				// Removal is posted so the layer is not detached inside the animation callback.
				animLayout.post(new Runnable() {
					@Override
					public void run() {
						((ViewGroup) getWindow().getDecorView()).removeView(animLayout);
					}
				});
                // Recounts after the flight so the badge includes the goods if the upload has
                // already finished.
                count = PublicFunction.getShoppingCartCount(SellerGoodsActivity.this);
                num.setText(count>=100?"\u00b7\u00b7\u00b7":String.valueOf(count));
			}
		});

	}
	
	private void refreshData() {
		LoadGoodsThread task = new LoadGoodsThread();
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	

	/**
	 * Builds a GET query from mGoodsId and the stored project and user ids. A caught exception
	 * sends FAILURE; otherwise goods is replaced by the parsed detail and SUCCEED is sent.
	 */
	private class LoadGoodsThread extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            Message message = Message.obtain();
            ParseTool tool = new ParseTool();
            String mProjectId = PublicFunction.getPrefString("default_project_id",
					"");
			String mUserId = PublicFunction.getPrefString("userId","");
    		String url = "http://mall.example/shop/"+"rest/goodsModuleInfo/getGoodsDetail"+ "?goodsId=" + mGoodsId +"&projectId="+ mProjectId +"&userId="+ mUserId;
    		Log.i("load goods detail url:" + url);
            try {
				if (goods == null) {
					goods = new Goods();
				}
				InputStream in = tool.getUrlDataOfGet(url, false);
				goods = tool.getGoodsDetail(in);
				message.what = SUCCEED;
				mHandler.sendMessage(message);
			} catch (ClientProtocolException e) {
				message.what = FAILURE;
				mHandler.sendMessage(message);
				e.printStackTrace();
			} catch (IOException e) {
				message.what = FAILURE;
				mHandler.sendMessage(message);
				e.printStackTrace();
			} catch (URISyntaxException e) {
				message.what = FAILURE;
				mHandler.sendMessage(message);
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				message.what = FAILURE;
				mHandler.sendMessage(message);
				e.printStackTrace();
			}
			return null;
		}
	}

}
