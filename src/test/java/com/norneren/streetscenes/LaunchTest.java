/*
 * Tests of start-up and the main screens. The splash screen asks for consent, then logs in a saved
 * user and opens the main screen. On the main screen the tests cover tabs, the drawer's entries,
 * logout and the double-back exit. The main screen also runs a local web server on
 * LocalWebServer.PORT, and a busy port only warns. The map home screen has the same tabs and exit.
 * Most screens here are built with Robolectric.buildActivity directly, so tests that need the port
 * or the bus released destroy their own controllers.
 */
package com.norneren.streetscenes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.*;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager2.widget.ViewPager2;

import com.norneren.internet.CacheUtils;
import com.norneren.internet.common.dto.RegisterUserDto;
import com.norneren.streetscenes.server.LocalWebServer;
import com.norneren.streetscenes.ui.me.AgreementActivity;
import com.norneren.streetscenes.util.net.ApiHelper;
import com.prisanor.*;
import com.xebz.ak3dsjjjdu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.net.*;
import java.time.Duration;

public class LaunchTest extends AppTest {
    /**
     * Tab buttons in click order; clicking TABS[i] moves the pager to page (i + 1) % 4, so
     * home_btn, the last, goes back to page 0.
     */
    private static final int[] TABS = {R.id.vrBtn, R.id.streetView, R.id.myself_btn, R.id.home_btn};

    /**
     * A plain GET that returns the status code; it throws IOException when nothing listens on the
     * port.
     */
    private static int get(URL url) throws IOException {
        return ((HttpURLConnection) url.openConnection()).getResponseCode();
    }

    @Test
    public void firstStartAsksConsentThenLogsInAndOpensMain() {
        // The user exists on the server and its name and password are cached, so after consent the
        // splash screen can log in by itself.
        ApiHelper.getApi().register(new RegisterUserDto("ann", "pw1")).blockingFirst();
        CacheUtils.setUserNamePassword("ann", "pw1");
        Activity splash = Robolectric.buildActivity(DongTingSplaseActivity.class).setup().get();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        TextView msg = (TextView) shadowOf(dialog).getView();
        // Spans overlapping the first 99 characters of the consent text; the first two open the
        // agreement screen with type 1 and type 2.
        ClickableSpan[] links = ((Spanned) msg.getText()).getSpans(0, 99, ClickableSpan.class);
        for (int i = 0; i < 2; i++) {
            links[i].onClick(msg);
            assertEquals(i + 1, shadowOf(splash).getNextStartedActivity().getIntExtra("type", 0));
        }
        // Agreeing starts the login and config requests; the screen finishes only after they
        // answer, so the test waits instead of idling.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(splash::isFinishing);
        assertEquals(ZRMapFirstActivity.class.getName(), next(splash));
        // The config fetched at start-up is cached, and is_need_pay reads back as the string true.
        assertEquals("true", CacheUtils.getConfig("is_need_pay", null));
        assertEquals("ann", CacheUtils.getLoginData().getUserName());

        // A second splash shows no dialog, since the latest alert dialog is still the first one,
        // and it goes straight on to the main screen.
        Activity again = Robolectric.buildActivity(DongTingSplaseActivity.class).setup().get();
        waitUntil(again::isFinishing);
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(ZRMapFirstActivity.class.getName(), next(again));
    }

    /**
     * Builds a splash screen and clicks one button of its consent dialog, found as the latest
     * alert dialog, so no other alert dialog may appear first.
     */
    private static Activity splash(int button) {
        Activity splash = Robolectric.buildActivity(DongTingSplaseActivity.class).setup().get();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        return splash;
    }

    @Test
    public void disagreeClosesAndUnknownSavedUserStaysLoggedOut() {
        // Disagreeing finishes the splash without starting any screen.
        Activity splash = splash(AlertDialog.BUTTON_NEGATIVE);
        idle();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // A saved user the server does not know: the login fails with the server's message, the
        // app stays logged out, and the main screen still opens.
        CacheUtils.setUserNamePassword("ghost", "pw");
        splash = splash(AlertDialog.BUTTON_POSITIVE);
        waitUntil(splash::isFinishing);
        assertEquals("用户名或密码错误", toast());
        assertFalse(CacheUtils.isLogin());
        assertEquals(ZRMapFirstActivity.class.getName(), next(splash));
    }

