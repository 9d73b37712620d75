/*
 * Forwards debug messages unchanged to android.util.Log.d under the caller's tag.
 */
package com.cyvidor.xycpng2video.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
