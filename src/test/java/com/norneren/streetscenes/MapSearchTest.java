/*
 * Tests of the Baidu map screens and place search. They cover the location-permission and GPS
 * prompts and the starting camera taken from the device location. They also cover the zoom gate
 * that stops unpaid users going past 18, and map-type switching. On the search screen they cover
 * paging, history, the area switch and opening a world place in Google Street View. device sets up
 * the shadow LocationManager before a screen is built; map reads a fragment's BaiduMap; zoomGate
 * and newView check the zoom rules on any map fragment. Search answers come from the local server
 * on background threads, so those tests use waitUntil.
 */
package com.norneren.streetscenes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.blankj.utilcode.util.SPUtils;
import com.norneren.streetscenes.activity.VistaActivity;
import com.norneren.streetscenes.dialog.LoadingDialog;
import com.norneren.streetscenes.fragment.HomeFragment;
import com.norneren.streetscenes.ui.map.PoiStreetActivity;
import com.norneren.streetscenes.ui.map.SearchActivity;
import com.norneren.streetscenes.base.MyApplication;
import com.norneren.streetscenes.ui.map.util.LocationStore;
import com.norneren.streetscenes.util.PermissionUtils;
import com.norneren.streetscenes.fragment.MyMapFragment;
import com.prisanor.ZRWorldMapHomeActivity;
import com.prisanor.ZRWorrldMapActivity;
import com.xebz.ak3dsjjjdu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

public class MapSearchTest extends AppTest {
    /**
     * The array the screens request, so requested permissions can be compared with
     * assertArrayEquals.
     */
    private static final String[] LOC = PermissionUtils.LOCATION_PERMISSIONS;

