/*
 * Opens a ShareSDK one-key share panel with a title, text, link and the app icon as its image.
 * showShare initializes the SDK, fills the OnekeyShare fields and calls initImagePath. That method
 * writes the launcher icon into the cache directory when the file is missing and returns its path.
 */
package com.talvifen.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.welrara.community.R;

import java.io.File;
import java.io.FileOutputStream;

public class ShareUtil {

	private Context mContext;

	public ShareUtil(Context context) {
		mContext = context;
	}
	/**
	 * @param title 标题
	 * @param content 内容
	 * @param titleUrl 要跳转去连接
	 */
	public void showShare(String titleUrl, String title, String content) {
		ShareSDK.initSDK(mContext);
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		if(!TextUtils.isEmpty(title)){
			oks.setTitle(title);
		}else{
			// An empty title becomes a single space.
			oks.setTitle(" ");
		}
		oks.setTitleUrl(titleUrl);
		if(!TextUtils.isEmpty(content)){
			// Text of 140 or more characters is cut to 137 plus "...", so a 200-character text is
			// sent as exactly 140.
			if(content.length() >= 140){
				content = content.substring(0, 137) + "...";
			}
			oks.setText(content);
		}
		else{
			oks.setText("点击查看详情");
		}
		oks.setImagePath(initImagePath());// 分享的图片
		oks.setUrl(titleUrl);
		oks.setSite(mContext.getString(R.string.app_name));
		oks.show(mContext);
	}

	public String initImagePath() {
		String imgPath = null;
		File file = new File(mContext.getCacheDir(), "icon.png");
		try {
			// The icon is written only when the file is missing; an existing file is reused as is.
			if (!file.exists()) {
				file.createNewFile();
				Bitmap pic = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_launcher);
				FileOutputStream fos = new FileOutputStream(file);
				pic.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
				fos.close();
			}
			imgPath = file.getAbsolutePath();
		} catch (Throwable t) {
			t.printStackTrace();
			imgPath = null;
		}
		return imgPath;
	}

}
