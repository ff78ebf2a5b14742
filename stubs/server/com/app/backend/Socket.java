/*
 * Stands in for the app's backend, which can't be had: the websocket that WSManager/XYClient
 * connect to. Each message the app sends ({"type":...}) gets its computed answer ({"t":...}):
 * chats are kept in the history and forwarded to the other user's open socket (or queued until
 * that user logs in), video calls are rung, timed and billed, lists are read from the state.
 */
package com.app.backend;

import com.app.backend.Store.Call;
import com.app.backend.Store.Msg;
import com.app.backend.Store.Post;
import com.app.backend.Store.User;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.StringReader;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import static com.app.backend.Store.m;
import static com.app.backend.Store.now;
import static com.app.backend.Store.num;
import static com.app.backend.Store.page;

class Socket extends WebSocketServer {
    interface H {
        void on(WebSocket ws, int uid, JsonObject o);
    }

    private final Store s;
    private final Map<String, H> types = new HashMap<>();
    private final Map<Integer, Set<WebSocket>> byUser = new HashMap<>();
    private final Map<Integer, List<Map<String, Object>>> pending = new HashMap<>();
    final CountDownLatch started = new CountDownLatch(1);

    Socket(Store store, int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        s = store;
        setReuseAddr(true);
        setConnectionLostTimeout(0);
        handlers();
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket ws, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket ws, int code, String reason, boolean remote) {
        synchronized (s) {
            unbind(ws);
        }
    }

    @Override
    public void onError(WebSocket ws, Exception e) {
        System.out.println("[backend] websocket error: " + e);
    }

