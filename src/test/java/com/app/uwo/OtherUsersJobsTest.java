/*
 * Drives the app's screens under Robolectric against a local backend that it reaches over HTTP and
 * a websocket. The tests cover another user's details page, reporting, appraising after a video
 * call, the black list, and the follow and fan lists. The helpers at the top set up state the way
 * the app itself would: signIn stores the user, post and Device act as other users' devices, and
 * tap spaces clicks past the app's double-click filter. Each test seeds data on the backend, signs
 * in as user 10004, and walks screens through search, a push intent or a direct launch. It then
 * checks views, toasts, dialogs and what the backend recorded.
 */
package com.app.uwo;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.baseproduct.imagePicker.bean.ImageItem;
import com.app.baseproduct.imagePicker.ui.ImageGridActivity;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.bean.FriendB;
import com.app.baseproduct.utils.SPManager;
import com.app.uwo.activity.AppraiseActivity;
import com.app.uwo.activity.BlackListActivity;
import com.app.uwo.activity.ChatActivity;
import com.app.uwo.activity.DetailsActivity;
import com.app.uwo.activity.FollowActivity;
import com.app.uwo.activity.MainActivity;
import com.app.uwo.activity.MyFriendActivity;
import com.app.uwo.activity.ReportActivity;
import com.app.uwo.activity.SearchActivity;
import com.app.uwo.activity.SettingActivity;
import com.app.uwo.activity.video_one.OneToOneVideoActivity;
import com.app.uwo.db.GreenDaoManager;
import com.opensource.svgaplayer.SVGAImageView;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J9 user details, J10 report / appraise / black list, J11 follows and fans. */
public class OtherUsersJobsTest extends AppTestSupport {

    /**
     * Most backend actions go through this one endpoint, and the form's type field picks the
     * action, as in "type=getFollowState&u_id=10004&p_id=10002".
     */
    static final String AJAX = "index.php/home/index/ajax";

    /** Stores what LoginActivity stores after a login: the id, the user, the socket login, the local db. */
    static void signIn(int id) {
        SPManager.getInstance().setId(id);
        UserController.getInstance().setCurrentLocalUser(userOf(id));
        UserController.getInstance().login();
        GreenDaoManager.getInstance().init();
    }

