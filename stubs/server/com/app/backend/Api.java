/*
 * Stands in for the app's backend, which can't be had: the HTTP API (form posts to
 * index.php/home/..., and index/ajax with a "type" field), answered from Store's state in the
 * JSON shapes that the app's protocol classes parse: {"code":0,"msg":"...","list":[...]}.
 * code 0 is success; 3 means "nothing there", 4 "already so", 7/8 black-listed, other codes errors.
 */
package com.app.backend;

import com.app.backend.Store.Bill;
import com.app.backend.Store.Post;
import com.app.backend.Store.User;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.app.backend.Store.m;
import static com.app.backend.Store.now;
import static com.app.backend.Store.num;
import static com.app.backend.Store.page;

class Api {
    interface H {
        Object call(Req r);
    }

    /** One request: its fields (query and form), uploaded files, and this server's base URL. */
    static class Req {
        final Map<String, String> f = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        String base;

        String s(String k) {
            String v = f.get(k);
            return v == null ? "" : v.trim();
        }

        int i(String k) {
            return (int) num(f.get(k));
        }

        double[] at() {
            double[] l = Store.loc(s("latitude"), s("longitude"));
            return l != null ? l : Store.loc(s("lat"), s("lon"));
        }
    }

    private final Store s;
    private final BackendServer srv;
    final Map<String, H> routes = new HashMap<>();

    Api(Store store, BackendServer server) {
        s = store;
        srv = server;
        login();
        profile();
        social();
        money();
        misc();
    }

    /** Path after index.php/home/ (lower case); index/ajax goes by its "type" field. */
    Object handle(String path, Req r) {
        String p = path.toLowerCase();
        int at = p.lastIndexOf("index.php/home/");
        p = at >= 0 ? p.substring(at + 15) : p.replaceAll("^/+", "");
        p = p.replaceAll("/+$", "");
        if (p.equals("index/ajax")) {
            p = "ajax/" + r.s("type").toLowerCase();
        }
        H h = routes.get(p);
        if (h == null) {
            return null;
        }
        synchronized (s) {
            return h.call(r);
        }
    }

    private void on(H h, String... paths) {
        for (String p : paths) {
            routes.put(p.toLowerCase(), h);
        }
    }

    static Map<String, Object> ok(Object... items) {
        return list("", Arrays.asList(items));
    }

    static Map<String, Object> list(String msg, List<?> items) {
        return m("code", 0, "msg", msg, "list", items);
    }

    static Map<String, Object> err(int code, String msg) {
        return m("code", code, "msg", msg, "error_reason", msg, "list", new ArrayList<>());
    }

    static Map<String, Object> done(String msg) {
        return list(msg, new ArrayList<>());
    }

    private User me(Req r) {
        User u = s.user(r.f.containsKey("u_id") ? r.s("u_id") : r.f.containsKey("uid") ? r.s("uid") : r.s("user_id"));
        if (u != null) {
            double[] l = r.at();
            if (l != null) {
                u.f.put("latitude", String.valueOf(l[0]));
                u.f.put("longitude", String.valueOf(l[1]));
            }
        }
        return u;
    }

    private static final Map<String, Object> NO_USER = err(3, "用户不存在");

    // ---------------------------------------------------------------- sign-in

    private boolean codeOk(String phone, String code) {
        String[] c = s.sms.get(phone);
        if (c == null || !c[0].equals(code) || now() - Long.parseLong(c[1]) > s.rule("smsTtlSeconds")) {
            return false;
        }
        s.sms.remove(phone);
        return true;
    }

    private Map<String, Object> loginAnswer(User u, String phone, Req r) {
        if (u == null) {
            s.verifiedPhones.add(phone);
            return ok(m("is_registered", false, "user_id", 0, "mobile", phone, "is_sealing", 0, "sealing_msg", ""));
        }
        u.f.put("login_token", r.s("login_token"));
        if (!r.s("u_city").isEmpty()) {
            u.f.put("u_city", r.s("u_city"));
        }
        me(withId(r, u.id));
        srv.socket.loggedIn(u.id);
        return ok(m("is_registered", true, "user_id", u.id, "mobile", u.s("phone"),
                "is_sealing", "1".equals(u.s("sealed")) ? 1 : 0, "sealing_msg", u.s("sealing_msg")));
    }

    private static Req withId(Req r, int id) {
        r.f.put("u_id", String.valueOf(id));
        return r;
    }

