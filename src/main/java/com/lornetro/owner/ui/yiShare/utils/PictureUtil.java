/*
 * Provides one shared setup for the imgsel picture picker. The first getInstance call registers a
 * Glide-backed image loader with ISNav, and getIsListConfig then builds picker settings that
 * depend on that loader to draw thumbnails. Callers should get the instance before opening the
 * picker so the loader is already in place.
 */
package com.lornetro.owner.ui.yiShare.utils;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lornetro.util.LogUtils;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;

/**
 * 相册工具类
 */
public class PictureUtil {

    private static PictureUtil instance;

    private PictureUtil() {
        // Runs once per process because the constructor is only reached through getInstance; the
        // picker calls displayImage for each path, and Glide loads that path into the given view.
        ISNav.getInstance().init(new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        });
    }

    public static PictureUtil getInstance() {
        // The outer test skips locking once the instance exists; the inner test stops two threads
        // that both saw null from each creating one.
        if (instance == null) {
            synchronized (PictureUtil.class) {
                if (instance == null) {
                    instance = new PictureUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 获取ISListConfig
     *
     * @param max_num 最大选择图片数量
     */
    public ISListConfig getIsListConfig(int max_num) {

        LogUtils.i("ISListConfig   "+max_num);
        // A new config is built on every call, so different screens can ask for different limits.
        // Selection allows several images, starts empty each time and puts the camera in the first
        // cell.
        ISListConfig config = new ISListConfig.Builder()
                // 是否多选
                .multiSelect(true)
                // 是否记住上次选中记录
                .rememberSelected(false)
                // “确定”和“取消”按钮背景色
                .btnBgColor(Color.WHITE)
                // “确定”和“取消”按钮文字颜色
                .btnTextColor(Color.parseColor("#333333"))
                // 状态栏颜色
                .statusBarColor(Color.parseColor("#000000"))
                .title("选择图片")
                // 标题颜色
                .titleColor(Color.WHITE)
                // TitleBar背景色
                .titleBgColor(Color.parseColor("#000000"))
                // 第一个是否显示相机
                .needCamera(true)
                // 最大选择图片数量
                .maxNum(max_num)
                .build();
        return config;
    }
}
