/*
 * Pairs a video frame bitmap with its second label; both are set only in the constructor, since
 * there are no setters.
 */
package com.cyvidor.xycpng2video.base.bean;

import android.graphics.Bitmap;

/**
 * 视频中的一帧及其秒数标签（如 "1s"）
 */
public class VideoPngBean {

    private Bitmap bitmap;
    private String second;

    public VideoPngBean(Bitmap bitmap, String second) {
        this.bitmap = bitmap;
        this.second = second;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getSecond() {
        return second;
    }
}
