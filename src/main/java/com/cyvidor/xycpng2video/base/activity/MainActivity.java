/*
 * Runs the home screen: a grid with one cell per ToolEnum value, and a side drawer holding
 * feedback, store, agreement, privacy and exit entries. Tapping a cell first checks a consent flag
 * kept by DataUtil. Once that passes, doAction lets the user pick a file through YYChoseSDK. It
 * then either opens a tool activity with the picked path or runs an FFmpegUtils conversion on
 * BackgroundExecutor. Each conversion writes a time-named file under the external storage "AAA"
 * folder, drives the shared ProgressDialog singleton through its callbacks, and opens a player or
 * GIF viewer when it succeeds. onResume decides whether the title bar's menu icon, which shows an
 * ad, is visible.
 */
package com.cyvidor.xycpng2video.base.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.cyvidor.xycpng2video.utils.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.SignEnum;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;
import com.cyvidor.xycpng2video.AD.ADSDK;
import com.cyvidor.xycpng2video.R;
import com.cyvidor.xycpng2video.base.VideoTool.VideoCutActivity;
import com.cyvidor.xycpng2video.base.MyApp;
import com.cyvidor.xycpng2video.base.VideoTool.GifResultActivity;
import com.cyvidor.xycpng2video.base.VideoTool.PngToVideoActivity;
import com.cyvidor.xycpng2video.base.VideoTool.ProgressDialog;
import com.cyvidor.xycpng2video.base.VideoTool.ToolEnum;
import com.cyvidor.xycpng2video.base.VideoTool.VideoGetPngActivity;
import com.cyvidor.xycpng2video.base.VideoTool.VideoPlayingActivity;
import com.cyvidor.xycpng2video.ffmpeg.FFmpegUtils;
import com.cyvidor.xycpng2video.utils.ActivityUtil;
import com.cyvidor.xycpng2video.utils.DataUtil;
import com.cyvidor.xycpng2video.utils.DebugUtli;
import com.cyvidor.xycpng2video.utils.LayoutDialogUtil;
import com.cyvidor.xycpng2video.utils.PhoneUtil;
import com.cyvidor.xycpng2video.utils.TimeUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Implements View.OnClickListener so that all five drawer entries wired in initView share the
 * single switch in onClick.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "MainActivity";
    private TitleBarView mIdTitleBar;
    private GridView mIdGridview;
    private ImageView mIdLogo;
    private LinearLayout mIdBtQuetion;
    private TextView mIdVersion;
    private LinearLayout mIdBtUpdate;
    private LinearLayout mIdServer;
    private View mIdServerLine;
    private LinearLayout mIdPrivate;
    private TextView mIdBtExit;
    private LinearLayout mIdLeft;
    private DrawerLayout mIdDrawlayout;
    /**
     * Shared by the agreement and privacy cases in onClick; each click replaces it with a new
     * Intent, so no extras carry over between them.
     */
    private Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run before anything below, because the view fields start out null until initView
        // assigns them; mIdVersion.setText and the title bar listener would otherwise throw
        // NullPointerException.
        initView();

        // Release builds compare the app signature with SignEnum.cyvidor and exit the whole app
        // on a mismatch. Builds that DebugUtli reports as debug skip the check entirely.
        if (!DebugUtli.isDebugVersion(MyApp.getContext())) {
            boolean rightSign = YYSDK.getInstance().isRightSign(SignEnum.cyvidor);
            if (!rightSign) {
                MyApp.getInstance().exit();
            }
        }
        mIdVersion.setText("当前版本：" + PhoneUtil.getAPPVersion());
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                //这里是左边按钮的响应事件
                mIdDrawlayout.openDrawer(Gravity.START);
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onMenuClick(View view) {
                //这里是右边按钮的响应事件
                ADSDK.getInstance().showAD(MainActivity.this, false, new ADSDK.OnADFinishListener() {
                    @Override
                    public void result(boolean isLook) {
                        ToastUtil.success("感谢支持！'");

                    }
                });
            }
        });

        // First clears the first-launch flag, then fills the grid.
        initFirstData();
        showListView();
    }


    /**
     * 显示GridView
     */
    private void showListView() {

        // values() returns the constants in declaration order, so the grid shows the tools in the
        // order ToolEnum declares them.
        ToolEnum[] values = ToolEnum.values();
        mIdGridview.setAdapter(new ToolAdapter(values));

    }

    /**
     * 初始化控件
     */
    private void initView() {
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdGridview = (GridView) findViewById(R.id.id_gridview);
        mIdLogo = (ImageView) findViewById(R.id.id_logo);
        mIdBtQuetion = (LinearLayout) findViewById(R.id.id_bt_quetion);
        mIdVersion = (TextView) findViewById(R.id.id_version);
        mIdBtUpdate = (LinearLayout) findViewById(R.id.id_bt_update);
        mIdServer = (LinearLayout) findViewById(R.id.id_server);
        mIdServerLine = findViewById(R.id.id_server_line);
        mIdPrivate = (LinearLayout) findViewById(R.id.id_private);
        mIdBtExit = (TextView) findViewById(R.id.id_bt_exit);
        mIdLeft = (LinearLayout) findViewById(R.id.id_left);
        mIdDrawlayout = (DrawerLayout) findViewById(R.id.id_drawlayout);
        mIdBtQuetion.setOnClickListener(this);
        mIdBtUpdate.setOnClickListener(this);
        mIdServer.setOnClickListener(this);
        mIdPrivate.setOnClickListener(this);
        mIdBtExit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the five ids wired in initView reach here; any other id matches no case and does
        // nothing.
        switch (v.getId()) {
            case R.id.id_bt_quetion:
                LayoutDialogUtil.showSureDialog(this, "问题反馈",
                        "如果您在使用中遇到任何问题，可以通过发邮件到以下邮箱：\n" +
                                "feedback@mail.example\n反馈问题或提出好的建议", true, true, "取消", "现在发邮件", new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean isOk) {
                                // Only the confirm button, which gives isOk true, opens the mail
                                // composer; cancelling just closes the dialog.
                                if (isOk) {
                                    sendMail();
                                }
                            }
                        }, false);
                break;
            case R.id.id_bt_update:
                // Passes this app's own package name, so the store opens this app's detail page.
                openByMarket(this, getPackageName());
                break;
            case R.id.id_server:
                mIntent = new Intent(this, WebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                // The page depends on the prefix of ADSDK.nowCheckVersion. For example, a value
                // starting with "OP" or "VV" loads HOST + "/serverv.html", and any other prefix
                // loads HOST + "/server.html".
                if(ADSDK.nowCheckVersion.startsWith("VV") || ADSDK.nowCheckVersion.startsWith("OP")){
                    mIntent.putExtra("url", ADSDK.HOST+"/serverv.html");
                }else {
                    mIntent.putExtra("url", ADSDK.HOST+"/server.html");
                }
                startActivity(mIntent);
                break;
            case R.id.id_private:
                mIntent = new Intent(this, WebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                // Uses the same prefix rule as the agreement page: "VV" or "OP" selects
                // "/privatev.html", and anything else selects "/private.html".
                if(ADSDK.nowCheckVersion.startsWith("VV") ||ADSDK.nowCheckVersion.startsWith("OP") ){
                    mIntent.putExtra("url", ADSDK.HOST+"/privatev.html");
                }else {
                    mIntent.putExtra("url", ADSDK.HOST+"/private.html");
                }
                startActivity(mIntent);
                break;
            case R.id.id_bt_exit:
                LayoutDialogUtil.showSureDialog(this, "温馨提示", "您是否要退出APP?",
                        true, true, "取消", "确定",
                        new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean isOk) {
                                if (isOk) {
                                    // Runs only after the user confirms in the dialog.
                                    MyApp.getInstance().exit();
                                }
                            }

                        }, false);
                break;
        }
    }


    /**
     * 跳转到应用市场的应用详情页
     *
     * @param context 上下文
     * @param pckName 包名
     */
    public void openByMarket(Context context, String pckName) {
        try {
            Intent it = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id="
                            + pckName));

            //启动Intent,跳转到应用市场
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(it);

        } catch (Exception e) {

            e.printStackTrace();
            ToastUtil.warning("未找到应用市场！");
        }
    }

    //执行所选工具
    private void doAction(ToolEnum anEnum) {
        // Every picker case asks for exactly one file, passing 1 to the chooser, and reads only
        // photos.get(0). An empty result list would throw IndexOutOfBoundsException.
        switch (anEnum) {
            case VideoCut:
                //视频裁剪
                YYChoseSDK.getInstance(this).choseVideo(1, new YYChoseSDK.OnSelectListener() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean origin) {
                        Intent intent = new Intent(MainActivity.this, VideoCutActivity.class);
                        // The picked file's path goes to the cut screen under the "path" extra
                        // key, the same key every tool launch in this class uses.
                        intent.putExtra("path", photos.get(0).path);
                        startActivity(intent);

                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case VideoDao:

                //视频倒转
                YYChoseSDK.getInstance(this).choseVideo(1, new YYChoseSDK.OnSelectListener() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean origin) {
                        // Shown on the picker callback before the background work starts. The
                        // paths below that hide it are onFinish, onError and the IOException
                        // handler.
                        ProgressDialog.getInstance().showProDialog(MainActivity.this, false, "转换中……");

                        // Directory and file creation and the FFmpeg launch happen on the
                        // executor's thread, not the UI thread.
                        BackgroundExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    //保存路径
                                    File file = new File(Environment.getExternalStorageDirectory() + "/AAA");
                                    if (!file.exists()) {
                                        file.mkdirs();
                                    }
                                    // The output name is a fixed prefix plus TimeUtils.createID()
                                    // plus ".mp4". Two runs only get separate files if createID
                                    // returns different values.
                                    final File file1 = new File(Environment.getExternalStorageDirectory() + "/AAA", "视频倒转" + TimeUtils.createID() + ".mp4");
                                    if (!file1.exists()) {
                                        new File(file1.getParent()).mkdirs();
                                        // Creates an empty output file up front, so FFmpeg writes
                                        // to a path that already exists.
                                        file1.createNewFile();
                                    }

                                    // Reverses the picked video into file1. The callbacks below
                                    // report the outcome, and only onFinish opens the result.
                                    FFmpegUtils.revVideo(photos.get(0).path, file1.getAbsolutePath(), new FFmpegUtils.OnFFReulstListener() {
                                        @Override
                                        public void onFinish() {
                                            ProgressDialog.getInstance().hide();
                                            ToastUtil.success("转换成功！");

                                            Intent playing = new Intent(MainActivity.this, VideoPlayingActivity.class);
                                            playing.putExtra("path", file1.getAbsolutePath());
                                            // FLAG_ACTIVITY_NEW_TASK is added to the intent before
                                            // it is started from this callback.
                                            playing.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(playing);

                                        }

                                        @Override
                                        public void onProgress(int progress, long progressTime) {
                                            Log.d("PngToVideoActivity00", "progress:" + progress);
                                            // The value passed on is the callback's progress times
                                            // 100; for example, progress 3 becomes 300.
                                            ProgressDialog.getInstance().updateProgress(progress * 100);
                                        }

                                        @Override
                                        public void onError(String errorMsg) {
                                            ProgressDialog.getInstance().hide();
                                            ToastUtil.err("转换失败！");
                                        }

                                        @Override
                                        public void onCancel() {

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

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case Gif2Video:
                // Uses the GIF picker instead of the video picker, but the path is still checked
                // below before any work starts.
                YYChoseSDK.getInstance(this).choseGif(1
                        , new YYChoseSDK.OnSelectListener() {
                            @Override
                            public void onResult(ArrayList<Photo> photos, boolean origin) {

                                // The check is a suffix match on the path that ignores case. A path
                                // ending in "GIF" passes, and any path whose last three letters
                                // are "gif" passes even without a dot. On rejection it returns
                                // before the progress dialog is shown, so nothing needs hiding.
                                if (!photos.get(0).path.toLowerCase().endsWith("gif")) {
                                    ToastUtil.warning("请选择Gif图片！");
                                    return;
                                }

                                ProgressDialog.getInstance().showProDialog(MainActivity.this, false, "转换中……");

                                BackgroundExecutor.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {

                                            //Gif图片转成视频
                                            //保存路径
                                            File file = new File(Environment.getExternalStorageDirectory() + "/AAA");
                                            if (!file.exists()) {
                                                file.mkdirs();
                                            }
                                            // Same pattern as the reverse case, with a different
                                            // name prefix; the output is still an .mp4.
                                            final File file1 = new File(Environment.getExternalStorageDirectory() + "/AAA", "Gif转视频_" + TimeUtils.createID() + ".mp4");
                                            if (!file1
                                                    .exists()) {
                                                new File(file1.getParent()).mkdirs();
                                                file1.createNewFile();
                                            }

                                            // Converts the picked GIF to a video at file1. Success
                                            // opens the same video player as the reverse tool.
                                            FFmpegUtils.gif2Video(photos.get(0).path, file1.getAbsolutePath(), new FFmpegUtils.OnFFReulstListener() {
                                                @Override
                                                public void onFinish() {
                                                    ProgressDialog.getInstance().hide();
                                                    ToastUtil.success("转换成功！");

                                                    Intent playing = new Intent(MainActivity.this, VideoPlayingActivity.class);
                                                    playing.putExtra("path", file1.getAbsolutePath());
                                                    playing.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    startActivity(playing);

                                                }

                                                @Override
                                                public void onProgress(int progress, long progressTime) {
                                                    Log.d("PngToVideoActivity00", "progress:" + progress);
                                                    // Scales progress the same way as the other
                                                    // conversions, times 100.
                                                    ProgressDialog.getInstance().updateProgress(progress * 100);
                                                }

                                                @Override
                                                public void onError(String errorMsg) {
                                                    ProgressDialog.getInstance().hide();
                                                    ToastUtil.err("转换失败！");
                                                }

                                                @Override
                                                public void onCancel() {

                                                }
                                            });

                                        } catch (IOException e) {
                                            e.printStackTrace();

                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Runs on the UI thread because the IOException was
                                                    // caught on the executor thread.
                                                    ProgressDialog.getInstance().hide();
                                                    ToastUtil.err("视频合成失败！");
                                                }
                                            });
                                        }
                                    }
                                });

                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                break;

            case Video2Gif:
                YYChoseSDK.getInstance(this).choseVideo(1
                        , new YYChoseSDK.OnSelectListener() {
                            @Override
                            public void onResult(ArrayList<Photo> photos, boolean origin) {

                                // This case has no type check on the picked file; the path goes
                                // straight to the conversion.
                                ProgressDialog.getInstance().showProDialog(MainActivity.this, false, "转换中……");

                                BackgroundExecutor.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {

                                            //视频转成Gif图片
                                            //保存路径
                                            File file = new File(Environment.getExternalStorageDirectory() + "/AAA");
                                            if (!file.exists()) {
                                                file.mkdirs();
                                            }
                                            // The output extension here is ".gif", not ".mp4",
                                            // because this conversion produces an image.
                                            final File file1 = new File(Environment.getExternalStorageDirectory() + "/AAA", "视频转Gif_" + TimeUtils.createID() + ".gif");
                                            if (!file1
                                                    .exists()) {
                                                new File(file1.getParent()).mkdirs();
                                                file1.createNewFile();
                                            }

                                            // Converts the picked video to a GIF. onFinish opens
                                            // GifResultActivity instead of the video player.
                                            FFmpegUtils.video2Gif(photos.get(0).path, file1.getAbsolutePath(), new FFmpegUtils.OnFFReulstListener() {
                                                @Override
                                                public void onFinish() {
                                                    ProgressDialog.getInstance().hide();
                                                    ToastUtil.success("转换成功！");

                                                    Intent playing = new Intent(MainActivity.this, GifResultActivity.class);
                                                    playing.putExtra("path", file1.getAbsolutePath());
                                                    playing.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    startActivity(playing);

                                                }

                                                @Override
                                                public void onProgress(int progress, long progressTime) {
                                                    Log.d("PngToVideoActivity00", "progress:" + progress);
                                                    ProgressDialog.getInstance().updateProgress(progress * 100);
                                                }

                                                @Override
                                                public void onError(String errorMsg) {
                                                    // Hides the shared dialog before the error toast so
                                                    // it does not stay on screen after a failure.
                                                    ProgressDialog.getInstance().hide();
                                                    ToastUtil.err("转换失败！");
                                                }

                                                @Override
                                                public void onCancel() {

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

                            @Override
                            public void onCancel() {

                            }
                        });
                break;
            case GetPng:

                //视频转图片
                YYChoseSDK.getInstance(this).choseVideo(1, new YYChoseSDK.OnSelectListener() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean origin) {
                        // Frame extraction happens in VideoGetPngActivity; this code only hands
                        // over the chosen video path.
                        Intent intent = new Intent(MainActivity.this, VideoGetPngActivity.class);
                        intent.putExtra("path", photos.get(0).path);
                        startActivity(intent);

                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case PngToVideo:
                // No picker is shown for this tool; it opens PngToVideoActivity directly with no
                // extras.
                ActivityUtil.skipActivity(this, PngToVideoActivity.class);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The menu icon is hidden whenever ADSDK.mIsGDT is true. Otherwise it is hidden when
        // nowCheckVersion starts with "HW" or "VV" and shown for any other prefix. For example,
        // "OP2" shows it and "VV2" hides it. This runs on every resume, so changes to those values
        // take effect the next time the screen returns.
        if(ADSDK.mIsGDT){
            mIdTitleBar.showIvMenu(false);
        }else {
            if(!(ADSDK.nowCheckVersion.startsWith("HW")||ADSDK.nowCheckVersion.startsWith("VV")) ){
                mIdTitleBar.showIvMenu(true);
            }else {
                mIdTitleBar.showIvMenu(false);
            }
        }

    }

    //初始化第一次数据
    private void initFirstData() {
        // Clears the stored first-launch flag the first time it is found true; later calls read
        // false and write nothing.
        boolean fisrtData = DataUtil.getFisrtData(MyApp.getContext());
        if (fisrtData) {
            DataUtil.setFisrtData(MyApp.getContext(), false);
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    /**
     * 发送反馈邮件
     */
    private void sendMail() {
        // ACTION_SENDTO with a mailto: URI limits the chooser to apps that handle that scheme.
        Intent intent;
        try {
            intent = new Intent(Intent.ACTION_SENDTO);        // 启动系统发送邮件activity
            // The body combines labels from string resources with the brand, model, Android
            // version and the IMEI that PhoneUtil.getIMEI returns, each on its own line.
            String msg = getString(R.string.pbb) + PhoneUtil.getBrand() + "\n" + getString(R.string.pdn) + PhoneUtil.getModel() + "\n【手机版本】: Android" + PhoneUtil.getSystemVersion() + "\n【用户信息】:" + PhoneUtil.getIMEI(MyApp.getContext()) + "\n" + getString(R.string.qsn);
            intent.setData(Uri.parse("mailto:feedback@mail.example"));// 发送到这个邮箱
            // The subject is a string resource followed by the app version, so each report shows
            // which build it came from.
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bmd) + PhoneUtil.getAPPVersion());// 邮件主题
            intent.putExtra(Intent.EXTRA_TEXT, msg);// 邮件正文
            startActivity(intent);
        } catch (Exception e) {
            // Any exception thrown while building or starting the intent ends here, including no
            // mail app being installed; the user sees a warning toast.
            YYSDK.toast(YYSDK.YToastEnum.warn, getString(R.string.pnsp));// 用来弹出一个toast
            e.printStackTrace();
        }
    }

    //自定义适配器


    private class ToolAdapter extends BaseAdapter {

        private ToolEnum[] mList;

        public ToolAdapter(ToolEnum[] list) {
            mList = list;
        }

        @Override
        public int getCount() {
            return mList.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Inflates a new item view on each call; convertView is not reused.
            View view = View.inflate(MainActivity.this, R.layout.item_tool, null);
            ImageView img = (ImageView) view.findViewById(R.id.id_img);
            TextView name = (TextView) view.findViewById(R.id.id_name);
            TextView detail = (TextView) view.findViewById(R.id.id_detail);
            // Declared final so the click listener below can capture the constant for this cell.
            final ToolEnum anEnum = mList[position];
            // Glide loads the tool's image into the cell's ImageView.
            Glide.with(MainActivity.this).load(anEnum.getImg()).into(img);
            name.setText(anEnum.getName());
            detail.setText(anEnum.getDetail());

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The gate is the stored boolean from DataUtil.getHasPer. Confirming the
                    // dialog saves true before calling doAction, so later taps skip the dialog.
                    // Cancelling saves nothing, so the dialog shows again on the next tap.
                    if (DataUtil.getHasPer(MyApp.getContext())) {
                        doAction(anEnum);
                    } else {
                        LayoutDialogUtil.showSureDialog(MainActivity.this, "温馨提示", "选择文件需要存储权限哦", true, true, "取消", "确定",
                                new LayoutDialogUtil.OnResultClickListener() {
                                    @Override
                                    public void result(boolean isOk) {
                                        if (isOk) {
                                            DataUtil.setHasPer(MyApp.getContext(), true);
                                            doAction(anEnum);
                                        }
                                    }
                                }, false);
                    }

                }
            });

            // The listener is attached to the whole cell, so a tap anywhere in it runs the tool.
            return view;
        }
    }
}
