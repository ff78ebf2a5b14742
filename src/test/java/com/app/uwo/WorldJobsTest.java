/*
 * Drives the app's World screens under Robolectric with user-like taps, against posts and users
 * the tests put into the shared backend, and checks the texts, toasts, dialogs and popups that
 * follow. The static helpers sign a user in, open MainActivity on its World tab, and find rows and
 * views by what they show. Each test chains them, passing a screen to next to get the screen it
 * starts and to handBack to return a result. The hook on noPosts clears the posts and the event
 * bus before and after every test. Media serves a fake media store from two static lists that
 * onDevice fills.
 */
package com.app.uwo;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.utils.SPManager;
import com.app.uwo.activity.DetailsActivity;
import com.app.uwo.activity.MainActivity;
import com.app.uwo.activity.OtherWorldActivity;
import com.app.uwo.activity.UserNewsActivity;
import com.app.uwo.activity.UserNewsAddActivity;
import com.app.uwo.activity.UserNewsEditActivity;
import com.app.uwo.activity.VideoSelectActivity;
import com.app.uwo.activity.VideoTrimmerActivity;
import com.app.uwo.activity.WriteWorldActivity;
import com.app.uwo.activity.WorldDetailsActivity;
import com.app.uwo.activity.WorldDetailsMobActivity;
import com.app.uwo.db.GreenDaoManager;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** World posts (J18-J22) against the backend stand-in. */
public class WorldJobsTest extends AppTestSupport {

    /**
     * Running the reset both before and after each test keeps posts and subscribers left by one
     * test, even a failing one, out of the next test's feed.
     */
    @Before
    @After
    public void noPosts() throws Exception {
        backend.clearPosts();
        // Screens of earlier tests stay subscribed to the app's event bus; start from a new one.
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        // The field is private, so access has to be opened before it can be written.
        bus.setAccessible(true);
        // The target is null because the field is static.
        bus.set(null, null);
    }

    /** Does what LoginActivity stores after a login: the user, its id, the socket login. */
    static void signIn(int id) {
        // Sets the in-memory user and the stored id first, so the socket login below runs for that
        // id.
        UserController.getInstance().setCurrentLocalUser(userOf(id));
        SPManager.getInstance().setId(id);
        // The login call sits inside the condition itself, so each check waitFor makes repeats the
        // login until the backend reports the user online.
        waitFor(() -> {
            UserController.getInstance().login();
            return backend.isOnline(id);
        });
        GreenDaoManager.getInstance().init();
    }

