/*
 * Fills this horizontal LinearLayout with round thumbnails for up to the first five image paths,
 * sized and spaced in dp; each call replaces the previous images.
 */
package com.lornetro.owner.ui.yiShare.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lornetro.util.DensityUtil;
import com.lornetro.util.ImageLoaderUtils;

import java.util.List;

/**
 * 横向排列的圆形图片容器，最多显示5张
 */
public class ImgContainer extends LinearLayout{

    private Context mContext;

    public ImgContainer(Context context) {
        this(context, null);
    }

    public ImgContainer(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ImgContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    public void setImgList(List<String> imgList, float IMG_SIZE_DP, float IMG_SPACE_SIZE_DP) {
        // Clearing first stops repeated calls from stacking extra thumbnails.
        this.removeAllViews();
        for (int i = 0; i < imgList.size(); i++) {
           // Entries after the fifth are skipped, so a list of 8 shows indices 0 to 4.
           if(i<5){
               ImageView imgView = new ImageView(mContext);
               LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(DensityUtil.dip2px(mContext,IMG_SIZE_DP),DensityUtil.dip2px(mContext,IMG_SIZE_DP));
               // Each image gets a margin on both sides, so neighbours sit twice the spacing
               // apart. With 4dp spacing, the gaps are 8dp between images and 4dp at each end.
               param.setMargins(DensityUtil.dip2px(mContext,IMG_SPACE_SIZE_DP),0,DensityUtil.dip2px(mContext,IMG_SPACE_SIZE_DP),0);
               imgView.setLayoutParams(param);
               ImageLoaderUtils.displayCircle(mContext, imgView, imgList.get(i));
               this.addView(imgView);
           }
        }
    }
}
