/*
 * Shows a list of image file names as rounded thumbnails, each loaded from a fixed URL prefix plus
 * the name. Tapping a thumbnail opens ImageBrowserActivity at that index with deletion turned off.
 * setData keeps two lists in step: the names used for drawing, and OFile entries holding the full
 * paths for the browser. It clears and refills both lists, then refreshes the view.
 */
package com.lornetro.owner.ui.yiShare.yiadapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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

public class GridImageAdapter extends RecyclerView.Adapter{

    /**
     * setData copies the caller's names into this list, so later changes to the caller's list do
     * not show here.
     */
    private List<String> mList = new ArrayList<>();

    private Context mContext;
    private LayoutInflater inflater;

    public GridImageAdapter(Context context){
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.grid_image_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder)holder;
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent intent = new Intent(mContext, ImageBrowserActivity.class);
                    intent.putExtra("mCanDelete", false);
                    // The position is captured at bind time. Because both lists are filled in the
                    // same order, this index points to the same image inside the browser.
                    intent.putExtra("position", position);
                    intent.putExtra("photos", (Serializable) oFileList);
                    // The Activity cast that follows means the adapter must be built with an
                    // Activity context.
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(R.anim.zoom_enter, 0);
            }
        });
        String head_photo = mList.get(position);
        // The URL is built with the same prefix that setData puts on each OFile path, so the
        // thumbnail and the browser show the same file.
        ImageLoaderUtils.displayRound(mContext, viewHolder.ivBig,  "https://app.example/files/"+head_photo, 5);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setData(List<String> list) {
        mList.clear();
        mList.addAll(list);
        oFileList.clear();
        // One OFile is made per name in list order, so index i refers to the same image in both
        // lists. An empty list leaves both lists empty.
        for (int i = 0; i < list.size(); i++) {
            OFile oFile = new OFile();
            oFile.setType(2);
            oFile.setFilePath("https://app.example/files/" + list.get(i));
            oFileList.add(oFile);
        }
        notifyDataSetChanged();
    }

    /**
     * Field initializers run before the constructor body, so this list exists before setData or a
     * click ever reads it, even though it is declared below them.
     */
    private List<OFile> oFileList = new ArrayList<>();

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivBig;
        public ViewHolder(View itemView) {
            super(itemView);
            ivBig = itemView.findViewById(R.id.iv_image);
        }
    }

    //定义接口
    public interface GridImageAdapterClick{
        void itemOnclick();
    }

    //点击回调
    public GridImageAdapter.GridImageAdapterClick gridImageAdapterTouch;

    //为这个接口set方法
    public void setGridImageAdapterClick(com.lornetro.owner.ui.yiShare.yiadapter.GridImageAdapter.GridImageAdapterClick gridImageAdapterTouch){
        this.gridImageAdapterTouch=gridImageAdapterTouch;
    }
}
