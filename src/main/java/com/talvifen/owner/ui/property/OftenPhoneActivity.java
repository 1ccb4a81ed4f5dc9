/*
 * Lists service phone numbers for the project id stored in preferences and opens the dialer for a
 * tapped row. onCreate builds an empty list in init and wraps that same list in OftenPhoneAdapter.
 * Each onResume starts a LoadOftenPhoneTask, which fetches and parses the numbers off the main
 * thread. On success it replaces the list contents in place and notifies the adapter. The task's
 * integer result chooses between refreshing the rows and one of three toasts.
 */
package com.talvifen.owner.ui.property;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.talvifen.model.AroundBusiness;
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.util.Log;
import com.talvifen.util.ParseTool;
import com.talvifen.util.PublicFunction;
import com.talvifen.util.SaveUserInfoUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class OftenPhoneActivity extends BaseActivity implements AdapterView.OnItemClickListener{

	private TextView title;
	private BaseAdapter phoneAdapter;
	private ListView listView;
	private List<AroundBusiness> list;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.owner_list_view_layout);
		new SaveUserInfoUtil().saveUserInfoAction("50");
		
		// init must run first because it creates the list and listView used by the next lines.
		// With the order swapped, the adapter would receive null.
		init();
		
		phoneAdapter = new OftenPhoneAdapter(this, list);
		listView.setAdapter(phoneAdapter);
		listView.setOnItemClickListener(this);
	}
	
	private void init() {
		
		title = ((TextView) findViewById(R.id.tvTitle));
		if (title != null) {
			title.setText(getString(R.string.common_telephone));
		}
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		
		listView = (ListView) findViewById(R.id.listView);
		// The adapter and the task's onPostExecute share this one instance. It is changed in place
		// rather than replaced, so the adapter keeps seeing current data.
		list = new ArrayList<AroundBusiness>();

	}
	
	public void onLeftClicked(View view) {
		finish();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads every time the screen comes back to the foreground, including on return from the
		// dialer.
		refreshData();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void refreshData(){
		LoadOftenPhoneTask task = new LoadOftenPhoneTask();
		task.execute();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
		
		// ACTION_DIAL with a tel: URI opens the dialer with the number filled in but does not
		// place the call. The position indexes the same list the adapter shows.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+list.get(position).getPhone()));
		
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
	
	private class ViewHolder {
		public TextView name;
		public TextView phone;
	}
	private class OftenPhoneAdapter extends BaseAdapter {

		private List<AroundBusiness> list;
		private Context context;
		
		public OftenPhoneAdapter(Context c, List<AroundBusiness> list) {
			this.context = c;
			this.list = list;
		}
		@Override
		public int getCount() {
			// Both branches give list.size().
			return (list.size()  == 0 ) ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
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
				convertView = LayoutInflater.from(context).inflate(R.layout.often_phone_item,null);

				holder.name = (TextView)convertView.findViewById(R.id.name);
				holder.phone = (TextView)convertView.findViewById(R.id.phone);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			AroundBusiness around = list.get(position);
			holder.name.setText(around.getBusinessName());
			holder.phone.setText(around.getPhone());
			return convertView;
		}
		
	}
	
	private class LoadOftenPhoneTask extends AsyncTask<Void, Void, Integer> {

		/**
		 * Filled in the background and read by onPostExecute on the main thread, which runs only
		 * after doInBackground returns.
		 */
		private List<AroundBusiness> serviceList;
		
		@Override
		protected Integer doInBackground(Void... arg0) {
			ParseTool tool=new ParseTool();
			// If the preference is missing, the default "" is used and projectId goes out as an
			// empty query value.
			String projectId = PublicFunction.getPrefString("default_project_id", "");
		
			// 1: data loaded, 2: no data, 0: request failed
			int rs;
			
			String url = "http://wx.community.example/app/rest/crmManagePhoneInfo/managePhoneList?phoneCategoryId=&phoneName=&projectId="+projectId;
			Log.i("url:"+url);
			InputStream in = null;
			try{
				
				in = tool.getUrlDataOfGet(url,false);
				
				serviceList = tool.getManagePhoneList(in);

				if (serviceList != null && serviceList.size() > 0) {
					rs = 1;
				} else {
					rs = 2;
				}
			}catch(IOException e){
				Log.i("download often phone url exception",e.getMessage());
				e.printStackTrace();
				rs = 0;
			} catch (URISyntaxException e) {
				Log.i("download often phone url exception",e.getMessage());
				e.printStackTrace();
				rs = 0;
			}catch (XmlPullParserException e) {
				Log.i("analyze xml for service type exception",e.getMessage());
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
			// The dialog shown here is closed in onPostExecute once a result arrives.
			showLoadingDialog("正在查询");
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			
			if(isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
			
			if(result == 1) {
					
				if (list != null) {
					// Removing all of the list's own elements empties it before addAll refills it.
					list.removeAll(list);
				}
				list.addAll(serviceList);
				phoneAdapter.notifyDataSetChanged();
				
			}else if(result == 2){
				showCustomToast(getString(R.string.no_data));
			}else{
				// A failed load (0) checks connectivity to choose between the no-network toast and
				// the general failure toast.
				if (!PublicFunction.isNetworkAvailable(OftenPhoneActivity.this)) {
					showCustomToast(getString(R.string.unable_to_connect_network));
				} else {
					showCustomToast(getString(R.string.select_fail));
				}
			}
		}
		
	}
}
