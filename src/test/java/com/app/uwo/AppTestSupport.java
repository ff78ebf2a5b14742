package com.app.uwo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.backend.BackendServer;
import com.app.baseproduct.net.controller.RequestDataCallback;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.UserSimpleP;
import com.app.baseproduct.net.model.protocol.bean.UserSimpleB;
import com.app.baseproduct.utils.BaseUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against one backend stand-in per test JVM, started on a free port
 * before the application's classes read their settings.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    protected static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // The static field outlives each test class: the first class in the JVM starts the backend
        // and later ones reuse it.
        if (backend == null) {
            // Port 0 lets the system pick a free port.
            backend = BackendServer.start(0);
            backend.applySystemProperties();
        }
    }

    /**
     * Robolectric empties the main looper between tests. An EventBus delivery to the main thread
     * queued then is lost, and EventBus's main poster, still marked active, never posts again: no
     * screen of a later test would get a websocket push. Re-arm it (the lost events belong to old screens).
     */
    @Before
    public void rearmEventBusMainPoster() throws Exception {
        Object poster = field(EventBus.getDefault(), EventBus.class, "mainThreadPoster");
        // Held while the queue is emptied and the flag cleared, so no delivery is queued between
        // the two steps.
        synchronized (poster) {
            Object queue = field(poster, poster.getClass(), "queue");
            Method poll = queue.getClass().getDeclaredMethod("poll");
            poll.setAccessible(true);
            while (poll.invoke(queue) != null) {
                // drop it
            }
            Field active = poster.getClass().getDeclaredField("handlerActive");
            active.setAccessible(true);
            // With the flag false, the next queued delivery posts a fresh message to the main
            // looper.
            active.setBoolean(poster, false);
        }
        // No tap of an earlier test counts as this test's last one (the app drops taps a second apart).
        Field lastClick = BaseUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // A static field, hence the null owner; 0 puts the last tap far in the past.
        lastClick.setLong(null, 0L);
    }

    /** The screens of a test (never destroyed here) stop hearing app events, so later tests see only their own. */
    @After
    public void unregisterOldScreens() throws Exception {
        // Five rounds of 100 ms real time give late answers about half a second to arrive and run.
        for (int i = 0; i < 5; i++) { // answers to the test's last requests still reach its own screens
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        Map<?, ?> subscribers = (Map<?, ?>) field(EventBus.getDefault(), EventBus.class, "typesBySubscriber");
        // Copied first: unregister removes entries from this very map, and iterating it directly
        // would throw ConcurrentModificationException.
        for (Object subscriber : new ArrayList<>(subscribers.keySet())) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    private static Object field(Object owner, Class<?> type, String name) throws ReflectiveOperationException {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** Runs the main looper (and its delayed tasks) until the condition holds, at most 30 s. */
    public static void waitFor(BooleanSupplier condition) {
        // The 30 s limit is wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            // Each pass moves the looper clock 1 s, so a 60 s timer fires after about 60 passes;
            // waitStill avoids that.
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The user as the stand-in has it now, read back through the app's own controller. */
    public static UserSimpleB userOf(int id) {
        // One-element array: the anonymous callback can only capture an effectively final local.
        UserSimpleP[] got = new UserSimpleP[1];
        UserController.getInstance().getUserData(id, new RequestDataCallback<UserSimpleP>() {
            @Override
            public void dataCallback(UserSimpleP p) {
                got[0] = p;
            }
        });
        waitFor(() -> got[0] != null);
        return got[0].getUserSimpleB();
    }

    /** Closes the day's sign-in offer that Main shows once the user is read back; closed, it replaces no later dialog. */
    public static void closeSignInOffer() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rl_sign) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_popup_close).performClick();
    }

    /** Builds and shows the activity that the given one started last, checking its class. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        // Unlike peek, this takes the intent off the queue, so each call yields the next started
        // activity.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        // A missing component compares as "null" and fails the assertion instead of throwing.
        assertEquals(intent.toString(), expected.getName(), String.valueOf(intent.getComponent() == null ? null : intent.getComponent().getClassName()));
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The texts of the visible TextViews under a view, in layout order. */
    public static void collectTexts(View view, List<String> out) {
        // Skips GONE and INVISIBLE views and everything under them.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
