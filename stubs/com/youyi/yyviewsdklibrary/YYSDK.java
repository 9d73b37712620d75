// Stand-in for the maker's yyviewsdklibrary (not served by any registry): its entry point with
// the licence check (knows no key, always refuses), toasts and the small dialogs the app uses
// (big image, text input, colour choice), built in code on android.app dialogs.
package com.youyi.yyviewsdklibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnInputConfirmListener;

import java.util.List;

public class YYSDK {

    private static volatile YYSDK instance;
    private static volatile Context appContext;

    public enum YToastEnum {
        success, warn, err
    }

    public interface OnColorListener {
        void result(boolean isSuccess, String color);
    }

    public static YYSDK getInstance() {
        if (instance == null) {
            synchronized (YYSDK.class) {
                if (instance == null) {
                    instance = new YYSDK();
                }
            }
        }
        return instance;
    }

    public void init(Application application) {
        appContext = application.getApplicationContext() != null ? application.getApplicationContext() : application;
    }

    /** The app-signature licence check. This stand-in holds no key, so no signature passes. */
    public boolean isRightSign(SignEnum signEnum) {
        return false;
    }

    /** Shows the picture at path large in a dialog; tapping it closes the dialog. */
    public void showBigImg(Activity activity, ImageView imageView, String path, boolean option) {
        ImageView big = new ImageView(activity);
        big.setAdjustViewBounds(true);
        big.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            big.setImageBitmap(bitmap);
        } else if (imageView != null && imageView.getDrawable() != null) {
            Drawable.ConstantState state = imageView.getDrawable().getConstantState();
            if (state != null) {
                big.setImageDrawable(state.newDrawable());
            }
        }
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(big, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(true);
        big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /** A dialog with one text field (id android.R.id.edit); the positive button answers its text. */
    public void showEdit(Context context, String title, String hint, String text, final OnInputConfirmListener listener) {
        final EditText edit = new EditText(context);
        edit.setId(android.R.id.edit);
        edit.setSingleLine(true);
        edit.setHint(hint);
        if (text != null) {
            edit.setText(text);
            edit.setSelection(edit.getText().length());
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(edit)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onConfirm(edit.getText().toString());
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /** A single-choice list of the colours (each drawn in its colour); picking one answers it. */
    public void choseColor(Context context, final String current, final List<String> colors, final OnColorListener listener) {
        CharSequence[] items = new CharSequence[colors.size()];
        int checked = -1;
        for (int i = 0; i < items.length; i++) {
            String color = colors.get(i);
            SpannableString item = new SpannableString(color);
            try {
                item.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 0, color.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (IllegalArgumentException ignored) {
                // not a colour Color knows: shown as plain text
            }
            items[i] = item;
            if (color.equalsIgnoreCase(String.valueOf(current))) {
                checked = i;
            }
        }
        final boolean[] answered = new boolean[1];
        new AlertDialog.Builder(context)
                .setTitle("选择颜色")
                .setSingleChoiceItems(items, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!answered[0]) {
                            answered[0] = true;
                            dialog.dismiss();
                            if (listener != null) {
                                listener.result(true, colors.get(which));
                            }
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!answered[0]) {
                            answered[0] = true;
                            if (listener != null) {
                                listener.result(false, current);
                            }
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (!answered[0]) {
                            answered[0] = true;
                            if (listener != null) {
                                listener.result(false, current);
                            }
                        }
                    }
                })
                .show();
    }

    /** Shows msg as a short toast on the main thread, from any thread. */
    public static void toast(YToastEnum type, final String msg) {
        final Context context = appContext;
        if (context == null) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
