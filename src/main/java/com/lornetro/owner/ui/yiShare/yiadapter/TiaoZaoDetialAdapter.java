/*
 * Shows a post's images as rounded pictures built from file names, and tapping one opens a
 * full-screen image browser at that picture. setData keeps the given list and also builds a
 * matching list of OFile entries with full addresses, so a row's index equals the index of its
 * photo in the browser. String entries use the image layout; getItemViewType gives every other
 * entry a second type.
 */
package com.lornetro.owner.ui.yiShare.yiadapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.model.OFile;
import com.lornetro.owner.ui.me.ImageBrowserActivity;
import com.lornetro.owner.ui.yiShare.yibean.FleaMarketTypeOneBean;
import com.lornetro.util.ImageLoaderUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TiaoZaoDetialAdapter extends RecyclerView.Adapter {
    private Context mContext;

    private final LayoutInflater inflater;

    public static final int TYPEONE = 0x101;
    public static final int TYPETWO = 0x102;

    private List<Object> mList = new ArrayList<>();

    /**
     * Runs parallel to mList with one OFile per entry, is rebuilt by each setData call, and is
     * handed to the image browser as its photo list.
     */
    private List<OFile> oFileList = new ArrayList<>();

    public TiaoZaoDetialAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getItemViewType(int position) {
        Object item = mList.get(position);
        // Only String entries, the image file names, are drawn as pictures.
        if (item instanceof String) {
            return TYPEONE;
        }
        return TYPETWO;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        switch (viewType) {
            case TYPEONE:
                itemView = inflater.inflate(R.layout.detial_item_image, parent, false);
                break;
        }
        return new TiaoZaoDetialAdapter.ViewHolder(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final Object item = mList.get(position);
        final TiaoZaoDetialAdapter.ViewHolder viewHolder = (TiaoZaoDetialAdapter.ViewHolder) holder;
        int type = getItemViewType(position);

        // position is final and captured at bind time, so the browser opens at the index this row
        // had when it was bound; the third image opens with position 2.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ImageBrowserActivity.class);
                intent.putExtra("mCanDelete", false);
                intent.putExtra("position", position);
                // The list is passed as a Serializable extra, and mCanDelete false keeps the
                // browser from deleting photos.
                intent.putExtra("photos", (Serializable) oFileList);
                // mContext must be an Activity, because the zoom transition is applied through a
                // cast right after the browser starts.
                mContext.startActivity(intent);
                ((Activity)mContext).overridePendingTransition(R.anim.zoom_enter,
                        0);

            }
        });

        switch (type) {
            case TYPEONE:
                setTYPEONE(viewHolder, (String) item);
                break;
        }
    }


    private void setTYPEONE(TiaoZaoDetialAdapter.ViewHolder holder, String url) {
        // The file name is appended to a fixed base address, the same prefix setData gives the
        // browser's photos.
        ImageLoaderUtils.displayRound(mContext, holder.iv_big_img, "https://img.example/app/" + url);
    }

    private void setTypeOne(ViewHolder holder, FleaMarketTypeOneBean fleaMarketTypeOneBean) {
        holder.tv_neworold.setText(fleaMarketTypeOneBean.getNewOrOld());
        holder.tv_des.setText(fleaMarketTypeOneBean.getDes());
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setData(List<Object> list) {
        // Keeps the caller's list object itself rather than a copy, so the caller's later changes
        // to it affect what this adapter shows.
        mList = list;
        oFileList.clear();
        for (int i = 0; i < list.size(); i++) {
            OFile oFile = new OFile();
            // Every entry gets type 2 and the prefixed address; a non-String entry is turned into
            // text by concatenation.
            oFile.setType(2);
            oFile.setFilePath("https://img.example/app/" + list.get(i));
            oFileList.add(oFile);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Every type takes one span, so each picture fills a single grid cell.
                    int type = getItemViewType(position);
                    switch (type) {
                        case TYPEONE:
                            return 1;
                        case TYPETWO:
                            return 1;
                    }
                    return 1;
                }
            });
        }
    }

    /**
     * Only the big image view is looked up, for TYPEONE; the two text fields stay null.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_neworold;
        private TextView tv_des;
        public ImageView iv_big_img;


        public ViewHolder(View itemView, int viewType) {
            super(itemView);

            switch (viewType) {
                case TYPEONE:
                    iv_big_img = itemView.findViewById(R.id.iv_big_img);
                    break;

            }
        }
    }
}
