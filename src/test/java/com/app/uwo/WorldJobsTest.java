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
}
