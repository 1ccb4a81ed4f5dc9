/*
 * Shows a post's images as a grid of rounded thumbnails and opens a full-screen browser on tap.
 * setData stores the image names and builds a parallel OFile list, adding the image service prefix
 * to each path. This keeps the thumbnail at a position and the OFile at the same index pointing to
 * the same image. The whole OFile list and the tapped position are passed to ImageBrowserActivity.
 */
package com.lornetro.owner.ui.yiShare.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welrara.community.R;
import com.lornetro.model.OFile;
import com.lornetro.owner.ui.me.ImageBrowserActivity;
import com.lornetro.util.ImageLoaderUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 社区分享详情中的图片列表。图片名前加图片服务地址显示，点击进入大图浏览。
 */
public class LinliShareDetailAdapter extends RecyclerView.Adapter<LinliShareDetailAdapter.ViewHolder> {
    /**
     * Prefix joined to each stored name to form the full image address, used both for thumbnails
     * and for the browser's file paths.
     */
    private static final String IMAGE_BASE = "https://images.example/app/";
    private Context mContext;
    private List<String> mList = new ArrayList<>();
    private List<OFile> oFileList = new ArrayList<>();

    public LinliShareDetailAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<String> list) {
        mList.clear();
        mList.addAll(list);
        oFileList.clear();
        for (String name : mList) {
            OFile oFile = new OFile();
            // Type 2 is set on every entry. Names are added even when empty, so indices stay
            // aligned with mList.
            oFile.setType(2);
            oFile.setFilePath(IMAGE_BASE + name);
            oFileList.add(oFile);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.grid_image_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        String name = mList.get(position);
        // An empty name leaves a blank cell with no click action. Both must be cleared, because
        // the holder may be recycled from a cell that had an image and a listener.
        if (TextUtils.isEmpty(name)) {
            holder.ivImage.setImageDrawable(null);
            holder.itemView.setOnClickListener(null);
            return;
        }
        ImageLoaderUtils.displayRound(mContext, holder.ivImage, IMAGE_BASE + name, 5);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ImageBrowserActivity.class);
                intent.putExtra("mCanDelete", false);
                intent.putExtra("position", position);
                // The whole OFile list goes over with the tapped index, so the browser opens on
                // that image.
                intent.putExtra("photos", (Serializable) oFileList);
                mContext.startActivity(intent);
                // overridePendingTransition exists only on Activity, so the zoom animation is
                // skipped when the adapter was given some other kind of Context.
                if (mContext instanceof Activity) {
                    ((Activity) mContext).overridePendingTransition(R.anim.zoom_enter, 0);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;

        ViewHolder(View itemView) {
            super(itemView);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_image);
        }
    }
}
