package com.app.uwo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.app.baseproduct.net.controller.RequestDataCallback;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.WriteWorldSuccP;
import com.app.baseproduct.net.model.protocol.bean.UserSimpleB;
import com.app.baseproduct.net.model.protocol.bean.WriteWorldB;
import com.app.baseproduct.utils.CommonUtils;
import com.app.baseproduct.utils.SPManager;
import com.app.uwo.activity.CretaWithdrawActivity;
import com.app.uwo.activity.DetailsActivity;
import com.app.uwo.activity.EditProfileActivity;
import com.app.uwo.activity.IncomeDetailsActivity;
import com.app.uwo.activity.InterestSelectActivity;
import com.app.uwo.activity.InviteActivity;
import com.app.uwo.activity.InviteDetailsActivity;
import com.app.uwo.activity.MainActivity;
import com.app.uwo.activity.MakeAppointmentActivity;
import com.app.uwo.activity.MakeTimeActivity;
import com.app.uwo.activity.PrivacySettingActivity;
import com.app.uwo.activity.SettingActivity;
import com.app.uwo.activity.WalletActivity;
import com.app.uwo.activity.WithdrawDetailsActivity;
import com.app.uwo.activity.web.WebActivity;
import com.app.uwo.activity.web.WebPayActivity;
import com.app.uwo.activity.with_draw.view.WithdrawActivity;
import com.app.uwo.widget.webview.WebAppInterface;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.opensource.svgaplayer.SVGAImageView;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Mine jobs J23-J28: the mine tab, settings, wallet, invitations, appointments and web pages. */
public class MineJobsTest extends AppTestSupport {

    // ------------------------------------------------------------------ helpers

    /** What the app keeps after a login: the id and the user read back. */
    static void signIn(int id) {
        SPManager.getInstance().setId(id);
        UserController.getInstance().setCurrentLocalUser(userOf(id));
    }

    /** The main screen of a signed-in user, on the mine tab. */
    static ActivityController<MainActivity> mineTab(int id, String nick) {
        signIn(id);
        // setup runs the whole start of the activity, so Main has loaded before the tab is tapped.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.tab_mine).performClick();
        // The tab counts as ready once the user's nickname shows among its texts.
        waitFor(() -> texts(main.get()).contains(nick));
        return main;
    }

    /** Taps a view and builds the screen that tap started. */
    static <T extends Activity> ActivityController<T> tap(Activity from, int id, Class<T> expected) {
        from.findViewById(id).performClick();
        // The click's recorded intent is checked for its target class and then built into a fully
        // set-up activity. A click that starts nothing leaves intent null, and the test fails
        // there.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup();
    }

    /** Another user sends a gift over the websocket, as the chat screen does. */
    static void sendGift(int from, int to, int giftId) throws Exception {
        // The URL comes from the uwo.ws.url system property; the client needs no callbacks,
        // because only the effect on balances matters.
        WebSocketClient ws = new WebSocketClient(new URI(System.getProperty("uwo.ws.url"))) {
            public void onOpen(ServerHandshake h) { }
            public void onMessage(String m) { }
            public void onClose(int c, String r, boolean remote) { }
            public void onError(Exception e) { }
        };
        long before = backend.balanceOf(from);
        ws.connectBlocking();
        // uid carries the sender and pid the receiver, as the parameters are passed in.
        ws.send("{\"type\":\"say\",\"uid\":" + from + ",\"pid\":" + to + ",\"typ\":\"5\",\"msg\":{\"gift_id\":" + giftId + "}}");
        waitFor(() -> backend.balanceOf(from) < before);
        ws.closeBlocking();
    }

