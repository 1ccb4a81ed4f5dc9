/*
 * Feeds a RecyclerView home screen from one mixed list of objects, choosing a row layout from each
 * object's runtime class (or from the marker strings "end" and "line") and filling that row when
 * it is bound. Callers hand the list to setData, which replaces the contents and redraws every
 * row. The top row shows a picture carousel, up to two notices and four icons; section rows show a
 * title, subtitle, "more" link and a nested list backed by a new child adapter on each bind. Taps
 * on top-row pictures, notices and icons go to an optional CallBack set through setmCallBack,
 * while the middle carousel and the "more" links start screens directly from the held Context.
 * Binding a top row copies its lists into adapter fields, and the click handlers read those fields
 * when tapped, so they reflect the most recently bound top row.
 */
package com.lornetro.owner.ui.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.HomeimageBean;
import com.lornetro.model.YytContentBean;
import com.lornetro.owner.NeigouActivity;
import com.lornetro.owner.ui.assemble.AssembleListActivity;
import com.lornetro.owner.ui.main.bean.HomeActivityBean;
import com.lornetro.owner.ui.main.bean.HomeServiceShopBean;
import com.lornetro.owner.ui.main.bean.HomeShopBean;
import com.lornetro.owner.ui.main.bean.HomeSpellGroupBean;
import com.lornetro.owner.ui.main.bean.HomeTopBean;
import com.lornetro.owner.ui.main.bean.IconBean;
import com.lornetro.owner.ui.shoppingmall.RecommendListActivity;
import com.lornetro.owner.ui.shoppingmall.ShoppingMallJuJiaListActivity;
import com.lornetro.owner.ui.yiShare.activity.SheQuActivity;
import com.lornetro.owner.ui.yiShare.activity.WuyeshuoActivity;
import com.lornetro.owner.ui.yiShare.bean.ActivityItemsBean;
import com.lornetro.util.ImageLoaderUtils;
import com.lornetro.util.LogUtils;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.SaveClickInfoUtil;
import com.lornetro.weight.NoSlideRecyclerView;
import com.lornetro.weight.banner.Banner;
import com.lornetro.weight.banner.GlideImageLoader;
import com.lornetro.weight.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc：首页适配器
 */
public class MainHomeAdapter extends RecyclerView.Adapter {

    /**
     * Used both for inflating layouts and for starting every screen the rows open, so it must be
     * able to call startActivity.
     */
    private Context mContext;
    private final LayoutInflater inflater;
    /**
     * Row models in display order; only setData changes it, and each entry's class decides the row
     * type in getItemViewType.
     */
    private List<Object> mList = new ArrayList<>();
    /**
     * The type values start at 0x100 so none of them equals 0, the value the base adapter returns
     * for objects this adapter does not recognise.
     */
    public final static int ONETYPE = 0x100;//只在顶部的回调为1的样式
    public final static int TWOTYPE = 0x101;
    public final static int THREETYPE = 0x102;
    public final static int FOURTYPE = 0x103;//结尾type
    public final static int FIVETYPE = 0x104;//商品选购
    public final static int SIXTYPE = 0x105;//最新活动
    public final static int SEVENTYPE = 0x106;//分割线type

