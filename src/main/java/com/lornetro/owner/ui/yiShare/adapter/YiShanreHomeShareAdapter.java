/*
 * Shows up to three rounded thumbnails from a list of relative image paths and, on tap, opens a
 * full-size image browser over all of them. setData fills two parallel lists from the same input.
 * mList keeps the raw paths for binding. oFileList wraps each path, with the URL prefix added, in
 * an OFile for the browser. Binding and the browser both rely on an index in mList pointing to the
 * same image at that index in oFileList.
 */
package com.lornetro.owner.ui.yiShare.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welrara.community.R;
import com.lornetro.model.OFile;
import com.lornetro.owner.ui.me.ImageBrowserActivity;
import com.lornetro.owner.ui.yiShare.weight.YuanJiaoImageView;
import com.lornetro.util.DensityUtil;
import com.lornetro.util.ImageLoaderUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class YiShanreHomeShareAdapter extends RecyclerView.Adapter{

    private Context mContext;
    private final LayoutInflater inflater;

    private List<String> mList=new ArrayList<>();
    private List<OFile> oFileList=new ArrayList<>();

    public YiShanreHomeShareAdapter(Context context){
        this.mContext=context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.image,parent,false);
        ViewHolder viewHolder=new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder= (ViewHolder) holder;
        // The corner radius is 5 dp converted to pixels for the screen density, so it looks the
        // same on every screen.
        viewHolder.iv.setRids(DensityUtil.dip2px(mContext,5.0F));
        ImageLoaderUtils.displayRound(mContext,viewHolder.iv,"https://images.example/app/"+mList.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ImageBrowserActivity.class);
                intent.putExtra("mCanDelete", false);
                //提供当前的位置信息和所有的图片地址集合
                intent.putExtra("position", position);
                // The whole list goes to the browser, not just the three thumbnails shown, and
                // position indexes the same image in it.
                intent.putExtra("photos", (Serializable) oFileList);
                //跳到查看大图的界面
                mContext.startActivity(intent);
                ((Activity)mContext).overridePendingTransition(R.anim.zoom_enter, 0);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Caps the rows at three. With five paths only the first three thumbnails appear, while
        // the browser still gets all five.
        return mList.size()>3?3:mList.size();
    }

    public void setData(List<String> list){
        mList.clear();
        mList.addAll(list);

        oFileList.clear();
        for (int i = 0; i < mList.size(); i++) {
            OFile oFile=new OFile();
            oFile.setFilePath("https://images.example/app/" + mList.get(i));
            oFile.setType(2);
            oFileList.add(oFile);
        }
        notifyDataSetChanged();
    }



    static class ViewHolder extends RecyclerView.ViewHolder{

        private YuanJiaoImageView iv;

        public ViewHolder(View itemView) {
            super(itemView);
            iv=(YuanJiaoImageView)itemView.findViewById(R.id.iv_image);
        }
    }
}
