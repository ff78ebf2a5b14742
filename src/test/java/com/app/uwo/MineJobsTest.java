package com.app.uwo;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.app.baseproduct.net.controller.RequestDataCallback;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.UserSimpleP;
import com.app.baseproduct.utils.SPManager;
import com.app.uwo.activity.MainActivity;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Mine jobs J23-J28: the mine tab, settings, wallet, invitations, appointments and web pages. */
public class MineJobsTest extends AppTestSupport {

    /** What the app keeps after a login: the id and the user it reads back. */
    static void signIn(int id) {
        SPManager.getInstance().setId(id);
        UserSimpleP[] got = new UserSimpleP[1];
        UserController.getInstance().getUserData(id, new RequestDataCallback<UserSimpleP>() {
            @Override
            public void dataCallback(UserSimpleP p) {
                got[0] = p;
            }
        });
        waitFor(() -> got[0] != null);
        UserController.getInstance().setCurrentLocalUser(got[0].getUserSimpleB());
    }

    /** Another user sends a gift over the websocket, as the chat screen does. */
    static void sendGift(int from, int to, int giftId) throws Exception {
        WebSocketClient ws = new WebSocketClient(new URI(System.getProperty("uwo.ws.url"))) {
            public void onOpen(ServerHandshake h) { }
            public void onMessage(String m) { }
            public void onClose(int c, String r, boolean remote) { }
            public void onError(Exception e) { }
        };
        ws.connectBlocking();
        ws.send("{\"type\":\"say\",\"uid\":" + from + ",\"pid\":" + to + ",\"typ\":\"5\",\"msg\":{\"gift_id\":" + giftId + "}}");
        ws.closeBlocking();
    }

