/*
 * Lets the user build a slideshow video from chosen images, each with a caption burned into the
 * frame. The adapter holds the image list and shows an extra add cell. Long-press drag reorders
 * items through sortData, and the caption text, position and color are edited in the grid. Caption
 * position (mTextPosition) and color (mTextColor) are read both when the grid binds its preview
 * and when addTextToBitmap draws the real frame, so the preview and the output follow the same
 * settings. On a background thread, makeVideo scales each image, stamps its caption and saves it
 * as a numbered PNG, then passes the printf-style file pattern, the image count and mMp3Path to
 * FFmpegUtils.picsToVideo.
 */
package com.cyvidor.xycpng2video.base.VideoTool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemStateChangedListener;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yyfilepickerlibrary.SDK.YYPickSDK;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnInputConfirmListener;
import com.cyvidor.xycpng2video.utils.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;
import com.cyvidor.xycpng2video.R;
import com.cyvidor.xycpng2video.base.MyApp;
import com.cyvidor.xycpng2video.base.bean.MakeVideoBean;
import com.cyvidor.xycpng2video.ffmpeg.FFmpegUtils;
import com.cyvidor.xycpng2video.utils.DpUtil;
import com.cyvidor.xycpng2video.utils.ImgUtil;
import com.cyvidor.xycpng2video.utils.TimeUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements View.OnClickListener so that all six views registered in initView send their clicks
 * to the single onClick switch below.
 */
public class PngToVideoActivity extends AppCompatActivity implements View.OnClickListener {

    SwipeMenuRecyclerView mRecyclerView;
    private ImgAdapter mImgAdapter;
    /**
     * The activity owns this list, and the adapter keeps the same reference, so images the adapter
     * adds or removes show up here too, as long as setData has not replaced it.
     */
    private List<MakeVideoBean> mMakeVideoBeanList = new ArrayList<>();
    /**
     * 0 puts the caption at the bottom and 1 in the center; 2, or any other value, falls through
     * to the top in both bingView and addTextToBitmap.
     */
    private int mTextPosition;
    TextView mBtHe;
    /**
     * Passed to Color.parseColor when binding, when drawing and when painting the swatch, so it
     * must always hold a string that parseColor accepts, such as "#RRGGBB".
     */
    private String mTextColor = "#FF0000";
    RadioButton mIdBt01;
    RadioButton mIdBt02;
    RadioButton mIdBt03;
    View mIdColorView;
    LinearLayout mIdColorLayout;
    /**
     * Stays null until choseMusic or initMp3 sets it, and is then passed as the audio input to
     * picsToVideo.
     */
    private String mMp3Path;
    TextView mIdMusic;
    TextView mIdMusicChose;
    TitleBarView mIdTitleBar;

