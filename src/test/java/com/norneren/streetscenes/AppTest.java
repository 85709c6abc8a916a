package com.norneren.streetscenes;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.norneren.internet.CacheUtils;
import com.norneren.internet.common.dto.RegisterUserDto;
import com.norneren.internet.common.vo.LoginVO;
import com.norneren.streetscenes.util.net.ApiHelper;
import com.norneren.stub.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Shared set-up: the server stand-in, and waiting for answers that arrive on Rx and OkHttp threads. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        server.reset();
        // a fresh bus for each test: an earlier test's subscribers or main-thread deliveries must not reach this one
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    /** The text of the latest toast (utilcode's toasts carry their own view). */
    protected static String toast() {
        if (ShadowToast.getLatestToast() == null) return null;
        if (ShadowToast.getTextOfLatestToast() != null) return ShadowToast.getTextOfLatestToast();
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** Registers a user on the server and logs in through the app's own API, as the login screen does. */
    protected void login(String name, String password) {
        RegisterUserDto dto = new RegisterUserDto(name, password);
        ApiHelper.getApi().register(dto).blockingFirst();
        LoginVO loginVO = ApiHelper.getApi().login(dto).blockingFirst().getData();
        CacheUtils.setUserNamePassword(name, password);
        CacheUtils.setLoginData(loginVO);
    }
}
