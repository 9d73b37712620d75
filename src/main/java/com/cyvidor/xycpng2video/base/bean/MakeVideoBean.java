/*
 * Holds one picture path for video making together with its caption; the caption can be changed
 * later, but the path is fixed by the constructor.
 */
package com.cyvidor.xycpng2video.base.bean;

/**
 * 合成视频的一张图片及其字幕
 */
public class MakeVideoBean {

    private String title;
    private String imgPath;

    public MakeVideoBean(String title, String imgPath) {
        this.title = title;
        this.imgPath = imgPath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgPath() {
        return imgPath;
    }
}
