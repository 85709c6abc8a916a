/*
 * Robolectric tests that drive the home screen, the vista tabs, the search lists and the two
 * viewers against the local stub server. Each test asserts which activity a tap starts, or that
 * the membership dialog appears instead. Lists fill asynchronously from the server, so list and
 * tab wait for an exact item count, and row scrolls a position into view before reading its
 * holder. State shared between steps lives in CacheUtils configs, the logged-in user, the grants
 * held by server, and whether StubServer is running.
 */
package com.norneren.streetscenes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.norneren.internet.BaseDto;
import com.norneren.internet.CacheUtils;
import com.norneren.internet.common.dto.SearchScenicSpotDto;
import com.norneren.internet.common.vo.ScenicSpot;
import com.norneren.streetscenes.activity.VistaActivity;
import com.norneren.streetscenes.adapter.HomeTownAdapter;
import com.norneren.streetscenes.dialog.VipDialog;
import com.norneren.streetscenes.ui.vr.VRListActivity;
import com.norneren.streetscenes.util.ScenicSpotUtils;
import com.norneren.streetscenes.util.ViewClickKtKt;
import com.norneren.streetscenes.util.net.ApiHelper;
import com.prisanor.ZRMapFirstActivity;
import com.prisanor.ZRVRWorldActivity;
import com.prisanor.ZRWorldBaiduStreetActivity;
import com.prisanor.ZRWorldStreetViewListActivity;
import com.norneren.stub.StubServer;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xebz.ak3dsjjjdu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

public class SpotsTest extends AppTest {

    private static void configs() {
        // Fetches the configs synchronously through blockingFirst and stores them in CacheUtils;
        // tests call this before launching, so the screens read these configs when they load.
        CacheUtils.setConfigs(ApiHelper.getApi().configs(new BaseDto()).blockingFirst().getData());
    }

    private Activity host() {
        // A bare activity used only as a context and a starter, so the intent a static start
        // helper fires can be read back from its shadow.
        return launch(Activity.class, null);
    }

    private static View row(RecyclerView list, int i) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so the
        // list scrolls there and the looper idles before the holder is read.
        list.scrollToPosition(i);
        idle();
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static RecyclerView list(Activity a, int id, int count) {
        RecyclerView list = a.findViewById(id);
        // Waiting for the exact count both synchronises with the asynchronous load and checks the
        // size; any other count keeps it waiting.
        waitUntil(() -> list.getAdapter().getItemCount() == count);
        return list;
    }

    private static RecyclerView tab(FragmentActivity a, String tag, int count) {
        // Idling first commits pending fragment transactions, without which findFragmentByTag
        // could still give null.
        idle();
        RecyclerView list = a.getSupportFragmentManager().findFragmentByTag(tag).requireView().findViewById(R.id.recyclerview);
        waitUntil(() -> list.getAdapter().getItemCount() == count);
        return list;
    }

    /** Clicks a view; the started activity's class (or the browser's address), null if none. */
    private static String click(Activity a, View v) {
        v.performClick();
        idle();
        Intent i = shadowOf(a).getNextStartedActivity();
        // A browser intent has no component and yields its data string; otherwise extras are
        // appended, e.g. the vista search tap gives the list activity's class name, a space, and
        // type 1. getNextStartedActivity consumes the intent, so each call sees only what its own
        // tap started.
        return i == null ? null : i.getComponent() == null ? i.getDataString() : i.getComponent().getClassName()
                + (i.hasExtra("url") ? " " + i.getStringExtra("url") + " " + i.getStringExtra("title") : "")
                + (i.hasExtra("type") ? " " + i.getIntExtra("type", -1) : "");
    }

    private static boolean vipShown() {
        Dialog d = ShadowDialog.getLatestDialog();
        boolean shown = d instanceof VipDialog && d.isShowing();
        // Dismissing it makes a later call true only if a new dialog is shown, because
        // getLatestDialog keeps returning this one.
        if (shown) d.dismiss();
        return shown;
    }

    /**
     * Expected prefixes for the panorama viewer and the street viewer in the strings click
     * returns.
     */
    private static final String VR = ZRVRWorldActivity.class.getName(), STREET = ZRWorldBaiduStreetActivity.class.getName();

