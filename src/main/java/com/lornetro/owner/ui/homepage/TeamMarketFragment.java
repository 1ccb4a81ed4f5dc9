/*
 * Shows a pull-to-refresh list of shops for the goods id stored in preferences, loads them off the
 * UI thread, and opens a shop's detail screen on tap. The first load starts the first time the
 * fragment becomes visible. Later loads come from pull-down, pull-up or the retry tip of the
 * loading layout. Each load runs a LoadAroundBusinessTask, whose result code decides between
 * showing the list, an empty-data toast and the retry state. The fragment and its adapter share
 * one list, mBusinesses: the task fills it, the adapter reads it, and notifyDataSetChanged must
 * follow every change to it.
 */
package com.lornetro.owner.ui.homepage;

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
import com.lornetro.model.AroundBusiness;
import com.lornetro.owner.ui.BaseFrag;
import com.lornetro.owner.ui.neighborhood.RootLoadingLayout;
import com.lornetro.owner.ui.neighborhood.StarsLayout;
import com.lornetro.owner.ui.property.AroundBusinessDetailActivity;
import com.lornetro.ui.customviews.refresh.PullToRefreshBase;
import com.lornetro.ui.customviews.refresh.PullToRefreshListView;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;
import com.lornetro.view.SquareImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TeamMarketFragment extends BaseFrag implements AdapterView.OnItemClickListener, RootLoadingLayout.OnTipsClickListener {

    private boolean mIsVisible = false;
    private PullToRefreshListView mPListView;
    private ListView mListView;
    private List<AroundBusiness> mBusinesses;
    private BaseAdapter mBusinessAdapter;
    /**
     * Page counter: pull-down and retry reset it to 1, and each non-empty load increments it. A
     * value of 1 when results arrive means the rows are replaced rather than appended.
     */
    private int mCurrPage = 1;
    private Context mContext;
    private View mRootLayout;
    private RootLoadingLayout mLoadingLayout;
    /**
     * Starts true and is cleared the first time the fragment is visible, so the automatic load
     * happens once per fragment instance.
     */
    private boolean mIsFirstLoad = true;
    /**
     * The inflated root is cached across onCreateView calls, so the views and the loaded rows
     * survive the fragment's view being recreated.
     */
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_aroud_selected, null);
            initView(rootView);
        }
        // A view can have only one parent. If the cached root is still attached to the previous
        // container, returning it unchanged would make the new attach throw IllegalStateException,
        // so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initView(View rootView) {
        mContext = getActivity();
        mPListView = (PullToRefreshListView) rootView.findViewById(R.id.listview);
        mListView = mPListView.getRefreshableView();
        mPListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to page 1 makes onPostExecute clear the old rows before adding the new
                // ones.
                mCurrPage = 1;
                refreshData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // After an earlier load mCurrPage is above 1, so these results are appended to the
                // existing rows.
                refreshData();
            }
        });
        mBusinesses = new ArrayList<AroundBusiness>();
        mBusinessAdapter = new BusinessAdapter(mContext, mBusinesses);
        mListView.setAdapter(mBusinessAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setDivider(getResources().getDrawable(R.color.divider_bg));
        mListView.setDividerHeight(1);

        mRootLayout = rootView.findViewById(R.id.rootLayout);
        mLoadingLayout = (RootLoadingLayout) rootView.findViewById(R.id.loadingLayout);
        // The list stays hidden behind the loading layout until a load returns data or an empty
        // result.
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

        // The first time the fragment becomes visible, mIsFirstLoad is cleared and a load starts;
        // later visibility changes only update mIsVisible.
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The shop's business id is passed to the detail screen under the key extra_prefix.
        AroundBusiness business = (AroundBusiness) parent.getAdapter().getItem(position);
        Intent intent = new Intent();
        intent.setClass(mContext, AroundBusinessDetailActivity.class);
        intent.putExtra("extra_prefix", business.getBusinessId());
        startActivity(intent);
    }

    @Override
    public void onTipsClickListener() {
        // Retry from the failure tip: the progress bar is shown and loading restarts from page 1,
        // so the result replaces whatever was listed.
        mLoadingLayout.setPbVisible(View.VISIBLE);
        mCurrPage = 1;
        refreshData();
    }

    private class BusinessAdapter extends BaseAdapter {
        private List<AroundBusiness> list;
        private Context context;

        public BusinessAdapter(Context mContext, List<AroundBusiness> business) {
            context = mContext;
            list = business;
        }

        @Override
        public int getCount() {
            // Both branches yield list.size(), so an empty list gives 0 rows.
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
            final ViewHolder holder;
            // A recycled row already carries its ViewHolder in its tag, so findViewById runs only
            // once per inflated row.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.around_business_frament_item, null);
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
            // Shown as the currency sign, the per-person amount, a slash and the localized people
            // string.
            holder.perConsumption.setText("¥" + around.getPerConsumption() + "/" + getString(R.string.people));
            // Adding 0.5 before the cast rounds non-negative distances half up: 12.4 becomes 12.9
            // and is truncated to 12, while 12.5 becomes 13.0 and gives 13.
            long distance = (long) (around.getDistance() + 0.5);
            holder.distance.setText(distance + "m");
            String imageUrl = around.getImageUrl();
            if (!PublicFunction.isStringNullOrEmpty(imageUrl)) {
                // The thumbnail path from PublicFunction.getThumbnailUrl is appended to the server
                // base.
                String url = "https://server.example/yjqapp/" + PublicFunction.getThumbnailUrl(imageUrl);
                display(url, holder.picture, true);
            } else {
                // Clears the image so a recycled row does not keep the previous shop's picture.
                holder.picture.setImageBitmap(null);
            }
            // The listener is set again on every bind so that it captures this row's shop and not
            // the one the recycled view showed before. ACTION_DIAL only opens the dialer with the
            // number filled in.
            holder.btnCall.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!PublicFunction.isStringNullOrEmpty(around.getPhone())) {
                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:" + around.getPhone()));
                        startActivity(intent);
                    }
                }
            });
            holder.mStarsLayout.setScore(around.getScore());

            String lable = around.getLable();
            if (!PublicFunction.isStringNullOrEmpty(lable)) {
                // Recycled rows still hold the previous shop's label views, so they are removed
                // before the new ones are added.
                holder.mLableLayout.removeAllViews();
                // The pipe is a regex metacharacter and must be escaped: "wifi|parking" gives two
                // labels, each inflated from support_service.
                String[] labels = lable.split("\\|");
                // A label string of only "|" splits to an empty array, which leaves the layout
                // empty.
                if (labels.length > 0) {
                    for (int i = 0; i < labels.length; i++) {
                        View view = LayoutInflater.from(mContext).inflate(R.layout.support_service, null);
                        TextView textV = (TextView) view.findViewById(R.id.name);
                        textV.setText(labels[i]);
                        holder.mLableLayout.addView(view);
                    }

                }
            } else {
                // A shop with no labels must not show labels left over from a recycled row.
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

    /**
     * Fetches the shop list on a background thread. onPostExecute then merges the result into
     * mBusinesses and switches the page between list, empty and retry states.
     */
    private class LoadAroundBusinessTask extends AsyncTask<Void, Void, Integer> {
        private List<AroundBusiness> serviceList;

        @Override
        protected Integer doInBackground(Void... params) {
            ParseTool parseTool = new ParseTool();

            // Result codes: 1 means shops were returned, 2 means an empty or null list, -1 means
            // an IOException, and 0 remains for any other exception.
            int state = 0;
            // The goods id comes from preferences, with an empty default when none is stored.
            String url = "https://server.example/yjqapp/rest/goodsModuleInfo/getGbShops" + "?goodsId=" + PublicFunction.getPrefString("user_goods_id", "");
            Log.e("url:", "地址" + url);
            try {
                serviceList = parseTool.getAdapterSellerList(parseTool.getUrlDataOfGet(url, false));

                if (serviceList != null && serviceList.size() > 0) {
                    state = 1;
                } else {
                    state = 2;
                }
            } catch (IOException e) {
                e.printStackTrace();
                state = -1;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return state;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            if (isLoadingDialogShow())
                dismissLoadingDialog();

            // Both refresh indicators are completed, because the same task serves pull-down and
            // pull-up.
            mPListView.onPullDownRefreshComplete();
            mPListView.onPullUpRefreshComplete();

            // Rows change only for a non-empty result. Pull-down from page 1 with 10 shops clears
            // the list, adds 10 and moves to page 2; a following pull-up appends its shops and
            // moves to page 3.
            if (serviceList != null && serviceList.size() > 0) {
                if (mCurrPage == 1) {
                    mBusinesses.clear();
                }

                mCurrPage++;
                mBusinesses.addAll(serviceList);
            }

            // Called on every result. For an empty or failed load the previously shown rows stay
            // as they were.
            mBusinessAdapter.notifyDataSetChanged();
            if (result == 1) {
                mRootLayout.setVisibility(View.VISIBLE);
                mLoadingLayout.setVisible(View.GONE);
            } else if (result == 2) {
                mRootLayout.setVisibility(View.VISIBLE);
                mLoadingLayout.setVisible(View.GONE);
                // getString needs the fragment attached to an activity, so the toast is skipped
                // after detachment.
                if (isAdded())
                    showCustomToast(getString(R.string.no_data));
            } else if (result == -1) {
                // The list is hidden and the loading layout shows the retry tip, whose click leads
                // to onTipsClickListener.
                mRootLayout.setVisibility(View.INVISIBLE);
                mLoadingLayout.setVisible(View.VISIBLE);
                mLoadingLayout.setTipsVisible(View.VISIBLE);
                mLoadingLayout.setTipsText(mContext.getString(R.string.load_again_for_fail));

                if (isAdded())
                    showCustomToast(getString(R.string.not_connect_to_server));

            } else {
                // Reached for state 0, a non-IO exception during fetching or parsing.
                mRootLayout.setVisibility(View.INVISIBLE);
                mLoadingLayout.setVisible(View.VISIBLE);
                mLoadingLayout.setTipsVisible(View.VISIBLE);
                if (isAdded())
                    showCustomToast(getString(R.string.select_fail));
            }
        }

    }

}
