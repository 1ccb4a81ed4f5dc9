/*
 * Feeds a mixed home-screen RecyclerView from one list of beans, where each bean's class decides
 * the row layout and how it is bound. setData replaces the list, getItemViewType maps each bean to
 * a view-type constant, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * sends the bean to one set… method per type. Rows that contain their own lists (exchange cards,
 * activities, share images) get a fresh nested adapter and layout manager on every bind. Taps
 * either start other screens directly through the stored Context or go to the host through
 * OnCallBack. The host calls setItemDianzan after a like changes elsewhere.
 */
package com.lornetro.owner.ui.yiShare.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.R;
import com.lornetro.model.YytSlideBean;
import com.lornetro.owner.ui.WebViewActivity;
import com.lornetro.owner.ui.yiShare.activity.ActivityFengcaiActivity;
import com.lornetro.owner.ui.yiShare.activity.LinLiChangeActivity;
import com.lornetro.owner.ui.yiShare.activity.LinliShareActivity;
import com.lornetro.owner.ui.yiShare.activity.SheQuActivity;
import com.lornetro.owner.ui.yiShare.activity.ShequActivityDetailActivity;
import com.lornetro.owner.ui.yiShare.activity.WuyeshuoActivity;
import com.lornetro.owner.ui.yiShare.bean.ActivityDataBean;
import com.lornetro.owner.ui.yiShare.bean.ActivityItemsBean;
import com.lornetro.owner.ui.yiShare.bean.BannerBean;
import com.lornetro.owner.ui.yiShare.bean.IconBean;
import com.lornetro.owner.ui.yiShare.bean.LineBean;
import com.lornetro.owner.ui.yiShare.bean.LinliChangeBean;
import com.lornetro.owner.ui.yiShare.bean.LinliChangeBigPicBean;
import com.lornetro.owner.ui.yiShare.bean.ListMapSecondBean;
import com.lornetro.owner.ui.yiShare.bean.ShareItmsBean;
import com.lornetro.owner.ui.yiShare.bean.StringBean;
import com.lornetro.owner.ui.yiShare.bean.TitleBean;
import com.lornetro.owner.ui.yiShare.weight.GridSpacingItemDecoration;
import com.lornetro.owner.ui.yiShare.weight.HorizontalItemdeoration;
import com.lornetro.owner.ui.yiShare.weight.MyGridLayoutManager;
import com.lornetro.owner.ui.yiShare.weight.TwoItemDecoration;
import com.lornetro.owner.ui.yiShare.weight.YuanJiaoImageView;
import com.lornetro.util.DensityUtil;
import com.lornetro.util.ImageLoaderUtils;
import com.lornetro.util.PublicFunction;
import com.lornetro.weight.NoSlideRecyclerView;
import com.lornetro.weight.StarBar;
import com.lornetro.weight.banner.Banner;
import com.lornetro.weight.banner.GlideImageLoader;
import com.lornetro.weight.banner.Transformer;
import com.lornetro.weight.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 首页社区邻里的展示页面
 */

public class YiShareHomeAdapter extends RecyclerView.Adapter {
    /**
     * Created once from the constructor's Context and reused by onCreateViewHolder for every row.
     */
    private final LayoutInflater inflater;

    /**
     * View-type ids that getItemViewType returns and that onCreateViewHolder, onBindViewHolder and
     * the ViewHolder constructor switch on; all three switches must agree for a type to inflate,
     * find its views and bind.
     */
    public static final int BANNER = 256;//轮播图
    public static final int ICON = 257;//悦邻服务的图标
    public static final int TITLE = 258;//社区分享的标题
    public static final int SQSHARE = 259;//社区分享的内容
    public static final int LLCHANGEBIGPIC = 260;//以物换物和跳蚤市场大图
    /**
     * CHANGE and TIAOZAO are read only by the span lookup in onAttachedToRecyclerView, where they
     * are the types given a single grid column.
     */
    public static final int CHANGE = 261;
    public static final int BOTTOM = 262;
    public static final int ACTIVITY = 263;//社区分享的活动
    public static final int LINE = 265;
    public static final int TIAOZAO = 264;
    public static final int LINLICHANGE = 272;//邻里互换的类型

    /**
     * Stays null until setCallBack is called; both click handlers in setSqShare check it for null
     * first, so a tap with no callback does nothing.
     */
    private OnCallBack callBack;//回调item以及点赞需要跳转到详情页面

    /**
     * Backing list for every row; its positions are the adapter positions, and setItemDianzan
     * edits its beans in place.
     */
    private List<Object> lists = new ArrayList<>();
    /**
     * Used to inflate, load images, convert dp to px and start every target screen.
     */
    private Context mContext;
    /**
     * Scratch list for activities after the first three, shared across binds: setActivity clears
     * it at the start of each call, refills it and hands it to the grid adapter.
     */
    List<ActivityItemsBean> list = new ArrayList<>();

