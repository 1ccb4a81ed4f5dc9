/*
 * Shows a list of after-sales reasons fetched in the background and returns the one the user taps
 * to the calling activity. onCreate binds ReasonAdapter to mASReasons, then LoadReasonThread
 * downloads into mASReasonTemp on a worker thread. Its onPostExecute copies that list into
 * mASReasons on the UI thread and notifies the adapter. A tap puts the chosen AfterSalesReason in
 * the result intent with RESULT_OK and finishes.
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

import com.welrara.community.R;
import com.talvifen.model.AfterSalesReason;
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.util.Log;
import com.talvifen.util.ParseTool;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.xmlpull.v1.XmlPullParserException;

public class AfterSalesReasonActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private TextView mTvTitle;
	private ListView mListView;

	private BaseAdapter mAdapter;
	private List<AfterSalesReason> mASReasons;
	/**
	 * Written by the worker thread; kept apart from mASReasons so the adapter's list only changes
	 * on the UI thread.
	 */
	private List<AfterSalesReason> mASReasonTemp;
	/**
	 * Set in onPreExecute and used only to log how long the request took.
	 */
	private long mRequestTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview);

		init();

		LoadReasonThread thread = new LoadReasonThread();
		thread.execute();
	}

	private void init() {
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText(getString(R.string.after_sales_reason));

		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);

		mASReasons = new ArrayList<AfterSalesReason>();
		mListView = (ListView) findViewById(R.id.listView);
		mListView.setOnItemClickListener(this);

		mAdapter = new ReasonAdapter(this, mASReasons);
		mListView.setAdapter(mAdapter);
	}

	public void onBtnBackClicked(View v) {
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

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		AfterSalesReason reason = (AfterSalesReason) parent.getAdapter().getItem(pos);
		Intent intent = new Intent();
		intent.putExtra("extra_prefix", reason);
		setResult(RESULT_OK, intent);
		finish();
	}

	public void onLeftClicked(View view) {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	// Result codes: 1 success, 0 request or parse failure, -1 server unreachable
	private class LoadReasonThread extends AsyncTask<Void, Void, Integer> {

		public LoadReasonThread() {
		}

		@Override
		protected Integer doInBackground(Void... params) {
			ParseTool tool = new ParseTool();
			String url = "http://shop.example/app/rest/goodsModuleInfo/downloadAfterSalesReason";
			Log.i("url:" + url);
			try {
				InputStream is = tool.getUrlDataOfGet(url, false);
				// A null stream leaves mASReasonTemp untouched but still returns 1, so the list
				// ends up empty with no error toast.
				if (is != null) {
					mASReasonTemp = tool.getAfterSalesReasonList(is);
				}
				return 1;
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				return 0;
			} catch (IOException e) {
				e.printStackTrace();
				return -1;
			} catch (URISyntaxException e) {
				e.printStackTrace();
				return 0;
			} catch (XmlPullParserException e) {
				e.printStackTrace();
				return 0;
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mRequestTime = System.currentTimeMillis();
			showLoadingDialog(getString(R.string.loading));
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			// Integer division truncates, e.g. 2500 ms logs as "2s".
			Log.i("response time:" + (System.currentTimeMillis() - mRequestTime) / 1000 + "s");

			dismissLoadingDialog();

			// The list is cleared and refilled even after a failure, so it shows whatever
			// mASReasonTemp holds, or stays empty if that is null.
			mASReasons.clear();
			if (mASReasonTemp != null) {
				mASReasons.addAll(mASReasonTemp);
			}
			mAdapter.notifyDataSetChanged();

			if (result == 0) {
				showCustomToast(getString(R.string.load_fail));
			} else if (result == -1) {
				showCustomToast(getString(R.string.not_connect_to_server));
			}
		}
	}

	/**
	 * Holds the same list object as mASReasons, so clear and addAll in onPostExecute show up after
	 * notifyDataSetChanged.
	 */
	private class ReasonAdapter extends BaseAdapter {
		private Context mContext;
		private List<AfterSalesReason> mDatas;

		public ReasonAdapter(Context context, List<AfterSalesReason> datas) {
			super();
			mContext = context;
			mDatas = datas;
		}

		@Override
		public int getCount() {
			return mDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return mDatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled row already carries its ViewHolder as a tag, which saves looking up its
			// TextView again.
			if (convertView == null) {
				holder = new ViewHolder();
				// Inflated without a parent; the row is attached by the ListView itself.
				convertView = LayoutInflater.from(mContext).inflate(R.layout.community_item, null);
				holder.project = (TextView) convertView.findViewById(R.id.projectName);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.project.setText(mDatas.get(position).getAfterSalesReasonName());
			return convertView;
		}
	}

	private class ViewHolder {
		public TextView project;
	}
}
