/*
 * Shows a pull-to-refresh list of businesses fetched from a web endpoint keyed by a stored goods
 * id, and opens a detail screen when a row is tapped. A load starts the first time the page
 * becomes visible, then on pull gestures or a tap on the retry tip. Each load runs a background
 * task that parses the response into a list. On the main thread, that list is merged into the
 * shared mBusinesses list, and the view switches between the content and loading layouts by result
 * code. mCurrPage decides whether new results replace the list or are appended to it.
 */
package com.talvifen.owner.ui.homepage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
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
import com.talvifen.owner.ui.neighborhood.RootLoadingLayout;
import com.talvifen.owner.ui.neighborhood.StarsLayout;
import com.talvifen.owner.ui.property.AroundBusinessDetailActivity;
import com.talvifen.ui.customviews.refresh.PullToRefreshBase;
import com.talvifen.ui.customviews.refresh.PullToRefreshListView;
import com.talvifen.util.ParseTool;
import com.talvifen.util.PublicFunction;
import com.talvifen.view.SquareImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class TeamMarketFragment extends BaseFrag implements
		AdapterView.OnItemClickListener, RootLoadingLayout.OnTipsClickListener {

	/**
	 * Kept across view recreation, so the inflated hierarchy and any loaded rows are reused rather
	 * than rebuilt.
	 */
	private View rootView;
	private Context mContext;
	private boolean mIsVisible = false;
	private PullToRefreshListView mPListView;
	private ListView mListView;
	private List<AroundBusiness> mBusinesses;
	private BaseAdapter mBusinessAdapter;
	private View mRootLayout;
	private RootLoadingLayout mLoadingLayout;
	/**
	 * Set back to 1 by pull-down and retry; a successful load clears the list only while it is 1,
	 * then increments it. For example, pull-down sets 1, results replace the list and it becomes
	 * 2; a later pull-up keeps 2, so its results are appended.
	 */
	private int mCurrPage = 1;
	private boolean mIsFirstLoad = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate and wire the views only once; later calls return the same rootView.
		if (rootView == null) {

			rootView = inflater.inflate(R.layout.fragment_aroud_selected, null);
			initView(rootView);
		}
		// A view can have only one parent, so a reused rootView must be detached from its old
		// container before being returned, or adding it again throws.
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
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				mCurrPage = 1;
				refreshData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshData();

			}
		});
		mBusinesses = new ArrayList<AroundBusiness>();
		mListView.setAdapter(mBusinessAdapter = new BusinessAdapter(mContext,
				mBusinesses));
		mListView.setOnItemClickListener(this);
		mListView.setDivider(getResources().getDrawable(R.color.divider_bg));
		mListView.setDividerHeight(1);
		mRootLayout = view.findViewById(R.id.rootLayout);
		mLoadingLayout = (RootLoadingLayout) view.findViewById(R.id.loadingLayout);
		// Content stays hidden behind the loading layout until the first load reports a result.
		mRootLayout.setVisibility(View.INVISIBLE);
		mLoadingLayout.setVisibility(View.VISIBLE);
		mLoadingLayout.setOnTipsClickListener(this);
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
			// Returns list.size() in both branches, so an empty list gives zero rows.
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
						R.layout.around_business_frament_item, null);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.picture = (SquareImageView) convertView
						.findViewById(R.id.picture);
				holder.perConsumption = (TextView) convertView
						.findViewById(R.id.perConsumption);
				holder.distance = (TextView) convertView
						.findViewById(R.id.distance);
				holder.btnCall = (Button) convertView
						.findViewById(R.id.btnCall);
				holder.mStarsLayout = (StarsLayout) convertView.findViewById(R.id.starLayout);
				holder.mLableLayout = (LinearLayout) convertView.findViewById(R.id.lable_layout);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Final so the call listener below captures this row's business; the listener is reset
			// on every bind because convertView is recycled.
			final AroundBusiness around = list.get(position);
			holder.name.setText(around.getBusinessName());
			holder.perConsumption.setText("￥" + around.getPerConsumption() + "/"
					+ getString(R.string.people));
			// Adds 0.5 before truncating to round to the nearest metre, e.g. 12.6 becomes 13.1 and
			// shows "13m".
			holder.distance.setText((long) (around.getDistance() + 0.5) + "m");
			String url = around.getImageUrl();
			if (!PublicFunction.isStringNullOrEmpty(url)) {
				url = PublicFunction.getThumbnailUrl(url);
				url = "http://app.example/app/" + url;
				display(url, holder.picture, true);
			} else {

				// Clears the image a recycled row may still hold from its previous business.
				holder.picture.setImageBitmap(null);
			}
			holder.btnCall.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!PublicFunction.isStringNullOrEmpty(around.getPhone())) {
						Intent intent = new Intent("android.intent.action.CALL",
								Uri.parse("tel:" + around.getPhone()));
						startActivity(intent);
					}
				}
			});
			holder.mStarsLayout.setScore(around.getScore());
			String lables = around.getLable();
			if (!PublicFunction.isStringNullOrEmpty(lables)) {
				// Recycled rows keep the previous item's labels, so they are removed before the
				// new ones are added.
				holder.mLableLayout.removeAllViews();
				// Labels are separated by '|'
				String[] services = lables.split("\\|");
				if (services.length > 0) {
					View view = null;
					TextView text = null;
					for (int i = 0; i < services.length; i++) {
						view = LayoutInflater.from(mContext).inflate(
								R.layout.support_service, null);
						text = (TextView) view.findViewById(R.id.name);
						text.setText(services[i]);
						holder.mLableLayout.addView(view);
					}
				}
			} else {
				// An empty or missing label string still clears the old labels.
				holder.mLableLayout.removeAllViews();
			}
			return convertView;
		}

		private class ViewHolder {
			private TextView name;
			private SquareImageView picture;
			private TextView perConsumption, distance;
			private Button btnCall;
			private StarsLayout mStarsLayout;
			private LinearLayout mLableLayout;
		}
	}

	/**
	 * Each call starts a new task; nothing here stops a second task from running while one is
	 * still in flight.
	 */
	private void refreshData() {
		LoadAroundBusinessTask task = new LoadAroundBusinessTask();
		task.execute();
	}

	private class LoadAroundBusinessTask extends
			AsyncTask<Void, Void, Integer> {

		/**
		 * Written on the background thread and read in onPostExecute; stays null if the request or
		 * parse throws.
		 */
		private List<AroundBusiness> serviceList;

		@Override
		protected Integer doInBackground(Void... params) {
			// Result codes: 1 means rows were found, 2 means the list was empty or null, -1 means
			// an IOException, and 0 means a URI or XML parse error.
			int rs;
			ParseTool tool = new ParseTool();
			InputStream instream;
			// Reads the stored goods id, defaulting to an empty string when none is saved.
			String goodsId = PublicFunction.getPrefString(
					"user_goods_id", "");
			String url = "http://app.example/app/rest/goodsModuleInfo/getGbShops?goodsId=" + goodsId;
			Log.e("url:", "地址" + url);
			try {
				instream = tool.getUrlDataOfGet(url, false);
				serviceList = tool.getAdapterSellerList(instream);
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
				rs = 0;
			} catch (XmlPullParserException e) {
				e.printStackTrace();
				rs = 0;
			}
			return rs;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if (isLoadingDialogShow()) {
				dismissLoadingDialog();
			}
			// The same task serves both pull directions, so both refresh indicators are stopped
			// whichever one started it.
			mPListView.onPullDownRefreshComplete();
			mPListView.onPullUpRefreshComplete();
			// Failed or empty results leave the existing rows and the page counter untouched.
			if (serviceList != null && serviceList.size() > 0) {
				if (mCurrPage == 1) {
					mBusinesses.clear();
				}
				mCurrPage++;
				mBusinesses.addAll(serviceList);
			}
			mBusinessAdapter.notifyDataSetChanged();
			// Codes 1 and 2 both reveal the list; only 2 adds a no-data toast.
			if (result == 1) {
				mRootLayout.setVisibility(View.VISIBLE);
				mLoadingLayout.setVisible(View.GONE);
			} else if (result == 2) {
				mRootLayout.setVisibility(View.VISIBLE);
				mLoadingLayout.setVisible(View.GONE);
				// getString needs the fragment to be attached, and the task can finish after it
				// has been detached.
				if (isAdded()) {
					showCustomToast(getString(R.string.no_data));
				}
			} else if (result == -1) {
				mRootLayout.setVisibility(View.INVISIBLE);
				mLoadingLayout.setVisible(View.VISIBLE);
				mLoadingLayout.setTipsVisible(View.VISIBLE);
				if (isAdded()) {
					mLoadingLayout.setTipsText(getString(R.string.load_again_for_fail));
				}
				if (isAdded()) {
					showCustomToast(getString(R.string.not_connect_to_server));
				}
			} else {
				// Code 0 (URI or XML errors) shows the tip without setting its text.
				mRootLayout.setVisibility(View.INVISIBLE);
				mLoadingLayout.setVisible(View.VISIBLE);
				mLoadingLayout.setTipsVisible(View.VISIBLE);
				if (isAdded()) {
					showCustomToast(getString(R.string.select_fail));
				}
			}
		}
	}

	// Loads data the first time the page becomes visible
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Only the first visible call loads; mIsFirstLoad stops later visibility changes from
		// reloading.
		if (getUserVisibleHint()) {
			mIsVisible = true;
			if (mIsVisible && mIsFirstLoad) {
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
		// Reads the business through the adapter attached to the clicked list, then passes its id
		// to the detail activity under the key "extra_prefix".
		AroundBusiness ab = (AroundBusiness) parent.getAdapter().getItem(position);
		Intent intent = new Intent();
		intent.setClass(mContext, AroundBusinessDetailActivity.class);
		intent.putExtra("extra_prefix", ab.getBusinessId());
		startActivity(intent);
	}

	@Override
	public void onTipsClickListener() {
		// Shows the progress bar and reloads from page 1, so a successful retry replaces any rows
		// already shown.
		mLoadingLayout.setPbVisible(View.VISIBLE);
		mCurrPage = 1;
		refreshData();
	}
}
