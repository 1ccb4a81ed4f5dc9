/*
 * Shows a property-fee account screen for the signed-in owner: the name and phone from the user
 * content provider, a building address, prepaid and unpaid totals, and a month-by-month bill list.
 * Loading is a chain: initData reads the user row and starts getAddressInfo, whose background
 * thread stores the building list in roads and sends message 1. The handler then picks an
 * authorized building, sets buildingId and calls refreshData. refreshData fetches the totals on a
 * thread, which reports back through message 2, and runs PropertyAccountTask for the bill list.
 * The tab buttons, the address picker and the authentication dialog all lead back into refreshData
 * or PropertyAccountTask with an updated buildingId or tab.
 */
package com.lornetro.owner.ui.property;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welrara.community.OProvider;
import com.welrara.community.R;
import com.lornetro.dialog.HandyTextView;
import com.lornetro.dialog.PopWindowUtilNew;
import com.lornetro.model.PropertyAccount;
import com.lornetro.model.RoadAccess;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.ownercertification.mycertification.activity.MyAuthenticationAddressActivity;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;

import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Listens for bill-row clicks and for clicks on the two tab buttons, the pay button and the
 * address row.
 */
public class PropertyAccountActivity extends BaseActivity implements AdapterView.OnItemClickListener,View.OnClickListener{

	private TextView title = null;
	private ImageView btnRight = null;
	private ArrayList<PropertyAccount> list = null;
	private TextView name = null;
	private TextView phone = null;
	private TextView address = null;
	private TextView advanceCost = null;
	private TextView unpaid = null;
	private Button allAccount = null;
	private Button unpaidAccount = null;
	private ListView accountView = null;
	private BaseAdapter propertyAccountAdapter = null;
	private Button payButton = null;
	private ScrollView scroll = null;
	/**
	 * Filled from the first user row in initData, but shown only once the address list loads with
	 * an authorized building.
	 */
	private String telphone = null;
	private String userName = null;
	/**
	 * Selected building; it is the query parameter of both the summary and the bill-list requests,
	 * and is replaced by the address picker's result.
	 */
	private String buildingId = null;
	private LinearLayout selectAddress = null;
	/**
	 * Written by the address-loading thread, then read by handler message 1 and passed to the
	 * address chooser.
	 */
	private ArrayList<RoadAccess> roads = null;
	