    /** A form post to the stand-in as another device of a user would make it. */
    static String post(String path, String form) throws Exception {
        // apiBase is joined to the path with no separator, so it has to end in a slash; the same
        // holds for the "media/" URLs built in reportWithTagTextAndPhotos.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.apiBase() + path).openConnection();
        // Enabling output makes the connection send the form bytes as a POST body instead of
        // making a GET.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the input stream sends the request and returns the whole body; an error status
        // makes getInputStream throw, so a failing post fails the calling test.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    static String get(String url) throws Exception {
        // Plain GET of a full URL, used to read back the bytes of stored report photos.
        return new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /**
     * Returns the latest toast's message, or null when no toast has been shown.
     */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        // Toasts with a custom layout carry their message in txt_toast_message; any other toast
        // falls back to the shadow's recorded text.
        if (t.getView() != null) {
            TextView v = t.getView().findViewById(R.id.txt_toast_message);
            if (v != null) {
                return v.getText().toString();
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** A tap a second after the last one: the app drops a tap within 1 s of another (BaseUtils.isDoubleClick). */
    static void tap(View v) {
        try {
            // 1100 ms leaves a 100 ms margin over the 1 s window, at the cost of over a second per
            // tap.
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        // performClick returns true only when a click listener is attached, so tapping a view that
        // has no listener fails the test here.
        assertTrue(v.performClick());
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the view
     * is not on screen.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Another device of a user on the stand-in's websocket, logged in as that user. */
    static class Device extends WebSocketClient {
        /**
         * Filled by onMessage on the websocket client's own thread and read by has() on the test
         * thread, which is why a copy-on-write list is used.
         */
        final List<String> got = new CopyOnWriteArrayList<>();

        Device(int uid) throws Exception {
            super(new URI("ws://127.0.0.1:" + backend.getWsPort()));
            // Blocks until the handshake completes, so the login message that follows is sent on
            // an open socket.
            connectBlocking();
            send("{\"type\":\"login\",\"uid\":\"" + uid + "\"}");
            // Waits for the server's login reply, so anything sent afterwards comes from a
            // logged-in uid.
            waitFor(() -> has("LOGINSUCCESS"));
        }

        /**
         * Substring match over every message received so far; an old match stays true, so a second
         * has() for the same part does not wait for a new message.
         */
        boolean has(String part) {
            for (String m : got) {
                if (m.contains(part)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Open, close and error events are ignored; a dropped connection only shows up as a has()
         * wait that never holds.
         */
        @Override public void onOpen(ServerHandshake h) { }
        @Override public void onMessage(String m) { got.add(m); }
        @Override public void onClose(int c, String r, boolean remote) { }
        @Override public void onError(Exception e) { }
    }

    /** Whether a dialog showing the given message is open. */
    static boolean dialogShows(String message) {
        // A dialog counts only if it is still showing and its txt_center_message text equals the
        // message exactly.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView v = dialog.findViewById(R.id.txt_center_message);
            if (dialog.isShowing() && v != null && v.getText().toString().equals(message)) {
                return true;
            }
        }
        return false;
    }

    static int items(Activity a, int id) {
        // Counts adapter items, including ones not laid out on screen, unlike rows() and names(),
        // which only see attached children.
        return ((RecyclerView) a.findViewById(id)).getAdapter().getItemCount();
    }

    /** Search by nickname, then tap the one result: the user's details. */
    static DetailsActivity openDetails(String nick) {
        // Builds the search screen, types the nickname, searches, and waits for exactly one row. A
        // nickname matching two users makes that wait never hold.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.edt_search_content)).setText(nick);
        tap(search.findViewById(R.id.tv_search));
        RecyclerView list = search.findViewById(R.id.recy_search);
        waitFor(() -> list.getChildCount() == 1);
        tap(list.getChildAt(0).findViewById(R.id.ll_item));
        return next(search, DetailsActivity.class);
    }

    @Test
    public void detailsShowsProfileAndActs() throws Exception {
        // Publishes a post with two image URLs for 10001; later checks expect two items in
        // recy_pic and "hello" in tv_content.
        post(AJAX, "type=sendPublishItem&u_id=10001&content=hello&img_url=a.jpg,b.jpg");
        // The wait at balance 0 below expects the two gifts from 10000 to use up exactly the 62
        // added here.
        backend.addBalance(10000, 62);
        // The anchor socket keeps 10001 logged in, which the online status check relies on, and it
        // receives the call request later.
        Device giver = new Device(10000), anchor = new Device(10001);
        giver.send("{\"type\":\"say\",\"pid\":\"10001\",\"typ\":\"5\",\"msg\":{\"gift_id\":\"1\"}}");
        giver.send("{\"type\":\"say\",\"pid\":\"10001\",\"typ\":\"5\",\"msg\":{\"gift_id\":\"2\"}}");
        waitFor(() -> backend.balanceOf(10000) == 0);
        // With a background video set, the details screen is expected to hide the avatar and show
        // the video player.
        post(AJAX, "type=upLoadVideoToUserBg&u_id=10001&u_video=v/10001.mp4");
        signIn(10004);
        DetailsActivity d = openDetails("小雨");
        waitFor(() -> items(d, R.id.recy_gift) == 2 && items(d, R.id.recy_pic) == 2);
        waitFor(() -> d.findViewById(R.id.iv_avatar).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, d.findViewById(R.id.videoplayer).getVisibility());
        // The video is cleared only after the player check, so the remaining checks run against a
        // user with no background video.
        post(AJAX, "type=upLoadVideoToUserBg&u_id=10001&u_video=");
        waitFor(() -> text(d, R.id.tv_status).equals("在线"));
        assertEquals("ID:10001", text(d, R.id.tv_id));
        assertEquals("喜欢旅行和拍照，来聊聊吧", text(d, R.id.tv_details_signature));
        assertEquals(3, items(d, R.id.recy_label));
        assertEquals("hello", text(d, R.id.tv_content));
        // The height and weight floats play their animations from the app's assets.
        waitFor(() -> ((SVGAImageView) d.findViewById(R.id.imgView_SVGA_01)).isAnimating()
                && ((SVGAImageView) d.findViewById(R.id.imgView_SVGA_02)).isAnimating());
        List<String> texts = new ArrayList<>();
        collectTexts(d.findViewById(R.id.recy_gift), texts);
        // Each of the two gifts was sent once, so both gift rows read ×1.
        assertEquals(Arrays.asList("×1", "×1"), texts);

        tap(d.findViewById(R.id.tv_follow));
        waitFor(() -> text(d, R.id.tv_follow).equals("已关注"));
        assertEquals("关注成功", toast());
        // The second tap undoes the follow, so 10004 does not follow 10001 when the test ends.
        tap(d.findViewById(R.id.tv_follow));
        waitFor(() -> text(d, R.id.tv_follow).equals("关注"));

        tap(d.findViewById(R.id.btn_im_chat));
        waitFor(() -> shadowOf(d).peekNextStartedActivity() != null);
        Intent chat = shadowOf(d).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat intent carries a serialized list under "messgeList"; for this pair, the first
        // entry's room name joins the two ids as "10001_10004".
        assertEquals("10001_10004", ((FriendB) ((List<?>) chat.getSerializableExtra("messgeList")).get(0)).getR_name());

        // 10004 has no balance yet, so the first call attempt only opens the low-balance dialog;
        // after 20 is added, the call request reaches the anchor as a message containing "b":"4".
        tap(d.findViewById(R.id.tv_video_chat));
        waitFor(() -> dialogShows("账户UB余额不足"));
        backend.addBalance(10004, 20);
        tap(d.findViewById(R.id.tv_video_chat));
        waitFor(() -> anchor.has("\"b\":\"4\""));
        waitFor(() -> shadowOf(d).peekNextStartedActivity() != null);
        assertEquals(OneToOneVideoActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        // Closes the two sockets opened at the start of this test.
        anchor.closeBlocking();
        giver.closeBlocking();
    }

    /** Taps the grid's add cell and hands back n photo files as the image picker does. */
    static void pickPhotos(ReportActivity report, int n) throws Exception {
        // Camera and storage permissions are granted before the add cell is tapped, and the picker
        // is then expected as the next activity started for a result.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GridView grid = report.findViewById(R.id.gridview_pic);
        // The add cell is the grid's last position; it is clicked with a null view, as the adapter
        // position is all the listener gets here.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        Intent pick = shadowOf(report).getNextStartedActivityForResult().intent;
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<ImageItem> photos = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            // Real files are written in the cache dir so the upload has bytes to send; their
            // contents "photo0", "photo1" are compared after the upload.
            File f = new File(report.getCacheDir(), "p" + i + ".jpg");
            Files.write(f.toPath(), ("photo" + i).getBytes(StandardCharsets.UTF_8));
            photos.add(new ImageItem(f.getPath(), i));
        }
        // Hands the items back under request code 1004 with the "extra_result_items" key, as the
        // picker would.
        shadowOf(report).receiveResult(pick, 1004, new Intent().putExtra("extra_result_items", photos));
    }

    @Test
    public void reportWithTagTextAndPhotos() throws Exception {
        signIn(10004);
        SPManager.getInstance().setQianniuToken(""); // as installed: no upload token kept yet
        DetailsActivity d = openDetails("安琪");
        tap(d.findViewById(R.id.iv_details_more));
        tap(d.findViewById(R.id.tv_report));
        ReportActivity report = next(d, ReportActivity.class);
        ListView tags = report.findViewById(R.id.list_report_tag);
        // The reasons list loads asynchronously; five tags are expected.
        waitFor(() -> tags.getAdapter().getCount() == 5);
        tap(report.findViewById(R.id.tv_submit));
        assertEquals("请选择举报的理由", toast());

        // Position 1 is sent as re_id "2" below; in the stale-token test, position 0 is sent as
        // "1".
        tags.getAdapter().getView(1, null, tags).performClick();
        ((EditText) report.findViewById(R.id.edt_report_more)).setText("发广告");
        pickPhotos(report, 2);
        // Two photos plus the add cell make three grid cells.
        assertEquals(3, ((GridView) report.findViewById(R.id.gridview_pic)).getAdapter().getCount());
        tap(report.findViewById(R.id.tv_submit));
        // No upload token is kept yet: the upload fails with the SDK's message and the app fetches one.
        waitFor(() -> "no token".equals(toast()) && !SPManager.getInstance().getQianniuToken().isEmpty());
        // The second submit uses the token fetched after the failure and finishes the screen.
        tap(report.findViewById(R.id.tv_submit));
        waitFor(() -> report.isFinishing());
        assertEquals("举报成功", toast());
        // 安琪 is the user the report targets, and the backend records it under 10002.
        Map<String, Object> sent = backend.reportsAbout(10002).get(0);
        assertEquals("2", sent.get("re_id"));
        assertEquals("发广告", sent.get("re_rem"));
        List<String> stored = new ArrayList<>();
        // re_imgs is a comma-separated list of URLs; each file name after the last slash is
        // fetched from the backend's media path.
        for (String url : String.valueOf(sent.get("re_imgs")).split(",")) {
            stored.add(get(backend.apiBase() + "media/" + url.substring(url.lastIndexOf('/') + 1)));
        }
        // Sorted so the check does not depend on the order the uploads finished in.
        stored.sort(null);
        assertEquals(Arrays.asList("photo0", "photo1"), stored);
    }

    /** Rows of a list that hold a view with the given id (headers and footers left out). */
    static List<View> rows(RecyclerView list, int id) {
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(id) != null) {
                out.add(list.getChildAt(i));
            }
        }
        return out;
    }

    /**
     * Reads tv_name from each row on screen in display order; rows scrolled out of view are not
     * seen.
     */
    static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (View row : rows(list, R.id.tv_name)) {
            out.add(((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        }
        return out;
    }

    /** The friends screen as a "like" push opens it from Main: on its fans tab. */
    static MyFriendActivity openFriendsFromPush() {
        // A push bundle of type "like" makes MainActivity open the friends screen on its fans tab.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("pushBundleData", "{\"type\":\"like\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, push).setup().get();
        return next(main, MyFriendActivity.class);
    }

    @Test
    public void blackListAddListRemove() throws Exception {
        signIn(10004);
        // Each user is black-listed from the details menu, which closes the details screen and
        // shows the success toast.
        for (String nick : new String[]{"安琪", "可可"}) {
            DetailsActivity d = openDetails(nick);
            tap(d.findViewById(R.id.iv_details_more));
            tap(d.findViewById(R.id.tv_black));
            waitFor(d::isFinishing);
            assertEquals("操作成功！", toast());
        }
        MyFriendActivity friends = openFriendsFromPush();
        tap(friends.findViewById(R.id.btnBlackList));
        BlackListActivity black = next(friends, BlackListActivity.class);
        RecyclerView list = black.findViewById(R.id.rv_list);
        waitFor(() -> names(list).size() == 2);
        // The black list shows users in the order they were added.
        assertEquals(Arrays.asList("安琪", "可可"), names(list));
        // Tapping tv_type on a row removes that user from the black list.
        tap(rows(list, R.id.tv_type).get(0).findViewById(R.id.tv_type));
        waitFor(() -> names(list).equals(Arrays.asList("可可")));
        assertEquals("操作成功", toast());
        tap(rows(list, R.id.tv_type).get(0).findViewById(R.id.tv_type));
        waitFor(() -> names(list).isEmpty());
        // Checks on the backend that the f_state=2 list for 10004 is now empty, so the removals
        // reached the server and not just the screen.
        assertTrue(post(AJAX, "type=getFriendsList&u_id=10004&f_state=2&page=1&row=10").contains("\"list\":[]"));
    }

    @Test
    public void appraiseAfterCall() throws Exception {
        // 10 is enough balance for the call to go out here.
        backend.addBalance(10004, 10);
        Device anchor = new Device(10003);
        signIn(10004);
        DetailsActivity d = openDetails("可可");
        tap(d.findViewById(R.id.tv_video_chat));
        waitFor(() -> anchor.has("\"b\":\"4\""));
        // The anchor starts the call timer and then hides its video view, which ends the call on
        // 10004's side.
        anchor.send("{\"type\":\"startvideotime\",\"pid\":\"10004\"}");
        waitFor(() -> anchor.has("STARTVIDEOTIME"));
        anchor.send("{\"type\":\"jthidevideoview\"}");
        AppraiseActivity rate = null;
        // Started activities are taken one by one and skipped until the appraise screen's intent
        // comes, since the call screen is started first.
        while (rate == null) {
            waitFor(() -> shadowOf(d).peekNextStartedActivity() != null);
            Intent i = shadowOf(d).getNextStartedActivity();
            if (i.getComponent().getClassName().equals(AppraiseActivity.class.getName())) {
                rate = Robolectric.buildActivity(AppraiseActivity.class, i).setup().get();
            }
        }
        // Copied to an effectively final local so the lambdas below can use it.
        AppraiseActivity a = rate;
        ViewGroup flow = a.findViewById(R.id.flow_layout_appraise);
        waitFor(() -> flow.getChildCount() == 3 && text(a, R.id.tv_hint).length() > 0);
        assertEquals("你的评价有助遇见更好的她", text(a, R.id.tv_hint));
        List<String> offered = new ArrayList<>();
        collectTexts(flow, offered);
        assertEquals(Arrays.asList("漂亮", "温柔", "有趣"), offered);
        tap(a.findViewById(R.id.tv_next));
        assertEquals("请选择评价意见", toast());
        // A tag picked under one rating is not sent with another.
        flow.getChildAt(0).performClick();
        a.findViewById(R.id.rbt_evaluate_commonly).performClick();
        // Counting toasts first lets the check below see only the toasts this tap adds: exactly
        // one, the missing-choice message.
        int toasts = AccountJobsTest.toastCount();
        tap(a.findViewById(R.id.tv_next));
        assertEquals(Arrays.asList("请选择评价意见"), AccountJobsTest.toastsFrom(toasts));
        // Under the top rating, tags 0 and 2 ("漂亮", "有趣") are chosen, and the second details visit
        // shows those two as impressions.
        a.findViewById(R.id.rbt_evaluate_fantastic).performClick();
        flow.getChildAt(0).performClick();
        flow.getChildAt(2).performClick();
        tap(a.findViewById(R.id.tv_next));
        waitFor(a::isFinishing);
        assertEquals("感谢您的评价", toast());
        DetailsActivity again = openDetails("可可");
        RecyclerView impressions = again.findViewById(R.id.recy_impression);
        waitFor(() -> impressions.getAdapter().getItemCount() == 2);
        List<String> shown = new ArrayList<>();
        collectTexts(impressions, shown);
        assertTrue(shown.containsAll(Arrays.asList("漂亮", "有趣")));
        anchor.closeBlocking();
    }

    /**
     * The tests use state 0 to follow, 2 to black-list, and 1 to clear either, as their checks
     * show.
     */
    static void follow(int u, int p, int state) throws Exception {
        post(AJAX, "type=setFriendsItem&u_id=" + u + "&p_id=" + p + "&f_state=" + state);
    }

    /** A new user signed up on another phone (SMS code, then registration as a man). */
    static int register(String phone) throws Exception {
        // Sends the SMS code, confirms it with the code the backend recorded for that phone, then
        // registers with sex=1.
        post("index.php/home/index/sendMsg", "u_phone=" + phone);
        post("index.php/home/login/mobileCaptcha", "mobile=" + phone + "&code=" + backend.lastSmsCode(phone));
        String r = post("index.php/home/login/registered", "mobile=" + phone + "&sex=1");
        // The regex keeps only the digits after "user_id"; if the field is absent, the whole body
        // is left and parseInt throws.
        return Integer.parseInt(r.replaceAll(".*\"user_id\":(\\d+).*", "$1"));
    }

    @Test
    public void followsAndFansWithPaging() throws Exception {
        // Two existing fans plus ten new users make 12 fans; the eleventh new user is kept back to
        // follow later.
        List<Integer> fans = new ArrayList<>(Arrays.asList(10001, 10003)), added = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            // Phones run from 13913130010 to 13913130020, eleven numbers of eleven digits each.
            added.add(register("139131300" + (10 + i)));
        }
        fans.addAll(added.subList(0, 10));
        for (int fan : fans) {
            follow(fan, 10004, 0);
        }
        // 10004 follows 10001 and 10002, giving the two-row follow list checked below.
        follow(10004, 10001, 0);
        follow(10004, 10002, 0);
        signIn(10004);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(setting.findViewById(R.id.tv_my_follow));
        FollowActivity following = next(setting, FollowActivity.class);
        RecyclerView list = following.findViewById(R.id.rv_list);
        waitFor(() -> names(list).size() == 2);
        assertEquals(Arrays.asList("小雨", "安琪"), names(list));
        // Unfollowing the first row leaves only 安琪 and shows the unfollow toast.
        tap(rows(list, R.id.tv_type).get(0).findViewById(R.id.tv_type));
        waitFor(() -> names(list).equals(Arrays.asList("安琪")));
        assertEquals("已取关", toast());
        following.onRefresh();
        following.onLoadMore(); // pulled up while the refresh is on its way: page 1 comes once, in place of the rows
        // Gives the load-more reply time to arrive before the check, so a duplicated page would be
        // seen.
        Thread.sleep(1000);
        waitFor(() -> names(list).equals(Arrays.asList("安琪")));

        MyFriendActivity friends = openFriendsFromPush();
        RecyclerView fanList = friends.findViewById(R.id.rv_list);
        // Rows with tv_video are fan rows; the first page holds 10, and loading more brings the
        // total to 12.
        waitFor(() -> rows(fanList, R.id.tv_video).size() == 10);
        friends.onLoadMore();
        waitFor(() -> rows(fanList, R.id.tv_video).size() == 12);
        assertTrue(names(fanList).containsAll(Arrays.asList("小雨", "可可")));
        // A 13th fan joins, so after a refresh resets to 10 rows, the next page adds 3.
        fans.add(added.get(10));
        follow(added.get(10), 10004, 0);
        friends.onRefresh(); // pulled down: page 1 again, in place of the rows shown
        waitFor(() -> rows(fanList, R.id.tv_video).size() == 10);
        friends.onLoadMore();
        waitFor(() -> rows(fanList, R.id.tv_video).size() == 13);

        // Assumes names() and rows(tv_video) list the same rows in the same order, so the index of
        // 小雨 picks that fan's video button.
        tap(rows(fanList, R.id.tv_video).get(names(fanList).indexOf("小雨")).findViewById(R.id.tv_video));
        waitFor(() -> dialogShows("可以去预约主播哟"));
        // Switching to the follows tab shows the single remaining follow.
        friends.findViewById(R.id.tv_my_follow).performClick();
        waitFor(() -> names(fanList).equals(Arrays.asList("安琪")));
        // Clears every fan follow and 10004's follow of 10002, then seals the eleven new users.
        for (int fan : fans) {
            follow(fan, 10004, 1);
        }
        follow(10004, 10002, 1);
        for (int id : added) {
            backend.sealUser(id, "test users leave the lists");
        }
    }

    @Test
    public void blackListedEitherWayRefusesChat() throws Exception {
        signIn(10004);
        // Black-lists 10002 directly on the backend, so the list loads one entry with no UI steps.
        follow(10004, 10002, 2);
        BlackListActivity black = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        RecyclerView list = black.findViewById(R.id.rv_list);
        waitFor(() -> names(list).size() == 1);
        tap(rows(list, R.id.tv_name).get(0));
        DetailsActivity d = next(black, DetailsActivity.class);
        // Opened from the black list, the details screen shows the remove-from-black-list label.
        waitFor(() -> text(d, R.id.tv_black).equals("移除拉黑"));
        tap(d.findViewById(R.id.btn_im_chat));
        waitFor(() -> "您已拉黑对方".equals(toast()));
        tap(d.findViewById(R.id.iv_details_more));
        tap(d.findViewById(R.id.tv_black));
        waitFor(() -> "操作成功".equals(toast()));
        // After the unblock, the label goes back to 拉黑.
        assertEquals("拉黑", text(d, R.id.tv_black));
        // Now the other side black-lists 10004, and the chat is refused with a different message.
        follow(10002, 10004, 2);
        tap(d.findViewById(R.id.btn_im_chat));
        waitFor(() -> "您已被对方拉黑".equals(toast()));
        // Clearing the state is confirmed on the backend as f_state 1.
        follow(10002, 10004, 1);
        assertTrue(post(AJAX, "type=getFollowState&u_id=10004&p_id=10002").contains("\"f_state\":1"));
    }

    @Test
    public void refusedUploadTokenIsReplacedAndReportWithoutPhotosGoesAtOnce() throws Exception {
        signIn(10004);
        // A token value that the backend refuses.
        String stale = "backend:c3RhbGU=:eyJzY29wZSI6Im1lZGlhIiwiZGVhZGxpbmUiOjF9";
        SPManager.getInstance().setQianniuToken(stale);
        // Opens the report screen directly for user 10003 through the "pid" extra.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class).putExtra("pid", "10003");
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, open).setup().get();
        ListView tags = report.findViewById(R.id.list_report_tag);
        waitFor(() -> tags.getAdapter().getCount() == 5);
        tags.getAdapter().getView(0, null, tags).performClick();
        pickPhotos(report, 1);
        tap(report.findViewById(R.id.tv_submit));
        // The upload is refused with "bad token", and the app stores a replacement token; no
        // report is recorded while the upload fails.
        waitFor(() -> "bad token".equals(toast()) && !SPManager.getInstance().getQianniuToken().equals(stale));
        assertTrue(backend.reportsAbout(10003).isEmpty());
        GridView grid = report.findViewById(R.id.gridview_pic);
        // Deletes the only photo through its delete icon, leaving just the add cell.
        tap(grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_delete));
        assertEquals(1, grid.getAdapter().getCount());
        // With no photos left, the report is sent without an upload, and re_imgs arrives as an
        // empty string.
        tap(report.findViewById(R.id.tv_submit));
        waitFor(() -> backend.reportsAbout(10003).size() == 1);
        assertEquals("1", backend.reportsAbout(10003).get(0).get("re_id"));
        assertEquals("", backend.reportsAbout(10003).get(0).get("re_imgs"));
    }
}
