/*
 * Lets the user pick a delivery method for one seller and hands the choice back to the caller.
 * onCreate reads the seller and project ids and starts MyAsyncTask. The task fetches a
 * comma-separated list of entries over HTTP off the main thread. Back on the main thread it drops
 * blanks and duplicates, sorts by the first "@ebei@" field, and binds the shared sendtype list to
 * ItemAdapter. Tapping a row returns the raw entry and the seller name with result code 30 and
 * closes the screen.
 */
package com.talvifen.owner.ui.homepage;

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
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.util.ParseTool;
import com.talvifen.util.PublicFunction;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.xmlpull.v1.XmlPullParserException;

//选择配送方式
public class SendTypeActivity extends BaseActivity {

	private ListView list;
	/**
	 * Backing list shared with ItemAdapter; MyAsyncTask clears and refills this same instance, so
	 * notifyDataSetChanged is enough after the first load.
	 */
	private ArrayList<String> sendtype = new ArrayList<String>();
	private ItemAdapter mItemAdapter;
	private String sellerId;
	private String string;
	private String sellerName;
	private Map<String, String> mMap;
	private String projectId;
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirm_sendtype);
		// Falls back to an empty string when no project is stored, and is appended to the query as
		// it is.
		projectId = PublicFunction.getPrefString("default_project_id",
				"");
		sellerId = getIntent().getStringExtra("sellerId");
		// The task starts before list is looked up below. This works because onPostExecute, the
		// only reader of list, runs on the main thread and cannot begin until onCreate has
		// returned. doInBackground reads sellerId and projectId, so both are set above.
		new MyAsyncTask().execute();
		sellerName = getIntent().getStringExtra("name");
		TextView title = (TextView) findViewById(R.id.tvTitle);
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		View rightLayout = findViewById(R.id.rightLayout);
		rightLayout.setVisibility(View.GONE);
		TextView textRight = (TextView) findViewById(R.id.textRight);
		textRight.setVisibility(View.VISIBLE);
		textRight.setText("确定");
		list = (ListView) findViewById(R.id.sendtypes);
	}

	/**
	 * Finishes without calling setResult, so the caller receives RESULT_CANCELED and no extras.
	 */
	public void onLeftClicked(View v) {
		finish();
	}

	private class ItemAdapter extends BaseAdapter {
		private List<String> mData;
		private Context mContext;

		public ItemAdapter(List<String> data, Context context) {
			mData = data;
			mContext = context;
		}

		@Override
		public int getCount() {
			return mData.size();
		};

		@Override
		public Object getItem(int paramInt) {
			return mData.get(paramInt);
		}

		@Override
		public long getItemId(int paramInt) {
			// The position doubles as the id, so ids move with entries when the list is re-sorted.
			return paramInt;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.confirm_sendtype_item, null);
				viewHolder = new ViewHolder();
				viewHolder.sendtypeLayout = (LinearLayout) convertView
						.findViewById(R.id.sendtype_layout);
				viewHolder.sendtypeTv = (TextView) convertView
						.findViewById(R.id.sendtype_tv);
				viewHolder.sendtypePrice = (TextView) convertView
						.findViewById(R.id.sendtype_price);
				viewHolder.sendtypeYes = (TextView) convertView
						.findViewById(R.id.sendtype_yes);
				// The selection mark is hidden when the row is first inflated, and recycled rows
				// keep that state.
				viewHolder.sendtypeYes.setVisibility(View.INVISIBLE);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// 每次绑定时更新点击项，避免复用的视图返回旧位置
			viewHolder.sendtypeLayout
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							string = mData.get(position);
							Intent intent = new Intent();
							intent.putExtra("type", string);
							intent.putExtra("sell", sellerName);
							// The caller reads back code 30 with "type", the whole entry including
							// its price and name fields, and "sell", the seller name from the
							// intent.
							setResult(30, intent);
							finish();
						}
					});
			viewHolder.sendtypeTv.setText(mData.get(position).split("@ebei@")[1]);
			viewHolder.sendtypePrice.setText("￥"
					+ mData.get(position).split("@ebei@")[2]);
			return convertView;
		}

		class ViewHolder {
			private LinearLayout sendtypeLayout;// 配送方式布局
			private TextView sendtypeTv;// 配送名字
			private TextView sendtypeYes;// 选中的配送方式
			private TextView sendtypePrice;// 配送价格
		}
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
			// Any failure below leaves the result empty and marks the load as failed, and
			// onPostExecute reports that as a connection failure.
			String result = "";
			StringBuffer url = new StringBuffer();
			url.append("http://community.example/app/rest/goodsModuleInfo/getDeliveryDetail")
					.append("?sellId=").append(sellerId)
					.append("&projectId=").append(projectId);
			ParseTool tool = new ParseTool();
			try {
				InputStream response = tool.getUrlDataOfGet(url.toString(),
						false);
				result = tool.getDeliveryList(response);
			} catch (ClientProtocolException e) {
				failed = true;
				e.printStackTrace();
			} catch (IOException e) {
				failed = true;
				e.printStackTrace();
			} catch (URISyntaxException e) {
				failed = true;
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				failed = true;
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dismissLoadingDialog();
			// Cleared first so that a repeated load replaces the previous entries rather than
			// appending to them.
			sendtype.clear();
			if (!PublicFunction.isStringNullOrEmpty(result)) {
				String list[] = result.split(",");
				for (String s : list) {
					// Drops nulls, empty pieces and repeats of a whole entry string; for example
					// "a,,a,b" yields [a, b].
					if (s != null && !sendtype.contains(s) && !"".equals(s)) {
						sendtype.add(s);
					}
				}
				// 排序
				ArrayList<String> idList = new ArrayList<String>();
				// Bubble sort, ascending by the integer in field 0 of each entry; each outer pass
				// moves the largest remaining value to index i. For example, entries starting 12,
				// 5, 8 end as 5, 8, 12. A field 0 that is not an integer makes Integer.parseInt
				// throw NumberFormatException on the main thread.
				for (int i = sendtype.size() - 1; i > 0; i--) {
					for (int j = 0; j < i; j++) {
						int price = Integer.parseInt(sendtype.get(j + 1).split(
								"@ebei@")[0]);
						int price2 = Integer.parseInt(sendtype.get(j).split(
								"@ebei@")[0]);
						if (price < price2) {
							String string = sendtype.get(j);
							sendtype.set(j, sendtype.get(j + 1));
							sendtype.set(j + 1, string);
						}
					}
				}
			} else {
				// An empty result comes either from a caught failure in doInBackground or from a
				// reply with no entries; failed tells the two apart for the message.
				showCustomToast(failed ? "网络连接失败，请稍后重试" : "当前商品暂无可用快递");
			}
			// The adapter is created on the first load and keeps a reference to sendtype. On the
			// empty path it is still set, so the list shows no rows.
			if (mItemAdapter == null) {
				mItemAdapter = new ItemAdapter(sendtype, SendTypeActivity.this);
				list.setAdapter(mItemAdapter);
			} else {
				mItemAdapter.notifyDataSetChanged();
			}
		}

	}
}
