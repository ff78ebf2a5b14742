/*
 * Robolectric tests that drive the home tab's card deck, recommend and nearby lists, search screen
 * and ranking boards through real taps and drags, checking results against the backend object from
 * AppTestSupport. Each test first signs in with signIn, which waits for the app's websocket to
 * open before it sets the current user and sends the socket login. startMain then runs the splash
 * screen through to MainActivity. Helpers build touch drags (swipe), run the main looper (idle),
 * read view texts, toasts and dialogs, and reach private fields by reflection. UserController is
 * fetched through getInstance in every test, so reset and setFollow put its state into a known
 * shape before assertions depend on it.
 */
package com.app.uwo;

import android.app.Application;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.app.baseproduct.net.controller.RequestDataCallback;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.FollowUserP;
import com.app.baseproduct.net.model.protocol.HomeUserP;
import com.app.baseproduct.net.model.protocol.MlListP;
import com.app.baseproduct.net.model.protocol.bean.FriendB;
import com.app.baseproduct.net.model.protocol.bean.HomeAuthorUserB;
import com.app.baseproduct.net.model.protocol.bean.LiveGiftInfoB;
import com.app.baseproduct.net.model.protocol.bean.MlListB;
import com.app.baseproduct.net.model.protocol.bean.RecommendToYouListB;
import com.app.baseproduct.net.model.protocol.bean.UserSimpleB;
import com.app.baseproduct.utils.SPManager;
import com.app.baseproduct.websocket.SendMsgB;
import com.app.baseproduct.websocket.WSManager;
import com.app.uwo.activity.ChatActivity;
import com.app.uwo.activity.LoginActivity;
import com.app.uwo.activity.MainActivity;
import com.app.uwo.activity.RankingActivity;
import com.app.uwo.activity.SearchActivity;
import com.app.uwo.adapter.CardAdapter;
import com.app.uwo.adapter.HomeRecommendAdapter;
import com.app.uwo.fragment.HomeFragment;
import com.app.uwo.fragment.HomeNearbyFragment11;
import com.app.uwo.fragment.HomeRecommendFragment;
import com.app.uwo.view.stackcardsview.StackCardsView;

import org.java_websocket.client.WebSocketClient;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J5-J8: the home tab's card deck, recommend and nearby lists, search, and the ranking boards. */
public class HomeJobsTest extends AppTestSupport {

    @Before
    public void reset() {
        // Runs before each test; the controller instance persists between tests, so a living flag
        // left set by an earlier test would otherwise carry over.
        UserController.getInstance().setLiving(false);
    }

    // ------------------------------------------------------------------ J5

