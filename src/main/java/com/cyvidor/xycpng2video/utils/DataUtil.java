/*
 * Stores two app flags as booleans in a private SharedPreferences file. Each flag has a setter and
 * a getter, and the getter supplies a default when the flag was never written.
 */
package com.cyvidor.xycpng2video.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags kept in SharedPreferences.
 */
public class DataUtil {

    private static final String SP_NAME = "DataUtil";
    private static final String FISRT_DATA = "fisrtData";
    private static final String HAS_PER = "hasPer";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    // 是否第一次启动，默认 true
    public static boolean getFisrtData(Context context) {
        return sp(context).getBoolean(FISRT_DATA, true);
    }

    public static void setFisrtData(Context context, boolean fisrtData) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following get already sees the new value.
        sp(context).edit().putBoolean(FISRT_DATA, fisrtData).apply();
    }

    // 是否已同意存储权限提示，默认 false
    public static boolean getHasPer(Context context) {
        return sp(context).getBoolean(HAS_PER, false);
    }

    public static void setHasPer(Context context, boolean hasPer) {
        sp(context).edit().putBoolean(HAS_PER, hasPer).apply();
    }
}
