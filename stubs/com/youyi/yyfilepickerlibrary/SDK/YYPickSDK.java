// Stand-in for the maker's yyfilepickerlibrary (not served by any registry): the file and folder
// picker. It lists the matching files, or the folders, under external storage (sorted by path)
// in an android.app.AlertDialog and hands back what the user picks.
package com.youyi.yyfilepickerlibrary.SDK;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class YYPickSDK {

    private final Context mContext;

    public interface OnPickListener {
        void result(boolean success, String msg, List<String> filePaths);
    }

    public interface OnFolderListener {
        void result(boolean success, String msg, String folder);
    }

    private YYPickSDK(Context context) {
        mContext = context;
    }

    public static YYPickSDK getInstance(Context context) {
        return new YYPickSDK(context);
    }

    /** Files ending in "." + extension (any case); tapping one answers it (the app asks for one). */
    public void choseFile(String extension, int count, boolean option, final OnPickListener listener) {
        final String suffix = "." + extension.toLowerCase(Locale.ROOT);
        final List<File> files = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), suffix, false, files);
        sort(files);
        final boolean[] answered = new boolean[1];
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle("选择" + extension + "文件")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answerFiles(answered, listener, null);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        answerFiles(answered, listener, null);
                    }
                });
        if (files.isEmpty()) {
            builder.setMessage("没有找到" + extension + "文件");
        } else {
            CharSequence[] labels = new CharSequence[files.size()];
            for (int i = 0; i < labels.length; i++) {
                labels[i] = files.get(i).getName() + "\n" + files.get(i).getAbsolutePath();
            }
            builder.setItems(labels, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    List<String> paths = new ArrayList<>();
                    paths.add(files.get(which).getAbsolutePath());
                    answerFiles(answered, listener, paths);
                }
            });
        }
        builder.show();
    }

    /** The external storage folder and every folder under it. */
    public void choseFolder(final OnFolderListener listener) {
        File root = Environment.getExternalStorageDirectory();
        final List<File> folders = new ArrayList<>();
        if (root != null && root.isDirectory()) {
            folders.add(root);
        }
        collect(root, null, true, folders);
        sort(folders);
        final boolean[] answered = new boolean[1];
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle("选择文件夹")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answerFolder(answered, listener, null);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        answerFolder(answered, listener, null);
                    }
                });
        if (folders.isEmpty()) {
            builder.setMessage("没有找到文件夹");
        } else {
            CharSequence[] labels = new CharSequence[folders.size()];
            for (int i = 0; i < labels.length; i++) {
                labels[i] = folders.get(i).getAbsolutePath();
            }
            builder.setItems(labels, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    answerFolder(answered, listener, folders.get(which).getAbsolutePath());
                }
            });
        }
        builder.show();
    }

    /** paths null means cancelled. */
    private static void answerFiles(boolean[] answered, OnPickListener listener, List<String> paths) {
        if (!answered[0]) {
            answered[0] = true;
            if (listener != null) {
                if (paths == null) {
                    listener.result(false, "cancel", new ArrayList<String>());
                } else {
                    listener.result(true, "", paths);
                }
            }
        }
    }

    /** folder null means cancelled. */
    private static void answerFolder(boolean[] answered, OnFolderListener listener, String folder) {
        if (!answered[0]) {
            answered[0] = true;
            if (listener != null) {
                if (folder == null) {
                    listener.result(false, "cancel", null);
                } else {
                    listener.result(true, "", folder);
                }
            }
        }
    }

    /** Walks dir (not following links): adds folders when wantFolders, else files ending in suffix. */
    private static void collect(File dir, String suffix, boolean wantFolders, List<File> found) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                if (!Files.isSymbolicLink(child.toPath())) {
                    if (wantFolders) {
                        found.add(child);
                    }
                    collect(child, suffix, wantFolders, found);
                }
            } else if (!wantFolders && child.getName().toLowerCase(Locale.ROOT).endsWith(suffix)) {
                found.add(child);
            }
        }
    }

    private static void sort(List<File> files) {
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return a.getAbsolutePath().compareTo(b.getAbsolutePath());
            }
        });
    }
}
