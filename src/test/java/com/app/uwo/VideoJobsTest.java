/*
 * Drives whole user flows end to end: one-to-one video calls (outgoing, incoming, refused, charged
 * per minute), beauty levels and real-name video authentication. Each flow runs against the
 * backend and a websocket server whose URL comes from the uwo.ws.url system property. A Peer logs
 * in over its own websocket session and sends the messages the other side's app sends. Screens are
 * opened through open or opened, which record their controllers so that closeScreens destroys them
 * after each test. Taps go through tap, which spaces them over a second apart, and settle polls a
 * condition while moving the main looper clock in 100 ms steps. The static phones counter and
 * lastTap are shared by every test in the run.
 */
package com.app.uwo;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.app.Application;
import android.app.ProgressDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.app.baseproduct.net.controller.RequestDataCallback;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.RealNameAuthP;
import com.app.baseproduct.net.model.protocol.bean.RealNameAuthB;
import com.app.baseproduct.utils.SPManager;
import com.app.uwo.activity.AppraiseActivity;
import com.app.uwo.activity.AuthenticationActivity;
import com.app.uwo.activity.BeautySettingsActivity;
import com.app.uwo.activity.DetailsActivity;
import com.app.uwo.activity.MainActivity;
import com.app.uwo.activity.RecordVideoActivity;
import com.app.uwo.activity.SettingActivity;
import com.app.uwo.activity.video_one.OneToOneVideoActivity;
import com.app.uwo.db.GreenDaoManager;
import com.app.uwo.service.FloatVideoWindowService;
import com.app.uwo.service.VideoConstents;
import com.faceunity.nama.FURenderer;
import com.faceunity.nama.ui.BeautyControlView;
import com.tencent.trtc.TRTCCloud;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** J15-J17: one-to-one video calls, beauty settings, video authentication. */
@Config(shadows = VideoJobsTest.Recorder.class)
public class VideoJobsTest extends AppTestSupport {

    /** The device's recorder: what it records lands in the output file when it stops. */
    @Implements(MediaRecorder.class)
    public static class Recorder extends ShadowMediaRecorder {
        /**
         * Calls the base shadow's stop first, then writes a short fixed header and 30 KiB of zeros
         * to the configured output path, so code that reads the recording after stop finds a file
         * of real size; an IOException is rethrown unchecked because stop declares none.
         */
        @Implementation
        @Override
        protected void stop() {
            super.stop();
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write("\0\0\0\u0018ftyp3gp4".getBytes(StandardCharsets.ISO_8859_1));
                out.write(new byte[30 * 1024]);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /** The other user's device: a websocket session of its own, sending what its app would send. */
    static class Peer extends WebSocketClient {
        /**
         * Messages arrive on the websocket thread while the test thread reads them, so the list is
         * copy-on-write.
         */
        final List<String> got = new CopyOnWriteArrayList<>();
        final int id;

        /**
         * connectBlocking returns once the session is open; the login message carries this id, and
         * settle then waits until a reply of type LOGINSUCCESS has arrived.
         */
        Peer(int id) throws Exception {
            super(new URI(System.getProperty("uwo.ws.url")));
            this.id = id;
            connectBlocking();
            send("{\"type\":\"login\",\"uid\":\"" + id + "\"}");
            settle(() -> has("LOGINSUCCESS"));
        }

        /**
         * The JSON is built by concatenation: extra is appended raw after the pid field, so it
         * must start with a comma (as in the incoming-call test); an empty extra sends only type,
         * uid and pid.
         */
        void say(String type, int pid, String extra) {
            send("{\"type\":\"" + type + "\",\"uid\":\"" + id + "\",\"pid\":\"" + pid + "\"" + extra + "}");
        }

        /**
         * Substring match on a "t" field with the given value over everything received so far, so
         * a reply that came earlier still counts.
         */
        boolean has(String t) {
            for (String s : got) {
                if (s.contains("\"t\":\"" + t + "\"")) {
                    return true;
                }
            }
            return false;
        }

        @Override public void onOpen(ServerHandshake h) { }
        @Override public void onMessage(String s) { got.add(s); }
        @Override public void onClose(int c, String r, boolean remote) { }
        @Override public void onError(Exception e) { }
    }

    /**
     * Static and pre-incremented, so each sign-in in the run gets a new phone suffix even across
     * test classes' instances.
     */
    private static int phones;
    /**
     * Filled by open in opening order; closeScreens walks it backwards.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** Opens a screen; it is closed after the test, so it hears no pushes of later tests. */
    <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        // setup runs the full create-start-resume sequence before the controller is recorded.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        screens.add(c);
        return c;
    }

