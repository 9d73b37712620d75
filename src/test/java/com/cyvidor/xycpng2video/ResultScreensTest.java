/*
 * Checks the screens that show results, and the shared progress dialog. The player and GIF result
 * screens must show and share the file given in the path extra, and refuse to share without one.
 * The two GIF conversion screens turn a picked GIF into an MP4 and play it, the web page screen
 * loads its url, and ProgressDialog reports progress as a percentage. Screens start from explicit
 * intents built with the app package and class name, and shares are read from the shadow
 * activity's started-activity queue.
 */
package com.cyvidor.xycpng2video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvidor.xycpng2video.base.VideoTool.GifResultActivity;
import com.cyvidor.xycpng2video.base.VideoTool.GifToVideoActivity;
import com.cyvidor.xycpng2video.base.VideoTool.ProgressDialog;
import com.cyvidor.xycpng2video.base.VideoTool.VideoPlayingActivity;
import com.cyvidor.xycpng2video.base.VideoTool.VideoToGifActivity;
import com.cyvidor.xycpng2video.base.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

import xyz.doikki.videoplayer.player.VideoView;

public class ResultScreensTest extends AppTestBase {

    private static Intent withPath(Class<?> screen, String path) {
        // A null path is allowed here; assertRefusesEmptyPath relies on it to reach the failing
        // share branch.
        return new Intent().setClassName("com.cyvidor.xycpng2video", screen.getName()).putExtra("path", path);
    }

    private static View menu(Activity screen) {
        // Child 2 of the title bar is the share action on these screens.
        return ((ViewGroup) screen.findViewById(R.id.id_title_bar)).getChildAt(2);
    }

    /** Shares through the title bar menu: a chooser around ACTION_SEND with the FileProvider uri. */
    private static void assertShares(Activity screen, File file) {
        menu(screen).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file must be served under the FileProvider's external root with its name
        // percent-encoded, since the names hold non-ASCII text; Uri.encode gives the same form.
        assertEquals("content://com.cyvidor.xycpng2video.fileprovider/external/AAA/" + Uri.encode(file.getName()),
                uri.toString());
    }

    private static void assertRefusesEmptyPath(Class<? extends Activity> screen) {
        // A fresh screen with no path must answer a share with the failure toast rather than start
        // a chooser.
        menu(start(screen, withPath(screen, null))).performClick();
        assertEquals("分享失败！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playerPlaysShowsAndSharesThePath() throws Exception {
        File video = video("AAA/视频倒转1.mp4", 2);
        device(video);
        VideoPlayingActivity screen = start(VideoPlayingActivity.class, withPath(VideoPlayingActivity.class, video.getPath()));
        // Playback starts some time after the screen is created, so waitFor polls until VideoView
        // reports playing.
        waitFor(() -> ((VideoView) screen.findViewById(R.id.video_player)).isPlaying());
        assertEquals(video.getPath(), ((TextView) screen.findViewById(R.id.id_path)).getText().toString());
        assertShares(screen, video);
        assertRefusesEmptyPath(VideoPlayingActivity.class);
    }

    @Test
    public void gifResultShowsAndSharesTheGif() throws Exception {
        File gif = gif("AAA/视频转Gif_1.gif");
        GifResultActivity screen = start(GifResultActivity.class, withPath(GifResultActivity.class, gif.getPath()));
        ImageView view = screen.findViewById(R.id.id_gif_view);
        // The drawable is set some time after start, so the test waits for it before checking.
        waitFor(() -> view.getDrawable() != null);
        assertEquals(gif.getPath(), ((TextView) screen.findViewById(R.id.id_path)).getText().toString());
        assertShares(screen, gif);
        assertRefusesEmptyPath(GifResultActivity.class);
    }

    @Test
    public void gifScreensConvertThePickedGifAndPlayIt() throws Exception {
        File gif = gif("a.gif");
        File out = ext("AAA/temp.mp4");
        // ShadowMediaPlayer has to know a data source before it can prepare it; registering 2000
        // ms for the output path lets the player start on the converted file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(out.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        // Both screen classes run the same steps and are expected to write the same output file.
        for (Class<? extends Activity> type : new Class[]{GifToVideoActivity.class, VideoToGifActivity.class}) {
            // Deleted before each round so the probe below reads the file this screen wrote, not
            // the one from the previous round.
            out.delete();
            Activity screen = start(type, new Intent());
            // nothing picked yet: nothing is converted and the user is asked for a GIF
            screen.findViewById(R.id.bt_start).performClick();
            assertEquals("请选择Gif图片！", ShadowToast.getTextOfLatestToast());
            screen.findViewById(R.id.id_src_add).performClick();
            pick("a.gif");
            screen.findViewById(R.id.bt_start).performClick();
            waitForToast("转换成功！");
            VideoView player = screen.findViewById(R.id.video_player);
            assertEquals(View.VISIBLE, player.getVisibility());
            waitFor(player::isPlaying);
            assertEquals("h264,80,60", probe(out, "stream=codec_name,width,height"));
            // Clears the toasts so the next screen's checks see only its own.
            ShadowToast.reset();
        }
    }

    @Test
    public void webPageShowsTitleLoadsUrlAndGoesBack() {
        Intent intent = new Intent().setClassName("com.cyvidor.xycpng2video", WebViewActivity.class.getName())
                .putExtra("title", "《隐私政策》").putExtra("url", "http://localhost:8080/private.html");
        WebViewActivity screen = start(WebViewActivity.class, intent);
        ViewGroup bar = screen.findViewById(R.id.id_title_bar);
        // Child 1 of the title bar shows the title from the extra.
        assertEquals("《隐私政策》", ((TextView) bar.getChildAt(1)).getText().toString());
        assertEquals("http://localhost:8080/private.html",
                shadowOf((WebView) screen.findViewById(R.id.id_webview)).getLastLoadedUrl());
        // Child 0 is the back action, which finishes the screen.
        bar.getChildAt(0).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void progressDialogShowsUpdatesAndHides() {
        Activity screen = start(GifToVideoActivity.class, new Intent());
        ProgressDialog.getInstance().showProDialog(screen, false, "转换中……");
        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("转换中……", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // updateProgress takes hundredths of a percent: 4200 out of a maximum of 10000 is shown as
        // 42%.
        ProgressDialog.getInstance().updateProgress(42 * 100);
        ProgressBar bar = dialog.findViewById(R.id.id_progress);
        assertEquals(4200, bar.getProgress());
        assertEquals(10000, bar.getMax());
        assertEquals("42%", ((TextView) dialog.findViewById(R.id.id_tv)).getText().toString());
        ProgressDialog.getInstance().hide();
        assertTrue(!dialog.isShowing());
        // Once hidden, an update must leave the old bar as it was, so its value stays 4200.
        ProgressDialog.getInstance().updateProgress(5000);
        assertEquals("no dialog: nothing to update", 4200, bar.getProgress());
    }
}
