/*
 * Builds and shows dialogs. createDailog wraps a layout in a titleless Dialog and returns it, and
 * showSureDialog builds a confirm AlertDialog whose buttons report to one listener.
 */
package com.cyvidor.xycpng2video.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.Window;

/**
 * 对话框工具
 */
public class LayoutDialogUtil {

    /**
     * Shows a dialog holding the given layout and returns it, so the caller can look up its views.
     */
    public static Dialog createDailog(Context context, int layoutId) {
        Dialog dialog = new Dialog(context);
        // The no-title feature must be requested before setContentView, or the window rejects the
        // request.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        dialog.show();
        return dialog;
    }

    /**
     * cancelable: back closes it; showCancel: the cancel button is shown; touchOutside: a tap outside closes it.
     */
    public static void showSureDialog(Context context, String title, String msg, boolean cancelable, boolean showCancel, String cancelText, String sureText, final OnResultClickListener listener, boolean touchOutside) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(cancelable)
                .setPositiveButton(sureText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Positive reports true and negative reports false; closing the dialog by
                        // back or by an outside tap never calls the listener.
                        listener.result(true);
                    }
                });
        if (showCancel) {
            builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.result(false);
                }
            });
        }
        AlertDialog dialog = builder.create();
        // In Dialog, turning this on also makes the dialog cancelable, so touchOutside true
        // overrides cancelable false for the back key too.
        dialog.setCanceledOnTouchOutside(touchOutside);
        dialog.show();
    }

    public interface OnResultClickListener {
        void result(boolean isOk);
    }
}
