/*
 * Shows one of three kinds of collected item, and a single list holds only one kind at a time.
 * setData's index picks the view type for every row: 0 gives exchange posts, 1 gives neighbour
 * shares and anything else gives community activities. onBindViewHolder casts each item to the
 * bean class for that type and calls the matching binder. The binder fills the views and wires two
 * clicks: a delete tap, passed to the registered OnDeleteCallBack with the item's id, and a row
 * tap, which opens the detail screen. The adapter never removes rows itself; the callback owner
 * must supply a new list through setData.
 */
package com.lornetro.owner.ui.yiShare.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.GoodsBeans;
import com.lornetro.owner.ui.shoppingmall.ShoppingMallGoodsDetailActivity;
import com.lornetro.owner.ui.yiShare.activity.LinliShareDetailActivity;
import com.lornetro.owner.ui.yiShare.activity.ShequActivityDetailActivity;
import com.lornetro.owner.ui.yiShare.bean.ActivityItemsBean;
import com.lornetro.owner.ui.yiShare.bean.ListMapSecondBean;
import com.lornetro.owner.ui.yiShare.bean.ShareItmsBean;
import com.lornetro.owner.ui.yiShare.weight.MyGridLayoutManager;
import com.lornetro.owner.ui.yiShare.weight.ThreeItemDecoration;
import com.lornetro.owner.ui.yiShare.yiactivity.TiaoZaoDetailActivity;
import com.lornetro.owner.ui.yiShare.yiactivity.YiwuhuanwuDetailActivity;
import com.lornetro.util.DensityUtil;
import com.lornetro.util.ImageLoaderUtils;
import com.lornetro.util.PublicFunction;
import com.lornetro.weight.NoSlideRecyclerView;
import com.lornetro.weight.StarBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyCollectAdapter extends RecyclerView.Adapter {

    /**
     * View type ids. TYPEONE and TYPETHREE inflate the same layout and look up the same views;
     * TYPETWO has its own layout.
     */
    private static final int TYPEONE = 257;
    private static final int TYPETWO = 258;
    private static final int TYPETHREE = 259;

    private Context mContext;
    /**
     * Chooses the item kind for the whole list; set only through setData.
     */
    private int mIndex = 0;
    /**
     * Holds untyped items whose class must match mIndex: ListMapSecondBean for 0, ShareItmsBean
     * for 1 and ActivityItemsBean otherwise.
     */
    private List<Object> mList = new ArrayList<>();
    private final LayoutInflater inflater;
    private OnDeleteCallBack callBack;

    public MyCollectAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemViewType(int position) {
        // The type ignores position. For example, setData(1, shares) makes every row TYPETWO, so a
        // list that mixes bean classes cannot be shown.
        switch (mIndex) {
            case 0:
                return TYPEONE;
            case 1:
                return TYPETWO;
            default:
                return TYPETHREE;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case TYPEONE:
            case TYPETHREE:
                view = inflater.inflate(R.layout.mycollect_typeone, parent, false);
                break;
            case TYPETWO:
                view = inflater.inflate(R.layout.mycollect_typetwo, parent, false);
                break;
        }
        // The view type goes to the holder so that it looks up only the ids its layout contains.
        return new ViewHolder(viewType, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewholder = (ViewHolder) holder;
        Object object = mList.get(position);
        // The cast follows the list's type. An item of another class throws ClassCastException
        // here.
        switch (getItemViewType(position)) {
            case TYPEONE:
                setLinliCollectList(viewholder, (ListMapSecondBean) object);
                break;
            case TYPETWO:
                setLinliShareCollectList(viewholder, (ShareItmsBean) object, position);
                break;
            case TYPETHREE:
                setActivityCollectList(viewholder, (ActivityItemsBean) object);
                break;
        }
    }

    /**
     * Binds a community activity into the shared layout. The price view shows the project name in
     * grey instead.
     */
    private void setActivityCollectList(ViewHolder holder, final ActivityItemsBean itemsBean) {
        if (itemsBean != null) {
            String coverUrl = itemsBean.getCoverUrl();
            // With an empty cover URL the image is left untouched, so a recycled view may still
            // show the previous row's picture.
            if (!TextUtils.isEmpty(coverUrl)) {
                ImageLoaderUtils.displayRound(mContext, holder.ivPic, coverUrl);
            }

            holder.tvDes.setText(itemsBean.getActivityName());

            holder.tvMoney.setTextColor(Color.parseColor("#808080"));
            holder.tvMoney.setText(itemsBean.getProjectName());

            holder.rl_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null) {
                        // Only the id is reported. The row stays in the list until the callback
                        // owner calls setData again.
                        callBack.deleteSheQuActivity(itemsBean.getActivityId());
                    }
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ShequActivityDetailActivity.class);
                    // The extra key is used exactly as spelled here; the detail screen must read
                    // the same key.
                    intent.putExtra("acitivityId", itemsBean.getActivityId());
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * Binds a neighbour share: author avatar and name, a short post time, the post body as HTML, a
     * fixed five-star bar and a three-column grid of cover pictures.
     */
    private void setLinliShareCollectList(ViewHolder holder, final ShareItmsBean shareItmsBean, int position) {
        if (shareItmsBean != null) {
            ImageLoaderUtils.displayCircle(mContext, holder.ivHead, shareItmsBean.getHeadimgUrl());
            holder.tvName.setText(shareItmsBean.getAuthor());

            // Shows characters 5 to 9 of the insert time. For a value shaped like yyyy-MM-dd HH:mm
            // this is the MM-dd part. Values of 10 characters or fewer leave the recycled time
            // text in place.
            if (!TextUtils.isEmpty(shareItmsBean.getInsertTime()) && shareItmsBean.getInsertTime().length() > 10) {
                String substring = shareItmsBean.getInsertTime().substring(5, 10);
                holder.tvTime.setText(substring);
            }

            holder.tvDelete2.setTag(position);

            holder.tvDes2.setText(Html.fromHtml(shareItmsBean.getPostContent()));

            //设置不可点击
            holder.ratingbar.setIntegerMark(false);
            // Five stars, not changeable by touch.
            holder.ratingbar.setStarMark(5);
            holder.ratingbar.ismove(false);

            // Each bind builds a new non-scrolling three-column grid and a new picture adapter.
            // The nested list then sizes within the row instead of scrolling on its own.
            NoSlideRecyclerView rv_recommend_goods = holder.nsrv;
            final int num = 3;
            MyGridLayoutManager linearLayoutManager = new MyGridLayoutManager(mContext, num, GridLayoutManager.VERTICAL, false);
            linearLayoutManager.setCanScroll(false);
            rv_recommend_goods.setLayoutManager(linearLayoutManager);
            YiShanreHomeShareAdapter homeShareAdapter = new YiShanreHomeShareAdapter(mContext);
            rv_recommend_goods.setAdapter(homeShareAdapter);
            // The decoration at index 0 is removed before a new one is added. Without this, each
            // rebind of a recycled holder would add another 12dp spacing.
            rv_recommend_goods.removeItemDecoration(rv_recommend_goods.getItemDecorationAt(0));
            rv_recommend_goods.addItemDecoration(new ThreeItemDecoration(DensityUtil.dip2px(mContext, 12), num, false));

            String coverPicurl = shareItmsBean.getCoverPicurl();
            if (!TextUtils.isEmpty(coverPicurl)) {
                // Cover pictures are stored as one comma-separated string of URLs. An empty string
                // leaves the fresh picture adapter without data, so the grid shows nothing.
                final String[] urls = coverPicurl.split(",");
                if (urls.length > 0) {
                    homeShareAdapter.setData(Arrays.asList(urls));
                }
            }

            holder.rl_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null) {
                        // The post id is turned into a String by concatenation before it is
                        // reported.
                        callBack.deleteSheQuShare(shareItmsBean.getPostId() + "");
                    }
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, LinliShareDetailActivity.class);
                    intent.putExtra("postId", shareItmsBean.getPostId() + "");
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * Binds an exchange post: the first file is loaded from the fixed image base URL, the title
     * gets an optional badge, and the price is formatted.
     */
    private void setLinliCollectList(ViewHolder holder, final ListMapSecondBean secondBean) {
        if (secondBean != null) {
            if (secondBean.getListFile() != null && secondBean.getListFile().size() > 0) {
                ImageLoaderUtils.displayRound(mContext, holder.ivPic, "https://cdn.example/app/" + secondBean.getListFile().get(0));
            } else {
                holder.ivPic.setImageDrawable(null);
            }

            final String transactionType = secondBean.getTransactionType();
            // Type "0" and type "1" each prefix the title with their own badge. Any other type
            // shows the plain title, and a tap on the row opens nothing.
            if ("0".equals(transactionType)) {
                // The two leading spaces make room for the badge. The image span covers only index
                // 0 to 1, so it replaces the first space with a 39x14dp drawable and the second
                // space separates it from the title.
                SpannableString spannableString = new SpannableString("  " + secondBean.getTitle());
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.tiaozao);
                drawable.setBounds(0, 0, DensityUtil.dip2px(mContext, 39),
                        DensityUtil.dip2px(mContext, 14));
                ImageSpan span = new ImageSpan(drawable);
                spannableString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tvDes.setText(spannableString);
            } else if ("1".equals(transactionType)) {
                SpannableString spannableString = new SpannableString("  " + secondBean.getTitle());
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.yiwuhuanwu);
                drawable.setBounds(0, 0, DensityUtil.dip2px(mContext, 39),
                        DensityUtil.dip2px(mContext, 14));
                ImageSpan span = new ImageSpan(drawable);
                spannableString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tvDes.setText(spannableString);
            } else {
                holder.tvDes.setText(secondBean.getTitle());
            }
            // The yen sign is added before formatting, so the price text always starts with it.
            holder.tvMoney.setText(PublicFunction.formatString("¥" + secondBean.getPrice(), 13, 0, 1));

            holder.rl_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null) {
                        callBack.deleteLinliChange(secondBean.getStId());
                    }
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // transactionType is captured at bind time, so the click always uses the type
                    // of the item this row was bound with.
                    if ("0".equals(transactionType)) {
                        TiaoZaoDetailActivity.action2(mContext, secondBean.getStId());
                    } else if ("1".equals(transactionType)) {
                        YiwuhuanwuDetailActivity.action2(mContext, secondBean.getStId());
                    }
                }
            });

        }

    }

    /**
     * Fields that belong to the other layout stay null. Binders must only touch the views of their
     * own type.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl_delete;
        private ImageView ivPic;
        private TextView tvDes;
        private TextView tvMoney;
        private TextView tvDelete;
        private ImageView ivHead;
        private TextView tvDes2;
        private TextView tvName;
        private TextView tvTime;
        private TextView tvDelete2;
        private NoSlideRecyclerView nsrv;
        private StarBar ratingbar;


        public ViewHolder(int viewType, View itemView) {
            super(itemView);
            // Both layouts use the rl_delete id for the delete area, so the delete click is wired
            // the same way for every type.
            switch (viewType) {
                case TYPEONE:
                case TYPETHREE:
                    rl_delete = (RelativeLayout) itemView.findViewById(R.id.rl_delete);
                    ivPic = (ImageView) itemView.findViewById(R.id.iv_pic);
                    tvDes = (TextView) itemView.findViewById(R.id.tv_des);
                    tvMoney = (TextView) itemView.findViewById(R.id.tv_money);
                    tvDelete = (TextView) itemView.findViewById(R.id.tv_delete);
                    break;
                case TYPETWO:
                    rl_delete = (RelativeLayout) itemView.findViewById(R.id.rl_delete);
                    ivHead = (ImageView) itemView.findViewById(R.id.iv_head);
                    tvDes2 = (TextView) itemView.findViewById(R.id.tv_des2);
                    tvName = (TextView) itemView.findViewById(R.id.tv_name);
                    tvTime = (TextView) itemView.findViewById(R.id.tv_time);
                    tvDelete2 = (TextView) itemView.findViewById(R.id.tv_delete2);
                    nsrv = (NoSlideRecyclerView) itemView.findViewById(R.id.rv_pic);
                    ratingbar = (StarBar) itemView.findViewById(R.id.ratingBar);
                    break;
            }
        }
    }

    private void setGoodsCollectlist(ViewHolder holder, final GoodsBeans goodsBeans, final int position) {
        if (goodsBeans != null) {
            //设置图片
            ImageLoaderUtils.displayRound(mContext, holder.ivPic, "https://cdn.example/app/" + goodsBeans.getGoodsUrl());
            //设置标题
            holder.tvDes.setText(goodsBeans.getGoodsDescription());
            //设置是否是会员专享
            if (!TextUtils.isEmpty(goodsBeans.getGoodsName())) {
                if ("1".equals(goodsBeans.getMemberType())) {
                    SpannableString memberStr = PublicFunction.formatStringOfAddImage("会员  " + goodsBeans.getGoodsName(), 0, 2, mContext.getResources().getDrawable(R.drawable.shape_vip_bg_selector));
                    holder.tvDes.setText(memberStr);
                } else {
                    holder.tvDes.setText(goodsBeans.getGoodsName());
                }

            }
            //设置商品价格
            holder.tvMoney.setText(PublicFunction.formatString("¥" + goodsBeans.getGoodsPrice(), 13, 0, 1));

            //绑定
            holder.rl_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null) {
                        callBack.deleteGoods(goodsBeans.getGoodsId(), position);
                    }
                }
            });
            //绑定
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ShoppingMallGoodsDetailActivity.class);
                    intent.putExtra("extra_prefix", goodsBeans.getGoodsId());
                    mContext.startActivity(intent);
                }
            });

        }
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * mIndex is set before the data is replaced and the list refreshed, so each rebind reads the
     * view type that belongs to the new list.
     */
    public void setData(int index, List list) {
        mIndex = index;
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 删除回调的方法
     */
    public void setItemDeleteCallBack(OnDeleteCallBack callBack) {
        // With no callback registered, delete taps do nothing.
        this.callBack = callBack;
    }

    /**
     * Each method receives the id of the tapped item. Implementations remove it elsewhere and then
     * pass the updated list back through setData.
     */
    public interface OnDeleteCallBack {
        void deleteGoods(String goodsId, int position);

        void deleteLinliChange(String stId);

        void deleteSheQuActivity(String activityId);

        void deleteSheQuShare(String postId);
    }

}
