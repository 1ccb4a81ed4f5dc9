/*
 * Builds a service page with three sections: an image banner, a list of service groups that each
 * show a grid of entries, and a local-life grid, all inside a pull-to-refresh container.
 * refreshData starts three independent HTTP requests. Each callback parses the JSON with Gson into
 * a holding field and posts a what code to mHandler. The handler copies that data into the lists
 * the adapters read and shows or hides the matching section. Tapping a banner slide or a service
 * entry opens WebViewActivity with the item's url, and tapping a local-life cell opens
 * LocalLifeListActivity; data reloads on onResume and on a header pull.
 */
package com.lornetro.owner.ui.bhservice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.lornetro.android.widget.BannerViewPager;
import com.lornetro.android.widget.ViewFactory;
import com.lornetro.model.BackHomeCarouselBean;
import com.lornetro.model.BackHomeCarouselBean.Data.SlideInfo;
import com.lornetro.model.BackHomeServiceListBean;
import com.lornetro.model.BackHomeServiceListBean.Data.SvrviceList;
import com.lornetro.model.BackHomeServiceListBean.Data.SvrviceList.ChildList;
import com.lornetro.model.BackHomeSkuBean;
import com.lornetro.model.BackHomeSkuBean.Data;
import com.lornetro.owner.ui.BaseFrag;
import com.lornetro.owner.ui.WebViewActivity;
import com.lornetro.ui.customviews.refresh.PullToRefreshListView;
import com.lornetro.ui.customviews.refresh.PullToRefreshView;
import com.lornetro.ui.customviews.refresh.PullToRefreshView.OnHeaderRefreshListener;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.AsyncUtils.MyAsyncUtilInterface;
import com.lornetro.util.ImageLoaderUtils;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.SaveClickInfoUtil;
import com.lornetro.view.OGridView;
import com.lornetro.view.OListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 后勤服务页：轮播图、自由走动、本地生活
 */
@SuppressLint({"InflateParams", "HandlerLeak"})
public class BHServiceFrag extends BaseFrag implements OnHeaderRefreshListener {

    // Set from getActivity() in onAttach, and init falls back to getActivity() if it is still
    // null. Every adapter, intent and network check here uses it.
    private Context mContext;
    private View rootView;
    private TextView title;
    // Outer pull-to-refresh container. This fragment is its header listener, and mHandler ends its
    // refresh on every message it receives.
    private PullToRefreshView mPullToRefreshView;//刷新的ScrollView
    private PullToRefreshListView mPListView;
    private FrameLayout framelayout;

    // Display size in pixels, read in init; widthScreen sets the banner height.
    private int widthScreen, heightScreen;

    // The service-group list; ll_ziyou and ll_local_life are the section wrappers that the handler
    // sets visible or gone.
    private OListView lv_ziyou;
    private OGridView gv_local_life;//本地生活
    private LinearLayout ll_local_life, ll_ziyou;
    private ZiYouAdapter mZiYouAdapter;
    private LocalLifeAdapter mLocalLifeAdapter;//本地生活adapter
    private BaseAdapter mAdapter;

