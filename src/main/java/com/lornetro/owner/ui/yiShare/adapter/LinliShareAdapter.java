/*
 * Renders a feed of neighbourhood share posts: the author or an anonymous label, the time, the
 * text, like and collect counts with their icons, and a three-column grid of pictures parsed from
 * a comma-separated URL string. User actions are reported through OnCallBack rather than handled
 * here, and each call passes the post id as a string. Once the host has a result, it calls
 * setItemDianzan or setItemCollect. These update the matching bean in place and rebind the list,
 * so icons and counts refresh.
 */
package com.lornetro.owner.ui.yiShare.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.yiShare.bean.ShareItmsBean;
import com.lornetro.owner.ui.yiShare.weight.GridSpacingItemDecoration;
import com.lornetro.owner.ui.yiShare.weight.MyGridLayoutManager;
import com.lornetro.util.DensityUtil;
import com.lornetro.util.ImageLoaderUtils;
import com.lornetro.util.LogUtils;
import com.lornetro.weight.NoSlideRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 邻里功能
 */
public class LinliShareAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private final LayoutInflater inflater;
    private List<ShareItmsBean> dataList = new ArrayList<>();
    /**
     * Scratch list that is refilled on each bind before it is handed to setImagList. Its contents
     * describe only the row bound most recently.
     */
    private List<String> imgs = new ArrayList<>();
    private OnCallBack callBack;

    public LinliShareAdapter(Context mContext) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Returns the default, so every row uses view type 0 and the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.linlishare, parent, false);
        return new LinliShareAdapter.ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        ShareItmsBean bean = dataList.get(position);
        // A null entry leaves the recycled row showing whatever it showed before.
        if (bean != null) {
            long postId;
            String headimgUrl, author, isAnonymity, insertTime, postName;
            String isCollection, isPoint;
            int collectNum, pointNum;


            headimgUrl = bean.getHeadimgUrl();
            author = bean.getAuthor();
            isAnonymity = bean.getIsAnonymity();
            insertTime = bean.getInsertTime();
            postName = bean.getPostName();
            collectNum = bean.getCollectNum();
            pointNum = bean.getPointNum();
            isCollection = bean.getIsCollection();
            isPoint = bean.getIsPoint();
            postId = bean.getPostId();

            ImageLoaderUtils.displayCircle(mContext, vh.ivHead, headimgUrl);
            // Only "1" hides the author. Any other value, including null, shows the author name.
            if ("1".equals(isAnonymity)) {
                vh.tvName.setText("匿名");
            } else {
                vh.tvName.setText(author);

            }

            vh.tvTime.setText(insertTime);
            vh.tvDes.setText(postName);
            vh.tvCollect.setText(collectNum + "");
            vh.tvDianzan.setText(pointNum + "");

            // Only "0" counts as not liked. Any other value, null included, shows the liked icon
            // and makes the icon unclickable.
            if ("0".equals(isPoint)) { //没有点赞
                vh.ivDianzan.setClickable(true);
                vh.ivDianzan.setImageResource(R.drawable.dianzan);
            } else {
                vh.ivDianzan.setClickable(false);
                vh.ivDianzan.setImageResource(R.drawable.yidianzan);
            }

            // Only "1" counts as collected. The collect icon stays clickable either way, and the
            // host decides whether to add or remove.
            if ("1".equals(isCollection)) {
                vh.ivCollect.setImageResource(R.drawable.yishoucang);
            } else {
                vh.ivCollect.setImageResource(R.drawable.shoucang);
            }


            String coverPicurl = bean.getCoverPicurl();

            // coverPicurl holds comma-separated URLs, e.g. "a.jpg,b.jpg" gives two grid cells. A
            // null or empty string empties the grid.
            if (!TextUtils.isEmpty(coverPicurl)) { //有图

                imgs.clear();
                String[] splits = coverPicurl.split(",");
                // split drops trailing empty strings, so a value made only of commas yields no
                // parts and the grid is left as it was.
                if (splits.length > 0) {

                    for (int i = 0; i < splits.length; i++) {
                        imgs.add(splits[i]);

                    }
                    setImagList(vh, imgs);

                }

            } else {
                //没有图
                imgs.clear();
                setImagList(vh, imgs);

            }


            // Stores the bean on the holder, so the item-click listener created once in the
            // constructor reports the post that is currently bound.
            vh.setData(bean, position);

            // postId and isPoint are captured per bind. The click checks isPoint again, so a post
            // already marked as liked never fires onDianZan.
            vh.ivDianzan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null) {
                        if ("0".equals(isPoint)) { //没有点赞
                            callBack.onDianZan(postId + "");
                        }

                    }

                }
            });
            vh.ivCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null) {
                        callBack.onCollect(postId + "");
                    }

                }
            });
        }

    }

    /**
     * Rebuilds the picture grid on every bind, with a non-scrolling three-column manager, a fresh
     * spacing decoration and a new LinliShareImageAdapter fed with the list.
     */
    private void setImagList(ViewHolder vh, List<String> imgs) {
        NoSlideRecyclerView rvPic = vh.rvPic;

        MyGridLayoutManager linearLayoutManager = new MyGridLayoutManager(mContext, 3, MyGridLayoutManager.VERTICAL, false);
        linearLayoutManager.setCanScroll(false); //不可上下滑动
        rvPic.setLayoutManager(linearLayoutManager);


        // The decoration at index 0 is removed before the spacing decoration is added, so repeated
        // binds of a recycled row keep a single decoration instead of stacking one per bind.
        rvPic.removeItemDecoration(rvPic.getItemDecorationAt(0));
        rvPic.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtil.dip2px(mContext, 12), false));
        rvPic.setHasFixedSize(true);
        LinliShareImageAdapter imageAdapter = new LinliShareImageAdapter(mContext);
        rvPic.setAdapter(imageAdapter);
        imageAdapter.setData(imgs);
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setData(List<ShareItmsBean> list) {
        dataList.clear();
        dataList.addAll(list);
        notifyDataSetChanged();

    }

    /**
     * 更新收藏数量
     *
     * @param msg
     */
    public void setItemCollect(String msg, int size, String msgId) {

        // Matches rows by comparing msgId with the post id turned into a string, e.g. post 42
        // matches "42". Every matching row is updated, and each match triggers a full rebind.
        for (int i = 0; i < dataList.size(); i++) {
            if (msgId.equals(dataList.get(i).getPostId() + "")) {

                ShareItmsBean bean = dataList.get(i);

                bean.setCollectNum(size);

                // Only the exact collected message sets the flag to "1" and any other message sets
                // it to "0". The count is taken from size in both cases.
                if ("已收藏".equals(msg)) {
                    bean.setIsCollection("1");

                } else {
                    bean.setIsCollection("0");

                }
                dataList.set(i, bean);
                LogUtils.i("收藏的索引 " + i);
                notifyDataSetChanged();


            }
        }
    }

    /**
     * 更新点赞数
     *
     * @param msg
     * @param size
     * @param msgId
     */
    public void setItemDianzan(String msg, int size, String msgId) {
        // Works like setItemCollect but for likes. size becomes the like count, and only the exact
        // liked message sets isPoint to "1", which makes the icon unclickable on the next bind.
        for (int i = 0; i < dataList.size(); i++) {
            if (msgId.equals(dataList.get(i).getPostId() + "")) {

                ShareItmsBean bean = dataList.get(i);

                bean.setPointNum(size);

                if ("已赞".equals(msg)) {
                    bean.setIsPoint("1");

                } else {
                    bean.setIsPoint("0");

                }
                dataList.set(i, bean);
                LogUtils.i("点赞的索引 " + i);
                notifyDataSetChanged();

            }
        }
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivHead;
        TextView tvName, tvTime, tvDes, tvCollect, tvDianzan;
        ImageView ivCollect, ivDianzan;
        NoSlideRecyclerView rvPic;
        LinearLayout ll;
        ImageView ivPic;


        private int mPosition;
        private ShareItmsBean bean;

        ViewHolder(View view, int viewType) {
            super(view);
            ll = (LinearLayout) view.findViewById(R.id.ll);
            ivHead = (ImageView) view.findViewById(R.id.iv_head);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvDes = (TextView) view.findViewById(R.id.tv_des);
            tvCollect = (TextView) view.findViewById(R.id.tv_collect);
            tvDianzan = (TextView) view.findViewById(R.id.tv_dianzan);
            rvPic = (NoSlideRecyclerView) view.findViewById(R.id.rv_pic);
            ivCollect = (ImageView) view.findViewById(R.id.iv_collect);
            ivDianzan = (ImageView) view.findViewById(R.id.iv_dianzan);
            // Set once per holder. It reads the bean field at click time, so it relies on setData
            // having run in onBindViewHolder.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null) {
                        callBack.onItemClick(bean.getPostId() + "");
                    }
                }
            });
        }

        public void setData(ShareItmsBean bean, int i) {
            mPosition = i;
            this.bean = bean;
        }
    }


    /**
     * Each method receives the post id as a decimal string. onDianZan fires only for posts not yet
     * liked, while onCollect fires for any post.
     */
    public interface OnCallBack {
        void onItemClick(String postId);

        void onDianZan(String dianzan);

        void onCollect(String collect);

    }

    /**
     * The listeners check for null at click time, so the callback can be set or replaced after
     * rows are bound.
     */
    public void setCallBack(OnCallBack callBack) {
        this.callBack = callBack;
    }

}