    /** Opens the screen the given one started last, checking its class. */
    <T extends Activity> T opened(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so a second call sees the next
        // start, not this one again.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent).get();
    }

    @After
    public void closeScreens() {
        // Reverse order destroys a screen before the one that started it; screens the app already
        // destroyed (for example after finish) are skipped.
        for (int i = screens.size() - 1; i >= 0; i--) {
            Activity a = screens.get(i).get();
            if (!a.isDestroyed()) {
                screens.get(i).pause().stop().destroy();
            }
        }
    }

    static int signIn() {
        // Sex 1 is the default for callers; the authentication test signs in with sex 0.
        return signIn(1, "阿杰");
    }

    /** A new user (balance 0), signed in as LoginActivity leaves one: the id. */
    static int signIn(int sex, String nick) {
        // The counter is padded to five digits: the first user gets suffix 00001, the second
        // 00002; past 99999 the suffix grows to six digits.
        int id = backend.newUser("139150" + String.format("%05d", ++phones), sex, nick);
        // Same grants as StartTest, so screens opened afterwards find every permission held.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(StartTest.PERMISSIONS);
        // The local user, the not-living flag and the stored id are set before login, so login
        // runs with this user in place.
        UserController.getInstance().setCurrentLocalUser(userOf(id));
        UserController.getInstance().setLiving(false);
        SPManager.getInstance().setId(id);
        UserController.getInstance().login();
        GreenDaoManager.getInstance().init();
        return id;
    }

    /** Like waitFor, but the clock moves 100 ms a step, not 1 s (a call rings out after 60 s). */
    static void settle(BooleanSupplier condition) {
        // A 30 s wall-clock limit; failing here names no condition, so the caller's line is the
        // only clue.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            // Each pass moves looper time by 100 ms so the app's timers fire in small increments,
            // and the 20 ms sleep gives websocket and HTTP threads real time to deliver.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Static, so spacing holds across tests too.
     */
    private static long lastTap;

    /** A user's tap, a second after the last one (the app drops taps within a second as double). */
    static void tap(View v) throws InterruptedException {
        // Waits for a click listener, so a view wired up only after a response is not tapped too
        // early.
        settle(v::hasOnClickListeners);
        // Example: last tap at t, now t+300 ms: sleeps 750 ms, putting this tap at least 1050 ms
        // of wall time after the last one.
        Thread.sleep(Math.max(0, lastTap + 1050 - System.currentTimeMillis()));
        // Also moves the looper clock a second, so a debounce measured in looper time sees a gap
        // too.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        lastTap = System.currentTimeMillis();
        // performClick returns true only when a listener handled the click, so a dead button fails
        // here.
        assertTrue(v.performClick());
        // Drains what the click posted before the caller checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String texts(View v) {
        List<String> out = new ArrayList<>();
        collectTexts(v, out);
        // collectTexts is inherited; the result reads like "[a, b]", which is why callers compare
        // against bracketed strings.
        return out.toString();
    }

    static String dialogTexts() {
        StringBuilder out = new StringBuilder();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Dialogs that were shown and then dismissed stay in the shadow's list but add nothing
            // here.
            out.append(d.isShowing() ? texts(d.getWindow().getDecorView()) : "");
        }
        return out.toString();
    }

    /** Taps the button of a showing dialog that reads the given text. */
    static void tapInDialog(String text) throws InterruptedException {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            ArrayList<View> found = new ArrayList<>();
            // findViewsWithText matches case-insensitive substrings, so the equals check below
            // narrows the result to an exact label.
            d.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            for (View v : found) {
                // The cast assumes every match is a TextView; the first exact match in a showing
                // dialog, in the order the dialogs were shown, is tapped.
                if (d.isShowing() && text.equals(((TextView) v).getText().toString())) {
                    tap(v);
                    return;
                }
            }
        }
        fail("no dialog button " + text);
    }

