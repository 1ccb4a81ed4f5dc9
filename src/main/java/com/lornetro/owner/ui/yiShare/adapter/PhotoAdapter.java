/*
 * Shows the locally chosen pictures for a new post as a grid capped at nine cells, with an add
 * button appended while fewer than nine are chosen. The adapter keeps its own copy of the paths.
 * Deleting inside the grid updates that copy and then tells AddCallBack which index was removed.
 * Adding and opening a picture are left to the callback, so new pictures appear only after the
 * caller passes the list back through setPicture.
 */
package com.lornetro.owner.ui.yiShare.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.welrara.community.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布时选择的图片（本地路径），最多 9 张；不足 9 张时末尾是添加按钮。
 * 点击图片看大图，点击删除图标删掉该图，点击添加按钮去选图，都交给回调。
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ViewHolder> {
    private static final int MAX_COUNT = 9;
    private Context mContext;
    private List<String> mPictures = new ArrayList<>();
    private AddCallBack mCallBack;

    public PhotoAdapter(Context context) {
        mContext = context;
    }

    /**
     * 设置图片（复制一份）
     */
    public void setPicture(List<String> pictures) {
        mPictures.clear();
        mPictures.addAll(pictures);
        notifyDataSetChanged();
    }

    /**
     * 已选图片数（不含添加按钮）
     */
    public int getRellPicSize() {
        // Counts only real pictures. A full grid of 9 pictures and a grid of 8 pictures plus the
        // add button both have 9 cells, but this returns 9 and 8.
        return mPictures.size();
    }

    public void setmCallBack(AddCallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.photo_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Positions past the last picture can only be the add button, since getItemCount adds at
        // most one extra cell.
        if (position >= mPictures.size()) {
            // 添加按钮
            holder.ivDelete.setVisibility(View.GONE);
            // A holder recycled from a picture cell has its delete icon hidden above and its image
            // replaced here.
            holder.ivPhoto.setImageResource(android.R.drawable.ic_input_add);
            holder.ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallBack != null) {
                        mCallBack.addPic();
                    }
                }
            });
            return;
        }
        holder.ivDelete.setVisibility(View.VISIBLE);
        Glide.with(mContext).load(new File(mPictures.get(position))).into(holder.ivPhoto);
        holder.ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null) {
                    // getAdapterPosition gives the cell's current index, which stays correct after
                    // an earlier deletion shifts the cells.
                    mCallBack.enterBigPic(mContext, v, holder.getAdapterPosition());
                }
            }
        });
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                // A tap is ignored when the position is NO_POSITION (-1) during a layout update,
                // or when it lies past the list.
                if (index < 0 || index >= mPictures.size()) {
                    return;
                }
                mPictures.remove(index);
                notifyDataSetChanged();
                if (mCallBack != null) {
                    // The callback gets the removed index after the internal list has changed, so
                    // the caller can remove the same index from its own list.
                    mCallBack.deletePosition(index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // For example, 3 pictures give 4 cells, the last being the add button. 9 or more pictures
        // give exactly 9 cells with no add button, and any pictures beyond the ninth are not
        // shown.
        return mPictures.size() < MAX_COUNT ? mPictures.size() + 1 : MAX_COUNT;
    }

    public interface AddCallBack {
        void addPic();

        void deletePosition(int position);

        void enterBigPic(Context context, View img, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPhoto;
        ImageView ivDelete;

        ViewHolder(View itemView) {
            super(itemView);
            ivPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
            ivDelete = (ImageView) itemView.findViewById(R.id.iv_photo_delete);
        }
    }
}
