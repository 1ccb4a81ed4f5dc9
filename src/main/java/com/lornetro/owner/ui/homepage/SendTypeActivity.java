/*
 * Lets the user pick a delivery method for a seller and returns it to the caller. onCreate starts
 * MyAsyncTask, which fetches a comma-separated delivery list for the seller and the stored default
 * project. Its onPostExecute splits the list into sendtype, drops blanks and duplicates, and sorts
 * the entries by each one's numeric prefix. ItemAdapter shows each entry's name and price, and
 * tapping a row sets result code 30 with the raw entry and the seller name, then finishes.
 */
package com.lornetro.owner.ui.homepage;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SendTypeActivity extends BaseActivity {
	private ListView list;
	private String id;
	private String sellerName;
	private Map<String, String> mMap;
	private ItemAdapter mItemAdapter;
	private ArrayList<String> sendtype = new ArrayList<String>();
	private String selectedType;
	private String projectId, sellerId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirm_sendtype);
		// Falls back to an empty project id when none is stored.
		projectId = PublicFunction.getPrefString("default_project_id", "");
		sellerId = getIntent().getStringExtra("sellerId");
		// Started before list is assigned below; this works because onPostExecute runs on the main
		// thread and cannot run until onCreate has returned.
		new MyAsyncTask().execute();
		sellerName = getIntent().getStringExtra("name");
		// 通用控制
		TextView title = (TextView) this.findViewById(R.id.tvTitle);
		View left = findViewById(R.id.leftLayout);
		left.setVisibility(View.VISIBLE);
		View right = findViewById(R.id.rightLayout);
		right.setVisibility(View.GONE);
		TextView tv = (TextView) this.findViewById(R.id.textRight);
		tv.setVisibility(View.VISIBLE);
		tv.setText("确定");

		list = (ListView) this.findViewById(R.id.sendtypes);

	}
	private class MyAsyncTask extends AsyncTask<Void, Void, String> {
		private boolean failed;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadingDialog("配送方式下载中");
		}

		@Override
		protected String doInBackground(Void... arg0) {
			String value = "";
			StringBuffer buf = new StringBuffer();
			buf.append("https://wx.provider.example/yjqapp/").append("rest/goodsModuleInfo/getDeliveryDetail")
					.append("?").append("sellId=").append(sellerId).append("&").append("projectId=").append(projectId);
			ParseTool tool = new ParseTool();
			try {
				InputStream in = tool.getUrlDataOfGet(buf.toString(), false);
				// Any exception leaves value at "" and marks the load as failed, which leads to the
				// connection failure toast.
				value = tool.getDeliveryList(in);
			} catch (Exception e) {
				failed = true;
				e.printStackTrace();
			}

			return value;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dismissLoadingDialog();
			// Cleared on every result so a failed or empty load shows no stale entries; the
			// adapter holds this same list.
			sendtype.clear();
			if (!PublicFunction.isStringNullOrEmpty(result)) {
				String[] values = result.split(",");
				for (String item : values) {
					// Blank pieces, such as those from a trailing comma, and repeated entries are
					// skipped; contains compares whole strings.
					if (item != null && !sendtype.contains(item)&&!"".equals(item)) {
						sendtype.add(item);
					}

				}
				// 按编号升序排序
				ArrayList<String> sortList = new ArrayList<String>();
				// Bubble sort on the integer before the first @ebei@, where each pass moves the
				// largest remaining key to the end; for example keys 3,1,2 become 1,2,3. A
				// non-numeric prefix throws NumberFormatException here.
				for(int i=sendtype.size()-1;i>0;i--){
					for(int j=0;j<i;j++){
						if(Integer.parseInt(sendtype.get(j+1).split("@ebei@")[0])<Integer.parseInt((sendtype.get(j).split("@ebei@")[0]))){
							String temp = sendtype.get(j);
							sendtype.set(j, sendtype.get(j+1));
							sendtype.set(j+1, temp);
						}
					}
				}
			} else {
				// 没有数据
				showCustomToast(failed ? "网络连接失败，请稍后重试" : "当前商品暂无可用快递");
			}
			// The adapter is created on the first result and only notified afterwards, since it
			// already wraps sendtype.
			if (mItemAdapter == null) {
				mItemAdapter = new ItemAdapter(sendtype, SendTypeActivity.this);
				list.setAdapter(mItemAdapter);
			} else {
				mItemAdapter.notifyDataSetChanged();

			}

		}
	}
	private class ItemAdapter extends BaseAdapter {
		private List<String> mData;
		private Context mContext;
		public ItemAdapter(List<String> mData, Context mContext) {
			super();
			this.mData = mData;
			this.mContext = mContext;
		}
		@Override
		public int getCount() {
			return mData.size();
		}
		@Override
		public Object getItem(int arg0) {
			return mData.get(arg0);
		}
		@Override
		public long getItemId(int arg0) {
			return arg0;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			ViewHolder vh;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.confirm_sendtype_item, null);
				vh = new ViewHolder();
				vh.sendtypeLayout = (LinearLayout) convertView.findViewById(R.id.sendtype_layout);
				vh.sendtypeTv = (TextView) convertView.findViewById(R.id.sendtype_tv);
				vh.sendtypePrice = (TextView) convertView.findViewById(R.id.sendtype_price);
				vh.sendtypeYes = (TextView) convertView.findViewById(R.id.sendtype_yes);
				vh.sendtypeYes.setVisibility(View.INVISIBLE);
				// One listener per inflated row; it reads the position from the tag set on every
				// getView, so a recycled row reports its current item.
				vh.sendtypeLayout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						selectedType = mData.get((Integer) v.getTag(R.id.sendtype_layout));
						
						Intent intent = new Intent();
						// type carries the full raw entry, order key and price included, not only
						// the shown name.
						intent.putExtra("type", selectedType);
						intent.putExtra("sell", sellerName);

						// The caller receives result code 30 rather than RESULT_OK.
						setResult(30, intent);

						finish();
					
						
					}
				});
				
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			vh.sendtypeLayout.setTag(R.id.sendtype_layout, position);
			// Entries are split on @ebei@: part 1 is the shown name and part 2 the price shown
			// after ¥. An entry with fewer parts throws ArrayIndexOutOfBoundsException.
			vh.sendtypeTv.setText(mData.get(position).split("@ebei@")[1]);
			vh.sendtypePrice.setText("¥"+mData.get(position).split("@ebei@")[2]);
			
			return convertView;
		}
		class ViewHolder {
			private LinearLayout sendtypeLayout;
			private TextView sendtypeTv;
			private TextView sendtypePrice;
			private TextView sendtypeYes;
		}
	}

	public void onLeftClicked(View v) {
		finish();
	}

}
