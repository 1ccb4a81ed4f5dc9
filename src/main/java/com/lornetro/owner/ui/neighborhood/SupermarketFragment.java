/*
 * Shows a pull-to-refresh list of supermarket businesses for the current project, with a
 * loading/retry layout in front of the list. Loading starts the first time the fragment becomes
 * visible to the user, and again on pull-down, pull-up or a tap on the retry tips; each run
 * launches a LoadAroundBusinessTask. The task fetches and parses the seller list off the UI
 * thread, then onPostExecute merges the results into the list shared with BusinessAdapter and
 * switches between the list and the loading layout by result code. Tapping a row opens its detail
 * screen, and each row's call button opens the dialer.
 */
package com.lornetro.owner.ui.neighborhood;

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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.AroundBusiness;
import com.lornetro.owner.ui.BaseFrag;
import com.lornetro.ui.customviews.refresh.PullToRefreshBase;
import com.lornetro.ui.customviews.refresh.PullToRefreshListView;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SupermarketFragment extends BaseFrag implements
		AdapterView.OnItemClickListener,
		RootLoadingLayout.OnTipsClickListener  {

	/**
	 * Inflated once and reused, so the list, its adapter and the loading state survive when the
	 * fragment's view is recreated.
	 */
	private View rootView;
	private PullToRefreshListView mPListView;
	private ListView mListView;
	private BaseAdapter mBusinessAdapter;
	private List<AroundBusiness> mBusinesses;
	private Context mContext;

	private View mRootLayout;
	private RootLoadingLayout mLoadingLayout;

	private boolean mIsVisible = false;

	/**
	 * Page counter: reset to 1 by pull-down and retry, and bumped after every non-empty load;
	 * while it is 1 the next results replace the list instead of being appended.
	 */
	private int mCurrPage = 1;

	/**
	 * Makes the automatic load on first visibility happen only once; later loads come only from
	 * user gestures.
	 */
	private boolean mIsFirstLoad = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_supermarket, null);
			this.initView(rootView);
		}
		// 缓存的rootView需要判断是否已经被加过一次parent，如果有parent需要从parent删除
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (null != parent) {
			parent.removeView(rootView);
		}

		return rootView;
	}

	private void initView(View v) {
		mContext = getActivity();
		mPListView = (PullToRefreshListView) v.findViewById(com.yyzh.unifypay.R.id.listview);
		mPListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Resetting to page 1 makes the next non-empty result clear the old rows before
				// adding the new ones.
				mCurrPage = 1;
				refreshData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The page is left as is, so the results are appended to the rows already shown.
				refreshData();
			}
		});
		mListView = mPListView.getRefreshableView();
		// The adapter keeps this same list instance, so the task only has to change mBusinesses
		// and call notifyDataSetChanged.
		mBusinesses = new ArrayList<AroundBusiness>();
		mBusinessAdapter = new BusinessAdapter(mContext, mBusinesses);
		mListView.setAdapter(mBusinessAdapter);
		mListView.setOnItemClickListener(this);
		mListView.setDivider(getResources().getDrawable(R.color.divider_bg));
		mListView.setDividerHeight(1);

		mRootLayout = v.findViewById(R.id.rootLayout);
		mLoadingLayout = (RootLoadingLayout) v.findViewById(R.id.loadingLayout);
		// The list stays hidden behind the loading layout until a load finishes with result 1 or
		// 2.
		mRootLayout.setVisibility(View.INVISIBLE);
		mLoadingLayout.setVisibility(View.VISIBLE);
		mLoadingLayout.setOnTipsClickListener(this);
	}


	private void refreshData() {
		LoadAroundBusinessTask task = new LoadAroundBusinessTask();
		task.execute();

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (this.getUserVisibleHint()) {
			mIsVisible = true;
			// Only the first time the user sees the fragment triggers a load; later visibility
			// changes just update mIsVisible.
			if (1 != 0 && mIsFirstLoad) {
				mIsFirstLoad = false;
				refreshData();
			}
		} else {
			mIsVisible = false;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		AroundBusiness business = (AroundBusiness) parent
				.getAdapter().getItem(position);
		Intent intent = new Intent();
		intent.setClass(mContext, SupermarketDetailActivity.class);
		// The detail screen reads the business id from the "extra_prefix" extra.
		intent.putExtra("extra_prefix", business.getBusinessId());
		startActivity(intent);

	}

	@Override
	public void onTipsClickListener() {
		// Retry shows the progress bar and restarts from page 1, so a successful retry replaces
		// any rows.
		mLoadingLayout.setPbVisible(View.VISIBLE);
		mCurrPage = 1;
		refreshData();
	}


	private class LoadAroundBusinessTask extends
			AsyncTask<Void, Void, Integer> {

		private List<AroundBusiness> serviceList;

		@Override
		protected Integer doInBackground(Void... params) {
			// Result codes read by onPostExecute: 1 means a non-empty list, 2 an empty or null
			// list, -1 an IOException, and 0 any other exception.
			int result = 0;
			ParseTool parser = new ParseTool();

			// The project id comes from preferences and falls back to an empty string when none is
			// stored.
			String getUrl = "https://app.example/api/rest/crmManageSellerInfo/manageSellerList?projectId="
					+ PublicFunction.getPrefString("default_project_id", "") + "&isSupermarket=1";

			Log.i("url:" + getUrl);
			String content;
			try {
				content = parser.getUrlStringOfGet(getUrl, false);
				serviceList = parser
						.getManageSellerList(content);
				if (serviceList != null && serviceList.size() > 0) {
					result = 1;
				} else {
					result = 2;
				}
			} catch (IOException e) {
				e.printStackTrace();
				// Any other exception leaves result at 0, which onPostExecute handles as a generic
				// failure.
				result = -1;
			} catch (Exception e) {
				e.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Both gestures are completed because the task does not know whether a pull-down or a
			// pull-up started it.
			mPListView.onPullDownRefreshComplete();
			mPListView.onPullUpRefreshComplete();

			// serviceList is null when parsing threw, so this check also protects the merge on the
			// failure paths.
			if (serviceList != null && serviceList.size() > 0) {
				if (mCurrPage == 1) {
					mBusinesses.clear();
				}
				mCurrPage++;
				mBusinesses.addAll(serviceList);
			}
			mBusinessAdapter.notifyDataSetChanged();

			if (result == 1) {
				mRootLayout.setVisibility(View.VISIBLE);
				mLoadingLayout.setVisible(View.GONE);
			} else if (result == 2) {
				mRootLayout.setVisibility(View.VISIBLE);
				mLoadingLayout.setVisible(View.GONE);
				// getString needs the fragment to be attached, since the task may finish after the
				// fragment is detached.
				if (isAdded()) {
					showCustomToast(getString(R.string.no_data));
				}
			} else if (result == -1) {
				// A network failure hides the list and shows the retry tips, and a tap on them
				// calls onTipsClickListener.
				mRootLayout.setVisibility(View.INVISIBLE);
				mLoadingLayout.setVisible(View.VISIBLE);
				mLoadingLayout.setTipsVisible(View.VISIBLE);
				if (isAdded()) {
					mLoadingLayout.setTipsText(getString(R.string.load_again_for_fail));
					showCustomToast(getString(R.string.not_connect_to_server));
				}
			} else {
				mRootLayout.setVisibility(View.INVISIBLE);
				mLoadingLayout.setVisible(View.VISIBLE);
				mLoadingLayout.setTipsVisible(View.VISIBLE);
				if (isAdded()) {
					showCustomToast(getString(R.string.select_fail));
				}
			}

		}

	}

	private class BusinessAdapter extends BaseAdapter {
		private Context context;
		private List<AroundBusiness> list;

		public BusinessAdapter(Context context, List<AroundBusiness> list) {
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			// Both branches give list.size(), so the count always matches the shared list.
			return list.size() == 0 ? 0 : list.size();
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
			if (null == convertView) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.supermarket_frament_item, null);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.picture = (ImageView) convertView.findViewById(R.id.picture);
				holder.address = (TextView) convertView
						.findViewById(R.id.address);
				holder.distance = (TextView) convertView
						.findViewById(R.id.distance);
				holder.btnCall = (Button) convertView.findViewById(R.id.btnCall);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final AroundBusiness around = list.get(position);
			holder.name.setText(around.getBusinessName());
			holder.address.setText(around.getAddress());
			// Rounds the distance to the nearest whole metre, e.g. 12.6 + 0.5 = 13.1, cast to 13,
			// shown as "13m".
			holder.distance.setText((long) (around.getDistance() + 0.5) + "m");

			String imageUrl = around.getImageUrl();
			if (PublicFunction.isStringNullOrEmpty(imageUrl)) {
				// A recycled row would otherwise keep the previous business's picture, so rows
				// without an image are cleared.
				holder.picture.setImageBitmap(null);
			} else {
				String url = PublicFunction.getThumbnailUrl(imageUrl, 1);
				url = "https://app.example/api/" + url;
				display(url, holder.picture, true);
			}
			// The listener is set again on every bind because rows are recycled, so each click
			// uses the business now shown in that row.
			holder.btnCall.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Without a phone number the button does nothing, not even opening the dialer.
					if (!PublicFunction.isStringNullOrEmpty(around.getPhone())) {
						Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + around.getPhone()));
						startActivity(it);
					}
				}
			});
			return convertView;
		}

		private class ViewHolder {
			public TextView name;
			public ImageView picture;
			public TextView address;
			public TextView distance;
			private Button btnCall;
		}
	}

}
