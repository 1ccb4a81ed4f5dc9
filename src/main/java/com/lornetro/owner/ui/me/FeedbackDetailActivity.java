/*
 * Shows one feedback record passed in through the launching intent: text fields, plus a horizontal
 * strip of rounded thumbnails that can open a full-screen image viewer. luncher stores the record
 * under the "bean" extra, and onCreate reads it back. onCreate then copies the record's image
 * paths into imageList and builds uriList from them in the same order. ImgAdapter draws imageList
 * and remembers which ImageView was bound at each position. A tap on a loaded thumbnail hands that
 * map and uriList to the ImageWatcher, so the viewer opens at the tapped image. Back presses go to
 * the viewer first.
 */
package com.lornetro.owner.ui.me;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.me.bean.FeedBackListBean;
import com.lornetro.owner.ui.yiShare.weight.TitleView;
import com.lornetro.owner.ui.yiShare.weight.YuanJiaoImageView;
import com.lornetro.weight.imageWatch.GlideSimpleLoader;
import com.lornetro.weight.imageWatch.ImageWatcher;
import com.lornetro.weight.imageWatch.StatusBarUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FeedbackDetailActivity extends BaseActivity{

    private TitleView titleView;
    private RecyclerView imgRv;
    private LinearLayout ll_img;
    private TextView tvPhone,tvProject,tvTime,tvType,tvDes;

    /**
     * Holds the same paths as imageList, parsed to Uri in the same order, so index i in the
     * adapter's position map matches index i here when the viewer opens.
     */
    private  List<Uri> uriList;
    private ImageWatcher      vImageWatcher;
    /**
     * Never reassigned in this class, so the status bar height computed below is always the value
     * passed to the watcher.
     */
    private boolean           isTranslucentStatus = false;
    private List<String>  imageList=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_detail_new);
        titleView = (TitleView)findViewById(com.lb.czmplayer.R.id.title);
        titleView.setTitle("反馈详情");
        tvProject = (TextView)findViewById(R.id.tv_project);
        tvTime = (TextView)findViewById(R.id.tv_time);
        tvPhone = (TextView)findViewById(R.id.tv_phone);
        tvType = (TextView)findViewById(R.id.tv_type);
        tvDes = (TextView)findViewById(R.id.tv_content);
        imgRv = (RecyclerView) findViewById(R.id.image_ll);
        vImageWatcher = (ImageWatcher) findViewById(R.id.iw);
        ll_img = (LinearLayout) findViewById(R.id.ll_img);
        // With isTranslucentStatus false the watcher receives the measured status bar height as
        // its top offset; only a true value would pass 0.
        vImageWatcher.setTranslucentStatus(!isTranslucentStatus ? StatusBarUtils.calcStatusBarHeight(getApplicationContext()) : 0);
        vImageWatcher.setErrorImageRes(R.drawable.normal_display_rounded);
        vImageWatcher.setLoader(new GlideSimpleLoader());
        // Null when the activity is started without the extra. In that case every text field stays
        // unset, imageList stays empty and the image section is hidden further down.
        Serializable object = getIntent().getSerializableExtra("bean");

        if(object !=null){
            FeedBackListBean.ResponseBean bean= (FeedBackListBean.ResponseBean) object;
            String  time = bean.getStartTime();
            // Only a start time longer than 16 characters is shown, cut to its first 16. For
            // example, a 19-character value keeps characters 0 to 15 and drops the last three. Any
            // shorter value leaves the time blank.
            if(time.length()>16){
                String timeStr = time.substring(0, 16);
                tvTime.setText(timeStr);
            }else{
                tvTime.setText("");
            }
            String phone = bean.getPhone();
            // Only an empty string is swapped for the "--" placeholder; any other value is shown
            // as received.
            if(!"".equals(phone)){
                tvPhone.setText(bean.getPhone());
            }else{
                tvPhone.setText("--");
            }
            tvProject.setText(bean.getProjectName());
            tvType.setText(bean.getType());
            tvDes.setText(bean.getContent());

            // These paths feed both the thumbnail adapter and, through uriList, the full-screen
            // viewer, so both lists stay aligned by index.
            imageList.addAll(bean.getPath());

        }


        uriList = new ArrayList<>();
        for(int i = 0 ; i < imageList.size() ; i ++ ){

            uriList.add(Uri.parse(imageList.get(i)));
        }
        int Imgsize  = uriList.size() ;
        // With no images the whole image row is hidden. The adapter below is still attached, but
        // it has nothing to draw.
        if(Imgsize <=0){
           ll_img.setVisibility(View.GONE);
        }

        ImgAdapter adapter = new ImgAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        imgRv.setLayoutManager(layoutManager);
        imgRv.setAdapter(adapter);
        // setData copies the entries into the adapter's own list, so later changes to imageList
        // are not seen by the adapter.
        adapter.setData(imageList);
        adapter.setItemClickCallBack(new ImgAdapter.ItemClickCallBack() {
            @Override
            public void onItemClick(YuanJiaoImageView imageView, SparseArray<ImageView> list) {
                //查看大图
                vImageWatcher.show(imageView,list,uriList);
            }

            // Load results reported by the adapter are ignored on this screen.
            @Override
            public void onItemLoadFailed(boolean show) {
            }
        });

    }



    /**
     * Entry point for other screens. The record is read back with getSerializableExtra under the
     * same "bean" key, so the key must stay the same on both sides.
     */
    public static void luncher(Context context, FeedBackListBean.ResponseBean bean){
        Intent intent = new Intent(context,FeedbackDetailActivity.class);
        intent.putExtra("bean",bean);
        context.startActivity(intent);
    }

    /**
     * Binds image path strings to rounded thumbnails. It also keeps a position-to-view map that it
     * passes back through ItemClickCallBack, along with load success or failure.
     */
    public static class ImgAdapter extends RecyclerView.Adapter<ImgAdapter.ImgHolder>{


        private List<String > list;
        private Context context;
        private ItemClickCallBack itemClickCallBack;
        /**
         * Keys are adapter positions and values are the ImageView last bound at that position.
         * Each bind overwrites its entry, and no entry is ever removed.
         */
        private final SparseArray<ImageView> mVisiblePictureList = new SparseArray<>();
        public ImgAdapter(Context context){
            list=new ArrayList<>();
            this.context = context;
        }

        /**
         * A null argument keeps the current list. Otherwise the contents are replaced and every
         * row is redrawn.
         */
        public void setData(List<String> data) {
            if (data != null) {
                list.clear();
                list.addAll(data);
                notifyDataSetChanged();
            }
        }
        @Override
        public ImgHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ImgHolder(LayoutInflater.from(context).inflate(R.layout.feedback_image_item,parent,false));
        }

        @Override
        public void onBindViewHolder(final ImgHolder holder, int position) {
            // The view is recorded before loading starts, so the map handed to the viewer covers
            // every bound position, including ones whose load has not finished yet.
            mVisiblePictureList.put(position ,holder.imageView);
            holder.imageView.setRids(6.0F);

            // Both listener methods return false, so Glide still puts the loaded image or its
            // error drawable into the view itself.
            Glide.with(context).load(list.get(position)).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    // Reports true on a failed load and false on success, through the callback set
                    // with setItemClickCallBack.
                    itemClickCallBack.onItemLoadFailed(true);
                  return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    itemClickCallBack.onItemLoadFailed(false);
                    // The click listener is attached only after a successful load, so a thumbnail
                    // becomes tappable once its image is showing.
                    holder.imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            itemClickCallBack.onItemClick(holder.imageView,mVisiblePictureList);
                        }
                    });
                    return false;
                }
            }).into(holder.imageView);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public void setItemClickCallBack(ItemClickCallBack itemClickCallBack) {
            this.itemClickCallBack = itemClickCallBack;
        }

        public interface ItemClickCallBack{
            void onItemClick(YuanJiaoImageView imageView,SparseArray<ImageView> list);
            void onItemLoadFailed(boolean show);
        }

        class ImgHolder extends RecyclerView.ViewHolder{

            public YuanJiaoImageView imageView;
            public ImgHolder(View itemView) {
                super(itemView);
                imageView = (YuanJiaoImageView) itemView.findViewById(com.lb.czmplayer.R.id.image);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The watcher gets the back press first, for example to close an open viewer. The activity
        // handles it only when the watcher returns false.
        if (!vImageWatcher.handleBackPressed()) {
            super.onBackPressed();
        }
    }

}
