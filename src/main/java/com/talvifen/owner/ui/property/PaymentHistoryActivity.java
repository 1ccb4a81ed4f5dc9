/*
 * Shows payment records for the building and phone passed as the "buildid" and "phone" extras.
 * onCreate reads the extras, init binds an empty list to HistoryAdapter, and refreshData starts
 * one LoadPayHistoryTask, so records load once per creation rather than on each resume. The task
 * fetches and parses the records off the main thread. onPostExecute then replaces the list
 * contents, sorts them with propertyCompartor and notifies the adapter. Each row shows pay style,
 * amount, date and a settlement status whose code picks its text and colour.
 */
package com.talvifen.owner.ui.property;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.PropertyAccount;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;
import java.security.GeneralSecurityException;

public class PaymentHistoryActivity extends BaseActivity implements AdapterView.OnItemClickListener{

	private TextView title;
	private BaseAdapter historyAdapter;
	private ListView listView;
	private List<PropertyAccount> list;
	private String telphone = null;
	private String buildingId = null;
	
	// Sorts records newest first
	Comparator<PropertyAccount> propertyCompartor = new Comparator<PropertyAccount>(){

		@Override
		public int compare(PropertyAccount p1, PropertyAccount p2) {
			
			Date d1 = null;
			Date d2 = null;
			try {
				d1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(p1.getPropertyDate());
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			try {
				d2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(p2.getPropertyDate());
				
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			
			if (d1 == null || d2 == null) {
				return (d1 == null) ? ((d2 == null) ? 0 : 1) : -1;
			}
			// If p1's time is earlier than p2's, this returns 1 and p1 sorts after p2, so the
			// later record comes first. Equal times return 0.
			int k = d1.before(d2)? 1 : (d2.before(d1) ? -1 : 0);
			return k;
		}
		
	};

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_history_layout);
        Intent intent = this.getIntent();
        telphone =intent.getStringExtra("phone");
        buildingId = intent.getStringExtra("buildid");
		
		init();
		// The only load call, so returning to this screen does not reload the records.
		refreshData();

	}
	
	private void init() {
		
		title = ((TextView) findViewById(R.id.tvTitle));
		if (title != null) {
			title.setText(getString(R.string.pay_history_text));
		}
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		
		listView = (ListView) findViewById(R.id.listView);
		list = new ArrayList<PropertyAccount>();
		// The adapter holds this same list, and the task fills it in place.
		historyAdapter = new HistoryAdapter(this, list);
		listView.setAdapter(historyAdapter);
		
	}
	
	public void onLeftClicked(View view) {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void refreshData(){
		LoadPayHistoryTask task = new LoadPayHistoryTask();
		task.execute();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View item, int position, long itemId) {	
	}
	
	private class ViewHolder {
		public TextView payStyle;
		public TextView payMoney;
		public TextView payDate;
		public TextView status;
	}
	
	private class HistoryAdapter extends BaseAdapter {

		private List<PropertyAccount> list;
		private Context context;
		
		public HistoryAdapter(Context c, List<PropertyAccount> list) {
			this.context = c;
			this.list = list;
		}
		@Override
		public int getCount() {
			// Both branches give list.size().
			return (list.size()  == 0) ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if(convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.payment_history_layout,null);

				holder.payStyle = (TextView)convertView.findViewById(R.id.pay_style);
				holder.payMoney = (TextView)convertView.findViewById(R.id.money_number);
				holder.payDate = (TextView)convertView.findViewById(R.id.pay_date);
				holder.status = (TextView)convertView.findViewById(R.id.status);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			PropertyAccount pa = list.get(position);
			holder.payStyle.setText(pa.getPayStyle());
			// The amount is shown as received, prefixed with the yuan sign.
			holder.payMoney.setText("￥"+pa.getAlreadyMoney());
			holder.payDate.setText(pa.getPropertyDate());
			String state = pa.getSettlementStatus();
			// Cleared first because convertView may be a recycled row. An empty, null or unknown
			// code leaves the status blank.
			holder.status.setText("");
			if(!PublicFunction.isStringNullOrEmpty(state)) {
				// Code "1" shows the not-confirmed text in red. Codes "2" and "3" show the
				// confirmed and balanced texts in deep gray.
				if("1".equals(state)) {
					holder.status.setText(getResources().getString(R.string.not_confirm_text));
					holder.status.setTextColor(getResources().getColor(R.color.red));
				}else if("2".equals(state)) {
					holder.status.setTextColor(getResources().getColor(R.color.deep_gray));
					holder.status.setText(getResources().getString(R.string.already_confirm_text));
				}else if("3".equals(state)) {
					holder.status.setTextColor(getResources().getColor(R.color.deep_gray));
					holder.status.setText(getResources().getString(R.string.already_balance_text));
				}
			}
			
			
			return convertView;
		}
		
	}
	

	
	private class LoadPayHistoryTask extends AsyncTask<Void, Void, Integer> {

		public ArrayList<PropertyAccount> propertyList;
		@Override
		protected Integer doInBackground(Void... arg0) {
			ParseTool tool=new ParseTool();
			// 1: data loaded, 2: no data, 0: request failed
			int rs;
			
			// Both values are joined into the query as they are. A missing extra appears as the
			// text "null".
			String url = "http://wx.community.example/app/rest/chargeRecordInfo/paymentRecordList?buildingId="+buildingId+"&phone="+telphone;
			Log.i("url:"+url);
			InputStream in = null;
			try{
				in = tool.getUrlDataOfGet(url,false);
				propertyList = tool.getPayHistoryListFromServer(in);

				if (propertyList != null && propertyList.size() > 0) {
					rs = 1;
				} else {
					rs = 2;
				}
			}catch(IOException e){
				Log.i("download payment history url exception",e.getMessage());
				e.printStackTrace();
				rs = 0;
			} catch (URISyntaxException e) {
				Log.i("download payment history url exception",e.getMessage());
				e.printStackTrace();
				rs = 0;
			}catch (XmlPullParserException e) {
				Log.i("analyze xml for service type exception",e.getMessage());
				e.printStackTrace();
				rs = 0;
			}catch (GeneralSecurityException e) {
				e.printStackTrace();
				rs = 0;
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return rs;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingDialog(getResources().getString(R.string.service_type_request));
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			
			if(isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
			historyAdapter.notifyDataSetChanged();
			if(result == 1) {
					
				if (list != null) {
					list.removeAll(list);
				}
				list.addAll(propertyList);
				// Sorting after the fill and before notifying means the newest record is already
				// on top when the rows redraw.
				Collections.sort(list, propertyCompartor);  
				historyAdapter.notifyDataSetChanged();
				
			}else if(result == 2){
				showCustomToast(getString(R.string.no_data));
			}else{
				// Failures do not check connectivity here; every failure shows the same
				// select-fail toast.
				showCustomToast(getString(R.string.select_fail));
			}
		}
		
	}
	
}
