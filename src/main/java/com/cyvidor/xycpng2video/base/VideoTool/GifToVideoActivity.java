/*
 * Lets the user pick one GIF through YYChoseSDK, shows it as a preview, converts it to an MP4 with
 * FFmpegUtils.gif2Video, and then plays the result in a VideoView. mGifPath links the two clicks:
 * the pick handler sets it or clears it, and the start button refuses to convert until it holds a
 * path that passed the suffix check. When the conversion finishes, the player is made visible and
 * given the output file. The pause, resume, destroy and back handlers pass each event on to the
 * player so that playback follows the activity lifecycle.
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

/**
 * Gif转视频
 */
public class GifToVideoActivity extends BaseActivity implements View.OnClickListener {

    TitleBarView mIdTitleBar;
    ImageView mIdSrcAdd;
    VideoView mVideoPlayer;
    TextView mBtStart;
    /**
     * Null at first, set to the picked path, and reset to "" when a pick has no gif suffix.
     */
    private String mGifPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif_to_video);
        initView();
    }

    /**
     * Runs only from the conversion's onFinish; each call sets the URL, attaches a new
     * StandardVideoController and starts playback of the output file.
     */
    private void initViedeoPath(String absolutePath) {

        //设置视频的路径
        mVideoPlayer.setUrl(absolutePath);
        //设置视频控制器
        StandardVideoController controller = new StandardVideoController(this);

        controller.addDefaultControlComponent(absolutePath, false);
        mVideoPlayer.setVideoController(controller);

        //播放
        mVideoPlayer.start();
    }

    /**
     * Pausing here and resuming in onResume keep the video from playing while the activity is
     * hidden.
     */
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
        // Frees the player once the activity is gone; no playback method is called after this.
        mVideoPlayer.release();
    }

    @Override
    public void onBackPressed() {
        // The player gets the back press first, and the activity closes only when the player
        // reports that it did not use it.
        if (!mVideoPlayer.onBackPressed()) {
            super.onBackPressed();
        }
    }


    private void initView() {
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdSrcAdd = (ImageView) findViewById(R.id.id_src_add);
        mVideoPlayer = (VideoView) findViewById(R.id.video_player);
        mBtStart = (TextView) findViewById(R.id.bt_start);

        mIdSrcAdd.setOnClickListener(this);
        mBtStart.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_start:
                // Nothing is converted before a GIF is picked, or after a rejected pick.
                if (TextUtils.isEmpty(mGifPath)) {
                    ToastUtil.warning("请选择Gif图片！");
                    break;
                }

                try {
                    //判断AAA文件夹是否存在,不存在就创建
                    File testDir = new File(Environment.getExternalStorageDirectory() + "/AAA");//Environment.getExternalStorageDirectory()表示获取内存卡根路径
                    if (!testDir.exists()) {
                        testDir.mkdirs();
                    }
                    // Every conversion targets this same temp.mp4, so a new run writes to the file
                    // the last run produced.
                    final File file = new File(Environment.getExternalStorageDirectory() + "/AAA", "temp.mp4");

                    if (!file.exists()) {
                        // 创建父目录
                        File parentFile = new File(file.getParent());
                        parentFile.mkdirs();
                        // createNewFile can throw IOException, which the catch below turns into an
                        // error toast.
                        file.createNewFile();
                    }

                    // Results come only through this listener: onFinish reveals and plays the
                    // video, onError only shows a toast, progress is only logged and cancel does
                    // nothing.
                    FFmpegUtils.gif2Video(mGifPath, file.getAbsolutePath(), new FFmpegUtils.OnFFReulstListener() {
                        @Override
                        public void onFinish() {
                            ToastUtil.success("转换成功！");
                            mVideoPlayer.setVisibility(View.VISIBLE);
                            initViedeoPath(file.getAbsolutePath());
                        }

                        @Override
                        public void onProgress(int progress, long progressTime) {
                            Log.d("GifToVideoActivity", "progress:" + progress);
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onError(String errorMsg) {
                            ToastUtil.err("转换失败！");
                        }
                    });

                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtil.err("转换失败！");
                }

                break;

            case R.id.id_src_add:
                // Only the first entry of the returned list is read, so the result is expected to
                // hold at least one photo.
                YYChoseSDK.getInstance(this).choseGif(1, new YYChoseSDK.OnSelectListener() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginChose) {
                        mGifPath = photos.get(0).path;

                        // The check looks only at the name suffix, and it ignores case, so a name
                        // ending in "GIF" passes.
                        if (mGifPath.toLowerCase().endsWith("gif")) {
                            // fitCenter scales the animated preview to fit inside the add button
                            // without cropping.
                            RequestOptions options = new RequestOptions().fitCenter();
                            Glide.with(GifToVideoActivity.this).asGif().load(mGifPath).apply(options).into(mIdSrcAdd);
                        } else {
                            mGifPath = "";
                            ToastUtil.warning("请选择Gif图片！");
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
        }
    }
}
