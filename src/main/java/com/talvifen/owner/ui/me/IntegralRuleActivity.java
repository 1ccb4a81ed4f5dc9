/*
 * Fetches the list of points rules, each with a membership level and its minimum score, and shows
 * them in a list. The activity owns one list that the adapter wraps. A background task loads the
 * rules while a loading dialog is shown, then copies them into the shared list on the main thread
 * and refreshes the view. A failed or empty load shows a failure toast instead.
 */
package com.talvifen.owner.ui.me;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.R;
import com.talvifen.model.IntegralRule;
import com.talvifen.owner.ui.BaseActivity;
import com.talvifen.util.ParseTool;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.xmlpull.v1.XmlPullParserException;

public class IntegralRuleActivity extends BaseActivity {
	private TextView mTvTitle;
	private ListView mListView;
	private BaseAdapter adapter;
	/**
	 * Shared with RuleAdapter by reference, so clearing and refilling it followed by
	 * notifyDataSetChanged is enough to refresh the list.
	 */
	private List<IntegralRule> mData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.integral_rule_layout);
		init();
		initData();
	}

	private void init() {
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setText(getString(R.string.integral_rule_text));
		findViewById(R.id.leftLayout).setVisibility(View.VISIBLE);
		mListView = (ListView) findViewById(R.id.listview);
		mData = new ArrayList<IntegralRule>();
		// The adapter starts empty and is filled only when the load task succeeds.
		adapter = new RuleAdapter(IntegralRuleActivity.this, mData);
		mListView.setAdapter(adapter);
	}

	private void initData() {
		LoadIntegralRuleTask task = new LoadIntegralRuleTask();
		task.execute();
	}

	public void onLeftClicked(View v) {
		finish();
	}

	private class LoadIntegralRuleTask extends
			AsyncTask<Void, Void, Integer> {
		/**
		 * Written in doInBackground and read in onPostExecute only when the result is 1, so it is
		 * never read while unset.
		 */
		private List<IntegralRule> mResult;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shown before the background work starts and dismissed in onPostExecute on either
			// outcome.
			showLoadingDialog("正在加载中...");

		}

		@Override
		protected Integer doInBackground(Void... arg0) {
			String urlStr = "http://community.example/app/rest/crmServiceInfo/getIntegralRulesDetail";
			ParseTool parse = new ParseTool();
			InputStream ins;
			// Stays 0 both for any caught exception and for an empty rule list, so both cases end
			// in the failure toast.
			int isSuccess = 0;
			try {
				ins = parse.getUrlDataOfGet(urlStr, false);
				List<IntegralRule> mTempData = parse.getIntegralRule(ins);
				if (mTempData.size() > 0) {
					isSuccess = 1;
					mResult = mTempData;
				}
			} catch (ClientProtocolException e) {
			} catch (IOException e) {
				e.printStackTrace();
			} catch (URISyntaxException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}
			return isSuccess;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if (isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
			switch (result) {
			case 1:
				// Replaces the old contents instead of appending, so a second load would not
				// duplicate rows.
				mData.clear();
				mData.addAll(mResult);
				adapter.notifyDataSetChanged();
				break;
			default:
				// Failure covers network, URI and parse errors as well as an empty reply.
				showCustomToast(R.string.road_fail);
				break;
			}
		}

	}

	private class RuleAdapter extends BaseAdapter {
		private List<IntegralRule> data;
		private Context context;// 上下文对象

		public RuleAdapter(Context context, List<IntegralRule> mData) {
			this.context = context;
			this.data = mData;
		}

		@Override
		public int getCount() {
			// A null list is reported as zero rows.
			return data == null ? 0 : data.size();
		}

		@Override
		public Object getItem(int i) {
			return data.get(i);
		}

		@Override
		public long getItemId(int i) {
			// The row position doubles as the item id.
			return i;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			ViewHolder holder = null;
			// Rows are inflated once and reused afterwards; the holder stored in the tag saves
			// repeating findViewById on every bind.
			if (convertView == null) {
				holder = new ViewHolder();
				LayoutInflater inflater = LayoutInflater.from(context);
				convertView = inflater.inflate(R.layout.myintegral_listview_item,
						null);
				holder.level = (TextView) convertView.findViewById(R.id.level);
				holder.integral = (TextView) convertView
						.findViewById(R.id.integral);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.level.setText(data.get(position).getMembersLevel());
			holder.integral.setText(data
					.get(position).getMinimumScore());

			return convertView;
		}

		private class ViewHolder {// 优化
			public TextView level, integral;
		}
	}
}
