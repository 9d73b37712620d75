/*
 * Lets the user pick a GIF, previews it animated, and on the start button converts it with
 * FFmpegUtils.gif2Video into an MP4 at a fixed path under external storage, then plays the result
 * in the embedded VideoView. The two clicks share state only through mGifPath: the picker callback
 * sets it, or clears it when the pick is not a GIF, and the start handler does nothing but warn
 * while it is empty. The player is made visible and started only from the conversion's onFinish
 * callback. The lifecycle overrides pause, resume and release it.
 */
package com.cyvidor.xycpng2video.base.VideoTool;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.cyvidor.xycpng2video.R;
import com.cyvidor.xycpng2video.base.activity.BaseActivity;
import com.cyvidor.xycpng2video.ffmpeg.FFmpegUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.player.VideoView;

public class VideoToGifActivity extends BaseActivity implements View.OnClickListener {
    TitleBarView mIdTitleBar;
    ImageView mIdSrcAdd;
    VideoView mVideoPlayer;
    TextView mBtStart;
    private String mGifPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif_to_video);
        initView();
    }

    /**
     * 播放视频
     */
    private void initViedeoPath(String videoPath) {
        // This runs after each successful conversion. Every call builds a new controller and
        // replaces the previous one on the same player before starting again.
        mVideoPlayer.setUrl(videoPath);
        StandardVideoController controller = new StandardVideoController(this);
        controller.addDefaultControlComponent(videoPath, false);
        mVideoPlayer.setVideoController(controller);
        mVideoPlayer.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        mVideoPlayer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mVideoPlayer.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVideoPlayer.release();
    }

    @Override
    public void onBackPressed() {
        if (!mVideoPlayer.onBackPressed()) {
            super.onBackPressed();
        }
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdSrcAdd = findViewById(R.id.id_src_add);
        mVideoPlayer = findViewById(R.id.video_player);
        mBtStart = findViewById(R.id.bt_start);
        // Both clickable views route to onClick, which tells them apart by view id.
        mIdSrcAdd.setOnClickListener(this);
        mBtStart.setOnClickListener(this);
    }


    /**
     * This is the name of the output directory directly under external storage, so every
     * conversion targets the same file, <external storage>/AAA/temp.mp4.
     */
    final String mImageDir = "AAA";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_src_add:
                YYChoseSDK.getInstance(this).choseGif(1, new YYChoseSDK.OnSelectListener() {
                    @Override
                    public void onResult(ArrayList<Photo> list, boolean isOriginalImg) {
                        // Only the first returned item is used. The check below looks at the path
                        // text alone, not at the file's contents.
                        mGifPath = list.get(0).path;
                        // The suffix test ignores case, so "x.GIF" passes. The path is cleared so
                        // that an earlier valid pick is not converted after a rejected one.
                        if (!mGifPath.toLowerCase().endsWith("gif")) {
                            mGifPath = "";
                            ToastUtil.warning("请选择Gif图片！");
                            return;
                        }
                        // asGif makes Glide animate the preview, and fitCenter scales it to fit
                        // inside the add button while keeping its aspect ratio; the preview
                        // replaces that button's image.
                        RequestOptions options = new RequestOptions().fitCenter();
                        Glide.with(VideoToGifActivity.this).asGif()
                                .load(mGifPath)
                                .apply(options)
                                .into(mIdSrcAdd);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            // mGifPath is null before any pick and empty after a rejected one: then nothing is
            // converted and the user is asked to pick a GIF.
            case R.id.bt_start:
                if (TextUtils.isEmpty(mGifPath)) {
                    ToastUtil.warning("请选择Gif图片！");
                    break;
                }
                try {
                    // This directory is the parent of the output file, so the second mkdirs
                    // normally finds it already present.
                    final File f = new File(Environment.getExternalStorageDirectory()
                            + "/" + mImageDir);
                    if (!f.exists()) {
                        f.mkdirs();
                    }
                    final File file = new File(Environment.getExternalStorageDirectory() + "/" + mImageDir, "temp.mp4");
                    // The file is created only when missing; a temp.mp4 left by an earlier run is
                    // passed to gif2Video as it is.
                    if (!file.exists()) {
                        File fileParent = new File(file.getParent());
                        fileParent.mkdirs();
                        // An empty file is created up front. Failures here land in the IOException
                        // handler below, which tells the user.
                        file.createNewFile();
                    }
                    // The listener reports the outcome. onFinish plays the same absolute path that
                    // was given as the output.
                    FFmpegUtils.gif2Video(mGifPath, file.getAbsolutePath(), new FFmpegUtils.OnFFReulstListener() {
                        @Override
                        public void onFinish() {
                            ToastUtil.success("转换成功！");
                            mVideoPlayer.setVisibility(View.VISIBLE);
                            initViedeoPath(file.getAbsolutePath());
                        }

                        @Override
                        public void onProgress(int progress, long progressTime) {
                            // Progress is only logged; nothing on screen shows it.
                            Log.d("GifToVideoActivity", "progress:" + progress);
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onError(String msg) {
                            // The error text is not shown; the user sees only a generic failure
                            // toast.
                            ToastUtil.err("转换失败！");
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtil.err("转换失败！");
                }
                break;
        }
    }
}
