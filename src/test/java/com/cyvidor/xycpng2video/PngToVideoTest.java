/*
 * Covers the picture-to-video screens PngToVideoActivity and PngToVideoActivity00: adding pictures
 * through the picker, reordering by drag, deleting, editing subtitles, picking colour and music,
 * then composing and checking the output with ffprobe through AppTestBase helpers. Each test
 * writes its input pictures to external storage and drives a SwipeMenuRecyclerView whose last item
 * is the add tile. Results are read from the AAA folder. The helpers idle the main looper before
 * fetching view holders, since adapter changes are laid out only when the looper runs.
 */
package com.cyvidor.xycpng2video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvidor.xycpng2video.base.VideoTool.PngToVideoActivity;
import com.cyvidor.xycpng2video.base.VideoTool.PngToVideoActivity00;
import com.cyvidor.xycpng2video.base.activity.MainActivity;
import com.cyvidor.xycpng2video.base.bean.MakeVideoBean;
import com.cyvidor.xycpng2video.utils.DataUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

public class PngToVideoTest extends AppTestBase {

    private static RecyclerView.ViewHolder holder(SwipeMenuRecyclerView list, int position) {
        // Runs 100 ms of the main looper first so pending layout and adapter updates land;
        // otherwise findViewHolderForAdapterPosition can return null or a holder for the old
        // contents.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Adds the pictures through the add tile and the picker. */
    private static void addPictures(SwipeMenuRecyclerView list, String... names) {
        // The add tile is the last adapter item, so with three pictures listed it sits at position
        // 3 of 4.
        holder(list, list.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.id_add).performClick();
        AlertDialog picker = (AlertDialog) latestDialog();
        CharSequence[] items = shadowOf(picker).getItems();
        for (String name : names) {
            int i = 0;
            // Matches each name by prefix against the picker's item labels; a name that is not
            // listed runs past the array end and the test fails with an index error.
            while (!items[i].toString().startsWith(name)) {
                i++;
            }
            // Several clicks on one picker select several items before confirm closes it.
            shadowOf(picker).clickOnItem(i);
        }
        confirm();
    }

    /** Long-presses the tile, moves it one row down and lets go, as a finger does. */
    private static View dragDownARow(SwipeMenuRecyclerView list, int position) {
        RecyclerView.ViewHolder tile = holder(list, position);
        // a little past the tile one row below
        float dy = holder(list, position + 4).itemView.getTop() - tile.itemView.getTop() + 10;
        float x = tile.itemView.getLeft() + tile.itemView.getWidth() / 2f;
        float y = tile.itemView.getTop() + tile.itemView.getHeight() / 2f;
        // startDrag starts the drag on this holder; the touch events below then move the tile as a
        // finger would.
        list.startDrag(tile);
        long t = SystemClock.uptimeMillis();
        // Each step is {action, multiple of dy}: down at the tile centre, two moves to one row
        // below, then up there; the looper idles after each event so it is handled before the
        // next.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 1}, {MotionEvent.ACTION_MOVE, 1}, {MotionEvent.ACTION_UP, 1}}) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, step[0], x, y + step[1] * dy, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return tile.itemView;
    }

    /** Composes a picture that cannot be decoded: the failure is told and the dialog hidden. */
    private static void assertUnreadablePictureFails(SwipeMenuRecyclerView list, Activity screen) throws Exception {
        // as on a device, data that is no picture decodes to nothing
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        Files.write(ext("bad.png").toPath(), "not a picture".getBytes());
        addPictures(list, "bad.png");
        screen.findViewById(R.id.bt_he).performClick();
        Dialog progress = latestDialog();
        waitForToast("视频合成失败！");
        // The failure must hide the progress dialog as well as show the toast.
        assertFalse(progress.isShowing());
    }

    private static File[] outputs(String prefix) {
        File[] files = ext("AAA").listFiles((d, n) -> n.startsWith(prefix));
        // Sorted by name so frames come out in index order, as with the _0 suffix checked in
        // olderScreenComposesAfterTheStoragePermission.
        Arrays.sort(files);
        return files;
    }

    private static int[] size(File png) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // Only the header is read: decodeFile returns no bitmap but fills outWidth and outHeight.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(png.getPath(), o);
        return new int[]{o.outWidth, o.outHeight};
    }

