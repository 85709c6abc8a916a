/*
 * Robolectric tests of the account flows: registration, login checks, logout and account deletion
 * from the main screen, its drawer and the map home, plus the agreement pages and the Mine page.
 * They use the helpers and the server fake from AppTest. The login state in CacheUtils carries
 * over between steps, so each test sets it with login() or CacheUtils.exitLogin(). After a login
 * the activity is resumed so the screen reads the state again.
 */
package com.norneren.streetscenes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.norneren.internet.CacheUtils;
import com.norneren.internet.common.dto.RegisterUserDto;
import com.norneren.internet.constants.FeatureEnum;
import com.norneren.streetscenes.activity.RegisterActivity;
import com.norneren.streetscenes.fragment.MineFragment;
import com.norneren.streetscenes.ui.me.AgreementActivity;
import com.norneren.streetscenes.util.net.ApiHelper;
import com.prisanor.PromptDialog;
import com.prisanor.ZRAuthActivity;
import com.prisanor.ZRMapFirstActivity;
import com.xebz.ak3dsjjjdu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class AccountTest extends AppTest {
    /**
     * Fills the fields in order for the given screen. The login screen has account and password,
     * and the register screen also has a confirmation field. Fields beyond the given strings keep
     * their text.
     */
    private static void type(Activity a, String... s) {
        int[] ids = a instanceof ZRAuthActivity ? new int[]{R.id.etAccount, R.id.etPassword}
                : new int[]{R.id.userNameInput, R.id.passwordInput, R.id.passwordConfirmInput};
        for (int i = 0; i < s.length; i++) ((EditText) a.findViewById(ids[i])).setText(s[i]);
    }

    /**
     * Presses the positive button of the newest AlertDialog and calls idle(). It then returns the
     * dialog's message, so callers can check which prompt was confirmed.
     */
    private static String confirm() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return shadowOf(d).getMessage().toString();
    }

    /**
     * Consumes the next launch intent and names it as the short class name plus the type extra.
     * .ui.me.AgreementActivity with type 2 becomes AgreementActivity2, and a missing type gives 0.
     */
    private static String started(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i.getComponent().getShortClassName().replaceAll(".*\\.", "") + i.getIntExtra("type", 0);
    }

    @Test
    public void register() {
        ZRAuthActivity login = Robolectric.buildActivity(ZRAuthActivity.class).setup().get();
        tap(login.getWindow().getDecorView(), R.id.tvRegister);
        // The register link launches RegisterActivity, which is then built from that intent.
        Intent intent = shadowOf(login).getNextStartedActivity();
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        CheckBox box = a.findViewById(R.id.protocolCheck);
        Spanned s = (Spanned) box.getText();
        // The checkbox text carries two clickable spans. The first opens agreement type 1 and
        // covers the user agreement title. The second opens type 2 for the privacy policy.
        ClickableSpan[] spans = s.getSpans(0, s.length(), ClickableSpan.class);
        for (int k = 0; k < 2; k++) {
            spans[k].onClick(box);
            assertEquals("AgreementActivity" + (k + 1), started(a));
            assertEquals(k == 0 ? "《用户协议》" : "《隐私政策》", s.subSequence(s.getSpanStart(spans[k]), s.getSpanEnd(spans[k])).toString());
        }
        type(a, "alice", "abc123", "abc123");
        box.setChecked(true);
        tap(box.getRootView(), R.id.registerBtn);
        // Registration finishes asynchronously. The activity finishing marks success, and the
        // toast is checked after that.
        waitUntil(a::isFinishing);
        assertEquals("注册成功！", toast());
    }

    @Test
    public void registerRules() {
        // Logging in as alice first means the name already exists on the server by the time the
        // form is valid.
        login("alice", "abc123");
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        // Each case passes every check before its target, so the order of the checks is pinned.
        // The order is username length 3–11, password length 6–16, letters and digits only,
        // matching confirmation, then the agreement box.
        String[][] cases = {{"ab", "1", "2", "请输入3-11位的用户名"}, {"alice", "ab@", "x", "请输入6-16位的密码"},
                {"alice", "abc@123", "x", "密码只能输入字母和数字"}, {"alice", "abc123", "x", "两次输入的密码不一致"},
                {"alice", "abc123", "abc123", "请先勾选同意用户协议和隐私政策"}};
        for (String[] c : cases) {
            type(a, c[0], c[1], c[2]);
            tap(root, R.id.registerBtn);
            assertEquals(c[3], toast());
        }
        ((CheckBox) a.findViewById(R.id.protocolCheck)).setChecked(true);
        tap(root, R.id.registerBtn);
        // With every field valid, the request reaches the server and is refused for the duplicate
        // name, and the screen stays open.
        waitUntil(() -> "用户名已存在".equals(toast()));
        assertFalse(a.isFinishing());
    }

    @Test
    public void loginFromHomeDrawer() throws Exception {
        login("bob", "abc123");
        // Ending the session makes the home screen offer login instead of the account.
        CacheUtils.exitLogin();
        View home = mapHome().requireView();
        tap(home, R.id.tvUserType);
        // Tapping the user type on the map home while logged out starts the login screen.
        Intent intent = shadowOf((Activity) home.getContext()).getNextStartedActivity();
        ZRAuthActivity a = Robolectric.buildActivity(ZRAuthActivity.class, intent).setup().get();
        type(a, "bob", "abc123");
        tap(a.getWindow().getDecorView(), R.id.btLogin);
        waitUntil(a::isFinishing);
        // A successful login stores the password in the cache and updates the home view. The map
        // home writes the ID with a full-width colon.
        assertEquals("abc123", CacheUtils.getUserPassword().getPassword());
        assertEquals("ID：bob", text(home, R.id.tvUserName));
    }

    @Test
    public void loginRulesAndPurchaseCheck() {
        login("gina", "abc123");
        CacheUtils.exitLogin();
        ZRAuthActivity a = Robolectric.buildActivity(ZRAuthActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        String[][] cases = {{"ab", "1", "请输入3-11位的用户名"}, {"gina", "ab@", "请输入6-16位的密码"},
                {"gina", "abc@123", "密码只能输入字母和数字"}};
        for (String[] c : cases) {
            type(a, c[0], c[1]);
            tap(root, R.id.btLogin);
            assertEquals(c[2], toast());
        }
        type(a, "gina", "abc124");
        tap(root, R.id.btLogin);
        // The server rejects the wrong password, leaving the screen open and no session.
        waitUntil(() -> "用户名或密码错误".equals(toast()));
        assertFalse(a.isFinishing() || CacheUtils.isLogin());
        type(a, "gina", "abc123");
        tap(root, R.id.btLogin);
        waitUntil(a::isFinishing);
        assertTrue(CacheUtils.isLogin());
        // A fresh account lacks MAP_VR. A grant on the server takes effect only at the next login,
        // and logging out removes the feature again.
        assertFalse(CacheUtils.canUse(FeatureEnum.MAP_VR));
        server.grant("gina", "MAP_VR");
        login("gina", "abc123");
        assertTrue(CacheUtils.canUse(FeatureEnum.MAP_VR));
        CacheUtils.exitLogin();
        assertFalse(CacheUtils.canUse(FeatureEnum.MAP_VR));
    }

    @Test
    public void logoutAndDeletionInMainScreen() {
        login("carol", "abc123");
        ActivityController<ZRMapFirstActivity> c = Robolectric.buildActivity(ZRMapFirstActivity.class).setup();
        ZRMapFirstActivity a = c.get();
        // Child 1 of the drawer layout is the panel that holds the account controls.
        View drawer = ((ViewGroup) a.findViewById(R.id.drawer)).getChildAt(1);
        View mine = mine(a);
        assertEquals("ID:carol", text(drawer, R.id.userName));
        tap(drawer, R.id.loginOutBtn);
        // Logout from the drawer asks through a PromptDialog fragment tagged BasePromptDialog, not
        // through an AlertDialog.
        PromptDialog prompt = (PromptDialog) a.getSupportFragmentManager().findFragmentByTag("BasePromptDialog");
        assertEquals("是否退出登录？", text(prompt.requireView(), R.id.prompt_msg));
        tap(prompt.requireView(), R.id.prompt_confirm);
        assertEquals("还未登录？", text(drawer, R.id.userName));
        // While logged out, ivLoginOut only shows a toast asking the user to log in.
        tap(drawer, R.id.ivLoginOut);
        assertEquals("请先登录", toast());
        login("carol", "abc123");
        // Pausing and resuming makes the drawer and the Mine page pick up the new login.
        c.pause().resume();
        // The Mine page asks through an AlertDialog, which confirm() handles.
        tap(mine, R.id.loginOutBtn);
        assertEquals("是否退出登录？", confirm());
        assertEquals("还未登录？", text(mine, R.id.nameText));
        login("carol", "abc123");
        c.pause().resume();
        // After confirmation, ivLoginOut ends the session only once a server request completes,
        // hence the waitUntil.
        tap(drawer, R.id.ivLoginOut);
        confirm();
        waitUntil(() -> !CacheUtils.isLogin());
        assertEquals("还未登录？", text(drawer, R.id.userName));
        login("carol", "abc123");
        c.pause().resume();
        tap(mine, R.id.ivLoginOut);
        confirm();
        waitUntil(() -> !CacheUtils.isLogin());
        assertEquals("还未登录？", text(mine, R.id.nameText));
    }

    @Test
    public void logoutAndDeletionInHomeDrawer() throws Exception {
        login("erin", "abc123");
        View home = mapHome().requireView();
        // On the map home, both logout and deletion confirm through AlertDialogs.
        tap(home, R.id.llExit);
        assertEquals("是否退出登录？", confirm());
        assertEquals("还未登录？", text(home, R.id.tvUserName));
        tap(home, R.id.llDeleteAccount);
        assertEquals("请先登录", toast());
        login("erin", "abc123");
        home = mapHome().requireView();
        server.reset(); // the account is gone on the server: the deletion fails and the login stays
        tap(home, R.id.llDeleteAccount);
        confirm();
        waitUntil(() -> "用户名或密码错误".equals(toast()));
        assertTrue(CacheUtils.isLogin());
        login("erin", "abc123");
        tap(home, R.id.llDeleteAccount);
        confirm();
        waitUntil(() -> !CacheUtils.isLogin());
        assertEquals("还未登录？", text(home, R.id.tvUserName));
        // After a successful deletion the entry is hidden. A direct API login then fails, which
        // shows the account is gone on the server.
        assertEquals(View.GONE, home.findViewById(R.id.llDeleteAccount).getVisibility());
        assertFalse(ApiHelper.getApi().login(new RegisterUserDto("erin", "abc123")).blockingFirst().isSuccess());
    }

    @Test
    public void agreements() {
        String[] titles = {"用户协议", "隐私政策"};
        // Types 1 and 2 map to the user agreement and privacy titles. The asset text begins with
        // the app name followed by the same title.
        for (int t = 1; t <= 2; t++) {
            Intent i = new Intent().putExtra("type", t);
            AgreementActivity a = Robolectric.buildActivity(AgreementActivity.class, i).setup().get();
            View root = a.getWindow().getDecorView();
            assertEquals(titles[t - 1], text(root, R.id.tv_title));
            assertTrue(text(root, R.id.tvContent).startsWith("全景街景地图 " + titles[t - 1]));
            Toolbar bar = a.findViewById(R.id.toolbar);
            // The navigation button has no id, so the toolbar's ImageButton child is clicked
            // instead. The click must finish the activity.
            for (int k = 0; k < bar.getChildCount(); k++) {
                if (bar.getChildAt(k) instanceof ImageButton) bar.getChildAt(k).performClick();
            }
            assertTrue(a.isFinishing());
        }
    }

    /**
     * Switches to the Mine tab and returns the view of the MineFragment it shows. Throws
     * AssertionError when none exists.
     */
    private static View mine(ZRMapFirstActivity a) {
        tap(a.getWindow().getDecorView(), R.id.myself_btn);
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) return f.requireView();
        }
        throw new AssertionError("no MineFragment");
    }

    @Test
    public void minePage() {
        ActivityController<ZRMapFirstActivity> c = Robolectric.buildActivity(ZRMapFirstActivity.class).setup();
        View mine = mine(c.get());
        assertEquals("还未登录？", text(mine, R.id.nameText));
        // Pairs each Mine entry with the launch it must cause. Privacy opens type 2 and the user
        // agreement opens type 1, the reverse of their order in this array.
        int[] ids = {R.id.ivFeedback, R.id.ivPrivacy, R.id.ivUserAgreement, R.id.ivShare, R.id.ivAbout, R.id.loginBtn};
        String[] opened = {"ZROpinionActivity0", "AgreementActivity2", "AgreementActivity1", "ZRInviteActivity0",
                "ZRAboutActivity0", "ZRAuthActivity0"};
        for (int k = 0; k < ids.length; k++) {
            tap(mine, ids[k]);
            assertEquals(opened[k], started(c.get()));
        }
        login("frank", "abc123");
        // The Mine page reads the login on resume. It shows the ID with an ASCII colon and a
        // normal user, and shows VIP after MAP_VR is granted and the user logs in again.
        c.pause().resume();
        assertEquals("ID:frank", text(mine, R.id.nameText));
        assertEquals("普通用户", text(mine, R.id.userType));
        server.grant("frank", "MAP_VR");
        login("frank", "abc123");
        c.pause().resume();
        assertEquals("VIP用户", text(mine, R.id.userType));
    }
}