    /** A tap opens the top card's user; right follows, up greets (a call invite), down chats, left skips. */
    @SuppressWarnings("unchecked")
    @Test
    public void j5CardDeckFollowsGreetsChatsSkipsAndRefills() {
        signIn(10004);
        MainActivity main = startMain();
        main.findViewById(R.id.tabCard).performClick();
        StackCardsView cards = main.findViewById(R.id.cards_pic);
        // The deck lays out three card views at once here; the adapter is read only after they
        // exist.
        waitFor(() -> cards.getChildCount() == 3);
        CardAdapter deck = field(cards, "adapter");
        // Adapter index 0 is the top card, which is drawn as the last child (index 2), the one
        // swipe drags.
        UserSimpleB x = deck.getUser(0), y = deck.getUser(1), z = deck.getUser(2);
        // With sexes of 0 or 1, a sum of 0 means each of the three cards has sex 0.
        assertEquals(0, x.getU_sex() + y.getU_sex() + z.getU_sex());
        assertTrue(texts(cards.getChildAt(2)).contains(x.getU_nick()));
        // A zero-length drag counts as a tap and opens x's profile, carrying x's id as the "uid"
        // extra.
        swipe(cards, 0, 0);
        assertEquals(String.valueOf(x.getId()), shadowOf(main).getNextStartedActivity().getStringExtra("uid"));
        setFollow(x.getId(), 1); // not followed yet, whatever other tests did
        // each dismissal asks for more cards; a swipe made while that answer is on its way would be lost
        DeckAnswers answers = new DeckAnswers();
        // Registered before the first swipe so the answer to that dismissal is counted;
        // answers.get() is the number of HomeUserP events seen so far.
        EventBus.getDefault().register(answers);

        // A drag right by the full width follows; the wait needs both the toast and the first deck
        // answer before the next swipe.
        swipe(cards, cards.getWidth(), 0);
        waitFor(() -> "关注成功".equals(toast()) && answers.get() == 1);
        // After the dismissal, y has moved up to adapter index 0.
        assertEquals(y.getId(), deck.getUser(0).getId());
        // A drag up by the full height (negative dy) greets; the wait needs the busy dialog and
        // the second deck answer.
        swipe(cards, 0, -cards.getHeight());
        waitFor(() -> dialogTexts().contains("主播忙碌中") && answers.get() == 2); // y has no socket open
        // A drag down chats; the started intent carries a FriendB list whose first entry has z's
        // id as p_id.
        swipe(cards, 0, cards.getHeight());
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        FriendB friend = ((List<FriendB>) shadowOf(main).peekNextStartedActivity().getSerializableExtra("messgeList")).get(0);
        assertEquals(String.valueOf(z.getId()), friend.getP_id());
        assertTrue(texts(next(main, ChatActivity.class).getWindow().getDecorView()).contains(z.getU_nick()));
        waitFor(() -> deck.getCount() > 0); // past the stand-in's last card the deck starts again at 0

        // the card tab reloads the deck; following x again is refused
        main.findViewById(R.id.tabCard).performClick();
        // Tapping the tab again reloads three cards starting from x, whom the deck deals again.
        waitFor(() -> deck.getCount() == 3 && deck.getUser(0).getId() == x.getId());
        swipe(cards, cards.getWidth(), 0);
        waitFor(() -> "已关注".equals(toast()));
        int skipped = deck.getUser(0).getId();
        // A left drag only skips: the top card changes, but no new toast appears and no activity
        // is started.
        swipe(cards, -cards.getWidth(), 0);
        // Gives any late socket answers time to arrive so the assertions below see the final
        // state.
        idle();
        assertNotEquals(skipped, deck.getUser(0).getId());
        assertEquals("已关注", toast());
        assertNull(shadowOf(main).peekNextStartedActivity());
    }

    // ------------------------------------------------------------------ J6

    @Test
    public void j6RecommendAndNearbyListsOpenChatInviteAndPage() {
        signIn(10004);
        MainActivity main = startMain();
        // child finds the recommend fragment among HomeFragment's child fragments.
        RecyclerView grid = child(main, HomeRecommendFragment.class).getView().findViewById(R.id.recyclerView);
        waitFor(() -> grid.getAdapter().getItemCount() > 1);
        HomeAuthorUserB first = ((HomeRecommendAdapter) grid.getAdapter()).getData().get(0);
        assertEquals(0, first.getU_sex());
        assertTrue(texts(grid.getChildAt(0)).contains(first.getU_nick()));
        // Tapping the first row opens the profile keyed by anchor_id rather than by the user's id.
        grid.getChildAt(0).performClick();
        assertEquals(String.valueOf(first.getAnchor_id()), shadowOf(main).getNextStartedActivity().getStringExtra("uid"));

        // Switches to the nearby list, which has its own fragment and RecyclerView.
        main.findViewById(R.id.tabNearBy).performClick();
        RecyclerView list = child(main, HomeNearbyFragment11.class).getView().findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        // The row count is taken before paging so the count after it can be compared.
        int rows = list.getAdapter().getItemCount();
        String nick = ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString();
        list.getChildAt(0).findViewById(R.id.btnChat).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertTrue(texts(next(main, ChatActivity.class).getWindow().getDecorView()).contains(nick));
        // The live button on the second row asks for a call and gets the busy dialog.
        list.getChildAt(1).findViewById(R.id.btnLive).performClick();
        waitFor(() -> dialogTexts().contains("主播忙碌中"));

        // the list's end asks for page 1; the stand-in has no more anchors, so nothing is repeated
        list.scrollBy(0, 10000);
        idle();
        assertEquals(rows, list.getAdapter().getItemCount());
    }

