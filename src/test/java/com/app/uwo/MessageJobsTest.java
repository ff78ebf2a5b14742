package com.app.uwo;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaRecorder;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.baseproduct.imagePicker.ui.ImageGridActivity;
import com.app.baseproduct.net.controller.RequestDataCallback;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.UserSimpleP;
import com.app.baseproduct.net.model.protocol.bean.UserSimpleB;
import com.app.baseproduct.utils.SPManager;
import com.app.uwo.activity.ChatActivity;
import com.app.uwo.activity.LoginActivity;
import com.app.uwo.activity.OfficialNewsActivity;
import com.app.uwo.activity.OfficialNewsDetailsActivity;
import com.app.uwo.activity.MainActivity;
import com.app.uwo.db.GreenDaoManager;
import com.app.uwo.db.dbbean.ChatMessageDbBean;
import com.app.uwo.db.dbbean.ChatMessageLocalUtils;

import com.app.baseproduct.view.xrecyclerview.XRecyclerView;

import org.java_websocket.client.WebSocketClient;
import com.app.baseproduct.view.xrecyclerview.XRecyclerView;

import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J12 chat, J13 message tab and official news, J14 customer service and feedback; the local message store. */
public class MessageJobsTest extends AppTestSupport {

    private final List<Peer> peers = new ArrayList<>();

    /** Another user's app on the websocket: logs in and says things. */
    static class Peer extends WebSocketClient {
        Peer(int uid) throws Exception {
            super(new URI(System.getProperty("uwo.ws.url")));
            connectBlocking();
            send("{\"type\":\"login\",\"uid\":\"" + uid + "\"}");
        }

        void say(int to, String text) throws Exception {
            send("{\"type\":\"say\",\"pid\":\"" + to + "\",\"typ\":\"0\",\"msg\":\"" + URLEncoder.encode(text, "UTF-8") + "\"}");
        }

        @Override public void onOpen(ServerHandshake h) { }
        @Override public void onMessage(String m) { }
        @Override public void onClose(int c, String r, boolean remote) { }
        @Override public void onError(Exception e) { }
    }

    Peer peer(int uid) throws Exception {
        Peer p = new Peer(uid);
        peers.add(p);
        return p;
    }

    @After
    public void closePeers() throws Exception {
        for (Peer p : peers) {
            p.closeBlocking();
        }
    }

    /** What the app keeps after a login: the id, the user, the user's message store, the socket login. */
    static void signIn(int uid) {
        SPManager.getInstance().setId(uid);
        UserSimpleB[] user = new UserSimpleB[1];
        UserController.getInstance().getUserData(uid, new RequestDataCallback<UserSimpleP>() {
            @Override
            public void dataCallback(UserSimpleP p) {
                user[0] = p.getUserSimpleB();
            }
        });
        waitFor(() -> user[0] != null);
        UserController.getInstance().setCurrentLocalUser(user[0]);
        GreenDaoManager.getInstance().init();
        for (ChatMessageDbBean b : ChatMessageLocalUtils.getInstance().loadAllMessages()) {
            ChatMessageLocalUtils.getInstance().delete(b);
        }
        long[] last = {0};
        waitFor(() -> {
            if (System.currentTimeMillis() - last[0] > 1000) {
                last[0] = System.currentTimeMillis();
                UserController.getInstance().login();
            }
            return backend.isOnline(uid);
        });
    }

    static List<String> texts(Activity a) {
        List<String> out = new ArrayList<>();
        collectTexts(a.getWindow().getDecorView(), out);
        return out;
    }

    static RecyclerView list(Activity a, int id) {
        return (RecyclerView) a.findViewById(id);
    }

    /** Items of a list's own adapter (an XRecyclerView wraps it with a header and a footer). */
    static int count(Activity a, int id) throws Exception {
        RecyclerView rv = list(a, id);
        if (rv instanceof XRecyclerView) {
            Field f = XRecyclerView.class.getDeclaredField("innerAdapter");
            f.setAccessible(true);
            return ((RecyclerView.Adapter<?>) f.get(rv)).getItemCount();
        }
        return rv.getAdapter().getItemCount();
    }

    static int countOf(Activity a, int id) {
        try {
            return count(a, id);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The visible texts of a list. */
    static List<String> rows(Activity a, int id) {
        List<String> out = new ArrayList<>();
        collectTexts(list(a, id), out);
        return out;
    }

    static String lastToast() {
        View v = ShadowToast.getLatestToast() == null ? null : ShadowToast.getLatestToast().getView();
        return v == null ? ShadowToast.getTextOfLatestToast() : ((TextView) v.findViewById(R.id.txt_toast_message)).getText().toString();
    }

    static List<String> dialogTexts() {
        List<String> out = new ArrayList<>();
        collectTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), out);
        return out;
    }

