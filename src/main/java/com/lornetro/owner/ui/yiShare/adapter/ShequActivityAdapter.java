/*
 * Binds ActivityItemsBean entries to three row kinds chosen from each bean's file type: a still
 * cover image, an animated GIF, or a video player with a cover thumbnail. Image and GIF rows share
 * one layout and one set of holder fields; video rows use another layout and the holder fields
 * ending in 1. Each bind fills name, participant count and remaining places, then sets the sign-up
 * button's label and the remainder views from the activity state and registration flag. Taps go to
 * an OnCallBack as sign-up or detail requests, except one state that opens ActivityFengcaiActivity
 * directly; noticeSignUpSuccess flips the flag and rebinds the matching rows.
 */
package com.lornetro.owner.ui.yiShare.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrara.community.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lornetro.owner.ui.yiShare.activity.ActivityFengcaiActivity;
import com.lornetro.owner.ui.yiShare.bean.ActivityItemsBean;
import com.lornetro.util.ImageLoaderUtils;
import com.lornetro.util.LogUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

public class ShequActivityAdapter extends RecyclerView.Adapter {

    /**
     * IMGTYPE is 256, VIDEOTYPE 257 and GIFTYPE 258, so the three keys never collide.
     */
    private static final int IMGTYPE = 1 << 8;
    private static final int GIFTYPE = (1 << 8) + 2;
    private static final int VIDEOTYPE = (1 << 8) + 1;
    private final LayoutInflater inflater;
    private List<ActivityItemsBean> mList = new ArrayList<>();
    private Context mContext;
    /**
     * Read when a tap happens, not at bind time, so it may be set after setData; while null, every
     * tap does nothing, including the one that would start ActivityFengcaiActivity.
     */
    private OnCallBack callBack;