    @Test
    public void homePage() {
        ViewClickKtKt.setLastClickTime(0); // the debounce time is one static for the whole JVM, as for one process
        ZRMapFirstActivity a = launch(ZRMapFirstActivity.class, null);
        RecyclerView vr = list(a, R.id.vrList, 6), street = list(a, R.id.streetList, 4);
        assertEquals("故宫博物院", text(row(vr, 0), R.id.tvTitle));
        assertEquals("天安门广场", text(row(street, 0), R.id.tvTitle));
        ViewPager2 pager = a.findViewById(R.id.viewPager);
        // The pager buttons switch pages synchronously, so the item is checked without idling.
        a.findViewById(R.id.vrButton).performClick();
        assertEquals(1, pager.getCurrentItem());
        a.findViewById(R.id.settingButton).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals("com.norneren.streetscenes.ui.map.SearchActivity", click(a, a.findViewById(R.id.searchbtn)));
        assertEquals("com.prisanor.ZRWorrldMapActivity", click(a, a.findViewById(R.id.mapButton)));
        assertEquals("com.prisanor.ZRInviteActivity", click(a, a.findViewById(R.id.shareButton)));
        // This link has no component, so click returns the address the browser would open.
        assertEquals("https://beian.miit.gov.cn/", click(a, a.findViewById(R.id.appNoText)));
    }

    @Test
    public void openSpotFromHome() {
        // no configs yet: payment is needed
        ZRMapFirstActivity a = launch(ZRMapFirstActivity.class, null);
        // Six panorama rows and four street rows come from the stub server.
        RecyclerView vr = list(a, R.id.vrList, 6), street = list(a, R.id.streetList, 4);
        // Row 1 starts nothing and shows the membership dialog; row 0 opens straight away.
        assertNull(click(a, row(vr, 1)));
        assertTrue(vipShown());
        assertEquals(VR + " https://720yun.com/t/gugong 故宫博物院", click(a, row(vr, 0)));
        assertNull(click(a, row(street, 1)));
        assertTrue(vipShown());
        assertEquals(STREET + " https://map.baidu.com/mobile/webapp/index/streetview/pid=09002200121902171548510869C 天安门广场",
                click(a, row(street, 0)));
    }

    @Test
    public void onlyGrantedUserOpensVipSpot() {
        configs();
        login("vipuser", "123456");
        ZRMapFirstActivity a = launch(ZRMapFirstActivity.class, null);
        RecyclerView vr = list(a, R.id.vrList, 6), street = list(a, R.id.streetList, 4);
        // Configs and a login alone do not open row 1.
        assertNull(click(a, row(vr, 1)));
        assertTrue(vipShown());
        // The grant is made on the server, then the same user logs in again; the activity is not
        // relaunched before row 1 is tapped once more.
        server.grant("vipuser", "MAP_VR");
        login("vipuser", "123456");
        assertEquals(VR + " https://720yun.com/t/yiheyuan 颐和园", click(a, row(vr, 1)));
        // startsWith leaves room for a type extra appended after the title.
        assertTrue(click(a, row(street, 1)).startsWith(STREET + " https://map.baidu.com/mobile/webapp/index/streetview/pid=09002200011601101320213978K 外滩"));
    }

    @Test
    public void mainTabs() {
        configs();
        ZRMapFirstActivity a = launch(ZRMapFirstActivity.class, null);
        a.findViewById(R.id.vrBtn).performClick();
        // "f1" is the tag ViewPager2's FragmentStateAdapter gives the fragment for item id 1.
        RecyclerView vr = tab(a, "f1", 6);
        assertNull(click(a, row(vr, 3)));
        assertTrue(vipShown());
        assertEquals(VR + " https://720yun.com/t/xihu 西湖", click(a, row(vr, 2)));
    }