    // ------------------------------------------------------------------ J7

    @Test
    public void j7SearchShowsHotUsersAndFindsByWords() {
        signIn(10004);
        MainActivity main = startMain();
        main.findViewById(R.id.btnSearch).performClick();
        SearchActivity search = next(main, SearchActivity.class);
        GridView hot = search.findViewById(R.id.gridview_hot);
        waitFor(() -> hot.getAdapter().getCount() > 1);
        // The hot grid's first item is read from its adapter so its nickname and id can be matched
        // against the screen and the intent.
        RecommendToYouListB top = (RecommendToYouListB) hot.getAdapter().getItem(0);
        assertTrue(texts(hot).contains(top.getU_nick()));
        hot.performItemClick(hot.getChildAt(0), 0, 0);
        // Here getId is compared directly with the string extra.
        assertEquals(top.getId(), shadowOf(search).getNextStartedActivity().getStringExtra("uid"));

        search.findViewById(R.id.tv_search).performClick();
        // Searching with an empty field is refused with a toast before any request is made.
        assertEquals("搜索内容不能为空", toast());
        EditText word = search.findViewById(R.id.edt_search_content);
        // user records the nickname in IDS as a side effect.
        String angel = user(10002).getU_nick();
        word.setText(angel);
        search.findViewById(R.id.tv_search).performClick();
        RecyclerView found = search.findViewById(R.id.recy_search);
        waitFor(() -> found.getAdapter().getItemCount() > 0);
        // Once results arrive, the hot-users section is hidden.
        assertEquals(View.GONE, search.findViewById(R.id.ll_hot).getVisibility());
        assertTrue(texts(found.getChildAt(0)).contains(angel));
        found.getChildAt(0).findViewById(R.id.btnChat).performClick();
        waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
        assertTrue(texts(next(search, ChatActivity.class).getWindow().getDecorView()).contains(angel));

        // A word that matches nobody shows the not-found toast and empties the result list.
        word.setText("无此人");
        search.findViewById(R.id.tv_search).performClick();
        waitFor(() -> "没有找到相关用户".equals(toast()));
        assertEquals(0, found.getAdapter().getItemCount());
    }

    // ------------------------------------------------------------------ J8