    static String texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /**
     * Texts come back as a bracketed, comma-separated list, which is the form the assertions below
     * compare against.
     */
    static String texts(View v) {
        List<String> out = new ArrayList<>();
        collectTexts(v, out);
        return out.toString();
    }

    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // A toast with a custom view is read as the bracketed list of its texts, a plain toast
        // gives its bare text, and no toast gives an empty string.
        return t == null ? "" : t.getView() != null ? texts(t.getView()) : ShadowToast.getTextOfLatestToast();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The dialog showing the given view, once it shows. */
    static Dialog dialogWith(int id) {
        // Only the latest dialog is checked, so it must also hold this view to count, which tells
        // apart dialogs that replace each other.
        waitFor(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(id) != null);
        return dialog();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** What a WebView would fetch for the page. */
    static String fetch(String url) throws Exception {
        // The \A delimiter makes the whole response a single token, read as UTF-8.
        return new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /** Past the double-tap guard (BaseUtils.isDoubleClick, one second of the wall clock). */
    static void pause() throws InterruptedException {
        // 1100 ms exceeds the one-second guard, so the next tap is not dropped as a double tap.
        Thread.sleep(1100);
    }

    // ------------------------------------------------------------------ one test a job

    /** J23: daily sign-in reward on Main, then the mine tab: profile, balance, gifts received, real name, latest post. */
    @Test
    public void mineTab() throws Exception {
        // The fan's 1000 UB pays for three gifts: gift 1 twice and gift 2 once, matching the ×2
        // and ×1 counts the tab shows later.
        int anchor = backend.addUser("晴晴", 0, true, 0), fan = backend.addUser("阿明", 1, false, 0);
        backend.addBalance(fan, 1000);
        sendGift(fan, anchor, 1);
        sendGift(fan, anchor, 1);
        sendGift(fan, anchor, 2);
        signIn(anchor);
        for (String words : new String[]{"第一条动态", "周末去看海"}) {
            WriteWorldB post = new WriteWorldB();
            post.setContent(CommonUtils.urlEncode(words));
            boolean[] done = {false};
            UserController.getInstance().sendPublishItem(post, new RequestDataCallback<WriteWorldSuccP>() {
                @Override
                public void dataCallback(WriteWorldSuccP p) {
                    done[0] = true;
                }
            });
            // Each post must be stored before the next is sent, so the second one is the latest
            // post the tab shows.
            waitFor(() -> done[0]);
        }
        ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mc.get();
        // Main offers the day's reward as soon as it starts, and its dialog is recognised by its
        // sign view.
        assertEquals("[今日签到可领5UB, 确定]", texts(dialogWith(R.id.rl_sign).getWindow().getDecorView()));
        dialog().findViewById(R.id.tv_finish).performClick();
        assertEquals("[+5, 恭喜获得5UB奖励!]", texts(dialogWith(R.id.tvNum2).getWindow().getDecorView()));
        // Its animation, from the app's assets, is set playing; the dialog closes itself 1.3 s later.
        waitFor(() -> ((SVGAImageView) dialog().findViewById(R.id.imgView_svg)).getDrawable() != null);

        main.findViewById(R.id.tab_mine).performClick();
        // The mine tab also hands an anchor her one-time register gift (30 UB): 35 in all.
        waitFor(() -> backend.balanceOf(anchor) == 35);
        mc.pause().resume();
        waitFor(() -> texts(main).contains("余额：35 UB"));
        // The texts fix the tab's order: name, id, balance, gift counts, menu entries, latest
        // post, real-name state and an appointment count of 0.
        assertTrue(texts(main), texts(main).startsWith("[晴晴, ID " + anchor + ", 余额：35 UB, ×2, ×1, 钱包, 排行榜, 我的世界, 周末去看海, "
                + "真实姓名, 未认证, 我的预约, 0,"));

        main.findViewById(R.id.ll_anchor_sign).performClick();
        // The anchor's own sign-in needs 60 minutes online for 20 UB; with none logged it is
        // refused, and the balance stays 35.
        assertEquals("[60, 领20个UB]", texts(dialogWith(R.id.tv_sign_finish).getWindow().getDecorView()));
        dialog().findViewById(R.id.tv_sign_finish).performClick();
        waitFor(() -> toast().equals("[今日在线时长不足60分钟]"));
        assertEquals(35, backend.balanceOf(anchor));
    }

    /** J24: settings, edit profile: an empty nickname is refused, a new one shows on the mine tab. */
    @Test
    public void settingsEditProfile() throws Exception {
        int u = backend.addUser("大伟", 1, false, 0);
        ActivityController<MainActivity> main = mineTab(u, "大伟");
        SettingActivity setting = tap(main.get(), R.id.ll_setting, SettingActivity.class).get();
        EditProfileActivity edit = tap(setting, R.id.ll_edit_profile, EditProfileActivity.class).get();
        waitFor(() -> texts(edit).contains("白领"));
        assertTrue(texts(edit), texts(edit).matches("\\[编辑资料, 保存, 大伟, 199[56]-[0-9-]+, 170, 55, 白领]"));
        type(edit, R.id.edt_nick, "");
        edit.findViewById(R.id.tv_save).performClick();
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        pause();
        type(edit, R.id.edt_nick, "大伟哥");
        type(edit, R.id.edt_height, "180");
        edit.findViewById(R.id.tv_save).performClick();
        waitFor(edit::isFinishing);
        main.pause().resume();
        waitFor(() -> texts(main.get()).contains("大伟哥"));
        assertEquals("180", UserController.getInstance().getCurrentLocalUser().getU_height());
    }

    /** J25: wallet balance and income, income details, recharge answered unpaid, withdraw with its checks, records. */
    @Test
    public void wallet() throws Exception {
        int anchor = backend.addUser("莉莉", 0, true, 0), fan = backend.addUser("阿强", 1, false, 0);
        backend.addBalance(fan, 1000);
        backend.addBalance(anchor, 30);
        sendGift(fan, anchor, 1);
        sendGift(fan, anchor, 2);
        MainActivity main = mineTab(anchor, "莉莉").get();
        // The 30 UB added plus the 30 UB register gift the tab hands an anchor make 60; the gifts
        // received do not change the balance.
        waitFor(() -> backend.balanceOf(anchor) == 60);
        // A monthly VIP whose balance answer gives no expiry (vip_e_time 0) sees no date.
        UserSimpleB me = UserController.getInstance().getCurrentLocalUser();
        me.setVip_code("1");
        UserController.getInstance().setCurrentLocalUser(me);
        WalletActivity wallet = tap(main, R.id.ll_wallet, WalletActivity.class).get();
        waitFor(() -> texts(wallet).contains("60"));
        // The wallet shows 62 from gifts next to the balance of 60; the gift amounts behind it
        // appear as +52 and +10 in the income list below.
        assertEquals("[钱包, 62, 0, 60, 超级月度VIP, 充值, 提现]", texts(wallet));

        IncomeDetailsActivity income = tap(wallet, R.id.tv_income_details, IncomeDetailsActivity.class).get();
        waitFor(() -> texts(income).contains("充值"));
        assertTrue(texts(income), texts(income).matches("\\[收入明细, 下拉刷新, \\+30, [-0-9: ]+, 完善资料, \\+52, [-0-9: ]+, 礼物, "
                + "\\+10, [-0-9: ]+, 礼物, \\+30, [-0-9: ]+, 充值.*"));

        WebPayActivity pay = tap(wallet, R.id.tv_pay, WebPayActivity.class).get();
        WebView web = pay.findViewById(R.id.cwebview_main);
        String page = fetch(shadowOf(web).getLastLoadedUrl());
        assertTrue(page, page.contains("当前余额：60 UB"));
        // The greedy leading .* makes the captured link the page's last href.
        String link = page.replaceFirst("(?s).*href=\"([^\"]*)\".*", "$1");
        // The link goes to the WebViewClient as a tap on it in the page would; the toast and the
        // unchanged 60 show no recharge was made.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
        waitFor(() -> toast().equals("[支付取消]"));
        assertEquals(60, backend.balanceOf(anchor));

        ActivityController<WithdrawActivity> wdc = tap(wallet, R.id.tv_withdraw, WithdrawActivity.class);
        WithdrawActivity wd = wdc.get();
        waitFor(() -> texts(wd).contains("62"));
        // 100 exceeds the 62 that can be withdrawn, so it is refused before any account check.
        type(wd, R.id.etAmount, "100");
        wd.findViewById(R.id.tvSubmit).performClick();
        assertEquals("[提现金额超过可提现余额]", toast());
        pause();
        type(wd, R.id.etAmount, "50");
        // 50 is within the limit, so the next check, a missing payout account, is what refuses it.
        wd.findViewById(R.id.tvSubmit).performClick();
        assertEquals("[请先绑定支付宝账号]", toast());

        CretaWithdrawActivity bind = tap(wd, R.id.tvBindAccount, CretaWithdrawActivity.class).get();
        type(bind, R.id.edt_name, "王莉");
        type(bind, R.id.edt_account, "lili@example.com");
        type(bind, R.id.edt_bind_phone, "13900000000");
        bind.findViewById(R.id.tv_submit).performClick();
        waitFor(bind::isFinishing);
        // The return from the bind screen is replayed through the full lifecycle, and the wait
        // below shows the withdraw screen then lists the new account.
        wdc.pause().stop().restart().start().resume();
        waitFor(() -> texts(wd).contains("支付宝：lili@example.com（王莉）"));
        pause();
        wd.findViewById(R.id.tvSubmit).performClick();
        waitFor(() -> toast().equals("[提现申请已提交]"));
        // The withdrawable amount drops from 62 to 62 - 50 = 12.
        waitFor(() -> texts(wd).contains("12"));
        WithdrawDetailsActivity records = tap(wd, R.id.tvDetails, WithdrawDetailsActivity.class).get();
        waitFor(() -> texts(records).contains("50"));
        // The new withdrawal is listed with its amount, its time and the unreviewed state.
        assertTrue(texts(records), texts(records).matches("\\[提现明细, 下拉刷新, 50, [-0-9: ]+, 未审核.*"));
    }

    /** J26: the invitation QR code holds the stand-in's link for this user; shared; invitees with their recharge shares. */
    @Test
    public void invite() throws Exception {
        int me = backend.addUser("老王", 1, false, 0);
        // Both invitees are created with me as the last argument, which the invitation details
        // below list as this user's invitees.
        int a = backend.addUser("小A", 0, false, me), b = backend.addUser("小B", 0, false, me);
        backend.addBalance(a, 100);
        backend.addBalance(b, 50);
        SettingActivity setting = tap(mineTab(me, "老王").get(), R.id.ll_setting, SettingActivity.class).get();
        InviteActivity inv = tap(setting, R.id.ll_invite, InviteActivity.class).get();
        // Taps before the invitation link has arrived are ignored.
        waitFor(() -> inv.findViewById(R.id.tv_invite).performClick()
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("[朋友圈, 微信, QQ, QQ空间, 二维码, 微博, 取消]", texts(pop.getContentView()));
        pop.getContentView().findViewById(R.id.tv_qrcode).performClick();
        // The QR image is read back from the ImageView's BitmapDrawable pixel by pixel and then
        // decoded with ZXing.
        Bitmap qr = ((BitmapDrawable) ((ImageView) inv.findViewById(R.id.ivQrcode)).getDrawable()).getBitmap();
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px))),
                // The code is drawn without a quiet zone, so it is read as a pure barcode.
                java.util.Collections.singletonMap(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        assertEquals(backend.apiBase() + "invite?code=" + me, text);
        assertTrue(fetch(text).contains("老王 邀请你加入"));
        pop.getContentView().findViewById(R.id.tv_wechat).performClick();
        // Choosing a share target closes the popup.
        waitFor(() -> !pop.isShowing());

        InviteDetailsActivity details = tap(inv, R.id.tv_invite_details, InviteDetailsActivity.class).get();
        waitFor(() -> texts(details).contains("小A"));
        // The listed shares are a tenth of each invitee's added balance, 50 giving 5 UB and 100
        // giving 10 UB, with the later invitee first.
        assertTrue(texts(details), texts(details).startsWith("[邀请明细, 下拉刷新, 5 UB, 小B, 10 UB, 小A"));
    }

    /** J27: bookings (one refused for want of UB), the anchor's appointment list from the mine tab, the time slots. */
    @Test
    public void appointments() throws Exception {
        int anchor = backend.addUser("娜娜", 0, true, 0), f1 = backend.addUser("阿一", 1, false, 0), f2 = backend.addUser("阿二", 1, false, 0);
        backend.addBalance(f1, 100);
        // Three bookings of the same anchor: f1 with 100 UB, f2 with none, then f2 again after 100
        // UB is added.
        String[] answers = {"[预约成功]", "[余额不足]", "[预约成功]"};
        int[] who = {f1, f2, f2};
        for (int i = 0; i < 3; i++) {
            if (i == 2) {
                backend.addBalance(f2, 100);
            }
            signIn(who[i]);
            Intent in = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class).putExtra("uid", anchor + "");
            DetailsActivity d = Robolectric.buildActivity(DetailsActivity.class, in).setup().get();
            waitFor(() -> texts(d).contains("娜娜"));
            pause();
            // Clearing toasts ensures the wait sees this round's answer, not an equal one left
            // over from the previous round.
            ShadowToast.reset();
            d.findViewById(R.id.tv_private_chat).performClick();
            String expected = answers[i];
            waitFor(() -> toast().equals(expected));
        }
        // Each successful booking cost 20 UB, so both fans end at 100 - 20 = 80, and the refused
        // booking cost nothing.
        assertEquals(80, backend.balanceOf(f1));
        assertEquals(80, backend.balanceOf(f2));

        MainActivity main = mineTab(anchor, "娜娜").get();
        // Two bookings succeeded, so the tab's appointment entry shows 2.
        waitFor(() -> texts(main).contains("我的预约, 2"));
        MakeAppointmentActivity list = tap(main, R.id.ll_appointment, MakeAppointmentActivity.class).get();
        waitFor(() -> texts(list).contains("阿一"));
        // (lists may also show their load-more footer)
        assertTrue(texts(list), texts(list).startsWith("[预约, 预约时间, 下拉刷新, 预约中, 阿二, 预约中, 阿一"));
        ((ViewGroup) list.findViewById(R.id.rv_list)).getChildAt(1).performClick();
        assertEquals(f2 + "", shadowOf(list).getNextStartedActivity().getStringExtra("uid"));

        MakeTimeActivity time = tap(list, R.id.tv_make_time, MakeTimeActivity.class).get();
        assertTrue(texts(time), texts(time).contains("下午, 开始, 14:00, 结束, 18:00"));
        time.findViewById(R.id.ll_time_2).performClick();
        // Tapping the second slot gives its start time the first colour, while the first slot's
        // start time takes the other one.
        assertEquals(0xFFFE9500, ((TextView) time.findViewById(R.id.tv_start_time_2)).getCurrentTextColor());
        assertEquals(0xFF8E8E93, ((TextView) time.findViewById(R.id.tv_start_time_1)).getCurrentTextColor());
    }

