/*
 * Collects static helpers for a community-services Android app: network and Wi‑Fi checks, image
 * download, caching and circular cropping, countdown text, door-access keys and logs, cart and
 * order payloads, and navigation from home icons and carousel items. Many methods read or write
 * shared preferences through getPref/setPref helpers inherited from PublicFunctionU, often keyed
 * by the stored "userId". getOpenDoorKeys writes the flags and status that isGetDataFromServer
 * reads, and insertLog appends to the log file that updateOpenDoorData uploads.
 * reverseGoodsToSeller groups goods into SellerGoodsAmounts lists, which getRequestGoods,
 * mergeCalcPirce and the order builders then consume.
 */
package com.lornetro.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.OProvider;
import com.github.johnpersano.supertoasts.library.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.lornetro.application.OApplication;
import com.lornetro.dialog.PopWindowUtilNew;
import com.lornetro.guanlin.milink.kuangjia.glzxing.GLZxingUtilMid;
import com.lornetro.login.LoginActivity;
import com.lornetro.model.GetGoodsCalcPrice;
import com.lornetro.model.GetGoodsCalcPrice.Response.SellerGoodsAmounts;
import com.lornetro.model.GetGoodsCalcPrice.Response.SellerGoodsAmounts.DeliveryTemplate;
import com.lornetro.model.GetGoodsCalcPrice.Response.SellerGoodsAmounts.GoodsAmounts;
import com.lornetro.model.GetGoodsCalcPrice.Response.SellerGoodsAmounts.GoodsAmounts.DeliveryType;
import com.lornetro.model.GetGoodsCalcPrice.Response.SellerGoodsAmounts.GoodsAmounts.GoodsFraRule;
import com.lornetro.model.GetGoodsCalcPrice.Response.SellerGoodsAmounts.SellerFraRule;
import com.lornetro.model.Goods;
import com.lornetro.model.HomePageIconConfig;
import com.lornetro.model.HomeimageBean;
import com.lornetro.model.OpenDoorKeys;
import com.lornetro.model.ShopGoodsCountSearch;
import com.lornetro.model.UpdateGoodsCalcPrice;
import com.lornetro.model.UpdateGoodsCalcPrice.Request.SellerGoods;
import com.lornetro.model.UpdateGoodsCalcPrice.Request.SellerGoods.Coupons;
import com.lornetro.model.UpdateGoodsCalcPrice.Request.SellerGoods.GoodsInfos;
import com.lornetro.model.UpdateOrder;
import com.lornetro.model.UpdateOrder.Request.OrderInfos;
import com.lornetro.owner.NeigouActivity;
import com.lornetro.owner.ui.MainActivity;
import com.lornetro.owner.ui.NewWebViewActivity;
import com.lornetro.owner.ui.WebViewActivity;
import com.lornetro.owner.ui.WebViewVoteActivity;
import com.lornetro.owner.ui.bill.PerpertyBillHistoryActivity;
import com.lornetro.owner.ui.bill.PropertyBill2Activity;
import com.lornetro.owner.ui.bill.PropertyBillActivity;
import com.lornetro.owner.ui.homepage.TeamBuyingGoodDetailActivity;
import com.lornetro.owner.ui.main.brushCode.BrushCodeActivity;
import com.lornetro.owner.ui.message.ChatActivity;
import com.lornetro.owner.ui.opendoor.HasFaceActivity;
import com.lornetro.owner.ui.opendoor.UpdateFaceActivity;
import com.lornetro.owner.ui.property.PoiLocationActivity;
import com.lornetro.owner.ui.property.PropertyRepairActivity;
import com.lornetro.owner.ui.property.QuestingInvestActivity;
import com.lornetro.owner.ui.property.RepairMatterActivity;
import com.lornetro.owner.ui.property.VisitorAccessActivity;
import com.lornetro.owner.ui.shoppingmall.ShoppingMallGoodsDetailActivity;
import com.lornetro.owner.ui.yiShare.activity.LinLiChangeActivity;
import com.lornetro.owner.ui.yiShare.activity.LinliShareActivity;
import com.lornetro.owner.ui.yiShare.activity.WuyeshuoActivity;
import com.lornetro.parking.cache.ACache;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/*
 * Used to descript what functions are used to encapsulate it.
 * @include
 * 	1. asyncUtils Httpclient tools to encapsulate
 * 	2. String manipulation tools
 */
public class PublicFunction extends PublicFunctionU {
	
	/**
	 * Number of times the "result":"true" marker occurs in the door log, computed by
	 * updateOpenDoorData on its worker thread just before each upload.
	 */
	private static int countUpdateOpenDoorDataSuccess;
	/**
	 * Guard for openDoorSoundAndShake: cleared when a door sound starts and set back by the
	 * player's completion listener, so a new sound is skipped while one is still playing. Being
	 * public and static, it is one flag for the whole process.
	 */
	public static boolean mMediaPlayerFlag = true;
	
