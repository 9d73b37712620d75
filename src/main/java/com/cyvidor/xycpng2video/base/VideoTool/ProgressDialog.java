/*
 * Keeps one progress dialog for the whole process, shared by the video tools. showProDialog builds
 * a new dialog from a layout and keeps its percentage text and bar, updateProgress writes into
 * them, and hide dismisses the dialog and drops the fields. The expected order is show, any number
 * of updates, then hide. A new show first dismisses any earlier dialog, so the instance holds at
 * most one.
 */
package com.cyvidor.xycpng2video.base.VideoTool;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvidor.xycpng2video.R;
import com.cyvidor.xycpng2video.utils.LayoutDialogUtil;

public class ProgressDialog {


    /**
     * Created eagerly when the class loads; getInstance returns this one object, so every caller
     * shares the same dialog fields.
     */
    private static final ProgressDialog ourInstance = new ProgressDialog();

    private Dialog mDialog;
    private TextView mTvProgress;
    private ProgressBar mProgressBar;
    public static ProgressDialog getInstance() {
        return ourInstance;
    }


    private ProgressDialog() {
    }

    /**
     * 显示普通的进度条对话框
     * @param context
     * @param cancel
     */
    public  void showProDialog(Context context, boolean cancel,String title){
        // The earlier dialog is closed and its views released first, so later updates go to the
        // new dialog's views.
        if(mDialog != null){
            if(mDialog.isShowing()){
                mDialog.dismiss();
            }
            mDialog = null;
            mTvProgress = null;
            mProgressBar = null;
        }

        mDialog = LayoutDialogUtil.createDailog(context, R.layout.dialog_progress_normal);
        mDialog.setCancelable(cancel);
        TextView tvTitle = (TextView) mDialog.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        mTvProgress = (TextView) mDialog.findViewById(R.id.id_tv);
        TextView tvCancel = (TextView) mDialog.findViewById(R.id.tv_cancel);
        mProgressBar = (ProgressBar) mDialog.findViewById(R.id.id_progress);
        // The cancel text only dismisses the dialog; the fields stay set until hide or the next
        // show, so updateProgress keeps writing into the closed dialog's views.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
    }

    public  void updateProgress(int progress){
        // progress 为百分比乘以 100（0..10000）；没有对话框时不处理
        if (mProgressBar != null) {
            mProgressBar.setProgress(progress);
            // Integer division drops the fraction: 4550 becomes "45%".
            mTvProgress.setText(progress / 100 + "%");
        }
    }
    public void hide(){
        if(mDialog != null){
            if(mDialog.isShowing()){
                mDialog.dismiss();
            }
            mDialog = null;
            mTvProgress = null;
            mProgressBar = null;
        }

    }

}