    /**
     * initView has to run first because it assigns mIdTitleBar and mRecyclerView, which the next
     * calls use. setDrag configures the grid before showImgGridView attaches the adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_png_to_video);
        initView();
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

            }
        });
        // Drag listeners are attached before the adapter exists, which is why onItemMove checks
        // mImgAdapter for null.
        setDrag();
        showImgGridView();
    }

    /**
     * Sets up the grid as four columns with long-press drag and no swipe. Moves go to sortData,
     * and the state listener dims the dragged cell and gives it a drag background, then restores
     * both on release.
     */
    private void setDrag() {
        // The divider color is transparent, so the decoration only adds 10dp of spacing between
        // cells.
        DefaultItemDecoration itemDecoration = new DefaultItemDecoration(getResources().getColor(R.color.transparent), DpUtil.dip2px(MyApp.getContext(), 10), DpUtil.dip2px(MyApp.getContext(), 10), 99);
        mRecyclerView.addItemDecoration(itemDecoration);//添加分割线
        //禁止recyclerview 自动获取焦点
        mRecyclerView.setFocusable(false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        // Swipe is turned off because items are only removed with the delete button.
        mRecyclerView.setItemViewSwipeEnabled(false);
        mRecyclerView.setLongPressDragEnabled(true);
        OnItemMoveListener onItemMoveListener = new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                // In the four-column grid one step of a drag can jump a whole row, so sortData
                // moves the item and shifts the ones between. Returning true accepts the move.
                int oldPosition = srcHolder.getAdapterPosition();
                int targetPosition = targetHolder.getAdapterPosition();
                if (mImgAdapter != null) {
                    mImgAdapter.sortData(oldPosition, targetPosition);
                }

                return true;
            }

            @Override
            public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
                srcHolder.getAdapterPosition();
            }
        };

        mRecyclerView.setLongPressDragEnabled(true);
        mRecyclerView.setOnItemMoveListener(onItemMoveListener);// 监听拖拽，更新UI。

        //拖拽样式变化回调
        mRecyclerView.setOnItemStateChangedListener(new OnItemStateChangedListener() {
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // Release restores full opacity and the normal background that the drag branch
                // below replaced; both branches expect the item layout to contain id_main.
                if (actionState == OnItemStateChangedListener.ACTION_STATE_IDLE) {//释放
                    viewHolder.itemView.setAlpha(1f);
                    View viewById = viewHolder.itemView.findViewById(R.id.id_main);
                    viewById.setBackgroundResource(R.drawable.whitebg5dp);

                } else if (actionState == OnItemStateChangedListener.ACTION_STATE_DRAG) {//拖动
                    viewHolder.itemView.setAlpha(0.5f);
                    View viewById = viewHolder.itemView.findViewById(R.id.id_main);
                    viewById.setBackgroundResource(R.drawable.color_bg_red);
                }
            }
        });


    }


    /**
     * Ensures a fixed-name mp3 exists under the given folder and selects it. If the file is
     * missing, the parent folders are created and an empty file is made. If creation throws,
     * mMp3Path keeps its previous value, and the finally block still copies that value into the
     * label.
     */
    private void initMp3(String path) {
        File file = new File(path, "卡农纯音乐.mp3");
        if (file.exists()) {
            mMp3Path = file.getAbsolutePath();
            mIdMusic.setText(mMp3Path);
        } else {
            try {
                if (!file.exists()) {
                    //如果路劲不存在，创建路劲
                    File parentFile = new File(file.getParent());
                    parentFile.mkdirs();
                    //创建后执行文件
                    file.createNewFile();
                }
                mMp3Path = file.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mIdMusic.setText(mMp3Path);
            }
        }

    }

    /**
     * 保存文件
     *
     * @param file
     * @param resId
     */
    public static void saveToSDCard(File file, int resId) {
        // Copies a raw resource into the given file. The resource is read fully into memory in
        // 10-byte chunks and then written in a single call. For example, a 25-byte resource reads
        // as 10, 10 and 5 bytes, then -1 ends the loop. Any exception is printed and swallowed, so
        // the caller gets no sign of failure.
        try {
            InputStream inputStream = MyApp.getContext().getResources().openRawResource(resId);
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            byte[] buffer = new byte[10];
            int count = 0;
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            while ((count = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, count);
            }
            fileOutputStream.write(outputStream.toByteArray());
            outputStream.close();
            inputStream.close();
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The adapter is built around mMakeVideoBeanList itself, so both names refer to one list.
     */
    private void showImgGridView() {
        mImgAdapter = new ImgAdapter(mMakeVideoBeanList);
        mRecyclerView.setAdapter(mImgAdapter);
    }


    /**
     * Lets the user pick an mp3 file; on success the first returned path becomes the audio track
     * and is shown. On failure or cancel the previous path is kept.
     */
    private void choseMusic() {
        //选择mp3
        YYPickSDK.getInstance(this).choseFile("mp3", 1, false, new YYPickSDK.OnPickListener() {
            @Override
            public void result(boolean result, String msg, List<String> filePaths) {
                if (result) {
                    mMp3Path = filePaths.get(0);
                    mIdMusic.setText(mMp3Path);
                }
            }
        });


    }

    /**
     * 添加水印
     *
     * 添加图片水印
     *
     * @param src     原图
     * @param content 水印文字
     * @return
     */
    public Bitmap addTextToBitmap(Bitmap src, String content) {
        // Draws the source onto a new ARGB_8888 bitmap of the same size, so the source bitmap is
        // left untouched and the caption is drawn on the copy.
        Bitmap bmp = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawBitmap(src, 0, 0, null);
        // rotate(0) leaves the canvas unchanged. save and restore bracket it so that any transform
        // placed here does not outlast drawText.
        canvas.save();
        canvas.rotate(0);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor(mTextColor));
        // The size is in pixels of the frame, not dp, so the caption takes a smaller share of
        // wider frames.
        paint.setTextSize(100);// 设置水印文字大小
        paint.setDither(true);// 获取跟清晰的图像采样
        paint.setFilterBitmap(true);
        Rect bounds = new Rect();// 返回包围整个字符串的最小的一个Rect区域
        // These are the ink bounds of the actual glyphs, used for both centering and vertical
        // placement; content must not be null.
        paint.getTextBounds(content, 0, content.length(), bounds);


        // The integer division drops half a pixel on an odd difference. For a width of 1081 and
        // text 400 wide, x = 340.
        int x = (src.getWidth() - bounds.width()) / 2;
        // drawText treats y as the baseline. This default, used for position 2, puts the baseline
        // one text height down, so the caption sits near the top edge.
        int y = bounds.height();

        switch (mTextPosition) {
            case 0:
                // Position 0 leaves a gap below the baseline equal to the text height. For a frame
                // 1920 high and text 73 high, the baseline is at 1847.
                y = src.getHeight() - bounds.height();
                break;
            case 1:
                // Position 1 puts the baseline halfway through the remaining space; with the same
                // numbers, (1920 - 73) / 2 = 923.
                y = (src.getHeight() - bounds.height()) / 2;
                break;
        }
        canvas.drawText(content, x, y, paint);
        canvas.restore();
        return bmp;
    }

    /**
     * Checks on the UI thread that at least one image is present and shows the progress dialog,
     * then does all file and bitmap work on BackgroundExecutor. Output goes to an AAA folder under
     * external storage. A single unreadable image stops the whole run.
     */
    private void makeVideo() {
        final List<MakeVideoBean> makeVideoBeanList = mImgAdapter.getList();
        if (makeVideoBeanList.size() == 0) {
            ToastUtil.warning("请先选择图片！");
            return;
        }
        ProgressDialog.getInstance().showProDialog(PngToVideoActivity.this, false, "视频合成中");
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    //创建路径
                    File folder = new File(Environment.getExternalStorageDirectory() + "/AAA");
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    File srcFile = null;
                    // One timestamp is shared by every frame and the video of this run, so the
                    // file names of one run belong together and do not clash with earlier runs.
                    String currentTime = TimeUtils.getCurrentTime();
                    //生成水印图
                    for (int i = 0; i < makeVideoBeanList.size(); i++) {
                        MakeVideoBean makeVideoBean = makeVideoBeanList.get(i);
                        // The index i runs from 0 to size - 1 with no gaps, which is what lets the
                        // single %d pattern further down name every frame. With three images and
                        // timestamp T, the frames end in T_0.png, T_1.png and T_2.png.
                        srcFile = new File(folder, "原图" + currentTime + "_" + i + ".png");
                        if (!srcFile.exists()) {
                            //如果路劲不存在，创建路劲
                            File parentFile = new File(srcFile.getParent());
                            parentFile.mkdirs();
                            //创建后执行文件
                            srcFile.createNewFile();
                        }

                        //生成水印图片
                        Bitmap bitmap = BitmapFactory.decodeFile(makeVideoBean.getImgPath());
                        if (bitmap == null) {
                            throw new IOException("无法读取图片：" + makeVideoBean.getImgPath());
                        }
                        // Every frame is scaled to the same width, the one stored in
                        // MyApp.screenWidth; heights still follow each image's aspect ratio.
                        Bitmap bitmapSrc = zoomImg(bitmap, MyApp.screenWidth);
                        Bitmap waterBitmap = addTextToBitmap(bitmapSrc, makeVideoBean.getTitle());
                        ImgUtil.saveBitmpToFile(waterBitmap, srcFile);
                    }

                    File destFile = new File(folder, "视频合成" + currentTime + ".mp4");
                    // The %d placeholder matches the frame index used in the loop, so this one
                    // path stands for every PNG just written.
                    File inPngFile = new File(folder, "原图" + currentTime + "_%d.png");
                    FFmpegUtils.picsToVideo(inPngFile.getAbsolutePath(), mMakeVideoBeanList.size(), destFile.getAbsolutePath(), mMp3Path, new FFmpegUtils.OnFFReulstListener() {
                        @Override
                        public void onFinish() {
                            ProgressDialog.getInstance().hide();
                            ToastUtil.success("视频合成成功！");
                            ImgUtil.saveVidoeToPhone(PngToVideoActivity.this, destFile.getAbsolutePath());
                        }

                        @Override
                        public void onProgress(int progress, long progressTime) {
                            Log.d("PngToVideoActivity00", "progress:" + progress);
                            ProgressDialog.getInstance().updateProgress(progress * 100);
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onError(String message) {
                            ProgressDialog.getInstance().hide();
                            ToastUtil.err("视频合成失败！");

                        }
                    });


                } catch (IOException e) {
                    e.printStackTrace();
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


    /**
     * Does the same work as makeVideo, but first asks for a folder. Both the numbered PNG frames
     * and the mp4 go into that folder, and frame creation makes any missing parent directories.
     */
    private void makeVideoInFolder() {
        final List<MakeVideoBean> makeVideoBeanList = mImgAdapter.getList();
        if (makeVideoBeanList.size() == 0) {
            ToastUtil.warning("请先选择图片！");
            return;
        }
        // The prompt is shown before the folder picker opens, so the user knows what the picker is
        // for.
        ToastUtil.warning("请选择保存的目录");
        YYPickSDK.getInstance(this).choseFolder(new YYPickSDK.OnFolderListener() {
            @Override
            public void result(boolean result, String msg, String folder) {
                if (result) {
                    Log.d("PngToVideoActivity00", folder);
                    ProgressDialog.getInstance().showProDialog(PngToVideoActivity.this, false, "视频合成中");
                    BackgroundExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                File srcFile = null;
                                String currentTime = TimeUtils.getCurrentTime();
                                //生成水印图
                                for (int i = 0; i < makeVideoBeanList.size(); i++) {
                                    MakeVideoBean makeVideoBean = makeVideoBeanList.get(i);
                                    // The naming follows the same rule as in makeVideo: one
                                    // timestamp per run plus a gap-free index, so the %d pattern
                                    // below matches every frame.
                                    srcFile = new File(folder, "原图" + currentTime + "_" + i + ".png");
                                    if (!srcFile.exists()) {
                                        //如果路劲不存在，创建路劲
                                        File parentFile = new File(srcFile.getParent());
                                        parentFile.mkdirs();
                                        //创建后执行文件
                                        srcFile.createNewFile();
                                    }

                                    //生成水印图片
                                    Bitmap bitmap = BitmapFactory.decodeFile(makeVideoBean.getImgPath());
                                    if (bitmap == null) {
                                        throw new IOException("无法读取图片：" + makeVideoBean.getImgPath());
                                    }
                                    Bitmap bitmapSrc = zoomImg(bitmap, MyApp.screenWidth);
                                    Bitmap waterBitmap = addTextToBitmap(bitmapSrc, makeVideoBean.getTitle());
                                    ImgUtil.saveBitmpToFile(waterBitmap, srcFile);
                                }

                                File destFile = new File(folder, "视频合成" + currentTime + ".mp4");
                                String inPngPath = new File(folder, "原图" + currentTime + "_%d.png").getAbsolutePath();
                                Log.d("MakeVideoActivity00", inPngPath + ":" + destFile.getAbsolutePath() + ":" + mMp3Path);
                                FFmpegUtils.picsToVideo(inPngPath, mMakeVideoBeanList.size(), destFile.getAbsolutePath(), mMp3Path, new FFmpegUtils.OnFFReulstListener() {
                                    @Override
                                    public void onFinish() {
                                        ProgressDialog.getInstance().hide();
                                        ToastUtil.success("视频合成成功！");
                                        ImgUtil.saveVidoeToPhone(PngToVideoActivity.this, destFile.getAbsolutePath());
                                    }

                                    @Override
                                    public void onProgress(int progress, long progressTime) {
                                        Log.d("PngToVideoActivity00", "progress:" + progress);
                                        ProgressDialog.getInstance().updateProgress(progress * 100);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }

                                    @Override
                                    public void onError(String message) {
                                        ProgressDialog.getInstance().hide();
                                        ToastUtil.err("视频合成失败！");

                                    }
                                });


                            } catch (IOException e) {
                                e.printStackTrace();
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
            }
        });


    }


    /***
     * 缩放图片
     *
     * @param bitmap
     */
    public static Bitmap zoomImg(Bitmap bitmap, int newWidth) {
        // 获得图片的宽高
        int width = bitmap.getWidth();
        // Scales both axes by newWidth / width, which keeps the aspect ratio. For a target of 1080
        // and a 2160x1440 source, the factor is 0.5 and the result is 1080x720. Filtering is
        // enabled, and the source bitmap is left as it is.
        int height = bitmap.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleWidth);
        // 得到新的图片
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }


    /**
     * Shows one cell per image plus a trailing add cell, and owns the reorder, delete and caption
     * edit actions on the shared list.
     */
    public class ImgAdapter extends RecyclerView.Adapter {

        private List<MakeVideoBean> mList;

        public ImgAdapter(List<MakeVideoBean> list) {
            this.mList = list;
        }

        public List<MakeVideoBean> getList() {
            return mList;
        }

        /**
         * Every cell, including the add cell, uses the same item layout; bingView decides which
         * part of it is visible.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AutoViewHolder(View.inflate(PngToVideoActivity.this, R.layout.item_task_make_video, null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            bingView(holder, position);
        }

        /**
         * Binds one cell. Because holders are reused between the add cell and image cells, each
         * branch sets the visibility of both the add button and the main layout.
         */
        private void bingView(RecyclerView.ViewHolder holder, final int position) {
            final AutoViewHolder autoViewHolder = (AutoViewHolder) holder;
            // getItemCount is one more than the list size, so the index equal to the size is the
            // add cell. With three images, positions 0 to 2 are images and 3 is the add button.
            if (position == mList.size()) {
                autoViewHolder.btAdd.setVisibility(View.VISIBLE);
                autoViewHolder.mainLayout.setVisibility(View.GONE);
                autoViewHolder.btAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //选择图片
                        YYChoseSDK.getInstance(PngToVideoActivity.this).chosePic(false, 20, new YYChoseSDK.OnSelectListener() {
                            @Override
                            public void onResult(ArrayList<Photo> photoList, boolean isOriginal) {

                                // Each picked photo is appended with the default caption, which
                                // ends up in the video unless the user edits it. The whole grid is
                                // refreshed once per photo.
                                for (Photo photo : photoList) {
                                    //获取到的图片集合
                                    mList.add(new MakeVideoBean("请输字幕", photo.path));
                                    Log.d("ImgAdapter00", "mList.size():" + mList.size());
                                    notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    }
                });
            } else {
                autoViewHolder.btAdd.setVisibility(View.GONE);
                autoViewHolder.mainLayout.setVisibility(View.VISIBLE);
                final MakeVideoBean makeVideoBean = mList.get(position);
                final String imgPath = makeVideoBean.getImgPath();
                // The path is loaded from disk for the thumbnail only; the full image is decoded
                // separately when the video is made.
                Glide.with(PngToVideoActivity.this).load(imgPath).into(autoViewHolder.img);
                autoViewHolder.title.setText(makeVideoBean.getTitle());
                autoViewHolder.title.setTextColor(Color.parseColor(mTextColor));
                // A new LayoutParams is created on every bind, so alignment rules from a reused
                // holder's earlier binding cannot pile up. The 30dp strip follows the same
                // position codes as addTextToBitmap.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DpUtil.dip2px(PngToVideoActivity.this, 30));
                switch (mTextPosition) {
                    case 0:
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        autoViewHolder.title.setLayoutParams(layoutParams);
                        break;
                    case 1:
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        autoViewHolder.title.setLayoutParams(layoutParams);
                        break;
                    default:
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        autoViewHolder.title.setLayoutParams(layoutParams);
                        break;

                }
                // Drag starts on the first touch down as well as on long press. The listener
                // returns false, so the touch is not consumed here and child clicks still work.
                autoViewHolder.itemView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            mRecyclerView.startDrag(autoViewHolder);
                        }
                        return false;
                    }
                });
                autoViewHolder.btDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // the bound position goes stale after a drag, so use the current one
                        int currentPosition = autoViewHolder.getAdapterPosition();
                        // getAdapterPosition returns -1 while a holder is not bound, and the upper
                        // bound also rules out the add cell; either case leaves the list
                        // unchanged.
                        if (currentPosition >= 0 && currentPosition < mList.size()) {
                            mList.remove(currentPosition);
                            notifyDataSetChanged();
                        }
                    }
                });
                autoViewHolder.img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens a full-size preview from the bound path, using the thumbnail view
                        // as its anchor.
                        YYSDK.getInstance().showBigImg(PngToVideoActivity.this, autoViewHolder.img, imgPath, false);

                    }
                });

                // The dialog edits the captured MakeVideoBean object itself, not an index, so
                // after a drag the caption change still reaches the right item.
                autoViewHolder.title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //显示修改对话框
                        YYSDK.getInstance().showEdit(PngToVideoActivity.this, "请输入字幕", "请输入字幕", makeVideoBean.getTitle(), new OnInputConfirmListener() {
                            @Override
                            public void onConfirm(String text) {

                                // TextUtils.isEmpty rejects both null and "", so an empty entry
                                // leaves the old caption; this keeps getTextBounds from ever
                                // seeing a null caption.
                                if (!TextUtils.isEmpty(text)) {
                                    makeVideoBean.setTitle(text);
                                    notifyDataSetChanged();
                                }
                            }
                        });


                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return mList.size() + 1;
        }


        public void sortData(int oldPosition, int targetPosition) {

            // The item moves to the target and the ones between shift by one, as notifyItemMoved
            // shows it. An index of -1 or past the images makes subList throw. The exception is
            // caught and printed, and the list stays unchanged.
            try {
                // Moving 1 to 3 in [A,B,C,D,E] takes the sublist B,C,D and rotates it by -1 to
                // C,D,B, giving [A,C,D,B,E]. Moving 3 to 1 rotates the same range by +1 to D,B,C,
                // giving [A,D,B,C,E].
                Collections.rotate(mList.subList(Math.min(oldPosition, targetPosition), Math.max(oldPosition, targetPosition) + 1), oldPosition < targetPosition ? -1 : 1);
                notifyItemMoved(oldPosition, targetPosition);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Replaces the list reference, so after this call the adapter no longer shares
         * mMakeVideoBeanList. The string argument is ignored.
         */
        public void setData(List<MakeVideoBean> list, String file) {
            this.mList = list;
            notifyDataSetChanged();
        }


        /**
         * Holds the views of one cell; the add button and the image content live side by side in
         * the same layout.
         */
        private class AutoViewHolder extends RecyclerView.ViewHolder {

            RelativeLayout mainLayout;
            RoundedImageView img;
            TextView title;
            ImageView btAdd;
            ImageView btDel;

            public AutoViewHolder(View itemView) {
                super(itemView);

                mainLayout = itemView.findViewById(R.id.id_main);
                img = itemView.findViewById(R.id.id_img);
                title = itemView.findViewById(R.id.id_title);
                btDel = itemView.findViewById(R.id.id_del);
                btAdd = itemView.findViewById(R.id.id_add);
            }
        }


        /**
         * There is only one view type, which is why add and image cells recycle into each other.
         */
        @Override
        public int getItemViewType(int position) {
            return 0;
        }
    }

    /**
     * Binds every view field by id and routes all clickable controls to onClick. It must run
     * before anything that uses these fields.
     */
    private void initView() {
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mRecyclerView = (SwipeMenuRecyclerView) findViewById(R.id.recyclerView);
        mIdBt01 = (RadioButton) findViewById(R.id.id_bt01);
        mIdBt02 = (RadioButton) findViewById(R.id.id_bt02);
        mIdBt03 = (RadioButton) findViewById(R.id.id_bt03);
        mIdColorView = findViewById(R.id.id_color_view);
        mIdColorLayout = (LinearLayout) findViewById(R.id.id_color_layout);
        mIdMusic = (TextView) findViewById(R.id.id_music);
        mIdMusicChose = (TextView) findViewById(R.id.id_music_chose);
        mBtHe = (TextView) findViewById(R.id.bt_he);

        mIdBt01.setOnClickListener(this);
        mIdBt02.setOnClickListener(this);
        mIdBt03.setOnClickListener(this);
        mIdColorLayout.setOnClickListener(this);
        mIdMusicChose.setOnClickListener(this);
        mBtHe.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The three position buttons store a code and rebind all cells so the previews move at
        // once; the new value also applies to the next video.
        switch (v.getId()) {
            case R.id.id_bt01:
                mTextPosition = 0;
                mImgAdapter.notifyDataSetChanged();
                break;
            case R.id.id_bt02:
                mTextPosition = 1;
                mImgAdapter.notifyDataSetChanged();
                break;
            case R.id.id_bt03:
                mTextPosition = 2;
                mImgAdapter.notifyDataSetChanged();
                break;
            case R.id.bt_he:
                //完成
                makeVideo();

                break;
            case R.id.id_color_layout:
                //选择颜色
                List<String> strings = new ArrayList<>();
                strings.add("#FF0000");
                strings.add("#000000");
                strings.add("#00FF00");
                strings.add("#0000FF");
                strings.add("#00FFFF");
                strings.add("#FFFF00");
                // The picker starts at the current color and offers six presets. On success the
                // choice is stored, the grid is rebound, and the swatch is repainted with the same
                // parsed value.
                YYSDK.getInstance().choseColor(PngToVideoActivity.this, mTextColor, strings, new YYSDK.OnColorListener() {
                    @Override
                    public void result(boolean isSuccess, String picker) {
                        if (isSuccess) {
                            mTextColor = picker;
                            Log.d("MakeVideoActivity00", mTextColor);
                            mImgAdapter.notifyDataSetChanged();
                            mIdColorView.setBackgroundColor(Color.parseColor(mTextColor));
                        }
                    }
                });
                break;
            case R.id.id_music_chose:
                //选择音乐
                choseMusic();
                break;

        }
    }
}