    /**
     * The list keeps the order in which collectTexts adds the texts. j19 compares positions in it
     * to check that the newer comment is listed above the older one.
     */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collectTexts(v, out);
        return out;
    }

    /**
     * The decor view spans the whole window, so the texts include the toolbar and every fragment
     * on the screen.
     */
    static List<String> texts(android.app.Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** Main with its permissions granted, on the World tab. */
    static MainActivity world() {
        // Permissions are granted before the activity is built, so its setup already finds them
        // held.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(StartTest.PERMISSIONS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // closeSignInOffer runs only when an id above zero is stored. A guest with id 0, as in the
        // feed-rules test, skips it.
        if (SPManager.getInstance().getId() > 0) {
            closeSignInOffer();
        }
        main.findViewById(R.id.tab_world).performClick();
        // The list is looked up again after the tab tap, and the wait holds until the World tab's
        // list exists in the activity.
        waitFor(() -> main.findViewById(R.id.rv_world_list) != null);
        return main;
    }

    /** The row of the feed (or any list) whose texts hold the given text. */
    static View row(RecyclerView list, String text) {
        // Only rows attached to the RecyclerView, the laid-out ones, are searched. The first match
        // wins, and a missing row throws, so the test fails at that point.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text);
    }

    /**
     * The shadow application records the popup windows shown, so getLatestPopupWindow on it finds
     * the share popup.
     */
    static org.robolectric.shadows.ShadowApplication popups() {
        return shadowOf((Application) RuntimeEnvironment.getApplication());
    }

    /** The text of the latest toast (the app's CustomToast puts it in a custom view). */
    static String toast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        // Joins every text of the toast's custom view with single spaces; returns null when no
        // toast has been shown yet.
        return t == null ? null : String.join(" ", texts(t.getView()));
    }

    /** The texts of the dialog showing last. */
    static List<String> dialog() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // A missing or already dismissed dialog gives an empty list, so a contains check reads
        // false instead of throwing.
        return d == null || !d.isShowing() ? new ArrayList<>() : texts(d.getWindow().getDecorView());
    }

    /** Types a comment in a post's page and taps send. */
    static void comment(android.app.Activity details, String text) {
        // The pause comes first so the send tap isn't swallowed by the double-click guard after
        // the previous tap.
        pause();
        ((android.widget.EditText) details.findViewById(R.id.edt_comment_on)).setText(text);
        details.findViewById(R.id.tv_send).performClick();
    }

    /** The device's media store: the pictures and videos a test puts on the device. */
    public static class Media extends android.content.ContentProvider {
        /**
         * Both lists are static and shared across tests; j20 clears them before it registers the
         * provider.
         */
        static final List<java.util.Map<String, Object>> IMAGES = new ArrayList<>(), VIDEOS = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] columns, String sel, String[] args, String order) {
            // The cursor has exactly the columns the caller asked for, in the caller's order.
            android.database.MatrixCursor c = new android.database.MatrixCursor(columns);
            // A URI whose path contains "video" reads VIDEOS and any other reads IMAGES.
            // Selection, arguments and sort order are ignored, so every row is returned.
            for (java.util.Map<String, Object> row : uri.getPath().contains("video") ? VIDEOS : IMAGES) {
                Object[] values = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    // A column the row lacks gets 1L; for example, a video row queried for
                    // "mime_type" reports 1.
                    values[i] = row.getOrDefault(columns[i], 1L);
                }
                c.addRow(values);
            }
            return c;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues v) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    /** A file on the device, added to the media store (a small JPEG, or bytes standing for a video). */
    static String onDevice(String name, long durationMs) throws Exception {
        // The file goes into the app's external cache dir, and its absolute path becomes the row's
        // _data.
        java.io.File f = new java.io.File(RuntimeEnvironment.getApplication().getExternalCacheDir(), name);
        java.util.Map<String, Object> row = new java.util.HashMap<>();
        row.put("_data", f.getAbsolutePath());
        row.put("_display_name", name);
        // A duration above zero marks a video: 4096 zero bytes plus the duration. Zero or below
        // writes a real 16x16 JPEG instead; j20 passes 6 * 60 * 1000 = 360000 ms for its clip.
        if (durationMs > 0) {
            java.nio.file.Files.write(f.toPath(), new byte[4096]);
            row.put("duration", durationMs);
            Media.VIDEOS.add(row);
        } else {
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", f);
            row.put("mime_type", "image/jpeg");
            Media.IMAGES.add(row);
        }
        // The size is read after the write, so it matches the bytes on disk: 4096 for a video, the
        // encoded length for a picture.
        row.put("_size", f.length());
        return f.getAbsolutePath();
    }

    /** Hands the result of a finished screen back to the screen that started it. */
    static void handBack(android.app.Activity caller, android.app.Activity callee) {
        // Waits until the callee has finished, then delivers its result code and result intent to
        // the caller's onActivityResult, keyed by the intent that started the callee.
        waitFor(callee::isFinishing);
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    /** The visible view under root showing the text. */
    static View withText(View root, String text) {
        // A match needs a TextView with exactly this text that is also shown, so hidden copies of
        // the same label are skipped. The search is depth-first, and the first match in child
        // order wins.
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first search that checks root before its children and returns the first view of the
     * type, or null.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        // The instanceof test sits in the loop condition, so a leaf root that doesn't match ends
        // with null.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T v = find(((ViewGroup) root).getChildAt(i), type);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** Scrolls the list to its end (as a user does) until the condition holds. */
    static void scrollUntil(RecyclerView list, java.util.function.BooleanSupplier condition) {
        waitFor(() -> {
            // Each check scrolls 100000 px, far past any feed here, so the list reaches its end
            // and the next page can be asked for before the condition is read.
            list.smoothScrollBy(0, 100000);
            return condition.getAsBoolean();
        });
    }

    static void pause() {
        try {
            Thread.sleep(1100); // past BaseUtils.isDoubleClick's window
        } catch (InterruptedException e) {
            // Rewraps the interruption as unchecked so that callers need no throws clause.
            throw new RuntimeException(e);
        }
    }

    @Test
    public void j18WorldFeedPagesLikesAndShares() {
        // Authors rotate by i % 3: i = 1 gives 10002, i = 2 gives 10003, i = 3 gives 10001. None
        // of the posts belongs to the user 10004 who signs in.
        for (int i = 1; i <= 12; i++) {
            backend.addPost(10001 + i % 3, "动态" + i, "");
        }
        signIn(10004);
        MainActivity main = world();
        RecyclerView list = main.findViewById(R.id.rv_world_list);
        // Page 1 holds the ten newest; at the list's end the next page brings the two oldest.
        waitFor(() -> texts(list).contains("动态3"));
        scrollUntil(list, () -> texts(list).contains("动态1"));
        assertTrue(texts(list).containsAll(java.util.Arrays.asList("动态12", "动态2", "可可", "安琪")));
        Banner banner = main.findViewById(R.id.banner);
        assertEquals(View.VISIBLE, banner.getVisibility());

        View first = row(list, "动态12");
        // Waits out the double-click guard before the like tap.
        pause();
        first.findViewById(R.id.iv_fabulous).performClick();
        // The row is looked up again because the list may rebind its views after the like.
        waitFor(() -> texts(row(list, "动态12")).contains("+1"));

        first.findViewById(R.id.iv_share).performClick();
        // Waits until a popup exists and is showing, since the share tap may open it after a
        // delay.
        waitFor(() -> popups().getLatestPopupWindow() != null
                && popups().getLatestPopupWindow().isShowing());
        PopupWindow share = popups().getLatestPopupWindow();
        assertTrue(texts(share.getContentView()).contains(main.getString(R.string.lbl_wechat)));
        share.getContentView().findViewById(R.id.tv_wechat).performClick();
        // Tapping WeChat must close the share popup.
        waitFor(() -> !share.isShowing());
    }

    @Test
    public void j19PostDetailsCommentsAndLike() {
        // addPost returns the post's id, used later to open it through the router. The two
        // comma-joined image paths become the two cells checked below.
        int post = backend.addPost(10001, "周末去爬山", "world/a.jpg,world/b.jpg");
        signIn(10003);
        MainActivity main = world();
        RecyclerView feed = main.findViewById(R.id.rv_world_list);
        waitFor(() -> texts(feed).contains("周末去爬山"));
        row(feed, "周末去爬山").findViewById(R.id.ll_item_world).performClick();
        WorldDetailsActivity details = next(main, WorldDetailsActivity.class);
        assertTrue(texts(details).containsAll(java.util.Arrays.asList("小雨", "周末去爬山")));
        assertEquals(2, ((android.widget.GridView) details.findViewById(R.id.gridview_pic)).getAdapter().getCount());

        comment(details, "  ");
        assertEquals("请输入评论内容", toast());
        comment(details, "好美的风景");
        waitFor(() -> texts(details).contains("好美的风景"));
        comment(details, "在哪座山？");
        waitFor(() -> texts(details).contains("在哪座山？"));
        List<String> all = texts(details);
        // The newer comment has the lower index, so it appears above the older one.
        assertTrue(all.indexOf("在哪座山？") < all.indexOf("好美的风景"));

        pause();
        details.findViewById(R.id.iv_fabulous).performClick();
        waitFor(() -> texts(details).contains("1人点赞"));
        assertEquals(1, ((RecyclerView) details.findViewById(R.id.recy_avater)).getAdapter().getItemCount());

        // Eleven comments: a page holds ten, and loading more brings the oldest.
        for (int i = 1; i <= 9; i++) {
            // A fresh text in each pass is effectively final, so the waitFor lambda can capture
            // it.
            String text = "第" + i + "条";
            comment(details, text);
            waitFor(() -> texts(details).contains(text));
        }

        // Opened by the post's id (the router's way to a post), the page reads it from the stand-in.
        com.app.baseproduct.net.controller.ControllerFactory.getCurrentFunctionRouterImpl().gotoWorldDetails(main, String.valueOf(post));
        // The router opens WorldDetailsMobActivity, a different screen from the one the feed
        // opens, and it must show the same post, like count and comments.
        WorldDetailsMobActivity mob = next(main, WorldDetailsMobActivity.class);
        waitFor(() -> texts(mob).containsAll(java.util.Arrays.asList("周末去爬山", "1人点赞", "第9条")));
        // With eleven comments, load more must bring the one left on the second page.
        loadsTheSecondPage(mob, mob::onLoadMore);
        comment(mob, "");
        assertEquals("请输入评论内容", toast());
        comment(mob, "下次带上我");
        waitFor(() -> texts(mob).contains("下次带上我"));
        waitFor(() -> texts(details).contains("下次带上我")); // both pages reload their comments

        // Reopening from the feed builds a new WorldDetailsActivity, which must show the latest
        // comment and also page to the second page.
        row(feed, "周末去爬山").findViewById(R.id.ll_item_world).performClick();
        WorldDetailsActivity reopened = next(main, WorldDetailsActivity.class);
        waitFor(() -> texts(reopened).contains("下次带上我"));
        loadsTheSecondPage(reopened, reopened::onLoadMore);
    }

    /** Load more after a full first page of comments adds the ones left on the second. */
    static void loadsTheSecondPage(android.app.Activity details, Runnable loadMore) {
        RecyclerView.Adapter<?> rows = ((RecyclerView) details.findViewById(R.id.rv_world_details_list)).getAdapter();
        // Counts the rows before loading more; the wait then needs a strict increase over that
        // count.
        int firstPage = rows.getItemCount();
        loadMore.run();
        waitFor(() -> rows.getItemCount() > firstPage);
    }

    @Test
    public void j20WritePostsWithPhotosAndAVideo() throws Exception {
        // Cleared first so that rows from an earlier run don't change the counts of three picker
        // cells and one video.
        Media.IMAGES.clear();
        Media.VIDEOS.clear();
        // "media" is the MediaStore authority, so the app's media queries reach Media.
        Robolectric.setupContentProvider(Media.class, "media");
        onDevice("sea1.jpg", 0);
        onDevice("sea2.jpg", 0);
        // 360000 ms is over five minutes, the length that sends the clip through the trimmer.
        onDevice("clip.mp4", 6 * 60 * 1000);
        signIn(10002);
        MainActivity main = world();
        main.findViewById(R.id.rl_write).performClick();
        WriteWorldActivity write = next(main, WriteWorldActivity.class);
        // Submitting with no text only shows a toast; the screen stays open for the next steps.
        write.findViewById(R.id.tv_write_submit).performClick();
        assertEquals("请输入想说的话", toast());

        // Photos: the add cell, then two pictures in the picker.
        android.widget.GridView grid = write.findViewById(R.id.gridview_pic);
        // The add cell is the last position; with no photos yet it is position 0.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_pic).performClick();
        android.app.Activity picker = next(write, com.app.baseproduct.imagePicker.ui.ImageGridActivity.class);
        android.widget.GridView photos = find(picker.getWindow().getDecorView(), android.widget.GridView.class);
        // Cell 0 is the camera, so the two pictures sit at 1 and 2.
        waitFor(() -> photos.getChildCount() == 3); // the camera cell and the two pictures
        photos.getChildAt(1).findViewById(R.id.iv_thumb).performClick();
        photos.getChildAt(2).findViewById(R.id.iv_thumb).performClick();
        withText(picker.getWindow().getDecorView(), "完成").performClick();
        handBack(write, picker);
        // Two photos plus the add cell make 3.
        assertEquals(3, grid.getAdapter().getCount());
        ((android.widget.EditText) write.findViewById(R.id.edt_content)).setText("海边的日落");
        write.findViewById(R.id.tv_write_submit).performClick();
        waitFor(write::isFinishing);
        RecyclerView feed = main.findViewById(R.id.rv_world_list);
        waitFor(() -> texts(feed).contains("海边的日落"));
        // The new post's row in the feed shows both pictures.
        assertEquals(2, ((RecyclerView) row(feed, "海边的日落").findViewById(R.id.recy_pic)).getAdapter().getItemCount());

        // A video: longer than five minutes, so it goes through the trimmer.
        Thread.sleep(1000); // the write button's double-tap guard counts real time from the submit
        main.findViewById(R.id.rl_write).performClick();
        pause();
        WriteWorldActivity again = next(main, WriteWorldActivity.class);
        android.widget.GridView none = again.findViewById(R.id.gridview_pic);
        // With no photos, position 0 is the add cell.
        none.performItemClick(null, 0, 0);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_video).performClick();
        VideoSelectActivity select = next(again, VideoSelectActivity.class);
        android.widget.GridView videos = select.findViewById(R.id.video_gridview);
        // One child, since Media holds a single video row.
        waitFor(() -> videos.getChildCount() == 1);
        videos.getChildAt(0).performClick();
        VideoTrimmerActivity trimmer = next(select, VideoTrimmerActivity.class);
        // The search is scoped to trimmerView2 so that it finds that view's own done button.
        withText(trimmer.findViewById(R.id.trimmerView2), "完成").performClick();
        // Results go back innermost first: the trimmer to the video list, then the video list to
        // the write screen.
        handBack(select, trimmer);
        handBack(again, select);
        ((android.widget.EditText) again.findViewById(R.id.edt_content)).setText("一段小视频");
        again.findViewById(R.id.tv_write_submit).performClick();
        waitFor(() -> texts(feed).contains("一段小视频"));
        // A video post shows its player in the feed row.
        assertEquals(View.VISIBLE, row(feed, "一段小视频").findViewById(R.id.videoplayer).getVisibility());
    }

    @Test
    public void j21HerPostsFromDetailsAndMineFromTheMineTab() {
        backend.addPost(10001, "第一条", "");
        backend.addPost(10001, "第二条", "world/c.jpg");
        backend.addPost(10004, "我的第一条", "");
        backend.addPost(10004, "我的第二条", "");
        signIn(10004);
        MainActivity main = world();
        RecyclerView feed = main.findViewById(R.id.rv_world_list);
        waitFor(() -> texts(feed).contains("第二条"));
        // Tapping the avatar on another user's post opens that user's DetailsActivity.
        row(feed, "第二条").findViewById(R.id.iv_avatar).performClick();
        DetailsActivity details = next(main, DetailsActivity.class);
        // Waits until the World entry is shown, since it appears only after the profile loads.
        waitFor(() -> details.findViewById(R.id.ll_details_world).isShown());
        details.findViewById(R.id.ll_details_world).performClick();
        OtherWorldActivity hers = next(details, OtherWorldActivity.class);
        waitFor(() -> texts(hers).contains("第一条"));
        assertTrue(texts(hers).containsAll(java.util.Arrays.asList("她的世界", "第二条")));
        // The page lists only that user's posts; the signed-in user's own posts stay out.
        assertFalse(texts(hers).contains("我的第一条"));

        main.findViewById(R.id.tab_mine).performClick();
        waitFor(() -> main.findViewById(R.id.ll_my_world) != null);
        main.findViewById(R.id.ll_my_world).performClick();
        OtherWorldActivity mine = next(main, OtherWorldActivity.class);
        RecyclerView list = mine.findViewById(R.id.rv_list);
        waitFor(() -> texts(list).contains("我的第一条"));
        assertTrue(texts(mine).containsAll(java.util.Arrays.asList("我的世界", "我的第二条")));
        // On the user's own list, rl_follow deletes the post. The other post stays.
        row(list, "我的第一条").findViewById(R.id.rl_follow).performClick();
        waitFor(() -> !texts(list).contains("我的第一条"));
        assertTrue(texts(list).contains("我的第二条"));
    }

    @Test
    public void j22QuickPhrasesListAddChooseDelete() {
        signIn(10003);
        MainActivity main = world();
        main.findViewById(R.id.ll_text).performClick();
        UserNewsActivity news = next(main, UserNewsActivity.class);
        android.widget.TextView chosen = news.findViewById(R.id.tv_text);
        // Before any choice, the screen shows the first preset phrase.
        waitFor(() -> "你好呀，很高兴认识你".contentEquals(chosen.getText()));

        news.findViewById(R.id.tv_add_text).performClick();
        UserNewsEditActivity edit = next(news, UserNewsEditActivity.class);
        RecyclerView phrases = edit.findViewById(R.id.rv_list);
        waitFor(() -> texts(phrases).containsAll(java.util.Arrays.asList("在吗？想和你聊聊", "你的照片好好看")));
        // Committing without a checked phrase only shows a toast.
        edit.findViewById(R.id.tv_commit).performClick();
        assertEquals("请选择常用语", toast());

        int shown = AccountJobsTest.toastCount();
        edit.findViewById(R.id.tv_add).performClick();
        UserNewsAddActivity add = next(edit, UserNewsAddActivity.class);
        // Committing an empty phrase shows a toast and keeps the add screen open.
        add.findViewById(R.id.tv_commit).performClick();
        assertEquals("请输入常用语...", toast());
        ((android.widget.EditText) add.findViewById(R.id.et_text)).setText("晚上一起看电影吗");
        add.findViewById(R.id.tv_commit).performClick();
        // The add screen finishes after the commit, and its result reaches the edit screen, which
        // lists the new phrase.
        handBack(edit, add);
        waitFor(() -> texts(phrases).contains("晚上一起看电影吗"));
        assertTrue(texts(phrases).containsAll(java.util.Arrays.asList("你好呀，很高兴认识你", "在吗？想和你聊聊", "你的照片好好看")));
        View mine = row(phrases, "晚上一起看电影吗");
        // Only the user's own phrase shows a delete icon; the preset ones don't.
        assertTrue(mine.findViewById(R.id.iv_delect).isShown());
        assertFalse(row(phrases, "你的照片好好看").findViewById(R.id.iv_delect).isShown());
        mine.findViewById(R.id.cb_select).performClick();
        edit.findViewById(R.id.tv_commit).performClick();
        // The edit screen's result sets the chosen text on the first screen.
        handBack(news, edit);
        assertEquals("晚上一起看电影吗", chosen.getText().toString());
        // Opening the add screen sends nothing: no empty phrase reached the stand-in.
        assertFalse(AccountJobsTest.toastsFrom(shown).contains("常用语不能为空"));

        news.findViewById(R.id.tv_add_text).performClick();
        UserNewsEditActivity again = next(news, UserNewsEditActivity.class);
        RecyclerView list = again.findViewById(R.id.rv_list);
        waitFor(() -> texts(list).contains("晚上一起看电影吗"));
        // Reopened, the list checks the phrase chosen earlier.
        assertTrue(((android.widget.CheckBox) row(list, "晚上一起看电影吗").findViewById(R.id.cb_select)).isChecked());
        row(list, "晚上一起看电影吗").findViewById(R.id.iv_delect).performClick();
        waitFor(() -> !texts(list).contains("晚上一起看电影吗"));
        again.findViewById(R.id.tv_commit).performClick();
        assertEquals("请选择常用语", toast());
    }

    @Test
    public void feedRulesLoginAndVipLimitsAndTakingALikeBack() {
        // Twenty-one posts: the first page holds 动态21 down to 动态12, the second holds 动态11 down to
        // 动态2, and the third holds 动态1.
        for (int i = 1; i <= 21; i++) {
            backend.addPost(10001 + i % 3, "动态" + i, "");
        }
        // Signed out: the first page only; a like asks to log in first.
        UserController.getInstance().setCurrentLocalUser(null);
        // An id of 0 marks a guest, so world() skips closeSignInOffer.
        SPManager.getInstance().setId(0);
        MainActivity guest = world();
        RecyclerView feed = guest.findViewById(R.id.rv_world_list);
        waitFor(() -> texts(feed).contains("动态12"));
        pause();
        row(feed, "动态21").findViewById(R.id.iv_fabulous).performClick();
        // A guest's like tap asks to log in instead of sending the like.
        assertTrue(dialog().contains("您还未登录，是否去登录？"));
        // Dismissed, so that dialog() reports the next dialog rather than this one.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        scrollUntil(feed, () -> dialog().contains("登录才可查看更多精彩动态哦~"));
        // The guest gets only the first page, so 动态11 never appears.
        assertFalse(texts(feed).contains("动态11"));

        // A man without VIP: two pages, then the offer to upgrade.
        signIn(10004);
        MainActivity main = world();
        RecyclerView list = main.findViewById(R.id.rv_world_list);
        waitFor(() -> texts(list).contains("动态12"));
        // A user without VIP gets two pages before the upgrade offer.
        scrollUntil(list, () -> dialog().contains("VIP用户才可查看更多精彩动态哦~"));
        assertTrue(texts(list).contains("动态2"));
        // 动态2 ends the second page, and the third page, with 动态1, is held back.
        assertFalse(texts(list).contains("动态1"));

        // A second tap on the like takes it back.
        pause();
        row(list, "动态21").findViewById(R.id.iv_fabulous).performClick();
        waitFor(() -> texts(row(list, "动态21")).contains("+1"));
        pause();
        row(list, "动态21").findViewById(R.id.iv_fabulous).performClick();
        // A second tap on the same row removes the +1.
        waitFor(() -> !texts(row(list, "动态21")).contains("+1"));
        ((com.app.baseproduct.view.xrecyclerview.XRecyclerView) list).refresh();
        // the refresh and the next page it asks for are answered before the test ends, not in the next one's feed
        waitFor(() -> !texts(list).contains("正在刷新...") && !texts(list).contains("正在加载..."));
        // After the reload, the like is still gone, so the backend took it back too.
        assertFalse(texts(row(list, "动态21")).contains("+1"));
    }

    @Test
    public void aManWithoutVipNeitherPostsNorCommentsAndDeletesHisOwnPost() {
        backend.addPost(10001, "山顶的云", "");
        backend.addPost(10004, "旧的动态", "");
        signIn(10004);
        MainActivity main = world();
        RecyclerView feed = main.findViewById(R.id.rv_world_list);
        waitFor(() -> texts(feed).contains("旧的动态"));

        main.findViewById(R.id.rl_write).performClick();
        WriteWorldActivity write = next(main, WriteWorldActivity.class);
        ((android.widget.EditText) write.findViewById(R.id.edt_content)).setText("想发一条");
        write.findViewById(R.id.tv_write_submit).performClick();
        // Without VIP, submitting a post opens the VIP dialog instead of sending it.
        assertTrue(dialog().contains("VIP用户才可发表动态哦~"));
        // Finished by hand so the write screen doesn't stay above the feed.
        write.finish();

        row(feed, "山顶的云").findViewById(R.id.ll_item_world).performClick();
        WorldDetailsActivity details = next(main, WorldDetailsActivity.class);
        // Without VIP, sending a comment also opens a VIP dialog.
        comment(details, "你好");
        assertTrue(dialog().contains("VIP用户才可发表评论哦~"));

        // His own post carries a delete button in place of follow.
        row(feed, "旧的动态").findViewById(R.id.rl_follow).performClick();
        waitFor(() -> !texts(feed).contains("旧的动态"));
        ((com.app.baseproduct.view.xrecyclerview.XRecyclerView) feed).refresh();
        // Waiting for the other post means the refresh has finished before the next checks look
        // for absent posts.
        waitFor(() -> texts(feed).contains("山顶的云"));
        assertFalse(texts(feed).contains("旧的动态"));
        // The post that was blocked never reached the feed.
        assertFalse(texts(feed).contains("想发一条"));
    }
}
