package com.app.uwo;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.app.baseproduct.net.controller.RequestDataCallback;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.UserSimpleP;
import com.app.baseproduct.utils.SPManager;
import com.app.uwo.activity.MainActivity;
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

/** Issue 16: world posts (J18-J22) against the backend stand-in. */
public class WorldJobsTest extends AppTestSupport {

    @Before
    @After
    public void noPosts() {
        backend.clearPosts();
    }

    /** Does what LoginActivity stores after a login: the user, its id, the socket login. */
    static void signIn(int id) {
        UserSimpleP[] got = new UserSimpleP[1];
        UserController.getInstance().getUserData(id, new RequestDataCallback<UserSimpleP>() {
            @Override
            public void dataCallback(UserSimpleP p) {
                got[0] = p;
            }
        });
        waitFor(() -> got[0] != null);
        UserController.getInstance().setCurrentLocalUser(got[0].getUserSimpleB());
        SPManager.getInstance().setId(id);
        waitFor(() -> {
            UserController.getInstance().login();
            return backend.isOnline(id);
        });
        GreenDaoManager.getInstance().init();
    }

    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collectTexts(v, out);
        return out;
    }

    static List<String> texts(android.app.Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** Main with its permissions granted, on the World tab. */
    static MainActivity world() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(StartTest.PERMISSIONS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_world).performClick();
        waitFor(() -> main.findViewById(R.id.rv_world_list) != null);
        return main;
    }

    /** The row of the feed (or any list) whose texts hold the given text. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text);
    }

    static org.robolectric.shadows.ShadowApplication popups() {
        return shadowOf((Application) RuntimeEnvironment.getApplication());
    }

    /** The text of the latest toast (the app's CustomToast puts it in a custom view). */
    static String toast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        return t == null ? null : String.join(" ", texts(t.getView()));
    }

    /** The texts of the dialog showing last. */
    static List<String> dialog() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? new ArrayList<>() : texts(d.getWindow().getDecorView());
    }

    /** Types a comment in a post's page and taps send. */
    static void comment(android.app.Activity details, String text) {
        pause();
        ((android.widget.EditText) details.findViewById(R.id.edt_comment_on)).setText(text);
        details.findViewById(R.id.tv_send).performClick();
    }

    static void pause() {
        try {
            Thread.sleep(1100); // past BaseUtils.isDoubleClick's window
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void j18WorldFeedPagesLikesAndShares() {
        for (int i = 1; i <= 12; i++) {
            backend.addPost(10001 + i % 3, "动态" + i, "");
        }
        signIn(10004);
        MainActivity main = world();
        RecyclerView list = main.findViewById(R.id.rv_world_list);
        // Page 1 holds the ten newest; at the list's end the next page brings the two oldest.
        waitFor(() -> texts(list).contains("动态3"));
        list.smoothScrollBy(0, 100000);
        waitFor(() -> texts(list).contains("动态1"));
        assertTrue(texts(list).containsAll(java.util.Arrays.asList("动态12", "动态2", "可可", "安琪")));
        Banner banner = main.findViewById(R.id.banner);
        assertEquals(View.VISIBLE, banner.getVisibility());

        View first = row(list, "动态12");
        pause();
        first.findViewById(R.id.iv_fabulous).performClick();
        waitFor(() -> texts(row(list, "动态12")).contains("+1"));

        first.findViewById(R.id.iv_share).performClick();
        waitFor(() -> popups().getLatestPopupWindow() != null
                && popups().getLatestPopupWindow().isShowing());
        PopupWindow share = popups().getLatestPopupWindow();
        assertTrue(texts(share.getContentView()).contains(main.getString(R.string.lbl_wechat)));
        share.getContentView().findViewById(R.id.tv_wechat).performClick();
        waitFor(() -> !share.isShowing());
    }

    @Test
    public void j19PostDetailsCommentsAndLike() {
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
        assertTrue(all.indexOf("在哪座山？") < all.indexOf("好美的风景"));

        pause();
        details.findViewById(R.id.iv_fabulous).performClick();
        waitFor(() -> texts(details).contains("1人点赞"));
        assertEquals(1, ((RecyclerView) details.findViewById(R.id.recy_avater)).getAdapter().getItemCount());

        // Opened by the post's id (the router's way to a post), the page reads it from the stand-in.
        com.app.baseproduct.net.controller.ControllerFactory.getCurrentFunctionRouterImpl().gotoWorldDetails(main, String.valueOf(post));
        WorldDetailsMobActivity mob = next(main, WorldDetailsMobActivity.class);
        waitFor(() -> texts(mob).containsAll(java.util.Arrays.asList("周末去爬山", "1人点赞", "好美的风景", "在哪座山？")));
        comment(mob, "");
        assertEquals("请输入评论内容", toast());
        comment(mob, "下次带上我");
        waitFor(() -> texts(mob).contains("下次带上我"));
    }
}
