/*
 * Robolectric tests for chat, the message tab, official news, customer service, feedback, and the
 * GreenDAO-backed local message store. Other users are played by Peer, a Java-WebSocket client
 * that connects to the URL in the system property uwo.ws.url, logs in, and sends say frames. Each
 * Peer is recorded in peers so closePeers can shut it after the test. signIn stores the id and
 * user, initialises the database, repeats the socket login until the backend reports the user
 * online, then empties the store so messages delivered at login don't skew counts. Pictures come
 * from Gallery, a ContentProvider filled by gallery(n), and pick drives the image picker and hands
 * its result back to the activity that opened it.
 */
package com.app.uwo;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.baseproduct.imagePicker.ui.ImageGridActivity;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.utils.SPManager;
import com.app.baseproduct.service.CrashHandler;
import com.app.baseproduct.view.xrecyclerview.XRecyclerView;
import com.app.uwo.activity.ChatActivity;
import com.app.uwo.activity.FeedBackActivity;
import com.app.uwo.activity.LoginActivity;
import com.app.uwo.activity.MainActivity;
import com.app.uwo.activity.OfficialNewsActivity;
import com.app.uwo.activity.OfficialNewsDetailsActivity;
import com.app.uwo.activity.OfficialServiceActivity;
import com.app.uwo.activity.SettingActivity;
import com.app.uwo.db.GreenDaoManager;
import com.app.uwo.db.dbbean.ChatMessageDbBean;
import com.app.uwo.db.dbbean.ChatMessageLocalUtils;
import com.app.uwo.view.audio.AudioRecordButton;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J12 chat, J13 message tab and official news, J14 customer service and feedback; the local message store. */
public class MessageJobsTest extends AppTestSupport {

    /**
     * JUnit creates a new test instance for each test, so this list starts empty for each one.
     */
    private final List<Peer> peers = new ArrayList<>();

    /** Another user's app on the websocket: logs in and says things. */
    class Peer extends WebSocketClient {
        Peer(int uid) throws Exception {
            super(new URI(System.getProperty("uwo.ws.url")));
            // Connects blocking so the login frame below is not sent on a socket that is not open
            // yet.
            connectBlocking();
            send("{\"type\":\"login\",\"uid\":\"" + uid + "\"}");
            peers.add(this);
        }

        Peer say(int to, String text) throws Exception {
            // The text is URL-encoded as UTF-8 into msg, and typ "0" sends it as text; returning
            // this lets says be chained.
            send("{\"type\":\"say\",\"pid\":\"" + to + "\",\"typ\":\"0\",\"msg\":\"" + URLEncoder.encode(text, "UTF-8") + "\"}");
            return this;
        }

        /**
         * The peer only sends, so every incoming event is ignored.
         */
        @Override public void onOpen(ServerHandshake h) { }
        @Override public void onMessage(String m) { }
        @Override public void onClose(int c, String r, boolean remote) { }
        @Override public void onError(Exception e) { }
    }

    /**
     * Robolectric drops the main looper's messages at a test's end; when EventBus's main-thread poster
     * had one pending, it would wait for it forever and deliver nothing from other threads again.
     */
    @Before
    public void setUp() throws Exception {
        // Grants the app's permissions before each test.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(StartTest.PERMISSIONS);
    }

    /** Closes the peers. */
    @After
    public void closePeers() throws Exception {
        for (Peer p : peers) {
            // closeBlocking waits for each peer's close handshake before the next test starts.
            p.closeBlocking();
        }
    }

