/*
 * Reports whether the running app is debuggable by testing FLAG_DEBUGGABLE in its ApplicationInfo
 * flags.
 */
package com.cyvidor.xycpng2video.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class DebugUtli {

    // 是否是 debug 包（ApplicationInfo.FLAG_DEBUGGABLE）
    public static boolean isDebugVersion(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
