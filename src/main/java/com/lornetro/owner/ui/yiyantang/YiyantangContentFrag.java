/*
 * Shows one tab of a content section in a swipe-refreshable RecyclerView, and the tab's data id
 * decides what it loads: "3" loads a system message list, "1" adds a looping image banner header
 * and loads slides, and other ids load paged posts. Loads start when the fragment first becomes
 * visible or when the user-visible hint turns on, and pull-to-refresh goes back to page 1.
 * getContentData shares mPage and yytContentList with the scroll listener and with
 * YytContentAdapter, which reads that same list instance, so appending and then notifying is how
 * new rows appear. Tapping a post opens a web detail page for a result, and onActivityResult
 * writes the returned like count back into the tapped row.
 */
package com.lornetro.owner.ui.yiyantang;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.google.gson.reflect.TypeToken;
import com.lornetro.android.widget.BannerViewPager;
import com.lornetro.android.widget.ViewFactory;
import com.lornetro.model.MessageBean;
import com.lornetro.model.YytContentBean;
import com.lornetro.model.YytSlideBean;
import com.lornetro.owner.ui.ViewPagerFragment;
import com.lornetro.owner.ui.WebViewActivity;
import com.lornetro.owner.ui.adapter.Grid3PicAdapter;
import com.lornetro.owner.ui.bhservice.financial.OnFragmentInteractionListener;
import com.lornetro.owner.ui.yiShare.adapter.SystemMessageAdapter;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.JsonUtil;
import com.lornetro.util.LogUtils;
import com.lornetro.util.PublicFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * The arguments must carry a non-null data id, because init, the refresh listener and both load
 * triggers call equals on mParam2 without a null check.
 */
public class YiyantangContentFrag extends ViewPagerFragment {
    /**
     * Bundle keys written by newInstance and read back in onCreate, so both sides must use the
     * same constants.
     */
    private static final String ARG_PARAM_PAYMENT_FIRST = "paramFirst";
    private static final String ARG_PARAM_PAYMENT_TWO = "paramTwo";

    /**
     * Request code for the detail page opened from a row; onActivityResult applies only results
     * that carry it.
     */
    public static final int PRAISE = 1;

    private int mParam1;//当前Tab
    private String mParam2;//当前Tab对应的数据id

    private OnFragmentInteractionListener mListener;

    private View rootView;
    private SwipeRefreshLayout swipeRefresh;
    private LinearLayoutManager linearLayoutManager;
    private ArrayList<MessageBean> strings;
    /**
     * Backing list for the posts adapter. The adapter holds this same instance, so page 1 clears
     * it and later pages append to it.
     */
    private ArrayList<YytContentBean> yytContentList = new ArrayList<YytContentBean>();
    private ArrayList<MessageBean> yytMessageList = new ArrayList<MessageBean>();
    protected boolean isVisible;
    /**
     * Slides from the last successful getSlide response; the banner click handler indexes into
     * this list.
     */
    private List<YytSlideBean> mSlideList = new ArrayList<>();
    /**
     * Banner image views built by setSlide, holding two more entries than mSlideList so the banner
     * can wrap around.
     */
    private List<ImageView> views = new ArrayList<ImageView>();
    /**
     * Adapter index (header excluded) of the row tapped last; onActivityResult updates the row at
     * this index.
     */
    private int pointPosition;
    private int lastVisibleItem = 0;
    private YytContentAdapter yytContentAdapter;
    /**
     * One-based page number sent as pageNum. The scroll listener raises it, and it is lowered
     * again when that page fails or reports no data.
     */
    private int mPage =1;
    private String mUrl;
    /**
     * Set once the view is inflated, so onVisible does not load before the adapters exist.
     */
    private boolean isPrepared;
    private BannerViewPager mBannerView;
    private SystemMessageAdapter systemMessageAdapter;
    /**
     * Lets the initial load in onFragmentVisibleChange run only once per fragment instance.
     */
    private boolean isFirst = true;

