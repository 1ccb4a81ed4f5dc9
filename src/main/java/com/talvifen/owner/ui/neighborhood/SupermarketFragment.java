/*
 * Lists supermarkets for the stored default project in a pull-to-refresh list. The root view is
 * inflated once and reused across onCreateView calls. The first load starts the first time the
 * fragment becomes visible to the user; later loads come from pulling down or up and from tapping
 * the loading layout's retry tip. Each load runs LoadAroundBusinessTask. Its onPostExecute merges
 * results into mBusinesses, the list the adapter reads, and switches between the list and the
 * loading/error layout by result code. Tapping a row opens SupermarketDetailActivity with that
 * business's id.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.R;
import com.talvifen.model.AroundBusiness;
import com.talvifen.owner.ui.BaseFrag;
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

import org.xmlpull.v1.XmlPullParserException;

public class SupermarketFragment extends BaseFrag implements AdapterView.OnItemClickListener,
		RootLoadingLayout.OnTipsClickListener {
	private boolean mIsVisible = false;
	/**
	 * mCurrPage is not sent in the request; it only decides whether the next non-empty result
	 * replaces the list (value 1) or is appended, and it is incremented after each non-empty
	 * result.
	 */
	private int mCurrPage = 1;
	private boolean mIsFirstLoad = true;
	
	private PullToRefreshListView mPListView;
	private ListView mListView;
	private View rootView;
	private Context mContext;
	private BaseAdapter mBusinessAdapter;
	
	private List<AroundBusiness> mBusinesses;
	private View mRootLayout;
	private RootLoadingLayout mLoadingLayout;
  	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The cached view is detached from any previous parent because a View can have only one
		// parent, and returning it while still attached would make the new container's addView
		// throw IllegalStateException.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_supermarket, null);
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
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull down resets the counter so the result replaces the list; pull up keeps it
				// so results are appended.
				mCurrPage = 1;
				refreshData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshData();
			}
		});

		// The same list instance goes to the adapter, so the task changes mBusinesses in place and
		// notifyDataSetChanged makes the rows follow.
		mBusinesses = new ArrayList<AroundBusiness>();
		mBusinessAdapter = new BusinessAdapter(mContext,mBusinesses);
		mListView.setAdapter(mBusinessAdapter);
		mListView.setOnItemClickListener(this);
		mListView.setDivider(getResources().getDrawable(R.color.divider_bg));
		mListView.setDividerHeight(1);

		mRootLayout = view.findViewById(R.id.rootLayout);
		mLoadingLayout = (RootLoadingLayout) view.findViewById(R.id.loadingLayout);
		// The list stays hidden behind the loading layout until the first result arrives.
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
		if (getUserVisibleHint()) {
			mIsVisible = true;
			// mIsFirstLoad limits the automatic load to the first time the fragment becomes
			// visible.
			if (mIsVisible && mIsFirstLoad) {
				mIsFirstLoad = false;
				refreshData();
			}
		} else {
			mIsVisible = false;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AroundBusiness ab = (AroundBusiness) parent.getAdapter().getItem(position);
		Intent intent = new Intent();
		intent.setClass(mContext, SupermarketDetailActivity.class);
		// The detail activity reads this same "extra_prefix" key as the business id.
		intent.putExtra("extra_prefix",ab.getBusinessId());
		startActivity(intent);
	}

	@Override
	public void onTipsClickListener() {
		// Retry shows the progress bar and resets to page 1 so the result replaces whatever the
		// list held.
		mLoadingLayout.setPbVisible(View.VISIBLE);
		mCurrPage = 1;
		refreshData();
	}

	private class LoadAroundBusinessTask extends AsyncTask<Void, Void, Integer> {
		/**
		 * Each refresh creates a new task, so this list belongs to one request and is read in
		 * onPostExecute after doInBackground fills it.
		 */
		private List<AroundBusiness> serviceList;
		@Override
		protected Integer doInBackground(Void... params) {
			int rs;
			ParseTool parseTool = new ParseTool();
			String defaultProjectId = PublicFunction.getPrefString("default_project_id", "");
			StringBuilder sBuilder = new StringBuilder("http://server.example/app/");
			sBuilder.append("rest/crmManageSellerInfo/manageSellerList");
			sBuilder.append("?projectId=" + defaultProjectId);
			sBuilder.append("&isSupermarket=1");
			final String url = sBuilder.toString();
			Log.i("url:" + url);
			InputStream is;
			try {
				is = parseTool.getUrlDataOfGet(url, false);
				serviceList = parseTool.getManageSellerList(is);
				// Codes: 1 non-empty list, 2 null or empty list, -1 I/O failure, 0 URI or XML
				// parse failure.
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
			// Both refresh indicators are completed whichever direction started the load.
			mPListView.onPullDownRefreshComplete();
			mPListView.onPullUpRefreshComplete();
			// Example: a first load of 5 items sees mCurrPage 1, clears the list, adds 5 and moves
			// to 2. A pull up returning 5 more appends them, giving 10 items and page 3. A pull
			// down resets to 1, so the next 5 replace all 10. Empty or failed results leave both
			// the list and the counter unchanged.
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
				// Fragment.getString needs an attached activity, so the toast is skipped once the
				// fragment is detached.
				if (isAdded()) {
					showCustomToast(getString(R.string.no_data));
				}
			} else if (result == -1) {
				mRootLayout.setVisibility(View.INVISIBLE);
				mLoadingLayout.setVisible(View.VISIBLE);
				mLoadingLayout.setTipsVisible(View.VISIBLE);
				// The tips text and the toast are set only while the fragment is still attached to
				// an activity.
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
		private List<AroundBusiness> list;
		private Context context;

		public BusinessAdapter(Context context,List<AroundBusiness> list) {
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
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

			// Views found once per inflated row are kept in a ViewHolder tag so recycled rows skip
			// the findViewById calls.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.supermarket_frament_item,null);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.picture = (ImageView) convertView.findViewById(R.id.picture);
				holder.address = (TextView) convertView.findViewById(R.id.address);
				holder.distance = (TextView) convertView.findViewById(R.id.distance);
				holder.btnCall = (Button) convertView.findViewById(R.id.btnCall);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final AroundBusiness around = list.get(position);

			holder.name.setText(around.getBusinessName());
			holder.address.setText(around.getAddress());
			double distance = around.getDistance();
			// Adds 0.5 and truncates, rounding half up to whole metres: 12.5 becomes 13 and shows
			// "13m", while 12.4 becomes 12.
			holder.distance.setText((long) (distance + 0.5) + "m");

			String url = around.getImageUrl();
			if (!PublicFunction.isStringNullOrEmpty(url)) {
				display("http://server.example/app/"+ PublicFunction.getThumbnailUrl(url, 1),holder.picture, true);
			} else {
				// Clearing the image keeps a recycled row from showing the previous business's
				// picture.
				holder.picture.setImageBitmap(null);
			}
			
			// The listener is set again on every bind so that `around` matches the row's current
			// position; an empty phone number places no call, and ACTION_CALL is started here with
			// no dialer fallback.
			holder.btnCall.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (!PublicFunction.isStringNullOrEmpty(around.getPhone())) {
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + around.getPhone()));
						startActivity(intent);
					}
				}
			});
			return convertView;

		}

		private class ViewHolder {
			private Button btnCall;
			public TextView name;
			public ImageView picture;
			public TextView address;
			public TextView distance;
		}
	}
}
