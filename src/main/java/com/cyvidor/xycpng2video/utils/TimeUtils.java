package com.cyvidor.xycpng2video.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Both methods return yyyyMMddHHmmssSSS_n: safe in file names, and the counter n makes every call
 * differ, even within one millisecond.
 */
public class TimeUtils {

    private static final AtomicInteger sCount = new AtomicInteger();

    public static String createID() {
        return stamp();
    }

    public static String getCurrentTime() {
        return stamp();
    }

    private static String stamp() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date()) + "_" + sCount.incrementAndGet();
    }
}
