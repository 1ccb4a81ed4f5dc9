/*
 * Shows the list of property and utility bill items for one building and month, with the total and
 * paid amounts above the list. onCreate reads the building id and a month/year string from the
 * launching Intent, then init builds the views and refreshData starts a LoadPropertyDetailTask.
 * The task turns the date into year-month form, downloads and parses the bill list off the main
 * thread, and sums the amounts. onPostExecute copies the rows into the list that the adapter
 * shares with the activity. It then refreshes the adapter and the sum labels.
 */
package com.talvifen.owner.ui.property;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.R;
import com.talvifen.model.PropertyAccount;
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.util.Log;
import com.talvifen.util.ParseTool;
import com.talvifen.util.PublicFunction;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.client.ClientProtocolException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 物业费、水电费账单明细界面
 */
public class PropertyAccountDetailActivity extends BaseActivity {
    
	private ListView listView;
	private ArrayList<PropertyAccount> list;
	private BaseAdapter propertyDetailAdapter;
	private TextView title;
	private TextView moneySum = null;
	private TextView paidMoney = null;
	/**
	 * Set once in onCreate from the "buildingid" and "date" extras and read later by the
	 * background task.
	 */
	private String buildId = null;
	private String date = null;
	private TextView paidType = null;
	/**
	 * Written as a side effect of isddyy and read just after by doInBackground to build the
	 * year-month query value.
	 */
	private Date dt = null;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.property_account_detail_list);
        Intent intent = getIntent();
		buildId = intent.getStringExtra("buildingid");
		date = intent.getStringExtra("date");
       
        // init has to run before refreshData, because onPostExecute writes into list,
        // propertyDetailAdapter, moneySum and paidMoney, which init creates.
        init();
        refreshData();
    }
    
    private void init() {
        title = (TextView) findViewById(R.id.tvTitle);     
        if (title != null){
            title.setText(getString(R.string.property_account_detail_text));
        }
        findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
        listView = (ListView) findViewById(R.id.listView);
        // The adapter keeps a reference to this same ArrayList, so filling it in place and calling
        // notifyDataSetChanged is what makes new rows appear.
        list = new ArrayList<PropertyAccount>();
        propertyDetailAdapter = new PropertyDetailAdapter(this, list);
        listView.setAdapter(propertyDetailAdapter);
        moneySum = (TextView) findViewById(R.id.money_sum);
        paidType = (TextView) findViewById(R.id.paid_type);
        paidMoney = (TextView) findViewById(R.id.paid_money_sum);
    }
    

    public void onLeftClicked(View view){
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
		LoadPropertyDetailTask task = new LoadPropertyDetailTask();
		task.execute();
	}

	/**
	 * Result codes: 0 means the download or parse threw, 1 means at least one bill row came back,
	 * and 2 means an empty or null list.
	 */
	private class LoadPropertyDetailTask extends AsyncTask<Void, Void, Integer> {
		public ArrayList<PropertyAccount> propertyList;
		/**
		 * Running totals of the receivable amounts, filled in doInBackground and read in
		 * onPostExecute once the work is done.
		 */
		float paid = 0,unpaid = 0,sum = 0;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingDialog(getResources().getString(R.string.service_type_request));
		}

		@Override
		protected Integer doInBackground(Void... params) {
			int rs = 0;
			String now = null;
			// A month/year string such as "03/2024" is parsed into dt and formatted back as
			// "2024-03" for the query.
			if(isddyy(date)){
				SimpleDateFormat sdf =   new SimpleDateFormat( "yyyy-MM" );
				now = sdf.format(dt);
			}
			ParseTool ptool = new ParseTool();
			// When isddyy returns false, now is still null, and string concatenation writes the
			// text null into the query.
			String url =  "http://wx.property-service.example/app/rest/chargeRecordInfo/billList"+"?buildingId="+buildId+"&date="+now;
			com.talvifen.util.Log.i("download bill cate detail url:" + url);
			InputStream in = null;
			try {
				in = ptool.getUrlDataOfGet(url, false);
				propertyList = ptool.getBillCateDetailListFromServer(in);
				if (propertyList != null && propertyList.size() > 0) {
					rs = 1;
					// Each receivable counts toward sum and toward either paid or unpaid. Rows of
					// "10.5" with status "1" and "4" with status "0" give sum 14.5, paid 10.5 and
					// unpaid 4.0.
					for(PropertyAccount pro : propertyList){
						sum += Float.parseFloat(pro.getReceivable());
						if("1".equals(pro.getSettlementStatus())){
							paid += Float.parseFloat(pro.getReceivable());
						}else{
							unpaid += Float.parseFloat(pro.getReceivable());
						}
					}
				} else {
					rs = 2;
				}
			} catch (ClientProtocolException e) {
				com.talvifen.util.Log.i("download bill cate detail list exception", e.getMessage());
				e.printStackTrace();
			} catch (IOException e) {
				com.talvifen.util.Log.i("download bill cate detail list exception", e.getMessage());
				e.printStackTrace();
			} catch (URISyntaxException e) {
				com.talvifen.util.Log.i("download bill cate detail list exception", e.getMessage());
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				com.talvifen.util.Log.i("download bill cate detail list exception", e.getMessage());
				e.printStackTrace();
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
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Runs on the main thread, so the dialog shown in onPreExecute is dismissed here
			// whatever the result.
			if (isLoadingDialogShow()) {
	            dismissLoadingDialog();
	        }
			if (result == 1) {
				if (list == null) {
					list = new ArrayList<PropertyAccount>();
				} else {
					// Passing the list to its own removeAll empties it in place, so the adapter
					// still holds the same object.
					list.removeAll(list);
				}
				list.addAll(propertyList);
				propertyDetailAdapter.notifyDataSetChanged();
				// Float concatenation prints at least one decimal, so a sum of 14 shows as
				// "￥14.0".
				moneySum.setText("￥"+sum);
				paidMoney.setText("￥"+paid);
				
			} else if (result == 2) {
				showCustomToast(getString(R.string.no_data));
			} else {
				showCustomToast(getString(R.string.select_fail));
			}
		}

	}
	
	/**
	 * Returns true and sets dt only when sdate matches MM/yyyy; a parse failure is logged and
	 * returns false with dt unchanged.
	 */
	private boolean isddyy(String sdate){
		DateFormat df = new SimpleDateFormat( "MM/yyyy" );
		try {
			dt = df.parse(sdate);
		} catch (ParseException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
    /**
     * Caches the row's TextViews in the view tag, so recycled rows skip findViewById.
     */
    private class ViewHolder{
        public TextView costType = null;
        public TextView costDate = null;
        public TextView currentMoney = null;
        public TextView stateText = null;
        public TextView alreadyMoney = null;
    }
    
    
    private class PropertyDetailAdapter extends BaseAdapter{
        private Context context = null;
        private ArrayList<PropertyAccount> list = null;
        
        public PropertyDetailAdapter(Context context,ArrayList<PropertyAccount> list){
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            // Both branches give list.size().
            return list.size() == 0 ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position index rather than the PropertyAccount, and getItemId does the
            // same.
            return position;
        }

        @Override
        public long getItemId(int position) {
            
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            
            ViewHolder holder = null;
            // A new row is inflated only when the ListView has no recycled view to reuse;
            // otherwise the holder stored in its tag is reused.
            if(null == convertView){
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.property_bill_detail_layout, null);
                holder.costType = (TextView)convertView.findViewById(R.id.cost_type);
                holder.costDate = (TextView)convertView.findViewById(R.id.cost_date);
                holder.currentMoney = (TextView)convertView.findViewById(R.id.current_money);
                holder.stateText = (TextView)convertView.findViewById(R.id.state_text);
                holder.alreadyMoney = (TextView)convertView.findViewById(R.id.already_money);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder)convertView.getTag(); 
            }
            
            PropertyAccount pa = list.get(position);
            holder.costType.setText(pa.getCostType());
            holder.costDate.setText(pa.getPropertyDate());
                holder.currentMoney.setText("￥"+pa.getReceivable());
                String status = pa.getSettlementStatus();
                // A status of "1" shows the paid label, and any other non-empty status shows the
                // unpaid label; both show the receivable.
                if(!PublicFunction.isStringNullOrEmpty(status)){
					if("1".equals(status)){
						holder.stateText.setText(getResources().getString(R.string.paid_money_text)+":");
						holder.alreadyMoney.setText("￥"+pa.getReceivable());
					}else{
						holder.stateText.setText(getResources().getString(R.string.unpaid_money_text)+":");
						holder.alreadyMoney.setText("￥"+pa.getReceivable());
					}
                }else{
					// The texts are cleared for a missing status, so a recycled row does not keep
					// labels from an earlier item.
					holder.stateText.setText("");
					holder.alreadyMoney.setText("");
                }
            
            
            return convertView;
        }
        
    }

}