    private void login() {
        on(r -> {
            String phone = r.s("u_phone");
            if (!phone.matches("1\\d{10}")) {
                return err(1, "请输入正确的手机号");
            }
            String[] last = s.sms.get(phone);
            if (last != null && now() - Long.parseLong(last[1]) < 60) {
                return err(1, "验证码发送太频繁，请稍后再试");
            }
            String code = String.valueOf(1000 + s.random.nextInt(9000));
            s.sms.put(phone, new String[]{code, String.valueOf(now())});
            srv.lastCodes.put(phone, code);
            // The code goes only to standard output and to the server's lastCodes map, and no text
            // message reaches the phone. The backend this stands in for sends the code to the
            // phone, as the reply's wording says.
            System.out.println("[backend] SMS code for " + phone + ": " + code);
            return done("验证码已发送");
        }, "index/sendMsg");
        on(r -> codeOk(r.s("mobile"), r.s("code")) ? loginAnswer(s.byPhone(r.s("mobile")), r.s("mobile"), r)
                : err(1, "验证码错误或已过期"), "login/mobileCaptcha");
        on(r -> {
            String t = r.s("token");
            // Sign-in goes by the token's own text: "secverify:" plus an 11-digit number that
            // starts with 1 logs in as that number, and nothing is checked with a carrier. A
            // one-tap login backend normally has the operator confirm the token and give back the
            // phone number.
            if (!t.startsWith("secverify:") || !t.substring(10).matches("1\\d{10}")) {
                return err(1, "一键登录验证失败");
            }
            return loginAnswer(s.byPhone(t.substring(10)), t.substring(10), r);
        }, "login/noSecret");
        on(r -> {
            String phone = r.s("mobile");
            User u = s.byPhone(phone);
            if (u == null) {
                if (!s.verifiedPhones.remove(phone)) {
                    return err(1, "手机号未验证");
                }
                u = register(phone, r);
            }
            return loginAnswer(u, phone, r);
        }, "login/registered");
        on(r -> {
            for (User u : s.users.values()) {
                if (!r.s("openid").isEmpty() && r.s("openid").equals(u.s("openid"))) {
                    return loginAnswer(u, u.s("phone"), r);
                }
            }
            return ok(m("is_registered", false, "user_id", 0, "mobile", "", "is_sealing", 0, "sealing_msg", ""));
        }, "login/wxinLogin");
        on(r -> {
            String phone = r.s("mobile");
            if (!codeOk(phone, r.s("code"))) {
                return err(1, "验证码错误或已过期");
            }
            if (r.s("openid").isEmpty()) {
                return err(1, "微信授权失败");
            }
            User u = s.byPhone(phone);
            if (u == null) {
                u = register(phone, r);
                u.f.put("u_nick", r.s("u_nick"));
            }
            u.f.put("openid", r.s("openid"));
            return loginAnswer(u, phone, r);
        }, "login/registeredByWxin");
        on(r -> ok(m("exist", s.byPhone(r.s("mobile")) != null)), "login/verifyMobile");
        on(r -> {
            User u = me(r);
            return u == null ? NO_USER : ok(m("user_id", u.id, "is_registered", true, "mobile", u.s("phone"),
                    "is_sealing", "1".equals(u.s("sealed")) ? 1 : 0, "sealing_msg", u.s("sealing_msg")));
        }, "User/getUserSealingInfo");
    }

    private User register(String phone, Req r) {
        User u = s.createUser(phone, r.i("sex"));
        u.f.put("u_city", r.s("u_city"));
        u.f.put("reg_type", r.s("reg_type"));
        User parent = s.user(r.s("invitation_code"));
        if (parent != null) {
            u.parent = parent.id;
        }
        return u;
    }

    // ---------------------------------------------------------------- profile

    private static final List<String> EDITABLE = Arrays.asList("s_icon", "u_icon", "u_bir", "u_nick", "u_remark", "u_height",
            "u_weight", "is_disturb", "u_occupation", "u_city", "make_friends_purpose");

