/*
 * Stands in for the app's backend, which can't be had: the in-memory state behind the HTTP API
 * and the websocket (users, login, relations, chats, posts, money, notices...), seeded from
 * backend-seed.json on the class path. Every answer is computed from this state.
 */
package com.app.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;

class Store {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    final Random random = new Random();
    final JsonObject seed;
    final JsonObject rules;

    final Map<Integer, User> users = new LinkedHashMap<>();
    /** rel[u][p]: 0 u follows p, 2 u black-listed p. */
    final Map<Integer, Map<Integer, Integer>> rel = new HashMap<>();
    final Map<Integer, Post> posts = new LinkedHashMap<>();
    final Map<String, List<Msg>> rooms = new HashMap<>();
    /** unread[uid + "|" + room]. */
    final Map<String, Integer> unread = new HashMap<>();
    final List<Bill> bills = new ArrayList<>();
    final List<Map<String, Object>> withdrawals = new ArrayList<>(), appointments = new ArrayList<>(),
            reports = new ArrayList<>(), feedback = new ArrayList<>(), words = new ArrayList<>(), kefu = new ArrayList<>();
    final Map<String, String[]> sms = new HashMap<>();
    final Set<String> verifiedPhones = new HashSet<>();
    final Map<String, byte[]> media = new HashMap<>();
    final Map<Integer, Map<Integer, Integer>> giftsReceived = new HashMap<>();
    final Map<Integer, Call> calls = new HashMap<>();
    int nextId = 1;

    static class User {
        int id;
        final Map<String, String> f = new HashMap<>();
        long balance, income, paid;
        int parent;
        final Set<Integer> readNotices = new HashSet<>();
        final Map<String, Integer> tags = new LinkedHashMap<>();
        long onlineSince, onlineDay, onlineSecs;

        String s(String k) {
            String v = f.get(k);
            return v == null ? "" : v;
        }

        int i(String k) {
            return (int) num(f.get(k));
        }

        boolean anchor() {
            return "1".equals(s("u_identity"));
        }
    }

    static class Post {
        int id, uid, refinement;
        String content, img, video, city, pType;
        long time;
        final Set<Integer> likes = new LinkedHashSet<>();
        final List<Map<String, Object>> comments = new ArrayList<>();
        int shares;
    }

    static class Msg {
        String room, b;
        int u, p;
        Object m;
        long time, ub;
    }

    static class Bill {
        int id, uid, type, t, other;
        long num, time;
    }

    static class Call {
        int id, caller, callee, payer, anchor;
        long rate, start, billed;
        String tag;
        boolean active;
        Msg record;
        final Set<Integer> flagged = new HashSet<>();
    }

