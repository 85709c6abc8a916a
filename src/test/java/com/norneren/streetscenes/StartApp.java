/*
 * Runs as a JUnit test only to start the app as a device would and show its first screen. The
 * splash activity is set up, the positive button of its privacy dialog is clicked, and the
 * activity it then starts is built from that intent. After about three seconds of real time, the
 * visible texts are printed and the screen is drawn into a PNG; native graphics mode makes the
 * drawing produce real pixels.
 */
package com.norneren.streetscenes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisanor.DongTingSplaseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileOutputStream;

/**
 * The start command (README): Robolectric plays the host. It launches the launcher activity, a person agrees to the
 * privacy dialog, the activity the app then starts is launched, and its screen is printed and saved as a PNG.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(DongTingSplaseActivity.class).setup().get();
        idle();
        AlertDialog privacy = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("隐私政策弹窗: " + shadowOf(privacy).getTitle());
        privacy.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // peekNextStartedActivity waits without consuming the intent, which is then taken once.
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The class is resolved by name from the intent, so whatever the splash starts is
        // launched.
        Class<Activity> cls = (Class<Activity>) Class.forName(next.getComponent().getClassName());
        Activity main = Robolectric.buildActivity(cls, next).setup().get();
        long end = System.currentTimeMillis() + 3000;
        // Real time passes in 100 ms sleeps with the looper idled after each, so work finished on
        // other threads gets posted and run.
        while (System.currentTimeMillis() < end) {
            Thread.sleep(100);
            idle();
        }
        View root = main.getWindow().getDecorView();
        System.out.println("== " + cls.getSimpleName());
        print(root);
        // The bitmap takes the decor view's size from the layout setup ran.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: target/start-screen.png " + root.getWidth() + "x" + root.getHeight());
    }

    private static void print(View view) {
        // A hidden view is skipped with its whole subtree; shown ones print their text
        // depth-first, parent before children.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
