/*
 * Creates an ImageView stretched to fill its bounds and starts loading the given URL into it. The
 * process-wide ImageLoader is initialised with a default configuration on first use.
 */
package com.meltatra.integralmall.Utils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 轮播图用的 ImageView 工厂：每张图一个 ImageView，图片经 ImageLoader 异步加载
 */
public class ViewFactory {

	public static ImageView getImageView(Context context, String url) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		ImageLoader imageLoader = ImageLoader.getInstance();
		// The global loader is initialised only if no earlier call has done so.
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
		imageLoader.displayImage(url, imageView);
		return imageView;
	}
}
