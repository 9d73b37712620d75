/*
 * Builds a slideshow video from pictures the user picks, each with a caption drawn onto the frame.
 * A four-column grid shows the pictures and ends with an add slot, and it lets the user reorder
 * them by dragging, delete them, preview them and edit their captions. The caption position
 * (mTextPosition) and color (mTextColor) are shared fields: the grid reads them to preview
 * captions and addTextToBitmap reads them to render. On merge, a background task decodes each
 * picture, scales it to screen width, draws its caption and saves numbered PNGs. It then passes a
 * %d file pattern, the frame count and the audio path to FFmpegUtils.picsToVideo, whose callbacks
 * close the progress dialog and report the result.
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
import android.support.v7.widget.helper.ItemTouchHelper;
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
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnInputConfirmListener;
import com.cyvidor.xycpng2video.utils.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;
import com.cyvidor.xycpng2video.base.MyApp;
import com.cyvidor.xycpng2video.R;
import com.cyvidor.xycpng2video.utils.DpUtil;
import com.cyvidor.xycpng2video.utils.ImgUtil;
import com.cyvidor.xycpng2video.utils.TimeUtils;
import com.cyvidor.xycpng2video.base.bean.MakeVideoBean;
import com.cyvidor.xycpng2video.ffmpeg.FFmpegUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PngToVideoActivity00 extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "PngToVideoActivity";
    /**
     * Backing list handed to ImgAdapter in showImgGridView; the adapter adds, removes and rotates
     * entries in this same object, so both references see the same order until setData swaps the
     * adapter's list.
     */
    private List<MakeVideoBean> mMakeVideoBeanList = new ArrayList<>();
    /**
     * Audio path given to picsToVideo; it is set by choseMusic or initMp3 and stays null until one
     * of them assigns it.
     */
    private String mMp3Path;
    /**
     * Caption placement shared by preview and render: 0 puts the caption at the bottom, 1 in the
     * vertical center and any other value at the top; the three radio buttons set 0, 1 and 2.
     */
    private int mTextPosition;
    /**
     * Hex color string parsed with Color.parseColor in both the grid and addTextToBitmap, so it
     * must stay in a form parseColor accepts; the color picker replaces it.
     */
    private String mTextColor = "#FF0000";
    private ImgAdapter mImgAdapter;
    TitleBarView mIdTitleBar;
    SwipeMenuRecyclerView mRecyclerView;
    RadioButton mIdBt01;
    RadioButton mIdBt02;
    RadioButton mIdBt03;
    View mIdColorView;
    LinearLayout mIdColorLayout;
    TextView mIdMusic;
    TextView mIdMusicChose;
    TextView mBtHe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before the listener and setDrag below, because they use the views it
        // finds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_png_to_video);
        initView();
        // Back closes the screen; title and menu clicks do nothing.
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
        setDrag();

        showImgGridView();
    }

    /**
     * 设置可以拖拽
     */
    private void setDrag() {
        // Transparent divider with 10dp spacing in both directions, converted to pixels for the
        // current density.
        DefaultItemDecoration itemDecoration = new DefaultItemDecoration(getResources().getColor(R.color.transparent),
                DpUtil.dip2px(MyApp.getContext(), 10), DpUtil.dip2px(MyApp.getContext(), 10),
                99);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setFocusable(false);
        // Four columns plus the trailing add slot, so n pictures take ceil((n+1)/4) rows; for
        // example 5 pictures make 6 cells, which is 2 rows.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        // With swipe off, items can't be dismissed sideways, and only long-press or touch-started
        // drags change the layout.
        mRecyclerView.setItemViewSwipeEnabled(false);//关闭侧滑 false

        mRecyclerView.setLongPressDragEnabled(true);
        OnItemMoveListener itemMoveListener = new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {

                // Positions are read at each drag step, so they already include the moves applied
                // by earlier steps of the same drag.
                int srcPosition = srcHolder.getAdapterPosition();
                int targetPosition = targetHolder.getAdapterPosition();
                if (mImgAdapter != null) {
                    // In the four-column grid one step of a drag can jump a whole row, so sortData
                    // moves the entry and shifts the ones between. Dragging onto the add slot
                    // makes sortData throw, where the exception is caught.
                    mImgAdapter.sortData(srcPosition, targetPosition);
                }
                return true;
            }

            @Override
            public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
                srcHolder.getAdapterPosition();
            }
        };


        // 开启拖拽
        mRecyclerView.setLongPressDragEnabled(true);
        mRecyclerView.setOnItemMoveListener(itemMoveListener);
        // 监听拖拽，更新UI
        mRecyclerView.setOnItemStateChangedListener(new OnItemStateChangedListener() {

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // Gives visual feedback while dragging: the picked cell is dimmed to half alpha on
                // a red background, and full alpha and the white background are restored when the
                // gesture ends.
                if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                    // 拖拽结束
                    viewHolder.itemView.setAlpha(1.0f);
                    viewHolder.itemView.findViewById(R.id.id_main).setBackgroundResource(R.drawable.whitebg5dp);
                } else if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    // 开始拖拽
                    viewHolder.itemView.setAlpha(0.5f);
                    viewHolder.itemView.findViewById(R.id.id_main).setBackgroundResource(R.drawable.color_bg_red);
                }
            }
        });

    }

    /**
     * Points mMp3Path at a fixed file name inside path; if the file is missing it first creates
     * the parent directories and an empty file, so the path shown may refer to zero bytes of
     * audio.
     */
    private void initMp3(String path) {
        File file = new File(path, "卡农纯音乐.mp3");
        if (!file.exists()) {
            try {
                if (!file.exists()) {
                    // Parent directories are made first because createNewFile throws an
                    // IOException when the parent is missing.
                    new File(file.getParent()).mkdirs();
                    file.createNewFile();
                }
                mMp3Path = file.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs even if creation threw, in which case the label shows whatever mMp3Path
                // held before.
                mIdMusic.setText(mMp3Path);
            }
        } else {
            mMp3Path = file.getAbsolutePath();
            mIdMusic.setText(mMp3Path);
        }
    }

    /**
     * Copies a raw resource into targetFile. It reads ten-byte chunks into memory and writes the
     * collected bytes in one call; any exception is printed and not rethrown.
     */
    public static void saveToSDCard(File targetFile, int resId) {
        try {
            InputStream is = MyApp.getContext().getResources().openRawResource(resId);
            FileOutputStream fos = new FileOutputStream(targetFile);
            byte[] buffer = new byte[10];
            int count = 0;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            while ((count = is.read(buffer)) != -1) {
                bos.write(buffer, 0, count);
            }
            fos.write(bos.toByteArray());
            bos.close();
            is.close();
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The adapter wraps the activity's own list object, so edits in the grid are what the merge
     * methods read.
     */
    private void showImgGridView() {
        mImgAdapter = new ImgAdapter(mMakeVideoBeanList);
        mRecyclerView.setAdapter(mImgAdapter);
    }

    /**
     * 选择音乐
     */
    private void choseMusic() {
        // On success only the first returned path is used; a failed or cancelled pick leaves the
        // previous path in place.
        YYPickSDK.getInstance(this).choseFile("mp3", 1, false, new YYPickSDK.OnPickListener() {
            @Override
            public void result(boolean success, String msg, List<String> pathList) {
                if (success) {
                    mMp3Path = pathList.get(0);
                    mIdMusic.setText(mMp3Path);
                }
            }
        });
    }

    /**
     * 在图片上绘制字幕
     */
    public Bitmap addTextToBitmap(Bitmap bmp, String text) {
        // Get the dimensions of the bitmap
        int bmpWidth = bmp.getWidth();
        int bmpHeight = bmp.getHeight();
        // Create a bitmap of the same size and draw the source image into it
        Bitmap bmOverlay = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bmp, 0, 0, null);
        canvas.save();
        canvas.rotate(0);
        // 字幕画笔
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor(mTextColor));
        // Text size is a fixed 100 pixels, and frames are scaled to screen width before this call,
        // so the caption's size relative to the frame depends on the screen width.
        paint.setTextSize(100);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // x centers the text, and y is the text baseline chosen by mTextPosition. For a 1080x1920
        // frame with text bounds 400x70: x=(1080-400)/2=340; position 0 gives y=1920-70=1850,
        // position 1 gives (1920-70)/2=925 by integer division, and any other value gives y=70, so
        // the glyphs sit just below the top edge.
        canvas.drawText(text, (bmpWidth - bounds.width()) / 2,
                mTextPosition == 0 ? bmpHeight - bounds.height() : mTextPosition == 1 ? (bmpHeight - bounds.height()) / 2 : bounds.height(),
                paint);
        canvas.restore();
        return bmOverlay;
    }

    /**
     * Renders every picture as a captioned PNG into a folder named AAA at the external storage
     * root and then merges the PNGs into one MP4 in the same folder.
     */
    private void makeVideo() {
        final List<MakeVideoBean> list = mImgAdapter.getList();
        // Returns before showing the dialog when nothing is picked, so no background work starts
        // for an empty grid.
        if (list.size() == 0) {
            ToastUtil.warning("请先选择图片！");
            return;
        }
        // Shown on the UI thread before the task starts; it is hidden by the FFmpeg callbacks or
        // by the IOException handler.
        ProgressDialog.getInstance().showProDialog(PngToVideoActivity00.this, false, "视频合成中");
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {

                    File folder = new File(Environment.getExternalStorageDirectory() + "/AAA");
                    if(!folder.exists())
                        folder.mkdirs();
                    for (int i = 0; i < list.size(); i++) {
                        MakeVideoBean mb = list.get(i);
                        // The index i in the name makes the frame order follow the list order left
                        // by dragging. The same names are used on every run of this method.
                        File savePngFile = new File(folder, "原图" + "sssss" + "_" + i + ".png");
                        if (!savePngFile.exists()) {
                            new File(savePngFile.getParent()).mkdirs();
                            savePngFile.createNewFile();
                        }
                        // A file that can't be decoded throws, which jumps to the catch below and
                        // abandons the run, leaving any frames already written on disk.
                        Bitmap bmp = BitmapFactory.decodeFile(mb.getImgPath());
                        if (bmp == null) {
                            throw new IOException("无法读取图片：" + mb.getImgPath());
                        }
                        // Scaling to screen width keeps the aspect ratio, so frames of pictures
                        // with different shapes end up with different heights.
                        bmp = zoomImg(bmp, MyApp.screenWidth);
                        bmp = addTextToBitmap(bmp, mb.getTitle());
                        ImgUtil.saveBitmpToFile(bmp, savePngFile);

                    }
                    //2.合成视频
                    final File outVideoFile = new File(folder, "视频合成" + "sssss" + ".mp4");
                    if (!outVideoFile.exists()) {
                        new File(outVideoFile.getParent()).mkdirs();
                        outVideoFile.createNewFile();
                    }
                    // Pattern whose %d matches the index written into each frame name above.
                    File inPngFile = new File(folder, "原图" + "sssss" + "_%d.png");
                    // The frame count comes from mMakeVideoBeanList, the same object as list
                    // unless setData replaced the adapter's list.
                    FFmpegUtils.picsToVideo(inPngFile.getAbsolutePath(), mMakeVideoBeanList.size()
                            , outVideoFile.getAbsolutePath(), mMp3Path, new FFmpegUtils.OnFFReulstListener() {
                                @Override
                                public void onFinish() {
                                    ProgressDialog.getInstance().hide();
                                    ToastUtil.success("视频合成成功！");
                                    ImgUtil.saveVidoeToPhone(PngToVideoActivity00.this, outVideoFile.getAbsolutePath());
                                }

                                @Override
                                public void onProgress(int progress, long progressTime) {
                                    Log.d("PngToVideoActivity00", "progress:" + progress);
                                    // The dialog receives the reported progress multiplied by 100.
                                    ProgressDialog.getInstance().updateProgress(progress * 100);
                                }

                                @Override
                                public void onError(String message) {
                                    Log.d(TAG, "message0=" + message);
                                    ProgressDialog.getInstance().hide();
                                    ToastUtil.err("视频合成失败！");
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                } catch (IOException e) {
                    e.printStackTrace();
                    PngToVideoActivity00.this.runOnUiThread(new Runnable() {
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
     * 选择文件夹保存视频合成
     */
    private void makeVideoInFolder() {
        // Does the same work as makeVideo, but writes into a folder the user picks and uses an id
        // from TimeUtils.createID in the file names instead of a fixed token. Unlike makeVideo, it
        // doesn't create the output video file in advance.
        final List<MakeVideoBean> list = mImgAdapter.getList();
        if (list.size() == 0) {
            ToastUtil.warning("请先选择图片！");
            return;
        }
        // The dialog and background work start only after the folder picker reports success; a
        // failed pick just returns.
        ToastUtil.warning("请选择保存的目录");
        YYPickSDK.getInstance(PngToVideoActivity00.this).choseFolder(new YYPickSDK.OnFolderListener() {
            @Override
            public void result(boolean success, String msg, String folderPath) {
                if (success) {
                    Log.d("PngToVideoActivity00", folderPath);
                    ProgressDialog.getInstance().showProDialog(PngToVideoActivity00.this, false, "视频合成中");
                    BackgroundExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                // One id shared by all frames and the video of this run, so the %d
                                // pattern below matches only this run's PNGs.
                                String runId = TimeUtils.createID();
                                for (int i = 0; i < list.size(); i++) {
                                    MakeVideoBean mb = list.get(i);
                                    File savePngFile = new File(new File(folderPath), "原图" + runId + "_" + i + ".png");
                                    if (!savePngFile.exists()) {
                                        new File(savePngFile.getParent()).mkdirs();
                                        savePngFile.createNewFile();
                                    }
                                    Bitmap bmp = BitmapFactory.decodeFile(mb.getImgPath());
                                    if (bmp == null) {
                                        throw new IOException("无法读取图片：" + mb.getImgPath());
                                    }
                                    bmp = zoomImg(bmp, MyApp.screenWidth);
                                    bmp = addTextToBitmap(bmp, mb.getTitle());
                                    ImgUtil.saveBitmpToFile(bmp, savePngFile);

                                }
                                //2.合成视频
                                final File outVideoFile = new File(new File(folderPath), "视频合成" + runId + ".mp4");
                                // Built with the same prefix and id as the frames, so index i maps
                                // to the frame saved for list position i.
                                File inPngFile = new File(new File(folderPath), "原图" + runId + "_%d.png");
                                Log.d("MakeVideoActivity00",inPngFile.getAbsolutePath()+":"+outVideoFile.getAbsolutePath()+":"+mMp3Path);
                                FFmpegUtils.picsToVideo(inPngFile.getAbsolutePath(), mMakeVideoBeanList.size()
                                        , outVideoFile.getAbsolutePath(), mMp3Path, new FFmpegUtils.OnFFReulstListener() {
                                            @Override
                                            public void onFinish() {
                                                ProgressDialog.getInstance().hide();
                                                ToastUtil.success("视频合成成功！");
                                                ImgUtil.saveVidoeToPhone(PngToVideoActivity00.this, outVideoFile.getAbsolutePath());
                                            }

                                            @Override
                                            public void onProgress(int progress, long progressTime) {
                                                Log.d("PngToVideoActivity00", "progress:" + progress);
                                                ProgressDialog.getInstance().updateProgress(progress * 100);
                                            }

                                            @Override
                                            public void onError(String message) {
                                                ProgressDialog.getInstance().hide();
                                                ToastUtil.err("视频合成失败！");
                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        });
                            } catch (IOException e) {
                                e.printStackTrace();
                                PngToVideoActivity00.this.runOnUiThread(new Runnable() {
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

    /**
     * Scales both axes by newWidth divided by the current width, keeping the aspect ratio; for
     * example, 540x960 with newWidth 1080 gives scale 2.0 and a 1080x1920 bitmap, and filtering is
     * on for smoother scaling.
     */
    public static Bitmap zoomImg(Bitmap bm, int newWidth) {
        float width = bm.getWidth();
        float height = bm.getHeight();
        Matrix matrix = new Matrix();
        // width is a float, so the division keeps fractions; integer division would round most
        // scales down to 0 or 1.
        float scale = newWidth / width;
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bm, 0, 0, (int) width, (int) height, matrix, true);
    }


    /**
     * Finds the views and makes the activity the click handler for the three position buttons, the
     * color row, the music chooser and the merge button, which are the cases onClick handles.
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
        // Each position button sets mTextPosition and refreshes the whole grid, so all cell
        // previews move their captions at once.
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
            case R.id.id_color_layout://字体颜色
                // Offers a fixed palette of six colors with the current color preselected; on
                // success the grid previews and the swatch are updated from the same string.
                List<String> colorList = new ArrayList<>();
                colorList.add("#FF0000");
                colorList.add("#000000");
                colorList.add("#00FF00");
                colorList.add("#0000FF");
                colorList.add("#00FFFF");
                colorList.add("#FFFF00");
                YYSDK.getInstance().choseColor(PngToVideoActivity00.this, mTextColor, colorList, new YYSDK.OnColorListener() {
                    @Override
                    public void result(boolean success, String color) {
                        if (success) {
                            mTextColor = color;
                            Log.d("MakeVideoActivity00", mTextColor);
                            mImgAdapter.notifyDataSetChanged();
                            mIdColorView.setBackgroundColor(Color.parseColor(mTextColor));
                        }
                    }
                });
                break;
            case R.id.bt_he:
                // 合成视频
                makeVideo();
                break;
            case R.id.id_music_chose:
                // Music picking starts only after the storage permission request reports success;
                // a refusal does nothing.
                YYPerUtils.sdThree(PngToVideoActivity00.this, "存储权限申请说明：\n软件无法直接读取本地文件，选择本地音乐需要申请存储权限哦", new OnPerListener() {
                    @Override
                    public void result(boolean success, String msg) {
                        if (success) {
                            choseMusic();
                        }
                    }
                });

                break;
            default:
                break;
        }
    }

    /**
     * 图片展示
     */
    public class ImgAdapter extends RecyclerView.Adapter {
        /**
         * Live list of pictures: positions 0 to size-1 are pictures, and position size is the add
         * slot.
         */
        private List<MakeVideoBean> mList;

        /**
         * Returns the list itself rather than a copy, so callers see later edits and can change
         * it.
         */
        public List<MakeVideoBean> getList() {
            return mList;
        }

        public ImgAdapter(List<MakeVideoBean> mList) {
            this.mList = mList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the layout params of the item's root in XML are not
            // applied.
            View view = View.inflate(PngToVideoActivity00.this, R.layout.item_task_make_video, null);
            return new AutoViewHolder(view);
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            bingView(holder, position);
        }

        private void bingView(RecyclerView.ViewHolder holder, final int position) {
            final AutoViewHolder autoViewHolder = (AutoViewHolder) holder;
            // The add slot is the extra position that getItemCount adds past the last picture.
            if (position == mList.size()) {
                // 最后一项显示添加按钮
                autoViewHolder.btAdd.setVisibility(View.VISIBLE);
                autoViewHolder.mainLayout.setVisibility(View.GONE);
                autoViewHolder.btAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 选择图片
                        YYPerUtils.sdMIThree(PngToVideoActivity00.this, "存储权限申请说明：\n软件无法直接读取本地文件，选择本地图片需要申请存储权限哦", new OnPerListener() {
                            @Override
                            public void result(boolean success, String msg) {
                                if (success) {
                                    // New pictures are appended only when the permission request
                                    // succeeds and the user confirms in the picker.
                                    YYChoseSDK.getInstance(PngToVideoActivity00.this).chosePic(false, 20, new YYChoseSDK.OnSelectListener() {
                                        @Override
                                        public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                            for (Photo photo : photos) {
                                                // Each picked photo gets the default placeholder
                                                // caption and goes to the end of the list, after any
                                                // pictures already reordered.
                                                mList.add(new MakeVideoBean("请输字幕", photo.path));
                                                Log.d("ImgAdapter00","mList.size():"+mList.size());
                                                notifyDataSetChanged();
                                            }

                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                                }
                            }
                        });
                    }
                });
            } else {

                // Holders are reused between the add slot and picture cells, so each branch sets
                // the visibility of both views.
                autoViewHolder.btAdd.setVisibility(View.GONE);
                autoViewHolder.mainLayout.setVisibility(View.VISIBLE);
                final MakeVideoBean makeVideoBean = mList.get(position);
                final String imgPath = makeVideoBean.getImgPath();
                Glide.with(PngToVideoActivity00.this).load(imgPath).into(autoViewHolder.img);
                autoViewHolder.title.setText(makeVideoBean.getTitle());
                // The preview caption uses the same color string that addTextToBitmap will draw
                // with.
                autoViewHolder.title.setTextColor(Color.parseColor(mTextColor));
                // A 30dp caption strip whose alignment mirrors addTextToBitmap: 0 bottom, 1
                // center, anything else top.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DpUtil.dip2px(PngToVideoActivity00.this, 30));
                switch (mTextPosition) {
                    case 0:
                        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        autoViewHolder.title.setLayoutParams(lp);
                        break;
                    case 1:
                        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                        autoViewHolder.title.setLayoutParams(lp);
                        break;
                    default:
                        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        autoViewHolder.title.setLayoutParams(lp);
                        break;

                }
                // A touch down on the cell starts a drag right away; returning false lets the
                // touch continue to the view's normal handling.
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
                        // 拖拽后位置会变化，取当前位置
                        int currentPosition = autoViewHolder.getAdapterPosition();
                        // Skips NO_POSITION (-1) and the add slot, so only real pictures are
                        // removed.
                        if (currentPosition >= 0 && currentPosition < mList.size()) {
                            mList.remove(currentPosition);
                            notifyDataSetChanged();
                        }
                    }
                });
                autoViewHolder.img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        YYSDK.getInstance().showBigImg(PngToVideoActivity00.this, autoViewHolder.img, imgPath, false);
                    }
                });
                autoViewHolder.title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens an edit dialog prefilled with the current caption; empty input is
                        // ignored, so the caption keeps its old text.
                        YYSDK.getInstance().showEdit(PngToVideoActivity00.this, "请输入字幕", "请输入字幕", makeVideoBean.getTitle(), new OnInputConfirmListener() {
                            @Override
                            public void onConfirm(String text) {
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
            // One more than the picture count for the add slot, so an empty list still shows a
            // single cell.
            return mList.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // A single view type; bingView decides between the add slot and a picture cell from
            // the position.
            return 0;
        }

        public void sortData(int sPosition, int tPosition) {
            try {
                // The entry moves to the target and the ones between shift by one, as
                // notifyItemMoved shows it. An index equal to the list size, which is the add
                // slot, throws here. The catch below leaves both the data and the view unchanged.
                Collections.rotate(mList.subList(Math.min(sPosition, tPosition), Math.max(sPosition, tPosition) + 1), sPosition < tPosition ? -1 : 1);
                notifyItemMoved(sPosition, tPosition);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Replaces the adapter's list reference; after this call the adapter no longer shares
         * mMakeVideoBeanList with the activity.
         */
        public void setData(final List<MakeVideoBean> list, String type) {

            mList = list;
            notifyDataSetChanged();

        }

        /**
         * Caches the child views of one cell; the same layout serves both the add slot and picture
         * cells.
         */
        private class AutoViewHolder extends RecyclerView.ViewHolder {

            RoundedImageView img;
            RelativeLayout mainLayout;
            TextView title;
            ImageView btDel;
            ImageView btAdd;

            public AutoViewHolder(View itemView) {
                super(itemView);
                this.mainLayout = (RelativeLayout) itemView.findViewById(R.id.id_main);
                this.img = (RoundedImageView) itemView.findViewById(R.id.id_img);
                this.title = (TextView) itemView.findViewById(R.id.id_title);
                this.btDel = (ImageView) itemView.findViewById(R.id.id_del);
                this.btAdd = (ImageView) itemView.findViewById(R.id.id_add);
            }
        }
    }
}