    public YiShareHomeAdapter(Context mContext) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
    }

    /**
     * Checks the bean class at each position in a fixed order and returns the first matching
     * constant; a bean of any other class falls back to the base adapter's type, which
     * onCreateViewHolder sends to its default layout.
     */
    @Override
    public int getItemViewType(int position) {
        Object obj = lists.get(position);
        if (obj instanceof BannerBean) {
            return BANNER;
        }
        if (obj instanceof IconBean) {
            return ICON;
        }
        if (obj instanceof TitleBean) {
            return TITLE;
        }
        if (obj instanceof ShareItmsBean) {
            return SQSHARE;
        }
        if (obj instanceof LinliChangeBigPicBean) {
            return LLCHANGEBIGPIC;
        }
        if (obj instanceof LinliChangeBean) {
            return LINLICHANGE;
        }
        if (obj instanceof StringBean) {
            return BOTTOM;
        }
        if (obj instanceof ActivityDataBean) {
            return ACTIVITY;
        }
        if (obj instanceof LineBean) {
            return LINE;
        }
        return super.getItemViewType(position);
    }


    /**
     * Picks the layout for a view type; BOTTOM and any unmatched type (including the base
     * adapter's fallback) share the default layout, and the same viewType is handed to ViewHolder
     * so it looks up only the views that layout holds.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case BANNER:
                view = inflater.inflate(R.layout.yishare_home_banner, parent, false);
                break;
            case ICON:
                view = inflater.inflate(R.layout.yishare_icon, parent, false);
                break;
            case TITLE:
                view = inflater.inflate(R.layout.yishare_title, parent, false);
                break;
            case SQSHARE:
                view = inflater.inflate(R.layout.yishare_sqshare, parent, false);
                break;
            case LLCHANGEBIGPIC:
                view = inflater.inflate(R.layout.linli_bigpic, parent, false);
                break;
            case ACTIVITY:
                view = inflater.inflate(R.layout.shequ_activity_item, parent, false);
                break;
            case LINE:
                view = inflater.inflate(R.layout.line_item, parent, false);
                break;
            case LINLICHANGE:
                view = inflater.inflate(R.layout.linli_change, parent, false);
                break;
            default:
                view = inflater.inflate(R.layout.bootm, parent, false);
                break;

        }
        // The holder keeps only the child views for this viewType; its other fields stay null.
        return new ViewHolder(view, viewType);
    }

    /**
     * Re-runs getItemViewType so the cast in each branch matches the class that type was chosen
     * from; LINE and BOTTOM rows have no branch, so they are shown as inflated with nothing bound.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder mHolder = ((ViewHolder) holder);
        final Object obj = lists.get(position);
        switch (getItemViewType(position)) {
            case BANNER:
                final BannerBean bean = ((BannerBean) obj);
                // Collects each slide's picPath in slide order, so banner page index i lines up
                // with slide i, which the banner click handler relies on when it indexes the slide
                // list by position.
                List<String> listImages = new ArrayList<>();
                listImages.clear();
                List<YytSlideBean> mList = bean.getmList();
                for (int i = 0; i < mList.size(); i++) {
                    listImages.add(mList.get(i).picPath);
                }
                setBanner(mHolder, bean, listImages);
                break;
            case ICON:
                setIcon(mHolder);
                break;
            case TITLE:
                setTitle(mHolder, ((TitleBean) obj));
                break;
            case SQSHARE:
                setSqShare(mHolder, ((ShareItmsBean) obj));
                break;
            case LLCHANGEBIGPIC:
                setLinliChangeBigPic(mHolder, ((LinliChangeBigPicBean) obj));
                break;
            case ACTIVITY:
                setActivity(mHolder, ((ActivityDataBean) obj));
                break;
            case LINLICHANGE:
                setLinLiChange(mHolder, (LinliChangeBean) obj);
                break;

        }
    }

    /**
     * 设置邻里互换的布局
     *
     * @param mHolder
     * @param linliChangeBean
     */
    private void setLinLiChange(ViewHolder mHolder, LinliChangeBean linliChangeBean) {
        // A horizontal strip of exchange cards; a new LinearLayoutManager and adapter are set on
        // each bind, so nothing from a recycled row's earlier bean is kept.
        List<ListMapSecondBean> list = linliChangeBean.getList();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mHolder.rvChange.setLayoutManager(layoutManager);
        // Drops the decoration added by an earlier bind of this recycled holder; without it each
        // rebind would stack another spacing decoration and widen the gaps.
        if (mHolder.rvChange.getItemDecorationCount() > 0) {
            mHolder.rvChange.removeItemDecoration(mHolder.rvChange.getItemDecorationAt(0));
        }
        // The decoration gets the item count and a 7dp gap, so it is rebuilt with the current list
        // size on every bind.
        mHolder.rvChange.addItemDecoration(new HorizontalItemdeoration(list.size(), DensityUtil.dip2px(mContext, 7)));

        LinliChangeItemAdapter adapter2 = new LinliChangeItemAdapter(mContext);
        mHolder.rvChange.setAdapter(adapter2);
        // The bean's type and list go to the nested adapter after it is attached to the
        // RecyclerView.
        adapter2.setData(linliChangeBean.getType(), linliChangeBean.getList());
    }

    /**
     * 社区活动的布局：前三个活动单独显示，其余的放进下方的两列列表
     *
     * @param mHolder
     * @param activityDataBean
     */
    private void setActivity(ViewHolder mHolder, final ActivityDataBean activityDataBean) {

        // Cleared before the null checks, so a null bean or response still leaves the shared list
        // empty rather than holding the last row's overflow items.
        list.clear();
        if (activityDataBean == null || activityDataBean.getResponse() == null) {
            return;
        }
        List<ActivityItemsBean> items = activityDataBean.getResponse().getItems();
        // All three featured slots start hidden and are shown only when their index exists and
        // holds a non-null item; with two items, for example, the third slot stays hidden and the
        // grid gets an empty list.
        mHolder.rlOne.setVisibility(View.GONE);
        mHolder.rlTop.setVisibility(View.GONE);
        mHolder.rlBottom.setVisibility(View.GONE);
        final int FIRST_ITEM = 0;

        final int SECOND_ITEM = 1;

        final int THRID_ITEM = 2;
        // Indexes 0, 1 and 2 fill the big, top and bottom slots; every later index goes to the
        // two-column grid. With five items, items 0 to 2 fill the slots and items 3 and 4 fill one
        // grid row.
        for (int i = 0; i < items.size(); i++) {//前三个社区活动单独显示
            if (i < 3) {
                if (i == 0) {//显示第一个活动
                    final ActivityItemsBean itemsBean = items.get(FIRST_ITEM);
                    if (itemsBean != null) {
                        mHolder.rlOne.setVisibility(View.VISIBLE);
                        int fileType = itemsBean.getFileType();
                        // Corner radius is set to 5dp in pixels before the image loads; fileType 1
                        // loads the cover URL, 2 loads the dynamic URL, 4 loads it as a GIF, and
                        // any other value leaves whatever image the view last held.
                        mHolder.ivBig.setRids(DensityUtil.dip2px(mContext, 5));
                        if (fileType == 1) {
                            ImageLoaderUtils.displayRound(mContext, mHolder.ivBig, itemsBean.getCoverUrl(), 5);
                        } else if (fileType == 2) {
                            ImageLoaderUtils.displayRound(mContext, mHolder.ivBig, itemsBean.getDynamicUrl(), 5);
                        } else if (fileType == 4) {
                            ImageLoaderUtils.loadGif(mContext, itemsBean.getDynamicUrl(), mHolder.ivBig);
                        }
                        // The count text always shows; the remaining-places text is the bare
                        // marker when the remainder equals it, and otherwise wraps the remainder
                        // as a count.
                        mHolder.tvYibaoming.setText("已报名：" + itemsBean.getDummyNumber() + "人");
                        if ("不限人".equals(itemsBean.getRemainder())) {
                            mHolder.tvYishengyu.setText("不限人");
                        } else {
                            mHolder.tvYishengyu.setText("剩余名额：" + itemsBean.getRemainder() + "人");
                        }
                        // Captured as finals because the click listeners below read them after
                        // this bind returns.
                        final String isRegistration = itemsBean.getIsRegistration();
                        final String activityId1 = itemsBean.getActivityId();
                        final String activityState = itemsBean.getActivityState();
                        // State "1" shows join text and remaining places only when isRegistration
                        // is "0", or watch text with remaining places hidden when it is "1"; state
                        // "4" also shows the ended marker; states "2", "3" and "5" show watch text
                        // with both extras hidden. Any other state leaves these views as the last
                        // bind set them.
                        if ("1".equals(activityState)) {
                            if ("0".equals(isRegistration)) {//未报名时显示去参加和剩余名额
                                mHolder.tv2join.setText("去参加");
                                mHolder.tvYishengyu.setVisibility(View.VISIBLE);
                            } else if ("1".equals(isRegistration)) {//已报名 不显示剩余  只显示去围观
                                mHolder.tvYishengyu.setVisibility(View.GONE);
                                mHolder.tv2join.setText("去围观");
                            }
                            mHolder.ivJieshu.setVisibility(View.GONE);
                        } else if ("4".equals(activityState)) {//显示结束标记 不显示剩余
                            mHolder.tvYishengyu.setVisibility(View.GONE);
                            mHolder.tv2join.setText("去围观");
                            mHolder.ivJieshu.setVisibility(View.VISIBLE);
                        } else if ("2".equals(activityState)) {
                            mHolder.tvYishengyu.setVisibility(View.GONE);
                            mHolder.tv2join.setText("去围观");
                            mHolder.ivJieshu.setVisibility(View.GONE);
                        } else if ("3".equals(activityState)) {
                            mHolder.tvYishengyu.setVisibility(View.GONE);
                            mHolder.tv2join.setText("去围观");
                            mHolder.ivJieshu.setVisibility(View.GONE);
                        } else if ("5".equals(activityState)) {
                            mHolder.tvYishengyu.setVisibility(View.GONE);
                            mHolder.tv2join.setText("去围观");
                            mHolder.ivJieshu.setVisibility(View.GONE);
                        }
                        mHolder.tvActivityTitle.setText(itemsBean.getActivityName());
                        // Tapping the slot body always opens the activity detail screen for this
                        // item's id.
                        mHolder.rlOne.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ShequActivityDetailActivity.lunch(mContext, itemsBean.getActivityId());
                            }
                        });
                        // The join button opens the results screen for ended activities (state
                        // "4"), passing the id under the extra key "acitivityId" that the
                        // receiving screen reads; every other state opens the detail screen.
                        mHolder.tv2join.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if ("4".equals(activityState)) {
                                    Intent intent = new Intent(mContext, ActivityFengcaiActivity.class);
                                    intent.putExtra("acitivityId", activityId1);
                                    mContext.startActivity(intent);

                                } else {
                                    ShequActivityDetailActivity.lunch(mContext, itemsBean.getActivityId());
                                }

                            }
                        });
                    }

                } else if (i == SECOND_ITEM) {//显示第二个活动
                    // Same layout rules and click routing as the first slot, applied to the views
                    // with suffix 1; items.get(SECOND_ITEM) is the same element as items.get(i)
                    // here.
                    final ActivityItemsBean itemsBean = items.get(SECOND_ITEM);
                    if (itemsBean != null) {
                        mHolder.rlTop.setVisibility(View.VISIBLE);
                        final String activityId = itemsBean.getActivityId();
                        int fileType = itemsBean.getFileType();
                        mHolder.ivTop.setRids(DensityUtil.dip2px(mContext, 5));
                        if (fileType == 1) {
                            ImageLoaderUtils.displayRound(mContext, mHolder.ivTop, itemsBean.getCoverUrl(), 5);
                        } else if (fileType == 2) {
                            ImageLoaderUtils.displayRound(mContext, mHolder.ivTop, itemsBean.getDynamicUrl(), 5);
                        } else if (fileType == 4) {
                            ImageLoaderUtils.loadGif(mContext, itemsBean.getDynamicUrl(), mHolder.ivTop);
                        }
                        mHolder.tvYibaoming1.setText("已报名：" + itemsBean.getDummyNumber() + "人");
                        if ("不限人".equals(itemsBean.getRemainder())) {
                            mHolder.tvYishengyu1.setText("不限人");
                        } else {
                            mHolder.tvYishengyu1.setText("剩余名额：" + itemsBean.getRemainder() + "人");
                        }
                        String isRegistration = itemsBean.getIsRegistration();
                        final String activityState = itemsBean.getActivityState();
                        if ("1".equals(activityState)) {
                            if ("0".equals(isRegistration)) {
                                mHolder.tvYishengyu1.setVisibility(View.VISIBLE);
                                mHolder.tv2join1.setText("去参加");
                            } else if ("1".equals(isRegistration)) {
                                mHolder.tvYishengyu1.setVisibility(View.GONE);
                                mHolder.tv2join1.setText("去围观");
                            }
                            mHolder.ivJieshu1.setVisibility(View.GONE);
                        } else if ("4".equals(activityState)) {
                            mHolder.tvYishengyu1.setVisibility(View.GONE);
                            mHolder.tv2join1.setText("去围观");
                            mHolder.ivJieshu1.setVisibility(View.VISIBLE);
                        } else if ("2".equals(activityState)) {
                            mHolder.tvYishengyu1.setVisibility(View.GONE);
                            mHolder.tv2join1.setText("去围观");
                            mHolder.ivJieshu1.setVisibility(View.GONE);
                        } else if ("3".equals(activityState)) {
                            mHolder.tvYishengyu1.setVisibility(View.GONE);
                            mHolder.tv2join1.setText("去围观");
                            mHolder.ivJieshu1.setVisibility(View.GONE);
                        } else if ("5".equals(activityState)) {
                            mHolder.tvYishengyu1.setVisibility(View.GONE);
                            mHolder.tv2join1.setText("去围观");
                            mHolder.ivJieshu1.setVisibility(View.GONE);
                        }
                        mHolder.tvActivityTitle1.setText(itemsBean.getActivityName());
                        mHolder.rlTop.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ShequActivityDetailActivity.lunch(mContext, itemsBean.getActivityId());
                            }
                        });
                        mHolder.tv2join1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if ("4".equals(activityState)) {
                                    Intent intent = new Intent(mContext, ActivityFengcaiActivity.class);
                                    intent.putExtra("acitivityId", activityId);
                                    mContext.startActivity(intent);

                                } else {
                                    ShequActivityDetailActivity.lunch(mContext, itemsBean.getActivityId());
                                }
                            }
                        });
                    }

                } else {//显示第三个活动
                    // Reached only for i == 2, since i is below 3 and neither 0 nor 1; bound to
                    // the views with suffix 2 using the same rules as the other two slots.
                    final ActivityItemsBean itemsBean = items.get(THRID_ITEM);
                    if (itemsBean != null) {
                        mHolder.rlBottom.setVisibility(View.VISIBLE);
                        mHolder.ivBottom.setRids(DensityUtil.dip2px(mContext, 5));
                        String coverUrl = itemsBean.getCoverUrl();
                        final String activityId = itemsBean.getActivityId();
                        int fileType = itemsBean.getFileType();
                        if (fileType == 1) {
                            ImageLoaderUtils.displayRound(mContext, mHolder.ivBottom, coverUrl, 5);
                        } else if (fileType == 2) {
                            ImageLoaderUtils.displayRound(mContext, mHolder.ivBottom, itemsBean.getDynamicUrl(), 5);
                        } else if (fileType == 4) {
                            ImageLoaderUtils.loadGif(mContext, itemsBean.getDynamicUrl(), mHolder.ivBottom);
                        }
                        mHolder.tvYibaoming2.setText("已报名：" + itemsBean.getDummyNumber() + "人");
                        if ("不限人".equals(itemsBean.getRemainder())) {
                            mHolder.tvYishengyu2.setText("不限人");
                        } else {
                            mHolder.tvYishengyu2.setText("剩余名额：" + itemsBean.getRemainder() + "人");
                        }
                        String isRegistration = itemsBean.getIsRegistration();
                        final String activityState = itemsBean.getActivityState();
                        if ("1".equals(activityState)) {
                            if ("0".equals(isRegistration)) {
                                mHolder.tvYishengyu2.setVisibility(View.VISIBLE);
                                mHolder.tv2join2.setText("去参加");
                            } else if ("1".equals(isRegistration)) {
                                mHolder.tvYishengyu2.setVisibility(View.GONE);
                                mHolder.tv2join2.setText("去围观");
                            }
                            mHolder.ivJieshu2.setVisibility(View.GONE);
                        } else if ("4".equals(activityState)) {
                            mHolder.tvYishengyu2.setVisibility(View.GONE);
                            mHolder.tv2join2.setText("去围观");
                            mHolder.ivJieshu2.setVisibility(View.VISIBLE);
                        } else if ("2".equals(activityState)) {
                            mHolder.tv2join2.setText("去围观");
                            mHolder.tvYishengyu2.setVisibility(View.GONE);
                            mHolder.ivJieshu2.setVisibility(View.GONE);
                        } else if ("3".equals(activityState)) {
                            mHolder.tv2join2.setText("去围观");
                            mHolder.tvYishengyu2.setVisibility(View.GONE);
                            mHolder.ivJieshu2.setVisibility(View.GONE);
                        } else if ("5".equals(activityState)) {
                            mHolder.tvYishengyu2.setVisibility(View.GONE);
                            mHolder.tv2join2.setText("去围观");
                            mHolder.ivJieshu2.setVisibility(View.GONE);
                        }
                        mHolder.tvActivityTitle2.setText(itemsBean.getActivityName());
                        mHolder.rlBottom.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ShequActivityDetailActivity.lunch(mContext, itemsBean.getActivityId());
                            }
                        });
                        mHolder.tv2join2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if ("4".equals(activityState)) {
                                    Intent intent = new Intent(mContext, ActivityFengcaiActivity.class);
                                    intent.putExtra("acitivityId", activityId);
                                    mContext.startActivity(intent);
                                } else {
                                    ShequActivityDetailActivity.lunch(mContext, itemsBean.getActivityId());
                                }

                            }
                        });
                    }

                }

            } else {
                // Items from index 3 on are collected in original order for the grid below.
                list.add(items.get(i));
            }
        }
        // The grid is rebuilt after the loop so it receives the complete overflow list;
        // MyGridLayoutManager with setCanScroll(false) keeps the grid from scrolling on its own
        // inside the outer list.
        NoSlideRecyclerView rvTop1 = mHolder.nsrv;
        MyGridLayoutManager manager1 = new MyGridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false);
        manager1.setCanScroll(false);
        rvTop1.setLayoutManager(manager1);
        HomeActivityAdapter adapter = new HomeActivityAdapter(mContext);
        // Removes the decoration at index 0 before adding the 7dp two-column spacing, so repeated
        // binds of this holder keep exactly one spacing decoration from this method.
        rvTop1.removeItemDecoration(rvTop1.getItemDecorationAt(0));
        rvTop1.addItemDecoration(new TwoItemDecoration(DensityUtil.dip2px(mContext, 7), 2));
        rvTop1.setAdapter(adapter);
        // The grid adapter is given the shared list field itself, which setActivity clears and
        // refills on its next call.
        adapter.setData(list);

    }


    /**
     * @param mHolder 以物换物跟跳蚤市场显示
     */
    private void setLinliChangeBigPic(ViewHolder mHolder, LinliChangeBigPicBean linliChangeBigPicBean) {
        // Loads the banner-style picture with 5-unit rounded corners and captures the target URL
        // and slide name for the click handler.
        ImageLoaderUtils.displayLongRound(mContext, mHolder.bigimageUrl, linliChangeBigPicBean.getBigPicPath(), 5);
        final String targetUrl = linliChangeBigPicBean.getTargetUrl();
        final String slideName = linliChangeBigPicBean.getSlideName();
        mHolder.bigimageUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or null target URL makes the tap do nothing; otherwise the web screen
                // opens with the URL, a home-origin flag and the slide name as its title.
                if (!TextUtils.isEmpty(targetUrl)) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, WebViewActivity.class);
                    intent.putExtra("extra_prefix", targetUrl);
                    intent.putExtra("isFromHomeFragNew", true);
                    intent.putExtra("moduleTitle", slideName);
                    mContext.startActivity(intent);
                }
            }
        });
        // The label image is picked by exact title text; any other title leaves the image this
        // holder showed before.
        if("跳蚤市场".equals(linliChangeBigPicBean.getTitleName())){
            mHolder.ivTypeName.setImageResource(R.drawable.orange_tiaozao);
        }else if("以物换物".equals(linliChangeBigPicBean.getTitleName())){
            mHolder.ivTypeName.setImageResource(R.drawable.orange_yiwuhuanwu);
        }
    }

    /**
     * 社区分享的内容显示
     *
     * @param mHolder
     * @param sqShareBean
     */
    private void setSqShare(ViewHolder mHolder, final ShareItmsBean sqShareBean) {
        // Shows the author's round avatar; when isAnonymity is "1" the name is replaced by the
        // anonymous label.
        ImageLoaderUtils.displayCircle(mContext, mHolder.ivHead, sqShareBean.getHeadimgUrl());
        if ("1".equals(sqShareBean.getIsAnonymity())) {//匿名时不显示作者
            mHolder.tvName.setText("匿名");
        } else {
            mHolder.tvName.setText(sqShareBean.getAuthor());

        }
        // The star bar is set read-only with a fixed mark of 5 and no integer rounding, so it does
        // not depend on the bean.
        StarBar ratingBar = mHolder.starBar;
        ratingBar.setIntegerMark(false);
        ratingBar.ismove(false);
        ratingBar.setStarMark(5);
        String insertTime = sqShareBean.getInsertTime();
        // Keeps characters 5 through 9 of the insert time; for a string laid out as yyyy-MM-dd
        // HH:mm this yields the "MM-dd" part.
        mHolder.tvTime.setText(insertTime.substring(5, 10));
        mHolder.tvDes.setText(sqShareBean.getPostName());
        // The head container is emptied before adding one avatar per URL, so a recycled row does
        // not keep the previous post's heads.
        mHolder.llHeads.removeAllViews();
        List<String> headUrlList = sqShareBean.getHeadUrlList();
        mHolder.llHeads.removeAllViews();
        for (int i = 0; i < headUrlList.size(); i++) {
            ImageView imageView = new ImageView(mContext);
            // Each head avatar is a 20dp square with a 1.5dp margin on all sides, so each one
            // occupies 23dp along the row.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(mContext, 20), DensityUtil
                    .dip2px(mContext, 20));
            layoutParams.setMargins(DensityUtil.dip2px(mContext, 1.5f), DensityUtil.dip2px(mContext, 1.5f), DensityUtil
                    .dip2px(mContext, 1.5f), DensityUtil.dip2px(mContext, 1.5f));

            imageView.setLayoutParams(layoutParams);
            ImageLoaderUtils.displayCircle(mContext, imageView, headUrlList.get(i));
            mHolder.llHeads.addView(imageView);
        }
        String coverPicUrl = sqShareBean.getCoverPicurl();
        List<String> listItems;
        // The cover field is a comma-separated list of image URLs; "a.jpg,b.jpg,c.jpg" becomes
        // three grid cells, and an empty or null value gives an empty list.
        if (!TextUtils.isEmpty(coverPicUrl)) {
            listItems = Arrays.asList(coverPicUrl.split(","));
        } else {
            listItems = new ArrayList<>();
        }
        // The image grid is always shown and the single-image view always hidden, whatever the
        // image count.
        mHolder.nsgv.setVisibility(View.VISIBLE);
        mHolder.ivImage.setVisibility(View.GONE);
        // Non-scrolling three-column grid with a new adapter on each bind, so images from an
        // earlier post are not kept.
        MyGridLayoutManager layoutManager = new MyGridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        layoutManager.setCanScroll(false);
        mHolder.nsgv.setLayoutManager(layoutManager);
        YiShanreHomeShareAdapter adapter = new YiShanreHomeShareAdapter(mContext);
        mHolder.nsgv.setAdapter(adapter);
        // Removes the decoration at index 0 before adding the 12dp three-column spacing, so
        // rebinding does not stack gaps.
        mHolder.nsgv.removeItemDecoration(mHolder.nsgv.getItemDecorationAt(0));
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(3, DensityUtil.dip2px(mContext, 12), false);
        mHolder.nsgv.addItemDecoration(itemDecoration);
        mHolder.nsgv.setHasFixedSize(true);
        adapter.setData(listItems);

        // Read and like counts are shown as text by concatenating them with an empty string.
        mHolder.tvSee.setText("" + sqShareBean.getReadNum());
        mHolder.tvYes.setText("" + sqShareBean.getPointNum());
        final String isPoint = sqShareBean.getIsPoint();
        // isPoint "1" shows the liked icon and turns clicks off; "0" shows the unliked icon and
        // turns them on.
        if ("1".equals(isPoint)) {//点过赞了
            mHolder.ivDianzan.setClickable(false);
            mHolder.ivDianzan.setImageResource(R.drawable.yidianzan);
        } else if ("0".equals(isPoint)) {//没有点赞
            mHolder.ivDianzan.setClickable(true);
            mHolder.ivDianzan.setImageResource(R.drawable.dianzan);
        }
        // Tapping the whole row reports the post id to the host as a string; nothing happens if no
        // callback is set.
        mHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onShareItemClick("" + sqShareBean.getPostId());
                }
            }
        });
        // isPoint is captured at bind time, so a like reaches the host only while the bound value
        // is "0"; setItemDianzan rebinds the row after the host changes it.
        mHolder.ivDianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null && "0".equals(isPoint)) {
                    callBack.onDianzan("" + sqShareBean.getPostId());
                }
            }
        });
    }

    /**
     * 设置邻里互换，跳蚤市场的标题
     *
     * @param mHolder
     */
    private void setTitle(ViewHolder mHolder, final TitleBean titleBean) {
        // Sets the title and the "more" text straight from the bean's public fields.
        mHolder.tvTitleName.setText(titleBean.titleName);
        mHolder.tvTitleMore.setText(titleBean.changeStr);
        mHolder.rlMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "more" area routes by exact title text to the share list, exchange list or
                // activity list; any other title only shows a short toast.
                if ("社区分享".equals(titleBean.titleName)) {
                    Intent intent = new Intent(mContext, LinliShareActivity.class);
                    mContext.startActivity(intent);
                } else if ("邻里互换".equals(titleBean.titleName)) {
                    mContext.startActivity(new Intent(mContext, LinLiChangeActivity.class));
                } else if ("社区活动".equals(titleBean.titleName)) {
                    mContext.startActivity(new Intent(mContext, SheQuActivity.class));
                } else {
                    Toast.makeText(mContext, "查看更多", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 设置物业说，邻里服务
     *
     * @param mHolder
     */
    private void setIcon(ViewHolder mHolder) {
        // Both entries are fixed: one opens the property-notice screen and the other the
        // neighbour-share list; the row's bean is not read.
        mHolder.rlWuYe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, WuyeshuoActivity.class));
            }
        });

        mHolder.rlYeZhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, LinliShareActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    /**
     * Replaces every row with the given objects in order and redraws the whole list; the caller's
     * list is not kept, only its elements.
     */
    public void setData(List<Object> obj) {
        lists.clear();
        lists.addAll(obj);
        notifyDataSetChanged();
    }

    /**
     * Holds only the child views for the view type it was built with; fields for other types stay
     * null, so each set… method must only be used with its own type's holder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private Banner banner;

        private RelativeLayout rlWuYe;
        private RelativeLayout rlYeZhu;

        private TextView tvTitleName;
        private TextView tvTitleMore;
        private ImageView ivTitleTurn;
        private RelativeLayout rlMore;

        private ImageView ivHead;
        private TextView tvName;
        private StarBar starBar;
        private TextView tvTime;
        private TextView tvDes;
        private LinearLayout llImages;
        private LinearLayout llHeads;
        private ImageView ivImage;
        private TextView tvSee;
        private TextView tvYes;
        private ImageView ivDianzan;

        private ImageView bigimageUrl;
        private ImageView ivTypeName;

        private RecyclerView rvChange;
        private View viewLine;

        private RelativeLayout rlOne;
        private RelativeLayout rlTop;
        private RelativeLayout rlBottom;

        private NoSlideRecyclerView nsrv;
        private NoSlideRecyclerView nsrvTop;
        private NoSlideRecyclerView nsgv;

        private YuanJiaoImageView ivBig;
        private ImageView ivJieshu;
        private ImageView ivJieshu1;
        private ImageView ivJieshu2;
        private YuanJiaoImageView ivTop;
        private YuanJiaoImageView ivBottom;
        private ImageView ivBofang;
        private TextView tvYibaoming;
        private TextView tvYibaoming1;
        private TextView tvYibaoming2;
        private TextView tvYishengyu;
        private TextView tvYishengyu1;
        private TextView tvYishengyu2;
        private TextView tvActivityTitle;
        private TextView tvActivityTitle1;
        private TextView tvActivityTitle2;
        private TextView tv2join;
        private TextView tv2join1;
        private TextView tv2join2;


        /**
         * The switch mirrors onCreateViewHolder's layouts; BOTTOM and unmatched types have no case
         * and find no views.
         */
        public ViewHolder(View itemView, int vType) {
            super(itemView);
            if (itemView == null) {
                return;
            }
            switch (vType) {
                case BANNER:
                    banner = (Banner) itemView.findViewById(R.id.home_banner);
                    break;
                case ICON:
                    rlWuYe = ((RelativeLayout) itemView.findViewById(R.id.rl_wuye));
                    rlYeZhu = ((RelativeLayout) itemView.findViewById(R.id.rl_yezhu));
                    break;
                case TITLE:
                    tvTitleName = ((TextView) itemView.findViewById(R.id.tv_title_name));
                    tvTitleMore = ((TextView) itemView.findViewById(R.id.tv_title_more));
                    ivTitleTurn = ((ImageView) itemView.findViewById(R.id.iv_turn));
                    rlMore = ((RelativeLayout) itemView.findViewById(R.id.rl_title_more));
                    break;
                case SQSHARE:
                    ivHead = ((ImageView) itemView.findViewById(R.id.iv_head));
                    tvName = ((TextView) itemView.findViewById(R.id.tv_name));
                    starBar = ((StarBar) itemView.findViewById(R.id.ratingBar));
                    tvTime = ((TextView) itemView.findViewById(R.id.tv_time));
                    tvDes = ((TextView) itemView.findViewById(R.id.tv_des));
                    llImages = ((LinearLayout) itemView.findViewById(R.id.ll_images));
                    llHeads = ((LinearLayout) itemView.findViewById(R.id.ll_head_container));
                    ivImage = ((ImageView) itemView.findViewById(R.id.iv_image));
                    tvSee = ((TextView) itemView.findViewById(R.id.tv_see));
                    tvYes = ((TextView) itemView.findViewById(R.id.tv_yes));
                    nsgv = ((NoSlideRecyclerView) itemView.findViewById(R.id.nsgv));
                    ivDianzan = ((ImageView) itemView.findViewById(R.id.iv_dianzan));
                    break;
                case LLCHANGEBIGPIC:
                    bigimageUrl = ((ImageView) itemView.findViewById(R.id.iv_big_pic));
                    ivTypeName = ((ImageView) itemView.findViewById(R.id.iv_change_name));
                    break;
                case LINE:
                    viewLine = itemView.findViewById(R.id.view_line);
                    break;
                case LINLICHANGE:
                    rvChange = ((RecyclerView) itemView.findViewById(R.id.rl_change));
                    break;
                case ACTIVITY:
                    rlOne = ((RelativeLayout) itemView.findViewById(R.id.rl_one));
                    rlTop = ((RelativeLayout) itemView.findViewById(R.id.rl_top));
                    rlBottom = ((RelativeLayout) itemView.findViewById(R.id.rl_bottom));
                    nsrv = ((NoSlideRecyclerView) itemView.findViewById(R.id.nsrv));
                    ivBig = ((YuanJiaoImageView) itemView.findViewById(R.id.iv_big));
                    ivJieshu = ((ImageView) itemView.findViewById(R.id.iv_jieshu));
                    ivJieshu1 = ((ImageView) itemView.findViewById(R.id.iv_jieshu1));
                    ivJieshu2 = ((ImageView) itemView.findViewById(R.id.iv_jieshu2));
                    ivTop = ((YuanJiaoImageView) itemView.findViewById(R.id.iv_top));
                    ivBottom = ((YuanJiaoImageView) itemView.findViewById(R.id.iv_bottom));
                    ivBofang = ((ImageView) itemView.findViewById(R.id.iv_bofang));
                    itemView.findViewById(R.id.iv_bofang1);
                    itemView.findViewById(R.id.iv_bofang2);
                    tvYibaoming = ((TextView) itemView.findViewById(R.id.tv_yibao));
                    tvYibaoming1 = ((TextView) itemView.findViewById(R.id.tv_yibao1));
                    tvYibaoming2 = ((TextView) itemView.findViewById(R.id.tv_yibao2));
                    tvYishengyu = ((TextView) itemView.findViewById(R.id.tv_shengyu));
                    tvYishengyu1 = ((TextView) itemView.findViewById(R.id.tv_shengyu1));
                    tvYishengyu2 = ((TextView) itemView.findViewById(R.id.tv_shengyu2));
                    tvActivityTitle = ((TextView) itemView.findViewById(R.id.tv_activity_title));
                    tvActivityTitle1 = ((TextView) itemView.findViewById(R.id.tv_activity_title1));
                    tvActivityTitle2 = ((TextView) itemView.findViewById(R.id.tv_activity_title2));
                    tv2join = ((TextView) itemView.findViewById(R.id.tv2join));
                    tv2join1 = ((TextView) itemView.findViewById(R.id.tv2join1));
                    tv2join2 = ((TextView) itemView.findViewById(R.id.tv2join2));
                    break;
            }
        }

    }

    /**
     * Configures the banner and then calls start() last; mList carries the image URLs and the
     * slide list supplies the data used on click.
     */
    private void setBanner(ViewHolder mHolder, BannerBean obj, List<String> mList) {
        Banner banner = mHolder.banner;
        // Kept final for the click listener, which looks up the tapped slide by the banner's page
        // position.
        final List<YytSlideBean> mSlideList = obj.getmList();

        //设置banner样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(mList);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置指示器的位置
        banner.setIndicatorGravity(6);
        //banner设置方法全部调用完毕时最后调用

        banner.start();
        //banner的点击事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // When PublicFunction.netWorkNotAvailabe returns true, the tap is ignored.
                if (PublicFunction.netWorkNotAvailabe(mContext))
                    return;
                YytSlideBean data = mSlideList.get(position);
                String relatetype = data.relatetype;
                // relatetype "9" opens the slide's own URL in the web screen; "11" builds a post
                // detail URL from postId and also passes the id and the whole slide bean; any
                // other value does nothing.
                if (relatetype.equals("9")) {//代表点击广告位
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("isFromHomeFragNew", true);
                    intent.putExtra("extra_prefix", data.url);
                    intent.putExtra("moduleTitle", "详情");
                    mContext.startActivity(intent);
                } else if (relatetype.equals("11")) {// 代表点击帖子
                    String postUrl = "https://wx.community.example/app/content_InvitationManage_showDetailsClientPage.do?postId="
                            + data.postId;
                    Intent intent = new Intent(mContext,
                            WebViewActivity.class);
                    intent.putExtra("postId", data.postId);
                    intent.putExtra("extra_prefix", postUrl);
                    intent.putExtra("isFromHomeFragNew", true);
                    intent.putExtra("moduleTitle", "详情");
                    intent.putExtra("postSlideBean", data);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * 从详情返回后更新列表中对应帖子的点赞状态和点赞数
     */
    public void setItemDianzan(String isPoint, int count, String mPotsId) {
        // Scans rows in order for the first share item whose id, as a string, equals mPotsId, then
        // updates its count and like flag in place and redraws just that row.
        for (int i = 0; i < lists.size(); i++) {
            Object obj = lists.get(i);
            if (obj instanceof ShareItmsBean) {
                ShareItmsBean item = ((ShareItmsBean) obj);
                if (mPotsId.equals("" + item.getPostId())) {//定位到某条数据 改变该条点赞的状态
                    item.setPointNum(count);
                    item.setIsPoint(isPoint);
                    lists.set(i, item);
                    notifyItemChanged(i);
                    // Returns after the first match, so if two rows share a post id only the
                    // earlier one is updated; if none match, nothing changes.
                    return;
                }
            }
        }
    }

    /**
     * Only when the host RecyclerView already has a GridLayoutManager at attach time: CHANGE and
     * TIAOZAO rows take one column and every other type spans the full row.
     */
    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        //当recyclerView的layoutmanager为gridlayoutmanager时，把他强转出来
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = ((GridLayoutManager) layoutManager);

            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                @Override
                public int getSpanSize(int position) {
                    switch (getItemViewType(position)) {
                        case CHANGE:
                        case TIAOZAO:
                            return 1;
                    }
                    return gridLayoutManager.getSpanCount();
                }
            });

        }
    }

    /**
     * Replaces any earlier callback; passing null turns off the item-click and like callbacks.
     */
    public void setCallBack(OnCallBack callBack) {
        this.callBack = callBack;
    }

    //邻里分享内容时候的回调点击事件 以及点赞的点击事件
    public interface OnCallBack {
        /**
         * Gets the post id as a string when a share row is tapped.
         */
        void onShareItemClick(String postId);//点击邻里分享的某一条，传递帖子id

        /**
         * Gets the post id as a string when the like icon is tapped while the post was bound as
         * not liked.
         */
        void onDianzan(String postId);
    }
}
