/*
 * Lets the user choose a time range of the video passed as "path" and export it as a new MP4. On
 * create it starts playing the file, reads its size and duration with MediaMetadataRetriever, and
 * extracts one thumbnail per whole second on a background thread into a horizontal list. The range
 * seek bar is set up in a posted runnable from that duration. Each range change stores the
 * millisecond bounds used by the cut and narrows the list to the thumbnails inside the chosen
 * seconds. The title menu runs the FFmpeg crop under the shared ProgressDialog and opens the
 * result in VideoPlayingActivity.
 */
package com.cyvidor.xycpng2video.base.VideoTool;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;
import com.cyvidor.xycpng2video.R;
import com.cyvidor.xycpng2video.View.HorizontalListView;
import com.cyvidor.xycpng2video.View.RangeSeekBar;
import com.cyvidor.xycpng2video.base.MyApp;
import com.cyvidor.xycpng2video.base.activity.BaseActivity;
import com.cyvidor.xycpng2video.base.bean.VideoPngBean;
import com.cyvidor.xycpng2video.ffmpeg.FFmpegUtils;
import com.cyvidor.xycpng2video.utils.BackgroundExecutor;
import com.cyvidor.xycpng2video.utils.TimeUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import xyz.doikki.videoplayer.player.VideoView;

public class VideoCutActivity extends BaseActivity {


    private static final String TAG = "VideoCutActivity";
    TitleBarView mIdTitleBar;
    VideoView mVideoPlayer;
    TextView mIdProgress;
    HorizontalListView mIdHorListview;
    RangeSeekBar mIdRangeSeekbar;
    public int mVideoWidth;
    public int mVideoHeight;
    private String mVideoPath;
    /**
     * Index j holds the thumbnail taken at second j, labelled "(j+1)s". The range filter relies on
     * this index-to-second match, which is why frames that fail to decode are still added as null
     * entries.
     */
    private List<VideoPngBean> mThumbBitmapList = new ArrayList<>();
    /**
     * Duration in milliseconds from file metadata; it is also the upper bound of the range seek
     * bar.
     */
    public int mVideoDuration;
    /**
     * Whole seconds of the chosen range, truncated from the seek bar's millisecond values; used
     * only to filter thumbnails and count the cut length.
     */
    private int mMinSecond;
    private int mMaxSecond;
    /**
     * Range bounds in milliseconds passed to the FFmpeg cut; both stay 0 until the user first
     * moves the seek bar.
     */
    private long mCutStartTime;
    private long mCutEndTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run right after setContentView, because every later step uses the views it
        // looks up.
        setContentView(R.layout.activity_video_cut);
        initView();
        mVideoPath = getIntent().getStringExtra("path");
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {
                cutVideo();
            }