    public ShequActivityAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        ActivityItemsBean activityItemsBean = mList.get(position);
        int type = activityItemsBean.getFileType();
        // File type 2 selects the video row and 4 the GIF row; every other value falls back to the
        // image row.
        return type == 2 ? VIDEOTYPE : type == 4 ? GIFTYPE : IMGTYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case IMGTYPE:
            case GIFTYPE:
                // GIF rows reuse the image layout and differ only in how setGif loads the picture.
                view = inflater.inflate(R.layout.shequactivity_item, parent, false);
                break;
            case VIDEOTYPE:
                view = inflater.inflate(R.layout.shequactivity_video_item, parent, false);
                break;
        }
        return new ViewHolder(viewType, view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        ActivityItemsBean bean = mList.get(position);
        // Uses the same mapping that created the holder, so each setter touches only the fields
        // that holder looked up.
        switch (getItemViewType(position)) {
            case IMGTYPE:
                setImg(viewHolder, bean);
                break;
            case VIDEOTYPE:
                setVideo(viewHolder, bean);
                break;
            case GIFTYPE:
                setGif(viewHolder, bean);
                break;
        }

    }

    /**
     * Prepares the player from the item's dynamic URL and cover, fills the text views, and applies
     * the same state-driven button rules as the image and GIF rows, but on the fields ending in 1.
     */
    private void setVideo(ViewHolder v, ActivityItemsBean bean) {
        final JCVideoPlayerStandard sdv = v.videoView;
        // The dynamic URL is the video source; the cover URL is used only for the thumbnail.
        String videoUrl = bean.getDynamicUrl();
        if (!TextUtils.isEmpty(videoUrl)) {
            // The cover is loaded into the player thumbnail only when setUp returns true. An empty
            // URL resets the player and clears the thumbnail instead.
            boolean isPlay = sdv.setUp(videoUrl, 0, "");
            if (isPlay) {
                // The cover is cached on disk in all forms, centre-cropped, cross-faded in, and
                // replaced by the shared empty-picture drawable if loading fails.
                Glide.with(mContext)
                        .load(bean.getCoverUrl())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .error(com.welrara.util.R.drawable.ic_empty_picture)
                        .crossFade()
                        .into(sdv.thumbImageView);
            } else {
                // When setUp returns false the thumbnail is left as it was and only a log line is
                // written.
                LogUtils.i("视屏地址为空！！！");
            }
        } else {
            sdv.setUp("", 0, "");
            // Holders are recycled, so clearing the load keeps a previous item's cover off this
            // row.
            Glide.clear(sdv.thumbImageView);
        }

        //动态名称
        v.tv_des1.setText(bean.getActivityName());
        //动态参与人数
        v.tv_join1.setText(bean.getDummyNumber() + "人");
        //动态剩余名额数目
        v.tv_surplus_num1.setText(bean.getRemainder());
        // Captured as finals so the click listeners below act on this bind's values; a later
        // change is seen only after the row is rebound, as noticeSignUpSuccess does.
        final String isRegistration = bean.getIsRegistration();
        final String activityId = bean.getActivityId();
        final String activityState = bean.getActivityState();
        // State 1 shows the remaining places only for flag "0" (not registered) and hides them for
        // flag "1"; states 2 to 5 all hide them and use the registered label. Any other state, or
        // state 1 with another flag, leaves these views as the holder's previous bind set them.
        // Example: state "1", flag "0" gives the 去参加 label with the remainder shown, and a button
        // tap calls signUp.
        if ("1".equals(activityState)) {
            if ("0".equals(isRegistration)) {//未报名
                //动态剩余名额是否显示
                v.tv_sign_up1.setSelected(true);
                v.tv_sign_up1.setClickable(true);
                v.tv_sign_up1.setText("去参加");
                v.tv_surplus1.setVisibility(View.VISIBLE);
                v.tv_surplus_num1.setVisibility(View.VISIBLE);
            } else if ("1".equals(isRegistration)) {//已报名
                v.tv_sign_up1.setSelected(true);
                v.tv_sign_up1.setClickable(true);
                v.tv_sign_up1.setText("去围观");
                v.tv_surplus1.setVisibility(View.INVISIBLE);
                v.tv_surplus_num1.setVisibility(View.INVISIBLE);
            }
        } else if ("4".equals(activityState)) {
            v.tv_surplus1.setVisibility(View.INVISIBLE);
            v.tv_surplus_num1.setVisibility(View.INVISIBLE);
            v.tv_sign_up1.setSelected(true);
            v.tv_sign_up1.setClickable(true);
            v.tv_sign_up1.setText("去围观");
        } else if ("2".equals(activityState)) {
            v.tv_surplus1.setVisibility(View.INVISIBLE);
            v.tv_surplus_num1.setVisibility(View.INVISIBLE);
            v.tv_sign_up1.setSelected(true);
            v.tv_sign_up1.setClickable(true);
            v.tv_sign_up1.setText("去围观");
        } else if ("3".equals(activityState)) {
            v.tv_surplus1.setVisibility(View.INVISIBLE);
            v.tv_surplus_num1.setVisibility(View.INVISIBLE);
            v.tv_sign_up1.setSelected(true);
            v.tv_sign_up1.setClickable(true);
            v.tv_sign_up1.setText("去围观");
        } else if ("5".equals(activityState)) {
            v.tv_surplus1.setVisibility(View.INVISIBLE);
            v.tv_surplus_num1.setVisibility(View.INVISIBLE);
            v.tv_sign_up1.setSelected(true);
            v.tv_sign_up1.setClickable(true);
            v.tv_sign_up1.setText("去围观");
        }

        v.tv_sign_up1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    // Tap order: state 1 with flag "0" signs up; state 1 with any other flag opens
                    // detail; state 4 starts ActivityFengcaiActivity with the id under the extra
                    // key "acitivityId"; every other state, null included, opens detail.
                    if ("1".equals(activityState)) {
                        if ("0".equals(isRegistration)) {//未报名
                            callBack.signUp(activityId);
                        } else {//已报名
                            callBack.toDetail(activityId);
                        }
                    } else if ("4".equals(activityState)) {
                        Intent intent = new Intent(mContext, ActivityFengcaiActivity.class);
                        intent.putExtra("acitivityId", activityId);
                        mContext.startActivity(intent);
                    } else {
                        callBack.toDetail(activityId);
                    }
                }
            }
        });
        // A tap elsewhere on the row requests the detail view whatever the state.
        v.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) callBack.toDetail(activityId);
            }
        });
    }

    /**
     * Unlike setImg, loads the dynamic URL rather than the cover URL, through the GIF loader, then
     * applies the same text, button and click rules.
     */
    private void setGif(ViewHolder v, ActivityItemsBean bean) {
        String coverUrl = bean.getDynamicUrl();
        String activityId = bean.getActivityId();
        ImageLoaderUtils.loadGif(mContext, coverUrl, v.iv_act_pic);
        v.tv_des.setText(bean.getActivityName());
        v.tv_join.setText(bean.getDummyNumber() + "人");
        v.tv_surplus_num.setText(bean.getRemainder());
        final String isRegistration = bean.getIsRegistration();
        final String activityState = bean.getActivityState();
        // Same state table as setVideo, applied to the image-layout fields.
        if ("1".equals(activityState)) {
            if ("0".equals(isRegistration)) {//未报名
                //动态剩余名额是否显示
                v.tv_sign_up.setSelected(true);
                v.tv_sign_up.setClickable(true);
                v.tv_sign_up.setText("去参加");
                v.tv_surplus.setVisibility(View.VISIBLE);
                v.tv_surplus_num.setVisibility(View.VISIBLE);
            } else if ("1".equals(isRegistration)) {//已报名
                v.tv_sign_up.setSelected(true);
                v.tv_sign_up.setClickable(true);
                v.tv_sign_up.setText("去围观");
                v.tv_surplus.setVisibility(View.INVISIBLE);
                v.tv_surplus_num.setVisibility(View.INVISIBLE);
            }
        } else if ("4".equals(activityState)) {
            v.tv_surplus.setVisibility(View.INVISIBLE);
            v.tv_surplus_num.setVisibility(View.INVISIBLE);
            v.tv_sign_up.setSelected(true);
            v.tv_sign_up.setClickable(true);
            v.tv_sign_up.setText("去围观");
        } else if ("2".equals(activityState)) {
            v.tv_surplus.setVisibility(View.INVISIBLE);
            v.tv_surplus_num.setVisibility(View.INVISIBLE);
            v.tv_sign_up.setSelected(true);
            v.tv_sign_up.setClickable(true);
            v.tv_sign_up.setText("去围观");
        } else if ("3".equals(activityState)) {
            v.tv_surplus.setVisibility(View.INVISIBLE);
            v.tv_surplus_num.setVisibility(View.INVISIBLE);
            v.tv_sign_up.setSelected(true);
            v.tv_sign_up.setClickable(true);
            v.tv_sign_up.setText("去围观");
        } else if ("5".equals(activityState)) {
            v.tv_surplus.setVisibility(View.INVISIBLE);
            v.tv_surplus_num.setVisibility(View.INVISIBLE);
            v.tv_sign_up.setSelected(true);
            v.tv_sign_up.setClickable(true);
            v.tv_sign_up.setText("去围观");
        }

        v.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) callBack.toDetail(activityId);
            }
        });
        v.tv_sign_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same branching as the video row: only state 1 with flag "0" reaches signUp.
                if (callBack != null) {
                    if ("1".equals(activityState)) {
                        if ("0".equals(isRegistration)) {//未报名
                            callBack.signUp(activityId);
                        } else {//已报名
                            callBack.toDetail(activityId);
                        }
                    } else if ("4".equals(activityState)) {
                        Intent intent = new Intent(mContext, ActivityFengcaiActivity.class);
                        intent.putExtra("acitivityId", activityId);
                        mContext.startActivity(intent);
                    } else {
                        callBack.toDetail(activityId);
                    }
                }
            }
        });

    }

    /**
     * Loads the cover URL with the rounded display helper, then fills the same fields and applies
     * the same button rules as setGif.
     */
    private void setImg(ViewHolder v, ActivityItemsBean bean) {
        String coverUrl = bean.getCoverUrl();
        final String activityId = bean.getActivityId();
        //图片
        ImageLoaderUtils.displayRound(mContext, v.iv_act_pic, coverUrl, 0);
        v.tv_des.setText(bean.getActivityName());
        // The participant count gets a fixed suffix; the remainder is shown as the bean gives it.
        v.tv_join.setText(bean.getDummyNumber() + "人");
        v.tv_surplus_num.setText(bean.getRemainder());
        final String isRegistration = bean.getIsRegistration();
        final String activityState = bean.getActivityState();
        if ("1".equals(activityState)) {
            if ("0".equals(isRegistration)) {//未报名
                //动态剩余名额是否显示
                v.tv_sign_up.setSelected(true);
                v.tv_sign_up.setClickable(true);
                v.tv_sign_up.setText("去参加");
                v.tv_surplus.setVisibility(View.VISIBLE);
                v.tv_surplus_num.setVisibility(View.VISIBLE);
            } else if ("1".equals(isRegistration)) {//已报名
                v.tv_sign_up.setSelected(true);
                v.tv_sign_up.setClickable(true);
                v.tv_sign_up.setText("去围观");
                v.tv_surplus.setVisibility(View.INVISIBLE);
                v.tv_surplus_num.setVisibility(View.INVISIBLE);
            }
        } else if ("4".equals(activityState)) {
            v.tv_surplus.setVisibility(View.INVISIBLE);
            v.tv_surplus_num.setVisibility(View.INVISIBLE);
            v.tv_sign_up.setSelected(true);
            v.tv_sign_up.setClickable(true);
            v.tv_sign_up.setText("去围观");
        } else if ("2".equals(activityState)) {
            v.tv_surplus.setVisibility(View.INVISIBLE);
            v.tv_surplus_num.setVisibility(View.INVISIBLE);
            v.tv_sign_up.setSelected(true);
            v.tv_sign_up.setClickable(true);
            v.tv_sign_up.setText("去围观");
        } else if ("3".equals(activityState)) {
            v.tv_surplus.setVisibility(View.INVISIBLE);
            v.tv_surplus_num.setVisibility(View.INVISIBLE);
            v.tv_sign_up.setSelected(true);
            v.tv_sign_up.setClickable(true);
            v.tv_sign_up.setText("去围观");
        } else if ("5".equals(activityState)) {
            v.tv_surplus.setVisibility(View.INVISIBLE);
            v.tv_surplus_num.setVisibility(View.INVISIBLE);
            v.tv_sign_up.setSelected(true);
            v.tv_sign_up.setClickable(true);
            v.tv_sign_up.setText("去围观");
        }

        v.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) callBack.toDetail(activityId);
            }
        });
        v.tv_sign_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // As in the other rows, the state-4 branch also needs a non-null callBack before
                // it starts the activity.
                if (callBack != null) {
                    if ("1".equals(activityState)) {
                        if ("0".equals(isRegistration)) {//未报名
                            callBack.signUp(activityId);
                        } else {//已报名
                            callBack.toDetail(activityId);
                        }
                    } else if ("4".equals(activityState)) {
                        Intent intent = new Intent(mContext, ActivityFengcaiActivity.class);
                        intent.putExtra("acitivityId", activityId);
                        mContext.startActivity(intent);
                    } else {
                        callBack.toDetail(activityId);
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Replaces the whole list and redraws all rows; an empty list clears the adapter.
     */
    public void setData(List<ActivityItemsBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }


    /**
     * Marks every item whose id equals activityId as registered and rebinds only those rows, so
     * their button switches to the registered label and the remainder hides. activityId must be
     * non-null because equals is called on it. Example: with ids [a, b, a],
     * noticeSignUpSuccess("a") updates positions 0 and 2.
     */
    public void noticeSignUpSuccess(String activityId) {
        for (int i = 0; i < mList.size(); i++) {
            ActivityItemsBean bean = mList.get(i);
            if (activityId.equals(bean.getActivityId())) {
                bean.setIsRegistration("1");//标识已报名
                // The bean was changed in place, so this stores the same object at the same index;
                // notifyItemChanged triggers the rebind that recreates the click listeners with
                // the new flag.
                mList.set(i, bean);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Holds both field sets, but the constructor fills only the set for its view type and leaves
     * the other null, so binding must use the setter that matches the holder's type.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_act_pic;
        private TextView tv_surplus_num;
        private ImageView iv_collect;
        private ImageView iv_play;
        private TextView tv_sign_up;
        private TextView tv_des, tv_join, tv_surplus;
        private JCVideoPlayerStandard videoView;
        private ImageView iv_collect1;
        private ImageView iv_play1;
        private TextView tv_sign_up1;
        private TextView tv_des1, tv_join1, tv_surplus_num1, tv_surplus1;

        public ViewHolder(int viewType, View view) {
            super(view);
            switch (viewType) {
                case IMGTYPE:
                case GIFTYPE:
                    iv_act_pic = (ImageView) view.findViewById(R.id.iv_act_pic);
                    iv_collect = (ImageView) view.findViewById(R.id.iv_collect);
                    iv_play = (ImageView) view.findViewById(R.id.iv_play);
                    tv_des = (TextView) view.findViewById(R.id.tv_des);
                    tv_join = (TextView) view.findViewById(R.id.tv_join);
                    tv_surplus_num = (TextView) view.findViewById(R.id.tv_surplus_num);
                    tv_surplus = (TextView) view.findViewById(R.id.tv_surplus);
                    tv_sign_up = (TextView) view.findViewById(R.id.tv_sign_up);
                    break;
                case VIDEOTYPE:
                    iv_collect1 = (ImageView) view.findViewById(R.id.iv_collect1);
                    iv_play1 = (ImageView) view.findViewById(R.id.iv_play1);
                    tv_des1 = (TextView) view.findViewById(R.id.tv_des1);
                    tv_join1 = (TextView) view.findViewById(R.id.tv_join1);
                    tv_surplus_num1 = (TextView) view.findViewById(R.id.tv_surplus_num1);
                    tv_surplus1 = (TextView) view.findViewById(R.id.tv_surplus1);
                    tv_sign_up1 = (TextView) view.findViewById(R.id.tv_sign_up1);
                    videoView = (JCVideoPlayerStandard) view.findViewById(R.id.video_view);
                    break;
            }
        }
    }

    /**
     * Implemented by the host: signUp is called for state 1 with flag "0", toDetail for every
     * other row or button tap except the state-4 button.
     */
    public interface OnCallBack {

        void signUp(String activityId);

        void toDetail(String activityId);

    }

    public void setCallBack(OnCallBack callBack) {
        this.callBack = callBack;
    }
}