    /** J28: the privacy policy page from Settings, served by the stand-in; a failed load and its reload; the page's close call. */
    @Test
    public void webPages() throws Exception {
        int u = backend.addUser("小周", 1, false, 0);
        SettingActivity setting = tap(mineTab(u, "小周").get(), R.id.ll_setting, SettingActivity.class).get();
        WebActivity web = tap(setting, R.id.tvAgreement, WebActivity.class).get();
        WebView view = web.findViewById(R.id.cwebview_main);
        ShadowWebView shadow = shadowOf(view);
        assertEquals(backend.apiBase() + "registProtocol.html", shadow.getLastLoadedUrl());
        assertEquals("[隐私协议]", texts(web));
        assertTrue(fetch(shadow.getLastLoadedUrl()).contains("<h3>用户协议</h3>"));

        // A load failure is simulated by calling the client's error callback directly, and it must
        // show the error view.
        shadow.getWebViewClient().onReceivedError(view, -2, "net::ERR_CONNECTION_REFUSED", shadow.getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.findViewById(R.id.network_error).getVisibility());
        web.findViewById(R.id.btn_network_error).performClick();
        // The retry button reloads exactly once and hides the error view again.
        assertEquals(1, shadow.getReloadInvocations());
        assertEquals(View.GONE, web.findViewById(R.id.network_error).getVisibility());

        ((WebAppInterface) shadow.getJavascriptInterface("JsCallback")).closeWebView();
        waitFor(web::isFinishing);
    }