    @Test
    public void composesPicturesWithSubtitlesAndMusic() throws Exception {
        png("p1.png", 200, 100);
        png("p2.png", 100, 200);
        png("p3.png", 100, 100);
        run("ffmpeg", "-y", "-f", "lavfi", "-i", "sine=d=10", ext("m.mp3").getPath());
        MainActivity main = startMain();
        // Marks storage as already granted, so tool 4 opens straight away instead of the prompt
        // that MainActivityTest checks.
        DataUtil.setHasPer(main, true);
        GridView grid = main.findViewById(R.id.id_gridview);
        grid.getAdapter().getView(4, null, grid).performClick();
        PngToVideoActivity screen = next(main, PngToVideoActivity.class);
        SwipeMenuRecyclerView list = screen.findViewById(R.id.recyclerView);

        screen.findViewById(R.id.bt_he).performClick();
        // Composing with no pictures must stop at the warning toast.
        assertEquals("请先选择图片！", ShadowToast.getTextOfLatestToast());

        addPictures(list, "p1.png", "p2.png", "p3.png");
        // Three pictures plus the add tile.
        assertEquals(4, list.getAdapter().getItemCount());
        // drag: the move listener swaps neighbours; then delete the third picture
        ((PngToVideoActivity.ImgAdapter) list.getOriginAdapter()).sortData(0, 1);
        holder(list, 2).itemView.findViewById(R.id.id_del).performClick();
        assertEquals(3, list.getAdapter().getItemCount());

        TextView title = holder(list, 0).itemView.findViewById(R.id.id_title);
        assertEquals("请输字幕", title.getText().toString());
        title.performClick();
        ((EditText) latestDialog().findViewById(android.R.id.edit)).setText("");
        confirm();
        // An empty entry keeps the placeholder text.
        assertEquals("empty input is ignored", "请输字幕", ((TextView) holder(list, 0).itemView.findViewById(R.id.id_title)).getText().toString());
        holder(list, 0).itemView.findViewById(R.id.id_title).performClick();
        ((EditText) latestDialog().findViewById(android.R.id.edit)).setText("你好");
        confirm();
        title = holder(list, 0).itemView.findViewById(R.id.id_title);
        assertEquals("你好", title.getText().toString());

        screen.findViewById(R.id.id_bt03).performClick();
        title = holder(list, 0).itemView.findViewById(R.id.id_title);
        // Moving the subtitles to the top is checked through the ALIGN_PARENT_TOP rule on the
        // first tile's title.
        assertEquals(RelativeLayout.TRUE,
                ((RelativeLayout.LayoutParams) title.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_TOP));
        screen.findViewById(R.id.id_color_layout).performClick();
        pick("#0000FF");
        // The picked colour shows both on the swatch and on the subtitle text; 0xFF0000FF is
        // #0000FF with full alpha.
        assertEquals(0xFF0000FF, ((ColorDrawable) screen.findViewById(R.id.id_color_view).getBackground()).getColor());
        assertEquals(0xFF0000FF, ((TextView) holder(list, 0).itemView.findViewById(R.id.id_title)).getCurrentTextColor());

        screen.findViewById(R.id.id_music_chose).performClick();
        pick("m.mp3");
        assertEquals(ext("m.mp3").getPath(), ((TextView) screen.findViewById(R.id.id_music)).getText().toString());

        screen.findViewById(R.id.bt_he).performClick();
        waitForToast("视频合成成功！");
        // each picture scaled to the screen width (320), in the list's order after the drag
        File[] frames = outputs("原图");
        assertEquals(2, frames.length);
        // p2 is 100 by 200, so scaling to width 320 gives 320 by 640; p1 is 200 by 100, giving 320
        // by 160, which is the p2, p1 order left by the swap.
        assertTrue(Arrays.equals(new int[]{320, 640}, size(frames[0])));
        assertTrue(Arrays.equals(new int[]{320, 160}, size(frames[1])));
        File video = outputs("视频合成")[0];
        // The video is 320 by 640, the size of the first frame.
        assertEquals("h264,320,640", probe(video, "stream=codec_name,width,height"));
        assertEquals("aac", run("ffprobe", "-select_streams", "a:0", "-show_entries", "stream=codec_name",
                "-of", "csv=p=0", video.getPath()));
        // Two pictures give a four-second video and the single picture in
        // olderScreenComposesAfterTheStoragePermission gives two seconds; the ten-second tone does
        // not lengthen it.
        assertEquals(4.0, duration(video), 0.2);
        // The finished video must be handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(video.getPath()));
        // The failure case runs on the same screen, after the successful compose.
        assertUnreadablePictureFails(list, screen);
    }