    private void profile() {
        on(r -> {
            User u = s.user(r.f.containsKey("u_id") ? r.s("u_id") : r.s("p_id"));
            return u == null ? NO_USER : ok(s.card(u, s.user(r.s("u_id")), r.at(), srv.socket.online()));
        }, "ajax/getUserData", "ajax/getUserSimple");
        on(r -> {
            User u = me(r);
            if (u == null) {
                return NO_USER;
            }
            if (r.f.containsKey("u_nick") && (r.s("u_nick").isEmpty() || r.s("u_nick").length() > 16)) {
                return err(1, "昵称长度不正确");
            }
            for (String k : EDITABLE) {
                if (r.f.containsKey(k)) {
                    u.f.put(k, r.s(k));
                }
            }
            profileReward(u);
            return done("");
        }, "ajax/modifyUicon");
        on(r -> {
            User u = me(r);
            if (u == null) {
                return NO_USER;
            }
            u.f.put("u_occupation", r.s("u_occupation"));
            profileReward(u);
            return done("");
        }, "ajax/setOccupationItem");
        on(r -> {
            User u = me(r);
            if (u == null) {
                return NO_USER;
            }
            u.f.put("is_disturb", r.s("is_disturb").equals("1") ? "1" : "0");
            return done("");
        }, "anchor/disturb");
        on(r -> {
            User u = me(r);
            if (u == null) {
                return NO_USER;
            }
            if (r.s("u_like_tag").equals(u.s("u_like_tag"))) {
                return err(4, "标签未改变");
            }
            u.f.put("u_like_tag", r.s("u_like_tag"));
            profileReward(u);
            return done("");
        }, "ajax/setTagList");
        on(r -> list("", s.seedList(r.i("u_sex") == 0 ? "likeTagsWoman" : "likeTagsMan")), "ajax/getLikeTagList");
        on(r -> {
            String sex = r.i("u_sex") == 0 ? "Woman" : "Man";
            List<Object> jobs = s.seedList("jobs" + sex), purposes = s.seedList("purposes" + sex);
            Map<String, Object> o = list("", Arrays.asList(jobs, purposes));
            o.put("occupation", jobs);
            o.put("purpose", purposes);
            return o;
        }, "index/getUserRegisterJob");
        on(r -> list("", s.seedList("makeFriends")), "comm/getMakeFriendsPurpose");
        on(r -> {
            User u = me(r);
            byte[] file = r.files.get("file");
            if (u == null || file == null || file.length == 0) {
                return u == null ? NO_USER : err(1, "请选择图片");
            }
            String name = r.fileNames.get("file");
            String key = "avatar/" + u.id + "_" + (s.nextId++) + (name != null && name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg");
            s.media.put(key, file);
            Map<String, Object> o = done("");
            o.put("img", key);
            o.put("s_img", key);
            return o;
        }, "ajax/uploadsImg");
        on(r -> {
            User u = me(r);
            if (u == null) {
                return NO_USER;
            }
            u.f.put("u_video", r.s("u_video"));
            return done("");
        }, "ajax/upLoadVideoToUserBg");
        on(r -> s.media.containsKey(BackendServer.mediaKey(r.s("u_icon"))) ? done("") : err(1, "图片不存在或未通过检测"), "comm/imgTesting");
        on(r -> {
            User u = me(r);
            if (u == null) {
                return NO_USER;
            }
            if (r.s("s_img").isEmpty() && r.s("video").isEmpty()) {
                return err(1, "请上传认证资料");
            }
            u.f.put("rn_id", String.valueOf(s.nextId++));
            for (String k : new String[]{"s_img", "e_img", "video", "e_num"}) {
                u.f.put("rn_" + k, r.s(k));
            }
            u.f.put("rn_e_state", "0");
            u.f.put("rn_e_s_error", "");
            u.f.put("rn_s_time", String.valueOf(now()));
            return done("提交成功，请等待审核");
        }, "User/setLiveErRealName");
        on(r -> {
            User u = me(r);
            if (u == null || !u.f.containsKey("rn_id")) {
                return u == null ? NO_USER : err(3, "未提交认证");
            }
            Map<String, Object> o = new HashMap<>();
            for (String k : new String[]{"id", "s_img", "e_img", "video", "e_num", "e_state", "e_s_error", "s_time"}) {
                o.put(k, u.s("rn_" + k));
            }
            return ok(o);
        }, "ajax/getStatusOfRealNameAuthentication");
        on(r -> {
            User u = me(r);
            return u == null ? NO_USER : ok(m("phone", u.s("phone")));
        }, "ajax/getUidToPhone");
        on(r -> s.byPhone(r.s("phone")) != null ? done("该手机号已绑定") : err(3, "该手机号未绑定"), "ajax/isUserReToPhone");
        on(this::setPhone, "ajax/bindPhoneNum", "ajax/setNewPhoneNum");
        on(r -> {
            User u = me(r);
            if (u == null) {
                return NO_USER;
            }
            for (User o : s.users.values()) {
                if (o != u && r.s("openid").equals(o.s("openid"))) {
                    return err(3, "该微信已被其他账号绑定");
                }
            }
            u.f.put("openid", r.s("openid"));
            return done("绑定成功");
        }, "ajax/bindWXopenid");
        on(r -> {
            User u = me(r);
            if (u == null) {
                return NO_USER;
            }
            u.f.remove("openid");
            return done("解绑成功");
        }, "ajax/wxUnbind");
        on(r -> {
            User u = me(r);
            return u == null ? NO_USER : ok(balance(u));
        }, "User/getUserBalanceUb");
    }

    private Object setPhone(Req r) {
        User u = me(r);
        String phone = r.f.containsKey("new_phone") ? r.s("new_phone") : r.s("phone");
        if (u == null) {
            return NO_USER;
        }
        if (!phone.matches("1\\d{10}")) {
            return err(1, "请输入正确的手机号");
        }
        User other = s.byPhone(phone);
        if (other != null && other != u) {
            return err(1, "该手机号已绑定其他账号");
        }
        if (!codeOk(phone, r.s("code"))) {
            return err(1, "验证码错误或已过期");
        }
        u.f.put("phone", phone);
        return done("绑定成功");
    }

    private void profileReward(User u) {
        for (String k : new String[]{"u_nick", "u_height", "u_weight", "u_occupation", "u_like_tag", "u_icon"}) {
            if (u.s(k).isEmpty() || u.s(k).equals("0")) {
                return;
            }
        }
        if (num(u.f.get("u_bir")) != 0 && !u.f.containsKey("profile_rewarded")) {
            u.f.put("profile_rewarded", "1");
            s.reward(u, s.rule("profileUb"), 3);
        }
    }

    static Map<String, Object> balance(User u) {
        return m("u_num", u.balance, "user_income_ub", u.income, "user_pay_ub", u.paid, "vip_conversation", 0,
                "vip_appointment", 0, "free_times", 0, "vip_e_time", num(u.f.get("vip_e_time")));
    }

    // ---------------------------------------------------------------- follows, posts, lists

    private void social() {
        on(r -> {
            User u = me(r), p = s.user(r.s("p_id"));
            if (u == null || p == null || u == p) {
                return u == null ? NO_USER : err(1, "不能对该用户操作");
            }
            int state = r.i("f_state");
            if (state == 0 && s.relation(u.id, p.id) == 0) {
                return err(4, "已关注");
            }
            s.setRelation(u.id, p.id, state == 0 || state == 2 ? state : 1);
            return list(state == 0 ? "关注成功" : state == 2 ? "已拉黑" : "", Collections.singletonList(
                    m("s_type", String.valueOf(s.relation(u.id, p.id)), "r_name", s.room(u.id, p.id))));
        }, "ajax/setFriendsItem");
        on(r -> {
            User u = me(r), p = s.user(r.s("p_id"));
            if (u == null || p == null) {
                return NO_USER;
            }
            int st = s.relation(u.id, p.id);
            return ok(m("f_state", st, "s_type", String.valueOf(st)));
        }, "ajax/getFollowState");
        on(r -> {
            User u = me(r), p = s.user(r.s("p_id"));
            if (u == null || p == null) {
                return NO_USER;
            }
            if (s.relation(u.id, p.id) == 2) {
                return err(7, "您已拉黑对方");
            }
            return s.relation(p.id, u.id) == 2 ? err(8, "您已被对方拉黑") : ok(m("r_id", s.room(u.id, p.id)));
        }, "ajax/getFriendsRoomId");
        on(r -> {
            User u = me(r);
            if (u == null) {
                return NO_USER;
            }
            List<Integer> ids = r.i("f_state") == 2 ? s.related(u.id, 2, false) : s.related(u.id, 0, r.i("f_type") == 1);
            List<Object> out = new ArrayList<>();
            for (int id : page(ids, r.i("page"), r.i("row"))) {
                User o = s.users.get(id);
                String room = s.room(u.id, id);
                Integer unread = s.unread.get(u.id + "|" + room);
                out.add(m("u_id", String.valueOf(u.id), "p_id", String.valueOf(id), "f_state", String.valueOf(s.relation(u.id, id)),
                        "r_name", room, "h_num", String.valueOf(unread == null ? 0 : unread), "u_remarke", "",
                        "join", s.card(o, u, r.at(), srv.socket.online())));
            }
            return list("", out);
        }, "ajax/getFriendsList");
        on(r -> {
            User u = me(r);
            if (u == null) {
                return NO_USER;
            }
            if (r.s("content").isEmpty() && r.s("img_url").isEmpty() && r.s("video_url").isEmpty()) {
                return err(1, "内容不能为空");
            }
            Post p = s.addPost(u.id, r.s("content"), r.s("img_url"), r.s("video_url"), r.s("city"), r.s("p_type"));
            return list("发布成功", Collections.singletonList(m("id", String.valueOf(p.id))));
        }, "ajax/sendPublishItem");
        on(r -> {
            User u = me(r), owner = r.f.containsKey("p_id") ? s.user(r.s("p_id")) : u;
            if (owner == null) {
                return NO_USER;
            }
            List<Post> mine = new ArrayList<>();
            for (Post p : s.posts.values()) {
                if (p.uid == owner.id) {
                    mine.add(0, p);
                }
            }
            List<Object> out = new ArrayList<>();
            for (Post p : page(mine, r.i("page"), r.i("row"))) {
                out.add(s.post(p, u, r.at()));
            }
            return list("", out);
        }, "ajax/getUserWordsList");
        on(r -> {
            Post p = s.posts.get((int) num(r.s("id")));
            return p == null ? err(3, "动态不存在") : ok(s.post(p, null, r.at()));
        }, "world/detail");
        on(r -> like(r, true), "ajax/setPublistItemGt");
        on(r -> like(r, false), "ajax/removePublistItemGt");
        on(r -> {
            User u = me(r);
            Post p = s.posts.get(r.i("id"));
            if (u == null || p == null || p.uid != u.id) {
                return err(1, "只能删除自己的动态");
            }
            s.posts.remove(p.id);
            return done("删除成功");
        }, "ajax/setDeleteWodItem");
        on(r -> {
            for (Post p : s.posts.values()) {
                if (p.comments.removeIf(c -> r.s("w_id").equals(c.get("id")))) {
                    return done("删除成功");
                }
            }
            return err(3, "评论不存在");
        }, "ajax/sendRemovePlItem");
        on(r -> {
            Post p = s.posts.get((int) num(r.s("shareid")));
            if (p == null) {
                return err(3, "动态不存在");
            }
            p.shares++;
            User a = s.users.get(p.uid);
            String img = p.img.split(",")[0];
            return ok(m("url", r.base + "share/world?id=" + p.id, "title", (a == null ? "" : a.s("u_nick")) + "的动态",
                    "body", p.content, "logo", img.isEmpty() ? "" : srv.mediaBase() + img));
        }, "Activity/getShare");
        on(r -> users(r, u -> r.s("u_city").equals(u.s("u_city")), false), "ajax/getUserFromCityList");
        on(r -> users(r, u -> true, true), "ajax/getHotUsersList");
        on(r -> {
            String q = r.s("s_str");
            Map<String, Object> o = users(r, u -> !q.isEmpty() && (u.s("u_nick").contains(q) || String.valueOf(u.id).equals(q)), false);
            return ((List<?>) o.get("list")).isEmpty() ? err(3, "没有找到相关用户") : o;
        }, "ajax/getSearchUser");
    }

    interface Filter {
        boolean ok(User u);
    }

    /** Users of the other sex than the asker (or anyone, for a search), filtered, best charm first. */
    private Map<String, Object> users(Req r, Filter f, boolean top) {
        User me = s.user(r.s("u_id"));
        boolean search = r.f.containsKey("s_str");
        List<User> found = new ArrayList<>();
        for (User u : s.users.values()) {
            if (u != me && !"1".equals(u.s("sealed")) && (search || u.i("u_sex") != r.i("u_sex")) && f.ok(u)
                    && (me == null || !s.blocked(me.id, u.id))) {
                found.add(u);
            }
        }
        found.sort((a, b) -> Long.compare(s.charm(b.id, 0), s.charm(a.id, 0)));
        List<Object> out = new ArrayList<>();
        for (User u : top ? page(found, 1, 20) : found) {
            out.add(s.card(u, me, r.at(), srv.socket.online()));
        }
        return list("", out);
    }

    private Object like(Req r, boolean add) {
        User u = me(r);
        Post p = s.posts.get((int) num(r.s("pid")));
        if (u == null || p == null) {
            return err(3, "动态不存在");
        }
        if (add ? !p.likes.add(u.id) : !p.likes.remove(u.id)) {
            return err(4, add ? "已经赞过了" : "还没有赞过");
        }
        return done("");
    }

    // ---------------------------------------------------------------- money

    private void money() {
        on(r -> {
            User u = me(r);
            long amount = num(r.s("u_num"));
            if (u == null) {
                return NO_USER;
            }
            if (!u.f.containsKey("zfb_account")) {
                return err(1, "请先绑定支付宝");
            }
            if (amount <= 0 || amount > u.income) {
                return err(1, "可提现余额不足");
            }
            u.income -= amount;
            s.bill(u.id, 1, 7, amount, 0);
            s.withdrawals.add(m("id", String.valueOf(s.nextId++), "u_id", String.valueOf(u.id), "u_num", String.valueOf(amount),
                    "s_state", "0", "s_time", String.valueOf(now()), "err_str", ""));
            return done("提现申请已提交");
        }, "User/userWithdrawalApply");
        on(r -> mine(r, s.withdrawals, "u_id"), "ajax/getTxList");
        on(r -> {
            User u = me(r);
            if (u == null) {
                return NO_USER;
            }
            if (r.s("zfb_account").isEmpty() || r.s("real_name").isEmpty()) {
                return err(1, "请填写支付宝账号和姓名");
            }
            u.f.put("zfb_account", r.s("zfb_account"));
            u.f.put("real_name", r.s("real_name"));
            u.f.put("bind_phone", r.s("bind_phone"));
            return done("绑定成功");
        }, "ajax/bindUserBindzfb");
        on(r -> {
            User u = me(r);
            if (u == null || !u.f.containsKey("zfb_account")) {
                return u == null ? NO_USER : err(3, "未绑定支付宝");
            }
            return ok(m("id", String.valueOf(u.id), "u_id", String.valueOf(u.id), "alipay_account", u.s("zfb_account"),
                    "real_name", u.s("real_name"), "bind_phone", u.s("bind_phone"), "s_state", 1));
        }, "ajax/getAlipayState");
        on(r -> {
            User u = me(r);
            if (u == null) {
                return NO_USER;
            }
            List<Bill> mine = new ArrayList<>();
            for (Bill b : s.bills) {
                if (b.uid == u.id && b.type == r.i("u_type")) {
                    mine.add(0, b);
                }
            }
            List<Object> out = new ArrayList<>();
            for (Bill b : page(mine, r.i("page"), r.i("row"))) {
                User o = s.users.get(b.other);
                out.add(m("id", String.valueOf(b.id), "u_id", String.valueOf(b.uid), "u_type", String.valueOf(b.type),
                        "u_t", String.valueOf(b.t), "u_num", String.valueOf(b.num), "s_time", String.valueOf(b.time),
                        "p_id", String.valueOf(b.other), "join", o == null ? null : s.card(o, u, null, null)));
            }
            return list("", out);
        }, "ajax/getBillList");
        on(r -> {
            User u = me(r);
            if (u != null && "1".equals(u.s("sealed"))) {
                return err(1, u.s("sealing_msg"));
            }
            return u == null ? NO_USER : ok(signState(u));
        }, "ajax/isSignInUb");
        on(r -> {
            User u = me(r);
            if (u == null) {
                return NO_USER;
            }
            long day = Store.today(), last = num(u.f.get("sign_day"));
            if (last == day) {
                return err(1, "今天已经签到过了");
            }
            int days = last == day - 1 ? u.i("sign_days") + 1 : 1;
            long reward = signReward(days);
            u.f.put("sign_day", String.valueOf(day));
            u.f.put("sign_days", String.valueOf(days));
            s.reward(u, reward, 0);
            return list("签到成功", Collections.singletonList(signState(u)));
        }, "ajax/setSignInUbOne");
        on(r -> {
            User u = me(r);
            if (u == null || !u.anchor()) {
                return u == null ? NO_USER : err(1, "仅主播可参与");
            }
            return ok(m("login_time", srv.socket.onlineMinutesToday(u), "is_refuse", refusedToday(u),
                    "num", s.rule("anchorSignUb"), "time", s.rule("anchorOnlineMinutes")));
        }, "activity/getUserSignCondition");
        on(r -> {
            User u = me(r);
            if (u == null || !u.anchor()) {
                return u == null ? NO_USER : err(1, "仅主播可参与");
            }
            if (num(u.f.get("anchor_sign_day")) == Store.today()) {
                return err(4, "今天的奖励已领取");
            }
            if (srv.socket.onlineMinutesToday(u) < s.rule("anchorOnlineMinutes")) {
                return err(1, "今日在线时长不足" + s.rule("anchorOnlineMinutes") + "分钟");
            }
            u.f.put("anchor_sign_day", String.valueOf(Store.today()));
            s.reward(u, s.rule("anchorSignUb"), 0);
            return done("领取成功，获得" + s.rule("anchorSignUb") + "UB");
        }, "activity/anchorSignIn");
        on(r -> once(r, "video_gift", "videoGiftUb", true), "User/getAnchorVideoGift");
        on(r -> once(r, "register_gift", "registerGiftUb", false), "User/getAnchorRegisterGift");
        on(r -> {
            User u = me(r);
            if (u == null) {
                return NO_USER;
            }
            for (String type : new String[]{"3", "4"}) {
                List<User> top = s.ranking(type);
                if (top.subList(0, Math.min(10, top.size())).contains(u)) {
                    return done("");
                }
            }
            return err(3, "");
        }, "User/checkUserUp");
        on(r -> {
            User u = me(r);
            if (u == null) {
                return NO_USER;
            }
            List<Object> grades = s.seedList("gradeCharm");
            int grade = u.i("u_z_v_grade");
            if (grade + 1 >= grades.size()) {
                return err(4, "已是最高等级");
            }
            if (s.charm(u.id, 0) < num(grades.get(grade + 1))) {
                return err(1, "魅力值不足，还差" + (num(grades.get(grade + 1)) - s.charm(u.id, 0)));
            }
            u.f.put("u_z_v_grade", String.valueOf(grade + 1));
            return done("升级成功");
        }, "User/anchorUpLevel");
        on(r -> {
            String type = r.s("type");
            List<Object> out = new ArrayList<>();
            User me = me(r);
            boolean charm = type.equals("1") || type.equals("2") || type.equals("3");
            long since = Store.since(type);
            for (User u : page(s.ranking(type), r.i("page"), r.i("row"))) {
                Map<String, Object> c = s.card(u, me, null, null);
                c.put("u_mlz", s.charm(u.id, charm ? since : 0));
                c.put("u_ub", s.spent(u.id, charm ? 0 : since));
                c.put("u_sex", u.s("u_sex"));
                c.put("u_bir", u.s("u_bir"));
                out.add(c);
            }
            Map<String, Object> o = list("", out);
            o.put("t_type", type);
            o.put("p_type", charm ? "0" : "1");
            return o;
        }, "User/getNowRankingList");
        on(r -> {
            User u = me(r);
            return u == null ? NO_USER : ok(m("url", r.base + "invite?code=" + u.id, "title", u.s("u_nick") + "邀请你加入",
                    "body", "邀请码：" + u.id, "logo", u.s("u_icon")));
        }, "activity/invitation");
        on(r -> {
            User u = me(r);
            if (u == null) {
                return NO_USER;
            }
            List<User> kids = new ArrayList<>();
            for (User k : s.users.values()) {
                if (k.parent == u.id) {
                    kids.add(0, k);
                }
            }
            List<Object> out = new ArrayList<>();
            for (User k : page(kids, r.i("page"), r.i("row"))) {
                out.add(m("id", String.valueOf(k.id), "u_nick", k.s("u_nick"), "s_icon", k.s("u_icon"),
                        "recharge_to_parent", String.valueOf(num(k.f.get("recharge_to_parent")))));
            }
            return list("", out);
        }, "User/getUserInvitationInfo");
        on(r -> {
            User u = s.user(r.s("uid")), p = s.user(r.s("pid"));
            if (u == null || p == null) {
                return NO_USER;
            }
            if (s.relation(u.id, p.id) == 2) {
                return err(7, "您已拉黑对方");
            }
            if (s.relation(p.id, u.id) == 2) {
                return err(8, "您已被对方拉黑");
            }
            if (!p.anchor()) {
                return err(1, "只能预约主播");
            }
            long price = p.i("u_b_num");
            if (!s.pay(u.id, p.id, price, 9)) {
                return list("余额不足", Collections.singletonList(m("is_a", 2, "u_ub_num", String.valueOf(u.balance))));
            }
            s.appointments.add(m("id", String.valueOf(s.nextId++), "u_id", String.valueOf(u.id), "p_id", String.valueOf(p.id),
                    "ub_num", price, "y_time", String.valueOf(now()), "s_time", String.valueOf(now()), "s_state", 0, "is_free", 0));
            return list("预约成功", Collections.singletonList(m("is_a", 1, "u_ub_num", String.valueOf(u.balance))));
        }, "ajax/setAppointmentUser");
        on(r -> {
            int n = 0;
            for (Map<String, Object> a : s.appointments) {
                n += r.s("p_id").equals(a.get("p_id")) && num(a.get("s_state")) == 0 ? 1 : 0;
            }
            return ok(m("untreated_num", n));
        }, "ajax/getAppointmentCount");
        on(r -> {
            boolean anchor = r.f.containsKey("p_id");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> a : page(Store.sorted(filter(s.appointments, anchor ? "p_id" : "u_id", anchor ? r.s("p_id") : r.s("u_id")), "id", true), r.i("page"), r.i("row"))) {
                Map<String, Object> o = new HashMap<>(a);
                User other = s.user(a.get(anchor ? "u_id" : "p_id"));
                if (other != null) {
                    o.put("u_nick", other.s("u_nick"));
                    o.put("s_icon", other.s("u_icon"));
                    o.put("vip_code", other.s("vip_code"));
                }
                out.add(o);
            }
            return list("", out);
        }, "ajax/getAppointmentList");
        on(r -> {
            User u = s.user(r.s("u_id"));
            Map<Integer, Integer> got = u == null ? null : s.giftsReceived.get(u.id);
            List<Object> out = new ArrayList<>();
            for (Object g : s.seedList("gifts")) {
                JsonObject gift = (JsonObject) g;
                Integer n = got == null ? null : got.get((int) num(gift.get("id")));
                if (n != null) {
                    out.add(m("gift_name", gift.get("title"), "image", gift.get("image"), "gift_num", n));
                }
            }
            return list("", out);
        }, "ajax/getToUserGiftList");
        on(r -> list("", s.seedList("gifts")), "gift/index");
    }

