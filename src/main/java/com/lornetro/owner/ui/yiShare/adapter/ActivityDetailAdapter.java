/*
 * Feeds a RecyclerView that shows one activity's details: a text card built from an ItemsBean,
 * plus media rows built from FileListBean entries. The list holds both kinds as plain Objects, and
 * the runtime class of each one picks the view type, the layout and which ViewHolder views are
 * looked up. A media row shows an image, a GIF or a video player; for a video, a frame is pulled
 * with MediaMetadataRetriever and loaded by Glide as the thumbnail. Callers replace the whole list
 * through setData.
 */
package com.lornetro.owner.ui.yiShare.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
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
import com.lornetro.owner.ui.yiShare.bean.ActivityDeailBean.ResponseBean.ItemsBean;
import com.lornetro.util.ImageLoaderUtils;
import com.lornetro.util.LogUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Uses the raw Adapter type, so onBindViewHolder has to cast each holder back to the nested
 * ViewHolder.
 */
public class ActivityDetailAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Owned by the adapter; setData copies into it and does not keep the caller's list.
     */
    private List<Object> mList = new ArrayList<>();
    /**
     * The two view type codes only need to differ from each other and from the 0 that the
     * superclass returns.
     */
    private static final int NOMAL = 256;
    private static final int OTHER = 257;
    private LayoutInflater inflater;


    public ActivityDetailAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemViewType(int position) {
        Object object = mList.get(position);
        if (object instanceof ItemsBean) {
            return OTHER;
        }else if(object instanceof ItemsBean.FileListBean){
            return NOMAL;
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case NOMAL:
                view = inflater.inflate(R.layout.activity_detail_item, parent, false);
                break;

            case OTHER:
                view = inflater.inflate(R.layout.activity_detail_des_item, parent, false);
                break;
        }
        // The view type is passed on so the holder looks up only the views that its layout
        // contains.
        ViewHolder viewHolder = new ViewHolder(viewType,view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The type is worked out again from the same object, so the cast in each branch matches
        // the layout that onCreateViewHolder inflated.
        int itemViewType = getItemViewType(position);
        Object object = mList.get(position);
        switch (itemViewType) {
            case NOMAL:
                ItemsBean.FileListBean hairListBean = (ItemsBean.FileListBean) object;
                if (hairListBean!=null){
                    int fileType = hairListBean.getFileType();
                    String filePath = hairListBean.getFilePath();

                    // Each branch sets both visibilities because holders are recycled, so a row
                    // that showed a video must hide the player when it is reused for an image.
                    // File types other than 1, 2 and 4 change nothing, and a reused holder then
                    // keeps its earlier content.
                    if (fileType==1){
                        //为1则是图片则用图片加载
                        viewHolder.iv_img.setVisibility(View.VISIBLE);
                        viewHolder.videoView.setVisibility(View.GONE);
                        ImageLoaderUtils.displayRound(mContext,viewHolder.iv_img,filePath,0);
                    }else if (fileType==2){
                        //为2则是视频，取第一帧作为缩略图
                        Bitmap bitmap=retriveVideoFrameFromVideo(filePath);
                        viewHolder.iv_img.setVisibility(View.GONE);
                        viewHolder.videoView.setVisibility(View.VISIBLE);
                        JCVideoPlayerStandard standard=viewHolder.videoView;
                        if (!TextUtils.isEmpty(filePath)) {
                            // A thumbnail is tried only when the player accepts the path, and only
                            // if a frame was obtained.
                            boolean setUp = standard.setUp(filePath, 0, "");
                            if (setUp) {
                                if (bitmap != null) {
                                    //将bitmap转换为byte[]，再传递给视频
                                    ByteArrayOutputStream os = new ByteArrayOutputStream();
                                    // Glide is given PNG bytes rather than the Bitmap; PNG is
                                    // lossless, so the quality value 100 has no effect.
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                                    byte[] result = os.toByteArray();
                                    Glide.with(mContext).load(result).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                                            //加载失败时显示的图片
                                            .error(R.drawable.ic_empty_picture)
                                            .crossFade()
                                            .into(standard.thumbImageView);
                                }
                            } else {
                                LogUtils.i("视屏地址为空！！！");

                            }
                        }

                    }else if (fileType==4){
                        //为4则是GIF，用GIF方式加载
                        viewHolder.iv_img.setVisibility(View.VISIBLE);
                        viewHolder.videoView.setVisibility(View.GONE);
                        ImageLoaderUtils.loadGif(mContext, filePath, viewHolder.iv_img);
                    }
                }
                break;
            case OTHER:
                ItemsBean hairListBean1 = (ItemsBean) object;
                if (hairListBean1!=null){
                    viewHolder.tvDes.setText(hairListBean1.getActivityDescription());
                    viewHolder.tvStart.setText(hairListBean1.getActivityStartTime());
                    viewHolder.tvEnd.setText(hairListBean1.getActivityEndTime());
                    viewHolder.tvAddress.setText(hairListBean1.getActivityAddress());
                    viewHolder.tvNumber.setText(hairListBean1.getTopNumber());
                    viewHolder.tvName.setText(hairListBean1.getContacts());
                    viewHolder.tvPhone.setText(hairListBean1.getContactNumber());
                    viewHolder.tvMoney.setText(hairListBean1.getActivityFunds());
                    viewHolder.tvApplyEndTime.setText(hairListBean1.getActivityCloseTime());
                    viewHolder.tv_activity_name.setText(hairListBean1.getActivityName());

                }

                break;

        }
    }
    /**
     * Returns one frame of the video at videoPath, or null when opening or decoding fails. Every
     * exception is caught and printed, and the retriever is released in finally whatever the
     * outcome. On API 14 and newer the path goes through the overload that takes request headers
     * (an empty map here), which accepts a network address.
     */
    public  Bitmap retriveVideoFrameFromVideo(String videoPath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
            else
                mediaMetadataRetriever.setDataSource(videoPath);
            bitmap = mediaMetadataRetriever.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
        }  finally {
            if (mediaMetadataRetriever != null) {
                try {
                    mediaMetadataRetriever.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }
    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Copies the given list and redraws every row; an empty list clears the view.
     */
    public void setData(List<Object> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Only the fields of its own view type are found, and the rest stay null, so a holder must
     * only be bound to data of the type it was built for.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvDes;
        private TextView tvStart;
        private TextView tvEnd;
        private TextView tvAddress;
        private TextView tvNumber;
        private TextView tvMoney;
        private TextView tvName;
        private TextView tvPhone;
        private TextView tvApplyEndTime;
        private ImageView iv_img;
        private JCVideoPlayerStandard videoView;
        private TextView tv_activity_name;

        public ViewHolder(int viewType,View view) {
            super(view);
            switch (viewType) {
                case NOMAL:
                    iv_img = (ImageView) view.findViewById(R.id.iv_img);
                    videoView = (JCVideoPlayerStandard) view.findViewById(R.id.video_view);
                    break;

                case OTHER:
                    tvDes = (TextView) view.findViewById(R.id.tv_des);
                    tvStart = (TextView) view.findViewById(R.id.tv_start_time);
                    tvEnd = (TextView) view.findViewById(R.id.tv_stop_time);
                    tvAddress = (TextView) view.findViewById(R.id.tv_address);
                    tvNumber = (TextView) view.findViewById(R.id.tv_part_num);
                    tvMoney = (TextView) view.findViewById(R.id.tv_money);
                    tvName = (TextView) view.findViewById(R.id.tv_name);
                    tvPhone = (TextView) view.findViewById(R.id.tv_phone);
                    tvApplyEndTime = (TextView) view.findViewById(R.id.tv_apply_stop_time);
                    tv_activity_name = (TextView) view.findViewById(R.id.tv_activity_name);
                    break;

            }
        }
    }
}
