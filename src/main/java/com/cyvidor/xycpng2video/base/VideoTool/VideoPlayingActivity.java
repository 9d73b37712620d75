/*
 * Plays a local video whose path comes from the launching intent's "path" extra, shows that path
 * as text, and lets the title bar's menu button share the file through the system chooser.
 * onCreate binds the views, reads the extra, wires the title bar and then starts playback. The
 * lifecycle overrides pause, resume and release the same player so it follows the activity's
 * state. The player gets the first chance to handle Back, and the activity closes only when the
 * player does not take it.
 */
package com.cyvidor.xycpng2video.base.VideoTool;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.cyvidor.xycpng2video.R;
import com.cyvidor.xycpng2video.base.MyApp;
import com.cyvidor.xycpng2video.base.activity.BaseActivity;

import java.io.File;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.player.VideoView;

public class VideoPlayingActivity extends BaseActivity {
    TitleBarView mIdTitleBar;
    VideoView mVideoPlayer;
    TextView mIdPath;
    private String mVidePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_playing);
        // This must run before anything else here, because every later step uses the view fields
        // it fills.
        initView();
        mVidePath = getIntent().getStringExtra("path");
        mIdPath.setText(mVidePath);
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onMenuClick(View v) {
                // The path is read when the button is clicked; it was already stored from the
                // intent before the listener could fire.
                shareFile(VideoPlayingActivity.this, mVidePath);
            }
        });
        initViedeoPath(mVidePath);
    }

    /**
     * 播放视频
     */
    private void initViedeoPath(String videoPath) {
        mVideoPlayer.setUrl(videoPath);
        // The controller is attached before start(), and show() is called afterwards so its
        // overlay appears at once instead of waiting for a touch.
        StandardVideoController controller = new StandardVideoController(this);
        controller.addDefaultControlComponent(videoPath, false);
        mVideoPlayer.setVideoController(controller);
        mVideoPlayer.start();
        controller.show();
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
        // Releasing here frees the player's resources; the view is not used again after this.
        mVideoPlayer.release();
    }

    @Override
    public void onBackPressed() {
        // The player's onBackPressed returns true when it handles Back itself, and only a false
        // result lets the activity finish.
        if (!mVideoPlayer.onBackPressed()) {
            super.onBackPressed();
        }
    }

    private void shareFile(Context context, String filePathAll) {
        if (TextUtils.isEmpty(filePathAll)) {
            ToastUtil.err("分享失败！");
            return;
        }
        Uri shareUri = Uri.fromFile(new File(filePathAll));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//android 7.0
            shareUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(filePathAll));
        }
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);//设置分享行为
        shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);//设置分享内容的uri
        // The wildcard type lets any app that accepts a stream appear in the chooser.
        shareIntent.setType("*/*");//设置分享内容的类型
        // Starting an activity from a non-activity Context needs FLAG_ACTIVITY_NEW_TASK. The only
        // caller passes this activity, so the flag is not added there.
        if (context instanceof MyApp) {
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(Intent.createChooser(shareIntent, "分享到"));
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mVideoPlayer = findViewById(R.id.video_player);
        mIdPath = findViewById(R.id.id_path);
    }
}