    static Intent started() {
        // Peeks without removing, so callers can poll it in settle and then read the same intent
        // again.
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    DetailsActivity details(int id) {
        // The user id is passed as a string extra under "uid".
        return open(DetailsActivity.class, new Intent().putExtra("uid", String.valueOf(id))).get();
    }

    /** Calls the anchor from her details; her app accepts, her video comes in and it ticks once. */
    OneToOneVideoActivity call(DetailsActivity details, Peer anchor, int me) throws InterruptedException {
        tap(details.findViewById(R.id.tv_video_chat));
        settle(() -> started() != null);
        OneToOneVideoActivity call = opened(details, OneToOneVideoActivity.class);
        String ringing = texts(call.getWindow().getDecorView());
        assertTrue(ringing, ringing.contains("小雨") && ringing.contains("正在等待对方接受邀请…"));
        // Her messages are sent only after her id is in the room, so the accept and first tick
        // reach a call that is already in it.
        settle(() -> TRTCCloud.remoteUserEnterRoom(String.valueOf(anchor.id)));
        anchor.say("startvideotime", me, "");
        anchor.say("sendStartTimerMsg", me, "");
        settle(() -> call.findViewById(R.id.connectedLayout).isShown() && UserController.getInstance().isLiving());
        return call;
    }

    @Test
    public void j15CallFromDetailsWithGiftAndHangUp() throws Exception {
        // Starts with balance 0, so the first tap shows a dialog and starts nothing.
        int me = signIn();
        Peer anchor = new Peer(10001);
        DetailsActivity details = details(10001);
        tap(details.findViewById(R.id.tv_video_chat));
        settle(() -> dialogTexts().contains("账户UB余额不足"));
        assertTrue(dialogTexts().contains("无法接通视频"));
        assertNull(started());
        tapInDialog("暂不");

        // With 100, connecting costs 20 (100 to 80); a gift then costs 10 (80 to 70).
        backend.addBalance(me, 100);
        OneToOneVideoActivity call = call(details, anchor, me);
        assertEquals("ID:10001", ((TextView) call.findViewById(R.id.tvUserId)).getText().toString());
        assertEquals(80, backend.balanceOf(me));

        // The banner is removed after crossing, so its texts are captured when it is added rather
        // than searched for later.
        List<String> banners = new CopyOnWriteArrayList<>(); // a gift banner crosses the screen, then goes
        ((ViewGroup) call.findViewById(R.id.giftLayout)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                collectTexts(child, banners);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        tap(call.findViewById(R.id.ll_send_gift));
        View gifts = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The gift panel shows the balance left after the connection charge.
        settle(() -> "80".equals(((TextView) gifts.findViewById(R.id.tv_ub_num)).getText().toString()));
        // First page of the pager, first gift on it.
        RecyclerView page = (RecyclerView) ((ViewPager) gifts.findViewById(R.id.view_pager)).getChildAt(0);
        tap(page.getChildAt(0));
        tap(gifts.findViewById(R.id.tv_send));
        settle(() -> backend.balanceOf(me) == 70);
        settle(() -> banners.toString().contains("送给小雨玫瑰"));

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        tap(call.findViewById(R.id.ivVideoClose));
        assertTrue(dialogTexts().contains("确定结束本次一对一视频？"));
        tapInDialog("确定结束");
        // Hanging up sends the anchor a JTHIDEVIDEOVIEW message and starts the appraise screen
        // with her id as the int extra pid.
        settle(() -> anchor.has("JTHIDEVIDEOVIEW") && started() != null);
        assertTrue(call.isFinishing());
        assertEquals(AppraiseActivity.class.getName(), started().getComponent().getClassName());
        assertEquals(10001, started().getIntExtra("pid", 0));
    }

    @Test
    public void callChargedEachMinuteWarnsThenEndsWhenBalanceRunsOut() throws Exception {
        int me = signIn();
        // Balance 60 at 20 a minute: 40 after connecting, 20 after the next minute, then 0.
        backend.addBalance(me, 60);
        Peer anchor = new Peer(10001);
        OneToOneVideoActivity call = call(details(10001), anchor, me);
        assertEquals(40, backend.balanceOf(me));
        assertFalse(call.findViewById(R.id.timeWarnLayout).isShown());

        // Moves the backend's call clock a minute; the anchor's tick makes the app charge and show
        // the warning.
        backend.passCallTime(me, 60);
        anchor.say("sendStartTimerMsg", me, "");
        settle(() -> call.findViewById(R.id.timeWarnLayout).isShown());
        assertEquals(20, backend.balanceOf(me));
        String left = ((TextView) call.findViewById(R.id.tvCountdown)).getText().toString();
        // Example: 01:37 or 02:00 match; 00:59 or 02:01 do not.
        assertTrue(left, left.matches("0(1:[0-5]\\d|2:00)")); // one paid minute and what is left of this one
        assertTrue(ShadowToast.showedToast("剩余通话时间不足两分钟，请尽快充值"));

        // Two more minutes exceed the 20 left, so the tick takes the balance to 0 and ends the
        // call.
        backend.passCallTime(me, 120);
        anchor.say("sendStartTimerMsg", me, "");
        settle(() -> call.isFinishing() && started() != null);
        assertEquals(0, backend.balanceOf(me));
        assertEquals(AppraiseActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(anchor.has("JTHIDEVIDEOVIEW"));
    }

    @Test
    public void incomingCallAcceptedThenShownInFloatWindow() throws Exception {
        int me = signIn();
        backend.addBalance(me, 100);
        Peer anchor = new Peer(10001);
        MainActivity main = open(MainActivity.class, null).get();
        // A say message with typ 4 and an empty msg makes the main screen start the incoming-call
        // screen.
        anchor.say("say", me, ",\"typ\":\"4\",\"msg\":\"\"");
        settle(() -> started() != null);
        Intent ring = shadowOf(main).getNextStartedActivity();
        ActivityController<OneToOneVideoActivity> screen = open(OneToOneVideoActivity.class, ring);
        OneToOneVideoActivity call = screen.get();
        String ringing = texts(call.getWindow().getDecorView());
        assertTrue(ringing, ringing.contains("小雨") && ringing.contains("对方正在邀请你视频…"));
        BeautyControlView beauty = call.findViewById(R.id.fuBeautyView);
        settle(() -> beauty.getOnFaceUnityControlListener() != null); // the call's room is set up

        tap(call.findViewById(R.id.ivOk));
        assertTrue(call.findViewById(R.id.connectedLayout).isShown());
        // Accepting charges the same 20 as calling out (100 to 80).
        settle(() -> backend.balanceOf(me) == 80 && TRTCCloud.remoteUserEnterRoom("10001"));
        settle(() -> UserController.getInstance().isLiving()); // this side's ticks are answered

        // Overlay permission and real service binding are needed for the float window to open; the
        // property is cleared in finally so later tests bind no real services.
        ShadowSettings.setCanDrawOverlays(true);
        System.setProperty("robolectric.bindRealServices", "true");
        try {
            tap(call.findViewById(R.id.iv_video_scaling));
            settle(() -> VideoConstents.isShowFloatWindow);
            // While shrunk, the anchor's remote view lives in the float window service; after the
            // restart cycle below it is back in the call screen.
            View floating = TRTCCloud.remoteView("10001");
            assertTrue(floating.getContext() instanceof FloatVideoWindowService);
            screen.pause().stop().restart().start().resume(); // the user comes back to the call
            settle(() -> !VideoConstents.isShowFloatWindow);
            assertEquals(call, TRTCCloud.remoteView("10001").getContext());
        } finally {
            System.clearProperty("robolectric.bindRealServices");
        }
        // The anchor ending the call finishes the screen and starts the appraise screen.
        anchor.say("jthidevideoview", me, "");
        settle(() -> call.isFinishing() && started() != null);
        assertEquals(AppraiseActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void refusedCallOffersAnAppointmentPaidFromTheBalance() throws Exception {
        int me = signIn();
        // Balance 30; the appointment taken after the refusal takes all of it (30 to 0).
        backend.addBalance(me, 30);
        Peer anchor = new Peer(10002);
        DetailsActivity details = details(10002);
        tap(details.findViewById(R.id.tv_video_chat));
        settle(() -> started() != null);
        OneToOneVideoActivity call = opened(details, OneToOneVideoActivity.class);
        // hidevideoview is the anchor's decline while the call is ringing.
        anchor.say("hidevideoview", me, ""); // her app turns the call down
        settle(() -> dialogTexts().contains("可以去预约主播哟"));
        tapInDialog("预约");
        settle(call::isFinishing);
        assertTrue(ShadowToast.showedToast("预约成功"));
        assertEquals(0, backend.balanceOf(me));
    }

    /** The texts of the app's toasts shown so far (its own toast view, CustomToast). */
    static String toasts() {
        StringBuilder out = new StringBuilder();
        for (Toast t : shadowOf((Application) RuntimeEnvironment.getApplication()).getShownToasts()) {
            // Only toasts with their own view count; each adds a bracketed list, so one toast
            // reads like "[text]".
            out.append(t.getView() == null ? "" : texts(t.getView()));
        }
        return out.toString();
    }

    static SeekBar slider(View panel, String name) {
        ArrayList<View> found = new ArrayList<>();
        // Looked up by content description; the first match is taken, and an empty result throws
        // IndexOutOfBoundsException.
        panel.findViewsWithText(found, name, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return (SeekBar) found.get(0);
    }

    @Test
    public void j16BeautyLevelsKeptAndHandedToTheRenderer() throws Exception {
        signIn();
        SettingActivity settings = open(SettingActivity.class, null).get();
        // While the living flag is set, the beauty entry only shows a toast and starts nothing.
        UserController.getInstance().setLiving(true);
        tap(settings.findViewById(R.id.tv_beauty_settings));
        assertEquals("[视频中无法使用该功能，请先退出视频]", toasts());
        assertNull(started());

        UserController.getInstance().setLiving(false);
        tap(settings.findViewById(R.id.tv_beauty_settings));
        BeautySettingsActivity screen = opened(settings, BeautySettingsActivity.class);
        BeautyControlView panel = screen.findViewById(R.id.fuBeautyView);
        // Progress 30 and 75 reach the renderer as 0.30 and 0.75.
        slider(panel, "磨皮").setProgress(30);
        slider(panel, "大眼").setProgress(75);
        FURenderer renderer = (FURenderer) panel.getOnFaceUnityControlListener();
        assertEquals(0.30f, renderer.getBlurLevel(), 0.001f);
        assertEquals(0.75f, renderer.getEnlargeEye(), 0.001f);
        tap(screen.findViewById(R.id.iv_chat_back));
        assertTrue(screen.isFinishing());

        // Reopening checks that the levels were kept: the slider reads 30 again and the new
        // renderer has the same values.
        tap(settings.findViewById(R.id.tv_beauty_settings));
        panel = opened(settings, BeautySettingsActivity.class).findViewById(R.id.fuBeautyView);
        renderer = (FURenderer) panel.getOnFaceUnityControlListener();
        assertEquals(30, slider(panel, "磨皮").getProgress());
        assertEquals(0.30f, renderer.getBlurLevel(), 0.001f);
        assertEquals(0.75f, renderer.getEnlargeEye(), 0.001f);
        assertEquals(0.30f, renderer.getColorLevel(), 0.001f); // not moved: the default
    }

    /** A progress dialog (a request or upload running) is showing. */
    static boolean busy() {
        // Only ProgressDialogs that are still showing count, so one already dismissed reads as
        // idle.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ProgressDialog && d.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** Photographs one side of the ID card: the menu's camera, the system grants it, the camera app shoots. */
    static long photograph(AuthenticationActivity auth, int side) throws Exception {
        // Tapping a side opens a popup menu, whose camera button asks for the camera permission.
        tap(auth.findViewById(side));
        tap(shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_camera_pop_camera));
        // The grant is handed straight to the screen with request code 200.
        auth.onRequestPermissionsResult(200, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent capture = shadowOf(auth).getNextStartedActivityForResult().intent;
        Bitmap photo = Bitmap.createBitmap(900, 600, Bitmap.Config.ARGB_8888);
        // Random noise seeded by the side's view id gives each side a different, poorly
        // compressible image, so the JPEG at quality 95 is large enough for the app's compression
        // to shrink it.
        Random grain = new Random(side);
        for (int y = 0; y < 600; y++) {
            for (int x = 0; x < 900; x++) {
                photo.setPixel(x, y, 0xff000000 | grain.nextInt(0xffffff));
            }
        }
        // The camera intent's EXTRA_OUTPUT Uri gives the file the app will read, so the JPEG is
        // written there before the result is delivered.
        File shot = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(shot)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // RESULT_OK with no data, as a camera app that wrote to EXTRA_OUTPUT returns.
        shadowOf(auth).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(busy()); // compressing and uploading
        settle(() -> !busy());
        // The size of the file before upload is returned so the caller can compare it with what
        // the backend stored.
        return shot.length();
    }

    @Test
    public void j17VideoAuthenticationFromTheMineTab() throws Exception {
        signIn(0, "小美");
        MainActivity main = open(MainActivity.class, null).get();
        tap(main.findViewById(R.id.tab_mine));
        TextView state = main.findViewById(R.id.tv_real_name);
        // The mine tab shows the not-yet-verified state before any upload.
        settle(() -> "未认证".contentEquals(state.getText()));
        tap(main.findViewById(R.id.ll_real_name));
        settle(() -> started() != null);
        AuthenticationActivity auth = opened(main, AuthenticationActivity.class);
        // With no front photo yet, next only shows a toast and starts nothing.
        tap(auth.findViewById(R.id.tv_next));
        assertEquals("[请上传正面身份证图片]", toasts());
        assertNull(started());

        long front = photograph(auth, R.id.rl_upload_front);
        photograph(auth, R.id.rl_upload_back);
        tap(auth.findViewById(R.id.tv_next));
        // Storage is reported mounted before the recording screen is created, since it records to
        // external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        RecordVideoActivity record = opened(auth, RecordVideoActivity.class);
        // The code to read aloud follows a fixed prompt, which is stripped so the code can be
        // compared with what the backend stored.
        String code = ((TextView) record.findViewById(R.id.tv_fance_num)).getText().toString().replace("录制时，请念数字：", "");
        ShadowSurfaceView.FakeSurfaceHolder surface = shadowOf((SurfaceView) record.findViewById(R.id.sView)).getFakeSurfaceHolder();
        // The callbacks are copied first, so a callback that changes the holder's list does not
        // break the loop.
        for (SurfaceHolder.Callback c : new ArrayList<>(surface.getCallbacks())) {
            c.surfaceCreated(surface);
            c.surfaceChanged(surface, PixelFormat.RGBA_8888, 320, 480);
        }
        TextView button = record.findViewById(R.id.tv_start_record);
        // The button's text goes from start to done to submit; the third tap uploads.
        tap(button);
        assertEquals("完成", button.getText().toString());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS); // reading the code aloud
        tap(button);
        assertEquals("提交", button.getText().toString());
        tap(button);
        settle(() -> dialogTexts().contains("视频认证已提交"));
        tapInDialog("确定");
        assertTrue(record.isFinishing());

        // A one-element array lets the anonymous callback hand its result back to the test thread.
        RealNameAuthP[] sent = new RealNameAuthP[1];
        UserController.getInstance().getStatusOfRealNameAuthentication(new RequestDataCallback<RealNameAuthP>() {
            @Override
            public void dataCallback(RealNameAuthP p) {
                sent[0] = p;
            }
        });
        settle(() -> sent[0] != null);
        RealNameAuthB b = sent[0].getList().get(0);
        assertEquals(code, b.getE_num());
        // Both photos are stored as jpg and the video as mp4.
        assertTrue(b.getS_img() + b.getE_img() + b.getVideo(), b.getS_img().endsWith(".jpg") && b.getE_img().endsWith(".jpg") && b.getVideo().endsWith(".mp4"));
        try (InputStream in = new URL(backend.apiBase() + "media/" + b.getS_img()).openStream()) {
            ByteArrayOutputStream got = new ByteArrayOutputStream();
            for (int c; (c = in.read()) >= 0; ) {
                got.write(c);
            }
            byte[] stored = got.toByteArray();
            // The stored front image must be smaller than the JPEG written by photograph, and
            // still decodable.
            assertTrue(stored.length + " of " + front, stored.length < front); // compressed before the upload
            assertNotNull(BitmapFactory.decodeByteArray(stored, 0, stored.length));
        }

        // Leaving and re-entering the mine tab reloads the status, which now reads as under
        // review; tapping the row then only shows a toast.
        tap(main.findViewById(R.id.tab_home));
        tap(main.findViewById(R.id.tab_mine));
        settle(() -> "审核中".contentEquals(state.getText()));
        tap(main.findViewById(R.id.ll_real_name));
        settle(() -> toasts().endsWith("[审核中]"));
    }
}
