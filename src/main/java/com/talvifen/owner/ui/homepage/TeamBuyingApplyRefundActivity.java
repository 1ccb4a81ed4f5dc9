/*
 * An Android screen for requesting a refund on a group-buy order. onCreate registers a broadcast
 * receiver and starts BackReason, which downloads refund reasons. init then reads the order from
 * the Intent extras, lists the tickets and shows the total. Tapping a reason marks its row. When
 * that row is redrawn, the adapter copies the reason id into the activity field id. The submit
 * button posts the request on a worker thread, and mHandler turns the numeric result into
 * navigation or an error toast. The reason list and mMap share list positions as their common
 * index.
 */
package com.talvifen.owner.ui.homepage;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.R;
import com.talvifen.model.AfterSalesReason;
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.owner.ui.me.UnSortBroadcastReceiver;
import com.talvifen.util.ParseTool;
import com.talvifen.util.PublicFunction;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 团购申请退款
 *
 */
public class TeamBuyingApplyRefundActivity extends BaseActivity implements
		View.OnClickListener {

	private Button mBtnApply;
	private ListView listview;
	/**
	 * Holds reason names in server order, so position i here matches key "i" in mMap.
	 */
	private List<String> mData;
	private BaseAdapter adapter ;
	private Context mContext = this;
	private List<AfterSalesReason> mDataTemps;
	/**
	 * Maps a list position as a string ("0", "1", …) to that reason's id, filled in
	 * BackReason.onPostExecute.
	 */
	private Map<String, String> mMap ;
	/**
	 * The chosen reason id stays null until the adapter draws the selected row, and onClick
	 * refuses to submit while it is null.
	 */
	private String id;
	private LinearLayout mTicketsContainer;
	private TextView tvGoodsName,tvYouhui,tvSum;
	/**
	 * BackTickets is the comma-separated ticket-number string taken from the "ChoosenTickets"
	 * extra.
	 */
	private String BackTickets,goodsName,price,backAccount,sellerId,ChoosenTicketsId;
	private String[] tickets;
	private String orderId,goodsId,couponsMoney,payMoney;
	private RelativeLayout youhuiLayout;
	/**
	 * Registered in onCreate and unregistered in onDestroy, so each create is matched by one
	 * unregister.
	 */
	private UnSortBroadcastReceiver receiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teambuyingapplyrefund);
		mData = new ArrayList<String>();
		mMap = new HashMap<String, String>();
		IntentFilter filter = new IntentFilter(
				"teamtickets");
		receiver = new UnSortBroadcastReceiver();
		registerReceiver(receiver, filter);
		// BackReason.onPostExecute runs on the main thread only after onCreate returns, so init
		// has already set listview and the other views it uses.
		initData();
		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	private void initData() {
		BackReason task = new BackReason();
		task.execute();
	}

	@SuppressWarnings("deprecation")
	private void init() {
		Intent intent = getIntent();
		orderId = intent.getStringExtra("orderId");
		goodsId = intent.getStringExtra("goodsId");
		goodsName = intent.getStringExtra("goodsName");
		price = intent.getStringExtra("price");
		backAccount = intent.getStringExtra("backAccount");
		couponsMoney = intent.getStringExtra("couponsMoney");
		payMoney = intent.getStringExtra("payMoney");
		sellerId = intent.getStringExtra("sellerId");
		BackTickets = intent.getStringExtra("ChoosenTickets");
		ChoosenTicketsId = intent.getStringExtra("ChoosenTicketsId");
		TextView btnTitle = (TextView) findViewById(R.id.tvTitle);
		btnTitle.setText(R.string.teambuyingapplyrefund);
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		tvGoodsName=(TextView) findViewById(R.id.buying_goodsname);
		tvGoodsName.setText(goodsName);
		mTicketsContainer=(LinearLayout) findViewById(R.id.ticketsNo);
		// Each comma-separated number becomes one row, e.g. "A1,B2" gives rows labelled 团购券1 and
		// 团购券2, and the count also drives the total and returnGoodsNum.
		tickets = BackTickets.split(",");
		for (int i = 0; i < tickets.length; i++) {
			LinearLayout item = (LinearLayout) LayoutInflater.from(mContext)
					.inflate(R.layout.teambuying_tickets_item_no, null);
			TextView id = (TextView) item.findViewById(R.id.ticketsId);
			TextView number = (TextView) item.findViewById(R.id.ticketsNo);
			number.setText(tickets[i]);
			id.setText("团购券" + (i + 1));
			mTicketsContainer.addView(item);
		}
		tvSum=(TextView) findViewById(R.id.sum);
		// The total is unit price times ticket count in BigDecimal, keeping the price's scale,
		// e.g. "12.50" with 3 tickets shows "37.50". price must be a numeric string or this line
		// throws.
		tvSum.setText(new BigDecimal(price).multiply(BigDecimal.valueOf(tickets.length)).toPlainString());
		youhuiLayout=(RelativeLayout) findViewById(R.id.buying_youhui_layout);
		// The coupon row is hidden when couponsMoney is null, empty or exactly "0.0".
		if (couponsMoney==null||couponsMoney.equals("")||couponsMoney.equals("0.0")) {
			youhuiLayout.setVisibility(View.GONE);
		}else {
			youhuiLayout.setVisibility(View.VISIBLE);
		}
	tvYouhui=(TextView) findViewById(R.id.buying_youhui_tv2);
		tvYouhui.setText(couponsMoney+"元现金券");
		
		mBtnApply = (Button) findViewById(R.id.btn_submit);
		mBtnApply.setOnClickListener(this);
		
		listview = (ListView)findViewById(R.id.refund_container);
		 AdapterView.OnItemClickListener mListOnItemClick = new AdapterView.OnItemClickListener() {  
		         
            @Override  
            public void onItemClick(AdapterView<?> arg0, View arg1,  
                    int arg2, long arg3) {  
            	((ReasonAdapter) adapter).setSelectItem(arg2); 
				adapter.notifyDataSetInvalidated();  
            }  
	    };
	    
	    listview.setOnItemClickListener(mListOnItemClick); 
	}

	public void onLeftClicked(View view) {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		//提交data事件
		case R.id.btn_submit:
				// A null id means no reason row has been drawn as selected yet.
				if (id == null) {
					Toast.makeText(this, "您尚未选择退款原因，请选择后提交",
							Toast.LENGTH_SHORT).show();
				} else {
					showLoadingDialog(getString(R.string.submit_data_text));
					submitBackMoneyThread task = new submitBackMoneyThread();					
					task.start();
				}
			break;
		}

	}

	/**
	 * Does the network call off the main thread and hands the outcome to mHandler as the message's
	 * what value, since it must not touch the views itself.
	 */
	class submitBackMoneyThread extends Thread {

		@Override
		public void run() {

			ParseTool parseTool = new ParseTool();
			String urlString = "https://community.example/app/rest/goodsModuleInfo/saveTbgAfterSale";
			Map<String, String> param = new HashMap<String, String>(); // 存放键值对参数
			Intent intent = getIntent();
			intent.getStringExtra("goodsName");
			intent.getStringExtra("price");
			intent.getStringExtra("backAccount");
			param.put("orderId", orderId);
			param.put("goodsId", goodsId);
			param.put("afterSalesType", "2");
			param.put("afterSalesReason", id);
			// The count of ticket numbers split from BackTickets, sent as a string, e.g. 3 tickets
			// sends "3".
			param.put("returnGoodsNum", tickets.length + "");
			// Sends the total exactly as displayed, the value computed in init.
			param.put("refundAmount", tvSum.getText().toString());
			param.put("details", null);
			String userId = PublicFunction.getPrefString("userId", "");
			param.put("userid", userId);
			// A fresh random UUID is made on every run, so each tap on submit sends a new
			// recordId.
			String recordId = PublicFunction.getRandomUUID();
			param.put("recordId", recordId);
			param.put("sellerId", sellerId);
			param.put("allTicketsId", ChoosenTicketsId);
			InputStream is;
			try {
				is = parseTool.getUrlDataOfPost(urlString, param,-1);
				// The parsed result code becomes msg.what, and mHandler treats only 1 as success.
				int result = parseTool.getResult(is);
				Log.e("Result", result + "");
				Message msg = new Message();
				msg.what = result;
				mHandler.sendMessage(msg);

			} catch (ClientProtocolException e) {
				e.printStackTrace();
				// Every caught exception is reported as code 0, which the handler shows as a
				// failure toast reading "申请失败0".
				mHandler.sendEmptyMessage(0);
			} catch (IOException e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(0);
			} catch (URISyntaxException e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(0);
			} catch (XmlPullParserException e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(0);
			}
		}
	}

	/**
	 * Built as a field while the activity is constructed on the main thread, so handleMessage runs
	 * there and may dismiss dialogs and start activities.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// On success, the order and goods ids go to applicatBackfoundActivity. Any other code
			// is shown in the toast, and the dialog is dismissed on both paths.
			if (msg.what == 1) {
				dismissLoadingDialog();
				Intent intent = new Intent();
				intent.putExtra("orderId", orderId);
				intent.putExtra("goodsId", goodsId);
				intent.setClass(mContext, applicatBackfoundActivity.class);
				startActivity(intent);
			} else {
				dismissLoadingDialog();
				Toast.makeText(mContext, "申请失败" + msg.what, Toast.LENGTH_SHORT).show();
			}
		}

	};

		/**
		 * Loads the refund reasons in the background. The loading dialog is shown in onPreExecute,
		 * and onPostExecute fills the list on the main thread.
		 */
		private class BackReason extends AsyncTask<Void, Void, List<AfterSalesReason>> {

		@Override
		protected List<AfterSalesReason> doInBackground(Void... params) {
			ParseTool parseTool = new ParseTool();
			String urlString = "http://community.example/app/rest/goodsModuleInfo/downloadRefundReason";
			try {
				InputStream inputStream = parseTool.getUrlDataOfGet(urlString,
						false);
				// If an exception is thrown, mDataTemps keeps its earlier value, null on first
				// load, and onPostExecute then builds no list.
				mDataTemps = parseTool.getTeamBuyingBackReason(inputStream);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (URISyntaxException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}
			return mDataTemps;
		}

		@Override
		protected void onPreExecute() {
			showLoadingDialog(getString(R.string.loading));
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(List<AfterSalesReason> result) {
			super.onPostExecute(result);
			if (mDataTemps != null) {
				for (int i = 0; i < mDataTemps.size(); i++) {

					String str = mDataTemps.get(i).getAfterSalesReasonName();
					String ids = mDataTemps.get(i).getAfterSalesReasonId();
					Log.i("数据", "str:" + str);
					// The key is the loop index as a string so that getView can look up the id by
					// its row position.
					mMap.put(i + "", ids);
					mData.add(str);
					Log.i("数据", "mData:" + mData);
				}
				Log.i("数据", "mData:" + mData);
				adapter = new ReasonAdapter(TeamBuyingApplyRefundActivity.this,mData);
				Log.i("数据", "mData:" + mData);

				listview.setAdapter(adapter);
				// Single-choice mode matches the adapter, which tracks one selectItem.
				listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				adapter.notifyDataSetChanged();
			}
			// The dialog is closed whether or not the reasons loaded.
			if(isLoadingDialogShow()){
				dismissLoadingDialog();
			}
			
			// 按条目高度之和设置列表高度
			listview = (ListView)findViewById(R.id.refund_container);
			// The list height is set to the sum of the row heights plus the dividers between rows,
			// e.g. 3 rows of 48px with a 1px divider gives 48*3 + 1*2 = 146. This lets every
			// reason show at full height.
			ListAdapter listAdapter = listview.getAdapter();
			if (listAdapter != null) {  
				int totalHeight = 0;  
				for (int i = 0; i < listAdapter.getCount(); i++) {  
					View listItem = listAdapter.getView(i, null, listview);  
					// measure(0, 0) passes UNSPECIFIED for both dimensions, so each row reports
					// its natural height.
					listItem.measure(0, 0);
					totalHeight += listItem.getMeasuredHeight();  
				}
				
				ViewGroup.LayoutParams params = listview.getLayoutParams();  
				params.height = totalHeight+ (listview.getDividerHeight() * (listAdapter.getCount() - 1));  
				listview.setLayoutParams(params);
			} 
		}
	}
		
	/**
	 * Renders the reason names with a check image on the one selected row. Drawing that row also
	 * records its reason id in the activity's id field.
	 */
	private class ReasonAdapter extends BaseAdapter{
		
		private Context context;
		private List<String> datas;
		/**
		 * A value of -1 means no row is selected, so no row shows the check and id stays unset.
		 */
		private int selectItem = -1;
		
		public ReasonAdapter(Context context, List<String> datas) {
			this.context = context;
			this.datas = datas;
		}

		@Override
		public int getCount() {
			return datas == null ? 0 : datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas == null ? null : datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ViewHolder holder = null;
			String data = datas.get(position);
			// The row is inflated only when there is no recycled view. Otherwise the ViewHolder
			// stored in the tag is reused to skip the findViewById calls.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.buying_listview_item, null);
				holder.tvName = (TextView)convertView.findViewById(R.id.tv_device_name);
				holder.image=(ImageView) convertView.findViewById(R.id.rb_light);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			holder.tvName.setText(data);
			
			// This branch is where the selection takes effect: it sets the check drawable and
			// copies mMap's id for this position into id, which onClick later sends as
			// afterSalesReason.
			if(position == selectItem){
				holder.image.setBackgroundDrawable(getResources().getDrawable(R.drawable.arrow_select_gou));
				String key = "" + position;
				id = mMap.get(key);
				convertView.setBackgroundColor(0);
			}else{
				convertView.setBackgroundColor(0);
				holder.image.setBackgroundDrawable(getResources().getDrawable(R.drawable.selecte_white));
			}
			
			return convertView;
		}
		
		public void setSelectItem(int selectItem) {
			this.selectItem = selectItem;
		}
		
		/**
		 * Caches a row's child views and is stored as the row view's tag.
		 */
		private class ViewHolder{
			TextView tvName;
			RadioButton rbtn;
			ImageView image;
		}
	}

}