    @Override
    public void onMessage(WebSocket ws, String text) {
        try {
            JsonReader reader = new JsonReader(new StringReader(text));
            reader.setLenient(true);
            JsonObject o = JsonParser.parseReader(reader).getAsJsonObject();
            H h = types.get(str(o, "type"));
            if (h == null) {
                return;
            }
            synchronized (s) {
                Integer bound = ws.getAttachment();
                int uid = bound != null ? bound : (int) num(o.has("uid") ? str(o, "uid") : str(o, "u_id"));
                h.on(ws, uid, o);
            }
        } catch (RuntimeException e) {
            System.out.println("[backend] bad websocket message " + text + ": " + e);
        }
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    // ---------------------------------------------------------------- sessions

    Set<Integer> online() {
        synchronized (s) {
            return new HashSet<>(byUser.keySet());
        }
    }

    private void bind(WebSocket ws, int uid) {
        unbind(ws);
        User u = s.users.get(uid);
        if (u == null) {
            return;
        }
        ws.setAttachment(uid);
        Set<WebSocket> set = byUser.computeIfAbsent(uid, k -> new HashSet<>());
        if (set.isEmpty()) {
            u.onlineSince = now();
        }
        set.add(ws);
    }

    private void unbind(WebSocket ws) {
        Integer uid = ws.getAttachment();
        ws.setAttachment(null);
        Set<WebSocket> set = uid == null ? null : byUser.get(uid);
        if (set == null || !set.remove(ws) || !set.isEmpty()) {
            return;
        }
        byUser.remove(uid);
        User u = s.users.get(uid);
        u.onlineSecs = onlineMinutesToday(u) * 60L;
        u.onlineSince = 0;
        Call c = s.callOf(uid);
        if (c != null) {
            endCall(c, c.active ? "JTHIDEVIDEOVIEW" : "HIDEVIDEOVIEW", 0);
        }
    }

    int onlineMinutesToday(User u) {
        if (u.onlineDay != Store.today()) {
            u.onlineDay = Store.today();
            u.onlineSecs = 0;
            if (u.onlineSince > 0) {
                u.onlineSince = Math.max(u.onlineSince, Store.today() * 86400 - 8 * 3600);
            }
        }
        return (int) ((u.onlineSecs + (u.onlineSince > 0 ? now() - u.onlineSince : 0)) / 60);
    }

    /** Sends to every open socket of uid; when there is none and queue is set, keeps it for the next login. */
    void send(int uid, Map<String, Object> msg, boolean queue) {
        Set<WebSocket> set = byUser.get(uid);
        if (set == null || set.isEmpty()) {
            if (queue) {
                pending.computeIfAbsent(uid, k -> new ArrayList<>()).add(msg);
            }
            return;
        }
        String text = Store.GSON.toJson(msg);
        for (WebSocket ws : set) {
            if (ws.isOpen()) {
                ws.send(text);
            }
        }
    }

    private void reply(WebSocket ws, Map<String, Object> msg) {
        if (ws.isOpen()) {
            ws.send(Store.GSON.toJson(msg));
        }
    }

    /** After a login over HTTP: asks that user's open sockets to ping, so a socket of another device is told it is offline. */
    void loggedIn(int uid) {
        send(uid, m("t", "ping"), false);
    }

    void pingAll() {
        synchronized (s) {
            for (int uid : new ArrayList<>(byUser.keySet())) {
                send(uid, m("t", "ping"), false);
            }
        }
    }

    // ---------------------------------------------------------------- handlers

    private void on(H h, String... names) {
        for (String n : names) {
            types.put(n, h);
        }
    }

    private void handlers() {
        on((ws, uid, o) -> {
            int id = (int) num(str(o, "uid"));
            if (id <= 0 || s.users.get(id) == null) {
                return;
            }
            bind(ws, id);
            int kf = 0;
            for (Map<String, Object> k : s.kefu) {
                kf += String.valueOf(id).equals(k.get("p_id")) ? 1 : 0;
            }
            reply(ws, m("t", "LOGINSUCCESS", "u_id", id, "kfsay", kf));
            List<Map<String, Object>> queued = pending.remove(id);
            if (queued != null) {
                for (Map<String, Object> q : queued) {
                    reply(ws, q);
                }
            }
        }, "login", "islogin");
        on((ws, uid, o) -> {
            int id = (int) num(str(o, "u_id"));
            User u = s.users.get(id);
            if (u == null) {
                return;
            }
            String token = str(o, "login_token");
            if (!token.isEmpty() && !u.s("login_token").isEmpty() && !token.equals(u.s("login_token"))) {
                reply(ws, m("t", "offline", "msg", "该账号在其他设备登录"));
                unbind(ws);
            } else if (ws.getAttachment() == null) {
                bind(ws, id);
            }
        }, "ping");
        on((ws, uid, o) -> unbind(ws), "sendLogOut");
        on(this::say, "say");
        on((ws, uid, o) -> {
            int pid = (int) num(str(o, "pid"));
            Call c = s.callOf(pid);
            reply(ws, m("t", "ISONLINE", "o", c != null ? 2 : byUser.containsKey(pid) ? 1 : 3, "p_id", pid, "u_id", uid));
        }, "getUserOnLine");
        on((ws, uid, o) -> {
            Call c = s.callOf(uid);
            reply(ws, m("t", "LOGINVIDEOSUCCESS", "roomId", c == null ? 0 : c.id, "u", uid, "p", (int) num(str(o, "pid"))));
        }, "videologin");
        on(this::startVideo, "startvideotime");
        on(this::tick, "sendStartTimerMsg");
        on((ws, uid, o) -> {
            Call c = s.callOf(uid);
            if (c != null) {
                endCall(c, "JTHIDEVIDEOVIEW", uid);
            }
        }, "jthidevideoview");
        on((ws, uid, o) -> {
            Call c = s.callOf(uid);
            if (c == null) {
                return;
            }
            User callee = s.users.get(c.callee);
            if (uid == c.callee && callee.anchor()) {
                callee.f.put("refused", String.valueOf((num(callee.f.get("refuse_day")) == Store.today() ? callee.i("refused") : 0) + 1));
                callee.f.put("refuse_day", String.valueOf(Store.today()));
            }
            endCall(c, "HIDEVIDEOVIEW", uid);
        }, "hidevideoview");
        on((ws, uid, o) -> {
            int anchor = (int) num(str(o, "uid")), me = (int) num(str(o, "pid"));
            User a = s.users.get(anchor);
            if (a != null && a.anchor() && s.users.get(me) != null) {
                invite(anchor, me);
            }
        }, "callsToUserByVirtualAnchor");
        on((ws, uid, o) -> reply(ws, m("t", "GETVIRTUALANCHOR", "l", pickAnchor(uid, true))), "getVirtualAnchor");
        on((ws, uid, o) -> reply(ws, m("t", "GETPLATANCHOR", "l", pickAnchor(uid, false))), "getPlatAnchor");
        on((ws, uid, o) -> reply(ws, m("t", "GETUSERSCARDLIST", "l", cards(uid, o, false, (int) num(str(o, "last_node")), (int) num(str(o, "row"))))), "getCardUsersList");
        on((ws, uid, o) -> reply(ws, m("t", "GETRECOMMENDANCHORLIST", "l", cards(uid, o, true, 0, 20))), "getRecommendAnchorList");
        on((ws, uid, o) -> reply(ws, m("t", "GETNEARBYANCHORLIST", "l", nearby(uid, o))), "getNearbyAnchorList");
        on((ws, uid, o) -> {
            User me = s.users.get(uid);
            List<Post> all = new ArrayList<>();
            for (Post p : s.posts.values()) {
                if (me == null || !s.blocked(me.id, p.uid)) {
                    all.add(0, p);
                }
            }
            List<Object> out = new ArrayList<>();
            for (Post p : page(all, (int) num(str(o, "page")), (int) num(str(o, "row")))) {
                out.add(s.post(p, me, at(o, me)));
            }
            reply(ws, m("t", "GETPUBLISHLIST", "l", out));
        }, "getPublishList");
        on((ws, uid, o) -> {
            Post p = s.posts.get((int) num(str(o, "w_id")));
            List<Map<String, Object>> cs = p == null ? new ArrayList<>() : new ArrayList<>(p.comments);
            Collections.reverse(cs);
            reply(ws, m("t", "SENDPLLIST", "l", page(cs, (int) num(str(o, "page")), (int) num(str(o, "row")))));
        }, "sendPlList");
        on((ws, uid, o) -> {
            Post p = s.posts.get((int) num(str(o, "p_id")));
            if (p != null && !str(o, "con").isEmpty() && s.users.get(uid) != null) {
                reply(ws, m("t", "SENDPUBLISHPL", "l", s.comment(p, uid, str(o, "con"))));
            }
        }, "sendPublishPl");
        on((ws, uid, o) -> {
            List<Object> out = new ArrayList<>();
            for (User u : rank(uid, (int) num(str(o, "u_sex")), false)) {
                if (out.size() < 10) {
                    out.add(s.card(u, s.users.get(uid), null, online()));
                }
            }
            reply(ws, m("t", "RECOMMENDTOYOU", "l", out));
        }, "recommendToYou");
        on((ws, uid, o) -> {
            String type = str(o, "t_type");
            List<Object> out = new ArrayList<>();
            for (User u : page(s.ranking(type), (int) num(str(o, "page")), (int) num(str(o, "row")))) {
                out.add(s.card(u, s.users.get(uid), null, null));
            }
            reply(ws, m("t", "GETMLLIST", "list", out, "t_type", type, "p_type", str(o, "p_type")));
        }, "getMlList");
        on((ws, uid, o) -> {
            String room = str(o, "rid");
            List<Msg> all = s.rooms.get(room);
            List<Object> out = new ArrayList<>();
            if (all != null && Arrays.asList(room.split("_")).contains(String.valueOf(uid))) {
                s.unread.remove(uid + "|" + room);
                List<Msg> newest = new ArrayList<>(all);
                Collections.reverse(newest);
                for (Msg msg : page(newest, (int) num(str(o, "page")), 20)) {
                    out.add(0, s.msgView(msg));
                }
            }
            reply(ws, m("t", "MSGHISTORY", "l", out));
        }, "getHistoryMsgList");
        on((ws, uid, o) -> {
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> k : s.kefu) {
                if (String.valueOf(uid).equals(k.get("u_id")) || String.valueOf(uid).equals(k.get("p_id"))) {
                    mine.add(0, k);
                }
            }
            reply(ws, m("t", "getUserKfList", "code", 0, "list", page(mine, (int) num(str(o, "page")), 20)));
        }, "getUserKfList");
        on((ws, uid, o) -> {
            if (s.users.get(uid) != null && !str(o, "msg").isEmpty()) {
                kefuSay(uid, s.rule("kefuId"), str(o, "b").equals("1") ? "1" : "0", str(o, "msg"));
            }
        }, "sayKefu");
        on((ws, uid, o) -> {
            int peer = (int) num(str(o, "p_id"));
            Call c = s.callOf(uid);
            if (c != null) {
                c.flagged.add(uid);
            }
            send(peer, m("t", "YELLOWMSG", "f", "对方视频画面涉嫌违规，已被屏蔽"), false);
        }, "yellow_msg");
        on((ws, uid, o) -> {
            User me = s.users.get(uid);
            if (me == null || "1".equals(me.s("get_recommend"))) {
                return;
            }
            me.f.put("get_recommend", "1");
            int shown = 0;
            for (User a : rank(uid, me.i("u_sex"), true)) {
                String text = firstWords(a);
                if (shown < 3 && !text.isEmpty()) {
                    shown++;
                    reply(ws, m("t", "SOCKETMSGSHOW", "msg", text, "user_id", String.valueOf(a.id), "u_nick", a.s("u_nick"),
                            "u_icon", a.s("u_icon"), "u_id", a.id, "isBtn", true));
                }
            }
        }, "get_first_recommend");
        on((ws, uid, o) -> { }, "getUserData", "getFriendsRoomId");
    }

