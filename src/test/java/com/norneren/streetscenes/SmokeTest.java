package com.norneren.streetscenes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.prisanor.DongTingSplaseActivity;
import com.prisanor.ZRMapFirstActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class SmokeTest extends AppTest {
    @Test
    public void launch() {
        ActivityController<DongTingSplaseActivity> c = Robolectric.buildActivity(DongTingSplaseActivity.class).setup();
        idle();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(d);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> shadowOf(c.get()).getNextStartedActivity() != null || c.get().isFinishing());
        ActivityController<ZRMapFirstActivity> m = Robolectric.buildActivity(ZRMapFirstActivity.class).setup();
        idle();
    }
}