    /** What the app keeps after a login (id, user, the user's message store, emptied) and its socket login. */
    static void signIn(int uid) {
        // The id is set before the store is used; as localMessageStore shows, the store's rows
        // depend on SPManager's id.
        SPManager.getInstance().setId(uid);
        UserController.getInstance().setCurrentLocalUser(userOf(uid));
        GreenDaoManager.getInstance().init();
        // last starts at 0, so the first poll sends the login immediately; after that it is
        // re-sent at most once a second until the backend reports the user online.
        long[] last = {0};
        waitFor(() -> {
            if (System.currentTimeMillis() - last[0] > 1000) {
                last[0] = System.currentTimeMillis();
                UserController.getInstance().login();
            }
            return backend.isOnline(uid);
        });
        try {
            Thread.sleep(1500); // messages kept for the user while away arrive with the login
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        // Runs the main-thread work queued by the login before the store is cleared.
        ShadowLooper.idleMainLooper();
        clearStore();
    }

    static void clearStore() {
        // Deletes each row loadAllMessages returns, which covers only the current id's rows.
        for (ChatMessageDbBean b : ChatMessageLocalUtils.getInstance().loadAllMessages()) {
            ChatMessageLocalUtils.getInstance().delete(b);
        }
    }

    static RecyclerView list(Activity a, int id) {
        return (RecyclerView) a.findViewById(id);
    }

    /** Items of a list's own adapter (an XRecyclerView wraps it with a header and a footer). */
    static int count(Activity a, int id) {
        try {
            RecyclerView rv = list(a, id);
            // The field is looked up on XRecyclerView in every case; a plain RecyclerView is read
            // through getAdapter instead.
            Field f = XRecyclerView.class.getDeclaredField("innerAdapter");
            f.setAccessible(true);
            return (rv instanceof XRecyclerView ? (RecyclerView.Adapter<?>) f.get(rv) : rv.getAdapter()).getItemCount();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** The visible texts of a view. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collectTexts(v, out);
        return out;
    }

    static List<String> rows(Activity a, int id) {
        return texts(a.findViewById(id));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String lastToast() {
        // Returns null when no toast was shown; this expects the custom view with
        // txt_toast_message.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txt_toast_message)).getText().toString();
    }

    static ActivityController<MainActivity> messageTab() {
        // Returns the controller rather than the activity so tests can pause and resume it.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.tab_message).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    static ChatActivity openChat(MainActivity main, String lastText) {
        // Waits until lastText appears, then opens the first row, so the wanted conversation must
        // be on top.
        waitFor(() -> rows(main, R.id.rv_messages).contains(lastText));
        list(main, R.id.rv_messages).getChildAt(0).findViewById(R.id.rl_item).performClick();
        return next(main, ChatActivity.class);
    }

    static ChatMessageDbBean stored(String room) {
        // Room keys in these tests join the two ids, smaller first, such as "10001_10004"; an
        // absent room gives null.
        return ChatMessageLocalUtils.getInstance().findByRoom(room);
    }

    @Test
    public void j12_chatHistoryTextEmojiIncomingAndGift() throws Exception {
        signIn(10004);
        // The balance shown in the gift panel is compared with this later.
        long balance = backend.balanceOf(10004);
        Peer xiaoyu = new Peer(10001).say(10004, "你好，在吗").say(10004, "想和你聊聊");
        MainActivity main = messageTab().get();
        // Waits for the sender's nickname, the last text and an unread badge of 2.
        waitFor(() -> rows(main, R.id.rv_messages).containsAll(Arrays.asList("小雨", "想和你聊聊", "2")));
        ChatActivity chat = openChat(main, "想和你聊聊");
        // the history over the websocket, oldest first
        waitFor(() -> rows(chat, R.id.rc_messages).contains("想和你聊聊"));
        List<String> history = rows(chat, R.id.rc_messages);
        // Both texts present, with the first one said listed before the second.
        assertTrue(history.indexOf("你好，在吗") >= 0 && history.indexOf("你好，在吗") < history.indexOf("想和你聊聊"));
        // Counted before sending; a final count of n + 1 also shows the blank message was not
        // sent.
        int n = count(chat, R.id.rc_messages);
        // a blank message is not sent; text with an emoji is
        EditText edit = chat.findViewById(R.id.edt_content);
        edit.setText("   ");
        chat.findViewById(R.id.tv_send).performClick();
        edit.setText("今天天气不错");
        // Moves the cursor to the end so the emoji is appended after the text.
        edit.setSelection(edit.length());
        chat.findViewById(R.id.iv_chat_expression).performClick();
        // The first emoji on the panel's first page is inserted as its bracket code, which the
        // next assertion expects.
        ViewGroup emojis = (ViewGroup) ((ViewGroup) chat.findViewById(R.id.ll_emoji).findViewById(R.id.view_pager)).getChildAt(0);
        emojis.getChildAt(0).findViewById(R.id.img_emoji_avatar).performClick();
        chat.findViewById(R.id.tv_send).performClick();
        waitFor(() -> count(chat, R.id.rc_messages) == n + 1);
        assertTrue(rows(chat, R.id.rc_messages).contains("今天天气不错[/呲牙]"));
        // the other user answers
        xiaoyu.say(10004, "好呀，一起看电影吧");
        waitFor(() -> rows(chat, R.id.rc_messages).contains("好呀，一起看电影吧"));
        // a gift (玫瑰, 10 UB): refused by the popup while the balance is short, sent and charged after a recharge
        chat.findViewById(R.id.iv_chat_gift).performClick();
        // The gift panel is a popup window, found as the application's latest one.
        View pop = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TextView ub = pop.findViewById(R.id.tv_ub_num);
        waitFor(() -> ub.getText().toString().equals(String.valueOf(balance)));
        ((ViewGroup) ((ViewGroup) pop.findViewById(R.id.view_pager)).getChildAt(0)).getChildAt(0).performClick();
        pop.findViewById(R.id.tv_send).performClick();
        // The short-balance dialog's texts, in exact order.
        assertEquals(Arrays.asList("U币不足", "是否前往充值", "取消", "去充值"), texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        // Adding 100 - balance leaves the balance at exactly 100.
        backend.addBalance(10004, 100 - balance);
        // Reopening the panel refreshes the balance it shows.
        chat.findViewById(R.id.iv_chat_gift).performClick();
        waitFor(() -> ub.getText().toString().equals("100"));
        pop.findViewById(R.id.tv_send).performClick();
        waitFor(() -> rows(chat, R.id.rc_messages).contains("10UB"));
        // The 10 UB gift leaves 100 - 10 = 90.
        assertEquals(90, backend.balanceOf(10004));
        // the conversation in the local store: the last message, read
        assertEquals("[礼物]", stored("10001_10004").getContent());
        // The open chat keeps its own room read.
        assertEquals(0, stored("10001_10004").getUnreadMessage());
    }

    @Test
    public void j12_chatPictureAndVoice() throws Exception {
        signIn(10004);
        gallery(1);
        new Peer(10002).say(10004, "在忙吗");
        ChatActivity chat = openChat(messageTab().get(), "在忙吗");
        waitFor(() -> rows(chat, R.id.rc_messages).contains("在忙吗"));
        int n = count(chat, R.id.rc_messages);
        // a picture from the picker, compressed, uploaded, sent
        chat.findViewById(R.id.iv_chat_more).performClick();
        pick(chat, 1);
        // Waits for both the new bubble and the store's last content showing a picture.
        waitFor(() -> count(chat, R.id.rc_messages) == n + 1 && "[图片]".equals(stored("10002_10004").getContent()));
        File[] compressed = new File(Environment.getExternalStorageDirectory(), "uwo/image").listFiles();
        // The compressed copy is the only file in uwo/image and is smaller than the noisy source.
        assertTrue(compressed.length == 1 && compressed[0].length() < Gallery.files.get(0).length()); // Luban's JPEG
        // a voice clip held for 3 s: uploaded, sent as "key,4" and shown as 4"
        chat.findViewById(R.id.iv_chat_voice).performClick();
        View record = chat.findViewById(R.id.arb_record);
        // Presses the record button at (5, 5); the recording's target file is created on press.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        Field clip = AudioRecordButton.class.getDeclaredField("file");
        clip.setAccessible(true);
        // Writes bytes into the button's private recording file, since Robolectric records no
        // sound.
        Files.write(((File) clip.get(record)).toPath(), "#!AMR\nvoice".getBytes()); // what the microphone records
        // Three seconds of looper time pass while the button is held.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        waitFor(() -> rows(chat, R.id.rc_messages).contains("4\""));
        assertEquals("[语音聊天]", stored("10002_10004").getContent());
        // played back by MediaManager: the length counts down while the 4 s clip plays, then comes back
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        Thread.sleep(1000); // the bubble's double-tap guard counts real time
        RecyclerView rv = list(chat, R.id.rc_messages);
        // The last child is the voice bubble just sent.
        View voice = rv.getChildAt(rv.getChildCount() - 1);
        voice.findViewById(R.id.rl_voice2).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // One second into playback, the shown length has counted down by one.
        assertEquals("3\"", ((TextView) voice.findViewById(R.id.tv_length2)).getText().toString());
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        // After the clip ends, the full length is shown again.
        assertEquals("4\"", ((TextView) voice.findViewById(R.id.tv_length2)).getText().toString());
    }

    @Test
    public void j13_messageTabConversationsUnreadAndOfficialNews() throws Exception {
        // without a signed-in user the tab opens the login screen
        SPManager.getInstance().setId(0);
        MainActivity guest = Robolectric.buildActivity(MainActivity.class).setup().get();
        guest.findViewById(R.id.tab_message).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        signIn(10004);
        new Peer(10001).say(10004, "周末有空吗");
        // Two peers give two conversations, with one and two unread messages.
        new Peer(10002).say(10004, "早上好").say(10004, "今天去跳舞");
        ActivityController<MainActivity> controller = messageTab();
        MainActivity main = controller.get();
        waitFor(() -> count(main, R.id.rv_messages) == 2 && rows(main, R.id.rv_messages).contains("今天去跳舞"));
        List<String> conversations = rows(main, R.id.rv_messages);
        // Within a row's texts, the unread badge comes three entries after the nickname; the order
        // of the rows is not fixed.
        assertEquals(conversations.indexOf("小雨") + 3, conversations.indexOf("1"));
        assertEquals(conversations.indexOf("安琪") + 3, conversations.indexOf("2"));
        TextView newsCount = main.findViewById(R.id.tv_news_count);
        waitFor(() -> newsCount.getVisibility() == View.VISIBLE);
        int unreadNews = Integer.parseInt(newsCount.getText().toString());

        // official news: the list, then a notice read in full
        main.findViewById(R.id.ll_official_news).performClick();
        // Pausing the main activity lets the later resume reload the tab.
        controller.pause();
        OfficialNewsActivity news = next(main, OfficialNewsActivity.class);
        // Two notices are listed; the second one is opened.
        waitFor(() -> count(news, R.id.rv_list) == 2);
        assertTrue(rows(news, R.id.rv_list).containsAll(Arrays.asList("签到有礼", "每日签到领取UB奖励", "欢迎来到喔语")));
        list(news, R.id.rv_list).getChildAt(1).findViewById(R.id.rl_official_news).performClick();
        waitFor(() -> shadowOf(news).peekNextStartedActivity() != null);
        OfficialNewsDetailsActivity details = next(news, OfficialNewsDetailsActivity.class);
        // The title appears twice, in the bar and above the body.
        assertEquals(Arrays.asList("签到有礼", "签到有礼", "连续签到奖励更多，断签后从第一天重新计算。"),
                Arrays.asList(text(details, R.id.tv_title), text(details, R.id.tv_news_title), text(details, R.id.tv_content)));

        // back on the tab: one notice less unread; a conversation deleted from the list and the store
        controller.resume();
        waitFor(() -> newsCount.getText().toString().equals(String.valueOf(unreadNews - 1)));
        // The row index of the second conversation's sender, taken from the order seen earlier.
        int anqi = conversations.indexOf("安琪") < conversations.indexOf("小雨") ? 0 : 1;
        // The right-side menu deletes the conversation from the list and from the store together.
        list(main, R.id.rv_messages).getChildAt(anqi).findViewById(R.id.ll_right_menu).performClick();
        assertEquals(1, count(main, R.id.rv_messages));
        assertNull(stored("10002_10004"));
        assertEquals(1, ChatMessageLocalUtils.getInstance().loadAllMessages().size());
    }

    @Test
    public void j14_customerServiceAndFeedback() throws Exception {
        // External storage is reported as mounted for the picture and log files used below.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        signIn(10004);
        gallery(2);
        // The operator's first answer is queued before the screen opens.
        backend.kefuReply(10004, "您好，有什么可以帮您？");
        MainActivity main = messageTab().get();
        main.findViewById(R.id.ll_official_service).performClick();
        OfficialServiceActivity service = next(main, OfficialServiceActivity.class);
        // the history with the service, a question and the operator's answer
        waitFor(() -> rows(service, R.id.rc_messages).contains("您好，有什么可以帮您？"));
        ((EditText) service.findViewById(R.id.edt_content)).setText("我的\"提现\"还没到账\\");
        service.findViewById(R.id.tv_send).performClick();
        waitFor(() -> rows(service, R.id.rc_messages).contains("我的\"提现\"还没到账\\"));
        backend.kefuReply(10004, "已为您加急处理");
        waitFor(() -> rows(service, R.id.rc_messages).contains("已为您加急处理"));
        // counted only now: the first answer also comes as a push, which may land before or after the history
        int before = count(service, R.id.rc_messages);
        // two screenshots from the picker, each uploaded and sent
        service.findViewById(R.id.iv_photo).performClick();
        pick(service, 2);
        // Each of the two picked pictures adds its own message.
        waitFor(() -> count(service, R.id.rc_messages) == before + 2);

        // feedback from Settings: too short, then the app's log uploaded and the feedback accepted
        CrashHandler.exportMsgToSDCard(main, "WSManager:onClose", "Websocket:close"); // something the app logged
        main.findViewById(R.id.tab_mine).performClick();
        // Runs the looper so the mine tab builds its settings entry.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.ll_setting).performClick();
        SettingActivity settings = next(main, SettingActivity.class);
        settings.findViewById(R.id.tv_feedback).performClick();
        FeedBackActivity feedback = next(settings, FeedBackActivity.class);
        EditText content = feedback.findViewById(R.id.edt_content);
        content.setText("不好用");
        feedback.findViewById(R.id.tv_submit).performClick();
        // Fewer than 15 characters is refused with a toast.
        assertEquals("少于15字，多提点意见吧...", lastToast());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the log upload token has come
        feedback.findViewById(R.id.tv_log).performClick();
        waitFor(() -> "日志上传成功".equals(lastToast()));
        Thread.sleep(1000); // the submit button's double-tap guard counts real time
        content.setText("视频通话时经常卡顿，希望能优化一下网络连接");
        feedback.findViewById(R.id.tv_submit).performClick();
        // On acceptance the activity finishes itself.
        waitFor(feedback::isFinishing);
        assertEquals("感谢您的反馈", lastToast());
    }

    /** An open chat reads its own room; other rooms count on its badge; an upload with a refused token sends nothing. */
    @Test
    public void chatUnreadRulesAndRefusedUpload() throws Exception {
        signIn(10004);
        Peer xiaoyu = new Peer(10001).say(10004, "在吗");
        ChatActivity chat = openChat(messageTab().get(), "在吗");
        waitFor(() -> rows(chat, R.id.rc_messages).contains("在吗"));
        xiaoyu.say(10004, "看到了吗");
        new Peer(10003).say(10004, "你好呀");
        // The badge counts the other room's one message, while the open room's new message shows
        // in the list.
        waitFor(() -> text(chat, R.id.tv_count).equals("1") && rows(chat, R.id.rc_messages).contains("看到了吗"));
        // The open room stays read; the other room has one unread message.
        assertEquals(0, stored("10001_10004").getUnreadMessage());
        assertEquals(1, stored("10003_10004").getUnreadMessage());

        // Waits for the upload token, then replaces the part between its first two colons, so
        // "a:b:c" becomes "a:forged:c".
        waitFor(() -> !SPManager.getInstance().getQianniuToken().isEmpty());
        SPManager.getInstance().setQianniuToken(SPManager.getInstance().getQianniuToken().replaceFirst(":[^:]+:", ":forged:"));
        gallery(1);
        chat.findViewById(R.id.iv_chat_more).performClick();
        pick(chat, 1);
        // Counted after the pick; the refused upload must add no row.
        int n = count(chat, R.id.rc_messages);
        waitFor(() -> "bad token".equals(lastToast()));
        assertEquals(n, count(chat, R.id.rc_messages));
    }

    /** The local message store (GreenDAO on Robolectric's SQLite): save, list, unread counts, delete; one per user. */
    @Test
    public void localMessageStore() {
        ChatMessageLocalUtils store = ChatMessageLocalUtils.getInstance();
        // Id 10003 selects that user's rows; clearing them first makes the counts below exact.
        SPManager.getInstance().setId(10003);
        clearStore();
        store.insertMessage(new ChatMessageDbBean(10003, "10001_10003", "小雨", "", "你好", 2, "1700000000", 10001, "0", 0));
        store.insertMessage(new ChatMessageDbBean(10003, "10002_10003", "安琪", "", "[图片]", 1, "1700000100", 10002, "1", 0));
        assertEquals(2, store.loadAllMessages().size());
        // The two rows' unread counts add up to 3.
        assertEquals(3, store.getAll().get(0).getUnreadCount() + store.getAll().get(1).getUnreadCount());
        ChatMessageDbBean row = store.findByRoom("10001_10003");
        assertEquals("你好", row.getContent());
        row.setUnreadCount(0);
        row.setContent("明天见");
        // The changes are read back through three different finders.
        store.update(row);
        assertEquals(0, store.findByRName("10001_10003").getUnreadMessage());
        assertEquals("明天见", store.getByRoomName("10001_10003").getContent());
        // a row not read back from the store is deleted by its room
        store.delete(new ChatMessageDbBean(10003, "10002_10003", "", "", "", 0, "", 10002, "", 0));
        assertNull(store.findByRoom("10002_10003"));
        assertEquals(1, store.loadAllMessages().size());
        // With another id set, the remaining row is not found.
        SPManager.getInstance().setId(10002);
        assertNull(store.findByRoom("10001_10003"));
    }

    /** The device's media store, holding the pictures of gallery(). */
    public static class Gallery extends ContentProvider {
        /**
         * Static, so gallery() fills it and the provider instance Robolectric creates reads it.
         */
        static final List<File> files = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Values are added by position (name, path, size, width 600, height 600, type, date in
            // seconds), so the projection must list seven columns in that order;
            // MatrixCursor.addRow rejects a row of any other length.
            MatrixCursor c = new MatrixCursor(projection);
            for (File f : files) {
                c.addRow(new Object[]{f.getName(), f.getPath(), f.length(), 600, 600, "image/jpeg", f.lastModified() / 1000});
            }
            return c;
        }

        /**
         * The picker only queries, so the other operations do nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    static void gallery(int n) throws Exception {
        // Writes n 600×600 JPEGs of random pixels, seeded with i so each file is the same on every
        // run; the noise keeps them large enough to shrink when compressed. The provider is then
        // registered under the "media" authority.
        Gallery.files.clear();
        for (int i = 0; i < n; i++) {
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + i + ".jpg");
            BufferedImage img = new BufferedImage(600, 600, BufferedImage.TYPE_INT_RGB);
            Random noise = new Random(i);
            for (int p = 0; p < 600 * 600; p++) {
                img.setRGB(p % 600, p / 600, noise.nextInt());
            }
            ImageIO.write(img, "jpg", f);
            Gallery.files.add(f);
        }
        Robolectric.setupContentProvider(Gallery.class, "media");
    }

    /** In the picker that from opened: ticks the first n pictures, taps done, hands the result back. */
    static void pick(Activity from, int n) {
        // The intent of the pending startActivityForResult, needed later to deliver the result.
        Intent intent = shadowOf(from).peekNextStartedActivityForResult().intent;
        ImageGridActivity picker = next(from, ImageGridActivity.class);
        // The grid and the done button are found by child position: the grid is child 0 of root's
        // child 1, and the button is child 2 of root's child 0.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup grid = (ViewGroup) ((ViewGroup) root.getChildAt(1)).getChildAt(0);
        // Grid child 0 is skipped when ticking, so n + 1 children must exist.
        waitFor(() -> grid.getChildCount() > n);
        for (int i = 1; i <= n; i++) {
            grid.getChildAt(i).findViewById(R.id.iv_thumb).performClick();
        }
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
        // Hands the picker's result code and intent back to the opening activity as its activity
        // result.
        shadowOf(from).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }
}