    private long signReward(int days) {
        List<Object> rewards = s.seedList("signRewards");
        return num(rewards.get((Math.max(days, 1) - 1) % rewards.size()));
    }

    private Map<String, Object> signState(User u) {
        long day = Store.today(), last = num(u.f.get("sign_day"));
        boolean signed = last == day;
        int days = signed ? u.i("sign_days") : last == day - 1 ? u.i("sign_days") + 1 : 1;
        return m("issign", signed ? 1 : 0, "u_num", String.valueOf(signReward(days)),
                "signContent", signed ? "已连续签到" + days + "天" : "今日签到可领" + signReward(days) + "UB");
    }

    private int refusedToday(User u) {
        return num(u.f.get("refuse_day")) == Store.today() ? u.i("refused") : 0;
    }

    /** A once-only anchor reward: {"code":1} when given now, otherwise {"code":0} (or nothing for the video one). */
    private Object once(Req r, String flag, String rule, boolean needsVideo) {
        User u = me(r);
        if (u == null || !u.anchor()) {
            return u == null ? NO_USER : err(1, "仅主播可领取");
        }
        if (u.f.containsKey(flag) || (needsVideo && u.s("u_video").isEmpty())) {
            return needsVideo ? done("") : ok(m("code", 0));
        }
        u.f.put(flag, "1");
        s.reward(u, s.rule(rule), 3);
        return list("获得" + s.rule(rule) + "UB", Collections.singletonList(m("code", 1)));
    }