    @Test
    public void j8RankingBoardsShowCharmAndHeroism() {
        // Both boards are read before any gift: type "1" maps nicknames to charm (u_mlz), type "5"
        // maps them to UB spent (u_ub).
        Map<String, Long> charm = board("1", true), heroes = board("5", false);
        String rain = user(10001).getU_nick(), angel = user(10002).getU_nick(), me = user(10004).getU_nick();
        // Balances are saved, then topped up by exactly what each sender spends: 10 for 10001 and
        // 520 + 199 = 719 for 10004.
        long her = backend.balanceOf(10001), mine = backend.balanceOf(10004);
        backend.addBalance(10001, 10);
        backend.addBalance(10004, 719);
        signIn(10001);
        sendGift(10004, 1, "10");
        signIn(10004);
        sendGift(10001, 4, "520");
        sendGift(10002, 3, "199");
        // Both balances back at their saved values means every gift has been charged.
        waitFor(() -> backend.balanceOf(10004) == mine && backend.balanceOf(10001) == her);
        // Expected boards: receivers gain charm equal to the gift's UB (10001 +520, 10002 +199,
        // 10004 +10), and senders gain heroism equal to what they spent (10004 +719, 10001 +10).
        charm.merge(rain, 520L, Long::sum);
        charm.merge(angel, 199L, Long::sum);
        charm.merge(me, 10L, Long::sum);
        heroes.merge(me, 719L, Long::sum);
        heroes.merge(rain, 10L, Long::sum);

        MainActivity main = startMain();
        main.findViewById(R.id.tab_mine).performClick();
        // The mine tab's content is created after the tap, so the ranking entry is polled until it
        // exists.
        waitFor(() -> main.findViewById(R.id.ll_ranking) != null);
        main.findViewById(R.id.ll_ranking).performClick();
        RankingActivity ranking = next(main, RankingActivity.class);
        List<Fragment> boards = ranking.getSupportFragmentManager().getFragments();
        // Fragment 0 is the charm board and fragment 1 the heroism board; tab 0 of each is the
        // weekly page.
        View week = page(boards.get(0), 0), heroWeek = page(boards.get(1), 0);
        // The wait ends once the charm leader's value with its suffix and the heroism leader's
        // value are both shown.
        waitFor(() -> texts(week).contains(top(charm) + "魅力") && texts(heroWeek).contains(top(heroes)));
        // The leader sits in header slot 1; after it is removed from the map, the next best must
        // be in slot 2.
        String first = best(charm);
        assertEquals(first, text(week, R.id.tv_header_name_1));
        charm.remove(first);
        assertEquals(best(charm), text(week, R.id.tv_header_name_2));
        assertEquals(1, java.util.Collections.frequency(texts(week), best(charm))); // the list goes on from fourth place
        assertEquals(best(heroes), text(heroWeek, R.id.tv_header_name_1));

        week.findViewById(R.id.iv_header_avatar_1).performClick();
        // The avatar opens the leader's profile; IDS maps the leader's nickname back to an id only
        // if user() has seen that user.
        assertEquals(IDS.get(first), shadowOf(ranking).getNextStartedActivity().getStringExtra("uid"));
        // the month tab loads when first shown; these gifts count for every period
        byText(boards.get(0).getView(), "月榜").performClick();
        waitFor(() -> first.equals(text(page(boards.get(0), 1), R.id.tv_header_name_1)));

        ranking.findViewById(R.id.tv_heroism_list).performClick();
        // Switching to the heroism board hides the rank hint.
        assertEquals(View.GONE, ranking.findViewById(R.id.iv_rank_hint).getVisibility());
        // my own first place on the heroism board opens nothing
        assertEquals(me, best(heroes));
        heroWeek.findViewById(R.id.iv_header_avatar_1).performClick();
        assertNull(shadowOf(ranking).peekNextStartedActivity());
    }

    // ------------------------------------------------------------------ rules and error paths

    /** Signed out: three tabs, a deck of women and a login button; chat, invite and paging ask to log in. */
    @Test
    public void signedOutHomeAsksToLogIn() {
        socketOpen(); // signed out as the sealing notice's logout leaves it
        // Sends the logout frame over the open socket, then clears the stored id and current user
        // locally.
        SendMsgB out = new SendMsgB();
        out.setType("sendLogOut");
        WSManager.instance().sendMsg(out);
        SPManager.getInstance().setId(0);
        UserController.getInstance().setCurrentLocalUser(null);
        MainActivity main = startMain();
        // Signed out, the tab bar stays visible and the tab for men stays hidden.
        assertEquals(View.VISIBLE, main.findViewById(R.id.layoutTabs).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tabMyBoy).getVisibility());
        StackCardsView cards = main.findViewById(R.id.cards_pic);
        waitFor(() -> cards.getChildCount() == 3);
        CardAdapter deck = field(cards, "adapter");
        assertEquals(0, deck.getUser(0).getU_sex() + deck.getUser(1).getU_sex() + deck.getUser(2).getU_sex());
        main.findViewById(R.id.tabCard).performClick();
        // Runs one second of the main looper so the reload started by the tab tap settles before
        // the drag.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // A drag down (chat) while signed out brings up the login prompt instead of a chat.
        swipe(cards, 0, cards.getHeight());
        waitFor(() -> dialogTexts().contains("您还未登录，是否去登录？"));
        // Dismissed so that later checks of dialogTexts see only newer dialogs.
        ShadowDialog.getLatestDialog().dismiss();

