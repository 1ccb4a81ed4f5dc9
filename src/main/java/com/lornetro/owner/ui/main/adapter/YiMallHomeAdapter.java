/*
 * Builds the mall home page as a vertical list of sections, each a YiMallItemBean whose type picks
 * one of four view types: a banner carousel, a two-column card grid, and two horizontal goods rows
 * that share one layout. getItemViewType maps the bean type to a view-type constant,
 * onCreateViewHolder inflates the matching layout, and the ViewHolder looks up only the views that
 * layout contains. onBindViewHolder fills each section and creates a fresh nested adapter, either
 * YiMallCardAdapter or YiMallShapAdapter, on every bind. Taps open NeigouActivity, the shared
 * carousel click handler, or RecommendListActivity.
 */
package com.lornetro.owner.ui.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.HomeGoodsRecommend;
import com.lornetro.model.HomeListSlide;
import com.lornetro.model.HomeimageBean;
import com.lornetro.owner.NeigouActivity;
import com.lornetro.owner.ui.bean.YiMallItemBean;
import com.lornetro.owner.ui.shoppingmall.RecommendListActivity;
import com.lornetro.owner.ui.yiShare.weight.MyGridLayoutManager;
import com.lornetro.util.LogUtils;
import com.lornetro.util.PublicFunction;
import com.lornetro.util.SaveClickInfoUtil;
import com.lornetro.weight.MyItemDecoration;
import com.lornetro.weight.NoSlideRecyclerView;
import com.lornetro.weight.banner.Banner;
import com.lornetro.weight.banner.GlideImageLoader;
import com.lornetro.weight.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class YiMallHomeAdapter extends RecyclerView.Adapter{

    private final LayoutInflater inflater;

    private List<YiMallItemBean> mList = new ArrayList<>();

    private Context mContext;


    /**
     * RecyclerView only needs these view-type constants to be distinct. TYPEFOUR reuses
     * TYPETHREE's layout and view ids.
     */
    public static final int TYPEONE = 0x00100;
    public static final int TYPETWO = 0x00101;
    public static final int TYPETHREE = 0x00102;
    public static final int TYPEFOUR = 0x00103;


    public YiMallHomeAdapter(Context context) {
        super();
        mContext=context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Bean types 0, 1 and 2 map to the first three constants. Any other value, negatives included,
     * falls through to TYPEFOUR.
     */
    @Override
    public int getItemViewType(int position) {
        final YiMallItemBean yiMallItemBean=mList.get(position);
        if(yiMallItemBean.getType()==0){
            return TYPEONE;
        }else if(yiMallItemBean.getType()==1){
            return  TYPETWO;
        }else if(yiMallItemBean.getType()==2){
            return TYPETHREE;
        }else{
            return TYPEFOUR;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only ever returns the four constants, so one of the cases always assigns
        // view.
        View view=null;
        switch (viewType){
            case TYPEONE:
                view = inflater.inflate(R.layout.yimall_typeone,parent,false);
                break;
            case TYPETWO:
                view = inflater.inflate(R.layout.yimall_typetwo,parent,false);
                break;
            case TYPETHREE:
                view = inflater.inflate(R.layout.yimall_typethree,parent,false);
                break;
            case TYPEFOUR:
                view = inflater.inflate(R.layout.yimall_typethree,parent,false);
                break;
        }
        // The holder needs the view type to know which view ids to look up.
        return new ViewHolder(view,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final ViewHolder mHolder= (ViewHolder) holder;

        // The type is recomputed from the position. It matches the holder's own type, because
        // RecyclerView only hands over a holder created for the view type that getItemViewType
        // gives for that position.
        int  viewType = getItemViewType(position);

        switch (viewType){
            case TYPEONE:

                // The list's element type comes from the assignment target and is not checked
                // here. A type 0 bean must therefore carry HomeimageBean elements, or reading them
                // fails with a ClassCastException.
                final List<HomeimageBean> homeimageBeans = mList.get(position).getList();
                List<String> bannerPics = new ArrayList<>();
                final List<HomeimageBean> bannerBeans = new ArrayList<>();
                // When the image list is null or empty, the banner is not configured at all during
                // this bind.
                if (homeimageBeans != null && homeimageBeans.size() > 0) {
                    for (int i = 0; i < homeimageBeans.size(); i++) {
                        // Entries without a picture path are dropped from both lists together,
                        // which keeps bannerPics and bannerBeans index-aligned so a click position
                        // maps back to the right bean. For example, beans [a without a path, b, c]
                        // give pics [b, c], and a click at index 0 opens b.
                        if (!TextUtils.isEmpty(homeimageBeans.get(i).getPicPath())) {
                            // Each relative picture path is joined to a fixed base URL.
                            bannerPics.add("https://mall.example/app/" + homeimageBeans.get(i).getPicPath());
                            bannerBeans.add(homeimageBeans.get(i));
                        }
                    }
                    // The loader and images are set before start, so the carousel begins with the
                    // filtered pictures.
                    mHolder.banner.setImageLoader(new GlideImageLoader());
                    mHolder.banner.setImages(bannerPics);
                    mHolder.banner.start();
                    mHolder.banner.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            // A tap does nothing while the network is unavailable, and no click is
                            // logged in that case.
                            if (PublicFunction.netWorkNotAvailabe(
                                    mContext)) {
                                return;
                            }
                            // The position parameter here is the banner's own index into the
                            // filtered lists, not the outer adapter position it shadows.
                            SaveClickInfoUtil.saveClickLog(mContext, 90, bannerBeans.get(position).getSlideInfoId(), getClass().getName());
                            HomeimageBean bean = bannerBeans.get(position);
                            String relatetype = bean.getRelatetype();

                            // URLs containing this path open NeigouActivity directly with the
                            // banner's title and URL. Every other banner goes to
                            // PublicFunction.clickOfCarouselfigure along with its relate type.
                            if (bean != null && bean.getUrl().contains(
                                    "neiGouInfo/getTokenAndLogin")) {
                                LogUtils.i("打印轮播图连接   =" + bean.getUrl()
                                        + "  rst   " + 4);
                                Intent intent = null;
                                intent = new Intent(mContext,
                                        NeigouActivity.class);
                                intent.putExtra(
                                        "moduleTitle",
                                        bean.getTitle());
                                intent.putExtra(
                                        "extra_prefix",
                                        bean.getUrl());
                                intent.putExtra("from", "neigou");
                                // One exact title sends the extra can as "5"; every other title
                                // sends "4".
                                if ("京东5折区".equals(bean.getTitle())) {
                                    intent.putExtra("can", "5");
                                } else {
                                    intent.putExtra("can", "4");
                                }
                                mContext.startActivity(intent);
                            } else {
                                PublicFunction.clickOfCarouselfigure(
                                        mContext, bean,
                                        relatetype);
                            }
                        }
                    });

                }

                break;
            case TYPETWO:

                // A type 1 bean must carry HomeListSlide items for the card adapter.
                List<HomeListSlide.Response.Items>  items =mList.get(position).getList();


                // Two columns with scrolling disabled leave all scrolling to the outer list.
                // YiMallCardAdapter shows at most four cards, so this grid has at most two rows.
                final   MyGridLayoutManager   myGridLayoutManager = new MyGridLayoutManager(mContext,2,LinearLayoutManager.VERTICAL,false);
                myGridLayoutManager.setCanScroll(false);
                mHolder.nsrv.setLayoutManager(myGridLayoutManager);
                mHolder.nsrv.setHasFixedSize(true);
                // A new adapter is created on every bind, so nothing from the cards of a
                // previously bound section carries over into a recycled holder.
                YiMallCardAdapter yiMallCardAdapter=new YiMallCardAdapter(mContext);
                mHolder.nsrv.setAdapter(yiMallCardAdapter);
                yiMallCardAdapter.setData(items);

                // The first decoration is removed before a new one is added, so repeated binds of
                // a recycled holder keep one decoration instead of stacking their offsets.
                mHolder.nsrv.removeItemDecoration(mHolder.nsrv.getItemDecorationAt(0));
                mHolder.nsrv.addItemDecoration(new MyItemDecoration(mContext,5,2));


                break;
            case TYPETHREE:

                // A type 2 bean must carry HomeGoodsRecommend goods for YiMallShapAdapter.
                final List<HomeGoodsRecommend.Response.Goods> goods=mList.get(position).getList();
                // The header texts are fixed for this type. TYPEFOUR writes its own pair into the
                // same views.
                mHolder.tvThreeDes.setText("每日上新 放心购买");
                mHolder.tvThreeType.setText("上新产品");



                // One span with horizontal orientation lays the goods out as a single row, with
                // scrolling turned off on the manager.
                final MyGridLayoutManager   myGridLayoutManager1 = new MyGridLayoutManager(mContext,1,LinearLayoutManager.HORIZONTAL,false);
                myGridLayoutManager1.setCanScroll(false);
                mHolder.nsrv.setLayoutManager(myGridLayoutManager1);
                YiMallShapAdapter   yiMallShapAdapter=new YiMallShapAdapter(mContext);
                mHolder.nsrv.setAdapter(yiMallShapAdapter);
                yiMallShapAdapter.setData(goods);
                mHolder.nsrv.removeItemDecoration(mHolder.nsrv.getItemDecorationAt(0));
                mHolder.nsrv.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        // Only items after the first get a left gap, so the row starts flush. At
                        // density 2.0 each later item is shifted by dp2px(9) = 18 px.
                        if(parent.getChildAdapterPosition(view)==0){
                            outRect.left=0;
                            outRect.right=0;
                        }else{
                            outRect.left=dp2px(9);
                            outRect.right=0;
                        }
                    }
                });

                // The listener is set again on each bind, so the more button opens the list with
                // this section's type: 2 here, and 9 for TYPEFOUR.
                mHolder.llMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startRecommendListActivity(2);
                    }
                });

                break;
            // Same single-row setup and decoration as TYPETHREE, with different header texts and
            // list type 9.
            case TYPEFOUR:
                mHolder.tvThreeDes.setText("发现更多好物");
                mHolder.tvThreeType.setText("人气精选");

                final  List<HomeGoodsRecommend.Response.Goods> goods1=mList.get(position).getList();

                final MyGridLayoutManager   myGridLayoutManager2 = new MyGridLayoutManager(mContext,1,LinearLayoutManager.HORIZONTAL,false);
                myGridLayoutManager2.setCanScroll(false);
                mHolder.nsrv.setLayoutManager(myGridLayoutManager2);

                YiMallShapAdapter yiMallShapAdapter1=new YiMallShapAdapter(mContext);
                mHolder.nsrv.setAdapter(yiMallShapAdapter1);
                yiMallShapAdapter1.setData(goods1);

                mHolder.nsrv.removeItemDecoration(mHolder.nsrv.getItemDecorationAt(0));
                mHolder.nsrv.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        if(parent.getChildAdapterPosition(view)==0){
                            outRect.left=0;
                            outRect.right=0;
                        }else{
                            outRect.left=dp2px(9);
                            outRect.right=0;
                        }
                    }
                });

                mHolder.llMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startRecommendListActivity(9);
                    }
                });

                break;
        }

    }

    /**
     * Passes the section type to RecommendListActivity as the int extra "type".
     */
    private void startRecommendListActivity(int type){

        Intent intent1=new Intent(mContext, RecommendListActivity.class);
        intent1.putExtra("type",type);
        mContext.startActivity(intent1);
    }

    /**
     * Converts dp to pixels, rounding half up by adding 0.5 before truncating. At density 1.5, 9
     * dp gives 13.5 + 0.5 = 14.0, so 14 px; at density 2.75 it gives 25.25, so 25 px.
     */
    public int dp2px(int dp) {
        float density = mContext.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Replaces the section list with a copy of the argument, which must be non-null, then redraws
     * every section.
     */
    public void setData(List<YiMallItemBean> list){
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }
    

    /**
     * Each field is looked up only for the layouts that contain it and stays null otherwise. The
     * bind code for each type touches only its own fields.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{

        private NoSlideRecyclerView nsrv;
        private Banner  banner;
        private View view;
        private LinearLayout llMore;
        private TextView tvThreeDes;
        private TextView tvThreeType;
        private LinearLayout llYimallHome;

        public ViewHolder(View itemView,int type) {
            super(itemView);

            switch (type){
                case TYPEONE:
                    banner=itemView.findViewById(R.id.banner);
                    break;
                case TYPETWO:
                    nsrv=itemView.findViewById(R.id.nsrv_yimall_typetwo);
                    break;
                case TYPETHREE:
                case TYPEFOUR:
                    nsrv=itemView.findViewById(R.id.nsrv_yimall_typethress);
                    llMore=itemView.findViewById(R.id.ll_yimall_type_more);
                    tvThreeDes=itemView.findViewById(R.id.tv_yimall_three_des);
                    tvThreeType=itemView.findViewById(R.id.tv_yimall_three_type);
                    llYimallHome=itemView.findViewById(R.id.ll_yimall_typethree);
                    this.view=itemView.findViewById(R.id.view);
                    break;
            }

        }
    }
}
