/*
 * Builds and opens the ShareSDK OnekeyShare dialog and handles the result of a share. The chained
 * setters store title, content, image, copy-link and points settings on the instance. showShare
 * reads them to share a link, while showIamgeShare shares just a local image. Both attach
 * MyPlatformActionListener, which shows result toasts through toast. After a completed share with
 * a postId set, it also requests points and sends a share log.
 */
package com.lornetro.util;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.welrara.community.R;
import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.mob.tools.utils.ResHelper;
import com.mob.tools.utils.UIHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import org.apache.http.Header;

public class ShareUtil {

	private Context mContext;

	private String title; // 标题
	private String content; // 内容

	private String iamgePath; // 分享图片路径

	private boolean isShowCopyUrl; // 是否显示复制链接

	private String postId; // 分享加积分标识

	private int integralFlag; // 分享加积分类型，1为key11，其余为key27

	public ShareUtil(Context context) {
		mContext = context;
	}

	/**
	 * 分享标题
	 * 
	 * @param title
	 */
	public ShareUtil setTitle(String title) {
		this.title = title;
		return this;
	}

	/**
	 * 分享内容
	 * 
	 * @param content
	 */
	public ShareUtil setContent(String content) {
		this.content = content;
		return this;
	}

	/**
	 * 分享图片
	 * 
	 * @param iamgePath
	 *            图片路径
	 */
	public ShareUtil setIamgePath(String iamgePath) {
		this.iamgePath = iamgePath;
		return this;
	}

	/**
	 * 是否显示复制链接
	 * 
	 * @param isShowCopyUrl
	 *            是否显示
	 */
	public ShareUtil setShowCopyUrl(boolean isShowCopyUrl) {
		this.isShowCopyUrl = isShowCopyUrl;
		return this;
	}

	/**
	 * These two values are read only after a completed share, and an empty postId skips that step.
	 */
	public ShareUtil setPostId(int integralFlag, String postId) {
		this.integralFlag = integralFlag;
		this.postId = postId;
		return this;
	}

