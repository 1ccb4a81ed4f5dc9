/*
 * Shows the signed-in user's team-buying tickets, each with a text state, in a pull-to-refresh
 * list. A background task fetches the user's tickets in one request, using the user ID from
 * preferences. On the UI thread it fills the list, or empties it and shows a toast when the result
 * is empty or an error. Both pull directions reset pageNum to 1 and reload. The adapter maps state
 * codes "1", "2" and "3" to labels for unused, used and expired, and item clicks go to
 * onItemClick.
 */
package com.talvifen.owner.ui.me;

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
import android.widget.Toast;

import com.welrara.community.R;
import com.talvifen.model.SecondHandBean;
import com.talvifen.model.teamBuyinggoods;
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.owner.ui.homepage.SecondDetaiActivity;
import com.talvifen.ui.customviews.refresh.PullToRefreshBase;
import com.talvifen.ui.customviews.refresh.PullToRefreshListView;
import com.talvifen.util.Log;
import com.talvifen.util.ParseTool;
import com.talvifen.util.PublicFunction;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.xmlpull.v1.XmlPullParserException;
import com.lornetro.util.OConstants;

public class MyTeamBuyingTicketsActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	
	private TextView mTvTitle;
	
	private PullToRefreshListView pullListView = null;
	private ListView listView = null;
	private BaseAdapter listAdapter = null;

	/**
	 * Backing list shared with the adapter by reference; it is cleared and refilled in place.
	 */
	private ArrayList<teamBuyinggoods> list = null;

	/**
	 * Both refresh directions set this to 1, and the request URL carries no page number, so each
	 * load fetches the same ticket list.
	 */
	private int pageNum = 1;
	private String type = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_secondhand_trade);
		init();
		initData();
	}

	private void init() {
		
		list = new ArrayList<teamBuyinggoods>();
		
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText(getString(R.string.myteambuying_tickets));
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
	
		pullListView = (PullToRefreshListView) findViewById(R.id.listView);
		listView = pullListView.getRefreshableView();
		listAdapter = new TeamTicketsShowAdapter(this, list);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(this);
		listView.setDivider(null);
		listView.setSelector(R.color.transparent);
		listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
		pullListView.setPullLoadEnabled(true);
		pullListView.setPullRefreshEnabled(true);
		pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				pageNum = 1;
				refreshData();
				pullListView.onPullDownRefreshComplete();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-up also resets to page 1, so it reloads the list rather than appending.
				pageNum = 1;
				refreshData();
				pullListView.onPullUpRefreshComplete();
			}
		});
	}

	private void initData() {
		refreshData();
	}

	public void onLeftClicked(View view) {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Accepts either the platform RESULT_OK or the app's OConstants.RESULT_OK, only for
		// request code 1, and reads data without a null check.
		if ((RESULT_OK == resultCode || OConstants.RESULT_OK == resultCode) && 1 == requestCode) {
			type = data.getStringExtra("filterId");
			Toast.makeText(this, "type = " + (type), Toast.LENGTH_SHORT).show();
			refreshData();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void refreshData() {
		DownSecondListTask task = new DownSecondListTask();
		task.execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Uses the same three outcome codes as the second-hand list: 1 for a non-empty result, 2 for a
	 * null or empty one, 0 on a caught exception; ticketsList passes the parsed rows to
	 * onPostExecute.
	 */
	private class DownSecondListTask extends AsyncTask<Void, Void, Integer> {
		public ArrayList<teamBuyinggoods> ticketsList = null;

		@Override
		protected Integer doInBackground(Void... params) {

			int result = 0;
			try {
				ParseTool tool = new ParseTool();
				String userId = PublicFunction.getPrefString("userId", "");
				// Only the user ID is sent; an unset preference gives an empty userId.
				String url = "http://community.example/app/rest/goodsModuleInfo/getCouponsInfo"+"?userId="+userId;
				Log.i("url:" + url);
				InputStream input = tool.getUrlDataOfGet(url, false);
				ticketsList = tool.getTeambuyingTicketsList(input);

				if (ticketsList != null && ticketsList.size() > 0) {
					result = 1;
				} else {
					result = 2;
				}
			} catch (ClientProtocolException e) {
				result = 0;
				Log.i("download building list exception:" + e.getMessage());
				e.printStackTrace();
			} catch (IOException e) {
				result = 0;
				Log.i("submit building list exception:" + e.getMessage());
				e.printStackTrace();
			} catch (URISyntaxException e) {
				result = 0;
				Log.i("submit building list exception:" + e.getMessage());
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				result = 0;
				Log.i("submit building list exception:" + e.getMessage());
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if (isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
			// pageNum is only ever set to 1 in this class, so a successful load always replaces
			// the rows.
			if (result == 1) {
				if (pageNum == 1) {
					list.clear();
				}
				 list.addAll(ticketsList);
				listAdapter.notifyDataSetChanged();
			} else if (result == 2) {
				showCustomToast(getResources().getString(
						R.string.visitor_reason_get_fail));
				// Unlike the paged second-hand list, an empty or failed result clears all rows
				// whatever the page.
				list.clear();
				listAdapter.notifyDataSetChanged();
			} else {
				showCustomToast(R.string.select_fail);
				list.clear();
				listAdapter.notifyDataSetChanged();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingDialog(getString(R.string.service_type_request));
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A ticket row has no detail screen; only a second-hand item opens SecondDetaiActivity.
		if (!(parent.getAdapter().getItem(position) instanceof SecondHandBean)) {
			return;
		}
		// The instanceof check above keeps this cast from throwing ClassCastException.
		SecondHandBean infor = (SecondHandBean) parent.getAdapter().getItem(position); 
		Intent intent = new Intent();
		intent.putExtra("stId", infor.getStId());
		Log.i("传值进入下一个界面", infor.getStId());
		intent.setClass(MyTeamBuyingTicketsActivity.this, SecondDetaiActivity.class);
		startActivity(intent);
		
	}
	
	public class TeamTicketsShowAdapter extends BaseAdapter{

		private Context mContext;
		private List<teamBuyinggoods> mHouseLeaseInfos;
		
		public TeamTicketsShowAdapter(Context context,List<teamBuyinggoods> houseLeaseInfos){
			mContext=context;
			mHouseLeaseInfos=houseLeaseInfos;
		}
		
		@Override
		public int getCount() {
			return mHouseLeaseInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return mHouseLeaseInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mViewHolder;
			// The inflater is fetched from mContext on each inflation; a recycled view reuses the
			// ViewHolder stored in its tag.
			if(convertView==null){
				convertView=LayoutInflater.from(mContext).inflate(R.layout.myteambuyingtickets_item, null);
				mViewHolder=new ViewHolder();
				mViewHolder.ticketsText=(TextView)convertView.findViewById(R.id.tickets);
				mViewHolder.stateText=(TextView)convertView.findViewById(R.id.state);
				convertView.setTag(mViewHolder);
			}else{
				mViewHolder=(ViewHolder)convertView.getTag();
			}
			teamBuyinggoods info=mHouseLeaseInfos.get(position);
			mViewHolder.ticketsText.setText(info.getTeamBuyingTickets());
			// State codes are compared as strings; any other value leaves stateText unchanged, so
			// a recycled row keeps the label from the item it showed before.
			if(info.getTeamBuyingTicketsState().equals("1") ){
				mViewHolder.stateText.setText("未使用");
			}else if( info.getTeamBuyingTicketsState().equals("2")){
				mViewHolder.stateText.setText("已使用");
			}else if( info.getTeamBuyingTicketsState().equals("3")){
				mViewHolder.stateText.setText("已过期");
			}
			return convertView;
		}
		
		class ViewHolder{
			private TextView ticketsText;
			private TextView stateText;
		}
		
	}
}
