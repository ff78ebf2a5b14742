/*
 * Runs app-wide flows under Robolectric: pushes from MobPush and the websocket, the chat float
 * widget, and the image picker with its preview. grant gives the permissions and resets EventBus's
 * static default, so each test gets a new bus. settle waits until HTTPCaller's OkHttp dispatcher
 * has no running calls. The helpers sign users in without a login screen by storing the id and
 * profile and then waiting for the push alias. They also launch Main through SplashActivity as a
 * notification would, and seed a media store served by the in-memory MediaProvider.
 */
package com.app.uwo;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.app.baseproduct.imagePicker.bean.ImageItem;
import com.app.baseproduct.imagePicker.ui.ImageGridActivity;
import com.app.baseproduct.imagePicker.ui.ImagePreviewActivity;
import com.app.baseproduct.net.HTTPCaller;
import com.app.baseproduct.net.controller.RequestDataCallback;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.SmsCodeP;
import com.app.baseproduct.net.model.protocol.UserLoginP;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.utils.SPManager;
import com.app.baseproduct.websocket.ReceiveMsgB;
import com.app.uwo.activity.ChatActivity;
import com.app.uwo.activity.DetailsActivity;
import com.app.uwo.activity.LoginActivity;
import com.app.uwo.activity.MainActivity;
import com.app.uwo.activity.MakeAppointmentActivity;
import com.app.uwo.activity.MyFriendActivity;
import com.app.uwo.activity.ReportActivity;
import com.app.uwo.activity.SearchActivity;
import com.app.uwo.activity.WriteWorldActivity;
import com.app.uwo.activity.video_one.OneToOneVideoActivity;
import com.app.uwo.db.GreenDaoManager;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushNotifyMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.io.FileOutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J29 (pushes, float widgets) and J30 (image picker and preview). */
public class AppWideJobsTest extends AppTestSupport {

    @Before
    public void grant() throws Exception {
        // Grants the permission set named in StartTest.PERMISSIONS.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(StartTest.PERMISSIONS);
        // EventBus's main-thread poster outlives a test: a delivery pending when the last test's looper
        // was reset leaves it waiting forever, so each test starts on a new bus.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // With the static field null, the next EventBus.getDefault() builds a fresh instance.
        bus.set(null, null);
    }

    /** Lets the screens' request chains finish here, so no answer lands in the next test. */
    @After
    public void settle() throws Exception {
        Field f = HTTPCaller.class.getDeclaredField("client");
        f.setAccessible(true);
        OkHttpClient client = (OkHttpClient) f.get(HTTPCaller.Instance());
        // Waits three times, so a call started by an answer that arrives just after the count
        // reaches zero is waited for as well.
        for (int i = 0; i < 3; i++) {
            waitFor(() -> client.dispatcher().runningCallsCount() == 0);
        }
    }

    // ------------------------------------------------------------------ J29

    @Test
    public void j29TappedPushOpensTheScreenItNames() {
        signIn(10004);
        MainActivity main = launch(new Intent());
        // Simulates a tap on a notification whose extras are type online and user_id 10002. Main
        // reacts by opening that user's details.
        MobPush.openNotifyMessage(new MobPushNotifyMessage("m1", "心动提醒", "安琪上线了", map("type", "online", "user_id", "10002")));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        DetailsActivity details = next(main, DetailsActivity.class);
        waitFor(() -> texts(details).contains("ID:10002"));
        assertTrue(texts(details).contains("安琪"));

        // A "message" push opens the message tab, which belongs to a signed-in user: signed out, Login opens.
        SPManager.getInstance().setId(0);
        // Same launch path, but with the id cleared to 0.
        next(launch(new Intent().putExtra("type", "message")), LoginActivity.class);
    }

    @Test
    public void notificationPushesReachTheirScreens() {
        signIn(10004);
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class,
                new Intent().putExtra("uid", "10002")).setup().get();
        // A push delivered while the app is in front is not tapped. The details screen shows it as
        // a dialog.
        MobPush.deliverNotifyMessage(new MobPushNotifyMessage("m2", "预约", "", map("type", "appointment")));
        waitFor(() -> dialog("有人预约和你视频通话！快去看看吧") != null);
        dialog("有人预约和你视频通话！快去看看吧").findViewById(R.id.tv_finish).performClick();
        assertEquals(1f, details.getWindow().getAttributes().alpha, 0f); // no longer dimmed behind the dialog
        next(details, MakeAppointmentActivity.class);