    /** Main, then the message tab with the conversations of the local store. */
    static MainActivity messageTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_message).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    static ChatActivity openChat(MainActivity main, int row) {
        list(main, R.id.rv_messages).getChildAt(row).findViewById(R.id.rl_item).performClick();
        return next(main, ChatActivity.class);
    }

    @Test
    public void j12_chatHistoryTextEmojiIncomingAndGift() throws Exception {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(StartTest.PERMISSIONS);
        signIn(10004);
        long balance = backend.balanceOf(10004);
        Peer xiaoyu = peer(10001);
        xiaoyu.say(10004, "你好，在吗");
        xiaoyu.say(10004, "想和你聊聊");
        MainActivity main = messageTab();
        waitFor(() -> rows(main, R.id.rv_messages).containsAll(Arrays.asList("小雨", "想和你聊聊", "2")));
        ChatActivity chat = openChat(main, 0);
        // history over the websocket
        waitFor(() -> countOf(chat, R.id.rc_messages) == 2);
        List<String> history = rows(chat, R.id.rc_messages);
        assertTrue(history.indexOf("你好，在吗") >= 0 && history.indexOf("你好，在吗") < history.indexOf("想和你聊聊"));
        // an empty message is not sent
        EditText edit = chat.findViewById(R.id.edt_content);
        edit.setText("   ");
        chat.findViewById(R.id.tv_send).performClick();
        // text and an emoji
        edit.setText("今天天气不错");
        edit.setSelection(edit.length());
        chat.findViewById(R.id.iv_chat_expression).performClick();
        ViewGroup emojis = (ViewGroup) ((ViewGroup) chat.findViewById(R.id.ll_emoji).findViewById(R.id.view_pager)).getChildAt(0);
        emojis.getChildAt(0).findViewById(R.id.img_emoji_avatar).performClick();
        assertEquals("今天天气不错[/呲牙]", edit.getText().toString());
        chat.findViewById(R.id.tv_send).performClick();
        waitFor(() -> countOf(chat, R.id.rc_messages) == 3);
        assertTrue(rows(chat, R.id.rc_messages).contains("今天天气不错[/呲牙]"));
        // the other user answers
        xiaoyu.say(10004, "好呀，一起看电影吧");
        waitFor(() -> rows(chat, R.id.rc_messages).contains("好呀，一起看电影吧"));
        // a gift: 玫瑰 costs 10 UB; with no balance the popup refuses, after a recharge it is sent and charged
        chat.findViewById(R.id.iv_chat_gift).performClick();
        View pop = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TextView ub = pop.findViewById(R.id.tv_ub_num);
        waitFor(() -> ub.getText().toString().equals(String.valueOf(balance)));
        ViewGroup gifts = (ViewGroup) ((ViewGroup) pop.findViewById(R.id.view_pager)).getChildAt(0);
        gifts.getChildAt(0).performClick();
        pop.findViewById(R.id.tv_send).performClick();
        System.out.println("DIALOG " + dialogTexts());
        backend.addBalance(10004, 100 - balance);
        chat.findViewById(R.id.iv_chat_gift).performClick();
        waitFor(() -> ub.getText().toString().equals("100"));
        pop.findViewById(R.id.tv_send).performClick();
        waitFor(() -> rows(chat, R.id.rc_messages).contains("10UB"));
        assertEquals(90, backend.balanceOf(10004));
        ChatMessageDbBean stored = ChatMessageLocalUtils.getInstance().findByRoom("10001_10004");
        assertEquals("[礼物]", stored.getContent());
        assertEquals(0, stored.getUnreadMessage());
        System.out.println("CHAT " + texts(chat));
    }

    @Test
    public void j13_messageTabConversationsUnreadAndOfficialNews() throws Exception {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(StartTest.PERMISSIONS);
        // without a signed-in user the tab opens the login screen
        SPManager.getInstance().setId(0);
        MainActivity guest = Robolectric.buildActivity(MainActivity.class).setup().get();
        guest.findViewById(R.id.tab_message).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        signIn(10004);
        peer(10001).say(10004, "周末有空吗");
        Peer anqi = peer(10002);
        anqi.say(10004, "早上好");
        anqi.say(10004, "今天去跳舞");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.tab_message).performClick();
        waitFor(() -> countOf(main, R.id.rv_messages) == 2 && rows(main, R.id.rv_messages).contains("今天去跳舞"));
        List<String> conversations = rows(main, R.id.rv_messages);
        assertEquals(conversations.indexOf("小雨") + 3, conversations.indexOf("1"));
        assertEquals(conversations.indexOf("安琪") + 3, conversations.indexOf("2"));
        TextView newsCount = main.findViewById(R.id.tv_news_count);
        waitFor(() -> newsCount.getVisibility() == View.VISIBLE);
        int unreadNews = Integer.parseInt(newsCount.getText().toString());

        // official news: the list, then a notice read in full
        main.findViewById(R.id.ll_official_news).performClick();
        controller.pause();
        OfficialNewsActivity news = next(main, OfficialNewsActivity.class);
        waitFor(() -> countOf(news, R.id.rv_list) == 2);
        assertTrue(rows(news, R.id.rv_list).containsAll(Arrays.asList("签到有礼", "每日签到领取UB奖励", "欢迎来到喔语")));
        list(news, R.id.rv_list).getChildAt(1).findViewById(R.id.rl_official_news).performClick();
        waitFor(() -> shadowOf(news).peekNextStartedActivity() != null);
        OfficialNewsDetailsActivity details = next(news, OfficialNewsDetailsActivity.class);
        assertEquals(Arrays.asList("签到有礼", "签到有礼", "连续签到奖励更多，断签后从第一天重新计算。"),
                Arrays.asList(text(details, R.id.tv_title), text(details, R.id.tv_news_title), text(details, R.id.tv_content)));

        // back on the tab: one notice less unread; a conversation deleted from the list and the store
        controller.resume();
        waitFor(() -> newsCount.getText().toString().equals(String.valueOf(unreadNews - 1)));
        ViewGroup rv = list(main, R.id.rv_messages);
        View anqiRow = conversations.indexOf("安琪") < conversations.indexOf("小雨") ? rv.getChildAt(0) : rv.getChildAt(1);
        anqiRow.findViewById(R.id.ll_right_menu).performClick();
        assertEquals(1, countOf(main, R.id.rv_messages));
        assertEquals(null, ChatMessageLocalUtils.getInstance().findByRoom("10002_10004"));
        assertEquals(1, ChatMessageLocalUtils.getInstance().loadAllMessages().size());
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The device's microphone: what it "records" lands in the recorder's output file. */
    @Implements(MediaRecorder.class)
    public static class Mic extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void stop() {
            super.stop();
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write("#!AMR\nvoice".getBytes());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The device's media store, holding the given pictures. */
    public static class Gallery extends ContentProvider {
        static final List<File> files = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(projection);
            for (File f : files) {
                c.addRow(new Object[]{f.getName(), f.getPath(), f.length(), 64, 64, "image/jpeg", f.lastModified() / 1000});
            }
            return c;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Puts n pictures in the media store. */
    static void gallery(int n) throws Exception {
        Gallery.files.clear();
        for (int i = 0; i < n; i++) {
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + i + ".jpg");
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            img.setRGB(i, i, 0xFF0000);
            ImageIO.write(img, "jpg", f);
            Gallery.files.add(f);
        }
        Robolectric.setupContentProvider(Gallery.class, "media");
    }

    /** In the picker that from opened: ticks the first n pictures, taps done and hands the result back. */
    static void pick(Activity from, int n) {
        Intent intent = shadowOf(from).peekNextStartedActivityForResult().intent;
        ImageGridActivity picker = next(from, ImageGridActivity.class);
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup grid = (ViewGroup) ((ViewGroup) root.getChildAt(1)).getChildAt(0);
        waitFor(() -> grid.getChildCount() > n);
        for (int i = 1; i <= n; i++) {
            grid.getChildAt(i).findViewById(R.id.iv_thumb).performClick();
        }
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
        shadowOf(from).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    @Config(shadows = Mic.class)
    public void j12_chatPictureAndVoice() throws Exception {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(StartTest.PERMISSIONS);
        signIn(10004);
        gallery(1);
        peer(10002).say(10004, "在忙吗");
        MainActivity main = messageTab();
        waitFor(() -> rows(main, R.id.rv_messages).contains("在忙吗"));
        ChatActivity chat = openChat(main, 0);
        waitFor(() -> countOf(chat, R.id.rc_messages) == 1);
        // a picture from the picker, compressed and uploaded, then sent
        chat.findViewById(R.id.iv_chat_more).performClick();
        pick(chat, 1);
        waitFor(() -> countOf(chat, R.id.rc_messages) == 2);
        waitFor(() -> "[图片]".equals(ChatMessageLocalUtils.getInstance().findByRoom("10002_10004").getContent()));
        // a voice clip held for 3 s: uploaded, sent as "key,4" and shown as 4"
        chat.findViewById(R.id.iv_chat_voice).performClick();
        View record = chat.findViewById(R.id.arb_record);
        assertEquals(View.VISIBLE, record.getVisibility());
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        waitFor(() -> rows(chat, R.id.rc_messages).contains("4\""));
        assertEquals("[语音聊天]", ChatMessageLocalUtils.getInstance().findByRoom("10002_10004").getContent());
        System.out.println("MEDIA " + texts(chat));
    }
}