    @Test
    public void mainScreenTabsDrawerLogoutAndExit() throws Exception {
        // bob is logged in before the main screen is built, so the drawer shows his name and the
        // normal-user label.
        login("bob", "pw2");
        ActivityController<ZRMapFirstActivity> c = Robolectric.buildActivity(ZRMapFirstActivity.class).setup();
        ZRMapFirstActivity a = c.get();
        idle();
        assertNull(a.getSupportFragmentManager().findFragmentByTag("BasePromptDialog"));
        // The main screen runs the local web server on this port until it is destroyed, which the
        // end of this test checks.
        URL url = new URL("http://127.0.0.1:" + LocalWebServer.PORT + "/");
        assertEquals(404, get(url)); // NanoHTTPD's own answer

        ViewPager2 pager = a.findViewById(R.id.viewPager);
        int[] labels = {R.id.vrTv, R.id.streetTv, R.id.mine, R.id.homeTitle};
        // After TABS[i] is clicked, its own label has colour c_999999.
        for (int i = 0; i < 4; i++) {
            a.findViewById(TABS[i]).performClick();
            assertEquals((i + 1) % 4, pager.getCurrentItem());
            assertEquals(a.getColor(R.color.c_999999), ((TextView) a.findViewById(labels[i])).getCurrentTextColor());
        }

        // f0 is the tag FragmentStateAdapter gives page 0; every toolbar child is clicked because
        // the navigation icon has no id of its own.
        Toolbar bar = a.getSupportFragmentManager().findFragmentByTag("f0").getView().findViewById(R.id.toolbar);
        for (int i = 0; i < bar.getChildCount(); i++) bar.getChildAt(i).performClick(); // the menu icon
        // A second on the looper clock and one drawn frame let the drawer finish opening, so
        // isDrawerOpen reports the end state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        a.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888))); // a frame
        idle();
        DrawerLayout drawer = a.findViewById(R.id.drawer);
        // Child 1 of the DrawerLayout is the sliding panel; child 0 is the content.
        View panel = drawer.getChildAt(1);
        assertTrue(drawer.isDrawerOpen(panel));
        int[] entries = {R.id.ivFeedback, R.id.ivPrivacy, R.id.ivShare, R.id.ivAbout};
        Class<?>[] opened = {ZROpinionActivity.class, AgreementActivity.class, ZRInviteActivity.class, ZRAboutActivity.class};
        for (int i = 0; i < 4; i++) {
            // Each entry starts its own screen, and next consumes that intent so the following
            // entry's is read.
            tap(panel, entries[i]);
            assertEquals(opened[i].getName(), next(a));
        }
        assertEquals("ID:bob", text(panel, R.id.userName));
        assertEquals("普通用户", text(panel, R.id.userType));
        // Logout first asks in a BasePromptDialog; confirming clears the login, and the panel then
        // shows the logged-out label.
        tap(panel, R.id.loginOutBtn);
        DialogFragment prompt = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("BasePromptDialog");
        View promptView = prompt.getDialog().getWindow().getDecorView();
        assertEquals("是否退出登录？", text(promptView, R.id.prompt_msg));
        tap(promptView, R.id.prompt_confirm);
        assertFalse(CacheUtils.isLogin());
        assertEquals("还未登录？", text(panel, R.id.userName));
        // Logged out, the drawer's login button starts the auth screen.
        tap(panel, R.id.loginBtn);
        assertEquals(ZRAuthActivity.class.getName(), next(a));

        // The first back press only warns; the second, right after it, finishes the screen.
        a.onBackPressed();
        assertEquals("再按一次退出应用", toast());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
        // Destroying the main screen stops the web server, so the same request can no longer
        // connect.
        c.pause().stop().destroy();
        assertThrows(IOException.class, () -> get(url));
    }

    @Test
    public void busyServerPortOnlyWarns() throws Exception {
        // Holding the port stops the screen's web server from binding it; the screen still opens
        // and only shows a toast.
        try (ServerSocket taken = new ServerSocket(LocalWebServer.PORT)) {
            ActivityController<ZRMapFirstActivity> c = Robolectric.buildActivity(ZRMapFirstActivity.class).setup();
            idle();
            assertEquals("街景服务启动失败，请重启App", toast());
            c.destroy();
        }
    }

    @Test
    public void mapHomeTabsAndExit() {
        // The map home screen has the same four tab buttons and the same double-back exit.
        ActivityController<ZRWorldMapHomeActivity> c = Robolectric.buildActivity(ZRWorldMapHomeActivity.class).setup();
        ZRWorldMapHomeActivity a = c.get();
        idle();
        ViewPager2 pager = a.findViewById(R.id.viewPager);
        for (int i = 0; i < 4; i++) {
            a.findViewById(TABS[i]).performClick();
            assertEquals((i + 1) % 4, pager.getCurrentItem());
        }
        a.onBackPressed();
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
        c.pause().stop().destroy();
    }
}