        // pushData is handed to Main, which reads it as pushBundleData.
        MobPush.openNotifyMessage(new MobPushNotifyMessage("m3", "", "", map("pushData", "{\"type\":\"online\",\"user_id\":\"10003\"}")));
        waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        MainActivity main = next(details, MainActivity.class);
        // The next screen started by Main carries 10003 as its uid extra.
        assertEquals("10003", shadowOf(main).getNextStartedActivity().getStringExtra("uid"));

        // Launched from a notification: Splash and Main pass the extras on as pushBundle.
        MainActivity fromSplash = launch(new Intent().putExtra("type", "like"));
        Intent fans = shadowOf(fromSplash).getNextStartedActivity();
        assertEquals(MyFriendActivity.class.getName(), fans.getComponent().getClassName());
        // The like push opens the friend list with myfrienfType set to 1.
        assertEquals(1, fans.getIntExtra("myfrienfType", 0));
    }

    @Test
    public void socketPushesShowWhatTheCodeShows() throws Exception {
        int uid = register("13900000029");
        launch(new Intent());
        // Sealing a signed-in user reaches the app as a push, which is checked here through its
        // toast.
        backend.sealUser(uid, "账号涉嫌违规，已被封禁");
        waitFor(() -> "账号涉嫌违规，已被封禁".equals(toast()));

        // A virtual anchor (GETVIRTUALANCHOR) calls the user: the incoming call screen.
        signIn(10004);
        MainActivity main = launch(new Intent());
        // Registered before the call arrives, so the LOGINVIDEOSUCCESS message cannot be missed.
        CallWatch watch = new CallWatch();
        EventBus.getDefault().register(watch);
        // Opens a second socket as user 10003, the caller. The yellow_msg report below is sent
        // through it.
        WebSocketClient anchor = device(10003);
        // Asks the backend for a virtual anchor, which starts the call that leads to
        // OneToOneVideoActivity.
        UserController.getInstance().getVirtualAnchor();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        OneToOneVideoActivity call = next(main, OneToOneVideoActivity.class);
        assertTrue(texts(call).contains("可可"));
        assertTrue(texts(call).contains("对方正在邀请你视频…"));
        assertEquals(View.VISIBLE, call.findViewById(R.id.myVideoView).getVisibility());
        // The unanswered call gives up after 60 s of the screen's clock: these waits keep that clock still.
        waitStill(() -> watch.videoLogin);
        EventBus.getDefault().unregister(watch);

        // The backend flags this user's own picture. The screen toasts, and the controls are
        // expected to hide.
        backend.flagYellow(10004);
        waitStill(() -> "您的视频画面涉嫌违规，已被屏蔽".equals(toast()));
        assertEquals(View.GONE, call.findViewById(R.id.controlLayout).getVisibility());
        // The caller's device reports this side's picture (YELLOWMSG).
        anchor.send("{\"type\":\"yellow_msg\",\"p_id\":\"10004\"}");
        waitStill(() -> "对方视频画面涉嫌违规，已被屏蔽".equals(toast()));

        // Answering a virtual anchor asks for VIP; "not now" hangs up.
        call.findViewById(R.id.ivOk).performClick();
        // tv_cancle is the "not now" button of the VIP dialog.
        dialog("无法接通，去升级VIP~").findViewById(R.id.tv_cancle).performClick();
        waitFor(call::isFinishing);
        anchor.closeBlocking();

        // RECOMMENDTOYOU fills the search screen's hot users.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Exactly three hot users are expected, the three names checked below.
        waitFor(() -> ((GridView) search.findViewById(R.id.gridview_hot)).getCount() == 3);
        assertTrue(texts(search).containsAll(Arrays.asList("小雨", "安琪", "可可")));
    }

    @Test
    public void chatFloatWidgetAppearsForMen() {
        signIn(10004);
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class,
                new Intent().putExtra("uid", "10002")).setup().get();
        waitFor(() -> texts(details).contains("ID:10002"));
        details.findViewById(R.id.btn_im_chat).performClick();
        waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        ChatActivity chat = next(details, ChatActivity.class);
        View layout = chat.findViewById(R.id.layoutChatVideo);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.float_widget).getVisibility());
        // The widget is marked visible, but the chat video layout is not on screen yet. It becomes
        // shown only later, which the wait covers.
        assertFalse(layout.isShown());
        waitFor(layout::isShown);
    }

    // ------------------------------------------------------------------ J30

    @Test
    public void j30PickedPhotosGoIntoAPostAndPreview() throws Exception {
        mediaStore(3);
        signIn(10002);
        WriteWorldActivity write = Robolectric.buildActivity(WriteWorldActivity.class).setup().get();
        GridView photos = write.findViewById(R.id.gridview_pic);
        // The first cell of the post's photo grid opens a chooser dialog, and its tv_pic entry
        // starts the picker for a result.
        photos.performItemClick(photos.getChildAt(0), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pic).performClick();
        Intent pick = shadowOf(write).getNextStartedActivityForResult().intent;
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, pick).setup().get();
        GridView grid = pickerGrid(picker);
        // Three photos make four children. Photos start at child 1, as the taps below show.
        waitFor(() -> grid.getChildCount() == 4);
        grid.getChildAt(1).findViewById(R.id.iv_thumb).performClick();
        grid.getChildAt(3).findViewById(R.id.iv_thumb).performClick();
        // The bar's third child returns the picked items, with 1005 as the result code.
        pickerBar(picker).getChildAt(2).performClick();
        assertEquals(1005, shadowOf(picker).getResultCode());
        // Newest first: the first and third photos of the grid are the store's IMG_2 and IMG_0.
        ArrayList<?> picked = (ArrayList<?>) shadowOf(picker).getResultIntent().getSerializableExtra("data");
        assertEquals(Arrays.asList("IMG_2.jpg", "IMG_0.jpg"), Arrays.asList(((ImageItem) picked.get(0)).name, ((ImageItem) picked.get(1)).name));
        shadowOf(write).receiveResult(pick, 1005, shadowOf(picker).getResultIntent());
        // After the two picked photos come back, the post's grid counts three cells.
        assertEquals(3, photos.getCount());

        ((EditText) write.findViewById(R.id.edt_content)).setText("周末的照片");
        // No upload token is kept yet: the first upload fails and fetches one, the second tap publishes.
        write.findViewById(R.id.tv_write_submit).performClick();
        // Both conditions are needed: the failure toast, and the token that the failure has
        // fetched and stored.
        waitFor(() -> "no token".equals(toast()) && !BaseUtils.isEmptyString(SPManager.getInstance().getQianniuToken()));
        write.findViewById(R.id.tv_write_submit).performClick();
        waitFor(write::isFinishing);

        signIn(10004);
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class,
                new Intent().putExtra("uid", "10002")).setup().get();
        RecyclerView post = details.findViewById(R.id.recy_pic);
        // The details page of 10002 shows the post's two pictures.
        waitFor(() -> post.getChildCount() == 2);
        post.getChildAt(1).performClick();
        ImagePreviewActivity preview = next(details, ImagePreviewActivity.class);
        // The second picture was tapped, so the counter shows 2/2.
        assertTrue(texts(preview).contains("2/2"));
        SubsamplingScaleImageView image = preview.findViewById(R.id.image_view);
        waitFor(() -> image.getSWidth() > 0);
        assertEquals(200, image.getSWidth());
        // 200 px on the 320 px wide screen opens at 1.6, zoomable 2 further.
        assertEquals(3.6f, image.getMaxScale(), 0.01f);
    }

    @Test
    public void pickerChecksItsLimitAndReturnsToReport() throws Exception {
        mediaStore(10);
        signIn(10004);
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class,
                new Intent().putExtra("pid", "10002")).setup().get();
        GridView photos = report.findViewById(R.id.gridview_pic);
        photos.performItemClick(photos.getChildAt(0), 0, 0);
        Intent pick = shadowOf(report).getNextStartedActivityForResult().intent;
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, pick).setup().get();
        GridView grid = pickerGrid(picker);
        // Ten photos plus the cell ahead of them make eleven children.
        waitFor(() -> grid.getChildCount() == 11);
        // Confirming with nothing picked is refused with a toast.
        pickerBar(picker).getChildAt(2).performClick();
        assertEquals("请选择图片", toast());
        // Taps all ten photos. The tenth exceeds the limit of nine, so only nine are returned
        // below.
        for (int i = 1; i <= 10; i++) {
            grid.getChildAt(i).findViewById(R.id.iv_thumb).performClick();
        }
        assertEquals("最多选择9张", toast());
        pickerBar(picker).getChildAt(2).performClick();
        shadowOf(report).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(9, photos.getAdapter().getCount());
    }

    // ------------------------------------------------------------------ helpers

    /** What the app keeps for a signed-in user: its id, its profile, the socket login (alias bound). */
    static void signIn(int uid) {
        // Clearing the alias first keeps the wait below from passing on the alias left by an
        // earlier signIn.
        MobPush.deleteAlias();
        SPManager.getInstance().setId(uid);
        UserController.getInstance().setCurrentLocalUser(userOf(uid));
        GreenDaoManager.getInstance().init();
        // Signs in on the websocket. The alias set to the uid shows that the login went through.
        UserController.getInstance().login();
        waitFor(() -> String.valueOf(uid).equals(MobPush.getAlias()));
    }

    /** Another user's device, signed in on the websocket. */
    static WebSocketClient device(int uid) throws Exception {
        // A bare client whose callbacks ignore everything. Its server URL comes from the
        // uwo.ws.url system property.
        WebSocketClient peer = new WebSocketClient(new URI(System.getProperty("uwo.ws.url"))) {
            public void onOpen(ServerHandshake h) {
            }

            public void onMessage(String m) {
            }

            public void onClose(int code, String reason, boolean remote) {
            }

            public void onError(Exception e) {
            }
        };
        // Blocks until the handshake ends, because java-websocket throws on send before the
        // connection is open.
        peer.connectBlocking();
        peer.send("{\"type\":\"login\",\"uid\":\"" + uid + "\"}");
        return peer;
    }

    /** Signs up a new man with the SMS code, as LoginPresenter does, and signs him in. */
    static int register(String phone) {
        // One slot shared by the callbacks. It is reset to null between the two steps, so each
        // wait sees only its own answer.
        Object[] got = new Object[1];
        UserController.getInstance().getSmsCode(phone, new RequestDataCallback<SmsCodeP>() {
            @Override
            public void dataCallback(SmsCodeP p) {
                got[0] = p;
            }
        });
        waitFor(() -> got[0] != null);
        got[0] = null;
        UserController.getInstance().userLoginByPhone(phone, backend.lastSmsCode(phone), new RequestDataCallback<UserLoginP>() {
            @Override
            public void dataCallback(UserLoginP p) {
                // The login answer is not used. registAndLogin then signs up the phone as sex 1,
                // and its answer fills the slot.
                UserController.getInstance().registAndLogin(RuntimeEnvironment.getApplication(), phone, 1,
                        new RequestDataCallback<UserLoginP>() {
                            @Override
                            public void dataCallback(UserLoginP r) {
                                got[0] = r;
                            }
                        });
            }
        });
        waitFor(() -> got[0] != null);
        // The new user's id is taken from the first entry of the answer's list.
        int uid = ((UserLoginP) got[0]).getList().get(0).getUser_id();
        signIn(uid);
        return uid;
    }

    /** Like waitFor, but runs the main looper's due tasks without moving its clock. */
    static void waitStill(BooleanSupplier condition) {
        // Fails with the assertion message after 10 s of wall time, checking every 20 ms.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // idle runs only tasks that are already due. A delayed task such as the call screen's
            // 60 s give-up never becomes due, because the looper clock does not advance.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The launcher started as a notification starts it (extras on the intent), on to Main. */
    static MainActivity launch(Intent intent) {
        // Keeps the caller's extras and only points the intent at SplashActivity.
        intent.setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = next(splash, MainActivity.class);
        waitFor(() -> true);
        return main;
    }

    /**
     * Reads the arguments as key and value pairs: map("a","1","b","2") gives a→1 and b→2. An odd
     * count throws on the last key.
     */
    static HashMap<String, String> map(String... kv) {
        HashMap<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    static List<String> texts(Activity a) {
        List<String> out = new ArrayList<>();
        collectTexts(a.getWindow().getDecorView(), out);
        return out;
    }

    /** The latest toast's text, plain or in the app's own toast layout. */
    static String toast() {
        // Returns null when no toast has been shown. Otherwise it reads plain text first, and the
        // app's txt_toast_message view only when there is none.
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txt_toast_message)).getText().toString();
    }

    /** The shown dialog (dialog_common_layout) with this message, or null. */
    static Dialog dialog(String message) {
        // Searches every dialog shown so far, not only the latest one, and returns the first that
        // is still showing and holds the exact message. Dialogs without txt_center_message are
        // skipped.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView m = d.findViewById(R.id.txt_center_message);
            if (d.isShowing() && m != null && message.equals(m.getText().toString())) {
                return d;
            }
        }
        return null;
    }

    static ViewGroup pickerBar(ImageGridActivity picker) {
        // Relies on the picker layout's order: the bar is the first child of the content root, and
        // the grid sits inside the second child.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        return (ViewGroup) root.getChildAt(0);
    }

    static GridView pickerGrid(ImageGridActivity picker) {
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        return (GridView) ((ViewGroup) root.getChildAt(1)).getChildAt(0);
    }

    /** The device's photos: real JPEG files, listed in the media store newest first by date_added. */
    static void mediaStore(int count) throws Exception {
        // Registers the in-memory provider under the MediaStore authority, so media queries during
        // the test reach it.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM");
        dir.mkdirs();
        for (int i = 0; i < count; i++) {
            File f = new File(dir, "IMG_" + i + ".jpg");
            Bitmap b = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
            // Each photo gets a different opaque gray. For example, i = 2 gives 0xFF2A2A2A.
            b.eraseColor(0xFF000000 | (i * 0x151515));
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            ContentValues v = new ContentValues();
            v.put(MediaStore.Images.Media.DISPLAY_NAME, f.getName());
            v.put(MediaStore.Images.Media.DATA, f.getAbsolutePath());
            v.put(MediaStore.Images.Media.SIZE, f.length());
            v.put(MediaStore.Images.Media.WIDTH, 200);
            v.put(MediaStore.Images.Media.HEIGHT, 300);
            v.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // date_added grows with i, so a newest-first order lists IMG_2 before IMG_1 before
            // IMG_0.
            v.put(MediaStore.Images.Media.DATE_ADDED, 1000 + i);
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        }
    }

    /** The system's media provider: image rows in a table. */
    public static class MediaProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // create(null) makes an in-memory database, which holds rows only as long as the
            // provider.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _display_name TEXT, _data TEXT, _size INTEGER,"
                    + " width INTEGER, height INTEGER, mime_type TEXT, date_added INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // The uri is ignored, and every query goes to the one images table. The caller's sort
            // order is applied as given.
            return db.query("images", columns, where, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The returned uri has the new row id appended, for example .../images/media/3.
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("images", null, values)));
        }

        @Override
        public String getType(Uri uri) {
            // Every row is a JPEG, so every uri reports image/jpeg.
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String where, String[] args) {
            return db.delete("images", where, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String where, String[] args) {
            return db.update("images", values, where, args);
        }
    }

    /** Notes the call room's answer (LOGINVIDEOSUCCESS), after which the call screen has its video engine. */
    public static class CallWatch {
        /**
         * volatile, because the flag is set on the main thread and read in waitStill's condition.
         */
        volatile boolean videoLogin;

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void on(ReceiveMsgB msg) {
            // The |= keeps the flag true once set, so messages of other types that come later
            // cannot clear it.
            videoLogin |= "LOGINVIDEOSUCCESS".equals(msg.getT());
        }
    }
}
