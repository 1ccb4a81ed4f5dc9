/*
 * Builds a home-screen fragment that shows an auto-scrolling image carousel above a grid of
 * local-life category tiles, with pull-down refresh. refreshData starts three AsyncTasks on the
 * thread pool executor. Each task fetches JSON with ParseTool, parses it with Gson and, back on
 * the UI thread, posts a status code to mHandler. The handler ends the refresh header and the
 * loading dialog. It then copies fetched data into the lists the adapters hold by reference,
 * mSkuDataTempList for the grid and mImages for the carousel. The root view is inflated once and
 * reused across view recreations, and the carousel timer is stopped in onPause and restarted in
 * onResume.
 */
package com.talvifen.owner.ui.homepage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.R;
import com.talvifen.android.widget.CircleFlowIndicator;
import com.talvifen.android.widget.ViewFlow;
import com.lornetro.model.BackHomeCarouselBean;
import com.lornetro.model.BackHomeServiceListBean;
import com.lornetro.model.BackHomeSkuBean;
import com.lornetro.owner.ui.BaseFrag;
import com.lornetro.owner.ui.WebViewActivity;
import com.lornetro.ui.customviews.refresh.PullToRefreshListView;
import com.lornetro.ui.customviews.refresh.PullToRefreshView;
import com.lornetro.util.ImageLoaderUtils;
import com.lornetro.util.Log;
import com.lornetro.util.ParseTool;
import com.lornetro.util.PublicFunction;
import com.lornetro.view.OGridView;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import com.lornetro.owner.ui.bhservice.LocalLifeListActivity;
import java.security.GeneralSecurityException;

@SuppressLint("NewApi")
public class BackHomeNewFragTwo extends BaseFrag implements AdapterView.OnItemClickListener, PullToRefreshView.OnHeaderRefreshListener {

    /**
     * Message codes sent to mHandler by the tasks' onPostExecute. The handler has no case for the
     * two service codes, so those messages only end the refresh and dismiss the loading dialog.
     */
    private static final int LOAD_SKU_DATA_SUCCESS = 4130;
    private static final int LOAD_SKU_DATA_FAILURE = 4131;
    private static final int LOAD_IMAGES_SUCCESS = 4132;
    private static final int LOAD_IMAGES_FAILURE = 4133;
    private static final int LOAD_SERVICE_DATA_SUCCESS = 4134;
    private static final int LOAD_SERVICE_DATA_FAILURE = 4135;
    //region 变量定义

    private TextView title;
    private PullToRefreshView mPullToRefreshView;
    private FrameLayout framelayout;
    private ViewFlow viewFlow;
    private CircleFlowIndicator indic;
    private PullToRefreshListView mPListView;
    /**
     * Latest grid data from LoadLocalLifeThread. The handler copies it into mSkuDataTempList,
     * which is the list LocalLifeAdapter actually holds, so reassigning this reference does not by
     * itself change the grid.
     */
    private ArrayList<BackHomeSkuBean.Data> mSkuDataList;
    private ArrayList<BackHomeSkuBean.Data> mSkuDataTempList;

    private BaseAdapter mAdapter;

    /**
     * Filtered slides shown by the carousel. BackHomeCarouselAdapter keeps this same list object,
     * so it is cleared and refilled in place rather than reassigned.
     */
    private List<BackHomeCarouselBean.Data.SlideInfo> mImages = new ArrayList<>();
    private BackHomeCarouselAdapter mImageAdapter;
    private Context mContext;
    /**
     * Raw slide list written by RequestImageUrlThread on its background thread and read by the
     * handler. It is reassigned only when a response has code "0" with slide data; otherwise the
     * previous list stays.
     */
    private ArrayList<BackHomeCarouselBean.Data.SlideInfo> mImagesList;
    private OGridView gv_local_life;
    private LocalLifeAdapter mLocalLifeAdapter;
    private LinearLayout ll_local_life;
    /**
     * Cached inflated layout, kept across onCreateView calls so init runs only once per fragment
     * instance.
     */
    private View rootView;