    // ------------------------------------------------------------------ rules and error paths

    /** Settings: the update check (none newer, then a newer version published, downloaded and handed to the installer). */
    @Test
    public void updateCheckAndDownload() throws Exception {
        int u = backend.addUser("小刚", 1, false, 0);
        SettingActivity setting = tap(mineTab(u, "小刚").get(), R.id.ll_setting, SettingActivity.class).get();
        setting.findViewById(R.id.tv_updata).performClick();
        waitFor(() -> toast().equals("[已是最新版本]"));
        try {
            // The published version carries 4 bytes, so the intent handed to the installer must
            // point at a file of exactly that length.
            backend.publishVersion(27, "2.5.0", "修复已知问题", new byte[]{1, 2, 3, 4});
            setting.findViewById(R.id.tv_updata).performClick();
            assertEquals("[发现新版本2.5.0, 修复已知问题, 暂不更新, 立即更新]", texts(dialogWith(R.id.btn_update_tip_update).getWindow().getDecorView()));
            dialog().findViewById(R.id.btn_update_tip_update).performClick();
            waitFor(() -> shadowOf(setting).peekNextStartedActivity() != null);
            Intent install = shadowOf(setting).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals(4, new File(install.getData().getPath()).length());
        } finally {
            backend.publishVersion(1, "1.0", "", null);
        }
    }