	/**
	 * Created on the main thread with the activity, so handleMessage runs there and may touch
	 * views; what 1 means the address list is ready, what 2 carries a PropertyAccount summary.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			int msgWhat = msg.what;
			switch (msgWhat) {
			case 1:
				if(roads != null && roads.size() > 0){
					boolean auth = false;
					RoadAccess defaultRoad = null;
					// Skips roads that are not authorized; the first authorized default road wins
					// and ends the loop, otherwise the last authorized road is kept. Example: [A
					// unauthorized, B authorized, C authorized], none default, gives C.
					for(RoadAccess road:roads){
						boolean authType = road.isAuthType();
						if(!authType){
							continue;
						}
						auth = true;
						boolean isDefault = road.isDefault();
						if(isDefault){
							defaultRoad = road;
							break;
						}
						defaultRoad = road;
					}
					// No authorized road means no building to query, so the user is asked to
					// authenticate an address (dialog type 1).
					if(!auth){
						dismissLoadingDialog();
						showDialogMsg(1);
						return;
					}
					name.setText(userName);
					phone.setText(telphone);
					String address1 = defaultRoad.getAddress();
					address.setText(address1);
					buildingId = defaultRoad.getBuildingId();
					// buildingId must be set before refreshData, because both requests put it in
					// their URLs.
					refreshData();
					dismissLoadingDialog();
				}else{
					// An empty or missing list gets the add-address prompt (dialog type 2).
					dismissLoadingDialog();
					showDialogMsg(2);
				}
				break;
			case 2:
				// Blank amounts are shown as ¥0 rather than a bare currency sign.
				PropertyAccount entity = (PropertyAccount)msg.obj;
				String alreadyMoney = entity.getAlreadyMoney();
				if(PublicFunction.isStringNullOrEmpty(alreadyMoney)){
					advanceCost.setText("¥0");
				}else{
					advanceCost.setText("¥"+alreadyMoney);
				}
				String unpaidAmount = entity.getUnpaidAmount();
				if(PublicFunction.isStringNullOrEmpty(unpaidAmount)){
					unpaid.setText("¥0");
				}else{
					unpaid.setText("¥"+unpaidAmount);
				}
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.property_account_layout);
		initView();
		initData();
	}
	
	

	private void initView() {
		title = (TextView)findViewById(R.id.tvTitle);
		title.setText(getString(R.string.property_account_title));
		View left = findViewById(R.id.leftLayout);
		left.setVisibility(View.VISIBLE);
		View right = findViewById(R.id.rightLayout);
		right.setVisibility(View.VISIBLE);
		btnRight = (ImageView) findViewById(R.id.imageRight);
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setImageResource(R.drawable.history_detail_btn);
		name = (TextView) findViewById(R.id.name);
		phone = (TextView) findViewById(R.id.phone);
		address = (TextView) findViewById(R.id.address);
		advanceCost = (TextView) findViewById(R.id.advance_cost);
		unpaid = (TextView) findViewById(R.id.not_pay);
		title = (TextView)findViewById(R.id.tvTitle);
		allAccount = (Button)findViewById(R.id.all_account);
		allAccount.setOnClickListener(this);
		// The selected tab is made unclickable; refreshData reads this flag to know which bill
		// type to load, so the all-bills tab starts as the current one.
		allAccount.setClickable(false);
		allAccount.setTextColor(getResources().getColor(com.yyzh.unifypay.R.color.white));
		unpaidAccount = (Button)findViewById(R.id.unpaid_account);
		unpaidAccount.setOnClickListener(this);
		payButton = (Button)findViewById(R.id.pay_button);
		payButton.setOnClickListener(this);
		// The same list object is given to the adapter below, and PropertyAccountTask refills it
		// in place.
		list = new ArrayList<PropertyAccount>();
		scroll = (ScrollView)findViewById(R.id.property_scrollview);
		scroll.smoothScrollTo(0, 0);
		accountView = (ListView)findViewById(R.id.account_view);
		selectAddress = (LinearLayout)findViewById(R.id.address_select);
		selectAddress.setOnClickListener(this);
		propertyAccountAdapter = new PropertyAccountAdapter(PropertyAccountActivity.this, list);
		accountView.setAdapter(propertyAccountAdapter);
		accountView.setOnItemClickListener(this);
	}

	/**
	 * Takes real_name and conPhone from the first user row, if there is one, and then starts the
	 * address load that drives the rest of the screen.
	 */
	private void initData() {
		Cursor userCursor = getContentResolver().query(
				OProvider.USER_URI, null, null, null, null);
		if(userCursor!=null){
			int count = userCursor.getCount();
			if(count > 0){
				userCursor.moveToFirst();
				userName = userCursor.getString(userCursor.getColumnIndex("real_name"));
				telphone = userCursor.getString(userCursor.getColumnIndex("conPhone"));
			}
			userCursor.close();
		}
		getAddressInfo();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	public void onLeftClicked(View view) {
		finish();
	}

	@Override
	protected void onDestroy() {
		//解决界面关闭时没消失的问题
		if(popWindowUtil!=null){
			if(popWindowUtil.isShowing()){
				popWindowUtil.dismiss();
			}
		}
		super.onDestroy();
	}
	/**
	 * Kept in a field so onDestroy can dismiss a dialog that is still showing.
	 */
	private PopWindowUtilNew popWindowUtil;
	/**
	 * Type 1 asks for an authenticated address and type 2 asks for a new one; both variants open
	 * the same address-authentication screen on confirm.
	 */
	private void showDialogMsg(int type) {
			String text = "";
			if(type == 1){
				text = getResources().getString(R.string.set_auth_address);
			}else if(type == 2){
				text = getResources().getString(R.string.set_add_address);
			}
			View view = getLayoutInflater().inflate(
					R.layout.common_dialog_generic, null, false);
			popWindowUtil = new PopWindowUtilNew(this, view,
					false);
			HandyTextView title = (HandyTextView) view
					.findViewById(R.id.dialog_generic_htv_title);
			HandyTextView message = (HandyTextView) view
					.findViewById(R.id.dialog_generic_htv_message);
			Button positiveButton = (Button) view
					.findViewById(R.id.dialog_generic_btn_button2);
			Button negativeButton = (Button) view
					.findViewById(R.id.dialog_generic_btn_button1);
			positiveButton.setVisibility(View.VISIBLE);
			negativeButton.setVisibility(View.VISIBLE);
			title.setText(R.string.tips);
			message.setText(text);
			positiveButton.setText(com.welrara.util.R.string.text_confirm);
			negativeButton
					.setText(R.string.update_err_cancel);

			positiveButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {//跳转到地址认证界面
							Intent intent = new Intent(PropertyAccountActivity.this,MyAuthenticationAddressActivity.class);
							// Request code 4; onActivityResult finishes this screen when that
							// activity returns RESULT_OK.
							startActivityForResult(intent, 4);
							popWindowUtil.dismiss();
						}
					});
			negativeButton.setOnClickListener(new View.OnClickListener() {// 取消
						@Override
						public void onClick(View v) {
							// Cancelling closes the whole screen, since without an authorized
							// address there is no building to show.
							finish();
							popWindowUtil.dismiss();
						}
					});
	}
	
	/**
	 * Fetches the building list for the stored userId on a plain thread. On success the list goes
	 * into roads and message 1 is sent; on any exception the dialog and toast are posted to the
	 * main thread through handler.post, because views must not be touched from the worker.
	 */
	private void getAddressInfo(){
		showLoadingDialog(R.string.pushmsg_center_load_more_ongoing_text);
		Thread thread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				ParseTool parseTool = new ParseTool();
				try {
					String buildUrl = "https://service.example/app/rest/crmServiceInfo/getBuildLocation";
					String userId = PublicFunction.getPrefString("userId","");
					buildUrl += "?userId="+userId;
					InputStream is = parseTool.getUrlDataOfGet(buildUrl,false);
					List<RoadAccess> roadAccessList;
					try {
						roadAccessList = parseTool.getBuildingList(is);
					} finally {
						if(is!=null){
							is.close();
						}
					}
					// The cast needs getBuildingList to return an ArrayList; the list is also put
					// into an Intent later, which ArrayList's Serializable support allows.
					roads = (ArrayList<RoadAccess>) roadAccessList;
					handler.sendEmptyMessage(1);
				} catch (Exception e) {
					Log.i("download building list url exception:" + e.getMessage());
					e.printStackTrace();
					handler.post(new Runnable() {
						@Override
						public void run() {
							dismissLoadingDialog();
							showCustomToast(getString(R.string.select_fail));
						}
					});
				} 
			}
		});
		
		thread.start();
	}

	/**
	 * Resets both totals to ¥0, then loads the summary on a thread and the bill list through
	 * PropertyAccountTask in parallel. The loading dialog shown here is dismissed by the task's
	 * onPostExecute.
	 */
	private void refreshData() {
		showLoadingDialog(R.string.pushmsg_center_load_more_ongoing_text);
		advanceCost.setText("¥0");
		unpaid.setText("¥0");
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				ParseTool parseTool = new ParseTool();
				try {
					String payMentUrl = "https://service.example/app/rest/chargeRecordInfo/paymentList";
					payMentUrl += "?buildingId="+buildingId;
					Log.i("download payment list url:"+payMentUrl);
					InputStream is = parseTool.getUrlDataOfGet(payMentUrl,false);
					PropertyAccount p;
					try {
						p = parseTool.getPropertyAccountFromServer(is);
					} finally {
						if(is!=null){
							is.close();
						}
					}
					// If the summary does not parse, no message is sent and the amount fields keep
					// the ¥0 set above.
					if(p != null){
						Message msg = new Message();
						msg.obj = p;
						msg.what = 2;
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					// Summary failures are only printed, so the totals stay at ¥0 with no message
					// to the user.
					e.printStackTrace();
				} 
			}
		});
		thread.start();
		// Loads the bill list for the highlighted tab ("1" for all, "0" for unpaid) alongside the
		// summary.
		new PropertyAccountTask().execute(allAccount.isClickable() ? "0" : "1");
	}
	
	@Override
	public void onBackPressed() {
		dismissLoadingDialog();
		super.onBackPressed();
	}

	/**
	 * Opens the detail screen for one bill, identified by the current building and that row's
	 * month string.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		PropertyAccount p = list.get(position);
		Intent intent = new Intent();
		intent.setClass(PropertyAccountActivity.this, PropertyAccountDetailActivity.class);
		intent.putExtra("buildingid", buildingId);
		intent.putExtra("date", p.getPropertyDate());
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		// Each tab branch restyles both buttons, makes the chosen one unclickable so another tap
		// does nothing, and reloads the list with "1" for all bills or "0" for unpaid ones.
		if(allAccount == v){
			allAccount.setBackgroundResource(R.drawable.all_account_click);
			unpaidAccount.setBackgroundResource(R.drawable.not_pay_bill);
			allAccount.setTextColor(getResources().getColor(com.yyzh.unifypay.R.color.white));
			unpaidAccount.setTextColor(getResources().getColor(com.yyzh.unifypay.R.color.black));
			allAccount.setClickable(false);
			unpaidAccount.setClickable(true);
			PropertyAccountTask task = new PropertyAccountTask();
			task.execute("1");
		}else if(unpaidAccount == v){
			unpaidAccount.setBackgroundResource(R.drawable.not_pay_bill_click);
			allAccount.setBackgroundResource(R.drawable.all_account_icon);
			unpaidAccount.setTextColor(getResources().getColor(com.yyzh.unifypay.R.color.white));
			allAccount.setTextColor(getResources().getColor(com.yyzh.unifypay.R.color.black));
			unpaidAccount.setClickable(false);
			allAccount.setClickable(true);
			PropertyAccountTask task = new PropertyAccountTask();
			task.execute("0");
		}else if(selectAddress == v){
							Intent intent = new Intent();
							// The chooser gets the loaded roads and the current building; its pick
							// returns under request code 3.
							intent.putExtra("roadlist", roads);
							intent.putExtra("buildid",buildingId);
							intent.setClass(PropertyAccountActivity.this, PropertyAddressChooseActivity.class);
							startActivityForResult(intent, 3);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (RESULT_OK == resultCode) {
			if (1 == requestCode ||
					2 == requestCode) {
				finish();
			} else if (3 == requestCode) {
				//设置地址（地址列表+添加地址）
				if (data != null) {
					RoadAccess roadAccess = (RoadAccess) data
							.getSerializableExtra("roadobj");
					if(roadAccess.isAuthType()){
						buildingId = roadAccess.getBuildingId();
						address.setText(roadAccess.getAddress());
						refreshData();
					}else{
						showDialogMsg(1);
					}
				}
			} else if (4 == requestCode) {
				finish();
			}
			
		}
	}
	
	/**
	 * Holds one row's views, stored as the row's tag so recycled rows skip findViewById.
	 */
	private static class ViewHolder{
		public TextView propertyDate;
		public TextView currentCost;
		public TextView unpaidAmount;
		public TextView unpaidFlag;
		public RelativeLayout top;
		public RelativeLayout bottom;
		public TextView billStatue;
	}

	/**
	 * Renders the activity's list, whose reference it receives at construction, so refilling that
	 * list in place followed by notifyDataSetChanged updates the rows.
	 */
	private class PropertyAccountAdapter extends BaseAdapter{
		
		private Context mContext;
		private List<PropertyAccount> list;
		
		public PropertyAccountAdapter(Context mContext,List<PropertyAccount> list){
			this.mContext = mContext;
			this.list = list;
		}
		
		@Override
		public int getCount() {
			// Both branches give list.size().
			return list.size() == 0 ? 0 :list.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the bill; onItemClick reads the bill from list directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			ViewHolder holder = null;
			if(convertView == null){
				holder = new ViewHolder();
				view = LayoutInflater.from(mContext).inflate(R.layout.property_account_listview_item, null);
				holder.propertyDate = (TextView)view.findViewById(R.id.property_date);
				holder.currentCost = (TextView)view.findViewById(R.id.current_cost);
				holder.unpaidAmount = (TextView)view.findViewById(R.id.unpaid_money);
				holder.unpaidFlag = (TextView)view.findViewById(R.id.not_pay_flag);
				holder.top = (RelativeLayout)view.findViewById(R.id.line_top);
				holder.bottom = (RelativeLayout)view.findViewById(R.id.line_bottom);
				holder.billStatue = (TextView)view.findViewById(R.id.bill_statue);
				view.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
				view = convertView;
			}
			
			PropertyAccount p = list.get(position);
			// Connector lines: the first row hides the top one, the last row hides the bottom one,
			// and a single row hides both. With three rows, row 0 shows bottom only, row 1 shows
			// both, and row 2 shows top only.
			if(list.size() == 1){
				holder.top.setVisibility(View.GONE);
				holder.bottom.setVisibility(View.GONE);
			}else if(position == 0){
				holder.top.setVisibility(View.GONE);
				holder.bottom.setVisibility(View.VISIBLE);
			}else if(position == list.size()-1){
				holder.top.setVisibility(View.VISIBLE);
				holder.bottom.setVisibility(View.GONE);
			}else if(position > 0 && position < list.size() - 1){
				holder.top.setVisibility(View.VISIBLE);
				holder.bottom.setVisibility(View.VISIBLE);
			}
			ColorStateList stateList = ColorStateList.valueOf(getResources().getColor(R.color.buying_first_title_color));
			// The span covers characters 0 to 2, the two-digit month of an MM/yyyy value,
			// colouring it differently from the year; the date string must therefore have at least
			// two characters.
			SpannableStringBuilder captionBuilder = new SpannableStringBuilder(p.getPropertyDate());  
			TextAppearanceSpan titleSpan = new TextAppearanceSpan(null, Typeface.NORMAL, -1, stateList, null);  
			captionBuilder.setSpan(titleSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);  
			holder.propertyDate.setText(captionBuilder); 
			holder.currentCost.setText("¥"+p.getReceivable());
			// billType "0" marks an unpaid bill and shows the flag, and any other non-empty value
			// reads as paid. An empty type leaves the label and flag as the recycled row had them.
			String billType = p.getBillType();
			if(!PublicFunction.isStringNullOrEmpty(billType)){
				if("0".equals(billType)){
					holder.billStatue.setText(getResources().getString(R.string.unpaid_money_text));
					holder.unpaidFlag.setVisibility(View.VISIBLE);
				}else{
					holder.billStatue.setText(getResources().getString(R.string.paid_money_text));
					holder.unpaidFlag.setVisibility(View.INVISIBLE);
				}
			}
			// The unpaid field shows the same receivable amount as the cost field.
			holder.unpaidAmount.setText("¥"+p.getReceivable());
			return view;
		}
	}
	
	/**
	 * Loads the bill list for one bill type ("1" all, "0" unpaid). doInBackground returns 0 on an
	 * exception, 1 when bills came back and 2 when the list is empty or null.
	 */
	private class PropertyAccountTask extends AsyncTask<String, Void, Integer>{
		
		public ArrayList<PropertyAccount> propertyList;
		@Override
		protected void onPreExecute() {
			showLoadingDialog(getResources().getString(R.string.service_type_request));
		}

		@Override
		protected Integer doInBackground(String... params) {
			int result = 0;
			ParseTool parserTool = new ParseTool();
			try{
				// A missing buildingId becomes "" so the URL does not carry the text "null"; this
				// also overwrites the activity field.
				buildingId = PublicFunction.isStringNullOrEmpty(buildingId) ? "" : buildingId;
				String billCataUrl = "https://service.example/app/rest/chargeRecordInfo/billCateLogList";
				billCataUrl += "?buildingId="+buildingId+"&billType="+params[0];
				Log.i("download bill cate list url:"+billCataUrl);
				InputStream is = parserTool.getUrlDataOfGet(billCataUrl,false);
				propertyList = parserTool.getBillCateListFromServer(is);
				if(propertyList!=null&&propertyList.size()>0){
					result = 1;
				}else{
					result = 2;
				}
			}catch(Exception e){
				Log.i("download bill cate list exception",e.getMessage());
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Closes the loading dialog shared with refreshData and the address load.
			if(isLoadingDialogShow()){
				dismissLoadingDialog();
			}
			if(result == 1){
				if(list == null){
					list = new ArrayList<PropertyAccount>();
				}else{
					// Cleared in place rather than replaced, so the adapter keeps pointing at the
					// list it renders.
					list.removeAll(list);
				}
				list.addAll(propertyList);
				// Sorts newest month first before the rows are redrawn.
				Collections.sort(list, propertyCompartor);
				propertyAccountAdapter.notifyDataSetChanged();
			}else if(result == 2){
				if(list!=null){
					list.removeAll(list);
					propertyAccountAdapter.notifyDataSetChanged();
				}
				// An empty result also clears old rows, so switching to a tab with no bills leaves
				// no bills from the previous tab on screen.
				showCustomToast(getString(R.string.no_data));
			}else{
				showCustomToast(getString(R.string.select_fail));
			}
		}
	}
	
	/**
	 * Orders bills by parsing each propertyDate as MM/yyyy; used only to sort the bill list.
	 */
	Comparator<PropertyAccount> propertyCompartor = new Comparator<PropertyAccount>() {
		@Override
		public int compare(PropertyAccount one, PropertyAccount anotherOne) {
			Date date1 = null;
			Date date2 = null;
			try {
				date1 = new SimpleDateFormat("MM/yyyy").parse(one.getPropertyDate());
				date2 = new SimpleDateFormat("MM/yyyy").parse(anotherOne.getPropertyDate());
			} catch (ParseException e) {
				e.printStackTrace();
			}  
			// Later months sort first, so the newest bill is at the top. Equal months return 0.
			return date2.compareTo(date1);
		}
	};
}