	/**
	 * 检测WIFI是否链接
	 * 
	 * @return boolean
	 */
	public static boolean isWiFiConnected(Context context) {
		// Walks every network the connectivity service reports, not only the active one, and
		// returns true as soon as any Wi‑Fi entry is connected; false when the service or the list
		// is unavailable or no Wi‑Fi entry is connected.
		ConnectivityManager connManager = (ConnectivityManager) context
				.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connManager != null) {
			NetworkInfo[] networkInfo = connManager.getAllNetworkInfo();
			if (networkInfo != null) {
				for (NetworkInfo net : networkInfo) {
					if (net.getType() == ConnectivityManager.TYPE_WIFI) {
						if (net.isConnected()) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * 获取WIFI状态
	 * 
	 * @return int
	 */
	public static int checkWIFIState(Context context) {
		// Returns one of the WifiManager.WIFI_STATE_* constants; when the Wi‑Fi service is
		// unavailable it reports WIFI_STATE_DISABLED instead of failing.
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		if (wifiManager != null) {
			return wifiManager.getWifiState();
		}
		return WifiManager.WIFI_STATE_DISABLED;
	}
	
	/**
	 * Returns true when Wi‑Fi is enabled and any entry in the most recent scan results has an SSID
	 * beginning with "LLING". It starts no scan of its own, so the answer depends on results the
	 * system already holds; with Wi‑Fi disabled it returns false without looking.
	 */
	public static boolean isLLINGWIFI(Context context){
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		if (wifiManager.isWifiEnabled()) {
			List<ScanResult> scanResults = wifiManager.getScanResults();
			for(ScanResult scanResult:scanResults){
				if(scanResult.SSID.startsWith("LLING")){
 					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Reads the SSID of the current connection; Android usually returns it wrapped in double
	 * quotes when the name is valid UTF-8, so callers comparing names should allow for the quotes.
	 * The whole connection info is logged first through the project's Log helper.
	 */
	public static String getConnectWifiSsid(Context context) {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        Log.e("wifiInfo"+wifiInfo.toString());
        Log.e("SSID"+wifiInfo.getSSID());
        return wifiInfo.getSSID();
    }
	
	public static boolean isAppOnForeground() {
		// Asks for only the most recent task and compares its top activity's package with this
		// app's package, using the application context held by OApplication; an empty task list
		// gives false.
		ActivityManager activityManager =(ActivityManager) OApplication.context.getSystemService("activity");//Context.ACTIVITY_SERVICE
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
		if (runningTaskInfos.size() > 0) {
			String topCurrentPackageName = OApplication.context.getPackageName();
			String currentPackageName = runningTaskInfos.get(0).topActivity.getPackageName();
			if (TextUtils.equals(topCurrentPackageName, currentPackageName)) {
				return true;
			}
		}
		return false;
	}
	
	/*
    * Get a user's network avatar, and will further deal with into local pictures
    */
	
	public static String getAvatarPathOfNetPic(Context context, String path, String userId) {
		// Blocking download: the connection is opened on the calling thread, so this must not run
		// on the main thread, where Android rejects network access. The body is decoded into a
		// Bitmap and handed to saveAvatar, whose path is returned; any exception, an undecodable
		// body or a failed save gives null. The stream and connection are closed in finally on
		// every path.
		java.io.InputStream inputstream = null;
		Bitmap bm = null;
		HttpURLConnection conn = null;
		try {
			URL imageUrl = new URL(path);
			conn = (HttpURLConnection) imageUrl.openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(5000);
			inputstream = conn.getInputStream();
			if (inputstream != null) {
				bm = BitmapFactory.decodeStream(inputstream);
			}
			if (bm != null) {
				String cacheImgPath = saveAvatar(context, bm, userId);
				return cacheImgPath;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inputstream != null) {
				try {
					inputstream.close();
				} catch (IOException e) {
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}

		return null;
	}
	
	/*
    *  Download network pictures to the cache update user resources
    * 
    */
	public static void getAvatarPathOfNetPic(String urlString,final Context mContext){
		  // Downloads through the shared ImageLoader by binding the URL to a throwaway ImageView,
		  // which makes the loader fetch and disk-cache the image; only the completion callback
		  // acts, while failure and cancellation do nothing.
		  final ImageLoader imageLoader = ImageLoader.getInstance();
		  ImageView imageView = new ImageView(mContext);
		 imageLoader.displayImage(urlString, imageView,new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				 // Stores the disk-cache file's absolute path under "head_iamge_local_path"
				 // through an update with no selection on the user URI, then broadcasts
				 // "load_user_info_done" to whichever receivers are registered for it.
				 ContentValues cv = new ContentValues();
				 cv.put("head_iamge_local_path", imageLoader.getDiskCache().get(urlString).getAbsolutePath());
				 mContext.getContentResolver().update(OProvider.USER_URI, cv, null, null);
				 Intent intent = new Intent("load_user_info_done");
				 mContext.sendBroadcast(intent);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				
			}
		});
	}
	
	
	/**
	 * 将头像存放在本地内存中
	 * 
	 * @param context
	 * @param bm
	 * @return
	 */
	public static String saveAvatar(Context context, Bitmap bm, String userId) {
		BufferedOutputStream bos;
		File tempFile;
		// Writes to <external files dir>/owner/friends_avatar/<userId>.bmp, creating the folder if
		// needed; an existing file for the same userId is truncated and overwritten. The bitmap is
		// compressed as JPEG at quality 80 and the path string is returned, or null on
		// IOException.
		String cachePicPath = context.getExternalFilesDir(null) + "/owner/friends_avatar/" + userId + ".bmp";

		try {
			File file = new File(context.getExternalFilesDir(null)+ "/owner/friends_avatar/");
			if (!file.exists()) {
				file.mkdirs();
			}
			tempFile = new File(context.getExternalFilesDir(null)+ "/owner/friends_avatar/", userId + ".bmp");
			bos = new BufferedOutputStream(new FileOutputStream(tempFile));
			bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
			bos.flush();
			bos.close();
			return cachePicPath;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 根据URL获取图片的Bitmap
	 * 
	 * @param url
	 * @return
	 */
	public static Bitmap getBitMapByUrl(String url) {
		// Synchronous single attempt: returns the decoded bitmap, or null when an IOException
		// occurs or the response can't be decoded. It does network I/O on the calling thread,
		// which is why the Rx helpers below run it on the io scheduler.
		Bitmap bm = null;
		java.io.InputStream inputstream = null;
		HttpURLConnection conn = null;
		try {
			URL u = new URL(url);
			conn = (HttpURLConnection) u.openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(5000);
			inputstream = conn.getInputStream();
			if (inputstream != null) {
				bm = BitmapFactory.decodeStream(inputstream);
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (inputstream != null) {
				try {
					inputstream.close();
				} catch (IOException e) {
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		return bm;
	}
	
	/**
	 * 根据URL获取图片的Bitmap，最多尝试三次
	 * 
	 * @param url
	 * @return
	 */
	public static Bitmap getBitMapByUrlToThree(String url) {
		// Tries up to three times back to back with no delay and stops at the first non-null
		// bitmap; a first failure followed by a success costs two requests and returns the second
		// result. Null only after all three attempts fail.
		Bitmap bm = null;
		for (int i = 0; i < 3; i++) {
			bm = getBitMapByUrl(url);
			if (bm != null)
				break;
		}
		return bm;
	}
	
	/**
	 * URL make, then Bitmap cache
	 * 
	 * @param pos
	 * @param url
	 */
	public static void saveBitmapToCache(final ACache maCache,final String pos, final String url) {
		// Downloads on the RxJava io scheduler and switches to the main thread for the result.
		// Only a non-null bitmap replaces the entry stored under pos (removed first, then put), so
		// a failed download leaves any older cached image in place.
		Observable.just(url)
				.map(new Func1<String, Object>() {
					@Override
					public Bitmap call(String url) {
						return getBitMapByUrlToThree(url);
					}
				}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<Object>() {
					@Override
					public void call(Object o) {
						Bitmap bmp = (Bitmap) o;
						if (bmp != null) {
							maCache.remove(pos);
							maCache.put(pos, bmp);
						}
					}
				});
	}
	
	/**
	 * URL make, then Bitmap cache
	 * 
	 * @param pos
	 * @param url
	 */
	public static void saveBitmapToCacheAndDisplay(final ACache maCache,final String pos, final String url,
			final ImageView image) {
		// Same download and cache update as saveBitmapToCache, and also shows the bitmap in image
		// on the main thread. When all three attempts fail, the cache is left alone and the view
		// is handed to ImageLoaderUtils.displayImage with the same URL instead.
		Observable.just(url)
				.map(new Func1<String, Object>() {
					@Override
					public Bitmap call(String url) {
						return getBitMapByUrlToThree(url);
					}
				}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<Object>() {
					@Override
					public void call(Object o) {
						Bitmap bmp = (Bitmap) o;
						if (bmp != null) {
							maCache.remove(pos);
							maCache.put(pos, bmp);
							image.setImageBitmap(bmp);
						} else {
							ImageLoaderUtils.displayImage(url, image, false);
						}
					}
				});
	}
	
	// Base tool function
	/**
	 * 截取jid的用户名
	 * 
	 * @param jid
	 * @return
	 */
	public static String jidToName(String jid) {
		// Returns the part before the first "@", so "u42@host/res" gives "u42"; null, empty or
		// text without "@" comes back unchanged.
		if (isStringNullOrEmpty(jid)) {
			return jid;
		}
		if (jid.contains("@")) {
			return jid.split("@")[0];
		}
		return jid;
	}
	
	/**
	 * Delete all the files below the directory
	 * 
	 * @param dir
	 * @return
	 */
	public static boolean deleteDir(File dir) {
		// Depth-first: each child is emptied recursively before it is deleted, and the method
		// stops with false at the first child that can't be deleted, leaving later children in
		// place. The directory passed in is emptied but not removed itself, and a plain file
		// passed in is left alone with a true result.
		if (dir.isDirectory()) {
			File[] files = dir.listFiles();
			for (int i = 0; i < files.length; i++) {
				deleteDir(files[i]);
				if (!files[i].delete()) {
					return false;
				}
			}
		}
		return true;
	}
	
	public static boolean saveFile(String path){
		// Compresses the image file in place by giving the same path as source and target; true
		// when ImageUtil.compressImageToFile returns non-null.
		if(ImageUtil.compressImageToFile(path, path) != null)
			return true;
		else
			return false;
	}
	
	public static String getThumbnailUrl(String url){
		return getThumbnailUrl(url,1);
	}
	
	public static String getThumbnailUrl(String url,int size){
		// A null or empty url yields an empty string, never null.
		if(isStringNullOrEmpty(url)){
			return "";
		}
		int lastIndex = url.lastIndexOf(".");
		String t = url.substring(0, lastIndex) + url.substring(lastIndex);
		return t;
	}
	
	public static String saveImage2SDCard(Context context,Bitmap bitmap){
		// Shares the avatar folder used by saveAvatar but names the file after the "userId"
		// preference. Any existing file is deleted and a new empty one created before writing,
		// then the bitmap is written as JPEG at quality 100 only when it is non-null and not
		// recycled. The path is returned in all cases, including after an IOException or when
		// nothing was written.
		String destDir = context.getExternalFilesDir(null) + "/owner/friends_avatar/";
		File dir = new File(destDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		String destFileName = destDir + getPrefString("userId", "") + ".bmp";
		File dest = new File(destFileName);
		if(dest.exists() && dest.isFile()){
			dest.delete();
		}
		try {
			dest.createNewFile();
			FileOutputStream out = new FileOutputStream(dest);
			if(bitmap != null && !bitmap.isRecycled()){
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} 
		
		return destFileName;
	}
	
	private static byte[] getFileBytes(File file) throws IOException {
		// Reads the whole file with a single read into a buffer sized from file.length(), and
		// throws IOException when that one read returns fewer bytes; the stream is closed in
		// finally either way.
		BufferedInputStream bis = null;
		try {
			bis = new BufferedInputStream(new FileInputStream(file));
			int bytes = (int) file.length();
			byte[] buffer = new byte[bytes];
			int readBytes = bis.read(buffer);
			if (readBytes != buffer.length) {
				throw new IOException("Entire file not read");
			}
			return buffer;
		} finally {
			if (bis != null) {
				bis.close();
			}
		}
	}
	
	public static byte[] getBytesFromImage(File source) {
       
	    // Allocates a buffer of the file's length and fills it with one read call; returns null
	    // when opening or reading throws, closing the stream on that path too.
	    byte[] b = null; FileInputStream fs = null;
	    try {     
	        fs = new FileInputStream(source);
	        b = new byte[(int) source.length()];
	        fs.read(b);
	        fs.close(); fs = null;
	    } catch (IOException ex) {
	        b = null;
	        if(fs != null)
	            try {
	                fs.close();
	            } catch (IOException e) {
	            }
	    }  
	    return b;  
	}
	
	/**
	 * 用来判断服务器交互
	 * 
	 * @return true 可以交互，false 不可以交互
	 */
	public static boolean shouldCommit(View view) {
		// Debounces server calls per view by keeping the last call time, as a millisecond string,
		// in the view's tag; a null or empty tag counts as time 0, so the first call passes. The
		// tag is refreshed on every call, even a rejected one: a first call, then calls 2000 ms
		// and 4500 ms later, give true, false, false, because the third is only 2500 ms after the
		// second. The tag must be absent or a numeric String, otherwise the cast or parse throws.
		String tag =  (String)view.getTag();
		if (isStringNullOrEmpty(tag)) {
			tag = "0";
		}
		long lastTime = Long.parseLong(tag);
		long thisTime = System.currentTimeMillis();
		view.setTag(
				String.valueOf(System.currentTimeMillis()));
        if(Math.abs(thisTime-lastTime)<3000){
            return false;
        }else {
            return true;
        }
		
	}

	/**
	 * Returns null for a null source; otherwise the source bitmap is recycled, so callers must not
	 * use it after this call.
	 */
	public static Bitmap createCircleImageNew(Bitmap source, Context context)
    {
        if(source == null){
        	return null;
        }
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int dw = wm.getDefaultDisplay().getWidth();
        int dh = wm.getDefaultDisplay().getHeight();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        int  realWidth = source.getWidth();
        int realHeight = source.getHeight();
        // Integer ratios of bitmap size to screen size pick a downscale factor. For a 2160×1000
        // bitmap on a 1080×1920 screen, scaleX is 2 and scaleY 0, so scale becomes 2 and the
        // target is 1080×500; a bitmap no larger than the screen keeps scale 1.
        int scaleX = realWidth / dw;
        int scaleY = realHeight / dh;
        int scale = 1;
        if (scaleX >= scaleY && scaleX > 1) {
            scale = scaleX;
        }
        if (scaleY > scaleX && scaleX > scale) {
            scale = scaleX;
        }
        Bitmap target = Bitmap.createBitmap(source.getWidth() / scale, source.getHeight()/ scale, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(target);
        // The circle's centre x, centre y and radius all use half the scaled width; SRC_IN then
        // keeps source pixels only where that circle was drawn, leaving the rest transparent.
        canvas.drawCircle(source.getWidth()/(2*scale), source.getWidth()/(2*scale), source.getWidth()/(2*scale), paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, 0, 0, paint);
        source.recycle();
        return target;  
    }
	
	/**
	 * Same masking as createCircleImageNew without any downscaling: a transparent ARGB_8888 bitmap
	 * of the source's size, a circle of radius width/2 centred at (width/2, width/2), and the
	 * source drawn through it with SRC_IN. Null in gives null; otherwise the source is recycled.
	 */
	public static Bitmap createCircleImage(Bitmap source) {
		if(source == null){
			  return null;
		}
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        Bitmap target = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(target);
        canvas.drawCircle(source.getWidth()/2, source.getWidth()/2, source.getWidth()/2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, 0, 0, paint);
        source.recycle();
        return target;  
      
    }
	
	public static boolean isIn(String substring, String[] source) {
		// Exact, case-sensitive String.equals match against each array entry; a null or empty
		// array gives false.
		if (source == null || source.length == 0) {
			return false;
		}
		for (int i = 0; i < source.length; i++) {
			String aSource = source[i];
			if (aSource.equals(substring)) {
				return true;
			}
		}
		return false;
	}
	
	public static int IsLimitTimeOver(String endTime){
		// Returns 1 only when endTime is at most one second away or already past, and 0 otherwise,
		// including when the text doesn't parse as yyyy-MM-dd HH:mm:ss in the device time zone.
		// Each branch tests whether more than one unit (a 30-day month, a day, an hour, a minute,
		// a second) remains and falls through to the next smaller unit if not. Example: 1500 ms
		// left passes the seconds test and gives 0; 800 ms left gives 1.
		long time = System.currentTimeMillis();  
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		int flag=0;
		try {
			Date date = format.parse(endTime);
			long CHA = date.getTime()-time;//得到两者的毫秒数  
			 double M = (double)CHA/30/24/60/60/1000-1;
			 if(M>0){
				long MONTH =CHA/30/24/60/60/1000;
				long DAY =CHA/24/60/60/1000;
			 }else {
				 double D = (double)CHA/24/60/60/1000-1;
				 if(D>0){
					Long DAY = CHA/24/60/60/1000;
					Long HOUR = CHA/60/60/1000;
				}else {
					double H = (double)CHA/60/60/1000-1;
					if(H>0){
						Long HOUR = CHA/60/60/1000;
						Long MINUTE = CHA/60/1000;
					}else {
						double MI = (double)CHA/60/1000-1;
						if(MI>0){
							Long MINUTE = CHA/60/1000;
							Long SECONDS = CHA/1000;
						}else {
							double S = (double)CHA/1000-1;
							if(S>0){
								Long SECONDS = CHA/1000;
							}else {
								flag=1;
							}
						}
					}
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return flag;
	}
	
	public static int TeamcheckLimitTime(TextView SURPLUS_TIME_TV,String endTime) {
		// Writes the remaining time as a hint and returns 1 once endTime is reached, 0 otherwise
		// or on a parse failure. Beyond 30 days it shows 30-day months and leftover days: 45 days
		// left gives "剩余1月15天". Otherwise, while any time remains, it shows days, hours, minutes
		// and seconds, each as a remainder of the next larger unit: 90,061,000 ms gives DAY 1,
		// HOUR 25, MINUTE 1501 and the hint "剩余1天1小时1分钟1秒".
		long time = System.currentTimeMillis();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		int flag=0;
		try {
			Date date = format.parse(endTime);
			long CHA = date.getTime() - time;//得到两者的毫秒数  
			double M = (double) CHA / 30 / 24 / 60 / 60 / 1000 - 1;
			if (M > 0) {
				long MONTH = CHA / 30 / 24 / 60 / 60 / 1000;
				long DAY = CHA / 24 / 60 / 60 / 1000 - MONTH * 30;
				SURPLUS_TIME_TV.setHint("剩余" + (int)MONTH + "月" + (int)DAY + "天");
			} else {
				double D = (double) CHA / 1000;
				if (D > 0) {
					// Each division is done in long arithmetic before widening to double, so every
					// unit is already truncated to whole values.
					double DAY = CHA / 24 / 60 / 60 / 1000;
					double HOUR = CHA / 60 / 60 / 1000;
					double MINUTE = CHA / 60 / 1000;
					SURPLUS_TIME_TV.setHint("剩余" + (int)DAY + "天" + (int)(HOUR - DAY * 24) + "小时" + (int)(MINUTE - HOUR * 60) + "分钟" + (int)(CHA / 1000 - MINUTE * 60) + "秒");
				} else {
					SURPLUS_TIME_TV.setHint("已过期");
					flag=1;
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return flag;
	}
	
	public static int checkLimitTime(TextView SURPLUS_TIME_TV,String endTime) {
		// Shows at most two units, chosen by the largest unit of which more than one whole
		// remains: months and days above 30 days, then days and hours, hours and minutes, minutes
		// and seconds, and plain seconds above one second; one second or less shows "已过期" and
		// returns 1. Exact boundaries drop a band: exactly one day left fails the day test (1 − 1
		// = 0) and shows "剩余24小时0分钟". A parse failure leaves the hint untouched and returns 0.
		long time = System.currentTimeMillis();  
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		int flag=0;
		try {
			Date date = format.parse(endTime);
			long CHA = date.getTime()-time;//得到两者的毫秒数  
		 	 double M = (double)CHA/30/24/60/60/1000-1;
			 if(M>0){
				long MONTH =CHA/30/24/60/60/1000;
				long DAY =CHA/24/60/60/1000-MONTH*30;
				SURPLUS_TIME_TV.setHint("剩余"+(int)MONTH+"月"+(int)DAY+"天");
			 }else {
				 double D = (double)CHA/24/60/60/1000-1;
				 if(D>0){
					long DAY = CHA/24/60/60/1000;
					long HOUR = CHA/60/60/1000-DAY*24;
					SURPLUS_TIME_TV.setHint("剩余"+(int)DAY+"天"+(int)HOUR+"小时");
				}else {
					double H = (double)CHA/60/60/1000-1;
					if(H>0){
						long HOUR = CHA/60/60/1000;
						long MINUTE = CHA/60/1000-HOUR*60;
						SURPLUS_TIME_TV.setHint("剩余"+(int)HOUR+"小时"+(int)MINUTE+"分钟");
					}else {
						double MI = (double)CHA/60/1000-1;
						if(MI>0){
							long MINUTE = CHA/60/1000;
							long SECONDS = CHA/1000-MINUTE*60;
							SURPLUS_TIME_TV.setHint("剩余"+(int)MINUTE+"分钟"+(int)SECONDS+"秒");
						}else {
							double S = (double)CHA/1000-1;
							if(S>0){
								long SECONDS = CHA/1000;
								SURPLUS_TIME_TV.setHint("剩余00分钟"+(int)SECONDS+"秒");
							}else {
								SURPLUS_TIME_TV.setHint("已过期");
								flag=1;
							}
						}
					}
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return flag;
	}
	
	public static int checkLimitStartTime(TextView SURPLUS_TIME_TV,String endTime) {
		// Counts down to a start time with every smaller unit shown. Totals come from long
		// division of the millisecond gap and each remainder subtracts the next larger total, all
		// computed before a band is chosen. Example: 3,723,000 ms left gives HOURS 1, MINUTES 62
		// and TOTAL_SECONDS 3723, so MINUTE 2 and SECONDS 3, and the hour band shows
		// "0天1小时2分钟3秒后开始". With one second or less left it shows "已开始" and returns 1.
		long time = System.currentTimeMillis();  
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		int flag = 0;
		try {
			Date date = format.parse(endTime);
			long CHA = date.getTime()-time;//得到两者的毫秒数  
			
			// 总月数、总天数、总小时、总分钟、总秒数
			double MONTH = CHA/30/24/60/60/1000;
			double DAYS = CHA/24/60/60/1000;
			double HOURS = CHA/60/60/1000;
			double MINUTES = CHA/60/1000;
			double TOTAL_SECONDS = CHA/1000;
			// 各单位的余数
			double DAY = DAYS-MONTH*30;
			double HOUR = HOURS-DAYS*24;
			double MINUTE = MINUTES-HOURS*60;
			double SECONDS = TOTAL_SECONDS-MINUTES*60;
			
		 	 double M = (double)CHA/30/24/60/60/1000-1;
			 if(M>0){
				
				SURPLUS_TIME_TV.setHint(((int)MONTH)+"月"+((int)DAY)+"天"+((int)HOUR)+"小时"+((int)MINUTE)+"分钟"+((int)SECONDS)+"秒后开始");
			 }else {
				 double D = (double)CHA/24/60/60/1000-1;
				 if(D>0){
					SURPLUS_TIME_TV.setHint(((int)DAYS)+"天"+((int)HOUR)+"小时"+((int)MINUTE)+"分钟"+((int)SECONDS)+"秒后开始");
				}else {
					double H = (double)CHA/60/60/1000-1;
					if(H>0){
						SURPLUS_TIME_TV.setHint("0天"+((int)HOURS)+"小时"+((int)MINUTE)+"分钟"+((int)SECONDS)+"秒后开始");
					}else {
						double MI = (double)CHA/60/1000-1;
						if(MI>0){
							SURPLUS_TIME_TV.setHint("0天0小时"+((int)MINUTES)+"分钟"+((int)SECONDS)+"秒后开始");
						}else {
							double S = (double)CHA/1000-1;
							if(S>0){
								SURPLUS_TIME_TV.setHint("0天0小时00分钟"+((int)TOTAL_SECONDS)+"秒后开始");
							}else {
								SURPLUS_TIME_TV.setHint("已开始");
								flag = 1;
							}
						}
					}
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return flag;
	}

	public static void runOnUiThread(Runnable runnable) {
		// Runs the task inline when the calling thread's id equals the main thread id recorded by
		// OApplication, otherwise posts it to OApplication's handler; inline callers see it finish
		// before this returns, others get it later.
		if (android.os.Process.myTid() == OApplication.getMainTid()) {
			runnable.run();
		} else {
			OApplication.getHandler().post(runnable);
		}

	}
	
	public static String getRandomOrder(int userCode,String OrderId){
		// Builds "J" + a 12-digit yyMMddHHmmss timestamp + OrderId + userCode; nothing random is
		// added, so identical arguments within the same second give identical strings. With
		// userCode 7 and OrderId "A1" the result is "J", twelve digits, then "A17".
		SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyMMddHHmmss");
		Date date = new Date(System.currentTimeMillis());
		String retStr=simpleDateFormat.format(date);
		retStr="J"+retStr+OrderId+userCode;
		return retStr;
	}
	
	/**
	 * 对double型数据进行四舍五入
     * @param value 要舍入的数字
     * @param scale 小数点后保留几位
     * @return 结果
     */
    public static double round(double value, int scale) {
    	//四舍五入
    	int roundingMode = 4;
        // roundingMode 4 is the legacy BigDecimal.ROUND_HALF_UP constant, and dividing by one at
        // the requested scale is what performs the rounding. A negative scale is rejected before
        // any work.
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        // Building the BigDecimal from Double.toString keeps the short decimal form: round(2.675,
        // 2) starts from "2.675" and gives 2.68, whereas the exact binary value of 2.675 lies just
        // below it and would round to 2.67. NaN or infinite input makes the BigDecimal constructor
        // throw NumberFormatException.
        BigDecimal b = new BigDecimal(Double.toString(value));
        BigDecimal one = new BigDecimal("1");
        return b.divide(one, scale, roundingMode).doubleValue();
    }

	public static void downFile(final String url,Handler handler,int type,PopWindowUtilNew dialog){
		// Blocking download of an update package, so it must run off the main thread. The body is
		// saved as DownLoadUpdate.Apk in the external storage root, overwriting any earlier copy,
		// and after each chunk of up to 1024 bytes the handler gets an UPDATE message whose obj is
		// the integer percentage so far. Any exception sends an ERR message instead; both streams
		// are closed in finally.
		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(url);
		
		HttpEntity entity = null;
		InputStream is = null;
		FileOutputStream fileOutputStream = null;
		try {
			entity = client.execute(get).getEntity();
			long length = entity.getContentLength();
			is = entity.getContent();
			if(is != null){
				File file = new File(Environment
						.getExternalStorageDirectory(),"DownLoadUpdate.Apk");
				
				fileOutputStream = new FileOutputStream(file);
				byte[] bs = new byte[1024];
				int count = -1;
				int total = 0;
				while((count = is.read(bs)) != -1){
					fileOutputStream.write(bs,0,count);
					total = total + count;
					// Percent is total bytes over Content-Length: with a length of 2048, the first
					// full chunk reports 50 and the second 100. When the server sends no length,
					// getContentLength is negative and so is the reported value.
					float k = ((float)total)/length;
					double percent = k*100;
					Message msg = handler.obtainMessage();
					msg.what = AppUpdateVersionActivity.UPDATE;
					msg.obj = (int)percent;
					handler.sendMessage(msg);
				}
			}
			else{
				// A response with no content stream dismisses the progress dialog and reports ERR
				// to the handler.
				dialog.dismiss();
				Message msg = handler.obtainMessage();
				msg.what = AppUpdateVersionActivity.ERR;
				handler.sendMessage(msg);
			}
			fileOutputStream.flush();
			if (fileOutputStream != null) {
				fileOutputStream.close();
			}
		} catch (Exception e) {
			Message msg = handler.obtainMessage();
			msg.what = AppUpdateVersionActivity.ERR;
			handler.sendMessage(msg);
		} finally {
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (IOException e) {
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
	}
	
	public static void update(Context context){
		 // Clears AppUpdateVersionActivity.IS_UPDATE_STATUS before handing over to the inherited
		 // update(Context, String) with the same file name downFile writes.
		 AppUpdateVersionActivity.IS_UPDATE_STATUS = false;
		 update(context,"DownLoadUpdate.Apk");
	}
	
	 /**
		 * Generated cached picture's path, take pictures in order to use
		 * @return
		 */
		public static String getPictureSDPath() {
			// Returns /owner/photo/<current millis>.jpg, an absolute path from the filesystem
			// root, after attempting to create that folder; two calls in the same millisecond
			// return the same name.
			File file = new File("/owner/photo/");
			if (!file.exists()) {
				file.mkdirs();
			}
			String name = System.currentTimeMillis() + ".jpg";
			return "/owner/photo/" + name;
		}
		
	public static String getResString(int id){
		// Resolves a string resource through the inherited getResourceString using the application
		// context, so no caller Context is needed.
		return getResourceString(OApplication.getOApplicationContext(),id);
	}
	
	/**
	 * 按UTF-8读取文件内容，文件不存在时返回null
	 * @param Data
	 * @return
	 */
	public static String getFileString(File Data){
		if(!Data.exists()){
			return null;
		}
		// Reads line by line as UTF-8 and appends "\r\n" after every line, so original line
		// endings are normalised and non-empty output always ends with "\r\n". An empty file gives
		// "", and a read failure leaves the result null.
		String txt = null;
		BufferedReader reader = null;
		try {
			StringBuffer sb = new StringBuffer();
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(Data), "UTF-8"));
			String line = null;
			while((line = reader.readLine()) != null){
				sb.append(line);
				sb.append("\r\n");
			}
			txt = sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if(reader != null){
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
		return txt;
	}
	
	
	/** md5加密
	 * @param value
	 * @return
	 */
	public static String generateMd5To32(String value) {
		// Hex-encodes the MD5 of the UTF-8 bytes as 32 lowercase characters. Each signed byte is
		// lifted to 0–255 by adding 256 when negative, and values below 16 get a leading "0" so
		// every byte takes exactly two digits: byte -1 becomes 255 and "ff", byte 10 becomes "0a".
		// Any exception, including a null value, is logged and returns null.
		String strDes = null;

		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(value.getBytes("utf-8"));
			byte[] digest = md.digest();

            StringBuffer hexString = new StringBuffer("");
            int i;
            for (i = 0; i < digest.length; i++) {
              int b = digest[i];
              if (b < 0) {
                  b += 256;
              }
              if (b < 16) {
                  hexString.append("0");
              }
              hexString.append(Integer.toHexString(b));
            }
            strDes = hexString.toString();
		} catch (Exception e) {
			android.util.Log.i(e.toString(), "generateMd5To32");
		}
		return strDes;
	}
	
	/**
	 * 检查手机中是否已经安装了微信
	 *
	 * @param context
	 * @return
	 */
	public static boolean checkWeiXinIsInstall(Context context) {
		// Scans every installed package's name for an exact match and keeps looping after a match;
		// a null package list gives false.
		final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
		boolean isInstallWX = false;
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				if (pn.equals("com.tencent.mm"))
					isInstallWX = true;
			}
		}
		return isInstallWX;
	}
/*
 * date1与date2相差的天数小于len时返回true，任一日期为null时也返回true
*/
	public static boolean compareData(Date date1,Date date2,int len){
		// Days are whole 24-hour periods of date1 minus date2, truncated toward zero, so date1 36
		// hours after date2 gives 1, which is below a len of 2 and returns true. A date1 earlier
		// than date2 gives a negative count and also returns true.
		if(date1 != null && date2 != null){
			int a = (int) ((date1.getTime() - date2.getTime())/(60 * 60 * 1000 * 24));
			if(a < len){
				return true;
			}else{
				return false;
			}
		}
		return true;
	}
/*
 * 得到当前时间
 * 
 * 
 */
	public static String getCurrentDataString(){
		// Formats in the device's default time zone.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
		return df.format(new Date());
	}
/*
 * 判断是否获取数据
 * 
 * 
 */
	
	public static boolean isGetDataFromServer(){
		// Answers true when any of five preference conditions holds; each one found is logged and
		// later ones are still checked. They are: the first-login flag not yet set, the enter-page
		// flag set, the per-user authing_process flag set, seven or more days since
		// opendoor_key_week_once, and a stored per-user auth status of 3. getOpenDoorKeys writes
		// the first-login, enter-page, timestamp and status values after each successful reply.
		boolean isGet = false;
		boolean isuthFristLogin = getPrefBoolean("opendoor_auth_frist_login", false);
		if(!isuthFristLogin){//第一次登陆访问一次网络
			android.util.Log.e("isGetDataFromServer----","第一次登陆访问一次网络");
			isGet = true;
		}
		boolean isEntApg = getPrefBoolean("opendoor_auth_enter_page", false);
		if(isEntApg){//进入认证页面访问一次
			android.util.Log.e("isGetDataFromServer----","进入认证页面访问一次");
			isGet = true;
		}
		boolean isAuthing = getPrefBoolean("authing_process"+getPrefString("userId",""), false);
		if(isAuthing){//认证中持续访问
			android.util.Log.e("isGetDataFromServer----","认证中持续访问");
			isGet = true;
		}
		
		// With no stored time the default 0 is the epoch, so the day count is huge and this
		// condition alone returns true until getOpenDoorKeys stores a timestamp.
		long historyWeekTime = getPrefLong("opendoor_key_week_once",0);//上一次获取数据的时间
		Date historyMondayDate = new Date(historyWeekTime);
		Date M = new Date();
		int days = daysOfTwo(historyMondayDate,M);
		if(days>=7){//七天访问一次
			android.util.Log.e("isGetDataFromServer----","七天访问一次");
			isGet = true;
		}
		
		int authi = getPrefInt("opendoor_auth_status"+getPrefString("userId",""), -1);//获取上次的认证状态
		if(authi == 3){//正在申请中能够访问
			android.util.Log.e("isGetDataFromServer----","认证中");
			isGet = true;
		}
		
		android.util.Log.e("isGetDataFromServer----",isGet+"");
		return isGet;
	}
	/*
	 * 计算两个日期相差的天数
	 * */
	public static int daysOfTwo(Date fDate, Date oDate) {
		// Whole days from fDate to oDate, truncated toward zero; 24L keeps the divisor a long. Six
		// days and 23 hours count as 6, so isGetDataFromServer's seven-day test needs a full 168
		// hours.
		return (int) ((oDate.getTime() - fDate.getTime()) / (24L * 60 * 60 * 1000));
	}
	/*
	 * 秘钥和小区
	 * 
	 */
	public static String[] processOpenDoorKeys(OpenDoorKeys keys){
		// Collects every non-empty key across all projects in order, and as a side effect stores
		// the project names joined with "、" under the opendoorprojectName preference. Example:
		// project A with keys "k1" and "", and project B with "k2", return {"k1", "k2"} and store
		// "A、B". The separator goes only between names, so one project stores just its name.
		List<OpenDoorKeys.Body.Projects> projects = keys.body.projects;
		ArrayList<String> Array = new ArrayList<String>();
		StringBuffer projectName=new StringBuffer();
		for(int j=0;j<projects.size();j++){
			OpenDoorKeys.Body.Projects p = projects.get(j);
			List<OpenDoorKeys.Body.Projects.Keys> ks = p.keys;
			for(OpenDoorKeys.Body.Projects.Keys k : ks){
				String key = k.key;
				if(!TextUtils.isEmpty(key)){
					Array.add(key);
				}
			}
			projectName.append(p.projectName);
			if(j<projects.size()-1){
				projectName.append("、");
			}
		}
		setPrefString("opendoorprojectName", projectName.toString());
		
		String[] array = new String[Array.size()];
		for(int i=0;i<array.length;i++){
			array[i] = Array.get(i);
		}
		
		return array;
	}
	
	/** 不带门禁设备结果信息的开门结果弹窗 */
	public static void showOpenDoorDialog(Context context,int flag,long shakeTime,String key){
		// Forwards with the three equipment fields set to null, so receivers read null for those
		// extras.
		showOpenDoorDialog(context, flag, shakeTime, key, null, null, null);
	}

	public static void showOpenDoorDialog(Context context,int flag,long shakeTime,String key,String equiNo,String equiRstCode,String equiRstDesc){
		// Sends the open-door result as a broadcast with action "show_opendoor_dialog_pop", so no
		// Activity or UI thread is needed here; the extras go to whichever receivers are
		// registered for that action, with shakeTime under the name "mOpenDoorShakeTime".
		Intent intent = new Intent();
		intent.setAction("show_opendoor_dialog_pop");
		intent.putExtra("flag", flag);
		intent.putExtra("mOpenDoorShakeTime", shakeTime);
		intent.putExtra("key", key);
		intent.putExtra("equiNo", equiNo);
		intent.putExtra("equiRstCode", equiRstCode);
		intent.putExtra("equiRstDesc", equiRstDesc);
		context.sendBroadcast(intent);
	}
	public static void insertLog(Context context,String log){
		// Appends "\r\n" plus the entry, UTF-8 encoded, to opendoorlog.xml in internal files
		// storage, creating the file if needed; a null or empty entry writes nothing. Append mode
		// lets entries build up until updateOpenDoorData uploads and clears the file. Because the
		// separator comes first, the file begins with a blank line and has no trailing one.
		File file = new File(context.getFilesDir(),"/opendoorlog.xml");
		if(!TextUtils.isEmpty(log)){
			OutputStream out = null;
			try {
				 out = new FileOutputStream(file.getAbsolutePath(),true);
				 out.write(("\r\n"+log).getBytes("utf-8"));
				 
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				try {
					if(out != null){
						out.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public static void updateOpenDoorData(final Context mContext){
		// Uploads the accumulated door log on a new background thread and returns at once.
		Thread mGetThread = new Thread(){
			public void run() {
				outputPostJsonFile();
			};
			
			public void outputPostJsonFile(){
				File file = new File(mContext.getFilesDir(),"/opendoorlog.xml");
				URL url = null;
				HttpURLConnection conn = null;
				try {
					// The log is read whole, its "result":"true" markers counted into
					// countUpdateOpenDoorDataSuccess, then Base64-encoded without line breaks. The
					// query carries the app version, the MD5 of the encoded text and the stored
					// api_params_getmanufacturerst value, and the encoded text goes as a
					// text/plain POST body. When no log file exists the input is null, the
					// encoding step throws, the catch absorbs it and no request is made.
					String input = getFileString(file);
					
					countUpdateOpenDoorDataSuccess = calculate(input,"\"result\":\"true\"",mContext);
					input = new String(Base64.encode(input.getBytes("utf-8"),android.util.Base64.NO_WRAP),"utf-8");
					String urlStr = "https://door.community-service.example/opendoormidface/owner/savelog.do"+
							"?version="+getVersionName(mContext)+
							"&md5="+generateMd5To32(input)+"&rst="+getPrefString("api_params_getmanufacturerst", "");
					url = new URL(urlStr);
					conn = (HttpURLConnection) url.openConnection();
					
					conn.setDoInput(true);
					conn.setDoOutput(true);
					conn.setRequestMethod("POST");
					conn.setRequestProperty("content-type","text/plain; charset=utf-8");
					
					BufferedOutputStream out = new BufferedOutputStream(conn.getOutputStream());
					out.write(input.getBytes("utf-8"));
					out.flush();
					out.close();
					
					int rstCode = conn.getResponseCode();
					// Only an HTTP 200 whose parsed code contains "IOD00000" deletes the log, so
					// other replies keep the entries for the next upload. Any exception, including
					// a reply that doesn't parse, is printed, and the connection is disconnected
					// in finally.
					if(rstCode == 200){
						String httpReturnString = getString(conn.getInputStream());
						OpenDoorKeys keys = (OpenDoorKeys) JsonUtil.fromJson(httpReturnString, OpenDoorKeys.class);
						Log.e(keys.code+"="+keys.msg);
						if(keys.code.contains("IOD00000")){
							file.delete();
							File newFile = new File(mContext.getFilesDir(),"/opendoorlog.xml");
							if(newFile.exists()){
								FileWriter mFileWriter = new FileWriter(newFile);
								mFileWriter.write("");
								mFileWriter.close();
							}
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		};
		mGetThread.start();
	}
	
	public static int calculate(String str,String condition,Context mContext){
		// Counts non-overlapping occurrences: each search resumes after the end of the previous
		// match, so "aXaXa" with condition "aXa" counts 1. Null or empty text or condition gives
		// 0.
		if(TextUtils.isEmpty(str)||TextUtils.isEmpty(condition)){
			return 0;
		}
			String string = str;
			int count=0;
				int a=string.indexOf(condition);
				while(a!=-1){
					count++;
					a=string.indexOf(condition,a+condition.length());
				}
			return count;
	}
	
	public static void openDoorSoundAndShake(Context context){
		// Both feedbacks are per-user switches read from preferences and default to off. The sound
		// plays once from the raw resource and mMediaPlayerFlag blocks another start until the
		// completion listener runs; the vibration lasts 200 ms.
		if(getPrefBoolean("opendoor_sound_switch"+getPrefString("userId",""), false)){
			if(mMediaPlayerFlag){
				mMediaPlayerFlag = false;
				final MediaPlayer mMediaPlayer = MediaPlayer.create(context, com.welrara.community.R.raw.sp1);
				mMediaPlayer.setLooping(false);
				mMediaPlayer.start();
				mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					
					@Override
					public void onCompletion(MediaPlayer mp) {
						mMediaPlayerFlag = true;
					}
				});
			}
		}
		if(getPrefBoolean("opendoor_shake_switch"+getPrefString("userId",""), false)){
			Vibrator mVibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);//振动 
			mVibrator.vibrate( 200 );  
		}
	}
	
	public static String getPingYin(String src) {  
        // Converts to lowercase toneless pinyin, writing ü as "v", but only when the first
        // character of src is a Han character, an ASCII letter or an underscore; otherwise the
        // result is "". Each Han character in the trimmed text is replaced by the first reading
        // pinyin4j offers and every other character is copied, so "北京1" gives "beijing1".
        char[] t1 = null;  
        t1 = src.trim().toCharArray();
        String[] t2 = new String[t1.length];  
        HanyuPinyinOutputFormat t3 = new HanyuPinyinOutputFormat();  
        t3.setCaseType(HanyuPinyinCaseType.LOWERCASE);  
        t3.setToneType(HanyuPinyinToneType.WITHOUT_TONE);  
        t3.setVCharType(HanyuPinyinVCharType.WITH_V);  
        String t4 = "";  
        int t0 = t1.length;  
        try {
        	String firstChar = src.substring(0, 1);
        	Pattern pattern = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z_]+$"); 
			 if(pattern.matcher(firstChar).find()){
				 for (int i = 0; i < t0; i++) {  
					 if (java.lang.Character.toString(t1[i])  
								.matches("[\\u4E00-\\u9FA5]+")) {  
							 t2 = PinyinHelper.toHanyuPinyinStringArray(t1[i], t3);  
							 t4 = t4 + t2[0];  
						}else{
							t4 = t4 + java.lang.Character.toString(t1[i]);
						}
				}
			 }
		} catch (BadHanyuPinyinOutputFormatCombination e1) {  
            e1.printStackTrace();  
        }  
        return t4;  
    }  
	
	public static String converterToFirstSpell(String chines){  
        // Builds initials: each char above 128 is replaced by the first letter of its first
        // uppercase pinyin reading, and all others, including ASCII letters and digits, are copied
        // unchanged, so "北京ab" gives "BJab".
        String pinyingName = "";  
        char[] nameChar = chines.toCharArray();  
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();  
        defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);  
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);  
        for (int i = 0; i < nameChar.length; i++) {  
            if (nameChar[i] > 128) {  
                try {  
                    pinyingName += PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat)[0].charAt(0);  
                } catch (BadHanyuPinyinOutputFormatCombination e) {  
                    e.printStackTrace();  
                }  
            } else {  
                pinyingName += nameChar[i];  
            }  
        }  
        return pinyingName;  
    } 
	
	/**
	 * Sets the ListView's height to the sum of every row's measured height plus one divider
	 * between each pair, so the list lays out all rows at full size. Each row view is created
	 * through the adapter and measured with an unspecified size; three rows of 100 px with a 2 px
	 * divider give 304 px. With no adapter nothing changes; with zero items the height becomes
	 * minus one divider height. The list must already have layout params.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}
	
	public static void checkIsOpenDoorExsit(String json){
		// Resets the current user's stored door auth status to 0 before deciding, then sets
		// OConstants.IS_OPENDOOR_OPEN: when the JSON mentions labelColumns the flag is true only
		// if labelColumns contains "03"; when the JSON is empty or lacks that key the flag is
		// true; JSON that fails to parse sets it false.
		setPrefInt("opendoor_auth_status"+getPrefString("userId",""), 0);
		try {
			Gson gson = new Gson();
			if(!TextUtils.isEmpty(json) && json.contains("labelColumns")) {
				HomePageIconConfig iconConfig = gson.fromJson(json, HomePageIconConfig.class);
				if(!iconConfig.labelColumns .contains("03")){
					OConstants.IS_OPENDOOR_OPEN = false;
				} else {
					OConstants.IS_OPENDOOR_OPEN = true;
				}
			}else{
				OConstants.IS_OPENDOOR_OPEN = true;
			}
		} catch (JsonSyntaxException e) {
			OConstants.IS_OPENDOOR_OPEN = false;
			e.printStackTrace();
		}
	}
	
	/** 
	 * 用来生成一个指定位数的随机数 
	 * @param length 位数 
	 * @return 位数指定的随机数 
	 */  
	public static String getRandByNum(int length){
		// Draws from [0, 10^length) and retries recursively until the decimal text has exactly
		// length digits, so only values without a leading zero are returned: for length 3 the
		// bound is 1000, a draw of 47 is rejected and anything from 100 to 999 is accepted, about
		// nine draws in ten. 10^length must fit an int, so length must stay within 1 to 9 for the
		// parse to succeed.
		String num = "1";
        for(int i = 0; i < length; i++){
        	num = num + "0";
        }
        Random random = new Random();
        num = "" + random.nextInt(Integer.parseInt(num));
        if(num.length() != length){
        	num = getRandByNum(length);
        }
        return num;
	}
	
	public static boolean checkLoginStatus(Context context){
		// Logged in means a non-empty "userId" preference.
		return !TextUtils.isEmpty(PublicFunction.getPrefString("userId", ""));
	}
	
	/**
	 * 检测上次保存的版本提示日期是否早于今天
	 * @return
	 */
	public static boolean isToday(){
		// Starts from true and returns false only when all three stored parts exist and none of
		// the tests finds the stored value smaller, checking year first, then month, then day; a
		// stored date equal to today is the plain false case. Months are compared 1-based,
		// matching what saveAppUpdateVersionMsg stores.
		boolean b = true;
		Time t = new Time();
		t.setToNow();
		int year = t.year;
		int month = t.month + 1;
		int day =  t.monthDay;
		
		int preYear = getPrefInt("app_update_version_year", -1);
		int preMonth = getPrefInt("app_update_version_month", -1);
		int preDate = getPrefInt("app_update_version_date", -1);
		if(preYear != -1 && preMonth != -1 && preDate != -1){
			if(preYear < year){
				b = true;
			}else if(preMonth < month){
				b = true;
			}else if(preDate < day){
				b = true;
			}else{
				b = false;
			}
		}
		return b;
	}
	public static void saveAppUpdateVersionMsg(){
		// Stores today's year, 1-based month and day of month, the three values isToday reads, so
		// that check answers false for the rest of the day.
		Time t = new Time();
		t.setToNow();
		
		int year = t.year;
		int month = t.month + 1;
		int day =  t.monthDay;
		setPrefInt("app_update_version_year", year);
		setPrefInt("app_update_version_month", month);
		setPrefInt("app_update_version_date", day);	
	}
	
	public static void upLoadFile(final Context mContext,final String upLoadUrl,final String filePath,final String infoSuccess,final String infoFailure) {
		// Does nothing when the file path or URL is empty; otherwise compression runs on an
		// AsyncTask and the upload starts from onPostExecute on the main thread.
		if(!TextUtils.isEmpty(filePath)&&!TextUtils.isEmpty(upLoadUrl)){
			new ImageCompressAsyncTask(mContext, upLoadUrl, filePath, infoSuccess, infoFailure).execute();
		}
	}
	
	/**
	 * Compresses the file in doInBackground and passes the bytes to the private upLoadFile
	 * overload from onPostExecute; the fields only carry the constructor arguments across the two
	 * steps.
	 */
	private static class ImageCompressAsyncTask extends AsyncTask<String, Integer, ByteArrayOutputStream>{
		private Context mContext;
		private String upLoadUrl;
		private String filePath;
		private String infoSuccess;
		private String infoFailure;
		public ImageCompressAsyncTask(Context mContext,String upLoadUrl,String filePath,String infoSuccess,String infoFailure) {
			this.mContext = mContext;
			this.upLoadUrl = upLoadUrl;
			this.filePath = filePath;
			this.infoSuccess = infoSuccess;
			this.infoFailure = infoFailure;
		}
		@Override
		protected ByteArrayOutputStream doInBackground(String... params) {
			ByteArrayOutputStream byteOutput = null;
			File file1 = new File(filePath);
			// Files larger than 300 KiB (307,200 bytes) go through ImageUtil.thirdCompress, so a
			// 400,000-byte photo is compressed there; smaller files are decoded and re-encoded as
			// JPEG at quality 100.
			if(file1.length() > 300 * 1024){
				byteOutput = ImageUtil.thirdCompress(file1);
			}else{
				Bitmap bitmap = BitmapFactory.decodeFile(filePath);
				byteOutput = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteOutput);
			}
			return byteOutput;
		}
		@Override
		protected void onPostExecute(ByteArrayOutputStream result) {
			super.onPostExecute(result);
			upLoadFile(mContext, upLoadUrl, result, infoSuccess, infoFailure);
		}
	}
	
	private static void upLoadFile(final Context mContext, final String upLoadUrl,ByteArrayOutputStream result,final String infoSuccess,final String infoFailure) {
		// Sends the bytes as an HTTP PUT with content type image/jpeg through AsyncUtils; nothing
		// happens for null bytes or an empty URL. Success is silent and a failure shows
		// infoFailure as a long toast; exceptions while setting up the request are only printed.
		if(result != null && !TextUtils.isEmpty(upLoadUrl)){
			try {
				AsyncUtils asyncUtils = new AsyncUtils(mContext);
				ByteArrayEntity byteArrayEntity = new ByteArrayEntity(result.toByteArray()); 
				asyncUtils.put(upLoadUrl,byteArrayEntity, "image/jpeg", new AsyncUtils.MyAsyncUtilInterface() {
					@Override
					public void onSuccess(String content) {}
					@Override
					public void onFailure(int statusCode, Header[] headers,byte[] content, Throwable error) {
						Toast.makeText(mContext,infoFailure, Toast.LENGTH_LONG).show();
						try {
							new String(content,"utf-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public static void upLoadMp3(final Context mContext, final String upLoadUrl,String filePath,final String infoSuccess,final String infoFailure) {
		// Reads the whole audio file into memory, sizing the buffer from available(), which for a
		// local file stream is its remaining length, then PUTs it with content type audio/mp3.
		// Failure shows infoFailure as a toast; a missing file or other exception is only printed.
		if(!TextUtils.isEmpty(filePath)&&!TextUtils.isEmpty(upLoadUrl)){
			try {
				AsyncUtils asyncUtils = new AsyncUtils(mContext);
				BufferedInputStream bfi = new BufferedInputStream(new FileInputStream(filePath));
				byte[] content;
				try {
					content = new byte[bfi.available()];
					bfi.read(content, 0, bfi.available());
				} finally {
					bfi.close();
				}
				ByteArrayEntity byteArrayEntity = new ByteArrayEntity(content); 

				
				asyncUtils.put(upLoadUrl,byteArrayEntity, "audio/mp3", new AsyncUtils.MyAsyncUtilInterface() {
					@Override
					public void onSuccess(String content) {}
					@Override
					public void onFailure(int statusCode, Header[] headers,byte[] content, Throwable error) {
						Toast.makeText(mContext,infoFailure, Toast.LENGTH_LONG).show();
						try {
							new String(content,"utf-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	public static void startMainActivity(Context context, int setTab){
		// Opens MainActivity with the tab index in the "setTab" extra; processNativeIcon uses it
		// with 10.
		Intent intent = new Intent(context, MainActivity.class);
		intent.putExtra("setTab", setTab);
		context.startActivity(intent);
	}
	
	
	/**
	 * 组装提交订单数据
	 * @return
	 */
	public static List<OrderInfos> getUpdateOrderInfo(ArrayList<SellerGoodsAmounts> listSellers,String userName, String projectName, String receiveName, String receiveTelphone, String receiveAddress, Boolean stardardBuy,Boolean multiBuy,String multiBuyId) {
		// Builds one order entry per seller that has at least one selected good; sellers with none
		// selected are dropped. All entries share the buyer, project and receiver values passed
		// in. The UpdateOrder.Request filled at the end is local, so only the returned list
		// reaches the caller.
		OrderInfos orderInfos = null;
		GoodsInfos goodsInfos = null;
		com.lornetro.model.UpdateOrder.Request request = new UpdateOrder.Request();
		java.util.ArrayList<OrderInfos> orderInfosList = new ArrayList<OrderInfos>();
		Coupons coupons;
		
		for (GetGoodsCalcPrice.Response.SellerGoodsAmounts sellerGoodsAmounts : listSellers) {
			orderInfos = new OrderInfos();
			orderInfos.sellerId = sellerGoodsAmounts.sellerId;
			orderInfos.userName = userName;
			orderInfos.projectName = projectName;
			orderInfos.receiveName = receiveName;
			orderInfos.receiveTelphone = receiveTelphone;
			orderInfos.receiveAddress = receiveAddress;
			
			// multiBuy changes three things: sourceClient becomes "4", a seller paymentType of "2"
			// maps to "0" instead of "1", and each selected good carries multiBuyId as gbId plus
			// its salePrice parsed as a double. Any paymentType other than "2" maps to "0".
			if (multiBuy) {
				orderInfos.sourceClient = "4";
			}
			if (!TextUtils.isEmpty(sellerGoodsAmounts.paymentType)
					&& "2".equals(sellerGoodsAmounts.paymentType)) {
				if (multiBuy) {
					orderInfos.paymentType = "0";
				}else{
					orderInfos.paymentType = "1";
				}
			} else {
				orderInfos.paymentType = "0";
			}
			orderInfos.fraActivityId = sellerGoodsAmounts.activityId;
			
			// stardardBuy forces the self-pickup delivery label with sinceType "1"; otherwise the
			// seller's deliveryTypeName is used with sinceType "0".
			if (stardardBuy) {
				orderInfos.deliveryType = "自提";
				orderInfos.sinceType = "1";
			} else {
				orderInfos.deliveryType = sellerGoodsAmounts.deliveryTypeName;
				orderInfos.sinceType = "0";
			}
			orderInfos.remark = sellerGoodsAmounts.remark;
			
			int goodsCount = 0;
			orderInfos.goodsInfos = new ArrayList<GoodsInfos>();
			for (GetGoodsCalcPrice.Response.SellerGoodsAmounts.GoodsAmounts goodsAmounts : sellerGoodsAmounts.goodsAmounts) {
				if (goodsAmounts.isSelectedGood) {
					goodsCount++;
					goodsInfos = new GoodsInfos();
					goodsInfos.goodsId = goodsAmounts.goodsId;
					goodsInfos.goodsSpec = goodsAmounts.goodsSpec;
					goodsInfos.memberType = goodsAmounts.memberType;
					goodsInfos.goodsCnt = goodsAmounts.goodsCnt + "";
					if (multiBuy) {
						goodsInfos.gbId = multiBuyId;
						goodsInfos.salePrice = Double.parseDouble(goodsAmounts.salePrice);
					}
					orderInfos.goodsInfos.add(goodsInfos);
				}
			}
			// Comma-separated coupon ids become one Coupons entry each, in order: "c1,c2" gives
			// two. The length test skips text made only of commas, since "," splits to an empty
			// array; an empty item in the middle, as in "c1,,c2", is kept as an empty id.
			if (!TextUtils.isEmpty(sellerGoodsAmounts.sellerCouponIds)&&sellerGoodsAmounts.sellerCouponIds.split(",").length>0) {
				String[] couponsArr = sellerGoodsAmounts.sellerCouponIds.split(",");
				orderInfos.coupons=new ArrayList<UpdateGoodsCalcPrice.Request.SellerGoods.Coupons>();
				for (int i = 0; i < couponsArr.length; i++) {
					coupons=new Coupons();
					coupons.couponId=couponsArr[i];
					orderInfos.coupons.add(coupons);
				}
			}
		
			if(goodsCount>0){
			
			orderInfosList.add(orderInfos);}
		}
		request.orderInfos=orderInfosList;
		return orderInfosList;
	}
	
	
	/**
	 * 组装提交订单数据
	 * @return
	 */
	public static List<OrderInfos> getQrUpdateOrderInfo(ArrayList<SellerGoodsAmounts> listSellers,String userName, String projectName, String receiveName, String receiveTelphone, String receiveAddress, double salePrice,Boolean stardardBuy) {
		// Same shape as getUpdateOrderInfo without the multiBuy handling: paymentType "2" always
		// maps to "1", no sourceClient or gbId is set, and every selected good gets the single
		// salePrice argument instead of its own price.
		OrderInfos orderInfos = null;
		GoodsInfos goodsInfos = null;
		com.lornetro.model.UpdateOrder.Request request = new UpdateOrder.Request();
		java.util.ArrayList<OrderInfos> orderInfosList = new ArrayList<OrderInfos>();
		Coupons coupons;
		
		for (GetGoodsCalcPrice.Response.SellerGoodsAmounts sellerGoodsAmounts : listSellers) {
			orderInfos = new OrderInfos();
			orderInfos.sellerId = sellerGoodsAmounts.sellerId;
			orderInfos.userName = userName;
			orderInfos.projectName = projectName;
			orderInfos.receiveName = receiveName;
			orderInfos.receiveTelphone = receiveTelphone;
			orderInfos.receiveAddress = receiveAddress;
			
			if (!TextUtils.isEmpty(sellerGoodsAmounts.paymentType)
					&& "2".equals(sellerGoodsAmounts.paymentType)) {
			
					orderInfos.paymentType = "1";
			} else {
				orderInfos.paymentType = "0";
			}
			orderInfos.fraActivityId = sellerGoodsAmounts.activityId;
			
			if (stardardBuy) {
				orderInfos.deliveryType = "自提";
				orderInfos.sinceType = "1";
			} else {
				orderInfos.deliveryType = sellerGoodsAmounts.deliveryTypeName;
				orderInfos.sinceType = "0";
			}
			orderInfos.remark = sellerGoodsAmounts.remark;
			
			int goodsCount = 0;
			orderInfos.goodsInfos = new ArrayList<GoodsInfos>();
			for (GetGoodsCalcPrice.Response.SellerGoodsAmounts.GoodsAmounts goodsAmounts : sellerGoodsAmounts.goodsAmounts) {
				if (goodsAmounts.isSelectedGood) {
					goodsCount++;
					goodsInfos = new GoodsInfos();
					goodsInfos.goodsId = goodsAmounts.goodsId;
					goodsInfos.goodsSpec = goodsAmounts.goodsSpec;
					goodsInfos.memberType = goodsAmounts.memberType;
					goodsInfos.goodsCnt = goodsAmounts.goodsCnt + "";
					
					goodsInfos.salePrice = salePrice;
					
					orderInfos.goodsInfos.add(goodsInfos);
				}
			}
			if (!TextUtils.isEmpty(sellerGoodsAmounts.sellerCouponIds)
					&&sellerGoodsAmounts.sellerCouponIds.split(",").length>0) {
				String[] couponsArr = sellerGoodsAmounts.sellerCouponIds.split(",");
				orderInfos.coupons=new ArrayList<UpdateGoodsCalcPrice.Request.SellerGoods.Coupons>();
				for (int i = 0; i < couponsArr.length; i++) {
					coupons=new Coupons();
					coupons.couponId=couponsArr[i];
					orderInfos.coupons.add(coupons);
				}
			}
		
			if(goodsCount>0){
			
			orderInfosList.add(orderInfos);}
		}
		request.orderInfos=orderInfosList;
		return orderInfosList;
	}
	
	/**
	 * 组装计算商品请求数据
	 * @return
	 */
	public static List<SellerGoods> getRequestGoods(ArrayList<SellerGoodsAmounts> listSellers,Boolean stardardBuy,boolean multiBuy) {
		// Builds the price-calculation request: one SellerGoods per seller with at least one
		// selected good, with the same coupon splitting as the order builders. Without multiBuy it
		// sends sinceType from stardardBuy and each good's memberType; with multiBuy both are left
		// unset and each good instead carries its salePrice parsed as a double.
		SellerGoods sellerGoods = null;
		GoodsInfos goodsInfos = null;
		com.lornetro.model.UpdateGoodsCalcPrice.Request request = new UpdateGoodsCalcPrice.Request();
		java.util.ArrayList<SellerGoods> sellerGoodsList = new ArrayList<SellerGoods>();
		Coupons coupons;
		for (GetGoodsCalcPrice.Response.SellerGoodsAmounts sellerGoodsAmounts : listSellers) {
			// 组装数据
			sellerGoods = new SellerGoods();
			sellerGoods.sellerId = sellerGoodsAmounts.sellerId;
			if(!multiBuy){
			if (stardardBuy) {
				sellerGoods.sinceType = "1";
			} else {
				sellerGoods.sinceType = "0";
			}
			}
			sellerGoods.goodsInfos = new ArrayList<SellerGoods.GoodsInfos>();
			int goodsCount = 0;
			for (GetGoodsCalcPrice.Response.SellerGoodsAmounts.GoodsAmounts goodsAmounts : sellerGoodsAmounts.goodsAmounts) {
				if (goodsAmounts.isSelectedGood) {
					goodsCount++;
					goodsInfos = new GoodsInfos();
					goodsInfos.goodsId = goodsAmounts.goodsId;
					goodsInfos.goodsSpec = goodsAmounts.goodsSpec;
					if(!multiBuy){
					goodsInfos.memberType = goodsAmounts.memberType;
					}
					goodsInfos.goodsCnt = goodsAmounts.goodsCnt + "";
					
					if(multiBuy){
						goodsInfos.salePrice = Double.parseDouble(goodsAmounts.salePrice);
					}
					sellerGoods.goodsInfos.add(goodsInfos);
				}
			}
			if (!TextUtils.isEmpty(sellerGoodsAmounts.sellerCouponIds)
					&&sellerGoodsAmounts.sellerCouponIds.split(",").length>0) {
				String[] couponsArr = sellerGoodsAmounts.sellerCouponIds.split(",");
				sellerGoods.coupons = new ArrayList<UpdateGoodsCalcPrice.Request.SellerGoods.Coupons>();
				for (int i = 0; i < couponsArr.length; i++) {
					coupons=new Coupons();
					coupons.couponId=couponsArr[i];
					sellerGoods.coupons.add(coupons);
				}
			}
			if(goodsCount>0){
			sellerGoodsList.add(sellerGoods);
			}
			
		}
		request.sellerGoods = sellerGoodsList;
		return sellerGoodsList;
	}
	public static List<Coupons> getRequestCoupons(ArrayList<SellerGoodsAmounts> listSellers) {
		// Flattens the coupon ids of every seller into one list in seller order, keeping
		// duplicates; sellers whose sellerCouponIds are empty or only commas add nothing.
		com.lornetro.model.UpdateGoodsCalcPrice.Request.SellerGoods.Coupons couponsSg;
		java.util.ArrayList<Coupons> couponsSgList = new ArrayList<Coupons>();
		for (GetGoodsCalcPrice.Response.SellerGoodsAmounts sellerGoodsAmounts : listSellers) {
			if (!TextUtils.isEmpty(sellerGoodsAmounts.sellerCouponIds)&&sellerGoodsAmounts.sellerCouponIds.split(",").length>0) {
				String[] couponsArr = sellerGoodsAmounts.sellerCouponIds.split(",");
				for (int i = 0; i < couponsArr.length; i++) {
					couponsSg=new Coupons();
					couponsSg.couponId=couponsArr[i];
					couponsSgList.add(couponsSg);
				}
			}
			
			
		}
	
		return couponsSgList;
	}
	
	
	public static String mergeCalcPirce(String str, ArrayList<SellerGoodsAmounts> shopCartGoodsSeller,boolean isfromSingleBuy) {
		// Folds a price-calculation response into the cart list in place and returns its totals as
		// "count##paid##reduced##coupons##originalCoupons". When the status isn't "0" or the
		// seller list is missing or empty, the cart is untouched and the result is
		// "0##0.00##0.00####", since the two BigDecimal zeros print as "0.00" and the coupon
		// strings stay empty.
		int sumGoodsCnt = 0;
		BigDecimal realTotalMoney = new BigDecimal("0.00");
		BigDecimal reduceMoney = new BigDecimal("0.00");
		String couponsAmount = "";
		// 滤折券减免
		String sumOriCouponsAmount = "";
		GetGoodsCalcPrice currentCalcPrice = new Gson().fromJson(str, GetGoodsCalcPrice.class);
		if (!TextUtils.isEmpty(currentCalcPrice.status) && "0".equals(currentCalcPrice.status)&&currentCalcPrice.response!=null&&currentCalcPrice.response.sellerGoodsAmounts!=null&&currentCalcPrice.response.sellerGoodsAmounts.size()>0) {
			List<com.lornetro.model.GetGoodsCalcPrice.Response.SellerGoodsAmounts> list = currentCalcPrice.response.sellerGoodsAmounts;
			for (int j = 0; j < list.size(); j++) {
				// Sellers are paired by sellerId and goods by goodsId plus goodsSpec, so the same
				// good in two specs is updated separately; cart sellers or goods absent from the
				// response keep their old values. With isfromSingleBuy the cart's salePrice is
				// kept while the other price fields still come from the server.
				for (int i = 0; i < shopCartGoodsSeller.size(); i++) {
					if (list.get(j).sellerId.equals(shopCartGoodsSeller.get(i).sellerId)) {
						// 数据合并
						List<com.lornetro.model.GetGoodsCalcPrice.Response.SellerGoodsAmounts.GoodsAmounts> listGoods = currentCalcPrice.response.sellerGoodsAmounts.get(j).goodsAmounts;
						// Reset for each matched seller pair; it turns false once any matched good
						// has isFra "1" or a specialStatus other than "0", and is then copied to
						// the seller's couponsViewIsShow.
						boolean couponsViewIsShow = true;
						for (int t = 0; t < listGoods.size(); t++) {
							for (int p = 0; p < shopCartGoodsSeller.get(i).goodsAmounts.size(); p++) {
								if (list.get(j).goodsAmounts.get(t).goodsId.equals(shopCartGoodsSeller.get(i).goodsAmounts.get(p).goodsId)&&list.get(j).goodsAmounts.get(t).goodsSpec.equals(shopCartGoodsSeller.get(i).goodsAmounts.get(p).goodsSpec)) {
									shopCartGoodsSeller.get(i).goodsAmounts.get(p).marketPrice = listGoods.get(t).marketPrice;
									if(!isfromSingleBuy){
										shopCartGoodsSeller.get(i).goodsAmounts.get(p).salePrice = listGoods.get(t).salePrice;
									}
									shopCartGoodsSeller.get(i).goodsAmounts.get(p).memberType = listGoods.get(t).memberType;
									shopCartGoodsSeller.get(i).goodsAmounts.get(p).specialOfferPrice = listGoods.get(t).specialOfferPrice;
									shopCartGoodsSeller.get(i).goodsAmounts.get(p).discountAmount = listGoods.get(t).discountAmount;
									shopCartGoodsSeller.get(i).goodsAmounts.get(p).specialStatus = listGoods.get(t).specialStatus;
									shopCartGoodsSeller.get(i).goodsAmounts.get(p).isFra = listGoods.get(t).isFra;
									if (couponsViewIsShow && ("1".equals(listGoods.get(t).isFra) || !"0".equals(listGoods.get(t).specialStatus))) {
										couponsViewIsShow = false;
									}
								}
							}
						}
						shopCartGoodsSeller.get(i).totalGoodsCnt = list.get(j).totalGoodsCnt;
						shopCartGoodsSeller.get(i).originalAmount = list.get(j).originalAmount;
						shopCartGoodsSeller.get(i).totalDiscountAmount = list.get(j).totalDiscountAmount;
						shopCartGoodsSeller.get(i).oriCouponsAmount = list.get(j).oriCouponsAmount;
						shopCartGoodsSeller.get(i).couponsAmount = list.get(j).couponsAmount;
						shopCartGoodsSeller.get(i).fraRuleDesc = list.get(j).fraRuleDesc;
						shopCartGoodsSeller.get(i).reduceAmount =list.get(j).reduceAmount;
						shopCartGoodsSeller.get(i).sendAmount = list.get(j).sendAmount;
						shopCartGoodsSeller.get(i).paymentAmount = list.get(j).paymentAmount;
						shopCartGoodsSeller.get(i).couponsViewIsShow = couponsViewIsShow;
					}
				}
			}
			// Totals come only from the response's sum fields; sumGoodsCnt must parse as an int
			// and the payment and reduce amounts as decimals.
			sumGoodsCnt = Integer.parseInt(currentCalcPrice.response.sumGoodsCnt);
			// 实付
			realTotalMoney = realTotalMoney.add(new BigDecimal(currentCalcPrice.response.sumPaymentAmount));
			// 会被优
			reduceMoney = reduceMoney.add(new BigDecimal(currentCalcPrice.response.sumReduceAmount));
			couponsAmount = currentCalcPrice.response.sumCouponsAmount;
			//滤折券减免
            sumOriCouponsAmount = currentCalcPrice.response.sumOriCouponsAmount;
		}
		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append(sumGoodsCnt).append("##").append(realTotalMoney.toString()).append("##").append(reduceMoney.toString()).append("##").append(couponsAmount).append("##").append(sumOriCouponsAmount);
		return strBuilder.toString();
	}

	/**
	 * 将商品数据列表翻转成商家商品列表
	 * @param goodsList 要处理的商品数据列表
	 * @parem isDeleteOrFullSelectedMode 购物车编辑模式下bottomBar全选或全反选true表示全反选
	 */
	public static ArrayList<GetGoodsCalcPrice.Response.SellerGoodsAmounts> reverseGoodsToSeller(List<Goods> goodsList, boolean isDeleteOrFullSelectedMode,boolean isChoosed) {
		// Groups a flat goods list into one SellerGoodsAmounts per sellerId, in the order each
		// seller first appears, with that seller's goods in list order. tempStr records seen ids
		// as "id;"; wrapping both sides in ";" makes the test exact, so having seen "11" does not
		// hide seller "1", and ids A, B, A give tempStr "A;B;" and two sellers.
		// isDeleteOrFullSelectedMode true marks every seller and good unselected, false marks them
		// all selected; isChoosed picks the chosen model over the default one for goodsSpec and
		// model.
		String deliveryTemplate="";
		ArrayList<GetGoodsCalcPrice.Response.SellerGoodsAmounts> retList = new ArrayList<GetGoodsCalcPrice.Response.SellerGoodsAmounts>();
		String tempStr = "";
		GetGoodsCalcPrice.Response.SellerGoodsAmounts sellerGoodsAmounts;
		ArrayList<GetGoodsCalcPrice.Response.SellerGoodsAmounts.GoodsAmounts> goodsAmountsList;
		GetGoodsCalcPrice.Response.SellerGoodsAmounts.GoodsAmounts goodsAmounts;
		for (Goods goods : goodsList) {
			if (!(";" + tempStr).contains(";" + goods.getSellerId() + ";")) {
				tempStr += goods.getSellerId() + ";";
				sellerGoodsAmounts = new GetGoodsCalcPrice.Response.SellerGoodsAmounts();
				sellerGoodsAmounts.sellerId = goods.getSellerId();
				sellerGoodsAmounts.sellerName = goods.getSellerName();
				sellerGoodsAmounts.sellerPhone=goods.getSellerPhone();
				if (isDeleteOrFullSelectedMode == true) {
					sellerGoodsAmounts.isSelectedSeller = false;
				} else {
					sellerGoodsAmounts.isSelectedSeller = true;
				}
				DeliveryTemplate deliveryTemplate1=new DeliveryTemplate();
				// A delivery template string with more than one comma-separated part is read as
				// name, amount, free condition, free amount and type, in that order; an empty or
				// single-part string leaves the DeliveryTemplate with its defaults.
				if(!TextUtils.isEmpty(goods.getDeliveryTemplate())){
					deliveryTemplate=goods.getDeliveryTemplate();
				 if(deliveryTemplate.split(",").length!=1){
					 deliveryTemplate1.deliveryName = deliveryTemplate.split(",")[0];
					 deliveryTemplate1.deliveryAmount = deliveryTemplate.split(",")[1];
					 deliveryTemplate1.freeCondition = deliveryTemplate.split(",")[2];
					 deliveryTemplate1.freeDeliveryAmount = deliveryTemplate.split(",")[3];
					 deliveryTemplate1.deliveryType = deliveryTemplate.split(",")[4];
				 }
				}
				sellerGoodsAmounts.deliveryTemplate=deliveryTemplate1;
				sellerGoodsAmounts.paymentType = goods.getPaymentType();
				sellerGoodsAmounts.activityId = goods.getActivityId();
				sellerGoodsAmounts.activityTitle = goods.getTitle();
				sellerGoodsAmounts.sendAmount = "";
				goodsAmountsList = new ArrayList<GetGoodsCalcPrice.Response.SellerGoodsAmounts.GoodsAmounts>();
				for (Goods goods2 : goodsList) {
					if (goods.getSellerId().equals(goods2.getSellerId())) {
						goodsAmounts = new GetGoodsCalcPrice.Response.SellerGoodsAmounts.GoodsAmounts();
						goodsAmounts.goodsId = goods2.getGoodsId();
						goodsAmounts.goodsName = goods2.getGoodsName();
						goodsAmounts.memberType = goods2.getMemberType();
						goodsAmounts.goodsUrl = goods2.getGoodsUrl();
						String deliveryType = goods2.getDeliveryType();
						GetGoodsCalcPrice.Response.SellerGoodsAmounts.GoodsAmounts.DeliveryType deliveryType2=new DeliveryType();
						ArrayList<DeliveryType> deliveryTypeList=new ArrayList<DeliveryType>();
						
						// The delivery type string is read as id, name and optional money; a
						// single part leaves an empty DeliveryType, which is still added, so every
						// good gets a one-element list.
						if(deliveryType.split(",").length!=1){
						deliveryType2.sendTypeId=deliveryType.split(",")[0];
						deliveryType2.sendTypeName=deliveryType.split(",")[1];
						if(deliveryType.split(",").length>2){
						deliveryType2.sendTypeMoney=deliveryType.split(",")[2];
						}
						}
						deliveryTypeList.add(deliveryType2);
						goodsAmounts.deliveryType=deliveryTypeList;
						goodsAmounts.goodsDescription = goods2.getGoodsDescription();
						goodsAmounts.moduleType = goods2.getModuleType() + "";
						goodsAmounts.isPutGoods = goods2.getIsPutGoods();
						if (isDeleteOrFullSelectedMode == true) {
							goodsAmounts.isSelectedGood = false;
						} else {
							goodsAmounts.isSelectedGood = true;
						}
						goodsAmounts.salePrice = goods2.getSalePrice() + "";
						if(isChoosed){
							goodsAmounts.goodsSpec = goods2.getChoosedModel();
							goodsAmounts.model = goods2.getChoosedModel();
						}else{
							goodsAmounts.goodsSpec = goods2.getModel();
							goodsAmounts.model = goods2.getModel();
						}
						goodsAmounts.marketPrice = goods2.getMarketPrice() + "";
						goodsAmounts.couponType = goods2.getCouponType();
						goodsAmounts.remainCount = goods2.getRemainCount();
						// Missing stock text, empty or the literal "null", counts as 0; any other
						// text must parse as an int.
						if (!TextUtils.isEmpty(goods2.getStoreRemainCount())&&!"null".equals(goods2.getStoreRemainCount())) {
							goodsAmounts.storeRemainCnt =Integer.parseInt(goods2.getStoreRemainCount());
						} else {
							goodsAmounts.storeRemainCnt = 0;
						}
						goodsAmounts.goodsVritualType = goods2.getGoodsVritualType();
						goodsAmounts.goodsCnt = goods2.getNumber();
						goodsAmounts.specialStatus = "0";
						// specialStatus stays "0" unless the offer status is "1" and now lies
						// strictly between the offer's begin and end times, since Date.compareTo
						// returns exactly 1 or -1 there; then specialOfferBuy "0" gives "1" and
						// anything else "2". A time that fails to parse is printed and leaves "0".
						try {
							if ("1".equals(goods2.getSpecialOfferStatus())) {
								
								SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
								Date currentDate = new Date();
								Date spBeginDate = simpleDateFormat.parse(goods2.getSpecialOfferBeginTime());
								Date spEndDate = simpleDateFormat.parse(goods2.getSpecialOfferEndTime());
								if (currentDate.compareTo(spBeginDate) == 1 && currentDate.compareTo(spEndDate) == -1) {
									if ("0".equals(goods2.getSpecialOfferBuy())) {
										goodsAmounts.specialStatus = "1";
									} else {
										goodsAmounts.specialStatus = "2";
									}
								} else {
									goodsAmounts.specialStatus = "0";
								}
								
							}  else {
								goodsAmounts.specialStatus = "0";
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// The offer price is normalised through Double.parseDouble, so "9" is
						// stored as "9.0".
						if (!TextUtils.isEmpty(goods2.getSpecialOfferPrice())) {
							goodsAmounts.specialOfferPrice =Double.parseDouble(goods2.getSpecialOfferPrice()) + "";
						}
						goodsAmounts.isFra = "";
						goodsAmounts.qrLimitBuyGoods=goods2.getQrLimitBuyGoods();
						goodsAmounts.qrLimitBuyAmount=goods2.getQrLimitBuyAmount();
						goodsAmountsList.add(goodsAmounts);
					}
				}
				sellerGoodsAmounts.goodsAmounts = goodsAmountsList;
				retList.add(sellerGoodsAmounts);
			}
		}
		return retList;
	}
	
	public static void getShopCartGoodsCount(final TextView cartNum , Context context){
		// Defaults isShow0 to true.
		getShopCartGoodsCount(cartNum,context,true);
	}
	
	public static void getShopCartGoodsCount(final TextView cartNum , Context context,final boolean isShow0){
		// Requests getShoppingCartGoodsCnt for the stored userId and default project and updates
		// cartNum from the reply; a failed request leaves the view as it was.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		AsyncUtils asyncUtils=new AsyncUtils(context);
		HashMap<String, Object> parmas = new HashMap<String, Object>();
		parmas.put("service", "getShoppingCartGoodsCnt");
		HashMap<String, Object> parmasIn = new HashMap<String, Object>();
		parmasIn.put("userId", getPrefString("userId",""));
		parmasIn.put("projectId", getPrefString("default_project_id", ""));
		parmas.put("request", parmasIn);
		asyncUtils.getJson("https://wx.community-service.example/yjqapp/rest/orderInfo/getShoppingCartGoodsCnt", parmas,new AsyncUtils.MyAsyncUtilInterface() {
			@Override
			public void onSuccess(String content) {
				if(!TextUtils.isEmpty(content)){
				 ShopGoodsCountSearch shopGoodsCountSearch =new Gson().fromJson(content, ShopGoodsCountSearch.class);
					if(!TextUtils.isEmpty(shopGoodsCountSearch.status)&&"0".equals(shopGoodsCountSearch.status)){
						if (shopGoodsCountSearch.response!=null) {
							cartNum.setVisibility(View.VISIBLE);
							// Counts of 100 or more show "···", 1 to 99 show the number, and 0 or
							// less hide the badge while setting "0" or an empty text depending on
							// isShow0. A status other than "0" or a missing response leaves the
							// view unchanged.
							if (shopGoodsCountSearch.response.totalGoodsCnt >= 100) {
								cartNum.setText("···");
							} else if (shopGoodsCountSearch.response.totalGoodsCnt > 0) {
								cartNum.setText(shopGoodsCountSearch.response.totalGoodsCnt + "");
							} else {
								cartNum.setVisibility(View.GONE);
								if(isShow0){
									cartNum.setText("0");
								}else{
									cartNum.setText("");
								}
							}
						}
					}
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] content, Throwable error) {}
		});
	}
	
	public static void showShopCartGoodsCount(final TextView cartNum , Context context,final boolean isShow0){
		// Same request and display rules as the three-argument getShopCartGoodsCount.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		AsyncUtils asyncUtils=new AsyncUtils(context);
		HashMap<String, Object> parmas = new HashMap<String, Object>();
		parmas.put("service", "getShoppingCartGoodsCnt");
		HashMap<String, Object> parmasIn = new HashMap<String, Object>();
		parmasIn.put("userId", getPrefString("userId",""));
		parmasIn.put("projectId", getPrefString("default_project_id", ""));
		parmas.put("request", parmasIn);
		asyncUtils.getJson("https://wx.community-service.example/yjqapp/rest/orderInfo/getShoppingCartGoodsCnt", parmas,new AsyncUtils.MyAsyncUtilInterface() {
			@Override
			public void onSuccess(String content) {
				if(!TextUtils.isEmpty(content)){
				 ShopGoodsCountSearch shopGoodsCountSearch =new Gson().fromJson(content, ShopGoodsCountSearch.class);
					if(!TextUtils.isEmpty(shopGoodsCountSearch.status)&&"0".equals(shopGoodsCountSearch.status)){
						if (shopGoodsCountSearch.response!=null) {
							cartNum.setVisibility(View.VISIBLE);
							if (shopGoodsCountSearch.response.totalGoodsCnt >= 100) {
								cartNum.setText("···");
							} else if (shopGoodsCountSearch.response.totalGoodsCnt > 0) {
								cartNum.setText(shopGoodsCountSearch.response.totalGoodsCnt + "");
							} else {
								cartNum.setVisibility(View.GONE);
								if(isShow0){
									cartNum.setText("0");
								}else{
									cartNum.setText("");
								}
							}
						}
					}
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] content, Throwable error) {}
		});
	}
	
	public static void copySellerGoodsAmountsList(ArrayList<SellerGoodsAmounts> src, ArrayList<SellerGoodsAmounts> dest) {
		// Replaces dest's contents with new objects built from src; passing the same list as both
		// empties it first, so nothing is copied. Only the fields assigned here carry over, so
		// others such as paymentType and activityId keep their defaults in the copy, and
		// deliveryTemplate is replaced by an empty one. sellerFraRule and each good's goodsFraRule
		// are copied field by field and must be non-null.
		dest.clear();
		for (SellerGoodsAmounts srcSellerGoodsAmounts : src) {
			SellerGoodsAmounts destSellerGoodsAmounts = new SellerGoodsAmounts();
			
			destSellerGoodsAmounts.sellerId = srcSellerGoodsAmounts.sellerId;
			destSellerGoodsAmounts.sellerName = srcSellerGoodsAmounts.sellerName;
			destSellerGoodsAmounts.sendAmount = srcSellerGoodsAmounts.sendAmount;
			destSellerGoodsAmounts.isSelectedSellerGoods = srcSellerGoodsAmounts.isSelectedSellerGoods;
			destSellerGoodsAmounts.isSelectedSeller = srcSellerGoodsAmounts.isSelectedSeller;
			destSellerGoodsAmounts.couponsViewIsShow = srcSellerGoodsAmounts.couponsViewIsShow;
			destSellerGoodsAmounts.totalDiscountAmount = srcSellerGoodsAmounts.totalDiscountAmount;
			destSellerGoodsAmounts.oriCouponsAmount = srcSellerGoodsAmounts.oriCouponsAmount;
			destSellerGoodsAmounts.originalAmount = srcSellerGoodsAmounts.originalAmount;
			destSellerGoodsAmounts.paymentAmount = srcSellerGoodsAmounts.paymentAmount;
			destSellerGoodsAmounts.reduceAmount = srcSellerGoodsAmounts.reduceAmount;
			// This shares src's list only briefly; after the loop it is replaced by a list of new
			// GoodsAmounts objects, so later edits to copied goods don't reach src.
			destSellerGoodsAmounts.goodsAmounts = srcSellerGoodsAmounts.goodsAmounts;
			destSellerGoodsAmounts.fraRuleDesc = srcSellerGoodsAmounts.fraRuleDesc;
			destSellerGoodsAmounts.totalGoodsCnt = srcSellerGoodsAmounts.totalGoodsCnt;
			destSellerGoodsAmounts.couponsAmount = srcSellerGoodsAmounts.couponsAmount;
			destSellerGoodsAmounts.deliveryTemplate=new DeliveryTemplate();
			SellerFraRule sellerFraRule=new SellerFraRule();
			sellerFraRule.hasTimes= srcSellerGoodsAmounts.sellerFraRule.hasTimes;
			sellerFraRule.confineTimes = srcSellerGoodsAmounts.sellerFraRule.confineTimes;
			destSellerGoodsAmounts.sellerFraRule = sellerFraRule;
			List<GoodsAmounts> srcGoodsAmountsList = srcSellerGoodsAmounts.goodsAmounts;
			ArrayList<GoodsAmounts> destGoodsAmountsList = new ArrayList<GoodsAmounts>();
			// 组装数据
			for (GoodsAmounts srcGoodsAmounts : srcGoodsAmountsList) {
				GoodsAmounts destGoodsAmounts = new GoodsAmounts();
				destGoodsAmounts.discountAmount = srcGoodsAmounts.discountAmount;
				destGoodsAmounts.goodsBrand = srcGoodsAmounts.goodsBrand;
				destGoodsAmounts.supportCoupons = srcGoodsAmounts.supportCoupons;
				GoodsFraRule goodsFraRule=new GoodsFraRule();
				goodsFraRule.hasTimes  = srcGoodsAmounts.goodsFraRule.hasTimes;
				goodsFraRule.confineTimes =srcGoodsAmounts.goodsFraRule.confineTimes;
				destGoodsAmounts.memberType = srcGoodsAmounts.memberType;
				destGoodsAmounts.goodsFraRule = goodsFraRule;
				destGoodsAmounts.goodsId = srcGoodsAmounts.goodsId;
				destGoodsAmounts.goodsLable = srcGoodsAmounts.goodsLable;
				destGoodsAmounts.goodsName = srcGoodsAmounts.goodsName;
				destGoodsAmounts.goodsSpec = srcGoodsAmounts.goodsSpec;
				destGoodsAmounts.goodsType = srcGoodsAmounts.goodsType;
			
				destGoodsAmounts.goodsUrl = srcGoodsAmounts.goodsUrl;
			
				destGoodsAmounts.isFra = srcGoodsAmounts.isFra;
				destGoodsAmounts.isPutGoods = srcGoodsAmounts.isPutGoods;
				destGoodsAmounts.specialStatus = srcGoodsAmounts.specialStatus;
				destGoodsAmounts.marketPrice = srcGoodsAmounts.marketPrice;
				destGoodsAmounts.moduleType = srcGoodsAmounts.moduleType;
				destGoodsAmounts.specialOfferPrice = srcGoodsAmounts.specialOfferPrice;
				destGoodsAmounts.salePrice = srcGoodsAmounts.salePrice;
				destGoodsAmounts.specialOfferBeginTime = srcGoodsAmounts.specialOfferBeginTime;
				destGoodsAmounts.specialOfferEndTime = srcGoodsAmounts.specialOfferEndTime;
				destGoodsAmounts.number = srcGoodsAmounts.number;
				destGoodsAmounts.isSelectedGood = srcGoodsAmounts.isSelectedGood;
				destGoodsAmounts.storeRemainCnt = srcGoodsAmounts.storeRemainCnt;
				destGoodsAmounts.goodsCnt = srcGoodsAmounts.goodsCnt;
				
				ArrayList<DeliveryType> deliveryTypeList=new ArrayList<DeliveryType>();
				DeliveryType deliveryType;
				// Each good's delivery types are copied into new DeliveryType objects; a null
				// deliveryType list throws here.
				for(DeliveryType deliveryType2:srcGoodsAmounts.deliveryType){
					 deliveryType = new DeliveryType();
					 deliveryType.sendTypeId = deliveryType2.sendTypeId;
					 deliveryType.sendTypeMoney= deliveryType2.sendTypeMoney;
					 deliveryType.sendTypeName= deliveryType2.sendTypeName;
					 deliveryTypeList.add(deliveryType);
				}
				destGoodsAmounts.deliveryType=deliveryTypeList;
				destGoodsAmountsList.add(destGoodsAmounts);
			}
			destSellerGoodsAmounts.goodsAmounts = destGoodsAmountsList;
			dest.add(destSellerGoodsAmounts);
		}
	}
	
	public static String getBindingPhoneNumber(Context context){
		// Reads conPhone from the first row the user provider returns, giving "" when there is no
		// cursor, no row or an empty value; the cursor is closed whenever one was returned.
		String conPhone = "";
		Cursor cursor = context.getContentResolver().query(OProvider.USER_URI, null, null, null, null);
		if(cursor != null){
			if(cursor.moveToFirst()){
				if(!isStringNullOrEmpty(cursor.getString(cursor.getColumnIndex("conPhone")))){
					conPhone = cursor.getString(cursor.getColumnIndex("conPhone"));
				}
			}
			cursor.close();
		}
		return conPhone;
	}
	
	public static boolean isNetWorkOrPop(final Context context) {
		// Returns whether the network is available. When it isn't, the context is cast to Activity
		// to inflate the go-to-settings layout and a PopWindowUtilNew is built around it: OK
		// dismisses it and opens the system settings screen through the android.settings.SETTINGS
		// action, Cancel only dismisses. The context must be an Activity.
		boolean netStatus = false;
		if (!isNetworkAvailable(context)) {
			View dialogNet = ((Activity) context).getLayoutInflater().inflate(com.welrara.community.R.layout.dialog_go_net_setting, null, false);
			final PopWindowUtilNew dialog = new PopWindowUtilNew(context, dialogNet, false);
			Button btnCancle = (Button) dialogNet.findViewById(com.yyzh.unifypay.R.id.btn_cancel);
			Button btnOk = (Button) dialogNet.findViewById(com.yyzh.unifypay.R.id.btn_ok);
			btnOk.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					Intent intent = new Intent("android.settings.SETTINGS");
					context.startActivity(intent);
				}
			});
			btnCancle.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			netStatus = false;
		}else{
			netStatus = true;
		}
		return netStatus;
	}
	
	public static boolean containsEmoji(String source) 
	{  
		int len = source.length();  
		for (int i = 0; i < len; i++) 
		{  
			char codePoint = source.charAt(i);  
			
			if (0xD800 <= codePoint && codePoint <= 0xDBFF) 
			{    
				if(source.length() > 1){  
					int codePoint1 = (int) source.charAt(i + 1)-0xDC00;  
					int fullCodePoint = (codePoint-0xD800)*0x400 + codePoint1+0x10000;   
					if (0x1d000 <= fullCodePoint && fullCodePoint <= 0x1f77f) 
					{           
						return true;       
					} 
				}
			} 
			else if (0x2100 <= codePoint && codePoint <= 0x27ff && codePoint!=0x263b) 
			{         
				return true;      
			}
			else if (0x2B05 <= codePoint && codePoint <= 0x2b07) 
			{         
				return true;      
			}
			else if (0x2934 <= codePoint && codePoint <= 0x2935) 
			{         
				return true;      
			}
			else if (0x3297 <= codePoint && codePoint <= 0x3299) 
			{         
				return true;      
			}
			else if (codePoint==0xa9 
					||codePoint==0xae 
					||codePoint==0x303d
					||codePoint==0x3030 
					||codePoint==0x2b55 
					||codePoint==0x2b1c 
					||codePoint==0x2b1b 
					||codePoint==0x2b50
					||codePoint==0x231a) 
			{ 
				
				return true;      
			}else if(source.length() > 1&&i<source.length()-1&&source.charAt(i + 1)==0x20e3){
				return true;
			}
			
		}  
		return false;  
	}    
	
	public static String txt2String(File file){
	    // Prefixes every line with System.lineSeparator(), so the result starts with a separator
	    // and has none at the end; FileReader reads with the platform default charset. On any
	    // exception the text read so far is returned.
	    StringBuilder result = new StringBuilder();
	    try{
	        BufferedReader br = new BufferedReader(new FileReader(file));//构造一个BufferedReader类来读取文件
	        String s = null;
	        while((s = br.readLine())!=null){//使用readLine方法，一次读一行
	            result.append(System.lineSeparator()+s);
	        }
	        br.close(); 
	    }catch(Exception e){
	        e.printStackTrace();
	    }
	    return result.toString();
	}
	
	public void setMaxEcplise(final TextView mTextView,final int maxLine,final String content){
		// Instance method, so it needs a PublicFunction object. On the first layout pass it sets
		// the full text; when that takes more than maxLine lines it keeps the text up to the end
		// of line maxLine, drops three characters and appends "...", so with maxLine 2 and the
		// second line ending at offset 40 it shows content[0, 37) plus "...". The listener removes
		// itself on that first pass, which stops setText from re-triggering the cycle.
		mTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				mTextView.setText(content);
				if(mTextView.getLineCount() > maxLine){
					int lineEndIndex = mTextView.getLayout().getLineEnd(maxLine-1);
					String text = content.subSequence(0, lineEndIndex-3) + "...";
					mTextView.setText(text);
					removeGlobalOnLayoutListener(mTextView.getViewTreeObserver(), this);
				}else{
					removeGlobalOnLayoutListener(mTextView.getViewTreeObserver(), this);
				}
			}
		});
	}
	
	@SuppressWarnings("deprecation")
	private void removeGlobalOnLayoutListener(ViewTreeObserver observer, ViewTreeObserver.OnGlobalLayoutListener listener){
		if(observer==null){
			return;
		}
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
			observer.removeGlobalOnLayoutListener(listener);
         }else {
         	observer.removeOnGlobalLayoutListener(listener);
         }
	}
	
	public static void processNativeIcon(Context context,int position, int complainID) {
		// Regular home-icon click, logged as event 110 rather than as a fast entry.
		processNativeIcon(context,false, position,complainID);
	}
	
	public static void processNativeIcon(Context context,boolean isFastEntryBehavior, int position) {
		// Forwards with complainID 0, so the repair screens get no repaireType extra.
		processNativeIcon(context,isFastEntryBehavior, position,0);
	}
	
	public static void processNativeIcon(Context context,boolean isFastEntryBehavior, int position, int complainID) {
		// Opens the screen for a home icon at zero-based position. It returns at once when the
		// network is unavailable and sends a logged-out user to LoginActivity instead. Before
		// dispatch it logs the click with event 110, or 201 for a fast-entry tap, and the id "0" +
		// (position + 1), so position 0 logs "01" and position 9 logs "010". The switch then uses
		// position + 1; values outside 1 to 20 are logged but open nothing.
		String userId = PublicFunction.getPrefString("userId", "");
		String defaultProjectId = PublicFunction.getPrefString("default_project_id", "");
		if(netWorkNotAvailabe(context)){
			return;
		}
		if(!checkLoginStatus(context)){
			context.startActivity(new Intent(context, LoginActivity.class));
			return;
		}
		if(!isFastEntryBehavior) {
			SaveClickInfoUtil.saveClickLog(context, 110, "0"+(position+1));
		} else {
			SaveClickInfoUtil.saveClickLog(context, 201, "0"+(position+1));
		}
		switch (position+1) {
		case 1://我的访客
			// Sends an analytics event carrying the user id, project id and current minute, with a
			// random value from 0 to 19 as the event value, before opening the visitor screen.
			Random random = new Random();
			int value = random.nextInt(20); 
				HashMap<String, String> map = new HashMap<String,String>();
				map.put("userid_v", userId);
				map.put("projectid_v", defaultProjectId);
				map.put("time_v", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
				MobclickAgent.onEventValue(context, "visitors_layout", map, value);
			context.startActivity(new Intent(context, VisitorAccessActivity.class));
			break;
		case 2:
			Intent intent = new Intent();
			intent.setClass(context, PropertyRepairActivity.class);
			// repaireType is attached only for a non-zero complainID, so the repair screen
			// receives no extra at all for 0.
			if(complainID != 0){
			intent.putExtra("repaireType", complainID);
			}
			context.startActivity(intent);
			break;
		case 3://物业缴费
			Intent serviceIntent = new Intent();
			MobclickAgent.onEvent(context, "PropertyPayment_housekeeper_icon");
			serviceIntent.setClass(context, PropertyBillActivity.class);
			context.startActivity(serviceIntent);
			break;
		case 4://联系物业
			// Dials the stored property phone number when there is one; otherwise only a toast is
			// shown.
			String managerNumber = PublicFunction.getPrefString("property_phone_number", "");
			if(!isStringNullOrEmpty(managerNumber)) {
				dialTelephone(context, managerNumber);
			} else {
				ToastUtil.show(context, "您所在的项目，管家电话暂未开通，由此给您带来不变，请谅解");
			}
			break;
		case 5://物业公告
			Intent intent1 = new Intent();
			intent1.setClass(context, ChatActivity.class);
			intent1.setAction("propertyNotice");
			context.startActivity(intent1);
			break;
		case 6://问卷调查
			context.startActivity(new Intent(context, QuestingInvestActivity.class));
			break;
		case 7:
			context.startActivity(new Intent(context, PoiLocationActivity.class));
			break;
		case 8://二手房登记
			Intent intent2 = new Intent();
			intent2.setClass(context, QuestingInvestActivity.class);
			intent2.putExtra("isSecondHouse", true);
			context.startActivity(intent2);
			break;
		case 9:
			// Switches MainActivity to tab index 10.
			startMainActivity(context, 10);
			break;
		case 10://自营精品
			Intent intent7=new Intent();
			intent7.setClass(context, WebViewActivity.class);
			// The page address is a template with {placeholder} fields and is passed to
			// WebViewActivity as is under extra_prefix.
			intent7.putExtra("extra_prefix", "https://wx.neighborhood-portal.example/yjqapp/page/ebei/ownerWeixin/actives/sol1603cp/yjq/html/choose_community.html?dealerId={dealerId}&yjqat={appType}&token={token}&userId={memberId}&userMobile={userMobile}&userName={userName}&dealerName={dealerName}&commId={commId}&memberId={memberId}&commName={commName}&yjqdsn={deviceSN}&appKey={dealerId}");
			intent7.putExtra("isFromHomeFragNew", true);
			intent7.putExtra("moduleTitle", "自营精品");
			context.startActivity(intent7);
			break;
		case 11://生活缴费
			Intent intent8=new Intent();
			intent8.setClass(context, WebViewActivity.class);
			intent8.putExtra("extra_prefix", "https://wx.community-service.example/yjqapp/union_Union_toLifePayment.do");
			intent8.putExtra("isFromHomeFragNew", true);
			intent8.putExtra("moduleTitle", "生活缴费");
			context.startActivity(intent8);
			break;
		case 12://物业缴费记录
			context.startActivity(new Intent(context, PerpertyBillHistoryActivity.class));
			break;
		case 13://我要报修
			Intent intent3 = new Intent();
			intent3.setClass(context, RepairMatterActivity.class);
			if(complainID != 0){
			intent3.putExtra("repaireType", complainID);
			}
			context.startActivity(intent3);
			break;
		case 14:
			context.startActivity(new Intent(context, WuyeshuoActivity.class));
			break;
		case 15:
			context.startActivity(new Intent(context, LinliShareActivity.class));
			break;
		case 16:
			Intent intent5 = new Intent(context, LinLiChangeActivity.class);
			intent5.putExtra("index", 0);
			context.startActivity(intent5);
			break;
		case 17:
			Intent intent6 = new Intent(context, LinLiChangeActivity.class);
			intent6.putExtra("index", 1);
			context.startActivity(intent6);
			break;
		case 18:
			//判断是否开通智能门禁
			if (getPrefString("smart_door_token", "").isEmpty()){
				ToastUtil.show(context, "目前账号未开通，请联系物业管家申请");
				break;
			}
			if ("".equals(getPrefString("smartDoor_FACE", ""))){
				context.startActivity(new Intent(context, UpdateFaceActivity.class));
			}else {
				context.startActivity(new Intent(context, HasFaceActivity.class));
			}
			break;
		case 19://扫码开门
			if (getPrefString("smart_door_token", "").isEmpty()){
				ToastUtil.show(context, "目前账号未开通，请联系物业管家申请");
				break;
			}
			context.startActivity(new Intent(context, BrushCodeActivity.class));
			break;
		case 20://物业缴费
			Intent serviceIntent1 = new Intent();
			MobclickAgent.onEvent(context, "PropertyPayment_housekeeper_icon");
			serviceIntent1.setClass(context, PropertyBill2Activity.class);
			context.startActivity(serviceIntent1);
			break;

		default:
			break;
		}
	}
	
	public static void clickOfCarouselfigure(Context context,HomeimageBean info,String moduleType){
		// Logs the tap with event 90, the slide id and the calling screen's class name before the
		// network check, so offline taps are also logged. Offline it shows a toast and returns;
		// moduleType must be all digits, and numbers with no case do nothing.
		SaveClickInfoUtil.saveClickLog(context, 90,
				info.getSlideInfoId(), context.getClass().getSimpleName());
		if(!isNetworkAvailable(context)){
			Toast.makeText(context, "网络连接失败!", Toast.LENGTH_SHORT).show();
			return;
		}
		if(!isStringNullOrEmpty(moduleType)&&moduleType.matches("[0-9]+")){
			switch (Integer.valueOf(moduleType)) {
			// Types 1 to 3 open the goods detail flagged as limited-time buying; type 7 opens the
			// same screen without the flag; type 4 opens team-buying detail only when gmId is
			// non-empty.
			case 1:
			case 2:
			case 3:
				Intent intent3=new Intent(context,ShoppingMallGoodsDetailActivity.class);
				intent3.putExtra("is_limit_buying", true);
				intent3.putExtra("extra_prefix", info.getGmId());
				context.startActivity(intent3);
				break;
			case 4:
					if (!isStringNullOrEmpty(info.getGmId())) {
						Intent intent = new Intent(context,
								TeamBuyingGoodDetailActivity.class);
						intent.putExtra("goodsId",info.getGmId());
						context.startActivity(intent);
					}
				break;
				
			case 11:
				 Intent intentOne = new Intent(context, WebViewActivity.class);
				 intentOne.putExtra("isFromHomeFragNew", true);
				 intentOne.putExtra("postId", info.getGmId()+"");
				 
				
				 // The post detail page gets gmId as postId both as an extra and in its query,
				 // along with the share title, picture path and content.
				 intentOne.putExtra("extra_prefix", "https://wx.community-service.example/yjqapp/"+"content_InvitationManage_showDetailsClientPage.do?"+"postId="+info.getGmId());
				 intentOne.putExtra("moduleTitle", "详情");
				 intentOne.putExtra("postTitle", info.getTitle());
				 intentOne.putExtra("sharePic", "https://wx.community-service.example/yjqapp/"+info.getPicPath());
				 intentOne.putExtra("shareContent", info.shareContent);
				 context.startActivity(intentOne);
				break;
				
			case 7:
				Intent intent = new Intent(context, ShoppingMallGoodsDetailActivity.class);
				intent.putExtra("extra_prefix", info.getGmId());
				context.startActivity(intent);
				break;
			case 8: // 轮播图新闻
				String newsId = info.getGmId();
		        String newsTitle = info.getTitle();
		        // The news detail address carries the stored userId and the slide's gmId as
		        // newsId.
		        String getMessagePath = "https://wx.community-service.example/yjqapp/"+"property_GbSlideInfo_showDetailsClientPage.do?"+
				        				"userId="+PublicFunction.getPrefString("userId", "")+
				        				"&newsId="+newsId;
		        Intent intentNews = new Intent(context, WebViewActivity.class);
		        intentNews.putExtra("isFromChatNew", true);
		        intentNews.putExtra("extra_prefix", getMessagePath);
		        intentNews.putExtra("moduleTitle", newsTitle);
		        context.startActivity(intentNews);
				break;
			case 9: // 进入轮播图第三方
				String url = info.getUrl();
				String urlTitle = info.getTitle();
				String mUserId=PublicFunction.getPrefString("userId", "");
				String rst=PublicFunction.getPrefString("rst", "");
				// Routes type 9 by substrings of the slide URL. Vote and survey links need a
				// logged-in user and get appMId appended with "&" when the URL already has "?",
				// otherwise with "?". Links with oauth/authorize get every "{PHONE}" replaced by
				// the bound phone from getBindingPhoneNumber; neiGouInfo/getTokenAndLogin links
				// open NeigouActivity with the stored rst value; anything else opens in
				// WebViewActivity.
				if(url.contains("surveyvote/vote/default.do")||
						url.contains("surveyvote/survey/default.do")
						||url.contains("ownerWeixin/vote/")||url.contains("ownerWeixin/survery/")){
					if(TextUtils.isEmpty(mUserId)){
						Toast.makeText(context, "未登陆，请登录之后使用该功能!", Toast.LENGTH_LONG).show();
					}else{
					String newUrl= url.contains("?") ?url+"&appMId="+mUserId:url+"?appMId="+mUserId;
					Intent resultIntent = new Intent();
					resultIntent.setClass(context, WebViewVoteActivity.class);
					resultIntent.putExtra("extra_prefix", newUrl);
			        context.startActivity(resultIntent);
					}
				}else if(url.contains("oauth/authorize")) {
					String sanatizeUrl = url.replace("{PHONE}",getBindingPhoneNumber(context));
					Intent newWebIntent=new Intent(context,NewWebViewActivity.class);
					newWebIntent.putExtra("extra_prefix", sanatizeUrl);
					newWebIntent.putExtra("from", "tianhang");
					newWebIntent.putExtra("moduleTitle", urlTitle);
					context.startActivity(newWebIntent);
				} else if(url.contains("neiGouInfo/getTokenAndLogin")){// 内购图跳转模块
					LogUtils.i("打印轮播图连接   ="+url);
					Intent intent1=new Intent(context,NeigouActivity.class);
					intent1.putExtra("extra_prefix", url);
					intent1.putExtra("moduleTitle", urlTitle);
					intent1.putExtra("from", "内购图");
					intent1.putExtra("rst", rst);
					context.startActivity(intent1);
				
				} else {
					Intent resultIntent = new Intent();
			        resultIntent.setClass(context, WebViewActivity.class);
			        resultIntent.putExtra("extra_prefix", url);
			        resultIntent.putExtra("isFromHomeFragNew", true);
			        resultIntent.putExtra("moduleTitle", urlTitle);
			        context.startActivity(resultIntent);
				}
		        break;
			default:
				break;
			}
		}
	}
	
	public static void toZxingScan(Context context){
		
		Intent intent = new Intent();
		// Starts ZxingUtilMid for a result with request code 1100, so the context must be an
		// Activity and the scan result arrives in its onActivityResult with that code.
		intent.setClass(context,ZxingUtilMid.class);
		((Activity) context).startActivityForResult(intent,1100);	
		
	}
	
	public static void toGLZxingScan(Context context){
		
		Intent intent = new Intent();
		// Launches GLZxingUtilMid with the same request code 1100 as toZxingScan, so the receiving
		// activity can't tell the two scanners apart by request code.
		intent.setClass(context,GLZxingUtilMid.class);
		((Activity) context).startActivityForResult(intent,1100);	
		
	}
	
	public static void getOpenDoorKeys(Context context,final String userId){
		// POSTs ownerId and, on any successful reply, records that the first fetch happened and
		// clears the enter-page flag before parsing. The user's auth status is reset to 0 and then
		// set from the reply's code and subCode prefixes to 1, 2 or 3; other codes leave 0. Only
		// status 1 also stores the raw reply and a timestamp, which restarts the seven-day wait in
		// isGetDataFromServer. Failures change nothing.
		AsyncUtils mAsyncUtils = new AsyncUtils(context);
		RequestParams params = new RequestParams();
		params.add("ownerId", userId);
		mAsyncUtils.post("https://door.community-service.example/opendoormidface/owner/opendoor.do", params,new AsyncUtils.MyAsyncUtilInterface() {
			@Override
			public void onSuccess(String content) {
				Log.e("getDataFromServer");
				setPrefBoolean("opendoor_auth_frist_login", true);//访问一次之后，第一次访问
				setPrefBoolean("opendoor_auth_enter_page", false);//申请认证进入等待页面时最后一次访问
				OpenDoorKeys keys = new Gson().fromJson(content, OpenDoorKeys.class);
				setPrefInt("opendoor_auth_status"+userId, 0);
				if(keys.code.startsWith("IOD00000")){//认证成功
					setPrefLong("opendoor_key_week_once", System.currentTimeMillis());//七天时间访问一次的当前时间
					setPrefString("opendoor_keys_info"+userId, content);//返回数据
					setPrefInt("opendoor_auth_status"+userId, 1);//认证状态1
				}else if(keys.code.startsWith("IOD0020") && keys.subCode.startsWith("IOD0020.2")){//认证失败
					setPrefInt("opendoor_auth_status"+userId, 2);//认证状态2
				}else if(keys.code.startsWith("IODB0002") && keys.subCode.startsWith("IODB0002.2")){//认证中
					setPrefInt("opendoor_auth_status"+userId, 3);//认证状态3
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] content, Throwable error) {}
					
		});
	}

	/**
	 * 保存bitmap到sd卡上
	 * @param bitmap
	 * @return
	 */
	public static boolean saveImageToLocation(Context context,Bitmap bitmap){
		// Writes the bitmap as JPEG quality 100 to yjq/<current millis>.jpg under the external
		// storage root, creating that one folder if needed. It returns false for a null bitmap or
		// when opening or writing the file throws; on success it broadcasts a media-scanner
		// request for the file so it gets indexed, and returns true.
		boolean flag=false;
		
		String fileName = System.currentTimeMillis() + ".jpg";
		if (bitmap != null) {
			File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "yjq");
			if (!dir.exists()) {
				dir.mkdir();
			}
			File file = new File(dir, fileName);
			try {
				FileOutputStream out = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.flush();
				out.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return flag;
			} catch (IOException e) {
				e.printStackTrace();
				return flag;
			}
			context.sendBroadcast(new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
					.parse("file://" + file.getAbsolutePath())));
			flag=true;
		}
		
		return flag;
	}
	
	public static void setViewTop(View v){
		// Both focusable flags are set before requestFocus because in touch mode a view takes
		// focus only when it is focusable in touch mode.
		v.setFocusable(true);
		v.setFocusableInTouchMode(true);
		v.requestFocus();
	}
	/**
	 * 首页根据当前小时显示问候语
	 */
	public static void showHomePageTime(TextView sayHelloText){
		// Reads the 24-hour clock hour (00–23) and picks a greeting by range: 0–6, 7–12, 13–18,
		// 19–23; for example 12:59 counts as hour 12 and gets the second greeting.
		Date date=new Date();
		SimpleDateFormat timeFormat=new SimpleDateFormat("HH");
		String todayParamsTime=timeFormat.format(date).trim();
		int todayHourId=Integer.parseInt(todayParamsTime);
		if(todayHourId<=6){
			sayHelloText.setText("早上好");
		}else if(todayHourId>6&&todayHourId<=12){
			sayHelloText.setText("上午好");
		}else if(todayHourId>12&&todayHourId<=18){
			sayHelloText.setText("下午好");
		}else{
			sayHelloText.setText("晚上好");
		}
	}
}
