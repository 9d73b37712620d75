/*
 * Builds ffmpeg argument arrays for reversing, gif and video conversion, cropping, and joining
 * pictures into a video, and hands each array to run. run starts the command through
 * RxFFmpegInvoke on a BackgroundExecutor thread. It relays every callback by posting it to a
 * main-looper Handler, so listener code may touch views. The methods return at once, and the end
 * is known only from onFinish, onError or onCancel.
 */
package com.cyvidor.xycpng2video.ffmpeg;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.cyvidor.xycpng2video.utils.BackgroundExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

/**
 * ffmpeg 命令封装。Each command runs off the UI thread and every listener callback arrives on the
 * UI thread. Outputs already exist (callers create them empty), so every command passes -y.
 */
public class FFmpegUtils {

    // 图片合成视频时每张图片显示的秒数
    private static final int SECONDS_PER_PIC = 2;

    // 视频倒放（有音轨时音频也倒放）
    public static void revVideo(String in, String out, OnFFReulstListener listener) {
        // -map 0:a? makes the audio stream optional, so a silent input still maps its video
        // instead of failing.
        run(new String[]{"ffmpeg", "-y", "-i", in, "-map", "0:v", "-map", "0:a?",
                "-vf", "reverse", "-af", "areverse",
                "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", out}, listener);
    }

    // Gif 转 mp4（宽高取偶数）
    public static void gif2Video(String in, String out, OnFFReulstListener listener) {
        // libx264 with yuv420p needs an even width and height, and trunc(iw/2)*2 rounds each down,
        // e.g. an 81x61 gif becomes 80x60. +faststart puts the mp4 index at the front of the file.
        run(new String[]{"ffmpeg", "-y", "-i", in, "-movflags", "+faststart", "-pix_fmt", "yuv420p",
                "-vf", "scale=trunc(iw/2)*2:trunc(ih/2)*2", "-c:v", "libx264", out}, listener);
    }

    // 视频转 Gif：每秒 10 帧，宽度最多 480
    public static void video2Gif(String in, String out, OnFFReulstListener listener) {
        // A height of -1 keeps the aspect ratio: a 640x360 input gives a 480x270 gif, while a 320
        // px wide input keeps its width.
        run(new String[]{"ffmpeg", "-y", "-i", in, "-vf", "fps=10,scale='min(480,iw)':-1", out}, listener);
    }

    // 裁剪 startMs..endMs（毫秒），重新编码使时长准确
    public static void cropVideo(String in, String out, long startMs, long endMs, OnFFReulstListener listener) {
        // -ss before -i seeks the input, and -t is a length, not an end time: startMs 2000 and
        // endMs 5000 give -ss 2.000 -t 3.000.
        run(new String[]{"ffmpeg", "-y", "-ss", seconds(startMs), "-i", in, "-t", seconds(endMs - startMs),
                "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", out}, listener);
    }

    /**
     * Joins the frames of the pattern (printf %d, indices 0..count-1) in order into an mp4, each
     * picture shown SECONDS_PER_PIC seconds. Every picture is scaled and padded to the first one's
     * size rounded to even. An existing non-empty mp3Path becomes the sound track, cut to the
     * video length.
     */
    public static void picsToVideo(String pattern, int count, String out, String mp3Path, OnFFReulstListener listener) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pattern.replace("%d", "0"), options);
        // Only the header of picture 0 is read, without pixels, and integer halving rounds its
        // size down to even, e.g. 641x481 becomes 640x480.
        int w = options.outWidth / 2 * 2;
        int h = options.outHeight / 2 * 2;

        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-y"));
        StringBuilder filter = new StringBuilder();
        StringBuilder concat = new StringBuilder();
        for (int i = 0; i < count; i++) {
            // -loop 1 repeats the still image and -t cuts it, so input i becomes a video stream of
            // SECONDS_PER_PIC seconds.
            cmd.addAll(Arrays.asList("-loop", "1", "-t", String.valueOf(SECONDS_PER_PIC), "-i",
                    pattern.replace("%d", String.valueOf(i))));
            // Each picture is shrunk to fit w x h while keeping its aspect ratio, centred with
            // padding, and given square pixels and 25 fps, so all streams match for concat.
            filter.append("[").append(i).append(":v]scale=").append(w).append(":").append(h)
                    .append(":force_original_aspect_ratio=decrease,pad=").append(w).append(":").append(h)
                    .append(":(ow-iw)/2:(oh-ih)/2,setsar=1,fps=25[v").append(i).append("];");
            concat.append("[v").append(i).append("]");
        }
        // For count 3 the tail reads [v0][v1][v2]concat=n=3:v=1:a=0,format=yuv420p[v].
        filter.append(concat).append("concat=n=").append(count).append(":v=1:a=0,format=yuv420p[v]");
        cmd.addAll(Arrays.asList("-filter_complex", filter.toString()));
        // The music input must come before the output options (-map ...).
        if (mp3Path != null && new File(mp3Path).length() > 0) {
            // The pictures take input indices 0..count-1, so the music is input count, e.g. 3:a
            // for three pictures.
            cmd.addAll(Arrays.asList("-i", mp3Path, "-map", "[v]", "-map", count + ":a", "-c:a", "aac"));
        } else {
            cmd.addAll(Arrays.asList("-map", "[v]"));
        }
        // -t caps the output at count * SECONDS_PER_PIC seconds, which also cuts a longer music
        // track, e.g. to 6 s for three pictures.
        cmd.addAll(Arrays.asList("-t", String.valueOf(count * SECONDS_PER_PIC), "-c:v", "libx264", out));
        run(cmd.toArray(new String[0]), listener);
    }

    // 毫秒转成三位小数的秒
    private static String seconds(long ms) {
        // Locale.US keeps a dot as the decimal mark, e.g. 1500 ms gives 1.500.
        return String.format(Locale.US, "%.3f", ms / 1000.0);
    }

    private static void run(final String[] commands, final OnFFReulstListener listener) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The Handler is created on the worker thread but bound to the main looper, so
                // posted callbacks run on the UI thread.
                final Handler handler = new Handler(Looper.getMainLooper());
                RxFFmpegInvoke.getInstance().runCommand(commands, new RxFFmpegInvoke.IFFmpegListener() {
                    @Override
                    public void onFinish() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFinish();
                            }
                        });
                    }

                    @Override
                    public void onProgress(final int progress, final long progressTime) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(progress, progressTime);
                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onCancel();
                            }
                        });
                    }

                    @Override
                    public void onError(final String message) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(message);
                            }
                        });
                    }
                });
            }
        });
    }

    public interface OnFFReulstListener {
        void onFinish();

        void onProgress(int progress, long progressTime);

        void onCancel();

        void onError(String message);
    }
}