    /**
     * Overwritten on every top-row bind and read again when a carousel picture is tapped, so a tap
     * reports an entry from the latest bound list.
     */
    private List<HomeimageBean> bannerList = new ArrayList<>();//顶部轮播图集合
    /**
     * Holds the notices of the most recently bound top row; only setNotice assigns it.
     */
    private List<YytContentBean> mContentList = new ArrayList<>();//物业通知集合
    private List<IconBean> iconBeanList = new ArrayList<>();//图标集合
    /**
     * Scratch list of the four icon containers, cleared and refilled on each setIcon call so click
     * listeners can be attached in a loop.
     */
    private List<View> llContain = new ArrayList<>();
    /**
     * Activity items of the last bound activity section; it stays null until setActivitys runs.
     */
    private List<ActivityItemsBean> activityList;
    /**
     * Optional receiver for top-row taps; every call site checks it for null, so taps are silently
     * ignored until setmCallBack is called.
     */
    private CallBack mCallBack;
    /**
     * Creates the inflater once from the given context so each onCreateViewHolder call reuses it.
     */
    public MainHomeAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The three section types share one layout because each shows a title, subtitle, "more"
        // link and inner list.
        View view = null;
        switch (viewType) {
            case ONETYPE:
                view = inflater.inflate(R.layout.home_item_one, parent, false);

                break;
            case TWOTYPE:
                view = inflater.inflate(R.layout.home_item_center_banner, parent, false);
                break;
            case THREETYPE:
            case FIVETYPE:
            case SIXTYPE:
                view = inflater.inflate(R.layout.home_item_acitvity, parent, false);
                break;
            case FOURTYPE:
                view = inflater.inflate(R.layout.home_item_bottom, parent, false);
                break;
            case SEVENTYPE:
                view = inflater.inflate(R.layout.service_type_three,parent,false);
                break;
            // An unknown type, including 0 from the base class, only logs a stack trace and leaves
            // view null.
            default:
                try {
                    throw new Exception("没有正确的匹配类型！！");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

        if (view == null) {
            try {
                throw new Exception("没有对应条目类型 view==null");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Falls back to an empty View because a RecyclerView.ViewHolder cannot be built around
        // null; unmatched rows therefore render as blank space instead of crashing.
        if (view == null) {
            view = new View(mContext);
        }
        // The view type is passed along so the holder looks up only the child views that exist in
        // that layout.
        ViewHolder viewHolder = new ViewHolder(view, viewType);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder is created by onCreateViewHolder above, so this cast always succeeds.
        ViewHolder viewHolder = (ViewHolder) holder;
        // The type is recomputed from the model at this position, which matches the type the
        // holder was created with.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case ONETYPE:

                // The top row is filled in three independent steps that each read their own list
                // from the same HomeTopBean.
                setBanner(viewHolder, position);
                setNotice(viewHolder, position);

                setIcon(viewHolder, position);
                break;
            case TWOTYPE:

                setCenterBanner(viewHolder, position);
                break;
            case THREETYPE:

                setSpellGroup(viewHolder, position);
                break;
            case FIVETYPE:

                setShopData(viewHolder, position);
                break;
            case SIXTYPE:

                setActivitys(viewHolder, position);
                break;
            // The "end" and "line" rows have nothing to fill, so they also arrive here and only
            // log a stack trace.
            default:
                try {
                    throw new Exception("没有正确的匹配类型！！");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type is chosen by runtime class, so the same bean class always maps to the same layout;
        // for example a HomeTopBean with isTop() false becomes the middle carousel row.
        Object obj = mList.get(position);
        // Only the exact strings "end" and "line" are markers; any other string falls through to
        // the base result of 0.
        if (obj instanceof String) {
            if ("end".equals(obj)) {
                return FOURTYPE;
            }else if("line".equals(obj)){
                return SEVENTYPE;
            }
        } else if (obj instanceof HomeActivityBean) {
            return SIXTYPE;
        } else if (obj instanceof HomeSpellGroupBean) {
            return THREETYPE;
        } else if (obj instanceof HomeShopBean || obj instanceof HomeServiceShopBean) {
            return FIVETYPE;
        } else if (obj instanceof HomeTopBean) {
            if(((HomeTopBean)obj).isTop()){
                return ONETYPE;
            }else{
                return TWOTYPE;
            }
        }
        // Reached for unrecognised objects; the base adapter returns 0, which matches no type
        // constant and yields the blank fallback view.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Caches child views per layout; fields that belong to other layouts stay null, so a bind
     * method must only touch fields of its own row type.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

       //通用控件
        private LinearLayout llMore;
        private TextView tvMore;
        private NoSlideRecyclerView rvActivity;
        private TextView tvTitle;
        private TextView tvSmallTitle;

        //上层控件
        private Banner banner;//顶部轮播图
        private LinearLayout llNotice;
        private LinearLayout llNotice1;
        private LinearLayout llNotice2;
        private TextView tv_notic1;
        private TextView tv_notic2;
        private TextView tv_notice_time1;
        private TextView tv_notice_time2;
        private ImageView ivHomeNotice;
        private LinearLayout llIcon1;
        private LinearLayout llIcon2;
        private LinearLayout llIcon3;
        private LinearLayout llIcon4;
        private ImageView ivIcon1;
        private ImageView ivIcon2;
        private ImageView ivIcon3;
        private ImageView ivIcon4;
        private TextView tvIcon1;
        private TextView tvIcon2;
        private TextView tvIcon3;
        private TextView tvIcon4;


        private ImageView ivIcon5;
        private LinearLayout llIcon5;
        private TextView tvIcon5;


        /**
         * Looks up children once at creation so later binds on recycled holders avoid repeated
         * findViewById calls.
         */
        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            switch (viewType) {
                case ONETYPE:
                    // Both carousel layouts use the same id, so the top and middle rows share the
                    // banner field.
                    banner = itemView.findViewById(R.id.home_banner);
                    llNotice = itemView.findViewById(R.id.ll_notice);
                    llNotice1 = itemView.findViewById(R.id.ll_notice1);
                    llNotice2 = itemView.findViewById(R.id.ll_notice2);
                    tv_notic1 = itemView.findViewById(R.id.tv_notic1);
                    tv_notic2 = itemView.findViewById(R.id.tv_notic2);
                    tv_notice_time1 = itemView.findViewById(R.id.tv_notice_time1);
                    tv_notice_time2 = itemView.findViewById(R.id.tv_notice_time2);
                    ivHomeNotice = itemView.findViewById(R.id.iv_home_notice);

                    llIcon1 = itemView.findViewById(R.id.ll_icon1);
                    llIcon2 = itemView.findViewById(R.id.ll_icon2);
                    llIcon3 = itemView.findViewById(R.id.ll_icon3);
                    llIcon4 = itemView.findViewById(R.id.ll_icon4);

                    ivIcon1 = itemView.findViewById(R.id.iv_icon1);
                    ivIcon2 = itemView.findViewById(R.id.iv_icon2);
                    ivIcon3 = itemView.findViewById(R.id.iv_icon3);
                    ivIcon4 = itemView.findViewById(R.id.iv_icon4);
                    tvIcon1 = itemView.findViewById(R.id.tv_icon1);
                    tvIcon2 = itemView.findViewById(R.id.tv_icon2);
                    tvIcon3 = itemView.findViewById(R.id.tv_icon3);
                    tvIcon4 = itemView.findViewById(R.id.tv_icon4);

                    break;
                case TWOTYPE:
                    banner = itemView.findViewById(R.id.home_banner);
                    break;
                case THREETYPE:
                case FIVETYPE:
                case SIXTYPE:
                    tvTitle = itemView.findViewById(R.id.tv_type);
                    tvSmallTitle = itemView.findViewById(R.id.tv_small_title);
                    tvMore = itemView.findViewById(R.id.tv_manymore);
                    rvActivity = itemView.findViewById(R.id.rv_activity);
                    llMore = itemView.findViewById(R.id.ll_more_activity);
                    break;
                // The "end" and "line" layouts and the blank fallback have no children to cache,
                // so they land here and only log.
                default:
                    try {
                        throw new Exception("没有正确的匹配类型！！");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Builds full picture addresses by prefixing each entry's relative path, then starts the
     * carousel; with an empty or null list the carousel is left untouched.
     */
    private void setBanner(ViewHolder viewHolder, int position) {
        // Assigns the shared field rather than a local, so the click listener below reads whatever
        // list was bound last.
        bannerList = ((HomeTopBean) mList.get(position)).getBannerList();
        List<String> Imgs = new ArrayList<>();
        if (bannerList != null && bannerList.size() > 0) {
            for (int i = 0; i < bannerList.size(); i++) {
                Imgs.add("https://app.example/app/" + bannerList.get(i).getPicPath());
            }
            viewHolder.banner.setImageLoader(new GlideImageLoader());
            //设置图片集合
            viewHolder.banner.setImages(Imgs);
            viewHolder.banner.start();
            // The click position is an index into the image list, which lines up one-to-one with
            // bannerList because each entry added exactly one address.
            viewHolder.banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    if(mCallBack!=null){
                        mCallBack.bannerItemClick(bannerList.get(position));
                    }
                }
            });
        }
    }

    /**
     * Shows the first one or two notices of the top row, or hides the notice strip when there are
     * none; the notice icon always opens the notice screen.
     */
    private void setNotice(ViewHolder viewHolder, int position) {

        mContentList = ((HomeTopBean) mList.get(position)).getNoticeList();

        // Attached before the empty check, so the icon stays clickable even when the notice strip
        // is hidden.
        viewHolder.ivHomeNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到物业说页面
                Intent intent = new Intent(mContext, WuyeshuoActivity.class);
                mContext.startActivity(intent);
            }
        });

        if (mContentList != null && mContentList.size() != 0) {
            viewHolder.llNotice.setVisibility(View.VISIBLE);


            // Lists longer than two still show only the first two entries.
            if(mContentList.size()>=2){
                viewHolder.llNotice2.setVisibility(View.VISIBLE);
                // Every space, tab and line break is removed from the first title, while the
                // second title below is only trimmed at its ends.
                String substring = mContentList.get(0).postName.replace("\n", "").
                        replace(" ", "").replace("\t","").replace("\r","");
                LogUtils.i("物业通知2",substring);
                viewHolder.tv_notic1.setText(substring);
                viewHolder.tv_notic2.setText(mContentList.get(1).postName.trim().toString());
                // Times shorter than 10 characters show blank; otherwise characters 5 to 9 are
                // shown, which for a "yyyy-MM-dd..." value is just "MM-dd".
                if (mContentList.get(0).updateTime.length() >= 10) {
                    viewHolder.tv_notice_time1.setText(mContentList.get(0).updateTime.substring(5, 10));
                } else {
                    viewHolder.tv_notice_time1.setText("");
                }
                if (mContentList.get(1).updateTime.length() >= 10) {
                    viewHolder.tv_notice_time2.setText(mContentList.get(1).updateTime.substring(5, 10));
                } else {
                    viewHolder.tv_notice_time2.setText("");
                }
                viewHolder.tv_notic1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mCallBack!=null){
                            // Passes the index into the notice list, not the adapter position, so
                            // the receiver must look it up in its own copy of the notices.
                            mCallBack.noticeItemClick(0);
                        }
                    }
                });