    String firstWords(User a) {
        for (Map<String, Object> w : s.words) {
            if (num(w.get("uid")) == a.id) {
                return String.valueOf(w.get("words"));
            }
        }
        return a.s("u_remark");
    }

    void kefuSay(int uid, int kefuId, String type, String text) {
        User from = s.users.get(uid);
        Map<String, Object> k = m("id", String.valueOf(s.nextId++), "u_id", String.valueOf(uid), "p_id", String.valueOf(kefuId),
                "room_id", "kf_" + (uid == kefuId ? 0 : Math.max(uid, kefuId)), "type", type, "msg", text,
                "add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()),
                "u_nick", from == null ? "" : from.s("u_nick"), "s_icon", from == null ? "" : from.s("u_icon"),
                "vip_code", from == null ? "0" : from.s("vip_code"));
        s.kefu.add(k);
        Map<String, Object> push = m("t", "sayKefu", "code", 0, "list", Collections.singletonList(k));
        send(uid, push, false);
        send(kefuId, push, uid != kefuId);
    }

    private double[] at(JsonObject o, User me) {
        double[] l = Store.loc(str(o, "latitude"), str(o, "longitude"));
        return l != null || me == null ? l : Store.loc(me.s("latitude"), me.s("longitude"));
    }

    /** Users of the other sex than uid (or than sex), not black-listed either way; online first, then charm. */
    private List<User> rank(int uid, int sex, boolean anchorsOnly) {
        List<User> out = new ArrayList<>();
        for (User u : s.users.values()) {
            if (u.id != uid && u.i("u_sex") != sex && (!anchorsOnly || u.anchor()) && !s.blocked(uid, u.id) && !"1".equals(u.s("sealed"))) {
                out.add(u);
            }
        }
        out.sort((a, b) -> {
            int on = Boolean.compare(byUser.containsKey(b.id), byUser.containsKey(a.id));
            return on != 0 ? on : Long.compare(s.charm(b.id, 0), s.charm(a.id, 0));
        });
        return out;
    }

