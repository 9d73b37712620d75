/*
 * Runs the tools of the main grid end to end. runTool opens a tool with storage already granted
 * and picks an input file, then each test waits for the result screen and checks the output with
 * ffprobe or bitmap decoding through AppTestBase helpers. Tool indexes follow the grid order
 * checked in MainActivityTest: 0 takes frames, 1 cuts, 2 makes a GIF, 3 turns a GIF into video and
 * 5 reverses. Conversions finish later than the tap, so results are awaited by polling, and a
 * separate test checks that a failed conversion hides the progress dialog.
 */
package com.cyvidor.xycpng2video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvidor.xycpng2video.View.HorizontalListView;
import com.cyvidor.xycpng2video.View.RangeSeekBar;
import com.cyvidor.xycpng2video.base.VideoTool.GifResultActivity;
import com.cyvidor.xycpng2video.base.VideoTool.VideoCutActivity;
import com.cyvidor.xycpng2video.base.VideoTool.VideoGetPngActivity;
import com.cyvidor.xycpng2video.base.VideoTool.VideoPlayingActivity;
import com.cyvidor.xycpng2video.base.activity.MainActivity;
import com.cyvidor.xycpng2video.utils.DataUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class VideoToolsTest extends AppTestBase {

    /** Starts MainActivity (storage already confirmed), taps the tool and picks the file. */
    private static MainActivity runTool(int position, File input) {
        MainActivity main = startMain();
        // Setting the flag before the tap skips the first-use storage prompt.
        DataUtil.setHasPer(main, true);
        GridView grid = main.findViewById(R.id.id_gridview);
        grid.getAdapter().getView(position, null, grid).performClick();
        // The tap opens the picker, which is answered with the input's bare file name.
        pick(input.getName());
        return main;
    }

    /** Waits for the screen the tool opens with its result, and answers the result file. */
    private static File result(Activity main, Class<?> screen) throws Exception {
        // peek leaves the intent in the queue so the following getNextStartedActivity can take it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The result file comes in the path extra, the same extra ResultScreensTest passes to
        // these screens.
        return new File(intent.getStringExtra("path"));
    }

    @Test
    public void getPngShowsOneFramePerSecondAndSavesTheTapped() throws Exception {
        File video = video("in.mp4", 4);
        device(video);
        VideoGetPngActivity screen = next(runTool(0, video), VideoGetPngActivity.class);
        GridView grid = screen.findViewById(R.id.id_gridview);
        // The frame adapter is set only once frames are ready, so the test polls for it.
        waitFor(() -> grid.getAdapter() != null);
        Adapter frames = grid.getAdapter();
        // A four-second input gives four frames, one per second; the second frame is labelled 2s.
        assertEquals(4, frames.getCount());
        View second = frames.getView(1, null, grid);
        assertEquals("2s", ((TextView) second.findViewById(R.id.id_text)).getText().toString());
        // the grid keeps frames a third of the screen (320) wide; the tap saves the full frame
        ImageView image = second.findViewById(R.id.id_img);
        // 320 / 3 = 106 with integer division.
        assertEquals(106, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        second.performClick();
        // The tap writes one PNG into the app's files folder.
        File[] saved = screen.getFilesDir().listFiles((d, n) -> n.endsWith(".png"));
        assertEquals(1, saved.length);
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved[0].getPath(), size);
        // The saved frame is 160 wide, larger than the 106 shown in the grid.
        assertEquals(160, size.outWidth);
        // A dialog is showing after the save.
        assertTrue(latestDialog().isShowing());
    }

    private static void drag(RangeSeekBar bar, float from, float to) {
        // Feeds down, move and up straight to onTouchEvent so the thumb at from moves to to; y
        // stays at 10 inside the bar.
        long t = SystemClock.uptimeMillis();
        bar.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 10, 0));
        bar.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, to, 10, 0));
        bar.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, to, 10, 0));
    }

    @Test
    public void videoCutCropsTheChosenRange() throws Exception {
        File video = video("cut.mp4", 4);
        device(video);
        MainActivity main = runTool(1, video);
        VideoCutActivity cut = next(main, VideoCutActivity.class);
        HorizontalListView thumbs = cut.findViewById(R.id.id_hor_listview);
        waitFor(() -> thumbs.getAdapter() != null && thumbs.getAdapter().getCount() == 4);

        // the bar spans 0..4000 ms between its thumb radii: drag the ends to 1000 and 3000 ms
        RangeSeekBar bar = cut.findViewById(R.id.id_range_seekbar);
        // With 10-pixel radii at each end, span is the usable track; left + span / 4 maps to 1000
        // ms of 4000, and left + span * 3 / 4 maps to 3000 ms.
        float left = 10, span = bar.getWidth() - 20;
        drag(bar, left, left + span / 4);
        drag(bar, left + span, left + span * 3 / 4);
        // 3000 - 1000 ms gives the 2 seconds shown.
        assertEquals("已裁剪：2秒", ((TextView) cut.findViewById(R.id.id_progress)).getText().toString());
        assertEquals(3, thumbs.getAdapter().getCount());

        ((ViewGroup) cut.findViewById(R.id.id_title_bar)).getChildAt(2).performClick();
        // The result screen is started from the cut screen itself, which then finishes.
        File out = result(cut, VideoPlayingActivity.class);
        assertTrue(out.getPath().matches(".*/AAA/视频裁剪.*\\.mp4"));
        // The cut must come out at 2 s, within 0.15 s.
        assertEquals(2.0, duration(out), 0.15);
        assertEquals("h264", probe(out, "stream=codec_name"));
        assertTrue(cut.isFinishing());
    }

    @Test
    public void videoDaoReversesTheVideo() throws Exception {
        File video = video("dao.mp4", 4);
        MainActivity main = runTool(5, video);
        // Captured right after the pick, while the reversal is still running.
        Dialog progress = latestDialog();
        File out = result(main, VideoPlayingActivity.class);
        assertFalse(progress.isShowing());
        assertEquals("转换成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(out.getPath().matches(".*/AAA/视频倒转.*\\.mp4"));
        assertEquals(4.0, duration(out), 0.2);
        // the input goes red then blue: reversed, it starts blue and ends red
        int[] first = colourAt(out, 0.2);
        int[] last = colourAt(out, 3.7);
        // Index 0 is read as red and 2 as blue: the early sample must be mostly blue and the late
        // one mostly red.
        assertTrue(first[2] > 200 && first[0] < 50);
        assertTrue(last[0] > 200 && last[2] < 50);
    }

    @Test
    public void gifToVideoMakesAnMp4() throws Exception {
        File gif = gif("a.gif");
        File out = result(runTool(3, gif), VideoPlayingActivity.class);
        assertTrue(out.getPath().matches(".*/AAA/Gif转视频_.*\\.mp4"));
        // The MP4 keeps the GIF's 80 by 60 size.
        assertEquals("h264,80,60", probe(out, "stream=codec_name,width,height"));
        assertEquals(2.0, duration(out), 0.3);
    }

    @Test
    public void videoToGifMakesAGif() throws Exception {
        File out = result(runTool(2, video("v.mp4", 2)), GifResultActivity.class);
        assertTrue(out.getPath().matches(".*/AAA/视频转Gif_.*\\.gif"));
        byte[] head = new byte[4];
        // Reads the first four bytes; a GIF file starts with the signature GIF8.
        System.arraycopy(Files.readAllBytes(out.toPath()), 0, head, 0, 4);
        assertArrayEquals("GIF8".getBytes(), head);
        assertEquals("gif,160,120", probe(out, "stream=codec_name,width,height"));
    }

    @Test
    public void ffmpegFailureShowsTheErrorAndHidesTheDialog() throws Exception {
        File bad = ext("bad.mp4");
        // Text bytes that are no video make the conversion fail.
        Files.write(bad.toPath(), "not a video".getBytes());
        MainActivity main = runTool(5, bad);
        Dialog progress = latestDialog();
        waitForToast("转换失败！");
        assertFalse(progress.isShowing());
        // On failure no result screen is started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
