/*
 * Searches house addresses within one project by building, cell, floor and room, and returns the
 * row the user taps. The search button, pull-down and pull-up each start SubmitBuildingThread,
 * which posts the fields with the current page number and a page size of 10. onPostExecute then
 * replaces or extends strings, which the inner adapter shares by reference. Tapping a row puts
 * that HouseInfo in the result intent as "houseInfo", sets RESULT_OK and finishes.
 */
package com.talvifen.owner.ui.me;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.R;
import com.talvifen.model.HouseInfo;
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.ui.customviews.refresh.PullToRefreshBase;
import com.talvifen.ui.customviews.refresh.PullToRefreshBase.OnRefreshListener;
import com.talvifen.ui.customviews.refresh.PullToRefreshListView;
import com.talvifen.util.ParseTool;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 
 * @see 查询门牌
 */
public class QueryOwnerLocationActivity extends BaseActivity implements OnItemClickListener {
	private TextView mTvTitle,queryInfo;
	private EditText building,cell,floor,room;
	
	private ListView list;
	private BaseAdapter adapter;
	/**
	 * Results gathered across the loaded pages; the same list object backs the adapter, so it is
	 * only cleared and appended to, never reassigned.
	 */
	private List<HouseInfo> strings=new ArrayList<HouseInfo>();
	private PullToRefreshListView pListView;
	private Button btn_submit;
	/**
	 * The page to request, starting at 1. Pull-up increments it before the request, and a failed
	 * request rolls it back.
	 */
	private Integer pageNum=1;
	private String projectId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.authownerlocationquery);
		mTvTitle=(TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText(getString(R.string.my_owner_auth_query));
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		// Read once from the caller's intent and sent with every query.
		projectId=getIntent().getStringExtra("projectId");
		
		building=(EditText) findViewById(R.id.building);
		queryInfo=(TextView) findViewById(R.id.queryInfo);
		cell=(EditText) findViewById(R.id.cell);
		floor=(EditText) findViewById(R.id.floor);
		room=(EditText) findViewById(R.id.room);
		pListView = (PullToRefreshListView) findViewById(R.id.query_refreshlistview);		
		list=pListView.getRefreshableView();
		list.setOnItemClickListener(this);
		pListView.setScrollLoadEnabled(true);			
		adapter=new adapter(strings);
		list.setAdapter(adapter);
		pListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				pageNum=1;
				new SubmitBuildingThread().execute();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				pageNum++;
				new SubmitBuildingThread().execute();
			}
		});
		btn_submit=(Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Clearing empties the results before the new search; pageNum 1 also makes
				// onPostExecute clear the list again on success.
				strings.clear();
				pageNum=1;
				new SubmitBuildingThread().execute();
			}
		});		
	}
	
	public void onLeftClicked(View view) {
		finish();
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent intent=new Intent();
		intent.putExtra("houseInfo", strings.get(arg2));
		setResult(RESULT_OK,intent);
		finish();
	}
	
	public class adapter extends BaseAdapter{
		private List<HouseInfo> strings;
		public adapter(List<HouseInfo> strings) {
			this.strings=strings;
		}
		@Override
		public int getCount() {
			return strings.size();
		}

		@Override
		public Object getItem(int arg0) {
			return strings.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			Holder holder;
			if(arg1==null){
				arg1=LayoutInflater.from(QueryOwnerLocationActivity.this).inflate(R.layout.listview_address_item, null);
				holder=new Holder();
				holder.tvAddress=(TextView) arg1.findViewById(R.id.textview);
				arg1.setTag(holder);
			}else{
				holder=((Holder)arg1.getTag());
			}
			holder.tvAddress.setText(strings.get(arg0).getAddress());
			return arg1;
		}
		class Holder{
			public TextView tvAddress;
		}
	}
	
	private class SubmitBuildingThread extends AsyncTask<Void, Void, List<HouseInfo>> {

		@Override
		protected List<HouseInfo> doInBackground(Void... params) {
			ParseTool p = new ParseTool();
			String url ="https://community.example/yjqapp/rest/crmServiceInfo/getHouserInfoByParam";
			Map<String, String> valuePair = new HashMap<String, String>();
			// Building and cell are trimmed; floor and room are sent as typed.
			valuePair.put("houseBuiding", building.getText().toString().trim());
			valuePair.put("houseCell",cell.getText().toString().trim());
			valuePair.put("houseFloor", floor.getText().toString());
			valuePair.put("houseRoom", room.getText().toString());
			valuePair.put("projectId", projectId);
			valuePair.put("pageNum", ""+String.valueOf(pageNum));
			valuePair.put("perSize", "10");
			// Stays null when any of the caught exceptions occurs, which onPostExecute treats as a
			// failed query.
			List<HouseInfo> temp = null;
			try {
				InputStream inputStream = p.getUrlDataOfPost(url, valuePair, -1);
				temp = p.getInfoIdAndAddr(inputStream);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (URISyntaxException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}
			return temp; 
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingDialog(getString(R.string.submitting_request));
		}
		@Override
		protected void onPostExecute(List<HouseInfo> temp) {
			super.onPostExecute(temp);
			// Both refresh indicators are closed, whichever gesture started the request.
			pListView.onPullDownRefreshComplete();
			pListView.onPullUpRefreshComplete();
			if(temp==null){
				// Undoes the pull-up increment so the same page is asked for again. For example, a
				// failed load of page 3 sets pageNum back to 2, so the next pull-up requests 3
				// again.
				if(pageNum>1){
					pageNum--;
				}
				queryInfo.setVisibility(View.VISIBLE);
				queryInfo.setText("查询失败，请稍后重试");
				if(isLoadingDialogShow()) {
					dismissLoadingDialog();
				}
				return;
			}
			// Page 1 replaces the list and later pages append to it. The count shown is the
			// running total; for example, two full pages show 20.
			if(pageNum==1){
				strings.clear();
			}
			strings.addAll(temp);
			queryInfo.setVisibility(View.VISIBLE);
			queryInfo.setText("查询到的数据为：" + strings.size() + "条");
			if(isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
			adapter.notifyDataSetChanged();
		}
	}
}