    /** row users from the offset from (the card deck's last_node counts the cards it has asked for so far). */
    private List<Object> cards(int uid, JsonObject o, boolean anchors, int from, int row) {
        User me = s.users.get(uid);
        // a signed-out deck names the viewer's sex as u_identity
        int sex = me != null ? me.i("u_sex") : o.has("u_identity") ? (int) num(str(o, "u_identity")) : -1;
        List<User> all = rank(uid, sex, anchors);
        List<Object> out = new ArrayList<>();
        for (User u : all.subList(Math.min(Math.max(from, 0), all.size()), Math.min(Math.max(from, 0) + Math.max(row, 0), all.size()))) {
            out.add(s.card(u, me, at(o, me), online()));
        }
        return out;
    }

    private List<Object> nearby(int uid, JsonObject o) {
        User me = s.users.get(uid);
        double[] here = at(o, me);
        List<User> all = rank(uid, me == null ? -1 : me.i("u_sex"), true);
        all.sort((a, b) -> Double.compare(Store.km(here, Store.loc(a.s("latitude"), a.s("longitude"))),
                Store.km(here, Store.loc(b.s("latitude"), b.s("longitude")))));
        List<Object> out = new ArrayList<>();
        // the nearby list counts its pages from 0
        for (User u : page(all, (int) num(str(o, "page")) + 1, (int) num(str(o, "row")) > 0 ? (int) num(str(o, "row")) : 10)) {
            out.add(s.card(u, me, here, online()));
        }
        return out;
    }

