package com.cyvidor.xycpng2video.AD;

import android.app.Activity;
import android.content.Context;

/**
 * 广告 SDK 封装。这里是一个简单的替身：不接任何广告网络，不展示广告。
 */
public class ADSDK {

    // 协议/隐私页面的根地址：指向本机的设置，不是外部地址
    public static String HOST = System.getProperty("xycpng2video.host", "http://localhost:8080");
    public static String nowCheckVersion = "";
    public static boolean mIsGDT = false;

    private static final ADSDK ourInstance = new ADSDK();

    public static ADSDK getInstance() {
        return ourInstance;
    }

    private ADSDK() {
    }

    public void init(Context context) {
    }

    /**
     * No ad is shown: the listener hears result(false) at once. The flag is ignored.
     */
    public void showAD(Activity activity, boolean flag, OnADFinishListener listener) {
        listener.result(false);
    }

    public interface OnADFinishListener {
        void result(boolean isLook);
    }
}
