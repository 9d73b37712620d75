/*
 * Answers app and device facts: the version name from the package manager, brand, model and
 * release from Build, and ANDROID_ID as the device id.
 */
package com.cyvidor.xycpng2video.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.cyvidor.xycpng2video.base.MyApp;

/**
 * 手机及应用信息
 */
public class PhoneUtil {

    // 应用版本名
    public static String getAPPVersion() {
        Context context = MyApp.getContext();
        try {
            // Flags 0 ask for no extra package details. If the package is not found, the method
            // prints the stack trace and answers an empty string.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    // 手机品牌
    public static String getBrand() {
        return Build.BRAND;
    }

    // 手机型号
    public static String getModel() {
        return Build.MODEL;
    }

    // 系统版本
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The device id: Settings.Secure.ANDROID_ID, which needs no phone permission.
     */
    public static String getIMEI(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
