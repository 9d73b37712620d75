// Stand-in for the maker's yypermissionlibrary (not served by any registry): storage permission
// requests. Answers at once when READ/WRITE_EXTERNAL_STORAGE are granted; otherwise explains the
// reason in an android.app.AlertDialog and, on confirm, asks the system through a headless
// support Fragment, answering from its onRequestPermissionsResult.
package com.youyi.yypermissionlibrary.SDK;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

public class YYPerUtils {

    private static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String FRAGMENT_TAG = "YYPerUtils";

    private static Context sContext;

    public static void initContext(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void sdThree(Context context, String reason, OnPerListener listener) {
        request(context, reason, listener);
    }

    public static void sdMIThree(Context context, String reason, OnPerListener listener) {
        request(context, reason, listener);
    }

    private static void request(Context context, String reason, final OnPerListener listener) {
        Context ctx = context != null ? context : sContext;
        if (ctx != null && isGranted(ctx)) {
            listener.result(true, "已授权");
            return;
        }
        if (!(ctx instanceof FragmentActivity)) {
            listener.result(false, "无法申请权限");
            return;
        }
        final FragmentActivity activity = (FragmentActivity) ctx;
        final boolean[] answered = new boolean[1];
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage(reason)
                .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!answered[0]) {
                            answered[0] = true;
                            PermissionFragment fragment = new PermissionFragment();
                            fragment.permissions = STORAGE;
                            fragment.listener = listener;
                            activity.getSupportFragmentManager().beginTransaction()
                                    .add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        refuse(answered, listener);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        refuse(answered, listener);
                    }
                })
                .show();
    }

    private static void refuse(boolean[] answered, OnPerListener listener) {
        if (!answered[0]) {
            answered[0] = true;
            listener.result(false, "用户取消");
        }
    }

    private static boolean isGranted(Context context) {
        for (String permission : STORAGE) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Headless fragment that asks for the permissions once and answers the listener. */
    public static class PermissionFragment extends Fragment {

        private static final int REQUEST_CODE = 0x51D;

        private String[] permissions;
        private OnPerListener listener;

        public PermissionFragment() {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // Recreated by the system without a caller waiting: nothing to ask.
                removeSelf();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            OnPerListener answer = listener;
            listener = null;
            removeSelf();
            if (answer != null) {
                answer.result(granted, granted ? "已授权" : "未授权");
            }
        }

        private void removeSelf() {
            FragmentManager manager = getFragmentManager();
            if (manager != null) {
                manager.beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
