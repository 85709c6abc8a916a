/*
 * Base class for the Robolectric screen tests. Before each test it starts and empties the local
 * server and drops the default EventBus. Activities are built through launch, follow and open,
 * which take them to the resumed state and keep their controllers so the After step can tear them
 * all down. tap clears the shared click debounce and drains the main looper. waitUntil polls a
 * condition while draining the looper, since answers arrive on background threads. login and
 * mapHome build the logged-in and map-home states that many tests start from.
 */
package com.norneren.streetscenes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.norneren.internet.CacheUtils;
import com.norneren.internet.common.dto.RegisterUserDto;
import com.norneren.internet.common.vo.LoginVO;
import com.norneren.streetscenes.activity.VistaActivity;
import com.norneren.streetscenes.fragment.HomeFragment;
import com.norneren.streetscenes.util.PermissionUtils;
import com.norneren.streetscenes.util.ViewClickKtKt;
import com.norneren.streetscenes.util.net.ApiHelper;
import com.norneren.stub.StubServer;
import com.prisanor.ZRMapFirstActivity;
import com.xebz.ak3dsjjjdu.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Shared set-up: the server stand-in, launching screens as the host does, and waiting for answers on Rx and OkHttp threads. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Protected so a test that stops the server can start a new one, store it here, and read what
     * that one received.
     */
    protected StubServer server;
    /**
     * Controllers of every activity built by launch, in order; launch reads its own from the end
     * of this list.
     */
    private final List<ActivityController<?>> launched = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        // reset clears records an earlier test stored, so users, feedback and the like never carry
        // over between tests.
        server.reset();
        // a fresh bus for each test: an earlier test's subscribers or main-thread deliveries must not reach this one
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        // EventBus.getDefault builds a new instance when this static field is null, so the next
        // call from the app or a test gets an empty bus.
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Destroyed as the host would, so no screen stays on EventBus or keeps the local web server's port. */
    @After
    public void destroyLaunched() {
        // Each is taken through pause, stop and destroy in launch order; screens a test builds
        // itself with Robolectric.buildActivity are not in this list and are destroyed by that
        // test.
        launched.forEach(c -> c.pause().stop().destroy());
    }

    protected <T extends Activity> T launch(Class<T> c, Intent i) {
        // setup takes the activity through create, start, resume and visible before it is
        // returned, and its intent's extras are what the screen reads.
        launched.add(Robolectric.buildActivity(c, i).setup());
        return c.cast(launched.get(launched.size() - 1).get());
    }

    /** Launches the screen that an activity started, as the host would. */
    @SuppressWarnings("unchecked")
    protected Activity follow(Activity from) throws ClassNotFoundException {
        // getNextStartedActivity consumes the recorded intent, so each started screen can be
        // followed once; when nothing was started it returns null and the next line throws.
        Intent i = shadowOf(from).getNextStartedActivity();
        // The class is loaded by the name in the intent's component and launched with that same
        // intent, so its extras reach the new screen.
        return launch((Class<Activity>) Class.forName(i.getComponent().getClassName()), i);
    }

    /** Taps a view of a screen and launches the screen that the tap opens. */
    protected Activity open(Activity from, int id) throws ClassNotFoundException {
        // Searching from the decor view finds the id anywhere in the activity's window.
        tap(from.getWindow().getDecorView(), id);
        return follow(from);
    }

    /** From the main screen the launcher opens, 地图 opens the world map with its HomeFragment. */
    protected HomeFragment mapHome() throws ClassNotFoundException {
        // Granted before any screen is built, so the map screens find the permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.LOCATION_PERMISSIONS);
        FragmentActivity map = (FragmentActivity) open(launch(ZRMapFirstActivity.class, null), R.id.mapButton);
        // Drains the looper so pending fragment work has run before frameContent is read.
        idle();
        return (HomeFragment) map.getSupportFragmentManager().findFragmentById(R.id.frameContent);
    }

    /** The Vista screen that one of the map home page's VR全景 / 国内街景 / 全球街景 buttons opens. */
    protected VistaActivity vista(int button) throws ClassNotFoundException {
        HomeFragment home = mapHome();
        tap(home.requireView(), button);
        return (VistaActivity) follow(home.requireActivity());
    }

    protected static void idle() {
        // Runs every main-looper task due now without moving the looper clock; tasks posted with a
        // delay stay pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap; the debounce is one clock for all views, so each tap here is a new gesture. */
    protected static void tap(View root, int id) {
        // Zero clears the time of the last accepted click, so this tap is never dropped as a
        // repeat of the one before.
        ViewClickKtKt.setLastClickTime(0);
        root.findViewById(id).performClick();
        idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The class of the screen an activity started next. */
    protected static String next(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    protected static void waitUntil(BooleanSupplier condition) {
        // Ten seconds of wall-clock time, because answers come from real server and network
        // threads, not from the paused looper.
        long end = System.currentTimeMillis() + 10000;
        // One drain before the first check runs callbacks already queued for the main thread.
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                // A short sleep gives background threads time; every loop then drains the looper
                // again so main-thread callbacks can change the condition.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    /** The text of the latest toast (utilcode's toasts carry their own view). */
    protected static String toast() {
        // null when no toast has been shown since the last ShadowToast.reset.
        if (ShadowToast.getLatestToast() == null) return null;
        // A toast given its text directly reports it here; a toast with its own view returns null
        // and falls through.
        if (ShadowToast.getTextOfLatestToast() != null) return ShadowToast.getTextOfLatestToast();
        // The text is read from the android.R.id.message view inside the toast's custom view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** Registers a user on the server and logs in through the app's own API, as the login screen does. */
    protected void login(String name, String password) {
        RegisterUserDto dto = new RegisterUserDto(name, password);
        // Both calls block the test thread until the first answer arrives, and register runs
        // before login so the account exists.
        ApiHelper.getApi().register(dto).blockingFirst();
        LoginVO loginVO = ApiHelper.getApi().login(dto).blockingFirst().getData();
        // Only the cache is written; no login screen is involved, and later screens read this
        // cached state on their own.
        CacheUtils.setUserNamePassword(name, password);
        CacheUtils.setLoginData(loginVO);
    }
}
