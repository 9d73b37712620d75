/*
 * Application entry point that, at process start, stores a static instance and context, turns on
 * FFmpeg debug output, runs one-time SDK setup, replaces the VM policy, caches the screen size in
 * static fields, and starts the ad SDK. Other code reaches it through getInstance and getContext,
 * which hold values only after onCreate runs. getProxy builds one shared video cache proxy on
 * demand, and activities register through addActivity so that exit can finish them before ending
 * the process.
 */
package com.cyvidor.xycpng2video.base;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;
import android.view.Display;
import android.view.WindowManager;

import com.danikula.videocache.HttpProxyCacheServer;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.YYSDK;
import com.cyvidor.xycpng2video.AD.ADSDK;
import com.cyvidor.xycpng2video.utils.LogUtil;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.util.LinkedList;
import java.util.List;

/**
 * Application 基类
 */

public class MyApp extends Application {

    private List<Activity> activityList = new LinkedList();
    private static MyApp instance;
    private static Context mContext;

    public static int screenHeight;
    public static int screenWidth;

    private boolean mHasSet;    // 是否初始化过
    private Dialog mBottomDailog;

    private HttpProxyCacheServer proxy;     // 设置视频缓存

    @Override
    public void onCreate() {
        super.onCreate();

        // These must be set before initAD, which passes getContext() to the ad SDK.
        instance = this;
        mContext = getApplicationContext();

        RxFFmpegInvoke.getInstance().setDebug(true);
        init();
        initAD();
    }

    public void init() {
        // Repeated init calls skip SDK setup but still replace the VM policy and refresh the
        // screen size.
        if (!mHasSet) {
            mHasSet = true;

            // SDK 初始化
            YYSDK.getInstance().init(this);

            YYPerUtils.initContext(this);

        }

        reslovePorvideFile();

        setWidthAndHeight();
    }

    public void initAD() {
        // Ad setup failures are only printed, so startup continues.
        try {
            // 自己启动广告SDK初始化
            ADSDK.getInstance().init(getContext());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 重置 StrictMode 的 VmPolicy
    private void reslovePorvideFile() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();

        // Installs a policy built with no detections, replacing any VM policy set earlier.
        StrictMode.setVmPolicy(builder.build());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.detectFileUriExposure();
        }
    }

    public static HttpProxyCacheServer getProxy() {
        MyApp app = MyApp.getInstance();
        // Creates the proxy on the first call and returns that same proxy afterwards.
        return app.proxy == null ? (app.proxy = app.newProxy()) : app.proxy;
    }

    private HttpProxyCacheServer newProxy() {
        return new HttpProxyCacheServer(this);
    }

    public static Context getContext() {
        return mContext;
    }

    // 获取屏幕的宽度和高度
    private void setWidthAndHeight() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Stored in static fields so any class can read the screen size without a Context.
        screenHeight = display.getHeight();
        screenWidth = display.getWidth();
        LogUtil.d("MyApp", "width:" + screenWidth);
        LogUtil.d("MyApp", "height:" + screenHeight);
    }

    public static MyApp getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    private long exitTime = 0;

    // 退出应用
    public void exit() {
        try {
            // An exception while finishing an activity ends the loop and skips System.exit.
            for (Activity activity : activityList) {
                activity.finish();
            }
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
