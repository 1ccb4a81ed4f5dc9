/*
 * Application subclass that, on start, stores itself, the application context, a main-looper
 * Handler and the main thread id in statics. It then initializes preference storage, saves the
 * version name and package name as preferences, configures Universal Image Loader and initializes
 * the Baidu Map SDK. It also holds lists and a flag shared across screens, and lazily creates a
 * cached thread pool and a cookie store on first request. The statics are set only in onCreate, so
 * their getters return null or 0 if read earlier.
 */
package com.lornetro.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.kf1.mlinklib.https.entity.UserDevInfoEntity;
import com.lornetro.util.OConstants;
import com.lornetro.util.PublicFunctionU;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.welrara.util.ContextUtil;

import org.apache.http.client.CookieStore;
import org.apache.http.impl.client.BasicCookieStore;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 应用入口：保存全局上下文、主线程信息、线程池，初始化偏好设置和图片加载器
 */
public class OApplication extends Application {

    private static OApplication instance;
    public static Context context;
    /** 停车缴费流程中打开的界面，支付完成后逐个关闭 */
    public static List<Activity> activitys = new ArrayList<Activity>();
    /** 智能家居：当前用户的网关设备列表（列表对象不变，适配器持有它） */
    public static List<UserDevInfoEntity> userDevInfoEntitys = new ArrayList<UserDevInfoEntity>();
    /** openfire：登录后第一次收到好友列表 */
    public static boolean isFirstLogin = true;

    private static Handler mHandler;
    private static int mMainTid;

    private ExecutorService mThreadPool;
    private CookieStore mCookieStore;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The application context lives as long as the process, so keeping it in a static does not
        // hold any Activity.
        context = getApplicationContext();
        mHandler = new Handler(Looper.getMainLooper());
        // onCreate runs on the main thread, so this captures its id; callers can compare it with
        // Process.myTid().
        mMainTid = android.os.Process.myTid();
        // "owner" 偏好设置，PublicFunction 的 getPref/setPref 都经由它
        ContextUtil.init(context);
        // 版本名与包名：设置页显示版本，每个请求带上 version 与 packageName
        PublicFunctionU.setPrefString(OConstants.APP_VERSION_NAME, PublicFunctionU.getVersionName(context));
        PublicFunctionU.setPrefString(OConstants.API_PARAMS_GETPACKAGENAME, getPackageName());
        // Must run before any ImageLoader.getInstance() display call elsewhere in the app.
        initImageLoader(context);
        // 百度地图：使用 MapView 的界面(如 PoiLocationMapActivity)不再自行初始化
        SDKInitializer.initialize(context);
    }

    /** Universal Image Loader 全局配置，ImageLoader 在使用前必须初始化 */
    public static void initImageLoader(Context context) {
        // Default options for every display call: cache in memory and on disk, and honor EXIF
        // orientation.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        // Loader threads run at NORM_PRIORITY - 2 (3); only one decoded size per image is kept in
        // memory; the disk cache holds 50 MB (52,428,800 bytes) under MD5-hashed file names; LIFO
        // loads the most recently requested image first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(options)
                .build();
        ImageLoader.getInstance().init(config);
    }

    public static OApplication getInstance() {
        return instance;
    }

    public static Context getOApplicationContext() {
        return context;
    }

    public static Handler getHandler() {
        return mHandler;
    }

    public static int getMainTid() {
        return mMainTid;
    }

    /**
     * Synchronized, so concurrent first calls create only one pool; every later call returns that
     * same pool.
     */
    public synchronized ExecutorService getThreadPool() {
        if (mThreadPool == null) {
            mThreadPool = Executors.newCachedThreadPool();
        }
        return mThreadPool;
    }

    /**
     * Lazily creates one store under the same lock; every caller shares its cookies.
     */
    public synchronized CookieStore getCookieStore() {
        if (mCookieStore == null) {
            mCookieStore = new BasicCookieStore();
        }
        return mCookieStore;
    }
}