    /**
     * Packs the tab index and data id into the arguments bundle, which the system restores when it
     * re-creates the fragment, so onCreate can always read them back.
     */
    public static YiyantangContentFrag newInstance(int param1,
                                                       String param2) {
        YiyantangContentFrag fragment = new YiyantangContentFrag();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM_PAYMENT_FIRST, param1);
        args.putString(ARG_PARAM_PAYMENT_TWO, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getInt(ARG_PARAM_PAYMENT_FIRST);
            mParam2 = getArguments().getString(ARG_PARAM_PAYMENT_TWO);

        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The inflated view is cached in rootView. A later onCreateView returns the same tree
        // without running init again, which keeps the adapters, listeners and loaded rows.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.yiyangtangcontent_frag, container,false);
            isPrepared = true;
            init(rootView);
        }
        return rootView;
    }

    private void init(View view) {
        swipeRefresh = view.findViewById(R.id.yiyantang_swiperefresh);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.main_text_color));
        // Converts 48dp to pixels for the current density, e.g. 96 px at density 2.0. This sets
        // where the refresh spinner stops.
        int offset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        swipeRefresh.setProgressViewOffset(false, 0, offset);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is hidden at once, and the loading dialog that each loader opens
                // shows progress instead. Refresh resets to page 1 so the posts list is replaced,
                // not appended to; on tab "1" it reloads only the slides.
                swipeRefresh.setRefreshing(false);
                mPage = 1;
                if(mParam2.equals("1")){
                    getSlide();
                }else if(mParam2.equals("3")){
                    getMessage();
                } else {
                    getContentData(mParam2);
                }
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.yiyantang_content_recyclerview);
        //创建一个线性布局管理器
        linearLayoutManager = new LinearLayoutManager(mContext);
        //设置布局管理器
        recyclerView.setLayoutManager(linearLayoutManager);
        //当前Tab为消息列表，不需要头部和滑动加载
        if(mParam2.equals("3")){
            systemMessageAdapter = new SystemMessageAdapter(getActivity());
            recyclerView.setAdapter(systemMessageAdapter);
        }else {
            yytContentAdapter = new YytContentAdapter(yytContentList);
            ListAddHeader();
            recyclerView.setAdapter(yytContentAdapter);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                    super.onScrollStateChanged(recyclerView, newState);
                    //newState == 0表示列表停止滚动
                    if (newState == 0) {
                        lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                        // The item count includes the header on tab "1". Example: a header plus 10
                        // posts gives a count of 11, so a last visible position of 10 loads page
                        // 2. The lastVisibleItem > 2 test stops paging when the last row sits at
                        // position 2 or less.
                        if (lastVisibleItem + 1 == yytContentAdapter.getItemCount() && lastVisibleItem > 2) {
                            //加载数据
                            mPage += 1;
                            getContentData(mParam2);
                        }
                    }
                }

            });
        }

    }


        /**
         * Runs the initial load the first time the tab becomes visible, and clears isFirst first
         * so later visibility changes do nothing here. This path is separate from onVisible, which
         * checks isPrepared and mPage instead.
         */
        @Override
        protected void onFragmentVisibleChange(boolean isVisible) {
            super.onFragmentVisibleChange(isVisible);
            if (isVisible && isFirst) {
                isFirst = false;
                if (mParam2.equals("1")) {
                    getSlide();
                } else if(mParam2.equals("3")){
                    getMessage();
                }else {
                    getContentData(mParam2);
                }
            }
    }
      /**
       * Only tab "1" gets a header. The inflated banner layout becomes adapter position 0, and
       * mBannerView is kept for setSlide. On other tabs mBannerView stays null, and getSlide is
       * reached only when mParam2 is "1".
       */
      private void ListAddHeader() {
            if (mParam2.equals("1")) {
                LinearLayout view = (LinearLayout) View.inflate(mContext, R.layout.header_yytlist, null);
                mBannerView = view.findViewById(R.id.banner_view_yyt);
                yytContentAdapter.setHeaderView(view);

            }
        }

    /**
     * Copies the visibility hint into isVisible and calls onVisible when the fragment is shown;
     * when hidden, nothing loads.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) { // 判断是否可见
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
        }
    }

    /**
     * 设置Fragment可见动作
     */
    private void onVisible() {
        // setUserVisibleHint can be called before the view exists. isPrepared blocks loading until
        // onCreateView has run. Each later visibility re-requests page 1 while no later page is loaded.
        if (isPrepared && isVisible) {
            // 加载Item数据
            if(yytContentList.size() == 0 && mParam2.equals("3")){
                // On tab "3" yytContentList is never filled, because getMessage feeds only
                // systemMessageAdapter. The message list is therefore requested again each time
                // the tab is shown.
                getMessage();
            }else if (mPage == 1) {
                getContentData(mParam2);
            }

        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the listener reference once the fragment leaves its activity.
        mListener = null;
    }

    /**
     * Fetches the whole notice record list with no paging parameters and passes it to
     * systemMessageAdapter in one call. Status "0" delivers data and "-1" shows the no-more-data
     * toast. Any other status or a parse exception leaves the list as it was, and the loading
     * dialog closes on both success and failure.
     */
    private void getMessage() {
        showLoadingDialog("数据加载中...");
        AsyncUtils async = new AsyncUtils(mContext);
        String url = "https://community.example/app/rest/crmRepairInfo/getNoticeRecord";

        async.getJson(url, null,new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String str) {
                dismissLoadingDialog();
                try {
                    JSONObject jsonobj = new JSONObject(str);
                    String status = jsonobj.getString("status");
                    if (status.equals("0")) {
                        String string = jsonobj.get("response").toString();
                        LogUtils.i("getContentData==response==  "+string);
                        ArrayList<MessageBean> tempList = (ArrayList<MessageBean>) JsonUtil.parseJsonToList(string, new TypeToken<List<MessageBean>>() {
                        }.getType());
                        if (mPage == 1) {
                            yytContentList.clear();
                        }
                        systemMessageAdapter.setData(tempList);
                    } else if(status.equals("-1")){
                        showCustomToast("没有更多数据!");
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissLoadingDialog();
            }
        });


    }

    /**
     * Requests one page of posts for section str, nesting sectionId, the current mPage and a page
     * size of 10 under "request". On "-1" or a network failure mPage steps back by one, but never
     * below 1, so the next bottom scroll asks for the same page again. Example: at page 3 an empty
     * result sets mPage to 2, and the next scroll requests 3 again.
     */
    private void getContentData(final String str) {
        showLoadingDialog("数据加载中...");
        AsyncUtils async = new AsyncUtils(mContext);

        String url = "https://community.example/app/rest/contentSection/getContentInvitationList";
        HashMap<String, Object> params = new HashMap();
        params.put("service", "info");
        HashMap<String, Object> request = new HashMap<>();
        request.put("sectionId",str);
        request.put("pageNum",mPage);
        request.put("perSize",10);
        params.put("request", request);
        async.getJson(url, params,new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String s) {
                LogUtils.i("getContentData==str==  "+str+s);
                dismissLoadingDialog();
                try {
                    JSONObject jsonobj = new JSONObject(s);
                    String status = jsonobj.getString("status");
                    if (status.equals("0")) {
                        String string = jsonobj.get("response").toString();
                        ArrayList<YytContentBean> tempList= (ArrayList<YytContentBean>) JsonUtil.parseJsonToList(string,new TypeToken<List<YytContentBean>>() {
                        }.getType());
                        // The first element's unreadTotal is broadcast as the unread message
                        // count. An empty page skips the broadcast.
                        YytContentBean yytContentBean = tempList.isEmpty() ? null : tempList.get(0);
                        if(yytContentBean != null){
                            int unreadTotal = yytContentBean.unreadTotal;
                            Intent intent = new Intent();
                            intent.setAction("notifyNoReadMessageCount");
                            intent.putExtra("unreadTotal",unreadTotal);
                            //发送广播
                            getActivity().sendBroadcast(intent);
                        }
                        // Clearing only on page 1 means a refresh replaces the rows while scroll
                        // loads add to them.
                        if(mPage == 1){
                            yytContentList.clear();
                        }
                        yytContentList.addAll(tempList);
                        // A full notify is used because the adapter shares this list; the
                        // adapter's count adds the header offset.
                        yytContentAdapter.notifyDataSetChanged();
                    } else if (status.equals("-1")) {
                        if (mPage > 1) mPage -= 1;
                        showCustomToast("没有更多数据!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissLoadingDialog();
                if (mPage > 1) mPage -= 1;
            }
        });


    }
    /**
     * Loads banner slides with an empty request body. Only status "0" changes anything: it
     * replaces mSlideList as a whole and then rebuilds the banner. Failures and other statuses
     * keep the current banner.
     */
    private void getSlide() {
        showLoadingDialog("数据加载中...");
        AsyncUtils async = new AsyncUtils(mContext);
        String url = "https://community.example/app/rest/goodsSlideInfo/contentSlideList";
        HashMap<String, Object> params = new HashMap();
        params.put("service", "info");
        HashMap<String, Object> request = new HashMap<>();
        params.put("request", request);
        async.getJson(url, params,new AsyncUtils.MyAsyncUtilInterface() {
            @Override
            public void onSuccess(String str) {
                dismissLoadingDialog();
                try {
                    JSONObject jsonobj = new JSONObject(str);
                    String status = jsonobj.getString("status");
                    if (status.equals("0")) {
                        String string = jsonobj.get("response").toString();
                        ArrayList<YytSlideBean> tempList= (ArrayList<YytSlideBean>) JsonUtil.parseJsonToList(string,new TypeToken<List<YytSlideBean>>() {
                        }.getType());
                        mSlideList.clear();
                        mSlideList.addAll(tempList);
                        setSlide();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissLoadingDialog();

            }
        });
    }
    /**
     * Builds one image per slide, plus a copy of the last slide at the front and a copy of the
     * first at the end, so the pager can wrap. Example: slides A, B, C give the views C, A, B, C,
     * A. With no slides nothing changes, and the banner keeps its previous images.
     */
    private void setSlide() {
        int size = mSlideList.size();
        if(size > 0){
            views.clear();
            //首尾各多加一张，用于循环滚动
            views.add(ViewFactory.getImageViewByUrl(mContext, mSlideList.get(mSlideList.size() - 1).picPath));
            for (int i = 0; i < mSlideList.size(); i++) {
                views.add(ViewFactory.getImageViewByUrl(mContext, mSlideList.get(i).picPath));
            }
            views.add(ViewFactory.getImageViewByUrl(mContext, mSlideList.get(0).picPath));
            mBannerView.setLoop(true);
            mBannerView.setWheel(true);
            mBannerView.setIndicatorCenter();
            mBannerView.setScrollTime(4500);
            mBannerView.setData(views, mSlideList, new BannerViewPager.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Clicks do nothing while the network is unavailable. Otherwise relatetype "9"
                    // opens the slide's own url, "11" builds a detail page link from postId and
                    // also passes the slide bean, and any other type is ignored.
                    if (PublicFunction.netWorkNotAvailabe(mContext)) {

                    }else {
                        YytSlideBean bean = mSlideList.get(position);
                        String relatetype = bean.relatetype;

                        if (relatetype.equals("9")) {
                            Intent intent = new Intent(mContext, WebViewActivity.class);
                            intent.putExtra("isFromHomeFragNew", true);
                            intent.putExtra("extra_prefix",bean.url);
                            intent.putExtra("moduleTitle", "详情");
                            startActivity(intent);
                        } else if (relatetype.equals("11")) {
                            String url = "https://community.example/app/content_InvitationManage_showDetailsClientPage.do?postId="+bean.postId;
                            Intent intent = new Intent(mContext,WebViewActivity.class);
                            intent.putExtra("postId",bean.postId);
                            intent.putExtra("extra_prefix",url);
                            intent.putExtra("isFromHomeFragNew", true);
                            intent.putExtra("moduleTitle", "详情");
                            intent.putExtra("postSlideBean", bean);
                            startActivity(intent);
                        }
                    }

                }
            });
        }
    }


    /**
     * Applies the detail page's result to the row at pointPosition: the like count, parsed from a
     * string extra so it must be numeric; the like flag; and readFlag set to the read string,
     * which hides the unread dot on rebind. It runs only for PRAISE with RESULT_OK and a non-empty
     * list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==PRAISE&&resultCode==Activity.RESULT_OK&&yytContentList.size()>0){
            String pointNum = data.getStringExtra("pointNum");
            String pointFlag = data.getStringExtra("pointFlag");
            yytContentList.get(pointPosition).pointNum = Integer.parseInt(pointNum);
            yytContentList.get(pointPosition).pointFlag = pointFlag;
            yytContentList.get(pointPosition).readFlag = getString(R.string.read);
            yytContentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adapter over the fragment's post list with an optional header at position 0. While a header
     * is set, every post position is shifted by one.
     */
    public class YytContentAdapter extends RecyclerView.Adapter<YytContentAdapter.ViewHolder> {

        public static final int TYPE_HEADER = 0;
        public static final int TYPE_NORMAL = 1;
        private View mHeaderView;
        private ArrayList<YytContentBean> contentLists = new ArrayList<>();
        private List<String> mPhotoUrls;

        /**
         * Keeps the passed list by reference, so the fragment's later clear and addAll calls
         * change what this adapter shows.
         */
        public YytContentAdapter(ArrayList<YytContentBean> lists) {
            super();
            this.contentLists = lists;
            notifyDataSetChanged();
        }
         /**
          * From now on the header occupies position 0, which moves every post down by one.
          */
         public void setHeaderView(View headerView) {
            mHeaderView = headerView;
            notifyItemInserted(0);
        }

        public View getHeaderView() {
            return mHeaderView;
        }
        /**
         * Position 0 is the header only when one is set; without a header every position is a
         * post.
         */
        @Override
        public int getItemViewType(int position) {
            if (mHeaderView == null) {
                return TYPE_NORMAL;
            }
            if (position == 0) {
                return TYPE_HEADER;
            }
            return TYPE_NORMAL;
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
           // The header holder wraps the single stored header view as it is, while each post
           // holder inflates a new row layout.
           if (mHeaderView != null && viewType == TYPE_HEADER) {
                ViewHolder viewHolder = new ViewHolder(mHeaderView);
                return viewHolder;
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_yytcontent, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // The header holder needs no binding.
            if (getItemViewType(position) == TYPE_HEADER) {
                return;
            }
            // Example: with a header, layout position 3 maps to contentLists index 2.
            final int pos = getRealPosition(holder);
            final YytContentBean yytContentBean = contentLists.get(pos);

            // A row counts as read when readFlag equals the read string resource; otherwise the
            // unread dot is shown.
            if (yytContentBean.readFlag.equals(getString(R.string.read))) {
                holder.tvDot.setVisibility(View.INVISIBLE);
            } else {
                holder.tvDot.setVisibility(View.VISIBLE);
            }
            holder.tvTitle.setText(yytContentBean.postName);
            holder.tvTime.setText(yytContentBean.postTime);
            holder.tvPraiseNum.setText(yytContentBean.pointNum + "");

            if(!TextUtils.isEmpty(yytContentBean.author)){
                holder.tvAuthor.setVisibility(View.VISIBLE);
              // Authors of up to 8 characters are shown whole. Longer names show the first 7
              // characters plus "...", so a 10-character name becomes 7 characters and the
              // ellipsis.
              if(yytContentBean.author.length() <= 8){
                    holder.tvAuthor.setText(yytContentBean.author);
                }else{
                  String author = yytContentBean.author.substring(0,7)+"...";
                  holder.tvAuthor.setText(author);
                }

            }else{
                holder.tvAuthor.setVisibility(View.GONE);
            }

            // coverPicurl holds comma-separated image urls. mPhotoUrls is a field shared by all
            // rows and is rebuilt only when there are two or more urls, which is the only case
            // where the grid branch reads it.
            String coverPic = yytContentBean.coverPicurl;
            final String[] split = coverPic.split(",");
            if (split.length > 1) {
                mPhotoUrls = new ArrayList<String>();
                for (int i = 0; i < split.length; i++) {
                    mPhotoUrls.add(split[i]);
                }
            }
            // The spacer is GONE by default and is made INVISIBLE, so it still takes space, only
            // in the single small image and no-image layouts.
            holder.marginView.setVisibility(View.GONE);

            //小图，一张
            if (getString(R.string.small_image).equals(yytContentBean.coverId) && !PublicFunction.isStringNullOrEmpty(yytContentBean.coverPicurl) && split.length == 1) {
                holder.ivRight.setVisibility(View.VISIBLE);
                YiyantangContentFrag.display(split[0], holder.ivRight, false);
                holder.ivBig.setVisibility(View.GONE);
                holder.gv.setVisibility(View.GONE);
                holder.marginView.setVisibility(View.INVISIBLE);
                //小图，多张
            } else if (getString(R.string.small_image).equals(yytContentBean.coverId) && split.length > 1) {
                holder.gv.setVisibility(View.VISIBLE);
                //去掉点击时的灰色底
                holder.gv.setSelector(new ColorDrawable(0));
                holder.gv.setAdapter(new Grid3PicAdapter(mContext, mPhotoUrls));
                holder.ivRight.setVisibility(View.GONE);
                holder.ivBig.setVisibility(View.GONE);

                //大图，一张
            } else if (getString(R.string.big_image).equals(yytContentBean.coverId) && !PublicFunction.isStringNullOrEmpty(yytContentBean.coverPicurl) && split.length == 1) {
                holder.ivBig.setVisibility(View.VISIBLE);
                YiyantangContentFrag.display(split[0], holder.ivBig, false);
                holder.ivRight.setVisibility(View.GONE);
                holder.gv.setVisibility(View.GONE);
            } else {
                holder.ivRight.setVisibility(View.GONE);
                holder.ivBig.setVisibility(View.GONE);
                holder.gv.setVisibility(View.GONE);
                holder.marginView.setVisibility(View.INVISIBLE);
            }

            // The row and its grid get the same handler. Each records the row's adapter index in
            // pointPosition and then opens the detail page for a result under PRAISE, so tapping a
            // thumbnail also opens the post.
            holder.itemview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pointPosition = getRealPosition(holder);
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    String url = "https://community.example/app/content_InvitationManage_showDetailsClientPage.do?postId=" + yytContentBean.postId;
                    intent.putExtra("postId", ""+yytContentBean.postId);
                    intent.putExtra("extra_prefix", url);
                    intent.putExtra("isFromHomeFragNew", true);
                    intent.putExtra("moduleTitle", "详情");
                    intent.putExtra("postBean", yytContentBean);
                    startActivityForResult(intent, PRAISE);
                }
            });
            holder.gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    pointPosition = getRealPosition(holder);
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    String url = "https://community.example/app/content_InvitationManage_showDetailsClientPage.do?postId=" + yytContentBean.postId;
                    intent.putExtra("postId", ""+yytContentBean.postId);
                    intent.putExtra("extra_prefix", url);
                    intent.putExtra("isFromHomeFragNew", true);
                    intent.putExtra("moduleTitle", "详情");
                    intent.putExtra("postBean", yytContentBean);
                    startActivityForResult(intent, PRAISE);
                }
            });

        }

        @Override
        public int getItemCount() {
            // Adds one slot for the header when one is set.
            return mHeaderView == null ? contentLists.size() : contentLists.size()+1;
        }

        /**
         * Uses the holder's layout position at the time of the call and subtracts 1 when a header
         * is present.
         */
        public int getRealPosition(RecyclerView.ViewHolder viewHolder) {
            int position = viewHolder.getLayoutPosition();
            return mHeaderView == null ? position : position - 1;
        }

        /**
         * Holds the views of one post row. The header holder is built from the same class, so its
         * lookups run against the header layout.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            View itemview;
            TextView tvTitle;
            TextView tvTime;
            TextView tvPraiseNum;
            ImageView ivRight;
            ImageView ivBig;
            GridView gv;
            TextView tvDot;
            View marginView;
            TextView tvAuthor;

            public ViewHolder(View itemview) {
                super(itemview);
                this.itemview = itemview;
                tvTitle = itemview.findViewById(R.id.yytcontent_title);
                tvTime = itemview.findViewById(R.id.yytcontent_time);
                tvPraiseNum = itemview.findViewById(R.id.yytcontent_praisenum);
                ivRight = itemview.findViewById(R.id.yytcontent_rightimg);
                ivBig = itemview.findViewById(R.id.yytcontent_big_iv);
                gv = itemview.findViewById(R.id.yytcontent_gv);
                tvDot = itemview.findViewById(R.id.yytcontent_dot_tv);
                marginView = itemview.findViewById(R.id.yytcontent_margin_view);
                tvAuthor = itemview.findViewById(R.id.tv_author);

            }

        }
    }
}
