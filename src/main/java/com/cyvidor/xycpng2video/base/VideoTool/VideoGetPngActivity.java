/*
 * Extracts one frame per whole second from the video passed as "path" and shows them as thumbnails
 * in a grid. initThumbs reads size and duration on the main thread. It then fills mThumbBitmapList
 * on a background thread while the shared ProgressDialog is up, and only after that sets the
 * adapter, which reads the list directly. Tapping a cell reads that second's frame again at full
 * size, saves it to app storage and shows it enlarged.
 */
package com.cyvidor.xycpng2video.base.VideoTool;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;
import com.cyvidor.xycpng2video.R;
import com.cyvidor.xycpng2video.base.MyApp;
import com.cyvidor.xycpng2video.base.activity.BaseActivity;
import com.cyvidor.xycpng2video.base.bean.VideoPngBean;
import com.cyvidor.xycpng2video.utils.BackgroundExecutor;
import com.cyvidor.xycpng2video.utils.TimeUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VideoGetPngActivity extends BaseActivity {


    private static final String TAG ="VideoGetPngActivity";
    TitleBarView mIdTitleBar;
    GridView mIdGridview;
    public int mVideoWidth;
    public int mVideoHeight;
    private String mVideoPath;
    /**
     * Index i holds the frame taken at second i, labelled "(i+1)s"; the grid adapter and its tap
     * handler read this list by position.
     */
    private List<VideoPngBean> mThumbBitmapList = new ArrayList<>();
    public int mVideoDuration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_get_png);
        initView();
        // The path must be read before initThumbs, which opens it at once.
        mVideoPath = getIntent().getStringExtra("path");
        initThumbs();
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {

            }

            @Override
            public void onTitleClick(View view) {

            }
        });
    }

    /**
     * 添加缩略图列表
     */
    private void initThumbs() {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(this, Uri.parse(mVideoPath));
        try {
            mVideoWidth = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            mVideoHeight = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            finish();
            return;
        }
        mVideoDuration = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        // Whole seconds give the frame count: 12500 ms yields 12 frames, at seconds 0 to 11, and a
        // video under one second yields an empty grid.
        final int frame = mVideoDuration / 1000;
        Log.e(TAG, "mVideoDurationframe:" + frame);
        // The dialog stays up and cannot be cancelled until the background loop has finished and
        // the grid has its adapter.
        ProgressDialog.getInstance().showProDialog(this, false, "图片提取中");
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < frame; i++) {
                    // Times are in microseconds. The long literal avoids int overflow past 2147
                    // seconds, and OPTION_CLOSEST_SYNC takes the nearest sync frame.
                    Bitmap frameBitmap = mediaMetadataRetriever.getFrameAtTime(i * 1000L * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    // Only a copy a third of the screen wide is kept for the grid, so a long video
                    // does not hold every full-size frame in memory.
                    Bitmap bitmap = frameBitmap == null ? null : PngToVideoActivity.zoomImg(frameBitmap, MyApp.screenWidth / 3);
                    // Null frames are kept as entries so that grid position i still means second
                    // i, which the tap handler relies on.
                    mThumbBitmapList.add(new VideoPngBean(bitmap, i + 1 + "s"));
                }
                try {
                    // API 29 and later declare IOException here.
                    mediaMetadataRetriever.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ProgressDialog.getInstance().hide();
                        // The adapter is set only after the loop has completed, so the grid is
                        // built from the finished list.
                        showGridView();
                    }
                });
            }
        });
    }

    private void showGridView() {
        BitmapAdapter adapter = new BitmapAdapter();
        mIdGridview.setAdapter(adapter);
    }

    private void initView() {
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdGridview = (GridView) findViewById(R.id.id_gridview);
    }

    public class BitmapAdapter extends BaseAdapter {
        /**
         * Counts the activity's own list, not a copy; the adapter is created only once extraction
         * has finished.
         */
        @Override
        public int getCount() {
            return mThumbBitmapList.size();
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
        public View getView(final int i, View convertView, ViewGroup viewGroup) {
            // A new cell is inflated on every call, and convertView is not reused.
            View view = View.inflate(VideoGetPngActivity.this, R.layout.item_get_png, null);
            final RoundedImageView imageView = (RoundedImageView) view.findViewById(R.id.id_img);
            TextView textView = (TextView) view.findViewById(R.id.id_text);
            VideoPngBean videoPngBean = mThumbBitmapList.get(i);
            final Bitmap bitmap = videoPngBean.getBitmap();
            Glide.with(VideoGetPngActivity.this).load(bitmap).into(imageView);
            imageView.setImageBitmap(bitmap);
            textView.setText(videoPngBean.getSecond());
            // The listener captures i, so each cell re-reads the frame for its own second.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Every tap writes a new file named by the current time, then opens it
                    // enlarged. The grid holds small copies, so the frame at second i is read
                    // again at full size.
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(VideoGetPngActivity.this, Uri.parse(mVideoPath));
                    // Uses the same time and option as the thumbnail extraction, but keeps the
                    // full-size frame.
                    Bitmap frameBitmap = retriever.getFrameAtTime(i * 1000L * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    try {
                        retriever.release();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // A null frame makes saveBitmpToAPPFile throw inside its try and return an
                    // empty path, which shows the error toast.
                    String path = saveBitmpToAPPFile(frameBitmap, TimeUtils.getCurrentTime());
                    if (TextUtils.isEmpty(path)) {
                        ToastUtil.err("保存失败！");
                        return;
                    }
                    YYSDK.getInstance().showBigImg(VideoGetPngActivity.this, imageView,path,true);
                }
            });
            return view;
        }
    }
    /**
     * Encodes the bitmap as JPEG at quality 50 and writes it to fileName + ".png" in the app files
     * directory, overwriting any file of that name. Returns the absolute path, or "" on any
     * exception, including for a null bitmap.
     */
    public static String saveBitmpToAPPFile(Bitmap bm, String fileName) {
        String path="";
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
            path=file.getAbsolutePath();
        } catch (Exception e) {

            e.printStackTrace();
        }
        return path;
    }
}