    /** Settings: privacy (phone, do-not-disturb kept, WeChat binding), interests (a group left empty, then saved), cache, logout. */
    @Test
    public void privacyInterestsCacheLogout() throws Exception {
        int u = backend.addUser("小军", 1, false, 0);
        SettingActivity setting = tap(mineTab(u, "小军").get(), R.id.ll_setting, SettingActivity.class).get();
        PrivacySettingActivity privacy = tap(setting, R.id.ll_privacy_setting, PrivacySettingActivity.class).get();
        // The phone number is shown masked.
        waitFor(() -> texts(privacy).contains("139****"));
        privacy.findViewById(R.id.swb_not_disturb).performClick();
        // The do-not-disturb switch is stored through the controller, and a new privacy screen
        // later shows it still checked.
        waitFor(() -> UserController.getInstance().getIs_disturb() == 1);
        // The property is set only for the binding tap and cleared in finally, so no later test
        // binds with it.
        System.setProperty("umeng.account", "wx-" + u + ":小军:1:");
        try {
            privacy.findViewById(R.id.swb_wx).performClick();
            waitFor(() -> toast().equals("[绑定成功]"));
        } finally {
            System.clearProperty("umeng.account");
        }
        // The stored third-party id is the part of the property before its first colon.
        assertEquals("wx-" + u, SPManager.getInstance().getString("third_auth"));
        PrivacySettingActivity again = tap(setting, R.id.ll_privacy_setting, PrivacySettingActivity.class).get();
        assertTrue(((com.suke.widget.SwitchButton) again.findViewById(R.id.swb_not_disturb)).isChecked());

        InterestSelectActivity tags = tap(setting, R.id.tv_edit_tag, InterestSelectActivity.class).get();
        waitFor(() -> texts(tags).contains("恋爱中"));
        // Saving with no group chosen is refused with a toast.
        tags.findViewById(R.id.tv_next).performClick();
        assertEquals("[请选择主播身份]", toast());
        // Tapping the second tag in each of the four groups fills every group, so saving succeeds.
        for (int id : new int[]{R.id.flow_layout_body_appearance, R.id.flow_layout_disposition, R.id.flow_layout_current_status, R.id.flow_layout_more}) {
            ((ViewGroup) tags.findViewById(id)).getChildAt(1).performClick();
        }
        tags.findViewById(R.id.tv_next).performClick();
        waitFor(tags::isFinishing);
        // Saved tags come back on the current user as one comma-separated string.
        waitFor(() -> "白领,肤白,温柔,音乐,恋爱中".equals(UserController.getInstance().getCurrentLocalUser().getU_like_tag()));

        setting.findViewById(R.id.tv_cache_cleaner).performClick();
        // Both the cache clear and the logout wait for a confirm tap in their dialog.
        dialog().findViewById(R.id.tv_finish).performClick();
        assertEquals("[清理完成]", toast());
        setting.findViewById(R.id.tv_login_out).performClick();
        dialog().findViewById(R.id.tv_finish).performClick();
        // After logout the stored id is 0, and Main is started again.
        assertEquals(0, SPManager.getInstance().getId());
        assertEquals(MainActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }

    /** The daily reward is given once a day: a second Main start the same day asks no more. */
    @Test
    public void signInOncePerDay() throws Exception {
        int u = backend.addUser("小林", 1, false, 0);
        signIn(u);
        Robolectric.buildActivity(MainActivity.class).setup();
        dialogWith(R.id.rl_sign).findViewById(R.id.tv_finish).performClick();
        waitFor(() -> backend.balanceOf(u) == 5);
        // Resetting the dialogs and the current user sets the second start apart: only its dialogs
        // are seen, and the user must be read back anew.
        ShadowDialog.reset();
        UserController.getInstance().setCurrentLocalUser(null);
        Robolectric.buildActivity(MainActivity.class).setup();
        // The user is read back first, then the sign-in state; give that answer time to arrive.
        waitFor(() -> UserController.getInstance().getCurrentLocalUser() != null);
        // Each waitFor with a true condition runs the looper once; ten rounds 100 ms apart give
        // the sign-in state answer time to be handled.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            waitFor(() -> true);
        }
        // Either no dialog showed or the latest one lacks the message view, and the balance still
        // holds only the first start's 5 UB.
        assertTrue(dialog() == null || dialog().findViewById(R.id.txt_center_message) == null);
        assertEquals(5, backend.balanceOf(u));
    }
}
