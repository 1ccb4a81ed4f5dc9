/*
 * Loads one service order by the id passed in the intent and shows its state, code, prices, owner
 * details, service, time, remarks and attached photos. onCreate binds the views, shows a loading
 * dialog and starts LoadThread, which requests and parses the order off the main thread, stores it
 * in mOrder and posts a result code to mHandler. The handler runs on the main thread, closes the
 * dialog and either fills the views through initOrder or shows a toast for the failure kind.
 * Tapping the photo area opens ImageBrowserActivity with the photo list that initOrder built from
 * the order's comma-separated file path.
 */
package com.talvifen.owner.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.Goods;
import com.lornetro.model.OFile;
import com.lornetro.model.ServiceOrder;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;
import com.lornetro.owner.ui.me.ImageBrowserActivity;
import java.security.GeneralSecurityException;

public class ServiceOrderDetailActivity extends BaseActivity implements View.OnClickListener{
	private TextView mTvTitle, mTvState, mTvCode, mTvTotalPrice, mTvServicePrice, mTvElsePrice,
					 mTvNumber, mTvOwnerName, mTvOwnerPhone, mTvOwnerAddr, mTvName2, mTvTime, mTvRemarks;
	private TextView mTvPicture;
	private ListView mListView;
	private LinearLayout mPhotoLayout, mPriceLayout;
	private BaseAdapter mAdapter;
	/**
	 * mGoods is handed to GoodsAdapter in init; the adapter treats a null list as zero rows.
	 */
	private List<Goods> mGoodsTemp, mGoods;
	/**
	 * Starts as an empty ServiceOrder from init and is replaced by LoadThread with the parsed
	 * order before LOAD_SUCCESS is posted.
	 */
	private ServiceOrder mOrder;
	private String mOrderId;
	private static final int LOAD_SUCCESS = 0x102;
	private static final int LOAD_FAIL = 0x103;
	private static final int NOT_CONNECT_TO_SERVER = 0x104;
    /**
     * Set on the worker thread just before the request so the elapsed time can be logged.
     */
    private long mRequestTime;
    /**
     * One OFile per comma-separated entry of the order's file path, built in initOrder and passed
     * to the image browser.
     */
    private List<OFile> mPhotoUrls;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_order_detail);
		// The order id comes from the "extra_prefix" extra and is appended to the request URL as
		// is.
		mOrderId = getIntent().getStringExtra("extra_prefix");
		init();
		// The dialog is shown before the thread starts, so the handler finds it showing when any
		// result arrives.
		showLoadingDialog(getString(R.string.loading));
		new Thread(new LoadThread()).start();
	}
	
	private void init() {
		mPhotoUrls = new ArrayList<>();
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText(getString(R.string.order_detail));
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		
		mOrder = new ServiceOrder();
		mTvState = (TextView) findViewById(R.id.state);
		mTvCode = (TextView) findViewById(R.id.code);
		mTvTotalPrice = (TextView) findViewById(R.id.totalPrice);
		mTvServicePrice = (TextView) findViewById(R.id.servicePrice);
		mTvElsePrice = (TextView) findViewById(R.id.elsePrice);
		mTvNumber = (TextView) findViewById(R.id.number);
		mTvOwnerName = (TextView) findViewById(R.id.ownerName);
		mTvOwnerPhone = (TextView) findViewById(R.id.phone);
		mTvOwnerAddr = (TextView) findViewById(R.id.address);
		mTvName2 = (TextView) findViewById(R.id.type2);
		mTvTime = (TextView) findViewById(R.id.time);
		mTvRemarks = (TextView) findViewById(R.id.remarks);
		mPhotoLayout = (LinearLayout) findViewById(R.id.photoLayout);
		mPhotoLayout.setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.goodsListView);
		// The adapter keeps the list reference that mGoods holds at this moment.
		mListView.setAdapter(mAdapter = new GoodsAdapter(mGoods, this));
	}
	
	private void initOrder() {
		// The photo area is hidden when there is no order or its file path is null or empty, so it
		// cannot be tapped with an empty list.
		if(mOrder == null || PublicFunction.isStringNullOrEmpty(mOrder.getFilePath())){
			mPhotoLayout.setVisibility(View.GONE);
		}
		
		if(mOrder != null && !PublicFunction.isStringNullOrEmpty(mOrder.getFilePath())){
			// Example: "a.jpg,b.jpg" gives two OFile entries of type 2; String.split drops
			// trailing empty strings, so "a.jpg," gives one.
			String []paths = mOrder.getFilePath().split(",");
			for (int i = 0; i < paths.length; i++) {
				String path = paths[i];
				OFile ofile = new OFile();
				ofile.setType(2);
				ofile.setFilePath(path);
				// The list is only appended to here, never cleared.
				mPhotoUrls.add(ofile);
			}
		}
		
		if (mOrder != null) {
			mTvState.setText(mOrder.getStateText());
			mTvCode.setText(mOrder.getCode());
			// Only the total shows the order's price; the service and other price lines are fixed
			// at ￥0.
			mTvTotalPrice.setText("￥" + mOrder.getPrice());
			mTvServicePrice.setText("￥0");
			mTvElsePrice.setText("￥0");
			mTvOwnerName.setText(mOrder.getOwnerName());
			mTvOwnerPhone.setText(mOrder.getOwnerPhone());
			mTvOwnerAddr.setText(mOrder.getOwnerAddr());
			mTvName2.setText(mOrder.getServiceName());
			mTvTime.setText(mOrder.getAppointDate());
			mTvRemarks.setText(mOrder.getRemarks());
		}
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	public void onLeftClicked(View view){
		finish();
	}
	
	class GoodsAdapter extends BaseAdapter {
		private List<Goods> mData;
		private Context mContext;

		public GoodsAdapter(List<Goods> data, Context context) {
			super();
			mData = data;
			mContext = context;
		}

		@Override
		public int getCount() {
			// A null list yields zero rows, so the ListView shows nothing instead of failing.
			return mData == null ? 0 : mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh holder is made on every call but replaced by the stored one when a recycled
			// view is passed in.
			ViewHolder holder = new ViewHolder();
			Log.i("position:" + position);
			if (convertView == null) {
				// Inflating without a parent; the holder is attached as the view's tag so recycled
				// rows skip the findViewById lookups.
				convertView = LayoutInflater.from(mContext).inflate(R.layout.order_goods_list_item, null);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.imageView = (ImageView) convertView.findViewById(R.id.item_image);
				holder.number = (TextView) convertView.findViewById(R.id.number);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Goods goods = mData.get(position);
			return convertView;
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}

		private class ViewHolder {
			private TextView name;
			private ImageView imageView;
			private TextView number;
		}

	}

	@Override
	public void onClick(View v) {
		// Only the photo area is handled; other clicks fall through.
		if(v == mPhotoLayout){
			Intent intent = new Intent(ServiceOrderDetailActivity.this, ImageBrowserActivity.class);
			intent.putExtra("mCanDelete", false);
			// The cast works because init created mPhotoUrls as an ArrayList, which is
			// Serializable.
			intent.putExtra("photos", (Serializable) mPhotoUrls);
			startActivityForResult(intent, 0);
		}
		
	}
	
	private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // The dialog is closed first for every result code, so it never stays up after a load
            // ends.
            if (isLoadingDialogShow()) {
                dismissLoadingDialog();
            }

            // LOAD_SUCCESS fills the views; the two failure codes show different toasts, with
            // connection errors separated from other failures.
            switch (msg.what) {
                case LOAD_SUCCESS:
                    initOrder();
                    break;
                case LOAD_FAIL:
                    showCustomToast(getString(R.string.request_fail));
                    break;
                case NOT_CONNECT_TO_SERVER:
                    showCustomToast(getString(R.string.not_connect_to_server));
                    break;
            }
        }
    };
	
	private class LoadThread implements Runnable{

		@Override
		public void run() {
			ParseTool parseTool = new ParseTool();
			try {
				// The order id is concatenated into the query string without encoding.
				String url = "http://api.community.example/app/rest/crmServiceInfo/crmOrderDetail?orderId=" + mOrderId;
				Log.e("load order detail url:" ,url);
				mRequestTime = System.currentTimeMillis();
                InputStream inputStream = parseTool.getUrlDataOfGet(url, false);
                // Integer division of milliseconds by 1000, so a 2500 ms response logs "2s".
                Log.i("response time:" + ((System.currentTimeMillis() - mRequestTime) / 1000) + "s");
                // A null stream is treated as a failed request and nothing is parsed.
                if (inputStream == null) {
                    mHandler.sendEmptyMessage(LOAD_FAIL);
                }else{
                	// mOrder is replaced before LOAD_SUCCESS is sent, so initOrder reads the new
                	// order on the main thread.
                	mOrder = parseTool.getOrderDetail(inputStream);
                	mHandler.sendEmptyMessage(LOAD_SUCCESS);
                }
			} catch (IOException e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(NOT_CONNECT_TO_SERVER);
			} catch (URISyntaxException e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(LOAD_FAIL);
			} catch (XmlPullParserException e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(LOAD_FAIL);
			} catch (GeneralSecurityException e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(LOAD_FAIL);
			}
		}
		
	}
	
}
