/*
 * Shows a pull-to-refresh list of nearby businesses for the project id saved in preferences, and
 * opens a detail screen or the phone dialer from a row. The first fetch starts the first time the
 * fragment becomes visible to the user; later fetches come from pull down, pull up or tapping the
 * retry tip. Each fetch runs on a background task that returns a status code, and the task's
 * completion handler merges the rows into the shared list, refreshes the adapter and switches
 * between the content layout and the loading/tips layout. The adapter reads that same list object,
 * so the list must be changed only in place.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.AroundBusiness;
import com.lornetro.owner.ui.BaseFrag;
import com.lornetro.owner.ui.property.AroundBusinessDetailActivity;
import com.lornetro.ui.customviews.refresh.PullToRefreshBase;
import com.lornetro.ui.customviews.refresh.PullToRefreshListView;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;
import com.lornetro.view.SquareImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**  
 * 邻里周边 商家
 *
 */
public class AroundBusinessFragment extends BaseFrag implements AdapterView.OnItemClickListener,
        RootLoadingLayout.OnTipsClickListener {

    /**
     * Built once and kept across view recreation, so the list and its loaded rows survive when the
     * fragment's view is torn down and rebuilt.
     */
    private View rootView;
    /**
     * Set from the visibility hint.
     */
    private boolean mIsVisible = false;
    /** 当前是第几页 */
    private int mCurrPage = 1;

    /**
     * Shared with the adapter by reference, so it is cleared and filled in place and never
     * reassigned.
     */
    private List<AroundBusiness> mBusinesses;

    private Context mContext;
    private ListView mListView;
    private PullToRefreshListView mPListView;

    private BaseAdapter mBusinessAdapter;

    /**
     * Makes sure the automatic load on becoming visible happens only once.
     */
    private boolean mIsFirstLoad = true;
    
    private View mRootLayout;
    private RootLoadingLayout mLoadingLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflating only on the first call is what keeps the old rows and scroll state when the
        // view is recreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_aroud_selected, null);
            initView(rootView);
        }

        // A reused view may still be attached to its previous container; adding a view that
        // already has a parent throws IllegalStateException, so it is detached first.
        ViewGroup p = (ViewGroup) rootView.getParent();
        if (p != null) {
            p.removeView(rootView);
        }
        return rootView;
    }

    private void initView(View v) {
        mContext = getActivity();

        mPListView = (PullToRefreshListView) v.findViewById(com.yyzh.unifypay.R.id.listview);
        mListView = mPListView.getRefreshableView();
        mPListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull down restarts at page 1 so the next successful load replaces the rows
                // instead of appending duplicates.
                mCurrPage = 1;
                refreshData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull up keeps the current page number, so a successful load is appended to the
                // existing rows.
                refreshData();
            }
        });

        mBusinesses = new ArrayList<AroundBusiness>();
        mBusinessAdapter = new BusinessAdapter(mContext, mBusinesses);

        mListView.setAdapter(mBusinessAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setDivider(this.getResources().getDrawable(R.color.divider_bg));
        mListView.setDividerHeight(1);
        
        mRootLayout = v.findViewById(R.id.rootLayout);
        mLoadingLayout = (RootLoadingLayout) v.findViewById(R.id.loadingLayout);
        // Content stays hidden behind the loading layout until the first load reports data or an
        // empty result.
        mRootLayout.setVisibility(View.INVISIBLE);
        mLoadingLayout.setVisibility(View.VISIBLE);
        mLoadingLayout.setOnTipsClickListener(this);
    }

    private void refreshData() {
        new LoadAroundBusinessTask().execute();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            mIsVisible = true;
            // Later visibility changes only update the flag, because the first-load flag is
            // cleared before the fetch starts.
            if (true && mIsFirstLoad) {
                mIsFirstLoad = false;
                refreshData();
            }
        } else {
            mIsVisible = false;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the row through the list's own adapter rather than the fragment's list, so
        // position matches what the ListView shows.
        AroundBusiness business = (AroundBusiness) parent.getAdapter().getItem(position);
        Intent intent = new Intent();
        intent.setClass(mContext, AroundBusinessDetailActivity.class);
        intent.putExtra("extra_prefix", business.getBusinessId());
        startActivity(intent);
    }

    private class LoadAroundBusinessTask extends AsyncTask<Void, Void, Integer> {

        /**
         * Written on the background thread and read in onPostExecute, which the AsyncTask contract
         * runs after doInBackground has finished.
         */
        private List<AroundBusiness> serviceList;

        @Override
        protected Integer doInBackground(Void... params) {

            // Status codes for onPostExecute: 1 means rows were returned, 2 means a null or empty
            // list, -1 means an IOException, and 0 is left for any other exception.
            int result = 0;
            ParseTool parseTool = new ParseTool();

            String url = "https://app.example/yjqapp/rest/crmManageSellerInfo/manageSellerList?projectId=" + PublicFunction.getPrefString("default_project_id", "") + "&isSupermarket=0";
            Log.i("url:" + url);

            try {
                // Fetches the response text and parses it into businesses in one step; any failure
                // leaves serviceList as it was and is mapped to a status code below.
                serviceList = parseTool.getManageSellerList(parseTool.getUrlDataOfGet(url, false));
                if (serviceList != null && serviceList.size() > 0) {
                    result = 1;
                } else {
                    result = 2;
                }

            } catch (IOException io) {
                io.printStackTrace();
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
            if (isLoadingDialogShow()) {
                dismissLoadingDialog();
            }

            // Both refresh indicators are closed whatever direction started the load, so neither
            // spinner is left running after success or failure.
            mPListView.onPullDownRefreshComplete();
            mPListView.onPullUpRefreshComplete();

            // The list is left untouched on an empty result or failure, so rows already shown stay
            // visible.
            if (serviceList != null && serviceList.size() > 0) {
                if (mCurrPage == 1) {
                    mBusinesses.clear();
                }
                mCurrPage++;
                mBusinesses.addAll(serviceList);
            }

            mBusinessAdapter.notifyDataSetChanged();

            // Data and an empty result both reveal the content. An empty result also shows a
            // toast, so an empty list is visible with its reason.
            if (result == 1) {
            	mRootLayout.setVisibility(View.VISIBLE);
            	mLoadingLayout.setVisible(View.GONE);
            } else if (result == 2) {
            	mRootLayout.setVisibility(View.VISIBLE);
            	mLoadingLayout.setVisible(View.GONE);
                // getString needs the fragment to be attached; a task finishing after detach would
                // otherwise throw.
                if (isAdded()) {
                    showCustomToast(getString(R.string.no_data));
                }
            } else if (result == -1) {
				mRootLayout.setVisibility(View.INVISIBLE);
				mLoadingLayout.setVisible(View.VISIBLE);
				mLoadingLayout.setTipsVisible(View.VISIBLE);
				if (isAdded()) {
					mLoadingLayout.setTipsText(getString(R.string.load_again_for_fail));
					showCustomToast(getString(R.string.not_connect_to_server));
				}
            } else{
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
            // Both branches give list.size(), so an empty list simply shows no rows.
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
        public View getView(int i, View view, ViewGroup viewgroup) {
            ViewHolder holder;
            // Standard holder pattern: child views are looked up once per inflated row and reused
            // when the ListView recycles it.
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.around_business_frament_item, null);
                holder.name = (TextView) view.findViewById(R.id.name);
                holder.picture = (SquareImageView) view.findViewById(R.id.picture);
                holder.perConsumption = (TextView) view.findViewById(R.id.perConsumption);
                holder.distance = (TextView) view.findViewById(R.id.distance);
                holder.btnCall = (Button) view.findViewById(R.id.btnCall);
                holder.mStarsLayout = (StarsLayout) view.findViewById(R.id.starLayout);
                holder.mLableLayout = (LinearLayout) view.findViewById(R.id.lable_layout);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            final AroundBusiness business = list.get(i);
            holder.name.setText(business.getBusinessName());
            holder.perConsumption.setText("¥" + business.getPerConsumption() + "/" + getString(R.string.people));

            // 距离
            holder.distance.setText(((long) (business.getDistance() + 0.5)) + "m");

            String url = business.getImageUrl();
            if (!PublicFunction.isStringNullOrEmpty(url)) {
            	 //图片
                display("https://app.example/yjqapp/" + PublicFunction.getThumbnailUrl(url), holder.picture, true);
            } else {
            	// Clears any picture left over from the business this recycled row showed before.
            	holder.picture.setImageBitmap(null);
            }

            // A new listener is set on every bind so a recycled row dials its current business,
            // captured as final; a null or empty phone does nothing.
            holder.btnCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!PublicFunction.isStringNullOrEmpty(business.getPhone())) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + business.getPhone()));
                        startActivity(intent);
                    }
                }
            });

            holder.mStarsLayout.setScore(business.getScore());
            
            String lable = business.getLable();
			if (!PublicFunction.isStringNullOrEmpty(lable)) {

				// 重用的时候移除掉在这里面的所有标签
				holder.mLableLayout.removeAllViews();

				// The pipe must be escaped because split takes a regex, where a bare pipe means
				// alternation. For example "Wifi|Parking" gives two tag views.
				String[] strings = lable.split("\\|");
				if(strings.length > 0){
					for (int j = 0; j < strings.length; j++) {
						View tagView = LayoutInflater.from(mContext)
								.inflate(R.layout.support_service, null);
						TextView tvLable = (TextView) tagView.findViewById(R.id.name);
						tvLable.setText(strings[j]);
						holder.mLableLayout.addView(tagView);
					}
				}
			}else{
				// Without labels the container is still emptied, otherwise a recycled row would
				// keep the previous business's tags.
				holder.mLableLayout.removeAllViews();
			}
            return view;
        }

        private class ViewHolder {
            private TextView name;
            private LinearLayout mLableLayout;
            private SquareImageView picture;
            private TextView perConsumption;
            private TextView distance;
            private Button btnCall;
            private StarsLayout mStarsLayout;
        }
    }

	@Override
	public void onTipsClickListener() {
		mLoadingLayout.setPbVisible(View.VISIBLE);
		mCurrPage = 1;
		refreshData();
	}
}