    static String texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    static String texts(View v) {
        List<String> out = new ArrayList<>();
        collectTexts(v, out);
        return out.toString();
    }

    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : t.getView() != null ? texts(t.getView()) : ShadowToast.getTextOfLatestToast();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void mineTab() throws Exception {
        int anchor = backend.addUser("晴晴", 0, true, 0), fan = backend.addUser("阿明", 1, false, 0);
        backend.addBalance(fan, 1000);
        sendGift(fan, anchor, 1);
        sendGift(fan, anchor, 1);
        sendGift(fan, anchor, 2);
        signIn(anchor);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> dialog() != null && dialog().isShowing());
        System.out.println("DIALOG " + texts(dialog().getWindow().getDecorView()));
        dialog().findViewById(R.id.tv_finish).performClick();
        waitFor(() -> backend.balanceOf(anchor) == 5);
        waitFor(() -> dialog() != null && dialog().findViewById(R.id.tvNum2) != null);
        System.out.println("DIALOG2 " + texts(dialog().getWindow().getDecorView()));
        main.findViewById(R.id.tab_mine).performClick();
        waitFor(() -> texts(main).contains("×2"));
        System.out.println("MINE " + texts(main));
        main.findViewById(R.id.ll_anchor_sign).performClick();
        waitFor(() -> dialog().findViewById(R.id.tv_sign_finish) != null);
        System.out.println("DIALOG3 " + texts(dialog().getWindow().getDecorView()));
        dialog().findViewById(R.id.tv_sign_finish).performClick();
        waitFor(() -> toast() != null);
        System.out.println("TOAST " + toast());
    }

    @Test
    public void settings() throws Exception {
        int u = backend.addUser("大伟", 1, false, 0);
        signIn(u);
        org.robolectric.android.controller.ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mc.get();
        main.findViewById(R.id.tab_mine).performClick();
        waitFor(() -> texts(main).contains("大伟"));
        main.findViewById(R.id.ll_setting).performClick();
        com.app.uwo.activity.SettingActivity setting = next(main, com.app.uwo.activity.SettingActivity.class);
        System.out.println("SETTING " + texts(setting));
        setting.findViewById(R.id.ll_edit_profile).performClick();
        com.app.uwo.activity.EditProfileActivity edit = next(setting, com.app.uwo.activity.EditProfileActivity.class);
        waitFor(() -> true);
        System.out.println("EDIT " + texts(edit));
        ((TextView) edit.findViewById(R.id.edt_nick)).setText("");
        edit.findViewById(R.id.tv_save).performClick();
        System.out.println("TOAST " + toast());
        Thread.sleep(1100);
        ((TextView) edit.findViewById(R.id.edt_nick)).setText("大伟哥");
        edit.findViewById(R.id.tv_save).performClick();
        for (int i = 0; i < 5; i++) { waitFor(() -> true); System.out.println("T " + toast() + " " + edit.isFinishing()); }
        waitFor(edit::isFinishing);
        mc.pause().resume();
        waitFor(() -> texts(main).contains("大伟哥"));
        System.out.println("MINE " + texts(main));
    }

    @Test
    public void settingsRules() throws Exception {
        int u = backend.addUser("小刚", 1, false, 0);
        signIn(u);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        waitFor(() -> texts(main).contains("小刚"));
        main.findViewById(R.id.ll_setting).performClick();
        com.app.uwo.activity.SettingActivity setting = next(main, com.app.uwo.activity.SettingActivity.class);
        setting.findViewById(R.id.tv_updata).performClick();
        waitFor(() -> toast() != null && toast().contains("最新"));
        System.out.println("UPD0 " + toast());
        backend.publishVersion(27, "2.5.0", "修复问题", new byte[]{1, 2, 3});
        setting.findViewById(R.id.tv_updata).performClick();
        waitFor(() -> dialog().findViewById(R.id.btn_update_tip_update) != null);
        System.out.println("UPD1 " + texts(dialog().getWindow().getDecorView()));
        dialog().findViewById(R.id.btn_update_tip_update).performClick();
        waitFor(() -> org.robolectric.Shadows.shadowOf(setting).peekNextStartedActivity() != null);
        System.out.println("UPD2 " + org.robolectric.Shadows.shadowOf(setting).getNextStartedActivity());
        backend.publishVersion(1, "1.0", "", null);
        setting.findViewById(R.id.ll_privacy_setting).performClick();
        com.app.uwo.activity.PrivacySettingActivity privacy = next(setting, com.app.uwo.activity.PrivacySettingActivity.class);
        waitFor(() -> true);
        System.out.println("PRIV " + texts(privacy));
        privacy.findViewById(R.id.swb_not_disturb).performClick();
        waitFor(() -> UserController.getInstance().getIs_disturb() == 1);
        System.out.println("PRIV2 " + texts(privacy));
        System.setProperty("umeng.account", "wx-" + u + ":小刚:1:");
        privacy.findViewById(R.id.swb_wx).performClick();
        waitFor(() -> !SPManager.getInstance().getString("third_auth").isEmpty());
        System.out.println("WX " + SPManager.getInstance().getString("third_auth") + " " + toast());
        System.clearProperty("umeng.account");
        setting.findViewById(R.id.tv_edit_tag).performClick();
        com.app.uwo.activity.InterestSelectActivity tags = next(setting, com.app.uwo.activity.InterestSelectActivity.class);
        waitFor(() -> true);
        System.out.println("TAGS " + texts(tags));
        tags.findViewById(R.id.tv_next).performClick();
        System.out.println("TAGS1 " + toast());
        setting.findViewById(R.id.tv_cache_cleaner).performClick();
        dialog().findViewById(R.id.tv_finish).performClick();
        System.out.println("CACHE " + toast());
        setting.findViewById(R.id.tv_login_out).performClick();
        dialog().findViewById(R.id.tv_finish).performClick();
        System.out.println("OUT " + SPManager.getInstance().getId() + " " + org.robolectric.Shadows.shadowOf(setting).getNextStartedActivity());
    }

    @Test
    public void wallet() throws Exception {
        int anchor = backend.addUser("莉莉", 0, true, 0), fan = backend.addUser("阿强", 1, false, 0);
        backend.addBalance(fan, 1000);
        backend.addBalance(anchor, 30);
        sendGift(fan, anchor, 1);
        sendGift(fan, anchor, 2);
        signIn(anchor);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        waitFor(() -> texts(main).contains("莉莉") && backend.balanceOf(anchor) == 60);
        main.findViewById(R.id.ll_wallet).performClick();
        com.app.uwo.activity.WalletActivity wallet = next(main, com.app.uwo.activity.WalletActivity.class);
        waitFor(() -> texts(wallet).contains("60"));
        System.out.println("WALLET " + texts(wallet));
        wallet.findViewById(R.id.tv_income_details).performClick();
        com.app.uwo.activity.IncomeDetailsActivity income = next(wallet, com.app.uwo.activity.IncomeDetailsActivity.class);
        waitFor(() -> texts(income).contains("+52"));
        System.out.println("INCOME " + texts(income));
        wallet.findViewById(R.id.tv_pay).performClick();
        com.app.uwo.activity.web.WebPayActivity pay = next(wallet, com.app.uwo.activity.web.WebPayActivity.class);
        android.webkit.WebView web = pay.findViewById(R.id.cwebview_main);
        String url = org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl();
        String page = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
        System.out.println("PAY " + url + " " + page + " " + texts(pay));
        String link = page.replaceFirst("(?s).*href=\"([^\"]*)\".*", "$1");
        org.robolectric.Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
        waitFor(() -> toast() != null);
        System.out.println("PAID " + toast() + " " + backend.balanceOf(anchor));
        wallet.findViewById(R.id.tv_withdraw).performClick();
        org.robolectric.android.controller.ActivityController<com.app.uwo.activity.with_draw.view.WithdrawActivity> wdc = Robolectric.buildActivity(com.app.uwo.activity.with_draw.view.WithdrawActivity.class, org.robolectric.Shadows.shadowOf(wallet).getNextStartedActivity()).setup();
        com.app.uwo.activity.with_draw.view.WithdrawActivity wd = wdc.get();
        waitFor(() -> texts(wd).contains("62"));
        System.out.println("WD " + texts(wd));
        ((TextView) wd.findViewById(R.id.etAmount)).setText("100");
        wd.findViewById(R.id.tvSubmit).performClick();
        System.out.println("WD1 " + toast());
        Thread.sleep(1100);
        ((TextView) wd.findViewById(R.id.etAmount)).setText("50");
        wd.findViewById(R.id.tvSubmit).performClick();
        System.out.println("WD2 " + toast());
        wd.findViewById(R.id.tvBindAccount).performClick();
        com.app.uwo.activity.CretaWithdrawActivity bind = next(wd, com.app.uwo.activity.CretaWithdrawActivity.class);
        ((TextView) bind.findViewById(R.id.edt_name)).setText("王莉");
        ((TextView) bind.findViewById(R.id.edt_account)).setText("lili@example.com");
        ((TextView) bind.findViewById(R.id.edt_bind_phone)).setText("13900000000");
        bind.findViewById(R.id.tv_submit).performClick();
        waitFor(bind::isFinishing);
        System.out.println("BIND " + toast());
        wdc.pause().stop().restart().start().resume();
        waitFor(() -> texts(wd).contains("王莉"));
        Thread.sleep(1100);
        wd.findViewById(R.id.tvSubmit).performClick();
        waitFor(() -> texts(wd).contains("12"));
        System.out.println("WD3 " + toast() + texts(wd));
        wd.findViewById(R.id.tvDetails).performClick();
        com.app.uwo.activity.WithdrawDetailsActivity det = next(wd, com.app.uwo.activity.WithdrawDetailsActivity.class);
        waitFor(() -> texts(det).contains("50"));
        System.out.println("DET " + texts(det));
    }
}