	public void showShare(String url) {
		final Uri uri = Uri.parse(url);
		if (!url.contains("?")) {
			url += "?";
		}
		if (TextUtils.isEmpty(uri.getQueryParameter("sc"))) {
			if (url.endsWith("?")) {
				url += "sc=" + PublicFunction.getPrefString("api_params_getpackagename", "");
			} else {
				url += "&sc=" + PublicFunction.getPrefString("api_params_getpackagename", "");
			}
		}
		// 初始化ShareSDK
		ShareSDK.initSDK(mContext);

		OnekeyShare oks = new OnekeyShare();

		if (!TextUtils.isEmpty(url) && isShowCopyUrl) {
			final String finalUrl = url;
			Bitmap enableLogo = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ssdk_oks_classic_copy_url);
			String label = "复制链接";
			View.OnClickListener listener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
					clipboard.setText(finalUrl);
					ToastUtil.show(mContext, "复制链接成功!");
				}
			};
			oks.setCustomerLogo(enableLogo, label, listener);
		}

		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// title标题
		if (!TextUtils.isEmpty(title)) {
			oks.setTitle(title);
		} else {
			oks.setTitle(" ");
		}
		// 标题的网络链接
		oks.setTitleUrl(url);
		// 分享文本
		if (TextUtils.isEmpty(content)) {
			content = "点击查看详情";
		}
		oks.setText(content);
		// 新浪微博的分享文本后附加链接
		final String finalContent = content;
		final String urlTemp = url;
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
			@Override
			public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
				// 判断是否是新浪微博
				if (SinaWeibo.NAME.equals(platform.getName())) {
					// For Sina Weibo only, the text is cut to at most 20 characters and the link
					// is appended. A 25-character content keeps characters 0 to 19 plus the URL,
					// and a 10-character content is kept whole.
					if (finalContent.length() >= 20) {
						paramsToShare.setText(finalContent.substring(0, 20) + urlTemp);
					} else {
						paramsToShare.setText(finalContent + urlTemp);
					}
				}

			}
		});

		// Without an image path, the cached app icon from initImagePath is shared as a local file.
		// A set path is passed as an image URL, not a file path.
		if (TextUtils.isEmpty(iamgePath)) {
			oks.setImagePath(initImagePath());
		} else {
			oks.setImageUrl(iamgePath);
		}
		oks.setUrl(url);
		oks.setSite(mContext.getString(com.umeng.umzid.R.string.app_name));

		// 启动分享GUI
		oks.setCallback(new MyPlatformActionListener());
		oks.show(mContext);
	}

	/**
	 * Shares only a local image and the site name, with no title, text or link. It uses the same
	 * result listener, so a postId set earlier still triggers the points and log requests.
	 */
	public void showIamgeShare(String imagePath) {

		// 初始化ShareSDK
		ShareSDK.initSDK(mContext);

		OnekeyShare oks = new OnekeyShare();

		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		oks.setImagePath(imagePath);

		oks.setSite(mContext.getString(com.umeng.umzid.R.string.app_name));

		// 启动分享GUI
		oks.setCallback(new MyPlatformActionListener());
		oks.show(mContext);
	}

	/** 分享结果回调 */
	private class MyPlatformActionListener implements PlatformActionListener {

		@Override
		public void onCancel(Platform arg0, int arg1) {
			// UI handler
			toast("ssdk_oks_share_canceled");
		}

		@Override
		public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
			// UI handler
			String name = arg0.getName();
			int len = ResHelper.getStringRes(mContext, "ssdk_oks_share_completed");
			String fromId = "50";
			// Each test asks whether the literal contains the platform name, not the reverse. A
			// platform named "QQ" is found inside "tencent.qq.QQ" and gets "30", and a name found
			// in none of the four literals keeps "50".
			if ("wechat.friends".contains(name)) {
				fromId = "10";
			} else if ("wechat.moments".contains(name)) {
				fromId = "20";
			} else if ("tencent.qq.QQ".contains(name)) {
				fromId = "30";
			} else if ("tencent.qzone.QZone".contains(name)) {
				fromId = "40";
			}
			// The message is passed already resolved, so toast shows it as text unless it also
			// matches a string resource name.
			toast(mContext.getString(len));
			if (!TextUtils.isEmpty(postId)) {
				if (integralFlag == 1) {
					IntegralTipsUtil.getIntegral(mContext, "key11", postId, "");
				} else {
					IntegralTipsUtil.getIntegral(mContext, "key27", postId, "");
				}
				// Logs the share with the stored userId as ownerId, postId as msgId, the platform
				// code as fromId and the stored rst value. The reply is ignored.
				String url = "https://api.example/yjqapp/rest/goodsModuleInfo/saveMediaNewShareLog?ownerId="
						+ PublicFunction.getPrefString("userId", "") + "&msgId=" + postId + "&fromId=" + fromId
						+ "&rst=" + PublicFunction.getPrefString("api_params_getmanufacturerst", "");
				AsyncUtils asyncUtils = new AsyncUtils(mContext);
				asyncUtils.get(url, new AsyncUtils.MyAsyncUtilInterface() {

					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {

					}

					@Override
					public void onSuccess(String arg0) {

					}

				});
			}
		}

		@Override
		public void onError(Platform arg0, int arg1, Throwable arg2) {
			// 失败
			String className = arg2.getClass().getSimpleName();
			if ("WechatClientNotExistException".equals(className) || "WechatTimelineNotSupportedException".equals(className)
					|| "WechatFavoriteNotSupportedException".equals(className)) {
				toast("ssdk_wechat_client_inavailable");
			} else if ("GooglePlusClientNotExistException".equals(className)) {
				toast("ssdk_google_plus_client_inavailable");
			} else if ("QQClientNotExistException".equals(className)) {
				toast("ssdk_qq_client_inavailable");
			} else if ("YixinClientNotExistException".equals(className) || "YixinTimelineNotSupportedException".equals(className)) {
				toast("ssdk_yixin_client_inavailable");
			} else if ("KakaoTalkClientNotExistException".equals(className)) {
				toast("ssdk_kakaotalk_client_inavailable");
			} else if ("KakaoStoryClientNotExistException".equals(className)) {
				toast("ssdk_kakaostory_client_inavailable");
			} else if ("WhatsAppClientNotExistException".equals(className)) {
				toast("ssdk_whatsapp_client_inavailable");
			} else if ("FacebookMessengerClientNotExistException".equals(className)) {
				toast("ssdk_facebookmessenger_client_inavailable");
			} else {
				toast("ssdk_oks_share_failed");
			}
		}
	}

	/**
	 * Writes the launcher icon into icon.png in the cache directory once, compressed as JPEG at
	 * quality 100, and reuses that file afterwards. Any Throwable returns null.
	 */
	private String initImagePath() {
		String imageFile = null;
		try {
			String testImage = "icon.png";// 缓存目录下的图片名称
			// 不存在时用应用图标生成
			File file = new File(mContext.getCacheDir(), testImage);
			if (!file.exists()) {
				file.createNewFile();
				Bitmap pic = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_launcher);
				FileOutputStream fos = new FileOutputStream(file);
				try {
					pic.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					fos.flush();
				} finally {
					fos.close();
				}
			}
			imageFile = file.getAbsolutePath();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return imageFile;
	}

	/**
	 * Posts the toast through UIHandler. resOrName is first looked up as a string resource name: a
	 * positive id shows that resource, otherwise the argument itself is shown, so both resource
	 * names and plain messages work.
	 */
	private void toast(final String resOrName) {
		UIHandler.sendEmptyMessage(0, new Handler.Callback() {
			public boolean handleMessage(Message msg) {
				int resId = ResHelper.getStringRes(mContext, resOrName);
				if (resId > 0) {
					Toast.makeText(mContext, resId, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(mContext, resOrName, Toast.LENGTH_SHORT).show();
				}
				return false;
			}
		});
	}
}
