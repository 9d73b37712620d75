package com.cyvidor.xycpng2video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.cyvidor.xycpng2video.base.activity.MainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** Shared set-up: real media files made with ffmpeg, waiting on background work, dialogs and activities. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Robolectric gives each test a new external storage folder, which a device never does: the
     * support FileProvider keeps the roots it resolved in a static cache, so that is emptied.
     */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    protected static File ext(String name) {
        return new File(Environment.getExternalStorageDirectory(), name);
    }

    /** Runs Debian's ffmpeg or ffprobe and answers its stdout; fails the test on a non-zero exit. */
    protected static String run(String... cmd) throws Exception {
        List<String> args = new ArrayList<>(Arrays.asList(cmd));
        args.add(1, "-v");
        args.add(2, "error");
        Process p = new ProcessBuilder(args).redirectErrorStream(true).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = p.getInputStream()) {
            in.transferTo(out);
        }
        assertEquals(out.toString(), 0, p.waitFor());
        return out.toString().trim();
    }

    /** A video of the given seconds: the first half red, the second half blue, with a tone. */
    protected static File video(String name, int seconds) throws Exception {
        File f = ext(name);
        f.getParentFile().mkdirs();
        double half = seconds / 2.0;
        run("ffmpeg", "-y", "-f", "lavfi", "-i", "color=red:s=160x120:r=10:d=" + half,
                "-f", "lavfi", "-i", "color=blue:s=160x120:r=10:d=" + half,
                "-f", "lavfi", "-i", "sine=d=" + seconds,
                "-filter_complex", "[0:v][1:v]concat=n=2:v=1[v]", "-map", "[v]", "-map", "2:a",
                "-c:v", "libx264", "-pix_fmt", "yuv420p", "-shortest", f.getPath());
        return f;
    }

    protected static File gif(String name) throws Exception {
        File f = ext(name);
        f.getParentFile().mkdirs();
        run("ffmpeg", "-y", "-f", "lavfi", "-i", "testsrc=d=2:s=81x61:r=5", f.getPath());
        return f;
    }

    protected static File png(String name, int w, int h) throws Exception {
        File f = ext(name);
        f.getParentFile().mkdirs();
        run("ffmpeg", "-y", "-f", "lavfi", "-i", "color=green:s=" + w + "x" + h, "-frames:v", "1", f.getPath());
        return f;
    }

    protected static String probe(File f, String entries) throws Exception {
        return run("ffprobe", "-select_streams", "v:0", "-show_entries", entries, "-of", "csv=p=0", f.getPath());
    }

    protected static double duration(File f) throws Exception {
        return Double.parseDouble(run("ffprobe", "-show_entries", "format=duration", "-of", "csv=p=0", f.getPath()));
    }

    /** The RGB of the video's frame at the given second, scaled to one pixel. */
    protected static int[] colourAt(File f, double second) throws Exception {
        File px = File.createTempFile("pixel", ".rgb");
        run("ffmpeg", "-y", "-ss", String.valueOf(second), "-i", f.getPath(), "-frames:v", "1", "-vf", "scale=1:1",
                "-f", "rawvideo", "-pix_fmt", "rgb24", px.getPath());
        byte[] b = java.nio.file.Files.readAllBytes(px.toPath());
        return new int[]{b[0] & 0xff, b[1] & 0xff, b[2] & 0xff};
    }

    /**
     * Feeds the device's decoders (Robolectric's MediaMetadataRetriever and MediaPlayer) with what
     * the real file holds: its duration and size, and its frame at each whole second.
     */
    protected static int device(File video) throws Exception {
        int ms = (int) Math.round(duration(video) * 1000);
        String[] size = probe(video, "stream=width,height").split(",");
        DataSource ds = DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(video.getPath()));
        ShadowMediaMetadataRetriever.addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_DURATION, "" + ms);
        ShadowMediaMetadataRetriever.addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, size[0]);
        ShadowMediaMetadataRetriever.addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, size[1]);
        for (int s = 0; s < ms / 1000; s++) {
            File frame = File.createTempFile("frame", ".png");
            run("ffmpeg", "-y", "-ss", "" + s, "-i", video.getPath(), "-frames:v", "1", frame.getPath());
            ShadowMediaMetadataRetriever.addFrame(ds, s * 1000_000L, BitmapFactory.decodeFile(frame.getPath()));
        }
        // as on a device, the player is prepared a moment after it starts
        for (String path : new String[]{video.getPath(), "file://" + video.getPath()}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(ms, 500));
        }
        return ms;
    }

    /** Lets the main looper run, its clock going on, until the condition holds (background work posts back to it). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            assertTrue("timed out, last toast: " + ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    protected static void waitForToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static Dialog latestDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Picks the item of the latest list dialog (a picker) whose label holds the text. */
    protected static void pick(String text) {
        AlertDialog dialog = (AlertDialog) latestDialog();
        List<CharSequence> items = new ArrayList<>(Arrays.asList(shadowOf(dialog).getItems()));
        int i = 0;
        while (!items.get(i).toString().contains(text)) {
            i++;
        }
        shadowOf(dialog).clickOnItem(i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the positive button of the latest dialog (support or platform AlertDialog). */
    protected static void confirm() {
        Dialog d = latestDialog();
        View button = d instanceof AlertDialog ? ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE)
                : ((android.support.v7.app.AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** MainActivity as a debug build: the test's own call marks the app debuggable before it starts. */
    protected static MainActivity startMain() {
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the activity that the given one started last, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }
}