    Store() {
        seed = JsonParser.parseReader(new InputStreamReader(
                Store.class.getResourceAsStream("/backend-seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        rules = seed.getAsJsonObject("rules");
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = o.get("id").getAsInt();
            for (Map.Entry<String, JsonElement> kv : o.entrySet()) {
                if (kv.getValue().isJsonPrimitive()) {
                    u.f.put(kv.getKey(), kv.getValue().getAsString());
                }
            }
            u.balance = num(u.f.remove("balance"));
            users.put(u.id, u);
            nextId = Math.max(nextId, u.id + 1);
        }
        for (JsonElement e : seed.getAsJsonArray("words")) {
            words.add(m("id", String.valueOf(nextId++), "uid", 0, "type", 0, "words", e.getAsString()));
        }
    }

    // ---------------------------------------------------------------- helpers

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                map.put((String) kv[i], kv[i + 1]);
            }
        }
        return map;
    }

    static long num(Object v) {
        if (v instanceof JsonElement) {
            v = ((JsonElement) v).isJsonPrimitive() ? ((JsonElement) v).getAsString() : null;
        }
        try {
            return v == null ? 0 : (long) Double.parseDouble(v.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static long today() {
        return (now() + 8 * 3600) / 86400;
    }

    static <T> List<T> page(List<T> all, int page, int row) {
        int from = (Math.max(page, 1) - 1) * Math.max(row, 1);
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + Math.max(row, 1))));
    }

    int rule(String k) {
        return rules.get(k).getAsInt();
    }

    /** A seed list; its items stay JSON elements, so numbers and strings go out as written. */
    List<Object> seedList(String k) {
        List<Object> l = new ArrayList<>();
        for (JsonElement e : arr(seed, k)) {
            l.add(e);
        }
        return l;
    }

    JsonObject gift(int id) {
        for (Object g : seedList("gifts")) {
            if (num(((JsonObject) g).get("id")) == id) {
                return (JsonObject) g;
            }
        }
        return null;
    }

    User user(Object id) {
        return users.get((int) num(id));
    }

    User byPhone(String phone) {
        for (User u : users.values()) {
            if (phone != null && phone.length() > 0 && phone.equals(u.s("phone"))) {
                return u;
            }
        }
        return null;
    }

    User createUser(String phone, int sex) {
        User u = new User();
        u.id = nextId++;
        u.f.put("phone", phone == null ? "" : phone);
        u.f.put("u_sex", String.valueOf(sex));
        u.f.put("u_identity", "0");
        u.f.put("u_bir", "0");
        u.f.put("vip_code", "0");
        u.f.put("reg_time", String.valueOf(now()));
        users.put(u.id, u);
        return u;
    }

    String room(int a, int b) {
        return Math.min(a, b) + "_" + Math.max(a, b);
    }

    int relation(int u, int p) {
        Map<Integer, Integer> r = rel.get(u);
        Integer v = r == null ? null : r.get(p);
        return v == null ? 1 : v;
    }

    void setRelation(int u, int p, int state) {
        Map<Integer, Integer> r = rel.computeIfAbsent(u, k -> new HashMap<>());
        if (state == 1) {
            r.remove(p);
        } else {
            r.put(p, state);
        }
    }

    List<Integer> related(int uid, int state, boolean incoming) {
        List<Integer> ids = new ArrayList<>();
        for (Map.Entry<Integer, Map<Integer, Integer>> e : rel.entrySet()) {
            for (Map.Entry<Integer, Integer> r : e.getValue().entrySet()) {
                if (r.getValue() == state && (incoming ? r.getKey() == uid : e.getKey() == uid)) {
                    ids.add(incoming ? e.getKey() : r.getKey());
                }
            }
        }
        return ids;
    }

    boolean blocked(int a, int b) {
        return relation(a, b) == 2 || relation(b, a) == 2;
    }

    static double[] loc(String lat, String lon) {
        try {
            double a = Double.parseDouble(lat), b = Double.parseDouble(lon);
            return a == 0 && b == 0 ? null : new double[]{a, b};
        } catch (Exception e) {
            return null;
        }
    }

    static double km(double[] a, double[] b) {
        if (a == null || b == null) {
            return 0;
        }
        double dLat = Math.toRadians(b[0] - a[0]), dLon = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLon / 2), 2);
        return Math.round(6371.0 * 2 * Math.asin(Math.sqrt(h)) * 100) / 100.0;
    }

    static String zodiac(long birSecs) {
        if (birSecs <= 0) {
            return "";
        }
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        c.setTimeInMillis(birSecs * 1000);
        int md = (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
        int[] ends = {120, 219, 321, 420, 521, 621, 722, 823, 923, 1023, 1122, 1222};
        String[] names = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座"};
        for (int i = 0; i < ends.length; i++) {
            if (md < ends[i]) {
                return names[i];
            }
        }
        return names[0];
    }

    /** Charm: income earned from others (calls, gifts, appointments), since a time. */
    long charm(int uid, long since) {
        long sum = 0;
        for (Bill b : bills) {
            if (b.uid == uid && b.type == 0 && (b.t == 4 || b.t == 5 || b.t == 9) && b.time >= since) {
                sum += b.num;
            }
        }
        return sum;
    }

    long spent(int uid, long since) {
        long sum = 0;
        for (Bill b : bills) {
            if (b.uid == uid && b.type == 1 && b.t != 7 && b.time >= since) {
                sum += b.num;
            }
        }
        return sum;
    }

    static long since(String type) {
        return type.equals("1") || type.equals("5") ? now() - 7 * 86400L : type.equals("2") || type.equals("6") ? now() - 30 * 86400L : 0;
    }

    /** Ranking t_type: 1/2/3 charm (earned) of the week/month/all time, 5/6/4 wealth (spent). */
    List<User> ranking(String type) {
        boolean charm = type.equals("1") || type.equals("2") || type.equals("3");
        long since = since(type);
        List<User> out = new ArrayList<>();
        for (User u : users.values()) {
            if ((charm ? charm(u.id, since) : spent(u.id, since)) > 0) {
                out.add(u);
            }
        }
        out.sort((a, b) -> Long.compare(charm ? charm(b.id, since) : spent(b.id, since), charm ? charm(a.id, since) : spent(a.id, since)));
        return out;
    }

    Call callOf(int uid) {
        for (Call c : calls.values()) {
            if (c.caller == uid || c.callee == uid) {
                return c;
            }
        }
        return null;
    }

    /** Every field a user view of the app reads (UserSimpleB, UserJoinB, HomeAuthorUserB, ...). */
    Map<String, Object> card(User u, User viewer, double[] at, Set<Integer> online) {
        Map<String, Object> c = new LinkedHashMap<>();
        String icon = u.s("u_icon");
        c.put("id", u.id);
        c.put("anchor_id", u.id);
        c.put("u_nick", u.s("u_nick"));
        c.put("u_sex", u.i("u_sex"));
        c.put("u_identity", u.anchor() ? "1" : "0");
        c.put("anchor_type", u.i("anchor_type"));
        c.put("u_icon", icon);
        c.put("s_icon", u.s("s_icon").isEmpty() ? icon : u.s("s_icon"));
        for (String k : new String[]{"u_height", "u_weight", "u_city", "u_occupation", "u_remark", "u_like_tag", "u_video", "make_friends_purpose", "u_tgl", "s_tag"}) {
            c.put(k, u.s(k));
        }
        c.put("u_bir", num(u.f.get("u_bir")));
        c.put("u_xz", zodiac(num(u.f.get("u_bir"))));
        c.put("vip_code", u.i("vip_code"));
        c.put("Vip_code", u.s("vip_code").isEmpty() ? "0" : u.s("vip_code"));
        c.put("vip_e_time", u.s("vip_e_time").isEmpty() ? "0" : u.s("vip_e_time"));
        c.put("u_b_num", u.i("u_b_num"));
        long charm = charm(u.id, 0);
        c.put("u_mlz", charm);
        c.put("u_ub", spent(u.id, 0));
        c.put("u_fance_num", related(u.id, 0, true).size());
        c.put("u_follow_num", related(u.id, 0, false).size());
        c.put("is_disturb", u.i("is_disturb"));
        c.put("u_z_v_grade", u.s("u_z_v_grade").isEmpty() ? "0" : u.s("u_z_v_grade"));
        c.put("get_recommend", "1".equals(u.s("get_recommend")));
        c.put("is_zfb", u.f.containsKey("zfb_account") ? "1" : "0");
        List<Map.Entry<String, Integer>> tags = new ArrayList<>(u.tags.entrySet());
        tags.sort((a, b) -> b.getValue() - a.getValue());
        StringBuilder st = new StringBuilder();
        for (int i = 0; i < tags.size() && i < 5; i++) {
            st.append(i > 0 ? "," : "").append(tags.get(i).getKey());
        }
        c.put("u_s_tag", st.toString());
        boolean on = online != null && online.contains(u.id);
        c.put("is_live", callOf(u.id) != null ? 2 : on ? 1 : 0);
        if (viewer != null && viewer.id == u.id) {
            c.put("phone", u.s("phone"));
            c.put("u_num", u.balance);
        }
        c.put("distance", km(at, loc(u.s("latitude"), u.s("longitude"))));
        c.put("is_f", viewer != null && relation(viewer.id, u.id) == 0 ? 0 : 1);
        return c;
    }

    // ---------------------------------------------------------------- money

    Bill bill(int uid, int type, int t, long num, int other) {
        Bill b = new Bill();
        b.id = nextId++;
        b.uid = uid;
        b.type = type;
        b.t = t;
        b.num = num;
        b.other = other;
        b.time = now();
        bills.add(b);
        return b;
    }

    /** Moves amount from payer's balance to earner's income; false (nothing moved) when short. */
    boolean pay(int payer, int earner, long amount, int t) {
        User a = users.get(payer), b = users.get(earner);
        if (a == null || a.balance < amount) {
            return false;
        }
        if (amount > 0) {
            a.balance -= amount;
            a.paid += amount;
            bill(payer, 1, t, amount, earner);
            if (b != null) {
                b.income += amount;
                bill(earner, 0, t, amount, payer);
            }
        }
        return true;
    }

    /** A reward from the platform: adds to the balance and records an income bill. */
    void reward(User u, long amount, int t) {
        u.balance += amount;
        bill(u.id, 0, t, amount, 0);
    }

    /** A recharge made outside the app (by a test): balance, bill, and the inviter's share. */
    void recharge(User u, long amount) {
        u.balance += amount;
        bill(u.id, 0, 1, amount, 0);
        User parent = users.get(u.parent);
        if (parent != null) {
            long share = (long) Math.floor(amount * rules.get("inviteRate").getAsDouble());
            u.f.put("recharge_to_parent", String.valueOf(num(u.f.get("recharge_to_parent")) + share));
            if (share > 0) {
                parent.income += share;
                bill(parent.id, 0, 8, share, u.id);
            }
        }
    }

    // ---------------------------------------------------------------- posts and chat

    Map<String, Object> post(Post p, User viewer, double[] at) {
        User a = users.get(p.uid);
        Map<String, Object> o = m("id", String.valueOf(p.id), "u_id", String.valueOf(p.uid), "content", p.content,
                "img_url", p.img, "video_url", p.video, "city", p.city, "p_type", p.pType, "s_tag", "",
                "public_state", "0", "refinement", p.refinement, "s_time", String.valueOf(p.time),
                "z_num", p.likes.size(), "p_num", String.valueOf(p.comments.size()),
                "is_p", viewer != null && p.likes.contains(viewer.id) ? 1 : 0,
                "is_f", viewer != null && relation(viewer.id, p.uid) == 0 ? 0 : 1);
        if (a != null) {
            o.put("u_nick", a.s("u_nick"));
            o.put("s_icon", a.s("s_icon").isEmpty() ? a.s("u_icon") : a.s("s_icon"));
            o.put("u_sex", a.i("u_sex"));
            o.put("vip_code", a.s("vip_code").isEmpty() ? "0" : a.s("vip_code"));
            o.put("anchor_type", a.i("anchor_type"));
            o.put("distance", km(at, loc(a.s("latitude"), a.s("longitude"))));
        }
        List<Map<String, Object>> likers = new ArrayList<>();
        for (int id : p.likes) {
            User l = users.get(id);
            if (l != null) {
                likers.add(m("id", String.valueOf(id), "s_icon", l.s("s_icon").isEmpty() ? l.s("u_icon") : l.s("s_icon"),
                        "u_sex", l.i("u_sex"), "vip_code", l.s("vip_code"), "u_nick", l.s("u_nick")));
            }
        }
        o.put("photoList", likers);
        List<Map<String, Object>> cs = new ArrayList<>(p.comments);
        Collections.reverse(cs);
        for (int i = 0; i < 3 && i < cs.size(); i++) {
            o.put("p_name_" + i, cs.get(i).get("u_nick"));
            o.put("p_con_" + i, cs.get(i).get("con"));
        }
        return o;
    }

    Post addPost(int uid, String content, String img, String video, String city, String pType) {
        Post p = new Post();
        p.id = nextId++;
        p.uid = uid;
        p.content = content;
        p.img = img;
        p.video = video;
        p.city = city;
        p.pType = pType;
        p.time = now();
        posts.put(p.id, p);
        return p;
    }

    Map<String, Object> comment(Post p, int uid, String con) {
        User u = users.get(uid);
        Map<String, Object> c = m("id", String.valueOf(nextId++), "pid", String.valueOf(p.id), "u_id", String.valueOf(uid),
                "con", con, "s_time", String.valueOf(now()), "vip_code", u == null ? "0" : u.s("vip_code"),
                "u_nick", u == null ? "" : u.s("u_nick"), "s_icon", u == null ? "" : u.s("u_icon"));
        p.comments.add(c);
        return c;
    }

    Msg addMsg(int from, int to, String b, Object m, long ub) {
        Msg msg = new Msg();
        msg.room = room(from, to);
        msg.u = from;
        msg.p = to;
        msg.b = b;
        msg.m = m;
        msg.ub = ub;
        msg.time = now();
        rooms.computeIfAbsent(msg.room, k -> new ArrayList<>()).add(msg);
        unread.merge(to + "|" + msg.room, 1, Integer::sum);
        return msg;
    }

    Map<String, Object> msgView(Msg msg) {
        return m("u", String.valueOf(msg.u), "p", String.valueOf(msg.p), "b", msg.b, "m", msg.m, "r", msg.room,
                "s_time", msg.time, "ub", String.valueOf(msg.ub));
    }

    /** The SAY push for a stored message, with both sides' profile fields. */
    Map<String, Object> say(Msg msg, int forUid) {
        Map<String, Object> o = msgView(msg);
        o.put("t", "SAY");
        o.put("u", msg.u);
        o.put("p", msg.p);
        o.put("u_id", msg.u);
        o.put("p_id", msg.p);
        o.put("s_time", String.valueOf(msg.time));
        // e: how many unread messages this push brings the receiver (the app adds it to its own count)
        o.put("e", forUid == msg.p ? 1 : 0);
        for (String side : new String[]{"u", "p"}) {
            User x = users.get("u".equals(side) ? msg.u : msg.p);
            if (x != null) {
                o.put(side + "_nick", x.s("u_nick"));
                o.put(side + "_icon", x.s("u_icon"));
                o.put(side + "_vip", x.s("vip_code").isEmpty() ? "0" : x.s("vip_code"));
                o.put(side + "_sex", x.i("u_sex"));
                o.put(side + "_city", x.s("u_city"));
                o.put(side + "_video", x.s("u_video"));
                o.put(side + "_like_tag", x.s("u_like_tag"));
                o.put(side + "_anchor_type", x.i("anchor_type"));
            }
        }
        User p = users.get(msg.p);
        o.put("p_is_disturb", p == null ? 0 : p.i("is_disturb"));
        return o;
    }

    static List<Map<String, Object>> sorted(Collection<Map<String, Object>> c, String key, boolean desc) {
        List<Map<String, Object>> l = new ArrayList<>(c);
        l.sort(Comparator.comparingLong(x -> num(x.get(key))));
        if (desc) {
            Collections.reverse(l);
        }
        return l;
    }

    static JsonArray arr(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || !e.isJsonArray() ? new JsonArray() : e.getAsJsonArray();
    }
}
