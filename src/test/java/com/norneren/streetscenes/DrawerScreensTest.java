/*
 * Tests of the screens reached from the main screen's drawer, plus payment results. Feedback
 * checks its input in order and is sent only when the server answers. The about page shows the
 * app's name, version and contact. The invite QR code and share text change with login, and the
 * WeChat callback activity turns responses into PayEvent posts. The product list adapter shows
 * prices, features and a single choice. Screens are opened from the launched main screen or built
 * directly, and server answers are awaited with waitUntil.
 */
package com.norneren.streetscenes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.*;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.norneren.internet.common.vo.ProductVO;
import com.norneren.internet.event.PayEvent;
import com.norneren.streetscenes.adapter.ProductAdapter;
import com.norneren.stub.StubServer;
import com.prisanor.*;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.xebz.ak3dsjjjdu.R;
import com.zentaro.xe3dsjjj.wxapi.WXPayEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class DrawerScreensTest extends AppTest {
    /**
     * Filled by onPay in posting order; JUnit makes a new test instance per test, so the list
     * starts empty each time.
     */
    private final List<PayEvent> payEvents = new ArrayList<>();

    /**
     * EventBus's default delivery runs on the posting thread, so each event is in the list by the
     * time the posting call returns.
     */
    @Subscribe
    public void onPay(PayEvent event) {
        payEvents.add(event);
    }

    @Test
    public void feedbackChecksInputThenSends() throws Exception {
        // The main screen is launched, its feedback entry tapped, and the screen it started
        // launched with that intent.
        Activity a = open(launch(ZRMapFirstActivity.class, null), R.id.ivFeedback);
        View w = a.getWindow().getDecorView();
        EditText phone = a.findViewById(R.id.etPhone), content = a.findViewById(R.id.etContent);
        content.setText("路线不对");
        // The counter shows typed length over a 200 limit: 路线不对 has four characters, giving 4/200.
        assertEquals("4/200", text(w, R.id.tvCount));
        // Kept to show that rejected input opens no new dialog, such as a loading one, in any case
        // below.
        Object shown = ShadowDialog.getLatestDialog(); // the main screen's
        // Cases run in check order: empty phone, a number that fails the format check, then a
        // valid number with content of a single space, which counts as empty.
        String[] phones = {"", "12345678901", "13812345678"};
        String[] messages = {"请输入手机号码", "请输入正确的手机号码", "请输入反馈内容"};
        for (int i = 0; i < 3; i++) {
            phone.setText(phones[i]);
            content.setText(i < 2 ? "路线不对" : " ");
            a.findViewById(R.id.btCommit).performClick();
            idle();
            // Rejected input is reported in a Snackbar, not a toast.
            assertEquals(messages[i], text(w, com.google.android.material.R.id.snackbar_text));
            // Five seconds pass on the looper clock so delayed tasks from this case have run
            // before the next one starts.
            after(5000);
            assertSame(shown, ShadowDialog.getLatestDialog());
        }
        content.setText("路线不对");
        StubServer.stop(); // not sent: the form stays
        a.findViewById(R.id.btCommit).performClick();
        // The loading dialog shows while the request is in flight, and after the failure toast it
        // is hidden again with the screen still open.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitUntil(() -> "网络连接失败".equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing() || a.isFinishing());
        // A new server is stored in server so the feedback it records can be read below.
        server = StubServer.start();
        a.findViewById(R.id.btCommit).performClick();
        // A successful send finishes the screen, which happens only after the server thread
        // answers.
        waitUntil(a::isFinishing);
        assertEquals("提交成功，谢谢您的反馈！", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Index 0 is the only record, because the attempt made while the server was stopped never
        // reached it.
        assertEquals("13812345678", server.feedback.get(0).get("phone").getAsString());
        assertEquals("路线不对", server.feedback.get(0).get("content").getAsString());
    }

    @Test
    public void aboutShowsAppAndContact() throws Exception {
        AppCompatActivity a = (AppCompatActivity) open(launch(ZRMapFirstActivity.class, null), R.id.ivAbout);
        View w = a.getWindow().getDecorView();
        assertEquals("关于我们", a.getSupportActionBar().getTitle());
        // The support action bar must show the up arrow.
        assertTrue((a.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // The icon is checked by the resource it was created from, the launcher mipmap.
        assertEquals(R.mipmap.ic_launcher, shadowOf(((ImageView) a.findViewById(R.id.ivIcon)).getDrawable()).getCreatedFromResId());
        assertEquals("全景街景地图", text(w, R.id.tvName));
        assertEquals("v1.1.6", text(w, R.id.tvVersion));
        assertEquals("客服QQ：2851234567", text(w, R.id.tvContact));
        // android.R.id.home is the up arrow's id; clicking it must finish the screen.
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertTrue(a.isFinishing());
    }

    private static void after(int ms) {
        // Advances the main looper's clock by ms and runs every task that falls due, unlike idle,
        // which runs only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Builds the invite screen, decodes its QR bitmap into qr[0] and returns the text its share
     * button sends. ZXing reads the bitmap's ARGB pixels through RGBLuminanceSource and
     * HybridBinarizer; decode throws if it finds no QR code.
     */
    private static String share(String[] qr) throws Exception {
        Activity a = Robolectric.buildActivity(ZRInviteActivity.class).setup().get();
        Bitmap b = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.shareIcon)).getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // qr is a one-element array so this helper can hand back the decoded text alongside its
        // return value.
        qr[0] = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
        a.findViewById(R.id.btShare).performClick();
        // The share button starts a chooser; the send intent it wraps sits in EXTRA_INTENT, and
        // that intent's EXTRA_TEXT is the share text.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        return chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void inviteEncodesDownloadLinkOrAppName() throws Exception {
        String[] qr = new String[1];
        // Logged out, the QR code holds only the app name and the share text names the app without
        // a link.
        String share = share(qr);
        assertEquals("全景街景地图", qr[0]);
        assertEquals("我在用「全景街景地图」看全球街景，推荐给你！", share);

        // The invite screen reads login state when it is built, so share builds a new one after
        // login.
        login("cat", "pw3");
        share = share(qr);
        // Logged in, the QR code holds a link starting with http, and the share text ends with
        // that same link.
        assertTrue(qr[0].startsWith("http"));
        assertTrue(share.endsWith("快来下载吧：" + qr[0]));
    }

    /**
     * Builds the WeChat entry activity with an intent shaped like one WeChat delivers: toBundle
     * writes the response into the extras, and the other extras are the message fields the SDK
     * checks before handing the response on.
     */
    private Activity payResult(BaseResp resp) {
        Bundle b = new Bundle();
        resp.toBundle(b);
        // as WeChat sends it, with the SDK's own checksum
        String content = "weixin://sendresp", pkg = "com.tencent.mm";
        Intent wx = new Intent().putExtras(b).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", 638058496)
                .putExtra("_mmessage_appPackage", pkg)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 638058496, pkg));
        // By the time setup returns, the activity has handled the intent.
        return Robolectric.buildActivity(WXPayEntryActivity.class, wx).setup().get();
    }

    @Test
    public void weChatPayResultPostsEventAndCloses() {
        // Registered for this test only and unregistered at the end; AppTest also drops the
        // default bus before each test.
        EventBus.getDefault().register(this);
        // errCode 0, -2 and -1 are the SDK's success, user-cancel and general-error codes; each
        // posts one PayEvent and closes the screen.
        for (int code : new int[]{0, -2, -1}) {
            PayResp resp = new PayResp();
            resp.errCode = code;
            // extData carries the order number, which the success event reports through
            // getOrderNo.
            resp.extData = "NO1001";
            assertTrue(payResult(resp).isFinishing());
        }
        assertTrue(payEvents.get(0).isSucceed());
        assertEquals("NO1001", payEvents.get(0).getOrderNo());
        assertEquals("已取消", payEvents.get(1).getMsg());
        assertEquals("支付失败", payEvents.get(2).getMsg());
        assertFalse(payEvents.get(2).isSucceed());
        // A login response also closes the screen but posts nothing, so the count stays at three.
        assertTrue(payResult(new SendAuth.Resp()).isFinishing());
        assertEquals(3, payEvents.size());
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void productCardsShowPriceFeaturesAndSingleChoice() {
        // Gson's lenient parsing accepts the unquoted keys. The first product is pre-checked, with
        // a three-month limit and a count limit; the second has only a MAP_VR feature.
        List<ProductVO> products = new Gson().fromJson("[{price:19.90,checked:true,productFeatures:["
                + "{limitExpireTime:true,expireLength:3,expireUnit:MONTH},{limitAmount:true,amountDesc:'10次'}]},"
                + "{price:100.00,productFeatures:[{feature:MAP_VR}]}]", new TypeToken<List<ProductVO>>() {}.getType());
        // A plain Activity hosts the list, so only the adapter's layout and binding are tested.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(a);
        list.setLayoutManager(new LinearLayoutManager(a));
        List<ProductVO> picked = new ArrayList<>();
        list.setAdapter(new ProductAdapter(a).setProducts(products).setOnSelectListener(picked::add));
        a.setContentView(list);
        // idle lets the RecyclerView lay out its children before they are read by position.
        idle();
        TextView price0 = list.getChildAt(0).findViewById(R.id.tv_current_price);
        // Trailing zeros are dropped: 19.90 shows as 19.9 and 100.00 as 100.
        assertEquals("19.9", price0.getText().toString());
        // Each limited feature gets its own line; the second product, with no time or count limit,
        // shows 终身.
        assertEquals("3个月\n10次", text(list.getChildAt(0), R.id.tv_product_features));
        assertEquals("100", text(list.getChildAt(1), R.id.tv_current_price));
        assertEquals("终身", text(list.getChildAt(1), R.id.tv_product_features));
        // The checked card's price has colour 0xFFDFB876; once another card is picked, the first
        // card's price turns 0xFF1B174C.
        assertEquals(0xFFDFB876, price0.getCurrentTextColor());
        // Clicking the second card reports it once to the listener and moves the selection to it,
        // leaving a single selected card.
        list.getChildAt(1).performClick();
        idle();
        assertEquals(List.of(products.get(1)), picked);
        assertEquals(0xFF1B174C, ((TextView) list.getChildAt(0).findViewById(R.id.tv_current_price)).getCurrentTextColor());
        assertTrue(list.getChildAt(1).findViewById(R.id.ll_product_wrapper).isSelected());
    }
}
