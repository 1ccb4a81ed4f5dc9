/*
 * Shows the signed-in user's coupons in a paged list with three tabs, and redeems a typed coupon
 * code. Tab clicks, pull-to-refresh and load-more each set type and pageNum and then call
 * refreshData, which posts a JSON request. The response callback parses it into mCouponList and
 * sends one of three codes to mHandler. The handler copies that page into mCouponListAll, the list
 * the adapter reads from, and updates the empty view. A code ending in "#" is redeemed by a POST
 * task that reloads the list on success; any other code goes through a GET check task.
 */
package com.lornetro.owner.ui.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.google.gson.Gson;
import com.lornetro.model.CouponsResponse;
import com.lornetro.model.CouponsVritula;
import com.lornetro.model.MyCoupon;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.WebViewActivity;
import com.lornetro.owner.ui.shoppingmall.ShopMallSellerActivity;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;
import com.lornetro.view.ContainsEmojiEditText;
import com.lornetro.view.OListView;
import com.lornetro.view.OScrollView;
import com.lornetro.view.RefreshScrollviewLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.apache.http.Header;

/**
 * Each flag or counter below is changed only in the click, refresh and handler callbacks, so each
 * is expected to be touched on one thread.
 */
public class MyCouponsActivity extends BaseActivity implements View.OnClickListener,
		SwipeRefreshLayout.OnRefreshListener, RefreshScrollviewLayout.OnLoadListener {

	// 刷新成功
	private static final int LOAD_COUPON_INFO_SUCCESS = 4145;
	// 获取数据失败
	private static final int LOAD_COUPON_INFO_FAILURE = 4146;
	// 获取数据为空
	private static final int LOAD_COUPON_INFO_NO_MORE = 4147;

	private Gson gson;

	// 优惠券编号
	private ContainsEmojiEditText mEditText;
	private Button mBtAdd;

	private LinearLayout mLlWsy, mLlYsy, mLlYgq;
	private TextView mTvWsy, mTvYsy, mTvYgq;
	private View mViewWsy, mViewYsy, mViewYgq;
	private OListView mLvView;
	private LinearLayout mLlList;
	private BaseAdapter mCouponAdapter;
    private LinearLayout mNoNetView;
    private View mNoNetMarginView;
    private ImageView mNoNetImageView;
    private TextView mNoNetTextView;
    /**
     * mCouponList holds just the most recent page and is replaced on each parsed response.
     * mCouponListAll gathers pages and is the same list object the adapter holds, so it is only
     * cleared or appended to, never reassigned.
     */
    private List<CouponsResponse.Response.Coupon> mCouponList = new ArrayList<CouponsResponse.Response.Coupon>();
    private List<CouponsResponse.Response.Coupon> mCouponListAll = new ArrayList<CouponsResponse.Response.Coupon>();
	private int type = 1; //1未使用，2已使用，3已过期
    private String userId;
    /**
     * Set from the input box before a redeem task starts; both tasks read it later on their
     * background thread.
     */
    private String addCode = "";
    /**
     * Filled by the GET check task; null means no coupon was parsed.
     */
    private MyCoupon addCoupon;

    //分页
	private int pageNum=1;
	private boolean isPullToRefresh = false;//下拉刷新  is pulltofresh or not for refresh layout
	private boolean isLoadRefresh = false;//上拉加载更新 is loadrefresh or not for refresh layout
	
	private RefreshScrollviewLayout mRefreshLayout;
	private OScrollView mScrollView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycoupons_activity);
		init();
	}

	private void init() {
        // Read once here, so every list request in this activity sends this userId.
        gson=new Gson();
        userId = PublicFunction.getPrefString("userId", "");
        TextView textView = (TextView) findViewById(R.id.tvTitle);
		textView.setText("优惠券");

		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		findViewById(R.id.rightLayout).setVisibility(View.VISIBLE);
		findViewById(R.id.imageRight).setVisibility(View.GONE);
		TextView rightText = (TextView) findViewById(R.id.textRight);
		rightText.setVisibility(View.VISIBLE);
		rightText.setText("使用规则");
		rightText.setTextColor(Color.parseColor("#9c9c9c"));
		mEditText = (ContainsEmojiEditText) findViewById(R.id.et_conversion_code);
        mBtAdd = (Button) findViewById(R.id.bt_add);
        mBtAdd.setOnClickListener(this);
        mLlWsy = (LinearLayout) findViewById(R.id.ll_wsy);
        mTvWsy = (TextView) findViewById(R.id.tv_wsy);
        mViewWsy = findViewById(R.id.view_wsy);
        mLlYsy = (LinearLayout) findViewById(R.id.ll_ysy);
        mTvYsy = (TextView) findViewById(R.id.tv_ysy);
        mViewYsy = findViewById(R.id.view_ysy);
        mLlYgq = (LinearLayout) findViewById(R.id.ll_ygq);
        mTvYgq = (TextView) findViewById(R.id.tv_ygq);
        mViewYgq = findViewById(R.id.view_ygq);
        mLlWsy.setOnClickListener(this);
        mLlYsy.setOnClickListener(this);
        mLlYgq.setOnClickListener(this);
        mNoNetView = (LinearLayout) findViewById(R.id.no_data_page);
        mNoNetMarginView = findViewById(R.id.view_margin_top);
        mNoNetView.setVisibility(View.GONE);
        mNoNetMarginView.setVisibility(View.GONE);
        mNoNetImageView = (ImageView) findViewById(R.id.no_data_page_image);
        mNoNetTextView = (TextView) findViewById(R.id.no_data_page_text);
        mNoNetImageView.setBackgroundResource(R.drawable.no_data_page_image_no_coupons);
        mNoNetTextView.setText(PublicFunction.getResourceString(this, R.string.no_data_page_text_no_coupons));
        // This view id comes from a different R class than the rest of the layout.
        mLvView = (OListView) findViewById(com.yyzh.unifypay.R.id.lv);
        mRefreshLayout = (RefreshScrollviewLayout) findViewById(R.id.refresh_layout);
        mRefreshLayout.setColorSchemeColors(getResources().getColor(
                R.color.main_text_color));
        mScrollView = (OScrollView) findViewById(R.id.scrollview);
        mLvView.setDivider(new ColorDrawable(getResources().getColor(R.color.bg_color)));
        // 设置ListView分隔条的高度  
        mLvView.setDividerHeight(13);

        mLlList = (LinearLayout) findViewById(R.id.ll_list);
        mRefreshLayout.setLoadingLayout(mLlList);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadListener(this);
        // The adapter is bound to mCouponListAll before the first refreshData, so the first page
        // shows up once the handler appends to it.
        mCouponAdapter = new CouponsAdapter(this,mCouponListAll);
        mLvView.setAdapter(mCouponAdapter);
        refreshData();
    }

    public void onLeftClicked(View view) {
		finish();
	}

    public void onRightClicked(View view) {
    	// Opens the in-app web page of coupon rules only when a network is available; otherwise it
    	// shows a toast and stays here.
    	if(!PublicFunction.isNetworkAvailable(this)) {
			ToastUtil.show(this, "网络连接失败!");
		}else {
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("isFromHomeFragNew", true);
			intent.putExtra("extra_prefix", "https://wx.example/" +
					"yjqapp/msgPush_MassPush_ruleInfoClientPage.do?ruleType=1");
			intent.putExtra("moduleTitle", "使用规则");
			startActivity(intent);
		}
        
	}

	@Override
	public void onRefresh() {
		// Without a network the spinner is stopped here, because no handler message will arrive to
		// stop it.
		if (!PublicFunction.isNetworkAvailable(this)) {
			mRefreshLayout.setRefreshing(false);
			showCustomToast(R.string.network_is_anavailable);
			return;
		}
		// Pull-to-refresh always restarts at page 1; isPullToRefresh tells refreshOver to stop the
		// spinner when the reply is handled.
		isPullToRefresh = true;
		pageNum = 1;
		refreshData();
	}

	@Override
	public void onLoad() {
		if(!PublicFunction.isNetworkAvailable(this)){
			showCustomToast(R.string.network_is_anavailable);
			return;
		}
		// While a load is still running, more load events are ignored, so pageNum rises by only
		// one per request.
		if(isLoadRefresh){
			return;
		}
		isLoadRefresh = true;
		pageNum++;
		refreshData();
	}

    @Override
    public void onClick(View v) {
		// Every click, the redeem button included, resets to page 1. A list reload after a
		// successful redeem therefore replaces the list instead of appending to it.
		pageNum=1;
        switch (v.getId()){
            case R.id.bt_add:
                String s = mEditText.getText().toString();
                if(PublicFunction.isStringNullOrEmpty(s)){
                    showCustomToast("优惠券编号不能为空");
                    return;
                }
                addCode = s;
                // Codes ending in "#" are sent to the POST exchange service; all others go to the
                // GET check service.
                if(addCode.endsWith("#")){
                    new upLoaderAddCouponTaskOFPost().execute();
                }else{
                    new upLoaderAddCouponTask().execute();
                }
                break;
            // Each tab sets type (1, 2 or 3), highlights its label and underline, greys the other
            // two, and reloads page 1 of that type.
            case R.id.ll_wsy: //未使用
				type = 1;
                mTvWsy.setTextColor(getResources().getColor(R.color.prepaid_click_color));
                mTvYsy.setTextColor(getResources().getColor(R.color.normal_text_color));
                mTvYgq.setTextColor(getResources().getColor(R.color.normal_text_color));

                mViewWsy.setBackgroundResource(R.color.prepaid_click_color);
                mViewYsy.setBackgroundResource(R.color.coupons_line);
                mViewYgq.setBackgroundResource(R.color.coupons_line);

                // Only the latest-page buffer is emptied; the rows on screen change when the
                // handler gets page 1 and clears mCouponListAll.
                mCouponList.clear();
                mCouponAdapter.notifyDataSetChanged();
				refreshData();
                break;
            case R.id.ll_ysy: //已使用
				type = 2;
                mTvWsy.setTextColor(getResources().getColor(R.color.normal_text_color));
                mTvYsy.setTextColor(getResources().getColor(R.color.prepaid_click_color));
                mTvYgq.setTextColor(getResources().getColor(R.color.normal_text_color));

                mViewWsy.setBackgroundResource(R.color.coupons_line);
                mViewYsy.setBackgroundResource(R.color.prepaid_click_color);
                mViewYgq.setBackgroundResource(R.color.coupons_line);
                mCouponList.clear();
                mCouponAdapter.notifyDataSetChanged();
				refreshData();
                break;
            case R.id.ll_ygq: //已过期
				type = 3;
                mTvWsy.setTextColor(getResources().getColor(R.color.normal_text_color));
                mTvYsy.setTextColor(getResources().getColor(R.color.normal_text_color));
                mTvYgq.setTextColor(getResources().getColor(R.color.prepaid_click_color));

                mViewWsy.setBackgroundResource(R.color.coupons_line);
                mViewYsy.setBackgroundResource(R.color.coupons_line);
                mViewYgq.setBackgroundResource(R.color.prepaid_click_color);
                mCouponList.clear();
                mCouponAdapter.notifyDataSetChanged();
				refreshData();
                break;
        }
    }

	//加载我的优惠券
	private void refreshData() {
		load_coupson_info_thread();
	}

	/**
	 * 获取优惠券列表
	 */
	private void load_coupson_info_thread(){

		AsyncUtils asyncUtils = new AsyncUtils(this);
		// The body is an outer map with the service name and a nested "request" map holding type,
		// userId, perSize 10 and the current pageNum.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("service", "getCouponListForUser");
		HashMap<String, Object> request = new HashMap<String, Object>();
		request.put("type", type);
		request.put("userId", userId);
		request.put("perSize", 10);
		request.put("pageNum", pageNum);
		params.put("request", request);
		asyncUtils.getJson(
				"https://wx.example/yjqapp/rest/goodsModuleInfo/getCouponListForUser",
				params, true, new AsyncUtils.MyAsyncUtilInterface() {
					@Override
					public void onSuccess(String result) {

						CouponsResponse orderResponse = new Gson().fromJson(
								result, CouponsResponse.class);
						// loaded becomes true only when status is "0" and couponList is present;
						// any other reply counts as a failure.
						boolean loaded = false;
						if (orderResponse != null) {
							if ("0".equals(orderResponse.status)) {
								if (orderResponse.response != null && orderResponse.response.couponList != null) {
										if(mCouponList !=null){
											mCouponList.clear();
										}
										mCouponList = orderResponse.response.couponList;
										loaded = true;

									}
							}
						}
						// For example, status "0" with an empty couponList sends NO_MORE, while
						// status "1" or a null response sends FAILURE.
						if (loaded && mCouponList != null && mCouponList.size() > 0) {
							mHandler.sendEmptyMessage(LOAD_COUPON_INFO_SUCCESS);
						} else if (loaded && mCouponList != null && mCouponList.size() == 0) {
							mHandler.sendEmptyMessage(LOAD_COUPON_INFO_NO_MORE);
						} else {
							mHandler.sendEmptyMessage(LOAD_COUPON_INFO_FAILURE);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
										  byte[] responseBody, Throwable error) {
						mHandler.sendEmptyMessage(LOAD_COUPON_INFO_FAILURE);
					}
				});

	}

	/**
	 * Created while the activity object is being built, so it handles messages on that thread's
	 * looper, where views can be touched.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Both indicators are stopped first, whatever the result, and each call only acts if
			// its own flag is set.
			refreshOver();
			loadOver();
			switch(msg.what){
				case LOAD_COUPON_INFO_SUCCESS:
					mNoNetView.setVisibility(View.GONE);
					mNoNetMarginView.setVisibility(View.GONE);
					mLvView.setVisibility(View.VISIBLE);
					// Page 1 replaces what is shown and later pages append. For example, after
					// pages 1 and 2 of 10 items each, the adapter shows 20 rows.
					if (pageNum == 1) {
						mCouponListAll.clear();
					}
					mCouponListAll.addAll(mCouponList);
					mCouponAdapter.notifyDataSetChanged();
					break;
				case LOAD_COUPON_INFO_FAILURE:
					// A failed load-more steps pageNum back, so if page 3 fails, pageNum returns
					// to 2 and the next load asks for page 3 again.
					if (pageNum > 1) {
						pageNum--;
					}
					showCustomToast("网络连接失败!");
					mLvView.setVisibility(View.GONE);
					mNoNetView.setVisibility(View.VISIBLE);
					mNoNetMarginView.setVisibility(View.VISIBLE);
					break;
				case LOAD_COUPON_INFO_NO_MORE:
					// An empty first page shows the no-coupons view and empties the list. An empty
					// later page only shows a toast and leaves the rows as they are.
					if (pageNum == 1) {
						mLvView.setVisibility(View.GONE);
						mNoNetView.setVisibility(View.VISIBLE);
						mNoNetMarginView.setVisibility(View.VISIBLE);
						mCouponListAll.clear();
						mCouponAdapter.notifyDataSetChanged();
					} else {
						showCustomToast("没有更多数据!");
					}
					break;
			}
		}
	};
	
	/**
	 * Clears the pull-to-refresh flag and spinner only when a pull started this request.
	 */
	private void refreshOver() {
		if(isPullToRefresh){
			isPullToRefresh = false;
			mRefreshLayout.setRefreshing(false);
		}
	}
	
	/**
	 * Clears the load-more flag, which unblocks onLoad, only when a load-more started this
	 * request.
	 */
	private void loadOver(){
		if (isLoadRefresh) {
			mRefreshLayout.setLoading(false);
			isLoadRefresh = false;
		}
	}
	
	/**
	 * Reads straight from the list it was given. Changes made to that list appear after
	 * notifyDataSetChanged.
	 */
	private class CouponsAdapter extends BaseAdapter{
		private Context context;
		private List<CouponsResponse.Response.Coupon> coupons;
		
		public CouponsAdapter(Context context,List<CouponsResponse.Response.Coupon> coupons) {
			this.context = context;
			this.coupons = coupons;
		}
		

		@Override
		public int getCount() {
			return coupons.size();
		}

		@Override
		public Object getItem(int position) {
			return coupons.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is just its position, so ids change whenever the list is rebuilt.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row inflates the layout and caches its child views in a Holder tag; a recycled
			// row reuses that Holder.
			Holder holder = null;
			View view = null;
			if(convertView == null){
				holder = new Holder();
				view = LayoutInflater.from(context).inflate(R.layout.coupon_item, null);
				holder.rlLeftColor = (RelativeLayout) view.findViewById(R.id.rl_left_color);
				holder.mIvRight = (ImageView) view.findViewById(R.id.iv_right);
				holder.couponSeller = (TextView) view.findViewById(R.id.coupon_seller);
				holder.couponPrice = (TextView) view.findViewById(R.id.coupon_price);
				holder.couponEndDay = (TextView) view.findViewById(R.id.coupon_endday);
				holder.couponType = (TextView) view.findViewById(R.id.coupon_type);
				holder.mIvUsed = (ImageView)view.findViewById(com.yyzh.unifypay.R.id.iv_used);
				holder.mLlSeller = (LinearLayout)view.findViewById(R.id.ll_seller);
				holder.mIvArrow = (ImageView)view.findViewById(R.id.iv_arrow);
				view.setTag(holder);
			}else{
				view = convertView;
				holder = (Holder) view.getTag();
			}
            final CouponsResponse.Response.Coupon coupon = coupons.get(position);
			holder.couponSeller.setText(coupon.title);
			holder.couponEndDay.setText(coupon.dateDiscription);
			holder.couponPrice.setText(coupon.couponAmount);
			holder.couponType.setText(coupon.couponTypeName);
			// An empty or null couponType is read as 0 so Integer.valueOf never sees it. A
			// non-numeric couponType would still throw NumberFormatException.
            final int couponType = PublicFunction.isStringNullOrEmpty(coupon.couponType) ? 0 : Integer.valueOf(coupon.couponType);
            // State "1" marks a usable coupon: the arrow shows, the stamp hides, and the colours
            // come from couponType.
            if("1".equals(coupon.state)){//可以使用
				holder.mIvArrow.setVisibility(View.VISIBLE);
				holder.mIvUsed.setVisibility(View.GONE);
				// Type 1 is pink. Type 5 is orange when its couponNum ends in "#" and blue
				// otherwise. For any other type, no background is set in this branch.
				switch (couponType){
					case 1:
                        holder.rlLeftColor.setBackgroundResource(R.drawable.coupon_pink);
                        holder.mIvRight.setBackgroundResource(R.drawable.coupon_dash_pink);
                        break;
                    case 5: //礼品
                        if(!PublicFunction.isStringNullOrEmpty(coupon.couponNum) && coupon.couponNum.endsWith("#")){
                            holder.mIvRight.setBackgroundResource(R.drawable.coupon_dash_orange);
                            holder.rlLeftColor.setBackgroundResource(R.drawable.coupon_orange);
                        }else {
                            holder.mIvRight.setBackgroundResource(R.drawable.coupon_dash_blue);
                            holder.rlLeftColor.setBackgroundResource(R.drawable.coupon_blue);
                        }
                        break;
                }
            }else { //不可以使用
				// Any state other than "1" is greyed. State "2" shows the used stamp, state "3"
				// the expired stamp, and other states keep the stamp image already on the view.
				holder.mIvArrow.setVisibility(View.GONE);
                holder.mIvRight.setBackgroundResource(R.drawable.coupon_dash_gray);
				holder.rlLeftColor.setBackgroundResource(R.drawable.coupon_gray);
				holder.mIvUsed.setVisibility(View.VISIBLE);
				if("2".equals(coupon.state)) {  //已经使用
					holder.mIvUsed.setImageResource(com.yyzh.unifypay.R.drawable.coupon_used);
				}else if("3".equals(coupon.state)) { //已经过期
					holder.mIvUsed.setImageResource(R.drawable.coupon_outofdate);
				}
            }

			// A new listener is set on every bind, so a recycled row always acts on the coupon it
			// now shows.
			holder.mLlSeller.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only usable coupons with a seller list react. No sellers opens the main
					// screen with argument 10, one seller opens that seller's shop, and several
					// open a seller picker with the whole list.
					if("1".equals(coupon.state) && coupon.sellerList != null) {
						if (coupon.sellerList.size() == 0) {
							PublicFunction.startMainActivity(MyCouponsActivity.this, 10);
						} else if (coupon.sellerList.size() == 1) {
							Intent intent = new Intent(context, ShopMallSellerActivity.class);
							intent.putExtra("sellerId", coupon.sellerList.get(0).sellerId);
							intent.putExtra("couponType", coupon.couponType);
							intent.putExtra("moduleType", "7");
							context.startActivity(intent);
						} else if (coupon.sellerList.size() > 1) {
							Intent intent = new Intent(MyCouponsActivity.this, CouponsSellerSelectActivity.class);
							intent.putExtra("couponsellerlist", (ArrayList) coupon.sellerList);
							intent.putExtra("couponType", coupon.couponType);
							startActivity(intent);
						}
					}
				}
			});

			return view;
		}
		
		/**
		 * Caches the child views of one row so getView skips findViewById on recycled rows.
		 */
		private class Holder{
			private TextView couponSeller;//优惠券的名字
			private TextView couponPrice;//优惠券的价格
			private TextView couponEndDay;//优惠券的有效期
			private TextView couponType;
            private ImageView mIvRight;//优惠券右侧的虚线
            private ImageView mIvUsed;//优惠券已使用
            private ImageView mIvArrow;
            private RelativeLayout rlLeftColor;
			private LinearLayout mLlSeller;
        }
	}

    /**
     * 兑换码转换成优惠券，调接口得到返回结果
     */
    private class upLoaderAddCouponTaskOFPost extends AsyncTask<Void,Void,CouponsVritula> {
        /**
         * Sends the code, user id, client "1" and a stored "rst" value as form parameters, and
         * returns the parsed reply or null.
         */
        @Override
        protected CouponsVritula doInBackground(Void... arg0) {
            String userId = PublicFunction.getPrefString("userId", "");
            String url = "https://wx.example/yjqapp/rest/goodsModuleInfo/exchangeCodeToCoupon";
            Log.i("url="+url);

            ParseTool pt=new ParseTool();
            HashMap<String,String> params = new HashMap<String,String>();
            params.put("couponCode", addCode);
            params.put("userId", userId);
            params.put("client", "1");
            params.put("rst", PublicFunction.getPrefString("api_params_getmanufacturerst", ""));
            // Adds a random number from 0 to 999 as the "t" parameter.
            params.put("t", new Random().nextInt(1000) + "");


            CouponsVritula couponsVritula= null;
            try {
                // Any exception while fetching or parsing leaves couponsVritula null, which
                // onPostExecute reports as a network failure.
                String jsonStr = PublicFunction.getString(pt.getUrlDataOfPost(url,params,-1));
                couponsVritula = gson.fromJson(jsonStr, CouponsVritula.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return couponsVritula;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingDialog(R.string.pushmsg_center_load_more_ongoing_text);
        }

        @Override
        protected void onPostExecute(CouponsVritula couponsVritula) {
            // The loading dialog opened in onPreExecute is closed before any result is checked, so
            // it also closes when the task fails.
            dismissLoadingDialog();

            if (couponsVritula == null) {
                showCustomToast("网络连接失败!");
                return;
            } else {
                // Code "0" means the code was redeemed. The list reloads page 1 of the current
                // tab, since onClick reset pageNum; other codes show the server's message.
                if ("0".equals(couponsVritula.code)) {
                    // 刷新以获取优惠券列表
                    refreshData();
                    mCouponAdapter.notifyDataSetChanged();
                    showCustomToast("兑换成功，支付时请对各商家商品分别添加优惠券");
                } else {
                    showCustomToast(couponsVritula.message);
                }
            }

            super.onPostExecute(couponsVritula);
        }
    }
	/**
	 * 转换线程请求数据
	 */
	private class upLoaderAddCouponTask extends AsyncTask<Void, Void, Integer> {

		/**
		 * Returns -1 when no stream arrives or an IOException occurs, -2 when nothing could be
		 * parsed, and 0 when a coupon was parsed. Any other exception also returns 0, with
		 * addCoupon null.
		 */
		@Override
		protected Integer doInBackground(Void... params) {
			String url = "https://wx.example/yjqapp/rest/goodsModuleInfo/checkCouponsForUser"
					+ "?couponsCode="
					+ addCode + "&userId=" + userId;

			ParseTool pt = new ParseTool();
			InputStream in = null;
			int result = -1;
			try {
				in = pt.getUrlDataOfGet(url, false);
				// The request is a GET, with the code and userId joined straight into the query
				// string.
				if (in == null)
					return -1;
				addCoupon = pt.getMyCoupon(in);

				if (addCoupon == null)
					result = -2;
				else
					result = 0;

			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				// After a non-IO exception, result is 0 with addCoupon null, so onPostExecute
				// returns without a toast.
				e.printStackTrace();
				addCoupon = null;
				result = 0;
			}
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingDialog(R.string.pushmsg_center_load_more_ongoing_text);
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			dismissLoadingDialog();
			// Codes containing "@" are treated as gift packs, so the not-found message changes
			// with that. For example, -2 for a code with "@" reports that the gift pack does not
			// exist or is already used.
			switch (result) {
			case -2:
				if (addCode.contains("@"))
					showCustomToast("礼包不存在或者已被使用");
				else
					showCustomToast("优惠券不存在或者已被使用");
				return;
			case -1:
				showCustomToast("网络连接失败!");
				return;
			}
			// A result of 0 with no parsed coupon ends here quietly.
			if (addCoupon == null) {
				return;
			}

            // Only gift-pack codes, those containing "@", get a success toast. For other codes
            // nothing more is shown, and the list is not reloaded by this task.
            if (addCode.contains("@"))
                showCustomToast("礼包兑换成功");
		}
	}

}
