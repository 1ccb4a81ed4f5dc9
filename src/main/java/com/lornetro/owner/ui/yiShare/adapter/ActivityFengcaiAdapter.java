/*
 * Feeds a RecyclerView that shows activity showcase entries: a summary card from each ItemsBean
 * and media rows from FileListBean entries, held together in one list of Objects. The runtime
 * class of each object picks the view type, the layout and which holder views are found. A media
 * row shows a titled image, GIF or video player, with a frame of the video loaded through Glide as
 * the thumbnail. A summary card shows the name, the date part of the update time and the summary
 * rendered as HTML. Callers replace the whole contents with setData.
 */
package com.lornetro.owner.ui.yiShare.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrara.community.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lornetro.owner.ui.yiShare.bean.ActivityFengcaiBean.ResponseBean.ItemsBean;
import com.lornetro.util.ImageLoaderUtils;
import com.lornetro.util.LogUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Uses the raw Adapter type, so each holder is cast back to the nested ViewHolder before binding.
 */
public class ActivityFengcaiAdapter extends RecyclerView.Adapter {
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


    public ActivityFengcaiAdapter(Context context) {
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
                view = inflater.inflate(R.layout.activity_fengcai_item, parent, false);
                break;

            case OTHER:
                view = inflater.inflate(R.layout.activity_fengcai_des_item, parent, false);
                break;
        }
        // The view type decides which views the holder looks up, so it must match the layout
        // inflated above.
        ViewHolder viewHolder = new ViewHolder(viewType,view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Worked out again from the object itself, so each branch's cast matches the holder's
        // layout.
        int itemViewType = getItemViewType(position);
        Object object = mList.get(position);
        switch (itemViewType) {
            case NOMAL:
                ItemsBean.FileListBean hairListBean = (ItemsBean.FileListBean) object;
                if (hairListBean!=null){
                    int fileType = hairListBean.getFileType();
                    String filePath = hairListBean.getFilePath();


                    // Every media branch sets the title and both visibilities, because a recycled
                    // row may still hold another file type's state. Types other than 1, 2 and 4
                    // leave the reused row unchanged.
                    if (fileType==1){
                        //为1则是图片则用图片加载
                        viewHolder.iv_img.setVisibility(View.VISIBLE);
                        viewHolder.videoView.setVisibility(View.GONE);
                        viewHolder.tvDes.setText(hairListBean.getTitle());
                        ImageLoaderUtils.displayRound(mContext,viewHolder.iv_img,filePath,0);
                    }else if (fileType==2){
                        //为2则是视频，取第一帧作为缩略图
                        Bitmap bitmap=retriveVideoFrameFromVideo(filePath);
                        viewHolder.iv_img.setVisibility(View.GONE);
                        viewHolder.videoView.setVisibility(View.VISIBLE);
                        viewHolder.tvDes.setText(hairListBean.getTitle());

                        JCVideoPlayerStandard standard=viewHolder.videoView;
                        if (!TextUtils.isEmpty(filePath)) {
                            // A thumbnail is tried only when the player accepts the path, and only
                            // if a frame was obtained.
                            boolean setUp = standard.setUp(filePath, 0, "");
                            if (setUp) {
                                if (bitmap != null) {
                                    //将bitmap转换为byte[]，再传递给视频
                                    ByteArrayOutputStream os = new ByteArrayOutputStream();
                                    // PNG is lossless, so the quality value 100 has no effect; the
                                    // bytes, not the Bitmap, go to Glide.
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
                        viewHolder.tvDes.setText(hairListBean.getTitle());
                        viewHolder.iv_img.setVisibility(View.VISIBLE);
                        viewHolder.videoView.setVisibility(View.GONE);
                        ImageLoaderUtils.loadGif(mContext, filePath, viewHolder.iv_img);
                    }
                }
                break;
            case OTHER:
                ItemsBean hairListBean1 = (ItemsBean) object;
                if (hairListBean1!=null){
                    String activityName = hairListBean1.getActivityName();
                    String updateTime = hairListBean1.getUpdateTime();
                    // Keeps only the text before the first space. A value without a space is shown
                    // whole. An empty value clears tvTime.
                    if (!TextUtils.isEmpty(updateTime)){
                        String[] split = updateTime.split(" ");
                        updateTime = split[0];
                        viewHolder.tvTime.setText(updateTime);
                    } else {
                        viewHolder.tvTime.setText("");
                    }
                    String summary = hairListBean1.getSummary();
                    viewHolder.tvTitle.setText(activityName);
                    // The summary is parsed as HTML, so the tags in it become styling rather than
                    // visible text.
                    viewHolder.tvDes.setText(Html.fromHtml(summary));
                }

                break;

        }
    }
    /**
     * Returns one frame of the video at videoPath, or null when opening or decoding fails. Any
     * exception is caught and printed, and the retriever is released in finally in every case. On
     * API 14 and newer, the overload that takes a header map (empty here) is used, which accepts a
     * network address.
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
     * tvDes exists in both layouts, so it is the only field found for either type; the other
     * fields stay null outside their own type.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private TextView tvTime;
        private TextView tvDes;
        private ImageView iv_img;
        private JCVideoPlayerStandard videoView;

        public ViewHolder(int viewType,View view) {
            super(view);
            switch (viewType) {
                case NOMAL:
                    tvDes = (TextView) view.findViewById(R.id.tv_des);
                    iv_img = (ImageView) view.findViewById(R.id.iv_img);
                    videoView = (JCVideoPlayerStandard) view.findViewById(R.id.video_view);
                    break;

                case OTHER:
                    tvTitle = (TextView) view.findViewById(R.id.tv_activity_name);
                    tvTime = (TextView) view.findViewById(R.id.tv_time);
                    tvDes = (TextView) view.findViewById(R.id.tv_des);
                    break;

            }
        }
    }
}
