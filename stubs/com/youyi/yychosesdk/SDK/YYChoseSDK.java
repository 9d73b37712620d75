// Stand-in for the maker's yychosesdk (not served by any registry): the media picker. It lists
// the matching files found under external storage (sorted by path) in an android.app.AlertDialog
// and hands back what the user picks.
package com.youyi.yychosesdk.SDK;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.Toast;

import com.youyi.yychosesdk.models.album.entity.Photo;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class YYChoseSDK {

    private static final String[] VIDEO = {".mp4", ".3gp", ".mkv", ".mov", ".avi", ".webm"};
    private static final String[] GIF = {".gif"};
    private static final String[] PIC = {".jpg", ".jpeg", ".png", ".bmp", ".webp", ".gif"};

    private final Context mContext;

    public interface OnSelectListener {
        void onResult(ArrayList<Photo> photos, boolean isOriginal);

        void onCancel();
    }

    private YYChoseSDK(Context context) {
        mContext = context;
    }

    public static YYChoseSDK getInstance(Context context) {
        return new YYChoseSDK(context);
    }

    public void choseVideo(int count, OnSelectListener listener) {
        chose("视频", VIDEO, count, listener);
    }

    public void choseGif(int count, OnSelectListener listener) {
        chose("Gif图片", GIF, count, listener);
    }

    public void chosePic(boolean option, int maxCount, OnSelectListener listener) {
        chose("图片", PIC, maxCount, listener);
    }

    private void chose(String kind, String[] extensions, final int max, final OnSelectListener listener) {
        final List<File> files = findFiles(Environment.getExternalStorageDirectory(), extensions);
        final boolean[] answered = new boolean[1];
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle(max > 1 ? "选择" + kind + "（最多" + max + "个）" : "选择" + kind)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancel(answered, listener);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        cancel(answered, listener);
                    }
                });
        CharSequence[] labels = new CharSequence[files.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = files.get(i).getName() + "\n" + files.get(i).getAbsolutePath();
        }
        if (files.isEmpty()) {
            builder.setMessage("没有找到" + kind + "文件");
        } else if (max <= 1) {
            builder.setItems(labels, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ArrayList<Photo> photos = new ArrayList<>();
                    photos.add(new Photo(files.get(which).getAbsolutePath()));
                    answer(answered, listener, photos);
                }
            });
        } else {
            final boolean[] checked = new boolean[files.size()];
            builder.setMultiChoiceItems(labels, checked, new DialogInterface.OnMultiChoiceClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                    checked[which] = isChecked;
                    int count = 0;
                    for (boolean c : checked) {
                        count += c ? 1 : 0;
                    }
                    if (isChecked && count > max) {
                        checked[which] = false;
                        ((AlertDialog) dialog).getListView().setItemChecked(which, false);
                        Toast.makeText(mContext, "最多选择" + max + "个", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ArrayList<Photo> photos = new ArrayList<>();
                    for (int i = 0; i < checked.length; i++) {
                        if (checked[i]) {
                            photos.add(new Photo(files.get(i).getAbsolutePath()));
                        }
                    }
                    if (photos.isEmpty()) {
                        cancel(answered, listener);
                    } else {
                        answer(answered, listener, photos);
                    }
                }
            });
        }
        builder.show();
    }

    private static void answer(boolean[] answered, OnSelectListener listener, ArrayList<Photo> photos) {
        if (!answered[0]) {
            answered[0] = true;
            if (listener != null) {
                listener.onResult(photos, false);
            }
        }
    }

    private static void cancel(boolean[] answered, OnSelectListener listener) {
        if (!answered[0]) {
            answered[0] = true;
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    /** Files under root (recursively, not following links) whose name ends in one of extensions. */
    private static List<File> findFiles(File root, String[] extensions) {
        List<File> found = new ArrayList<>();
        collect(root, extensions, found);
        Collections.sort(found, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return a.getAbsolutePath().compareTo(b.getAbsolutePath());
            }
        });
        return found;
    }

    private static void collect(File dir, String[] extensions, List<File> found) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                if (!Files.isSymbolicLink(child.toPath())) {
                    collect(child, extensions, found);
                }
            } else {
                String name = child.getName().toLowerCase(Locale.ROOT);
                for (String extension : extensions) {
                    if (name.endsWith(extension)) {
                        found.add(child);
                        break;
                    }
                }
            }
        }
    }
}
