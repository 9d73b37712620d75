/*
 * Shows a GIF whose path arrives as the "path" intent extra: the path is printed as text and the
 * image is loaded into an ImageView with Glide. The title bar's back action finishes the activity,
 * and its menu action hands the same path to shareFile, which opens the system share chooser.
 * initView must run right after setContentView, because the click listener and the Glide load both
 * use the view fields it fills.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.cyvidor.xycpng2video.R;
import com.cyvidor.xycpng2video.base.MyApp;
import com.cyvidor.xycpng2video.base.activity.BaseActivity;

import java.io.File;

public class GifResultActivity extends BaseActivity {

    private static final String TAG = "GifResultActivity";

    TitleBarView mIdTitleBar;
    ImageView mIdGifView;
    TextView mIdPath;

    /**
     * Set once in onCreate and read later by the menu click; it is null when the extra is missing,
     * and shareFile treats that like an empty string by showing an error toast.
     */
    private String mGifPath ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif_result);
        // The view lookups search the layout inflated on the line above, so this call cannot move
        // before setContentView.
        initView();
        mGifPath = getIntent().getStringExtra("path");
        mIdPath.setText(mGifPath);

        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onMenuClick(View view) {
                shareFile(GifResultActivity.this, mGifPath);
            }
        });


        Glide.with(this).load(mGifPath).into(mIdGifView);
    }

    private void shareFile(Context context, String filePath) {
        Uri uri;
        if (TextUtils.isEmpty(filePath)) {
            ToastUtil.err("分享失败！");
        } else {
            uri = Uri.fromFile(new File(filePath));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0及以上
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(filePath));
            }

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType("*/*");
            // A new task is needed only when starting from the application context; here the
            // activity itself is passed, so this flag is not added.
            if (context instanceof MyApp) {
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(Intent.createChooser(shareIntent, "分享到"));
        }
    }


    private void initView() {
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdGifView = (ImageView) findViewById(R.id.id_gif_view);
        mIdPath = (TextView) findViewById(R.id.id_path);
    }
}
