/*
 * Drives MainActivity under Robolectric through the AppTestBase helpers startMain, confirm and
 * latestDialog, checking the tool grid, the title bar, the drawer buttons and the first-use
 * storage prompt. Several tests set the static ADSDK.nowCheckVersion and ADSDK.mIsGDT before
 * starting a fresh activity, because the expected menu visibility and page urls depend on them.
 * resetFlags puts both back after every test so flags never carry over. Started activities are
 * read back from the shadow activity's started-activity queue, and messages from ShadowToast.
 */
package com.cyvidor.xycpng2video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.cyvidor.xycpng2video.AD.ADSDK;
import com.cyvidor.xycpng2video.base.MyApp;
import com.cyvidor.xycpng2video.base.activity.MainActivity;
import com.cyvidor.xycpng2video.base.activity.WebViewActivity;
import com.cyvidor.xycpng2video.base.VideoTool.PngToVideoActivity;
import com.cyvidor.xycpng2video.utils.DataUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;

public class MainActivityTest extends AppTestBase {

    /**
     * Runs after each test; the flags are static, so without this a row such as the last one in
     * menuIconFollowsAdFlagsOnResume would still hold mIsGDT true in later tests.
     */
    @After
    public void resetFlags() {
        ADSDK.nowCheckVersion = "";
        ADSDK.mIsGDT = false;
    }

    /**
     * Builds the cell for a tool index straight from the adapter, so a click on it runs the same
     * listener as a tap without laying the grid out; index 4 is the fifth tool, which
     * firstToolTapAsksForStorageOnce expects to open PngToVideoActivity.
     */
    private static View tool(MainActivity main, int position) {
        GridView grid = main.findViewById(R.id.id_gridview);
        return grid.getAdapter().getView(position, null, grid);
    }

    /**
     * The third child of the title bar; titleBarOpensDrawerAndMenuThanks clicks child 0 to open
     * the drawer and child 2 for this menu action.
     */
    private static View menu(MainActivity main) {
        return ((ViewGroup) main.findViewById(R.id.id_title_bar)).getChildAt(2);
    }