    // Per-slide bitmap cache that BackHomeCarouselAdapter reads by wrapped position; it is cleared
    // whenever a new banner set is built.
    private ArrayList<Bitmap> bitmapList = new ArrayList<>();
    // Handler() with no Looper binds to the looper of the thread that constructs the fragment.
    // Network callbacks report only through what codes, so every view change for the three
    // sections happens here.
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs before the switch, so whichever of the three loads reports first, success or
            // failure, closes the pull-to-refresh header.
            mPullToRefreshView.onHeaderRefreshComplete();
            switch (msg.what) {
                case LOAD_IMAGES_SUCCESS:
                    framelayout.setVisibility(View.VISIBLE);

                    // Drops slides whose path is null or empty: temp starts as a copy of
                    // mImagesList and loses those entries, so paths "a", "", "b" leave two slides.
                    // The loop indexes mImagesList while removing from temp, so the list being
                    // indexed never changes.
                    temp.clear();
                    temp.addAll(mImagesList);
                    for (int i = 0; i < mImagesList.size(); i++) {
                        if (PublicFunction.isStringNullOrEmpty(mImagesList.get(i).getPath())) {
                            temp.remove(mImagesList.get(i));
                        }
                    }

                    // mImages becomes the filtered set. It backs both the pager pages and the
                    // click lookups below, so both must be rebuilt together.
                    mImages.clear();
                    mImages.addAll(temp);
                    // If every path was empty, the banner is left as it was, although its
                    // container was already made visible above.
                    if (mImages.size() > 0) {
                        bitmapList.clear();
                        // Fully transparent, so the placeholder drawable set in init no longer
                        // shows behind the pager.
                        framelayout.setBackgroundColor(Color.argb(0, 0, 0, 0));

                        // Pages are the filtered slides with a copy of the last one in front and
                        // of the first one at the end, so n slides give n+2 views; slides A, B, C
                        // give C, A, B, C, A.
                        views.clear();
                        views.add(ViewFactory.getImageViewByUrl(mContext, mImages.get(mImages.size() - 1).getPath()));
                        for (int i = 0; i < mImages.size(); i++) {
                            views.add(ViewFactory.getImageViewByUrl(mContext, mImages.get(i).getPath()));
                        }
                        views.add(ViewFactory.getImageViewByUrl(mContext, mImages.get(0).getPath()));

                        // Looping, automatic paging every 4500 ms with a centred indicator, all
                        // applied through BannerViewPager.
                        mBannerView.setLoop(true);
                        mBannerView.setWheel(true);
                        mBannerView.setIndicatorCenter();
                        mBannerView.setScrollTime(4500);

                        mBannerView.setData(views, mImages, new BannerViewPager.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // position is used directly as an index into mImages. Only slides
                                // with a non-empty url open a page, and the network is checked
                                // before WebViewActivity starts.
                                if (mImages.size() > 0) {
                                    String url = mImages.get(position).getUrl();
                                    if (!PublicFunction.isStringNullOrEmpty(url)) {
                                        if (!PublicFunction.isNetworkAvailable(mContext)) {
                                            showCustomToast(getString(R.string.network_is_anavailable));
                                        } else {
                                            // Same extras as toBHList and the carousel adapter:
                                            // the flag, the target url as extra_prefix, and the
                                            // slide name as the title.
                                            Intent intent = new Intent(mContext, WebViewActivity.class);
                                            intent.putExtra("isFromBackHomeNew", true);
                                            intent.putExtra("extra_prefix", url);
                                            intent.putExtra("moduleTitle", mImages.get(position).getName());
                                            mContext.startActivity(intent);
                                        }
                                    }
                                }
                            }
                        });
                    }
                    break;
                // A failed, rejected or empty slide response hides the whole banner area.
                case LOAD_IMAGES_FAILURE:
                    framelayout.setVisibility(View.GONE);
                    break;
                case LOAD_SKU_DATA_SUCCESS:
                    // mLocalLifeAdapter holds mSkuDataTempList by reference, so the list is
                    // refilled in place; reassigning the field would leave the grid showing the
                    // old list.
                    ll_local_life.setVisibility(View.VISIBLE);
                    mSkuDataTempList.clear();
                    mSkuDataTempList.addAll(mSkuDataList);
                    mLocalLifeAdapter.notifyDataSetChanged();
                    break;
                case LOAD_SKU_DATA_FAILURE:
                    ll_local_life.setVisibility(View.GONE);
                    break;
                // The same copy in the other direction: mZiYouList is the list handed to
                // mZiYouAdapter, and mZiYouTempList is the one the request callback replaces.
                case LOAD_SERVICE_DATA_SUCCESS:
                    ll_ziyou.setVisibility(View.VISIBLE);
                    mZiYouList.clear();
                    mZiYouList.addAll(mZiYouTempList);
                    mZiYouAdapter.notifyDataSetChanged();
                    break;
                case LOAD_SERVICE_DATA_FAILURE:
                    ll_ziyou.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }

    };

    // what codes for mHandler. Each completed request posts exactly one success or one failure
    // code, and the values only need to be distinct.
    private static final int LOAD_IMAGES_SUCCESS = 4132;
    private static final int LOAD_IMAGES_FAILURE = 4133;
    private static final int LOAD_SKU_DATA_SUCCESS = 4130;
    private static final int LOAD_SKU_DATA_FAILURE = 4131;
    private static final int LOAD_SERVICE_DATA_SUCCESS = 4134;
    private static final int LOAD_SERVICE_DATA_FAILURE = 4135;

    private BannerViewPager mBannerView;
    // Each section keeps two lists: one written by the request callback and one read by its
    // adapter, with the copy made inside mHandler.
    private ArrayList<BackHomeSkuBean.Data> mSkuDataList, mSkuDataTempList;
    private ArrayList<BackHomeServiceListBean.Data.SvrviceList> mZiYouList, mZiYouTempList;
    // Replaced by the parsed slide list on each accepted response; the handler filters it into
    // mImages.
    private ArrayList<BackHomeCarouselBean.Data.SlideInfo> mImagesList;

    @Override
    public void onAttach(Context paramActivity) {
        super.onAttach(paramActivity);
        // Uses the hosting activity rather than the context argument.
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        // The inflated view is kept across view recreation, so init and this refreshData run only
        // once per fragment instance. onResume also calls refreshData, so on the first showing the
        // requests are started from both places.
        if (rootView == null) {
            rootView = paramLayoutInflater.inflate(R.layout.back_home_new_two_layout, null);
            init(rootView);
            refreshData();
        }
        // A cached view may still be attached to the container from an earlier onCreateView.
        // Android refuses to add a view that already has a parent, so it is detached first.
        ViewGroup localViewGroup = (ViewGroup) rootView.getParent();
        if (null != localViewGroup) {
            localViewGroup.removeView(rootView);
        }
        return rootView;
    }


    private void init(View view) {

        mContext = mContext == null ? getActivity() : mContext;
        PublicFunction.getScreenSize(getActivity());

        // widthScreen and heightScreen come from the default Display, in pixels.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        widthScreen = wm.getDefaultDisplay().getWidth();
        heightScreen = wm.getDefaultDisplay().getHeight();

        mSkuDataList = new ArrayList<>();
        mSkuDataTempList = new ArrayList<>();
        mZiYouList = new ArrayList<>();
        mZiYouTempList = new ArrayList<>();
        mImagesList = new ArrayList<>();
        title = (TextView) view.findViewById(R.id.tvTitle);
        title.setText(getResources().getString(R.string.backhome));

        mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.pScrollView);
        // Only header refresh is used; footer load-more is turned off.
        mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
        mPullToRefreshView.setOnHeaderRefreshListener(this);

        framelayout = (FrameLayout) view.findViewById(R.id.framelayout);

        // Banner height keeps a 324:750 ratio to the screen width: a 1080 px screen gives
        // 1080*324/750 = 466 px after integer division.
        LayoutParams framelayoutParams = framelayout.getLayoutParams();
        framelayoutParams.height = widthScreen * 324 / 750;
        framelayout.setLayoutParams(framelayoutParams);
        // Placeholder shown until the handler clears the background after a successful slide load.
        framelayout.setBackgroundResource(R.drawable.homefrgnew_default);

        mBannerView = (BannerViewPager) view.findViewById(R.id.banner_view);
        //自由走动
        lv_ziyou = (OListView) view.findViewById(R.id.lv_ziyou);
        ll_ziyou = (LinearLayout) view.findViewById(R.id.ll_ziyou);
        // The adapters get the same list objects the handler later refills, so those fields must
        // not be reassigned after this point.
        mZiYouAdapter = new ZiYouAdapter(mContext, mZiYouList);
        lv_ziyou.setAdapter(mZiYouAdapter);

        //本地生活
        gv_local_life = (OGridView) view.findViewById(R.id.gv_local_life);
        gv_local_life.setVerticalSpacing(20);
        gv_local_life.setHorizontalSpacing(10);
        mLocalLifeAdapter = new LocalLifeAdapter(mContext, mSkuDataTempList);
        gv_local_life.setAdapter(mLocalLifeAdapter);
        ll_local_life = (LinearLayout) view.findViewById(R.id.ll_local_life);
        // Clicks index mSkuDataTempList by grid position, which matches because LocalLifeAdapter
        // renders that same list.
        gv_local_life.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!PublicFunction.isNetworkAvailable(mContext)) {
                    showCustomToast(getString(R.string.network_is_anavailable));
                    return;
                }
                String localLifeType = mSkuDataTempList.get(position).getName();
                String localLifeId = mSkuDataTempList.get(position).getId() + "";
                // Logs the tap with code 401, the item id as text and this class name before the
                // list screen opens; toBHList logs service taps the same way.
                SaveClickInfoUtil.saveClickLog(mContext, 401, localLifeId, getClassName());
                Intent local_service_list = new Intent(mContext, LocalLifeListActivity.class);
                local_service_list.putExtra("LocalLifeType", localLifeType);
                local_service_list.putExtra("LocalLifeId", localLifeId);
                startActivity(local_service_list);
            }
        });

        // Gives the banner container focus; the same three calls run again at the start of
        // onHeaderRefresh.
        framelayout.setFocusable(true);
        framelayout.setFocusableInTouchMode(true);
        framelayout.requestFocus();
    }


    // Inner, non-static adapter that presents the slides as an endless sequence, folding every
    // position into the slide range. It reaches the fragment's bitmapList and showCustomToast, and
    // its click handling matches the banner's in mHandler.
    public class BackHomeCarouselAdapter extends BaseAdapter {

        private Context mContext;
        private LayoutInflater mInflater;
        private Bitmap[] bitmaps;
        private List<SlideInfo> mList;
        private String projectId;

        @SuppressLint("InflateParams")
        @SuppressWarnings("unused")
        public BackHomeCarouselAdapter(Context context, List<SlideInfo> list) {
            this.mContext = context;
            projectId = PublicFunction.getPrefString("default_project_id", "");
            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.mList = list;
        }

        @Override
        public int getCount() {
            // Reports Integer.MAX_VALUE items so scrolling never reaches an end; getView maps each
            // position back onto a real slide.
            return Integer.MAX_VALUE;
        }

        @Override
        public Object getItem(int arg0) {
            // Both the item and its id are the raw position.
            return arg0;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup arg2) {
            if (view == null) {
                view = mInflater.inflate(R.layout.image_item, null);
            }
            ImageView imgView = (ImageView) view.findViewById(R.id.imgView);
            // temp is 1 when the list is empty, so the modulo never divides by zero. With 3
            // slides, position 7 maps to 7 % 3 = 1, and that wrapped index is stored as the
            // ImageView tag.
            int temp = mList.size() == 0 ? 1 : mList.size();
            int newPosition = position % temp;
            imgView.setTag(newPosition);

            // Appends one null per slide on each call, so index newPosition exists once any slides
            // are present. A null entry means the image is loaded from the slide's path through
            // ImageLoaderUtils; a non-null entry is drawn directly.
            for (int i = 0; i < mList.size(); i++) {
                bitmapList.add(null);
            }

            if (bitmapList.get(newPosition) == null) {
                if (mList.size() > 0) {
                    ImageLoaderUtils.displayImage(mList.get(newPosition).getPath(), imgView, true);
                }
            } else {
                imgView.setImageBitmap(bitmapList.get(newPosition));
            }
            // The listener recomputes position % temp from its captured values. A recycled view
            // gets a fresh listener on each bind, so taps follow its current slide.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mList.size() > 0) {
                        String url = mList.get(position % temp).getUrl();
                        if (!PublicFunction.isStringNullOrEmpty(url)) {
                            if (!PublicFunction.isNetworkAvailable(mContext)) {
                                showCustomToast(getString(R.string.network_is_anavailable));
                            } else {
                                Intent intent = new Intent(mContext, WebViewActivity.class);
                                intent.putExtra("isFromBackHomeNew", true);
                                intent.putExtra("extra_prefix", url);
                                intent.putExtra("moduleTitle", mList.get(position % temp).getName());
                                mContext.startActivity(intent);
                            }
                        }

                    }
                }
            });

            return view;
        }
    }

    //跳转到二级页面
    @SuppressWarnings("deprecation")
    private void toBHList(ChildList bean) {
        // Entries with no url do nothing, and with no network only a toast appears. Otherwise the
        // tap is logged with the entry's icon id before WebViewActivity starts.
        if (!PublicFunction.isStringNullOrEmpty(bean.getUrl())) {
            if (!PublicFunction.isNetworkAvailable(mContext)) {
                showCustomToast(getString(R.string.network_is_anavailable));
            } else {
                SaveClickInfoUtil.saveClickLog(mContext, 401, bean.getIconId() + "", getClassName());

                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("isFromBackHomeNew", true);
                intent.putExtra("extra_prefix", bean.getUrl());
                intent.putExtra("moduleTitle", bean.getName());
                mContext.startActivity(intent);
            }
        }
    }

    // Scratch list for the handler's filtering pass; views holds the pager pages, rebuilt on each
    // slide success.
    List<SlideInfo> temp = new ArrayList<>();
    private List<ImageView> views = new ArrayList<>();


    // Slides with non-empty paths: the set the banner currently shows and that its click handler
    // indexes.
    private List<SlideInfo> mImages = new ArrayList<>();

    // Requests the slide list for the user id and project id stored in preferences.
    // LOAD_IMAGES_SUCCESS is posted only when the parsed code is "0" and the slide list is
    // non-empty.
    private void load_imageUrl_thread() {
        String projectId = PublicFunction.getPrefString("default_project_id", "");
        //广告
        String url = "https://wx.owner-service.example/wechat/serviceIndex/slideInfo.do?memberId=" + PublicFunction.getPrefString("userId", "") + "&commId=" + projectId + "&type=0";
        new AsyncUtils(getActivity()).get(url, new MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String content) {
                Gson gs = new Gson();
                BackHomeCarouselBean fg = gs.fromJson(content, BackHomeCarouselBean.class);
                // Cleared before the response is checked, so a rejected response leaves the list
                // empty and leads to the failure code rather than showing old slides again.
                if (mImagesList != null) {
                    mImagesList.clear();
                }
                if (fg != null && "0".equals(fg.getCode()) && fg.getData() != null && fg.getData().getSlideInfo() != null) {
                    // From here the field refers to the list Gson built, not the one created in
                    // init.
                    mImagesList = (ArrayList<SlideInfo>) fg.getData().getSlideInfo();
                }
                if (mImagesList != null && mImagesList.size() > 0) {
                    mHandler.sendEmptyMessage(LOAD_IMAGES_SUCCESS);
                } else {
                    mHandler.sendEmptyMessage(LOAD_IMAGES_FAILURE);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // onFailure and onErr both post the failure code, which hides the banner.
                mHandler.sendEmptyMessage(LOAD_IMAGES_FAILURE);
            }

            @Override
            public void onErr(int errorStatus) {
                super.onErr(errorStatus);
                mHandler.sendEmptyMessage(LOAD_IMAGES_FAILURE);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    // The three requests start in this order but finish independently. Each message is handled on
    // its own, so the sections can appear in any order.
    private void refreshData() {
        load_ziYou_thread();//自由走动
        load_localLife_thread();//本地生活
        load_imageUrl_thread();//图片
    }

    //本地生活
    private void load_localLife_thread() {
        // The local-life request is keyed by project id only.
        String projectId = PublicFunction.getPrefString("default_project_id", "");

        String url = "https://wx.owner-service.example/wechat/serviceIndex/cardSortingAll.do?commId=" + projectId;
        new AsyncUtils(getActivity()).get(url, new MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String content) {
                Gson gs = new Gson();
                BackHomeSkuBean fg = gs.fromJson(content, BackHomeSkuBean.class);
                // mSkuDataList is cleared and replaced only for an accepted response; otherwise it
                // keeps its previous content, and the size check below runs on that.
                if (fg != null && "0".equals(fg.getCode()) && fg.getData() != null) {
                    if (mSkuDataList != null) {
                        mSkuDataList.clear();
                    }
                    mSkuDataList = (ArrayList<BackHomeSkuBean.Data>) fg.getData();
                }
                if (mSkuDataList != null && mSkuDataList.size() > 0) {
                    mHandler.sendEmptyMessage(LOAD_SKU_DATA_SUCCESS);
                } else {
                    mHandler.sendEmptyMessage(LOAD_SKU_DATA_FAILURE);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                mHandler.sendEmptyMessage(LOAD_SKU_DATA_FAILURE);
            }

            @Override
            public void onErr(int errorStatus) {
                super.onErr(errorStatus);
                mHandler.sendEmptyMessage(LOAD_SKU_DATA_FAILURE);
            }
        });
    }

    //自由走动
    private void load_ziYou_thread() {
        // The service-list request sends the member id, the project id and the app's version name.
        String appVersion = PublicFunction.getVersionName(mContext);
        String projectId = PublicFunction.getPrefString("default_project_id", "");

        String url = "https://wx.owner-service.example/wechat/serviceIndex/serviceList.do?memberId=" + PublicFunction.getPrefString("userId", "") + "&commId=" + projectId + "&type=1&version=" + appVersion;

        new AsyncUtils(getActivity()).get(url, true, new MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String content) {
                Gson gs = new Gson();
                BackHomeServiceListBean fg = gs.fromJson(content, BackHomeServiceListBean.class);
                // Same pattern as the local-life load: mZiYouTempList is replaced only when the
                // code is "0" and the service list is non-null, otherwise it keeps its earlier
                // content.
                if (fg != null && "0".equals(fg.getCode()) && fg.getData() != null && fg.getData().getSvrviceList() != null) {
                    if (mZiYouTempList != null) {
                        mZiYouTempList.clear();
                    }
                    mZiYouTempList = (ArrayList<SvrviceList>) fg.getData().getSvrviceList();
                }
                if (mZiYouTempList != null && mZiYouTempList.size() > 0) {
                    mHandler.sendEmptyMessage(LOAD_SERVICE_DATA_SUCCESS);
                } else {
                    mHandler.sendEmptyMessage(LOAD_SERVICE_DATA_FAILURE);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                mHandler.sendEmptyMessage(LOAD_SERVICE_DATA_FAILURE);
            }

            @Override
            public void onErr(int errorStatus) {
                super.onErr(errorStatus);
                mHandler.sendEmptyMessage(LOAD_SERVICE_DATA_FAILURE);
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the fragment resumes, in addition to pull-to-refresh.
        refreshData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        framelayout.setFocusable(true);
        framelayout.setFocusableInTouchMode(true);
        framelayout.requestFocus();

        mImages.clear();
        mSkuDataList.clear();
        mZiYouList.clear();
        mZiYouAdapter.notifyDataSetChanged();
        // With no network the header closes here at once; the requests still start, and their
        // failures also reach mHandler.
        if (!PublicFunction.isNetworkAvailable(mContext)) {
            mPullToRefreshView.onHeaderRefreshComplete();
        }
        refreshData();
    }

    //自由走动
    class ZiYouAdapter extends BaseAdapter {
        private Context context = null;
        private ArrayList<SvrviceList> list = null;

        public ZiYouAdapter(Context context, ArrayList<SvrviceList> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            // list is mZiYouList from init, which the handler refills before notifying.
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId carry no data; clicks in this file use positions directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressWarnings("deprecation")
        @SuppressLint({"ViewHolder", "InflateParams"})
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new holder is made on each call but swapped for the tagged one when a view is
            // recycled, so holder fields are set only in the inflate branch.
            ViewHolder holder = new ViewHolder();

            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.back_home_new_two_ziyou_item, null);

                holder.tv_type_name = (TextView) convertView.findViewById(R.id.tv_type_name);
                holder.gv_item = (OGridView) convertView.findViewById(R.id.gv_item);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tv_type_name.setText(list.get(position).getName());
            // Each row gets its own copy of its group's children, captured by the listener below.
            // Taps on a recycled row therefore go to its current group's entries.
            final ArrayList<ChildList> childList = new ArrayList<>();
            childList.clear();
            childList.addAll(list.get(position).getChildList());
            // A new grid adapter is built on every bind, so the nested grid always reflects the
            // group bound to this row.
            holder.gv_item.setAdapter(new ZiYouGridViewAdapter(mContext, childList));
            // Item clicks on the nested grid and the click listener on each cell's container both
            // lead to toBHList.
            holder.gv_item.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                    toBHList(childList.get(position1));
                }
            });

            return convertView;
        }

        class ViewHolder {
            private TextView tv_type_name;
            private com.lornetro.view.OGridView gv_item;
        }
    }

    // Cells of a group's nested grid: each shows an entry's icon and name, and a tap opens the
    // entry through toBHList.
    class ZiYouGridViewAdapter extends BaseAdapter {

        private Context context = null;
        private ArrayList<ChildList> list = null;

        public ZiYouGridViewAdapter(Context context, ArrayList<ChildList> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();

            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.back_home_new_two_ziyou_gv_item, null);
                holder.bh_child_item = (LinearLayout) convertView.findViewById(R.id.bh_child_item);
                holder.bt = (ImageView) convertView.findViewById(R.id.bt);
                holder.tv_item_name = (TextView) convertView.findViewById(R.id.tv_item_name);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ChildList childList = list.get(position);
            // The icon is loaded with display, using the same true flag as LocalLifeAdapter.
            display(childList.getIcon(), holder.bt, true);
            holder.tv_item_name.setText(childList.getName());
            // Captures this call's position; a new listener is set on each bind, so a recycled
            // cell points to its current entry.
            holder.bh_child_item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    toBHList(list.get(position));
                }
            });

            return convertView;
        }

        class ViewHolder {
            private LinearLayout bh_child_item;
            private ImageView bt;
            private TextView tv_item_name;
        }

    }

    //本地生活
    class LocalLifeAdapter extends BaseAdapter {
        private Context context = null;
        private ArrayList<Data> list = null;

        public LocalLifeAdapter(Context context, ArrayList<Data> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Same holder reuse as the other adapters: fresh on inflate, taken from the tag on
            // recycle.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.back_home_new_two_local_life, null);
                holder.iv_local_life_pic = (ImageView) convertView.findViewById(R.id.iv_local_life_pic);
                holder.tv_local_life_name = (TextView) convertView.findViewById(R.id.tv_local_life_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            display(list.get(position).getPath(), holder.iv_local_life_pic, true);
            holder.tv_local_life_name.setText(list.get(position).getName());

            return convertView;
        }

        class ViewHolder {
            public ImageView iv_local_life_pic = null;
            public TextView tv_local_life_name = null;
        }

    }
}