    private Map<String, Object> pickAnchor(int uid, boolean virtual) {
        User me = s.users.get(uid);
        for (User a : rank(uid, me == null ? -1 : me.i("u_sex"), true)) {
            if (s.callOf(a.id) == null && (!virtual || a.i("anchor_type") == 1) && (virtual || byUser.containsKey(a.id))) {
                return s.card(a, me, null, online());
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- chat and calls

    private void toBoth(Msg msg, boolean queue) {
        send(msg.u, s.say(msg, msg.u), false);
        send(msg.p, s.say(msg, msg.p), queue);
    }

    private void say(WebSocket ws, int from, JsonObject o) {
        int to = (int) num(str(o, "pid"));
        String typ = str(o, "typ");
        if (s.users.get(from) == null || s.users.get(to) == null || from == to) {
            return;
        }
        if (s.blocked(from, to)) {
            Msg note = new Msg();
            note.u = from;
            note.p = to;
            note.room = s.room(from, to);
            note.b = s.relation(from, to) == 2 ? "7" : "8";
            note.m = "";
            note.time = now();
            reply(ws, s.say(note, from));
            return;
        }
        if ("4".equals(typ)) {
            invite(from, to);
        } else if ("5".equals(typ)) {
            JsonObject g = o.get("msg") != null && o.get("msg").isJsonObject() ? o.getAsJsonObject("msg") : new JsonObject();
            JsonObject gift = s.gift((int) num(str(g, "gift_id")));
            if (gift == null) {
                return;
            }
            long price = num(gift.get("ub"));
            if (!s.pay(from, to, price, 5)) {
                Msg note = new Msg();
                note.u = from;
                note.p = to;
                note.room = s.room(from, to);
                note.b = "6";
                note.m = "";
                note.time = now();
                reply(ws, s.say(note, from));
                return;
            }
            User u = s.users.get(from), p = s.users.get(to);
            Map<String, Object> info = m("gift_id", str(gift, "id"), "gift_name", str(gift, "title"), "gift_num", "1",
                    "gift_image", str(gift, "image"), "gift_url", str(gift, "gift_url"), "gift_ub", String.valueOf(price),
                    "u_nick", u.s("u_nick"), "u_icon", u.s("u_icon"), "u_vip", u.s("vip_code"), "p_nick", p.s("u_nick"));
            s.giftsReceived.computeIfAbsent(to, k -> new HashMap<>()).merge((int) num(gift.get("id")), 1, Integer::sum);
            Msg msg = s.addMsg(from, to, "5", info, price);
            toBoth(msg, true);
            // A big gift is shown to everyone online; a gift in a running call to both of its sides.
            Call c = s.callOf(from);
            boolean inCall = c != null && c.active && (c.caller == to || c.callee == to);
            if (price >= s.rule("broadcastGiftUb") || inCall) {
                Map<String, Object> all = s.say(msg, 0);
                all.put("t", "ALL_GIFT_SAY");
                for (int id : price >= s.rule("broadcastGiftUb") ? new ArrayList<>(byUser.keySet()) : Arrays.asList(from, to)) {
                    send(id, all, false);
                }
            }
        } else {
            String text = str(o, "msg");
            if (text.isEmpty()) {
                return;
            }
            toBoth(s.addMsg(from, to, typ.isEmpty() ? "0" : typ, text, 0), true);
        }
    }

    /** A video call from caller to callee: busy, short of money, or rung on both sides. */
    private void invite(int caller, int callee) {
        User a = s.users.get(caller), b = s.users.get(callee);
        Msg note = new Msg();
        note.u = caller;
        note.p = callee;
        note.room = s.room(caller, callee);
        note.b = "4";
        note.m = "";
        note.time = now();
        if (s.callOf(callee) != null || s.callOf(caller) != null || !byUser.containsKey(callee)) {
            note.m = "[BUSY]";
            send(caller, s.say(note, caller), false);
            return;
        }
        Call c = new Call();
        c.id = 100000 + s.nextId++;
        c.caller = caller;
        c.callee = callee;
        c.anchor = a.anchor() == b.anchor() ? 0 : a.anchor() ? caller : callee;
        c.payer = c.anchor == 0 ? 0 : c.anchor == caller ? callee : caller;
        c.rate = c.anchor == 0 ? 0 : s.users.get(c.anchor).i("u_b_num");
        boolean money = c.payer == 0 || s.users.get(c.payer).balance >= c.rate;
        if (!money && c.payer == caller) {
            Map<String, Object> o = s.say(note, caller);
            o.put("is_money", 0);
            send(caller, o, false);
            return;
        }
        s.calls.put(c.id, c);
        c.record = s.addMsg(caller, callee, "4", "", 0);
        for (int id : new int[]{caller, callee}) {
            Map<String, Object> o = s.say(c.record, id);
            o.put("is_money", money ? 1 : 0);
            send(id, o, false);
        }
    }

    private void startVideo(WebSocket ws, int uid, JsonObject o) {
        Call c = s.callOf(uid);
        if (c == null || c.active) {
            return;
        }
        c.active = true;
        c.start = now();
        c.tag = str(o, "tag").isEmpty() ? String.valueOf(c.id) : str(o, "tag");
        boolean ok = c.payer == 0 || s.pay(c.payer, c.anchor, c.rate, 4);
        c.billed = 1;
        c.record.ub = ok ? c.rate : 0;
        for (int id : new int[]{c.caller, c.callee}) {
            send(id, m("t", "STARTVIDEOTIME", "u", c.caller, "p", c.callee, "tag", c.tag, "is_money", ok ? 1 : 0, "roomId", c.id), false);
        }
        if (!ok) {
            s.calls.remove(c.id);
        }
    }

    /** The callee's ten-second tick: bills each started minute, ends the call when the payer runs out. */
    private void tick(WebSocket ws, int uid, JsonObject o) {
        Call c = s.callOf(uid);
        if (c == null || !c.active) {
            return;
        }
        long due = (now() - c.start) / 60 + 1;
        while (c.billed < due) {
            if (c.payer != 0 && !s.pay(c.payer, c.anchor, c.rate, 4)) {
                endCall(c, "JTHIDEVIDEOVIEW", 0);
                return;
            }
            c.billed++;
            c.record.ub += c.rate;
        }
        long left = c.payer == 0 || c.rate == 0 ? 3600 : s.users.get(c.payer).balance / c.rate * 60 + (60 - (now() - c.start) % 60);
        for (int id : new int[]{c.caller, c.callee}) {
            send(id, m("t", "kb_time", "n_time", left, "n_time_num", String.valueOf(left / 60), "u", c.caller, "p", c.callee), false);
        }
    }

    void endCall(Call c, String t, int by) {
        s.calls.remove(c.id);
        long secs = c.active ? Math.max(1, now() - c.start) : 0;
        c.record.m = secs > 0 ? String.valueOf(secs) : "";
        for (int id : new int[]{c.caller, c.callee}) {
            send(id, m("t", t, "u", c.caller, "p", c.callee, "m", c.record.m, "by", by,
                    "f", c.flagged.contains(id) ? "您在视频通话中存在违规行为，请遵守平台规范，多次违规将被封号" : ""), false);
        }
    }
}