    @Test
    public void vista() throws Exception {
        configs();
        VistaActivity a = vista(R.id.china);
        assertEquals("国内街景", text(a.getWindow().getDecorView(), R.id.tv_title));
        ImageView logo = a.findViewById(R.id.logoImage);
        // The logo is compared by the resource it was created from, as the shadow records it.
        assertEquals(R.drawable.ic_lg_china1, shadowOf(logo.getDrawable()).getCreatedFromResId());
        RecyclerView china = tab(a, "VistaFragment1", 6);
        assertEquals("天安门广场", text(row(china, 0), R.id.tvTitle));
        assertNull(click(a, row(china, 1)));
        assertTrue(vipShown());
        View search = a.findViewById(R.id.search);
        // The search button opens the street list with type 1 on this tab, 2 on the global tab and
        // the VR list with 0 on the VR tab.
        assertEquals(ZRWorldStreetViewListActivity.class.getName() + " 1", click(a, search));
        a.findViewById(R.id.global).performClick();
        assertEquals("全球街景", text(a.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(R.drawable.ic_lg_global1, shadowOf(logo.getDrawable()).getCreatedFromResId());
        RecyclerView global = tab(a, "VistaFragment2", 3);
        assertTrue(click(a, row(global, 0)).startsWith(STREET + " https://www.google.com/maps/"));
        // Switching tabs hides the previous fragment rather than removing it.
        assertTrue(a.getSupportFragmentManager().findFragmentByTag("VistaFragment1").isHidden());
        assertEquals(ZRWorldStreetViewListActivity.class.getName() + " 2", click(a, search));
        a.findViewById(R.id.vr).performClick();
        assertEquals("VR全景", text(a.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("故宫博物院", text(row(tab(a, "com.norneren.streetscenes.fragment.VrListFragment", 6), 0), R.id.tvTitle));
        assertEquals(VRListActivity.class.getName() + " 0", click(a, search));
        a.findViewById(R.id.llReturn).performClick();
        assertTrue(a.isFinishing());
        // recreated (a rotation): the restored tabs are reused and one of them shows
        ActivityController<VistaActivity> c = Robolectric.buildActivity(VistaActivity.class, a.getIntent()).setup();
        c.get().findViewById(R.id.global).performClick();
        idle();
        c.recreate();
        idle();
        // Exactly one visible fragment in frameContent shows the restored fragments were not
        // doubled by new ones after recreate.
        assertEquals(1, c.get().getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.frameContent && !f.isHidden()).count());
        c.pause().stop().destroy();
    }

    private static void search(Activity a, String keyword) {
        ((EditText) a.findViewById(R.id.et_search)).setText(keyword);
        a.findViewById(R.id.btn_search).performClick();
    }

    @Test
    public void streetListSearchRefreshAndLoadMore() throws Exception {
        configs();
        Activity a = open(vista(R.id.china), R.id.search);
        // An empty keyword only gives a toast.
        search(a, "");
        assertEquals("请输入关键字", toast());
        SmartRefreshLayout refresh = a.findViewById(R.id.refresh_layout);
        // A refresh loads the first page of six spots; each load-more appends the next page, here
        // two more.
        refresh.autoRefresh();
        RecyclerView list = list(a, R.id.recyclerview, 6);
        assertEquals("检索到以下信息", text(a.getWindow().getDecorView(), R.id.tvHint));
        refresh.autoLoadMore();
        list(a, R.id.recyclerview, 8);
        assertEquals("杭州断桥", text(row(list, 7), R.id.tvTitle));
        // Lets the previous load-more finish before the next one starts.
        shadowOf(a.getMainLooper()).idleFor(Duration.ofSeconds(2));
        refresh.autoLoadMore();
        // The third page is empty, so a toast comes and the count stays at eight.
        waitUntil(() -> "没有更多街景数据".equals(toast()));
        assertEquals(8, list.getAdapter().getItemCount());
        shadowOf(a.getMainLooper()).idleFor(Duration.ofSeconds(2));
        refresh.autoRefresh();
        // A refresh replaces the list, so it returns to six rows.
        list(a, R.id.recyclerview, 6);
        assertNull(click(a, row(list, 1)));
        assertTrue(vipShown());
        assertTrue(click(a, row(list, 0)).startsWith(STREET + " https://map.baidu.com/mobile/webapp/index/streetview/pid=09002200121902171548510869C 天安门广场"));
        StubServer.stop(); // the connection is lost: a failed search, then a good one
        search(a, "巷");
        // With the server down the search fails with a toast, and a retry after start succeeds.
        waitUntil(() -> "网络连接失败".equals(toast()));
        StubServer.start();
        search(a, "巷");
        list(a, R.id.recyclerview, 2);
        assertEquals("北京南锣鼓巷", text(row(list, 0), R.id.tvTitle));
        search(a, "无此街景");
        waitUntil(() -> "没有搜索到街景".equals(toast()));
        // A search with no hits shows the empty view and hides the content.
        assertEquals(View.VISIBLE, a.findViewById(R.id.empty).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.content).getVisibility());
    }

    @Test
    public void vrList() throws Exception {
        configs();
        Activity a = open(vista(R.id.vr), R.id.search);
        // The search button on the VR tab opens the VR list.
        assertTrue(a instanceof VRListActivity);
        ((SmartRefreshLayout) a.findViewById(R.id.refresh_layout)).autoRefresh();
        RecyclerView list = list(a, R.id.recyclerview, 6);
        assertNull(click(a, row(list, 1)));
        assertTrue(vipShown());
        assertEquals(VR + " https://720yun.com/t/gugong 故宫博物院", click(a, row(list, 0)));
    }

    @Test
    public void vrViewer() {
        Activity h = host();
        ZRVRWorldActivity.start(h, "https://720yun.com/t/xihu", "西湖");
        // Built through a controller rather than launch so the activity can be destroyed later in
        // this test.
        ActivityController<ZRVRWorldActivity> c = Robolectric.buildActivity(ZRVRWorldActivity.class, shadowOf(h).getNextStartedActivity()).setup();
        ZRVRWorldActivity a = c.get();
        assertEquals("西湖", text(a.getWindow().getDecorView(), R.id.tv_title));
        WebView web = (WebView) ((LinearLayout) a.findViewById(R.id.web_layout)).getChildAt(0);
        assertEquals("https://720yun.com/t/xihu", shadowOf(web).getLastLoadedUrl());
        // Calling the client's onPageStarted directly loads the hideTop script at once.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://720yun.com/t/xihu", null);
        assertEquals("javascript:hideTop()", shadowOf(web).getLastLoadedUrl());
        web.loadUrl("about:blank");
        // After another load, hideTop comes back within 60 ms, so the viewer repeats it on a
        // delay.
        shadowOf(a.getMainLooper()).idleFor(Duration.ofMillis(60));
        assertEquals("javascript:hideTop()", shadowOf(web).getLastLoadedUrl());
        a.findViewById(R.id.iv_back).performClick();
        assertTrue(a.isFinishing());
        c.pause().stop().destroy();
        web.loadUrl("about:blank");
        // Once destroyed, 200 ms pass with no hideTop, so destroying stops the repeats.
        shadowOf(a.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
    }

    private static WebView web(Activity a) {
        LinearLayout layout = a.findViewById(R.id.web_layout);
        // The viewer either adds a WebView or shows a toast; null means only the toast came.
        waitUntil(() -> layout.getChildCount() > 0 || toast() != null);
        return layout.getChildCount() == 0 ? null : (WebView) layout.getChildAt(0);
    }

    @Test
    public void baiduStreetViewer() {
        Activity h = host();
        String url = "https://map.baidu.com/mobile/webapp/index/streetview/pid=09002200121902171550420739C";
        // Given a page address, the viewer loads it as is.
        ZRWorldBaiduStreetActivity.launchWithUrl(h, url, "北京南锣鼓巷");
        ZRWorldBaiduStreetActivity a = launch(ZRWorldBaiduStreetActivity.class, shadowOf(h).getNextStartedActivity());
        assertEquals("北京南锣鼓巷", text(a.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(url, shadowOf(web(a)).getLastLoadedUrl());
        a.findViewById(R.id.iv_back).performClick();
        assertTrue(a.isFinishing());
        // Given coordinates, the viewer looks up the nearest point on the stub server and loads an
        // address ending in its pid.
        ZRWorldBaiduStreetActivity.launchAtLocation(h, 39.914889, 116.403874);
        a = launch(ZRWorldBaiduStreetActivity.class, shadowOf(h).getNextStartedActivity());
        assertTrue(shadowOf(web(a)).getLastLoadedUrl().endsWith("&pid=09002200121902171548510869C"));
        assertNull(toast());
    }

    @Test
    public void streetLookupFails() {
        Activity h = host();
        // Coordinates with no street view give no WebView and the error toast.
        ZRWorldBaiduStreetActivity.launchAtLocation(h, 22.0, 100.0); // no street view there
        assertNull(web(launch(ZRWorldBaiduStreetActivity.class, shadowOf(h).getNextStartedActivity())));
        assertEquals("加载街景出错", toast());
        // Without the reset, web would stop waiting as soon as it saw the earlier toast.
        ShadowToast.reset();
        StubServer.stop(); // the connection is lost
        ZRWorldBaiduStreetActivity.launchAtLocation(h, 39.914889, 116.403874);
        assertNull(web(launch(ZRWorldBaiduStreetActivity.class, shadowOf(h).getNextStartedActivity())));
        assertEquals("加载街景出错", toast());
    }

    private static Object poster(View row, int id) throws Exception {
        // Glide keeps its request as a tag on the target view; a view with no load has none.
        Object request = row.findViewById(id).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        // The private field model holds what was passed to load, read by reflection, so it depends
        // on that field's name in Glide.
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }

    private static int icon(View row, int id) {
        // The resource id the icon's drawable was created from, as recorded by the shadow.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private RecyclerView homeTown(List<ScenicSpot> spots) {
        // The adapter is shown alone in a plain RecyclerView inside the host, created with a null
        // argument.
        Activity a = host();
        RecyclerView rv = new RecyclerView(a);
        rv.setLayoutManager(new LinearLayoutManager(a));
        a.setContentView(rv);
        HomeTownAdapter adapter = new HomeTownAdapter(null);
        rv.setAdapter(adapter);
        adapter.setSpots(spots);
        idle();
        return rv;
    }

    private static List<ScenicSpot> spots(int page) {
        // One page of search results with empty filters, passed through ScenicSpotUtils.prepare
        // before the adapter gets them.
        List<ScenicSpot> spots = ApiHelper.getApi().getSearchScenicspots(new SearchScenicSpotDto(page, "", "", 0L, 0L, false, null, null))
                .blockingFirst().getData().getContent();
        ScenicSpotUtils.prepare(spots);
        return spots;
    }

    @Test
    public void homeTownRows() throws Exception {
        configs();
        List<ScenicSpot> spots = spots(0);
        // Pages 0 and 1 together give at least twelve rows, as row 11 is read below.
        spots.addAll(spots(1));
        RecyclerView rv = homeTown(spots);
        String name = text(row(rv, 1), R.id.tvName);
        assertFalse(name.isEmpty());
        assertEquals("颐和园", text(row(rv, 1), R.id.tvAddress));
        assertEquals(View.VISIBLE, row(rv, 1).findViewById(R.id.ivVip).getVisibility());
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.ivVip).getVisibility());
        assertEquals(R.drawable.ic_lg_head4, icon(row(rv, 3), R.id.ivHead));
        assertEquals("http://127.0.0.1:8911/img/street1_b.jpg", poster(row(rv, 4), R.id.ivImage2));
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(4);
        // Rebinding a row whose spot has no posters must leave no image request on the second
        // image view.
        spots.get(4).getPosters().clear(); // the row is bound again to a spot without posters
        ((RecyclerView.Adapter) rv.getAdapter()).bindViewHolder(holder, 4);
        assertNull(holder.itemView.findViewById(R.id.ivImage2).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
        assertEquals(R.drawable.ic_lg_head1, icon(row(rv, 8), R.id.ivHead));
        assertEquals(R.drawable.ic_lg_head4, icon(row(rv, 11), R.id.ivHead));
        rv.getAdapter().notifyDataSetChanged();
        // The name survives a full rebind, so it is not drawn anew on each bind.
        assertEquals(name, text(row(rv, 1), R.id.tvName));
        login("hometown", "123456");
        server.grant("hometown", "MAP_VR");
        login("hometown", "123456");
        // After the grant and a new login, a new adapter hides the badge on row 1.
        assertEquals(View.GONE, row(homeTown(spots), 1).findViewById(R.id.ivVip).getVisibility());
    }
}