    //endregion

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate and wire the views only the first time; later calls reuse the same view tree and
        // its adapters.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.back_home_new_two_layout, null);
            init(rootView);
            refreshData();
        }
        // A reused view may still be attached to the container from the previous view creation.
        // Android rejects adding a view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    //region 方法定义
    private void init(View view) {
        // size[0] sets the banner width, and the height is width*2/5 by integer division, e.g.
        // 1080 gives 432.
        int[] size = PublicFunction.getScreenSize(getActivity());
        mSkuDataList = new ArrayList<>();
        mSkuDataTempList = new ArrayList<>();
        mImagesList = new ArrayList<>();
        // Keeps an existing context if one was set; otherwise it uses the host activity, which
        // must be attached at this point.
        mContext = null == mContext ? getActivity() : mContext;
        title = (TextView) view.findViewById(R.id.tvTitle);
        title.setText(getResources().getString(R.string.backhome));
        mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.pScrollView);
        // Only the header (pull-down) refresh is used; pulling up to load more is turned off.
        mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        framelayout = (FrameLayout) view.findViewById(R.id.framelayout);
        framelayout.setLayoutParams(new LinearLayout.LayoutParams(size[0], size[0]*2/5));
        // Placeholder background shown until slides arrive. The handler makes it transparent once
        // the carousel adapter is attached.
        framelayout.setBackgroundResource(R.drawable.homefrgnew_default);
        viewFlow = (ViewFlow) view.findViewById(R.id.viewflow);
        indic = (CircleFlowIndicator) view.findViewById(R.id.viewflowindic);
        // The dot indicator stays hidden until there are slides to show.
        indic.setVisibility(View.GONE);
        viewFlow.setFlowIndicator(indic);
        viewFlow.setTimeSpan(4500);
        // Starts at a high position in a carousel whose adapter reports Integer.MAX_VALUE items,
        // so there are items on both sides. With 4 slides, position 3000 maps to slide 3000 % 4 =
        // 0.
        viewFlow.setSelection(3000);
        viewFlow.startAutoFlowTimer();
        gv_local_life = (OGridView) view.findViewById(R.id.gv_local_life);
        // The grid adapter is bound to mSkuDataTempList, the list the handler refills on success.
        mLocalLifeAdapter = new LocalLifeAdapter(mContext,mSkuDataTempList);
        gv_local_life.setAdapter(mLocalLifeAdapter);
        ll_local_life = (LinearLayout) view.findViewById(R.id.ll_local_life);
    }

    @SuppressLint("NewApi")
    private void refreshData() {
        // The three requests run in parallel on the shared thread pool, so their results reach
        // mHandler in any order, and each result is handled on its own.
        LoadLocalLifeThread localTask = new LoadLocalLifeThread();
        localTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        final LoadServiceListThread serviceTask = new LoadServiceListThread();
        serviceTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        final RequestImageUrlThread ImageTask = new RequestImageUrlThread();
        ImageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the carousel's auto-advance while the fragment is paused; onResume starts it
        // again.
        if (null != viewFlow) {
            viewFlow.stopAutoFlowTimer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads all three data sets each time the fragment resumes.
        refreshData();
        if (null != viewFlow) {
            viewFlow.startAutoFlowTimer();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //endregion

    //region 接口实现
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Pull-down refresh reloads everything. mHandler calls onHeaderRefreshComplete on every
        // message, so the header closes when the first reply arrives.
        refreshData();
    }
    //endregion

    //region ***** BackHomeCarouselAdapter

    public class BackHomeCarouselAdapter extends BaseAdapter {

        /**
         * Same list object as the fragment's mImages, so later refreshes change what this adapter
         * shows without re-creating it.
         */
        private List<BackHomeCarouselBean.Data.SlideInfo> mList;
        private Context mContext;
        private LayoutInflater mInflater;
        private String projectId;
        /**
         * Sized to the slide count at construction. A null slot, or an index past the array after
         * the list grows, falls back to loading the image by its path.
         */
        private Bitmap[] bitmaps;

        public BackHomeCarouselAdapter(Context context, List<BackHomeCarouselBean.Data.SlideInfo> list) {
            mContext = context;
            projectId = PublicFunction.getPrefString("default_project_id", "");
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mList = list;
            bitmaps = new Bitmap[list.size()];
        }

        @Override
        public int getCount() {
            // Reports an unbounded count so the carousel can keep scrolling; getView maps each
            // position onto the real list with position % size.
            return Integer.MAX_VALUE;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (null == convertView) {
                convertView = mInflater.inflate(R.layout.image_item, null);
            }
            ImageView imageView = (ImageView) convertView.findViewById(R.id.imgView);
            final int i;
            // With no slides the view is returned unfilled, which also keeps the modulo below from
            // dividing by zero.
            if (mList.size() == 0) {
                return convertView;
            } else i = mList.size();
            // Tags the image with its slide index, e.g. position 3005 with 4 slides gives index 1.
            imageView.setTag(position % i);
            if (position % i >= bitmaps.length || null == bitmaps[position % i]) {
                ImageLoaderUtils.displayImage(mList.get(position % i).getPath(), imageView, true);
            } else {
                imageView.setImageBitmap(bitmaps[position % i]);
            }
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The slide's link opens in WebViewActivity only when the link is non-empty
                    // and the network is up. With no network a toast reports the error, and with
                    // an empty link nothing happens.
                    String urlStr = mList.get(position % i).getUrl();
                    if (!PublicFunction.isStringNullOrEmpty(urlStr)) {
                        if (!PublicFunction.isNetworkAvailable(mContext)) {
                            Toast.makeText(mContext, "网络异常", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(mContext, WebViewActivity.class);
                            // Passes a source flag, the URL as extra_prefix and the slide name as
                            // moduleTitle.
                            intent.putExtra("isFromBackHomeNew", true);
                            intent.putExtra("extra_prefix", urlStr);
                            intent.putExtra("moduleTitle", mList.get(position % i).getName());
                            mContext.startActivity(intent);
                        }
                    }
                }
            });
            return convertView;
        }
    }

    //endregion

    //region ***** LocalLifeAdapter

    class LocalLifeAdapter extends BaseAdapter {
        /**
         * The fragment's mSkuDataTempList, shared rather than copied, so notifyDataSetChanged
         * after the handler refills it redraws the grid.
         */
        private ArrayList<BackHomeSkuBean.Data> list;
        private Context context; // 上下文

        public LocalLifeAdapter(Context context, ArrayList<BackHomeSkuBean.Data> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            // Items and ids are not exposed; getView reads the list directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new holder is built on each call but replaced by the tagged one when a view is
            // recycled, so the tag holds the holder whose bt belongs to that view.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = LayoutInflater.from(this.context).inflate(R.layout.back_home_new_two_local_life, null);
                holder.bt = (ImageView) convertView.findViewById(R.id.bt);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            display(list.get(position).getPath(), holder.bt, false);
            // The listener is set again on each bind, so a recycled tile opens the category at its
            // current position.
            holder.bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String string = list.get(position).getName();
                    // The id is turned into a string by concatenation, so LocalLifeListActivity
                    // receives both extras as strings.
                    String id = ""+list.get(position).getId();
                    Intent intent = new Intent(mContext, LocalLifeListActivity.class);
                    intent.putExtra("LocalLifeType",string);
                    intent.putExtra("LocalLifeId",id);
                    startActivity(intent);
                }
            });
            return convertView;
        }

        class ViewHolder {
            public ImageView bt = null;
        }
    }
    //endregion

    //region ***** AsyncTask

    private class LoadServiceListThread extends AsyncTask<Void, Void, List<String>> {

        @Override
        protected List<String> doInBackground(Void... params) {
            ParseTool tool = new ParseTool();
            // Query parameters come from stored preferences; empty strings are used when the
            // project or user id has not been saved.
            String projectId = PublicFunction.getPrefString("default_project_id", "");
            String userId = PublicFunction.getPrefString("userId", "");
            String url = "http://api.community.example/app/wechat/serviceIndex/serviceList.do?memberId=" + userId
                    + "&commId=" + projectId;
            try {
                InputStream response = tool.getUrlDataOfGet(url, false);
                String inputStreamString = tool.InputStreamTOString(response);
                Log.e("---" + inputStreamString);
                Gson gson = new Gson();

                BackHomeServiceListBean bean = gson.fromJson(inputStreamString, BackHomeServiceListBean.class);
                if (null != bean) {
                    if ("0".equals(bean.getCode()) && null != bean.getData()) {
                        bean.getData().getSvrviceList();
                    }
                }
            } catch (Exception e) {
                // Any failure, including a body that Gson cannot parse, is logged and swallowed
                // here.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the shared loading dialog; both onPostExecute and the handler dismiss it.
            showLoadingDialog(getString(R.string.loading));
        }

        @Override
        protected void onPostExecute(List<String> list) {
            super.onPostExecute(list);
            dismissLoadingDialog();
            if (null != list && list.size() > 0) {
                mHandler.sendEmptyMessage(LOAD_SERVICE_DATA_SUCCESS);
            } else {
                mHandler.sendEmptyMessage(LOAD_SERVICE_DATA_FAILURE);
            }
        }
    }

    private class LoadLocalLifeThread extends AsyncTask<Void, Void, List<BackHomeSkuBean.Data>> {

        @Override
        protected List<BackHomeSkuBean.Data> doInBackground(Void... params) {
            ParseTool tool = new ParseTool();
            String projectId = PublicFunction.getPrefString("default_project_id", "");
            String url = "http://api.community.example/app/wechat/serviceIndex/cardSortingAll.do?commId=" + projectId;
            try {
                InputStream response = tool.getUrlDataOfGet(url, false);
                String inputStreamString = tool.InputStreamTOString(response);
                Gson gson = new Gson();
                BackHomeSkuBean bean = gson.fromJson(inputStreamString, BackHomeSkuBean.class);
                if (null != bean) {
                    // Only code "0" with non-null data counts as new data.
                    if ("0".equals(bean.getCode()) && null != bean.getData()) {
                        return (ArrayList<BackHomeSkuBean.Data>) bean.getData();
                    }
                }
                // For other codes the previously loaded list is returned, so an earlier success is
                // shown again. With nothing loaded yet, that list is empty and leads to the
                // failure message.
                return mSkuDataList;
            } catch (Exception e) {
                e.printStackTrace();
                // Network or parse errors return null, which onPostExecute reports as a failure.
                return null;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingDialog(getString(R.string.loading));
        }

        @Override
        protected void onPostExecute(List<BackHomeSkuBean.Data> list) {
            super.onPostExecute(list);
            dismissLoadingDialog();
            if (null != list && list.size() > 0) {
                // Stored on the UI thread before the message is sent, so the handler copies this
                // result.
                mSkuDataList = (ArrayList<BackHomeSkuBean.Data>) list;
                mHandler.sendEmptyMessage(LOAD_SKU_DATA_SUCCESS);
            } else {
                mHandler.sendEmptyMessage(LOAD_SKU_DATA_FAILURE);
            }
        }
    }

    private class RequestImageUrlThread extends AsyncTask<Void, Void, ArrayList<BackHomeCarouselBean.Data.SlideInfo>> {

        @Override
        protected ArrayList<BackHomeCarouselBean.Data.SlideInfo> doInBackground(Void... params) {
            ParseTool tool = new ParseTool();
            String projectId = PublicFunction.getPrefString("default_project_id", "");
            String userId = PublicFunction.getPrefString("userId", "");
            String url = "http://api.community.example/app/wechat/serviceIndex/slideInfo.do?memberId=" + userId
                    + "&commId=" + projectId + "&type=0";

            try {
                InputStream response = tool.getUrlDataOfGet(url, false);
                String inputStreamString = tool.InputStreamTOString(response);
                Gson gson = new Gson();
                BackHomeCarouselBean bean = gson.fromJson(inputStreamString, BackHomeCarouselBean.class);
                if (null != bean) {
                    // The code must be "0" and the data and slide list must all be present before
                    // the slide list is replaced.
                    if ("0".equals(bean.getCode()) && null != bean.getData() && bean.getData().getSlideInfo() != null) {
                        mImagesList = (ArrayList<BackHomeCarouselBean.Data.SlideInfo>) bean.getData().getSlideInfo();
                    }
                }
                // Returns the field, so a response without new slides yields the last list that
                // was loaded, or an empty one on first load.
                return mImagesList;
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (URISyntaxException e) {
                e.printStackTrace();
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }
            // Reached after one of the four caught exceptions; onPostExecute then reports the null
            // as a failure.
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(ArrayList<BackHomeCarouselBean.Data.SlideInfo> list) {
            super.onPostExecute(list);
            dismissLoadingDialog();
            if (null != list && list.size() > 0) {
                mHandler.sendEmptyMessage(LOAD_IMAGES_SUCCESS);
            } else {
                mHandler.sendEmptyMessage(LOAD_IMAGES_FAILURE);
            }
        }
    }

    /**
     * Created without a Looper argument, so it uses the looper of the thread that constructs the
     * fragment. Every message first closes the dialog and the pull-refresh header.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isLoadingDialogShow()) {
                dismissLoadingDialog();
            }
            mPullToRefreshView.onHeaderRefreshComplete();
            switch (msg.what) {
                case LOAD_SKU_DATA_SUCCESS:
                    ll_local_life.setVisibility(View.VISIBLE);
                    // Copies into the adapter's own list instead of swapping references, because
                    // LocalLifeAdapter holds mSkuDataTempList.
                    mSkuDataTempList.clear();
                    mSkuDataTempList.addAll(mSkuDataList);
                    mLocalLifeAdapter.notifyDataSetChanged();
                    break;
                case LOAD_SKU_DATA_FAILURE:
                    showCustomToast("SKU数据加载失败");
                    // The grid section is hidden on failure and shown again on the next success.
                    ll_local_life.setVisibility(View.GONE);
                    break;
                case LOAD_IMAGES_FAILURE:
                    showCustomToast("轮播图数据加载失败");
                    break;
                case LOAD_IMAGES_SUCCESS:
                    // Filters into a copy while iterating the original, so removals do not shift
                    // the loop's indices. For example, slides A, B (empty path) and C leave A and
                    // C. remove(Object) drops the first equal entry.
                    List<BackHomeCarouselBean.Data.SlideInfo> temp = new ArrayList<>();
                    temp.addAll(mImagesList);
                    // drop slides without an image path
                    for (int i = 0; i < mImagesList.size(); i++) {
                        if(PublicFunction.isStringNullOrEmpty(mImagesList.get(i).getPath())){
                            temp.remove(mImagesList.get(i));
                        }
                    }
                    mImages.clear();
                    mImages.addAll(temp);
                    // The carousel adapter is created and attached only on the first non-empty
                    // result. Later results refill mImages in place, which the adapter already
                    // holds, with no notify call here.
                    if (mImageAdapter == null && mImages.size() > 0) {
                        mImageAdapter = new BackHomeCarouselAdapter(mContext, mImages);
                        viewFlow.setAdapter(mImageAdapter);
                        viewFlow.setmSideBuffer(mImages.size());
                        // Clears the placeholder so the slides show through, and reveals the dot
                        // indicator.
                        framelayout.setBackgroundColor(Color.argb(0, 0, 0, 0));
                        indic.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }


    };
    //endregion
}
