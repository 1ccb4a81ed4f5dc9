/*
 * Lists nearby businesses for the project stored in preferences, fetched over HTTP and parsed on a
 * background thread, inside a pull-to-refresh list. The first fetch waits until the fragment first
 * becomes visible to the user; pulling down resets the page counter so the next result replaces
 * the rows, pulling up fetches again and appends, and tapping the tips view retries from page 1.
 * The task's onPostExecute merges rows into the list shared with the adapter and switches between
 * content and the loading/tips layout according to a result code. Each row shows name, spend per
 * person, rounded distance, thumbnail, star score, service labels and a call button.
 */
package com.talvifen.owner.ui.neighborhood;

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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.R;
import com.talvifen.model.AroundBusiness;
import com.talvifen.owner.ui.BaseFrag;
import com.talvifen.owner.ui.property.AroundBusinessDetailActivity;
import com.talvifen.ui.customviews.refresh.PullToRefreshBase;
import com.talvifen.ui.customviews.refresh.PullToRefreshListView;
import com.talvifen.util.Log;
import com.talvifen.util.ParseTool;
import com.talvifen.util.PublicFunction;
import com.talvifen.view.SquareImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class AroundBusinessFragment extends BaseFrag implements
		AdapterView.OnItemClickListener, RootLoadingLayout.OnTipsClickListener {
	private View rootView;
	private Context mContext;
	private PullToRefreshListView mPListView;
	private ListView mListView;
	private List<AroundBusiness> mBusinesses;
	private BaseAdapter mBusinessAdapter;
	/**
	 * At 1 the next non-empty result replaces the rows; each non-empty result then increments it,
	 * so later results are appended.
	 */
	private int mCurrPage = 1;
	private View mRootLayout;
	private RootLoadingLayout mLoadingLayout;
	/**
	 * Together with mIsVisible this limits the automatic load to the first time the fragment is
	 * shown.
	 */
	private boolean mIsFirstLoad = true;
	private boolean mIsVisible = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_aroud_selected, null);
			initView(rootView);
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	private void initView(View view) {
		mContext = getActivity();
		mPListView = (PullToRefreshListView) view.findViewById(R.id.listview);
		mListView = mPListView.getRefreshableView();
		mPListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Resetting to 1 makes the next successful result clear the list before adding.
				mCurrPage = 1;
				refreshData();
			}

			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The page is left as is, so the result is appended to the current rows.
				refreshData();
			}
		});
		mBusinesses = new ArrayList<AroundBusiness>();
		mBusinessAdapter = new BusinessAdapter(mContext, mBusinesses);
		mListView.setAdapter(mBusinessAdapter);
		mListView.setOnItemClickListener(this);
		mListView.setDivider(getResources().getDrawable(R.color.divider_bg));
		mListView.setDividerHeight(1);
		mRootLayout = view.findViewById(R.id.rootLayout);
		mLoadingLayout = (RootLoadingLayout) view.findViewById(R.id.loadingLayout);
		// Content stays hidden behind the loading layout until a result code of 1 or 2 arrives.
		mRootLayout.setVisibility(View.INVISIBLE);
		mLoadingLayout.setVisibility(View.VISIBLE);
		mLoadingLayout.setOnTipsClickListener(this);
	}

	private void refreshData() {
		LoadAroundBusinessTask loadAroundBusinessTask = new LoadAroundBusinessTask();
		loadAroundBusinessTask.execute();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (getUserVisibleHint()) {
			mIsVisible = true;
		} else {
			mIsVisible = false;
		}
		if (mIsVisible && mIsFirstLoad) {
			// The flag is cleared before fetching, so later visibility changes never trigger
			// another automatic load.
			mIsFirstLoad = false;
			refreshData();
		}

	}

	private class BusinessAdapter extends BaseAdapter {
		private List<AroundBusiness> list;
		private Context context;

		public BusinessAdapter(Context context, List<AroundBusiness> list) {
			this.context = context;
			this.list = list;
		}

		public int getCount() {
			return list.size() == 0 ? 0 : list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.around_business_frament_item, null);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.picture = (SquareImageView) convertView.findViewById(R.id.picture);
				holder.perConsumption = (TextView) convertView.findViewById(R.id.perConsumption);
				holder.distance = (TextView) convertView.findViewById(R.id.distance);
				holder.btnCall = (Button) convertView.findViewById(R.id.btnCall);
				holder.mStarsLayout = (StarsLayout) convertView.findViewById(R.id.starLayout);
				holder.mLableLayout = (LinearLayout) convertView.findViewById(R.id.lable_layout);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final AroundBusiness around = list.get(position);
			holder.name.setText(around.getBusinessName());
			holder.perConsumption
					.setText("￥" + around.getPerConsumption() + "/"
							+ getString(R.string.people));
			// Adding 0.5 before the long cast rounds non-negative distances half up: 12.4 gives
			// "12m", 12.5 gives "13m".
			holder.distance.setText((long) (around.getDistance() + 0.5) + "m");
			String unencryptUrl = around.getImageUrl();
			if (!PublicFunction.isStringNullOrEmpty(unencryptUrl)) {
				// 使用缩略图
				display("http://wx.community.example/app/"
						+ PublicFunction.getThumbnailUrl(unencryptUrl),
						holder.picture, true);
			} else {
				// Clearing the bitmap keeps a recycled row from showing the previous business's
				// picture.
				holder.picture.setImageBitmap(null);
			}

			// The listener is set on every bind so it captures this row's business rather than a
			// recycled one.
			holder.btnCall.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					if (!PublicFunction.isStringNullOrEmpty(around.getPhone())) {
						Intent intent = new Intent(Intent.ACTION_CALL,
								Uri.parse("tel:" + around.getPhone()));
						// ACTION_CALL needs the call permission; on SecurityException the same
						// tel: URI goes to ACTION_DIAL, which opens the dialer without placing the
						// call.
						try {
							startActivity(intent);
						} catch (SecurityException e) {
							startActivity(new Intent(Intent.ACTION_DIAL, intent.getData()));
						}
					}
				}
			});

			// 星级
			holder.mStarsLayout.setScore(around.getScore());
			// 相关服务（标签）
			String lables = around.getLable();
			if (!PublicFunction.isStringNullOrEmpty(lables)) {
				// Old labels are removed first so recycled rows do not pile them up.
				holder.mLableLayout.removeAllViews();
				// The pipe is escaped because split takes a regex, e.g. "WiFi|Parking" yields two
				// label views.
				String[] services = lables.split("\\|");
				if (services.length > 0) {
					for (int i = 0; i < services.length; i++) {
						View view = LayoutInflater.from(mContext).inflate(
								R.layout.support_service, null);
						TextView text = (TextView) view.findViewById(R.id.name);
						text.setText(services[i]);
						holder.mLableLayout.addView(view);
					}
				}
			} else {
				holder.mLableLayout.removeAllViews();
			}

			return convertView;
		}

		private class ViewHolder {
			private TextView name;
			private SquareImageView picture;
			private TextView perConsumption;
			private TextView distance;
			private Button btnCall;
			private StarsLayout mStarsLayout;
			private LinearLayout mLableLayout;
		}
	}

	private class LoadAroundBusinessTask extends
			AsyncTask<Void, Void, Integer> {
		private List<AroundBusiness> serviceList;

		@Override
		protected Integer doInBackground(Void... params) {
			// Result codes are 1 for a non-empty list, 2 for an empty or null list, -1 for an
			// IOException, and 0 when a URISyntaxException or XmlPullParserException leaves it
			// unchanged.
			int rs = 0;
			ParseTool tool = new ParseTool();
			// 项目Id保存在SharedPreferences中
			String projectId = PublicFunction.getPrefString(
					"default_project_id", "");
			// 0：非超市
			String url = "http://wx.community.example/app/rest/crmManageSellerInfo/manageSellerList?projectId="
					+ projectId + "&isSupermarket=0";
			Log.i("url:" + url);
			try {
				InputStream in = tool.getUrlDataOfGet(url, false);
				serviceList = tool.getManageSellerList(in);
				if (serviceList != null && serviceList.size() > 0) {
					rs = 1;
				} else {
					rs = 2;
				}
			} catch (IOException e) {
				e.printStackTrace();
				rs = -1;
			} catch (URISyntaxException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}
			return rs;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Integer pResult) {
			super.onPostExecute(pResult);
			if (isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
			// Both refresh indicators are completed because the task does not know which pull
			// started it.
			mPListView.onPullDownRefreshComplete();
			mPListView.onPullUpRefreshComplete();
			// Only a non-empty result touches the rows, so an empty or failed fetch keeps what is
			// already shown.
			if (serviceList != null && serviceList.size() > 0) {
				if (mCurrPage == 1) {
					mBusinesses.clear();
				}
				mCurrPage++;
				mBusinesses.addAll(serviceList);
			}
			mBusinessAdapter.notifyDataSetChanged();
			if (pResult == 1) {
				mRootLayout.setVisibility(View.VISIBLE);
				mLoadingLayout.setVisible(View.GONE);
			} else if (pResult == 2) {
				mRootLayout.setVisibility(View.VISIBLE);
				mLoadingLayout.setVisible(View.GONE);
				// isAdded guards getString and the toast, which need the fragment attached to an
				// activity.
				if (isAdded()) {
					showCustomToast(getString(R.string.no_data));
				}
			} else if (pResult == -1) {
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

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AroundBusiness ab = (AroundBusiness) parent.getAdapter().getItem(position);
		Intent intent = new Intent();
		intent.setClass(mContext, AroundBusinessDetailActivity.class);
		intent.putExtra("extra_prefix", ab.getBusinessId());
		startActivity(intent);
	}

	@Override
	public void onTipsClickListener() {
		// The progress bar reappears and the page resets so the retry result replaces the list.
		mLoadingLayout.setPbVisible(View.VISIBLE);
		mCurrPage = 1;
		refreshData();
	}
}