    @Test
    public void startShowsSixToolsAndVersion() {
        MainActivity main = startMain();
        GridView grid = main.findViewById(R.id.id_gridview);
        assertEquals(6, grid.getAdapter().getCount());
        String[] names = {"视频转图片", "视频裁剪", "视频转Gif", "Gif转视频", "图片转视频", "视频倒放"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) tool(main, i).findViewById(R.id.id_name)).getText().toString());
        }
        assertEquals("当前版本：1.0", ((TextView) main.findViewById(R.id.id_version)).getText().toString());
        // One start is enough to clear the first-run preference.
        assertFalse("first run flag is cleared", DataUtil.getFisrtData(main));
        // MyApp.screenWidth must take the 320-pixel test screen width, which the expected picture
        // and frame sizes in PngToVideoTest and VideoToolsTest are built on.
        assertEquals(320, MyApp.screenWidth);
    }

    @Test
    public void titleBarOpensDrawerAndMenuThanks() {
        MainActivity main = startMain();
        ViewGroup bar = main.findViewById(R.id.id_title_bar);
        bar.getChildAt(0).performClick();
        DrawerLayout drawer = main.findViewById(R.id.id_drawlayout);
        // 60 frames of 16 ms give the drawer close to a second of simulated time to finish its
        // slide.
        for (int i = 0; i < 60; i++) {
            // each frame's draw moves the drawer's slide on
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        bar.getChildAt(2).performClick();
        assertEquals("感谢支持！'", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuIconFollowsAdFlagsOnResume() {
        // Each row is {nowCheckVersion, mIsGDT, expected visibility}, where 0 is View.VISIBLE and
        // 8 is View.GONE: the menu hides for the HW and VV prefixes or when mIsGDT is true, and
        // shows for an empty or OP prefix with the flag false.
        String[][] cases = {{"", "false", "0"}, {"HW1", "false", "8"}, {"VV1", "false", "8"}, {"OP1", "false", "0"},
                {"", "true", "8"}};
        for (String[] c : cases) {
            ADSDK.nowCheckVersion = c[0];
            ADSDK.mIsGDT = Boolean.parseBoolean(c[1]);
            // The message joins the row's inputs, for example "HW1false", so a failure names its
            // row; each row starts a new activity so the flags are read again.
            assertEquals(c[0] + c[1], Integer.parseInt(c[2]), menu(startMain()).getVisibility());
        }
    }

    @Test
    public void feedbackSendsMailOrWarns() {
        MainActivity main = startMain();
        main.findViewById(R.id.id_bt_quetion).performClick();
        // The mail intent is only started once the dialog opened by the click is confirmed.
        confirm();
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@mail.example", mail.getDataString());
        assertEquals("【问题反馈】1.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("【手机品牌】:"));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("【问题描述】:"));

        // With checkActivities(true), Robolectric rejects intents that no activity resolves, so
        // the second attempt finds no mail app and must end in the warning toast rather than a
        // started intent.
        shadowOf(main.getApplication()).checkActivities(true);
        main.findViewById(R.id.id_bt_quetion).performClick();
        confirm();
        assertEquals("未找到可发送邮件的应用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateOpensMarket() {
        MainActivity main = startMain();
        main.findViewById(R.id.id_bt_update).performClick();
        assertEquals("market://details?id=com.cyvidor.xycpng2video",
                shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void agreementAndPrivacyPagesFollowVersionPrefix() {
        // Rows are {prefix, agreement path, privacy path}: VV and OP prefixes get the pages ending
        // in v, while an empty or HW prefix gets the plain ones, each appended to ADSDK.HOST.
        String[][] cases = {{"", "/server.html", "/private.html"}, {"VV2", "/serverv.html", "/privatev.html"},
                {"OP2", "/serverv.html", "/privatev.html"}, {"HW2", "/server.html", "/private.html"}};
        for (String[] c : cases) {
            ADSDK.nowCheckVersion = c[0];
            MainActivity main = startMain();
            main.findViewById(R.id.id_server).performClick();
            Intent server = shadowOf(main).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), server.getComponent().getClassName());
            assertEquals("《服务协议》", server.getStringExtra("title"));
            assertEquals(ADSDK.HOST + c[1], server.getStringExtra("url"));
            main.findViewById(R.id.id_private).performClick();
            Intent privacy = shadowOf(main).getNextStartedActivity();
            assertEquals("《隐私政策》", privacy.getStringExtra("title"));
            assertEquals(ADSDK.HOST + c[2], privacy.getStringExtra("url"));
        }
        // Pins the host to localhost, so every url built above stays on the test machine.
        assertTrue(ADSDK.HOST.startsWith("http://localhost"));
    }

    @Test
    public void exitConfirmFinishesActivitiesAndExits() {
        MainActivity main = startMain();
        // Held in an array cell so the anonymous SecurityManager can write the exit code; -1
        // remains if System.exit is never reached.
        final int[] status = {-1};
        SecurityManager old = System.getSecurityManager();
        // System.exit would stop the test JVM, so this manager records the code and then vetoes
        // the exit by throwing; checkPermission is empty so every other check passes.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit");
            }
        });
        try {
            main.findViewById(R.id.id_bt_exit).performClick();
            confirm();
        } finally {
            // Restored in finally even if the click or confirm throws, so later tests run under
            // the previous manager.
            System.setSecurityManager(old);
        }
        assertEquals(0, status[0]);
        assertTrue(main.isFinishing());
    }

    @Test
    public void firstToolTapAsksForStorageOnce() {
        MainActivity main = startMain();
        // The permission flag starts false, so the first tap must ask before opening the tool.
        assertFalse(DataUtil.getHasPer(main));
        tool(main, 4).performClick();
        Dialog ask = latestDialog();
        assertTrue(ask.isShowing());
        // No activity starts while the prompt is still open.
        assertNull(shadowOf(main).getNextStartedActivity());
        confirm();
        assertTrue(DataUtil.getHasPer(main));
        assertEquals(PngToVideoActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        tool(main, 4).performClick();
        // The latest dialog is still the first prompt, so the second tap asked nothing and went
        // straight to the tool.
        assertEquals(ask, latestDialog());
        assertEquals(PngToVideoActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