                viewHolder.tv_notic2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mCallBack!=null){
                            mCallBack.noticeItemClick(1);
                        }
                    }
                });
            }else if(mContentList.size()==1){
                // Hides the second line so a stale notice from an earlier bind of this recycled
                // holder is not left visible.
                viewHolder.llNotice2.setVisibility(View.GONE);
                String substring = mContentList.get(0).postName.replace("\n", "").
                        replace(" ", "").replace("\t","").replace("\r","");
                viewHolder.tv_notic1.setText(substring);
                if (mContentList.get(0).updateTime.length() >= 10) {
                    // Unlike the two-notice case, a single notice shows the first 10 characters,
                    // e.g. the full "yyyy-MM-dd" part.
                    viewHolder.tv_notice_time1.setText(mContentList.get(0).updateTime.
                            substring(0, 10));
                } else {
                    viewHolder.tv_notice_time1.setText("");
                }

                viewHolder.tv_notic1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mCallBack!=null){
                            mCallBack.noticeItemClick(0);
                        }
                    }
                });
            }
        } else {
            viewHolder.llNotice.setVisibility(View.GONE);
        }

    }

    /**
     * Fills four fixed icon slots from the first four list entries and routes each slot's tap to
     * the callback with its index.
     */
    private void setIcon(ViewHolder viewHolder, int position) {
        iconBeanList = ((HomeTopBean) mList.get(position)).getIconList();
        if (iconBeanList != null && iconBeanList.size() > 0) {

            llContain.clear();
            llContain.add(viewHolder.llIcon1);
            llContain.add(viewHolder.llIcon2);
            llContain.add(viewHolder.llIcon3);
            llContain.add(viewHolder.llIcon4);


            // Slots are filled by fixed index 0 to 3, so the list must hold at least four entries
            // once it is non-empty.
            viewHolder.tvIcon1.setText(iconBeanList.get(0).getIconName());
            viewHolder.tvIcon2.setText(iconBeanList.get(1).getIconName());
            viewHolder.tvIcon3.setText(iconBeanList.get(2).getIconName());
            viewHolder.tvIcon4.setText(iconBeanList.get(3).getIconName());

            // A local drawable is set first as a placeholder, then replaced by the loaded image
            // for icons that carry an address.
            viewHolder.ivIcon1.setImageResource(iconBeanList.get(0).getImg());
            viewHolder.ivIcon2.setImageResource(iconBeanList.get(1).getImg());
            viewHolder.ivIcon3.setImageResource(iconBeanList.get(2).getImg());
            viewHolder.ivIcon4.setImageResource(iconBeanList.get(3).getImg());
            // Configured icons carry their picture's address, shown over the placeholder.
            ImageView[] ivIcons = {viewHolder.ivIcon1, viewHolder.ivIcon2, viewHolder.ivIcon3, viewHolder.ivIcon4};
            // Entries with an empty or null address keep the local drawable set above.
            for (int i = 0; i < ivIcons.length; i++) {
                if (!TextUtils.isEmpty(iconBeanList.get(i).getImgUrl())) {
                    ImageLoaderUtils.displayImage(iconBeanList.get(i).getImgUrl(), ivIcons[i], false);
                }
            }
            for (int i = 0; i < llContain.size(); i++) {
                // Copied into a final local because the anonymous listener can only capture
                // effectively final values.
                final int finalI = i;
                llContain.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mCallBack!=null){
                            // Reads the shared iconBeanList at tap time, so the reported bean
                            // comes from the latest bound top row.
                            mCallBack.iconItemClick(iconBeanList.get(finalI),finalI);
                        }
                    }
                });
            }
        }
    }
    /**
     * Middle carousel; unlike the top one, it handles taps itself instead of going through the
     * callback, and the final local list keeps each listener tied to the row it was bound with.
     */
    private void setCenterBanner(ViewHolder viewHolder, int position) {
        final List<HomeimageBean> data = ((HomeTopBean) mList.get(position)).getBannerList();
        List<String> Imgs = new ArrayList<>();
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                Imgs.add("https://app.example/app/" + data.get(i).getPicPath());
            }
            viewHolder.banner.setImageLoader(new GlideImageLoader());
            //设置图片集合
            viewHolder.banner.setImages(Imgs);
            viewHolder.banner.start();
            viewHolder.banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // Taps do nothing without a network connection, so no click is logged and no
                    // screen opens.
                    if(PublicFunction.netWorkNotAvailabe(mContext)){
                        return;
                    }
                    // Records the tap with the fixed code 90 and the picture's slide id before
                    // deciding where to go.
                    SaveClickInfoUtil.saveClickLog(mContext, 90,
                            data.get(position).getSlideInfoId(), this.getClass().getName());
                    HomeimageBean homeimageBean = data.get(position);
                    String relatetype = homeimageBean.getRelatetype();
                    // Links whose address contains this path open the in-app web screen with
                    // title, address and source extras; all others are handed to the shared
                    // carousel routine.
                    if(homeimageBean!=null&& homeimageBean.getUrl().contains("neiGouInfo/getTokenAndLogin")){
                        LogUtils.i("打印轮播图连接   ="+ homeimageBean.getUrl()+"  rst   4");
                        Intent intent = new Intent(mContext, NeigouActivity.class);
                        intent.putExtra("moduleTitle", homeimageBean.getTitle());
                        intent.putExtra("extra_prefix", homeimageBean.getUrl());
                        intent.putExtra("from", "neigou");
                        // The "can" extra is "5" only for this exact title and "4" for any other
                        // title.
                        if("京东5折区".equals(homeimageBean.getTitle())){
                            intent.putExtra("can", "5");
                        }else{
                            intent.putExtra("can", "4");
                        }
                        mContext.startActivity(intent);
                    }else {
                        // The related type read above is passed along so the shared routine can
                        // pick the destination.
                        PublicFunction.clickOfCarouselfigure(mContext, homeimageBean, relatetype);
                    }


                }
            });
        }
    }

    /**
     * Fills a section with a horizontal list built by a new HomeSpellGroupAdapter and points
     * "more" at the group-buying list screen.
     */
    private void setSpellGroup(ViewHolder viewHolder, int posion) {
        HomeSpellGroupBean beans = (HomeSpellGroupBean) mList.get(posion);
        String title = beans.getTitle();
        String smallTitle = beans.getSmallTitle();
        String moreText = beans.getMoreText();
        final List spellGroupList = beans.getSpellGroupList();


        viewHolder.tvTitle.setText(TextUtils.isEmpty(title)?"":title);
        viewHolder.tvSmallTitle.setText(TextUtils.isEmpty(smallTitle)?"":smallTitle);
        // Unlike the other sections, the "more" text is set without an empty check.
        viewHolder.tvMore.setText(moreText);

        viewHolder.rvActivity.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        HomeSpellGroupAdapter adapter = new HomeSpellGroupAdapter(mContext);
        viewHolder.rvActivity.setAdapter(adapter);

        // A recycled holder already carries the spacing added on its previous bind; removing the
        // first decoration keeps spacing from piling up on each rebind.
        viewHolder.rvActivity.removeItemDecoration(viewHolder.rvActivity.getItemDecorationAt(0));
        viewHolder.rvActivity.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Adds 11dp before the first card and after the last one only, e.g. with three
                // items positions 0 and 2 get padding and position 1 none.
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    outRect.left = dp2px(11);
                } else if (position == spellGroupList.size() - 1) {
                    outRect.right = dp2px(11);
                }
            }
        });
        adapter.setData(spellGroupList);
        viewHolder.llMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //进入拼团列表页面
                Intent intent = new Intent(mContext, AssembleListActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Handles both shop models in one row type: HomeShopBean feeds setData and opens the
     * recommended list, anything else is cast to HomeServiceShopBean and opens the home-service
     * list.
     */
    private void setShopData(final ViewHolder viewHolder, final int position) {
        Object OBJ = mList.get(position);

        // Removed before branching because each branch below adds its own edge-spacing decoration
        // afterwards.
        viewHolder.rvActivity.removeItemDecoration(viewHolder.rvActivity.getItemDecorationAt(0));
        if (OBJ instanceof HomeShopBean) {
            HomeShopBean beans = (HomeShopBean) mList.get(position);

            String title = beans.getTitle();
            String smallTitle = beans.getSmallTitle();
            String moreText = beans.getMoreText();
            final List shopList = beans.getShopList();

            viewHolder.tvTitle.setText(TextUtils.isEmpty(title)?"":title);
            viewHolder.tvSmallTitle.setText(TextUtils.isEmpty(smallTitle)?"":smallTitle);
            viewHolder.tvMore.setText(TextUtils.isEmpty(moreText)?"":moreText);

            viewHolder.rvActivity.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            HomeShopAdapter adater = new HomeShopAdapter(mContext);
            viewHolder.rvActivity.setAdapter(adater);
            adater.setData(shopList);


            viewHolder.llMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到推荐商品列表
                    Intent intent = new Intent(mContext, RecommendListActivity.class);
                    // Type 9 and the section title are passed so the list screen can load and
                    // label the matching products.
                    intent.putExtra("type", 9);
                    intent.putExtra("title", title);
                    mContext.startActivity(intent);

                }
            });

            viewHolder.rvActivity.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);

                    int position = parent.getChildAdapterPosition(view);
                    if (position == 0) {
                        outRect.left = dp2px(11);
                    } else if (position == shopList.size() - 1) {
                        outRect.right = dp2px(11);
                    }
                }
            });
        } else {
            // Safe only because getItemViewType maps just these two classes to FIVETYPE.
            HomeServiceShopBean beans = (HomeServiceShopBean)mList.get(position);
            String title = beans.getTitle();
            String smallTitle = beans.getSmallTitle();
            String moreText = beans.getMoreText();
            final List serviceShopList = beans.getServiceShopList();

            viewHolder.tvTitle.setText(TextUtils.isEmpty(title)?"":title);
            viewHolder.tvSmallTitle.setText(TextUtils.isEmpty(smallTitle)?"":smallTitle);
            viewHolder.tvMore.setText(TextUtils.isEmpty(moreText)?"":moreText);

            viewHolder.rvActivity.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            HomeShopAdapter adater = new HomeShopAdapter(mContext);
            viewHolder.rvActivity.setAdapter(adater);
            // The same child adapter is reused, but service items go through setProduct instead of
            // setData.
            adater.setProduct(serviceShopList);


            viewHolder.llMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ShoppingMallJuJiaListActivity.class);
                    // Passes "2" under this key so the list screen knows it was opened from here.
                    intent.putExtra("ComefromDetial","2");
                    mContext.startActivity(intent);
                }
            });


            viewHolder.rvActivity.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);

                    int position = parent.getChildAdapterPosition(view);
                    if (position == 0) {
                        outRect.left = dp2px(11);
                    } else if (position == serviceShopList.size() - 1) {
                        outRect.right = dp2px(11);
                    }
                }
            });
        }

    }

    /**
     * Fills the activity section with a vertical list and points "more" at the community activity
     * screen.
     */
    private void setActivitys(ViewHolder viewHolder, int position) {
        HomeActivityBean beans = (HomeActivityBean) mList.get(position);
        String title = beans.getTitle();
        String smallTitle = beans.getSmallTitle();
        String moreText = beans.getMoreText();
        // Stored in a field, so it always holds the list of the last bound activity section.
        activityList = beans.getActivityList();


        viewHolder.tvTitle.setText(TextUtils.isEmpty(title)?"":title);
        viewHolder.tvSmallTitle.setText(TextUtils.isEmpty(smallTitle)?"":smallTitle);
        viewHolder.tvMore.setText(TextUtils.isEmpty(moreText)?"":moreText);

        // Uses the default vertical orientation, and unlike the other sections no edge-spacing
        // decoration is removed or added.
        viewHolder.rvActivity.setLayoutManager(new LinearLayoutManager(mContext));
        HomeActivityAdapter adater = new HomeActivityAdapter(mContext);
        viewHolder.rvActivity.setAdapter(adater);
        adater.setData(activityList);

        viewHolder.llMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到社区活动界面
                Intent intent = new Intent(mContext, SheQuActivity.class);
                mContext.startActivity(intent);
            }
        });
    }


    /**
     * Converts dp to pixels and rounds to nearest, e.g. 11dp at density 2.0 gives (int)(22 + 0.5)
     * = 22 and at density 3.0 gives 33.
     */
    public int dp2px(int dp) {
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        int px = (int) (dp * metrics.density + 0.5f);
        return px;
    }


    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list do
     * not affect it until setData is called again; a full refresh rebinds every row.
     */
    public void setData(List<Object> data) {
        mList.clear();
        mList.addAll(data);
        notifyDataSetChanged();
    }


    /**
     * Passing null disables the top-row tap callbacks, since each call site checks for null first.
     */
    public void setmCallBack(CallBack callBack){
        mCallBack = callBack;
    }

    /**
     * Receives top-row taps: the tapped carousel entry, the notice index (0 or 1), and the icon
     * bean together with its slot index from 0 to 3.
     */
    public interface CallBack{
        void bannerItemClick(HomeimageBean bean);
        void noticeItemClick(int position);
        void iconItemClick(IconBean bean,int position);
    }
}