    private static List<Map<String, Object>> filter(List<Map<String, Object>> all, String key, String value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> x : all) {
            if (value.equals(String.valueOf(x.get(key)))) {
                out.add(x);
            }
        }
        return out;
    }

    private Object mine(Req r, List<Map<String, Object>> all, String key) {
        return list("", page(Store.sorted(filter(all, key, r.s("u_id")), "id", true), r.i("page"), r.i("row")));
    }

    // ---------------------------------------------------------------- notices, words, reports, misc

    private void misc() {
        on(r -> {
            User u = me(r);
            List<Object> out = new ArrayList<>();
            for (Object o : s.seedList("notices")) {
                JsonObject n = ((JsonObject) o).deepCopy();
                n.addProperty("e_state", u != null && u.readNotices.contains((int) num(n.get("id"))) ? 1 : 0);
                out.add(0, n);
            }
            return list("", page(out, r.i("page"), r.i("row")));
        }, "index/getSystemMsgList");
        on(r -> {
            User u = me(r);
            int n = 0;
            for (Object o : s.seedList("notices")) {
                n += u != null && u.readNotices.contains((int) num(((JsonObject) o).get("id"))) ? 0 : 1;
            }
            return ok(m("count", n));
        }, "index/getSystemMsgNotReadCount");
        on(r -> {
            User u = me(r);
            if (u == null) {
                return NO_USER;
            }
            u.readNotices.add(r.i("p_id"));
            return done("");
        }, "index/userReadSystemNews");
        on(r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> w : s.words) {
                if (num(w.get("uid")) == 0 || r.s("user_id").equals(String.valueOf(w.get("uid")))) {
                    out.add(m("id", w.get("id"), "type", w.get("type"), "words", w.get("words")));
                }
            }
            return list("", out);
        }, "comm/getCommonWords");
        on(r -> {
            if (r.s("words").isEmpty() || s.user(r.s("user_id")) == null) {
                return err(1, "常用语不能为空");
            }
            s.words.add(m("id", String.valueOf(s.nextId++), "uid", r.i("user_id"), "type", 1, "words", r.s("words")));
            return done("添加成功");
        }, "comm/insertCommonWords");
        on(r -> s.words.removeIf(w -> r.s("id").equals(w.get("id")) && num(w.get("type")) == 1) ? done("删除成功")
                : err(1, "该常用语不能删除"), "comm/deleteCommonWords");
        on(r -> list("", s.seedList("reportTags")), "ajax/getReportTag");
        on(r -> {
            User u = me(r), p = s.user(r.s("p_id"));
            if (u == null || p == null || u == p) {
                return err(1, "举报对象不存在");
            }
            s.reports.add(m("u_id", u.id, "p_id", p.id, "re_id", r.s("re_id"), "re_rem", r.s("re_rem"), "re_imgs", r.s("re_imgs"), "s_time", now()));
            Set<Object> reporters = new HashSet<>();
            for (Map<String, Object> rep : s.reports) {
                if (rep.get("p_id").equals(p.id)) {
                    reporters.add(rep.get("u_id"));
                }
            }
            if (reporters.size() >= s.rule("sealReports") && !"1".equals(p.s("sealed"))) {
                srv.sealUser(p.id, "您的账号因被多次举报已被封禁");
            }
            return done("举报成功，我们会尽快处理");
        }, "ajax/setReportUser");
        on(r -> {
            User u = me(r);
            if (u == null || r.s("content").isEmpty()) {
                return err(1, "请填写反馈内容");
            }
            s.feedback.add(m("u_id", u.id, "content", r.s("content"), "s_time", now()));
            return done("感谢您的反馈");
        }, "ajax/setFeedBack");
        on(r -> list("", s.seedList(r.i("u_sex") == 0 ? "appraiseTagsWoman" : "appraiseTagsMan")), "ajax/getLiveEndToUserTag");
        on(r -> {
            User rated = s.user(r.s("u_id")), by = s.user(r.s("set_id"));
            if (rated == null || by == null || r.s("s_tag").isEmpty()) {
                return err(1, "请选择评价标签");
            }
            for (String t : r.s("s_tag").split(",")) {
                if (!t.trim().isEmpty()) {
                    rated.tags.merge(t.trim(), 1, Integer::sum);
                }
            }
            return done("");
        }, "ajax/setLiveEndToUserTag");
        on(r -> {
            User a = s.user(r.s("anchor_id"));
            if (a == null) {
                return NO_USER;
            }
            for (Map<String, Object> w : s.words) {
                if (num(w.get("uid")) == a.id) {
                    return ok(m("msg", w.get("words")));
                }
            }
            return a.s("u_remark").isEmpty() ? done("") : ok(m("msg", a.s("u_remark")));
        }, "user/getUserToAnchorMsg");
        on(r -> ok(m("token", srv.uploadToken("media"))), "index/getQiNiuToken");
        on(r -> ok(m("token", srv.uploadToken("log"))), "comm/getQiniuLogToken");
        on(r -> {
            JsonObject v = s.seed.getAsJsonObject("version");
            boolean newer = v.get("code").getAsInt() > r.i("version_code");
            return list("", newer ? Collections.singletonList(v) : new ArrayList<>());
        }, "comm/GetVersion");
        on(r -> list("", s.seedList("banners")), "ad/getBannerList");
    }
}
