/*
 * Drives the login and account screens end to end under Robolectric, against the backend helper
 * that hands out SMS codes and seals users. signedOut clears the stored user and id before each
 * test. It also clears the two system properties that the tests set before one-click and WeChat
 * login, so each test starts signed out. settle then idles the main looper until the OkHttp
 * dispatcher reports no running calls, so answers from one test cannot land in the next. The
 * private helpers tap with the click throttle reset, type into fields, and read toast and dialog
 * texts out of view trees.
 */
package com.app.uwo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.app.baseproduct.net.HTTPCaller;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.bean.UserSimpleB;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.utils.SPManager;
import com.app.uwo.activity.CompleteInfoActivity;
import com.app.uwo.activity.InterestWoManSelectActivity;
import com.app.uwo.activity.LoginActivity;
import com.app.uwo.activity.MainActivity;
import com.app.uwo.activity.ReplacePhoneActivity;
import com.app.uwo.activity.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J2-J4: sign-up and login by SMS code, one-click and WeChat login, sealing, logout and session loss. */
public class AccountJobsTest extends AppTestSupport {

    /** Clears the device accounts and lets this test's requests end here, not in the next test. */
    @After
    public void settle() throws Exception {
        System.clearProperty("secverify.phone");
        System.clearProperty("umeng.account");
        // Reads the private client field of the HTTPCaller singleton by reflection, to reach its
        // OkHttp dispatcher.
        java.lang.reflect.Field client = HTTPCaller.class.getDeclaredField("client");
        client.setAccessible(true);
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) client.get(HTTPCaller.Instance())).dispatcher();
        // The loop ends after three idle checks in a row, or after 250 rounds of 20 ms sleeps. A
        // running call resets the streak. For counts 0,1,0,0,0 it stops on the fifth round. If
        // calls are still running after 250 rounds, it stops without failing.
        for (int quiet = 0, i = 0; quiet < 3 && i < 250; i++) {
            // Runs the callbacks posted by finished calls, and those callbacks may start the next
            // call of a chain.
            ShadowLooper.idleMainLooper();
            quiet = calls.runningCallsCount() == 0 ? quiet + 1 : 0;
            Thread.sleep(20);
        }
    }

    @Before
    public void signedOut() {
        System.clearProperty("secverify.phone");
        System.clearProperty("umeng.account");
        // Both the current and the provisional user are cleared, together with the stored id of 0,
        // so the mine tab leads to Login.
        UserController.getInstance().setCurrentLocalUser(null);
        UserController.getInstance().setProvisionalCurrentLocalUser(null);
        SPManager.getInstance().setId(0);
    }

    /** J2: a new phone signs up as a woman, completes her profile and interests, and Main shows her. */
    @Test
    public void smsSignUpCompletesProfileAndInterests() {
        LoginActivity login = openLogin();
        tap(login, R.id.btnLoginVerify); // no SIM here: the one-click attempt falls back to the SMS form
        waitFor(() -> login.findViewById(R.id.layoutLoginBySmscode).getVisibility() == View.VISIBLE);
        tap(login, R.id.btnSendCode);
        // The send-code tap with an empty phone field must stop at this toast before any request
        // is made.
        assertEquals("请输入您的手机号", toast());
        smsLogin(login, "13900000021");
        pickSex(R.id.radioWoman);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        CompleteInfoActivity info = next(login, CompleteInfoActivity.class);
        tap(info, R.id.iv_avatar);
        // The popup's album button starts a pick for a result. The next line answers that request
        // with a real JPEG file, as if it had been chosen.
        shadowOf(info.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_camera_pop_album).performClick();
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(jpeg(new File(info.getCacheDir(), "me.jpg")))));
        // This is the upload progress dialog. Waiting for it to close means the avatar upload has
        // finished before the form is filled in.
        Dialog uploading = ShadowDialog.getLatestDialog();
        waitFor(() -> !uploading.isShowing());
        type(info, R.id.edt_nick, "小月");
        tap(info, R.id.tv_birthday);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are 0-based, so 4 is May.
        date.updateDate(1998, 4, 20);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        type(info, R.id.edt_height, "163");
        type(info, R.id.edt_weight, "47");
        tap(info, R.id.tv_job);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1); // the woman's list: 学生
        tap(info, R.id.tv_next);
        waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);

        InterestWoManSelectActivity interests = next(info, InterestWoManSelectActivity.class);
        waitFor(() -> ((ViewGroup) interests.findViewById(R.id.flow_layout_current_status)).getChildCount() > 0);
        tap(interests, R.id.tv_next);
        // Next with no chip chosen is refused with the first group's message.
        assertEquals("请选择身材容貌", toast());
        // Taps the first chip of each of the four groups. The tag string checked below comes from
        // these four choices.
        for (int id : new int[]{R.id.flow_layout_body_appearance, R.id.flow_layout_disposition, R.id.flow_layout_like, R.id.flow_layout_current_status}) {
            ((ViewGroup) interests.findViewById(id)).getChildAt(0).performClick();
        }
        tap(interests, R.id.tv_next);
        waitFor(() -> shadowOf(interests).peekNextStartedActivity() != null);
        MainActivity main = next(interests, MainActivity.class);
        tap(main, R.id.tab_mine);
        waitFor(() -> texts(main).contains("小月"));
        UserSimpleB me = UserController.getInstance().getCurrentLocalUser();
        // The stored icon key must start with avatar/ followed by the user's id and an underscore,
        // which shows that the upload used this user's id.
        assertTrue(me.getU_icon(), me.getU_icon().startsWith("avatar/" + me.getId() + "_"));
        assertEquals("13900000021 学生 163 47 高大,阳光,运动,单身", me.getPhone() + " " + me.getU_occupation() + " "
                + me.getU_height() + " " + me.getU_weight() + " " + me.getU_like_tag());
    }

    /** J3: one-click login with this device's number, then WeChat login that binds a new phone. */
    @Test
    public void oneClickAndWeChatLogin() {
        // The device phone number that the one-click attempt sees in this step.
        System.setProperty("secverify.phone", "13800000004");
        LoginActivity login = openLogin();
        tap(login, R.id.btnLoginVerify);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        MainActivity main = next(login, MainActivity.class);
        // 10004 is a seeded user, named 阿杰 on the mine tab.
        assertEquals(10004, SPManager.getInstance().getId());
        tap(main, R.id.tab_mine);
        waitFor(() -> texts(main).contains("阿杰"));

        // Only the stored id is reset, which is enough for openLogin to reach LoginActivity again.
        SPManager.getInstance().setId(0);
        System.setProperty("umeng.account", "wx-7788:微信小王:1:");
        LoginActivity wx = openLogin();
        tap(wx, R.id.btnLoginByWechat1);
        waitFor(() -> shadowOf(wx).peekNextStartedActivity() != null);
        Intent request = shadowOf(wx).getNextStartedActivity();
        assertEquals(ReplacePhoneActivity.class.getName(), request.getComponent().getClassName());
        // Built from the exact intent that login started, so the screen receives its extras.
        ReplacePhoneActivity bind = Robolectric.buildActivity(ReplacePhoneActivity.class, request).setup().get();
        tap(bind, R.id.tv_next);
        assertEquals("请输入手机号", toast());
        type(bind, R.id.edt_new_phone, "13900000031");
        tap(bind, R.id.tv_next);
        waitFor(() -> bind.findViewById(R.id.ll_verification_code).getVisibility() == View.VISIBLE);
        // The code is read from the backend's record, so no SMS is needed.
        type(bind, R.id.edt_sms_code, backend.lastSmsCode("13900000031"));
        tap(bind, R.id.tv_next);
        pickSex(R.id.radioMan);
        waitFor(bind::isFinishing);
        // Hands the bind screen's result code and intent back to the login screen as its activity
        // result, which continues the WeChat login.
        shadowOf(wx).receiveResult(request, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        waitFor(() -> shadowOf(wx).peekNextStartedActivity() != null);
        MainActivity main2 = next(wx, MainActivity.class);
        tap(main2, R.id.tab_mine);
        waitFor(() -> texts(main2).contains("微信小王"));
        assertEquals("13900000031", UserController.getInstance().getCurrentLocalUser().getPhone());
    }

    /** J4: a sealed account gets the notice on Main (then goes back to Login) and again when it logs in. */
    @Test
    public void sealedAccountGetsTheNotice() throws Exception {
        // Once the first number has a code on record, a rerun uses the second one, so the sign-up
        // path with its sex dialog is still taken.
        String phone = backend.lastSmsCode("13900000041") == null ? "13900000041" : "13900000042"; // a rerun signs up anew
        LoginActivity login = openLogin();
        tap(login, R.id.btnLoginVerify);
        smsLogin(login, phone);
        pickSex(R.id.radioMan);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        next(login, MainActivity.class);
        int id = SPManager.getInstance().getId();
        backend.sealUser(id, "您的账号因违规已被封禁");

        // A fresh Main runs the sealing check against the now sealed account.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> dialogTexts().contains("您的账号因违规已被封禁"));
        settle(); // the user data asked for with the sealing check comes before the user leaves
        // Closing the notice leads to Login with the stored id and current user cleared, as
        // checked below.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        LoginActivity again = next(main, LoginActivity.class);
        assertEquals(0, SPManager.getInstance().getId());
        assertNull(UserController.getInstance().getCurrentLocalUser());

        tap(again, R.id.btnLoginVerify);
        type(again, R.id.edtPhone, phone);
        // 0000 is a code the backend did not send, so the login must be refused.
        type(again, R.id.edSmsCode, "0000");
        // Only toasts shown after this count are searched, so an older toast cannot satisfy the
        // wait.
        int shown = toastCount();
        tap(again, R.id.btnLogin);
        waitFor(() -> toastsFrom(shown).contains("验证码错误或已过期"));
        smsLogin(again, phone);
        // Even the correct code ends at the notice, and the stored id stays 0.
        waitFor(() -> dialogTexts().contains("您的账号因违规已被封禁"));
        assertEquals(0, SPManager.getInstance().getId());
    }

    /** J4: logout from Settings and a stored user the backend no longer knows both clear the user; Login follows. */
    @Test
    public void logoutAndLostSessionReturnToLogin() throws Exception {
        // Writes the stored login state directly, with no login request.
        signIn(10004);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.tab_mine);
        waitFor(() -> texts(main).contains("阿杰"));
        settle(); // the mine tab's other answers come before the logout
        tap(main, R.id.ll_setting);
        SettingActivity settings = next(main, SettingActivity.class);
        tap(settings, R.id.tv_login_out);
        // tv_finish confirms the logout dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        MainActivity after = next(settings, MainActivity.class);
        assertEquals(0, SPManager.getInstance().getId());
        assertNull(UserController.getInstance().getCurrentLocalUser());
        tap(after, R.id.tab_mine);
        next(after, LoginActivity.class);

        signIn(10004);
        // An id that the backend does not know. Starting Main must drop the stored user and open
        // Login.
        SPManager.getInstance().setId(99999);
        MainActivity lost = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> shadowOf(lost).peekNextStartedActivity() != null);
        next(lost, LoginActivity.class);
        assertEquals(0, SPManager.getInstance().getId());
        assertNull(UserController.getInstance().getCurrentLocalUser());
    }

    /** The checks on the way in: phone format, missing code, no WeChat account, no sex chosen, no nickname, a taken phone. */
    @Test
    public void loginInputRules() {
        LoginActivity login = openLogin();
        tap(login, R.id.btnLoginVerify);
        // A five-digit phone fails the format check before any request is made.
        type(login, R.id.edtPhone, "12345");
        tap(login, R.id.btnSendCode);
        assertEquals("请输入正确的手机号", toast());
        type(login, R.id.edtPhone, "13900000051");
        tap(login, R.id.btnLogin);
        assertEquals("请获取验证码", toast());
        // umeng.account was cleared in signedOut, so this WeChat attempt ends with the failure
        // toast.
        tap(login, R.id.btnLoginByWechat2);
        waitFor(() -> "微信登录失败！".equals(toast()));

        smsLogin(login, "13900000051");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rgSex) != null);
        // OK with no sex chosen is refused, and the dialog stays open for pickSex below.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();
        assertEquals("清选择您的性别", toast());
        pickSex(R.id.radioWoman);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        CompleteInfoActivity info = next(login, CompleteInfoActivity.class);
        // Next on an empty profile stops at the nickname check first.
        tap(info, R.id.tv_next);
        assertEquals(info.getString(R.string.tips_enter_nickname), toast());

        System.setProperty("umeng.account", "wx-9900:微信小李:0:");
        LoginActivity wx = openLogin();
        tap(wx, R.id.btnLoginByWechat1);
        waitFor(() -> shadowOf(wx).peekNextStartedActivity() != null);
        ReplacePhoneActivity bind = next(wx, ReplacePhoneActivity.class);
        // The number is already bound to another user, so the backend refuses it and the code row
        // never appears.
        type(bind, R.id.edt_new_phone, "13800000001");
        tap(bind, R.id.tv_next);
        waitFor(() -> "该手机号已被绑定".equals(toast()));
        assertTrue(bind.findViewById(R.id.ll_verification_code).getVisibility() != View.VISIBLE);
    }

    // ------------------------------------------------------------------ helpers

    private LoginActivity openLogin() {
        // Needs a signed-out state, because only then does the mine tab lead to LoginActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.tab_mine);
        return next(main, LoginActivity.class);
    }

    /** On the SMS form: types the phone, has a code sent, types it and logs in. */
    private void smsLogin(LoginActivity login, String phone) {
        type(login, R.id.edtPhone, phone);
        int shown = toastCount();
        tap(login, R.id.btnSendCode);
        // Either toast is accepted. When the send limit is hit on a rerun, the backend's last
        // recorded code for the phone is still typed.
        waitFor(() -> toastsFrom(shown).contains("发送成功") || toastsFrom(shown).contains("验证码发送太频繁，请稍后再试"));
        type(login, R.id.edSmsCode, backend.lastSmsCode(phone));
        tap(login, R.id.btnLogin);
    }

    /** Answers the sign-up sex dialog. */
    private void pickSex(int radio) {
        // The sex dialog is recognised by its rgSex group, because other dialogs may be the
        // latest.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rgSex) != null);
        Dialog sex = ShadowDialog.getLatestDialog();
        sex.findViewById(radio).performClick();
        sex.findViewById(R.id.btnOK).performClick();
    }

    /** What the app stores after login, for a seeded user. */
    private void signIn(int id) {
        // Sex 1 with no other profile fields, and no request made.
        UserSimpleB user = new UserSimpleB();
        user.setId(id);
        user.setU_sex(1);
        SPManager.getInstance().setId(id);
        UserController.getInstance().setCurrentLocalUser(user);
    }

    /** A tap a second or more after the last one (the app drops taps closer than that). */
    static void tap(Activity a, int id) {
        try {
            // lastClickTime is a static field, so it is set with a null target. Setting it to 0
            // makes the click throttle see a long gap since the last tap.
            java.lang.reflect.Field last = BaseUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        a.findViewById(id).performClick();
        // Passes once through waitFor with a condition already met, so work posted by the click
        // can run before the caller goes on.
        waitFor(() -> true);
    }

    static File jpeg(File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8 by 8 bitmap written as a JPEG at quality 90 gives a small but valid image file.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The text of the latest toast (the app's toasts carry their own view). */
    static String toast() {
        // Plain toasts are read through ShadowToast. Toasts with their own view give the first
        // text found in that view, or null if it holds none.
        Toast t = ShadowToast.getLatestToast();
        if (t == null || t.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        List<String> out = new ArrayList<>();
        collectTexts(t.getView(), out);
        return out.isEmpty() ? null : out.get(0);
    }

    static int toastCount() {
        return shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size();
    }

    /**
     * The texts of the toasts shown after the first count ones: a push (the sealing notice) may show
     * its toast after the answer awaited, so the latest toast alone can miss that answer.
     */
    static List<String> toastsFrom(int count) {
        List<Toast> all = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        List<String> out = new ArrayList<>();
        // For example, with 5 toasts shown and count 3, only the fourth and fifth are read. A
        // count above the number shown throws from subList.
        for (Toast t : all.subList(count, all.size())) {
            collectTexts(t.getView(), out); // the app's toasts carry their own view
        }
        return out;
    }

    static List<String> dialogTexts() {
        List<String> out = new ArrayList<>();
        Dialog d = ShadowDialog.getLatestDialog();
        // A dismissed or missing dialog gives an empty list, so waits on its text keep waiting.
        if (d != null && d.isShowing()) {
            collectTexts(d.getWindow().getDecorView(), out);
        }
        return out;
    }

    static List<String> texts(Dialog a) {
        List<String> out = new ArrayList<>();
        collectTexts(a.getWindow().getDecorView(), out);
        return out;
    }

    static List<String> texts(Activity a) {
        List<String> out = new ArrayList<>();
        collectTexts(a.getWindow().getDecorView(), out);
        return out;
    }
}