        main.findViewById(R.id.tabNearBy).performClick();
        RecyclerView list = child(main, HomeNearbyFragment11.class).getView().findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        // The live button asks for a login right away, with no wait needed.
        list.getChildAt(0).findViewById(R.id.btnLive).performClick();
        assertTrue(dialogTexts().contains("您还未登录，是否去登录？"));
        list.scrollBy(0, 10000);
        // Paging past the end while signed out brings up a second login prompt.
        assertTrue(dialogTexts().contains("登录才可查看更多精彩动态哦~"));
        main.findViewById(R.id.btnLogin).performClick();
        // The login button's activity is read from the application shadow rather than from the
        // activity's.
        assertEquals(LoginActivity.class.getName(), shadowOf(main.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** A woman's home has the card page only (its tab reloads the deck), dealt from the men. */
    @Test
    public void womanGetsOnlyTheCardPageOfMen() {
        signIn(10001);
        MainActivity main = startMain();
        // A woman's home hides the tab bar entirely.
        assertEquals(View.GONE, main.findViewById(R.id.layoutTabs).getVisibility());
        StackCardsView cards = main.findViewById(R.id.cards_pic);
        waitFor(() -> cards.getChildCount() > 1);
        CardAdapter deck = field(cards, "adapter");
        // The size and the first card are saved so the reload can be checked against them.
        int count = deck.getCount(), first = deck.getUser(0).getId();
        for (int i = 0; i < count; i++) {
            assertEquals(1, deck.getUser(i).getU_sex());
        }
        swipe(cards, -cards.getWidth(), 0);
        // A left drag moves a different user to the top.
        waitFor(() -> deck.getCount() > 0 && deck.getUser(0).getId() != first);
        main.findViewById(R.id.tabMyBoy).performClick();
        // Tapping the tab reloads the same deck: same size, same first user.
        waitFor(() -> deck.getCount() == count && deck.getUser(0).getId() == first);
    }

    // ------------------------------------------------------------------ helpers

    /** Ids of the users read by user(id), by nickname. */
    static final Map<String, String> IDS = new HashMap<>();

    /**
     * Reads WSManager's private client on each poll and waits until it exists and is open.
     */
    static void socketOpen() {
        waitFor(() -> {
            WebSocketClient c = field(WSManager.instance(), "client");
            return c != null && c.isOpen();
        });
    }

    /** What LoginActivity.loginSuccess keeps for a signed-in user, then the socket login. */
    static void signIn(int id) {
        // Waiting for the socket first keeps the login from being sent before the connection is
        // up.
        socketOpen();
        UserController.getInstance().setCurrentLocalUser(user(id));
        SPManager.getInstance().setId(id);
        UserController.getInstance().login();
    }

    /** A user as the stand-in has it now. */
    static UserSimpleB user(int id) {
        // userOf comes from AppTestSupport; a nickname seen twice keeps the id of the latest call.
        UserSimpleB u = userOf(id);
        IDS.put(u.getU_nick(), String.valueOf(id));
        return u;
    }

    /**
     * Grants permissions, runs SplashActivity until it starts the next activity, then moves on to
     * MainActivity; closeSignInOffer is called only when a user id is stored.
     */
    static MainActivity startMain() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(StartTest.PERMISSIONS);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = next(splash, MainActivity.class);
        if (SPManager.getInstance().getId() > 0) {
            closeSignInOffer();
        }
        return main;
    }

    static View page(Fragment board, int tab) {
        // Tab index tab of a board's child fragments, returned as that fragment's view.
        return board.getChildFragmentManager().getFragments().get(tab).getView();
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text equals text, or
     * null; contentEquals compares against any CharSequence.
     */
    static View byText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = byText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void setFollow(int id, int state) {
        // A one-element array lets the callback set a flag the lambda can still read; the method
        // blocks until the callback has run.
        boolean[] done = new boolean[1];
        UserController.getInstance().setFriendsItem(String.valueOf(id), state, new RequestDataCallback<FollowUserP>() {
            @Override
            public void dataCallback(FollowUserP p) {
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
    }

    /** A board as the stand-in has it now (nick to charm or to UB spent), read by the app's controller. */
    static Map<String, Long> board(String type, boolean charm) {
        // Only page 1 is read; a null list counts as empty, and a duplicate nickname keeps the
        // last value.
        Map<String, Long> out = new HashMap<>();
        boolean[] done = new boolean[1];
        UserController.getInstance().getNowRankingList(type, 1, new RequestDataCallback<MlListP>() {
            @Override
            public void dataCallback(MlListP p) {
                for (MlListB b : p.getList() == null ? new ArrayList<MlListB>() : p.getList()) {
                    out.put(b.getU_nick(), charm ? b.getU_mlz() : b.getU_ub());
                }
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
        return out;
    }

    static String best(Map<String, Long> board) {
        // Highest value wins; on a tie, the first entry in the HashMap's iteration order wins, and
        // that order is not fixed. An empty map makes get() throw NoSuchElementException.
        return board.entrySet().stream().max(Map.Entry.comparingByValue()).get().getKey();
    }

    static String top(Map<String, Long> board) {
        // The leader's value as decimal text, for example 719 becomes "719", so it can be matched
        // on screen.
        return String.valueOf(board.get(best(board)));
    }

    /** A gift sent as ChatActivity's gift panel sends it (a websocket "say" of type 5). */
    static void sendGift(int to, int giftId, String ub) {
        LiveGiftInfoB g = new LiveGiftInfoB();
        g.setId(giftId);
        g.setTitle("gift");
        g.setUb(ub);
        g.setImage("");
        g.setU_icon("");
        SendMsgB m = new SendMsgB();
        m.setType("say");
        m.setTyp("5");
        m.setPid(String.valueOf(to));
        m.setRid("");
        m.setMsg("");
        m.setGiftInfoB(g);
        UserController.getInstance().sendChatMessage(m);
    }

    static <T extends Fragment> T child(MainActivity main, Class<T> type) {
        // Assumes fragment 0 of MainActivity is HomeFragment; the cast fails otherwise, and a
        // missing child fragment fails the test with an AssertionError.
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) {
        try {
            // getDeclaredField looks only at the runtime class itself, not its superclasses;
            // reflection errors become AssertionError.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Drags the top card of the deck (its last child) by dx, dy and lets go (0, 0: a tap). */
    static void swipe(StackCardsView v, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        View top = v.getChildAt(v.getChildCount() - 1);
        // The drag starts at the centre of the top card.
        float x = (top.getLeft() + top.getRight()) / 2f, y = (top.getTop() + top.getBottom()) / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Five moves 100 ms apart, each covering another fifth of the distance; with dx = 300 the
        // x positions are x+60, x+120, …, x+300.
        for (int i = 1; i <= 5; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x + dx * i / 5, y + dy * i / 5, 0));
        }
        // The release at 600 ms ends the drag, and one second of main looper lets the card
        // animation and its callbacks finish.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Lets socket answers that should change nothing arrive. */
    static void idle() {
        // Twenty rounds of one looper second plus 50 ms of real sleep: about 20 s of main-looper
        // time and about 1 s of wall time for socket threads.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collectTexts(v, out);
        return out;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String toast() {
        // Returns null when no toast was shown; a toast with a custom view is read from
        // txt_toast_message, otherwise from its plain text.
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        View v = ShadowToast.getLatestToast().getView();
        return v == null ? ShadowToast.getTextOfLatestToast() : text(v, R.id.txt_toast_message);
    }

    /** Counts the card answers the deck gets (EventBus calls only public subscribers of public classes). */
    public static class DeckAnswers extends AtomicInteger {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onHomeUsers(HomeUserP p) {
            incrementAndGet();
        }
    }

    static List<String> dialogTexts() {
        // An empty list when there is no dialog or it is hidden, so callers can use contains
        // without a null check.
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? new ArrayList<>() : texts(d.getWindow().getDecorView());
    }
}
