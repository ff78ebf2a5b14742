package com.app.uwo;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import android.support.v7.widget.RecyclerView;

import com.app.baseproduct.net.controller.RequestDataCallback;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.UserSimpleP;
import com.app.baseproduct.utils.SPManager;
import com.app.uwo.activity.ChatActivity;
import com.app.uwo.activity.DetailsActivity;
import com.app.uwo.activity.SearchActivity;
import com.app.uwo.activity.video_one.OneToOneVideoActivity;
import com.app.baseproduct.net.model.protocol.bean.FriendB;
import com.app.uwo.db.GreenDaoManager;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J9 user details, J10 report / appraise / black list, J11 follows and fans. */
public class OtherUsersJobsTest extends AppTestSupport {

    /** Stores what LoginActivity stores after a login: the id, the user, the socket login, the local db. */
    static void signIn(int id) {
        SPManager.getInstance().setId(id);
        AtomicReference<UserSimpleP> got = new AtomicReference<>();
        UserController.getInstance().getUserData(id, new RequestDataCallback<UserSimpleP>() {
            @Override
            public void dataCallback(UserSimpleP p) {
                got.set(p);
            }
        });
        waitFor(() -> got.get() != null);
        UserController.getInstance().setCurrentLocalUser(got.get().getUserSimpleB());
        UserController.getInstance().login();
        GreenDaoManager.getInstance().init();
    }

    /** A form post to the stand-in as another device of a user would make it. */
    static String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.apiBase() + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        if (t.getView() != null) {
            TextView v = t.getView().findViewById(R.id.txt_toast_message);
            if (v != null) {
                return v.getText().toString();
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }

    static void tap(View v) {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        assertTrue(v.performClick());
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Another device of a user on the stand-in's websocket, logged in as that user. */
    static class Device extends WebSocketClient {
        final List<String> got = new CopyOnWriteArrayList<>();

        Device(int uid) throws Exception {
            super(new URI("ws://127.0.0.1:" + backend.getWsPort()));
            connectBlocking();
            send("{\"type\":\"login\",\"uid\":\"" + uid + "\"}");
            waitFor(() -> has("LOGINSUCCESS"));
        }

        boolean has(String part) {
            for (String m : got) {
                if (m.contains(part)) {
                    return true;
                }
            }
            return false;
        }

        @Override public void onOpen(ServerHandshake h) { }
        @Override public void onMessage(String m) { got.add(m); }
        @Override public void onClose(int c, String r, boolean remote) { }
        @Override public void onError(Exception e) { }
    }

    /** Whether a dialog showing the given message is open. */
    static boolean dialogShows(String message) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView v = dialog.findViewById(R.id.txt_center_message);
            if (dialog.isShowing() && v != null && v.getText().toString().equals(message)) {
                return true;
            }
        }
        return false;
    }

    static int items(Activity a, int id) {
        return ((RecyclerView) a.findViewById(id)).getAdapter().getItemCount();
    }

    @Test
    public void detailsShowsProfileAndActs() throws Exception {
        post("index.php/home/index/ajax", "type=sendPublishItem&u_id=10001&content=hello&img_url=a.jpg,b.jpg");
        backend.addBalance(10000, 62);
        Device giver = new Device(10000), anchor = new Device(10001);
        giver.send("{\"type\":\"say\",\"pid\":\"10001\",\"typ\":\"5\",\"msg\":{\"gift_id\":\"1\"}}");
        giver.send("{\"type\":\"say\",\"pid\":\"10001\",\"typ\":\"5\",\"msg\":{\"gift_id\":\"2\"}}");
        waitFor(() -> backend.balanceOf(10000) == 0);
        signIn(10004);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.edt_search_content)).setText("小雨");
        tap(search.findViewById(R.id.tv_search));
        RecyclerView list = search.findViewById(R.id.recy_search);
        waitFor(() -> list.getChildCount() == 1);
        tap(list.getChildAt(0).findViewById(R.id.ll_item));
        DetailsActivity d = next(search, DetailsActivity.class);
        waitFor(() -> items(d, R.id.recy_gift) == 2 && items(d, R.id.recy_pic) == 2);
        assertEquals("ID:10001", text(d, R.id.tv_id));
        assertEquals("喜欢旅行和拍照，来聊聊吧", text(d, R.id.tv_details_signature));
        assertEquals(3, items(d, R.id.recy_label));
        assertEquals("hello", text(d, R.id.tv_content));
        List<String> texts = new ArrayList<>();
        collectTexts(d.findViewById(R.id.recy_gift), texts);
        assertEquals(Arrays.asList("×1", "×1"), texts);

        tap(d.findViewById(R.id.tv_follow));
        waitFor(() -> text(d, R.id.tv_follow).equals("已关注"));
        assertEquals("关注成功", toast());
        tap(d.findViewById(R.id.tv_follow));
        waitFor(() -> text(d, R.id.tv_follow).equals("关注"));

        tap(d.findViewById(R.id.btn_im_chat));
        waitFor(() -> shadowOf(d).peekNextStartedActivity() != null);
        FriendB room = (FriendB) ((List<?>) shadowOf(d).getNextStartedActivity().getSerializableExtra("messgeList")).get(0);
        assertEquals("10001_10004", room.getR_name());

        tap(d.findViewById(R.id.tv_video_chat));
        waitFor(() -> dialogShows("账户UB余额不足"));
        backend.addBalance(10004, 20);
        tap(d.findViewById(R.id.tv_video_chat));
        waitFor(() -> anchor.has("\"b\":\"4\""));
        waitFor(() -> shadowOf(d).peekNextStartedActivity() != null);
        assertEquals(OneToOneVideoActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        anchor.closeBlocking();
        giver.closeBlocking();
    }
}