    /**
     * Sets whether the GPS provider is on and gives it a last known location at lat, lng, for
     * screens built afterwards; the manager is returned so a test can switch GPS later.
     */
    private static LocationManager device(boolean gps, double lat, double lng) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        return lm;
    }

    private static BaiduMap map(Fragment f, int id) {
        return ((MapView) f.requireView().findViewById(id)).getMap();
    }

    /** Zooms in from 14 to 18, then once more: an unpaid user is sent back to 15 and the dialog shows (no configs: payment is needed). */
    private static void zoomGate(View v, BaiduMap map) {
        // Each tap adds one level, so four taps take the camera from the starting 14 to 18.
        for (int i = 0; i < 4; i++) tap(v, R.id.ivZoomIn);
        assertEquals(18f, map.getMapStatus().zoom, 0);
        tap(v, R.id.ivZoomIn);
        assertEquals(15f, map.getMapStatus().zoom, 0);
        // The latest dialog shown must be the LoadingDialog that the blocked zoom opened.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof LoadingDialog && d.isShowing());
        // Each tap toggles the map type, first to 2, then back to 1.
        tap(v, R.id.ivMapType);
        assertEquals(2, map.getMapType());
        tap(v, R.id.ivMapType);
        assertEquals(1, map.getMapType());
    }

    /** The view is made anew while the fragment stays (a back-stack return): location and the zoom gate start on the new map. */
    private static void newView(Fragment f, int mapId) {
        FragmentManager fm = f.getParentFragmentManager();
        // detach and attach with commitNow tear down and rebuild the fragment's view at once,
        // while the fragment instance survives.
        fm.beginTransaction().detach(f).commitNow();
        fm.beginTransaction().attach(f).commitNow();
        idle();
        // The camera on the rebuilt map must end at 16 after eight zoom-in taps, which shows that
        // zoom handling acts on the new map, not the old one.
        for (int i = 0; i < 8; i++) tap(f.requireView(), R.id.ivZoomIn);
        assertEquals(16f, map(f, mapId).getMapStatus().zoom, 0);
    }

    @Test
    public void mapTabOfMapHome() {
        SPUtils.getInstance().clear(); // a first start
        // GPS on, with a last known location at 39.915, 116.404.
        LocationManager lm = device(true, 39.915, 116.404);
        ActivityController<ZRWorldMapHomeActivity> c = Robolectric.buildActivity(ZRWorldMapHomeActivity.class).setup();
        idle();
        Fragment f = c.get().getSupportFragmentManager().findFragmentByTag("f0");
        assertTrue(f instanceof MyMapFragment);
        // The map tab asks for location permission when created; Robolectric only records the
        // request, so the answer is given by hand below.
        assertArrayEquals(LOC, shadowOf(c.get()).getLastRequestedPermission().requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOC);
        // The permission is granted in the shadow, and 0, PERMISSION_GRANTED, is passed for each
        // entry, as the system does once the user allows.
        f.onRequestPermissionsResult(PermissionUtils.REQUEST_CODE, LOC, new int[]{0, 0});
        idle();
        BaiduMap map = map(f, R.id.bmapView);
        // The camera starts at zoom 14 on the last known location, and the same point is stored in
        // MyApplication.currentPoi.
        assertEquals(14f, map.getMapStatus().zoom, 0);
        assertEquals(116.404, map.getMapStatus().target.longitude, 0);
        assertEquals(39.915, MyApplication.currentPoi.getLatitude(), 0);
        View v = f.requireView();
        zoomGate(v, map);
        // From 15, twelve taps would reach 3, but the camera stops at 4, the lowest level zoom-out
        // goes to here.
        for (int i = 0; i < 12; i++) tap(v, R.id.ivZoomOut);
        assertEquals(4f, map.getMapStatus().zoom, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1)); // the next fix leaves the camera alone
        assertEquals(4f, map.getMapStatus().zoom, 0);
        tap(v, R.id.searchbtn);
        assertEquals(SearchActivity.class.getName(), next(c.get()));
        ViewGroup toolbar = v.findViewById(R.id.toolbar);
        // The toolbar's ImageButton is its navigation icon, which runs the screen's back handling.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertEquals("再按一次退出应用", toast()); // the screen's own back
        newView(f, R.id.bmapView);
        // With GPS now off, search shows the GPS dialog instead of opening the search screen.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        tap(f.requireView(), R.id.searchbtn);
        assertEquals("您的GPS未打开，某些功能不能使用，请打开GPS", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        c.destroy();
    }

    @Test
    public void gpsOffAndDeniedPermissionLeadToSettings() {
        SPUtils.getInstance().clear();
        // GPS off, so the screen asks about GPS before it asks for permission.
        LocationManager lm = device(false, 31.24, 121.49);
        ActivityController<ZRWorrldMapActivity> c = Robolectric.buildActivity(ZRWorrldMapActivity.class).setup();
        idle();
        Activity a = c.get();
        Fragment f = c.get().getSupportFragmentManager().findFragmentById(R.id.frameContent);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您的GPS未打开，某些功能不能使用，请打开GPS", shadowOf(d).getMessage());
        // The positive button starts the location source settings for a result.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent gps = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, gps.getAction());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // GPS is on by the time the result comes back, and the screen goes on to ask for
        // permission even with RESULT_CANCELED.
        shadowOf(a).receiveResult(gps, Activity.RESULT_CANCELED, null);
        idle();
        assertArrayEquals(LOC, shadowOf(a).getLastRequestedPermission().requestedPermissions);
        // -1 is PERMISSION_DENIED for both entries; the screen then explains with
        // LOCATION_PERMISSION_TIP and offers the app details settings.
        f.onRequestPermissionsResult(PermissionUtils.REQUEST_CODE, LOC, new int[]{-1, -1});
        idle();
        d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(PermissionUtils.LOCATION_PERMISSION_TIP, shadowOf(d).getMessage());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent details = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        // Once permission is granted in settings and the result returns, the map centres on the
        // device location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOC);
        shadowOf(a).receiveResult(details, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(31.24, map(f, R.id.mapView).getMapStatus().target.latitude, 0);
        c.destroy();
    }

    @Test
    public void mapHomeFromMainScreen() throws Exception {
        device(true, 31.24, 121.49);
        // mapHome grants the permission before building the screens, so the map is positioned
        // without any prompt.
        HomeFragment f = mapHome();
        BaiduMap map = map(f, R.id.mapView);
        assertEquals(14f, map.getMapStatus().zoom, 0);
        assertEquals(121.49, map.getMapStatus().target.longitude, 0);
        View v = f.requireView();
        zoomGate(v, map);
        tap(v, R.id.search);
        assertEquals(SearchActivity.class.getName(), next(f.requireActivity()));
        // vr, china and global each open VistaActivity, with their position 0, 1 or 2 as the index
        // extra.
        int[] ids = {R.id.vr, R.id.china, R.id.global};
        for (int i = 0; i < 3; i++) {
            tap(v, ids[i]);
            Intent intent = shadowOf(f.requireActivity()).getNextStartedActivity();
            assertEquals(VistaActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(i, intent.getIntExtra("index", -1));
        }
        newView(f, R.id.mapView);
    }

    @Test
    public void searchPagesAndOpensAPlace() {
        // The saved city is the search area the screen starts with.
        LocationStore.saveCity("北京市");
        ActivityController<SearchActivity> c = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity a = c.get();
        ListView list = a.findViewById(R.id.list_result);
        ((EditText) a.findViewById(R.id.etKeyword)).setText("公园");
        // Typing starts the search; the first page has 20 rows, and the history area is hidden
        // while results show.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 20);
        assertEquals(View.GONE, a.findViewById(R.id.llHistory).getVisibility());
        list.setSelection(19); // the last row in view loads the next page
        // The next page adds 4 rows, 24 in all, which ends the results.
        waitUntil(() -> list.getAdapter().getCount() == 24);
        // Loading past the end shows a toast instead of adding rows.
        a.onLoadMore();
        waitUntil(() -> "没有更多内容了".equals(toast()));
        // A keyword that returned results is saved to history.
        assertEquals("公园", LocationStore.getHistoryList().get(0));
        // Row 23 is the last row of the second page; its place name becomes the title extra.
        list.performItemClick(null, 23, 23);
        Intent poi = shadowOf(a).getNextStartedActivity();
        assertEquals(PoiStreetActivity.class.getName(), poi.getComponent().getClassName());
        assertEquals("北京植物园公园", poi.getStringExtra("title"));
        c.destroy();
    }

    @Test
    public void historyAreaAndNoResult() {
        LocationStore.saveCity("北京市");
        LocationStore.saveHistory("天安门");
        LocationStore.saveHistory("外滩");
        // Saving 天安门 again keeps a single entry, so history holds two items.
        LocationStore.saveHistory("天安门");
        ActivityController<SearchActivity> c = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity a = c.get();
        View v = a.getWindow().getDecorView();
        ListView history = a.findViewById(R.id.list_history);
        ListView result = a.findViewById(R.id.list_result);
        EditText keyword = a.findViewById(R.id.etKeyword);
        assertEquals(2, history.getAdapter().getCount());
        // Deleting row 1 leaves only 天安门, so row 1 held 外滩.
        history.getAdapter().getView(1, null, history).findViewById(R.id.tvDelete).performClick();
        assertEquals(List.of("天安门"), LocationStore.getHistoryList());
        assertEquals(1, history.getAdapter().getCount());
        // change switches the area from the saved city to 全球.
        tap(v, R.id.change);
        assertEquals("全球", text(v, R.id.tvArea));
        // A keyword with no results shows a toast and is not added to history.
        keyword.setText("钓鱼岛");
        idle();
        assertEquals("未搜索到相关信息，换个关键词试试", toast());
        assertFalse(LocationStore.getHistoryList().contains("钓鱼岛"));
        keyword.setText("Park");
        // In the world area, Park returns two results.
        waitUntil(() -> result.getAdapter() != null && result.getAdapter().getCount() == 2);
        // Back in the city area the same keyword finds nothing; the toast is reset first, so the
        // wait sees a new one.
        tap(v, R.id.change);
        ShadowToast.reset();
        keyword.setText("Park");
        waitUntil(() -> "未搜索到相关信息，换个关键词试试".equals(toast()));
        // a tap searches the entry (last: the tap sends its search twice, and the answers may cross)
        history.performItemClick(null, 0, 0);
        // The history entry is searched again and returns one result.
        waitUntil(() -> result.getAdapter().getCount() == 1);
        // Clearing all asks first; accepting empties the list and shows the no-history label.
        tap(v, R.id.tvClearAll);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要清空历史记录吗？", shadowOf(d).getMessage());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, history.getAdapter().getCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvNoHistory).getVisibility());
        c.destroy();
    }

    @Test
    public void worldPlaceOpensGoogleStreetView() throws Exception {
        // Launched through launch so AppTest destroys it after the test.
        SearchActivity a = launch(SearchActivity.class, null);
        ListView result = a.findViewById(R.id.list_result);
        tap(a.getWindow().getDecorView(), R.id.change);
        ((EditText) a.findViewById(R.id.etKeyword)).setText("Park");
        waitUntil(() -> result.getAdapter() != null && result.getAdapter().getCount() == 2);
        // Row 1 of the world results is clicked, and follow launches the PoiStreetActivity that it
        // started.
        result.performItemClick(null, 1, 1);
        Activity p = follow(a);
        assertTrue(p instanceof PoiStreetActivity);
        assertEquals("Hyde Park London", text(p.getWindow().getDecorView(), R.id.tv_title));
        // The WebView is the first child of web_layout; the URL it last loaded is the Google Maps
        // panorama link for the place's latitude and longitude.
        WebView web = (WebView) ((ViewGroup) p.findViewById(R.id.web_layout)).getChildAt(0);
        assertEquals("https://www.google.com/maps/@?api=1&map_action=pano&viewpoint=51.5073,-0.1657", shadowOf(web).getLastLoadedUrl());
    }
}