            @Override
            public void onTitleClick(View view) {

            }
        });
        initViedeoPath(mVideoPath);
        // initThumbs runs afterwards yet still sets mVideoDuration before the runnable posted by
        // initViedeoPath runs. That runnable is queued to the main thread and cannot start until
        // onCreate returns.
        initThumbs();
    }

    /**
     * 裁剪视频
     */
    private void cutVideo() {
        // The dialog is not cancelable while the export runs; the finish, error and IOException
        // paths each hide it again.
        ProgressDialog.getInstance().showProDialog(VideoCutActivity.this, false, "转换中……");
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Output goes to an AAA folder at the root of external storage, created on
                    // first use, in a file whose name carries TimeUtils.createID().
                    File newfile = new File(Environment.getExternalStorageDirectory()+"/AAA");
                    if(!newfile.exists()){
                        newfile.mkdirs();
                    }
                    final File file = new File(Environment.getExternalStorageDirectory()+"/AAA", "视频裁剪"+ TimeUtils.createID() + ".mp4");
                    if (!file.exists()) {
                        new File(file.getParent()).mkdirs();
                        file.createNewFile();
                    }

                    // mCutStartTime and mCutEndTime are read when this runs, so the range at the
                    // moment of the menu tap is the one cut.
                    FFmpegUtils.cropVideo(mVideoPath, file.getAbsolutePath(),mCutStartTime,mCutEndTime,new FFmpegUtils.OnFFReulstListener() {
                        @Override
                        public void onFinish() {
                            // Success hides the dialog, opens the new file in VideoPlayingActivity
                            // and closes this screen.
                            ProgressDialog.getInstance().hide();
                            ToastUtil.success("转换成功！");
                            Intent intent = new Intent(VideoCutActivity.this, VideoPlayingActivity.class);
                            intent .putExtra("path", file.getAbsolutePath());
                            intent .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent );
                            finish();

                        }

                        @Override
                        public void onProgress(int progress,long progressTime) {
                            Log.d("PngToVideoActivity00","progress:"+progress);
                            // updateProgress divides by 100 for its percentage text, so this
                            // multiplication makes the text show the raw value: 45 becomes 4500
                            // and reads "45%".
                            ProgressDialog.getInstance().updateProgress(progress*100);
                        }

                        @Override
                        public void onError(String message) {
                            ProgressDialog.getInstance().hide();
                            ToastUtil.err("转换失败！");
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    // This catch runs on the background thread, so hiding the dialog and showing
                    // the toast are posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ProgressDialog.getInstance().hide();
                            ToastUtil.err("视频合成失败！");
                        }
                    });

                }
            }
        });
    }

    private void initViedeoPath(String path) {
        // The player gets a file URL built from the plain path, and playback starts right away.
        String url = "file://" + path;
        mVideoPlayer.setUrl(url);
        mVideoPlayer.start();
        // The duration is read once, inside the posted runnable. The player prepares
        // asynchronously and may still answer 0 then, so the bar takes the duration that
        // initThumbs read from the file.
        mVideoPlayer.post(new Runnable() {
            @Override
            public void run() {
                long duration = mVideoDuration;
                Log.d(TAG, "durationoo:" + duration);
                mIdRangeSeekbar.setRules(0, duration);
                mIdRangeSeekbar.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
                    @Override
                    public void onRangeChanged(RangeSeekBar seekBar, float startValue, float endValue) {
                        // The bar reports milliseconds. For example, 3500 and 9200 cut 3500 to
                        // 9200 ms and give mMinSecond 3 and mMaxSecond 9, so "6" seconds is shown
                        // and thumbnails 3 through 9, seven of them, are kept.
                        mCutStartTime = (long) startValue;
                        mCutEndTime = (long) endValue;
                        mMinSecond = (int) (startValue / 1000);
                        mMaxSecond = (int) (endValue / 1000);
                        int cutSeconds = mMaxSecond - mMinSecond;
                        Log.d(TAG, "durationoo:" + mMinSecond + ":" + mMaxSecond);
                        // Until extraction has filled the list, a range change updates neither the
                        // text nor the thumbnail strip.
                        if (mThumbBitmapList != null && mThumbBitmapList.size() > 0) {
                            mIdProgress .setText("已裁剪："+cutSeconds+"秒");
                            List<VideoPngBean> filterList = new ArrayList<>();
                            for (int j = 0; j < mThumbBitmapList.size(); j++) {
                                if (j >= mMinSecond && j <= mMaxSecond) {
                                    filterList.add(mThumbBitmapList.get(j));
                                }
                            }
                            Log.d(TAG, "filterList.size():" + filterList.size());
                            // Each change builds a new filtered list and a new adapter over it.
                            showListView(filterList);
                        }
                    }
                });
            }
        });
    }

    /**
     * 添加缩略图列表
     */
    private void initThumbs() {
        // Runs on the main thread inside onCreate; only the frame loop is moved to the background.
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(this, Uri.parse(mVideoPath));
        // finish() only schedules closing, so the method returns before it parses the duration
        // and starts extraction.
        try {
            mVideoWidth = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            mVideoHeight = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            finish();
            return;
        }
        mVideoDuration = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        // frame is the count of whole seconds: 12500 ms gives 12 thumbnails, at 0 through 11 s. A
        // video under one second gives none, and an empty list is shown.
        final int frame = mVideoDuration / 1000;
        Log.e(TAG, "mVideoDurationframe:" + frame);
        ProgressDialog.getInstance().showProDialog(this, false, "缩略图提取中");
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < frame; i++) {
                    // getFrameAtTime takes microseconds, and the long literal keeps i times one
                    // million from overflowing int once i passes 2147 seconds. OPTION_CLOSEST_SYNC
                    // returns the nearest sync frame, so a thumbnail may come from slightly before
                    // or after second i.
                    Bitmap frameBitmap = mediaMetadataRetriever.getFrameAtTime(i * 1000L * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    // Only a copy a third of the screen wide is kept, so a long video does not
                    // hold every full-size frame in memory.
                    Bitmap bitmap = frameBitmap == null ? null : PngToVideoActivity.zoomImg(frameBitmap, MyApp.screenWidth / 3);
                    // A null frame is still added, so index i keeps matching second i for the
                    // range filter. The label is one-based: "1s" for second 0.
                    mThumbBitmapList.add(new VideoPngBean(bitmap, i + 1 + "s"));
                }
                try {
                    // API 29 and later declare IOException here.
                    mediaMetadataRetriever.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The list view must be changed on the UI thread, so the result is handed back
                // once the retriever is released.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ProgressDialog.getInstance().hide();
                        showListView(mThumbBitmapList);
                    }
                });
            }
        });
    }

    /**
     * Sets both the click handler and a new adapter over the given list, so a position indexes
     * into that list, whether it is the full list or a filtered one.
     */
    private void showListView(final List<VideoPngBean> thumbBitmapList) {
        mIdHorListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null thumbnail makes saving throw inside saveBitmpToAPPFile, which then
                // returns an empty path and leads to the error toast.
                String path = saveBitmpToAPPFile(  thumbBitmapList.get(position).getBitmap(), TimeUtils.getCurrentTime());
                if (TextUtils.isEmpty(path)) {
                    ToastUtil.err("保存失败！");
                    return;
                }
                RoundedImageView imageView = (RoundedImageView) view.findViewById(R.id.id_img);
                YYSDK.getInstance().showBigImg(VideoCutActivity.this, imageView, path, true);
            }
        });
        mIdHorListview.setAdapter(new BitmapAdapter(thumbBitmapList));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback follows the activity lifecycle: paused here, resumed in onResume and released
        // in onDestroy.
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
        // The player gets the back press first; the activity closes only when the player reports
        // that it did not handle it.
        if (!mVideoPlayer.onBackPressed()) {
            super.onBackPressed();
        }
    }

    private void shareFile(Context context, String file) {
        if (TextUtils.isEmpty(file)) {
            ToastUtil.err("分享失败！");
        } else {
            Intent shareIntent = new Intent();
            Uri uri = Uri.fromFile(new File(file));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(file));
            }
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType("*/*");//此处可发送多种文件
            if (context instanceof MyApp) {
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//解决启动Activity错误 android.util.AndroidRuntimeException: Calling startActivity() from outside of an Activity context
            }
            context.startActivity(Intent.createChooser(shareIntent, "分享到"));
        }
    }


    private void initView() {
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mVideoPlayer = (VideoView) findViewById(R.id.video_player);
        mIdProgress = (TextView) findViewById(R.id.id_progress);
        mIdHorListview = (HorizontalListView) findViewById(R.id.id_hor_listview);
        mIdRangeSeekbar = (RangeSeekBar) findViewById(R.id.id_range_seekbar);
    }

    /**
     * Shows the list given at construction. getItem returns null and getItemId returns 0, so a
     * position is the only handle on an item.
     */
    public class BitmapAdapter extends BaseAdapter {
        private List<VideoPngBean> mList;
        public BitmapAdapter(List<VideoPngBean> mList) {
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            // A new row is inflated on every call, and convertView is not reused.
            View view = View.inflate(VideoCutActivity.this, R.layout.item_video_cut, null);
            RoundedImageView imageView = (RoundedImageView) view.findViewById(R.id.id_img);
            TextView textView = (TextView) view.findViewById(R.id.id_text);
            VideoPngBean videoPngBean = mList.get(i);
            Bitmap bitmap = videoPngBean.getBitmap();
            Glide.with(VideoCutActivity.this).load(bitmap).into(imageView);
            imageView.setImageBitmap(bitmap);
            textView.setText(videoPngBean.getSecond());
            return view;
        }
    }

    /**
     * Encodes the bitmap as JPEG at quality 50, copies the bytes through a second in-memory
     * stream, and writes them to fileName + ".png" in the app's files directory, replacing any
     * file of that name. Returns the absolute path, or an empty string when anything throws,
     * including for a null bitmap.
     */
    public static String saveBitmpToAPPFile(Bitmap bm, String fileName) {
        String path = "";
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.JPEG, 50, baos);
            ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
            File file = new File(MyApp.getContext().getFilesDir(), fileName + ".png");

            if (!file.exists()) {
                //通过父目录创建多级子文件
                new File(file.getParent()).mkdirs();
                file.createNewFile();
            }

            FileOutputStream fos = new FileOutputStream(file);
            // The 10-byte buffer only moves the encoded bytes from one memory stream to another;
            // the file receives them in a single write.
            byte[] buffer = new byte[10];
            int byteCount = 0;
            ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
            while ((byteCount = bais.read(buffer)) != -1) {
                byteOutputStream.write(buffer, 0, byteCount);
            }
            fos.write(byteOutputStream.toByteArray());
            byteOutputStream.close();
            bais.close();
            fos.flush();
            fos.close();
            //返回路径
            path = file.getAbsolutePath();
        } catch (Exception e) {

            e.printStackTrace();
        }
        return path;
    }
}
