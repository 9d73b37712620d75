/*
 * Fixed set of video tools, each carrying a display title, a short description and a drawable
 * resource id for its icon.
 */
package com.cyvidor.xycpng2video.base.VideoTool;

import com.cyvidor.xycpng2video.R;

public enum ToolEnum {

    GetPng("视频转图片","提取视频关键帧图片", R.drawable.video_pngout),
    VideoCut("视频裁剪","截取长度的视频文件", R.drawable.video_cut),
    Video2Gif("视频转Gif","将Gif图片转为Gif图片", R.drawable.imggif),
    Gif2Video("Gif转视频","将Gif图片转为视频", R.drawable.gvv),
    PngToVideo("图片转视频","可直接将图片和文字转为视频", R.drawable.tool_pngtovideo),
    VideoDao("视频倒放","截取长度的视频文件", R.drawable.video_dao);

    /**
     * Each constant's three values are set here once, when the enum class is loaded, in the order
     * name, detail, img.
     */
    private ToolEnum(String name, String detail, int img) {
        this.name = name;
        this.detail = detail;
        this.img = img;
    }

    private  String name;
    private  String detail;
    private int img;


    public String getName() {
        return name;
    }

    /**
     * Enum constants are single shared instances, so a setter changes the value for every user of
     * that constant for the rest of the process.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }
}
