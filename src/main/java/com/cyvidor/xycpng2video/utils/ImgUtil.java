package com.cyvidor.xycpng2video.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片/视频保存
 */
public class ImgUtil {

    // 把图片保存成 PNG 文件
    public static void saveBitmpToFile(Bitmap bitmap, File file) throws IOException {
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        }
    }

    /**
     * 把视频交给相册. The media scanner adds the file itself to MediaStore.Video; a direct insert
     * with MediaStore DATA is refused since Android 10 ("Mutation of _data is not allowed").
     */
    public static void saveVidoeToPhone(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{"video/mp4"}, null);
    }
}