    @Test
    public void dragAcrossARowMovesThePictureAndReleaseRestoresTheTile() throws Exception {
        String[] names = {"d1.png", "d2.png", "d3.png", "d4.png", "d5.png"};
        for (String name : names) {
            png(name, 40, 40);
        }
        // The same drag runs on both screens, which must end with the same order.
        for (Class<? extends Activity> type : new Class[]{PngToVideoActivity.class, PngToVideoActivity00.class}) {
            Activity screen = Robolectric.buildActivity(type).setup().get();
            shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            SwipeMenuRecyclerView list = screen.findViewById(R.id.recyclerView);
            addPictures(list, names);
            View tile = dragDownARow(list, 0);
            // Alpha back at 1 shows that the release restored the lifted tile.
            assertEquals(1f, tile.getAlpha(), 0);
            // four columns: the first picture goes to the second row's start, the others shift back
            Object adapter = list.getOriginAdapter();
            // The two adapter classes are separate types, so each is cast on its own to read its
            // list.
            List<MakeVideoBean> order = adapter instanceof PngToVideoActivity.ImgAdapter
                    ? ((PngToVideoActivity.ImgAdapter) adapter).getList() : ((PngToVideoActivity00.ImgAdapter) adapter).getList();
            StringBuilder shown = new StringBuilder();
            for (MakeVideoBean bean : order) {
                shown.append(new File(bean.getImgPath()).getName()).append(' ');
            }
            assertEquals("d2.png d3.png d4.png d5.png d1.png ", shown.toString());
        }
    }

    @Test
    public void olderScreenComposesAfterTheStoragePermission() throws Exception {
        png("q.png", 120, 90);
        // Started directly rather than from the main grid, with both storage permissions granted
        // on the shadow application below.
        PngToVideoActivity00 screen = Robolectric.buildActivity(PngToVideoActivity00.class).setup().get();
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SwipeMenuRecyclerView list = screen.findViewById(R.id.recyclerView);
        addPictures(list, "q.png");
        assertEquals(2, list.getAdapter().getItemCount());
        screen.findViewById(R.id.bt_he).performClick();
        waitForToast("视频合成成功！");
        // 120 by 90 scaled to width 320 gives height 90 * 320 / 120 = 240.
        assertTrue(Arrays.equals(new int[]{320, 240}, size(ext("AAA/原图sssss_0.png"))));
        File video = ext("AAA/视频合成sssss.mp4");
        assertEquals("h264,320,240", probe(video, "stream=codec_name,width,height"));
        // One picture gives two seconds of video.
        assertEquals(2.0, duration(video), 0.2);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(video.getPath()));
        assertUnreadablePictureFails(list, screen);
    }
}
