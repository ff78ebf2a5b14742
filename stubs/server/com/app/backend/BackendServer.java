/*
 * Stands in for the app's backend, which can't be had: one in-memory server on 127.0.0.1 with
 * the HTTP API (Api), the websocket (Socket), the Qiniu-style upload endpoint (form upload and
 * mkblk/bput/mkfile) and the uploaded media served back over HTTP.
 *
 * Tests: BackendServer b = BackendServer.start(0); b.applySystemProperties(); ...
 * (the properties must be set before the app's APIDefineConst class loads).
 * By hand: java com.app.backend.BackendServer [httpPort [wsPort]]  (defaults 18080 and 12347).
 */
package com.app.backend;

import com.app.backend.Store.User;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class BackendServer {
    final Store store = new Store();
    final Socket socket;
    final Map<String, String> lastCodes = new ConcurrentHashMap<>();
    private final Api api;
    private final HttpServer http;
    private final ScheduledExecutorService pinger = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "backend-ping");
        t.setDaemon(true);
        return t;
    });
    private final byte[] secret = Long.toHexString(System.nanoTime()).getBytes(StandardCharsets.UTF_8);
    private final Map<String, ByteArrayOutputStream> blocks = new HashMap<>();

    private BackendServer(int httpPort, int wsPort) throws IOException, InterruptedException {
        api = new Api(store, this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 50);
        http.createContext("/", this::exchange);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-http");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        socket = new Socket(store, wsPort);
        socket.start();
        if (!socket.started.await(10, TimeUnit.SECONDS)) {
            throw new IOException("websocket did not start");
        }
        pinger.scheduleAtFixedRate(socket::pingAll, 30, 30, TimeUnit.SECONDS);
    }

    /** Starts on the given HTTP port (0: a free one) with the websocket on a free port. */
    public static BackendServer start(int httpPort) throws IOException, InterruptedException {
        return start(httpPort, 0);
    }

    public static BackendServer start(int httpPort, int wsPort) throws IOException, InterruptedException {
        return new BackendServer(httpPort, wsPort);
    }

    public int getHttpPort() {
        return http.getAddress().getPort();
    }

    public int getWsPort() {
        return socket.getPort();
    }

    public String apiBase() {
        return "http://127.0.0.1:" + getHttpPort() + "/";
    }

    String mediaBase() {
        return apiBase() + "media/";
    }

    /** Points the app at this server: uwo.api.host, uwo.media.host, uwo.ws.url and uwo.upload.host. */
    public void applySystemProperties() {
        System.setProperty("uwo.api.host", apiBase());
        System.setProperty("uwo.media.host", mediaBase());
        System.setProperty("uwo.ws.url", "ws://127.0.0.1:" + getWsPort());
        System.setProperty("uwo.upload.host", "http://127.0.0.1:" + getHttpPort());
    }

    public static void main(String[] args) throws Exception {
        BackendServer b = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080, args.length > 1 ? Integer.parseInt(args[1]) : 12347);
        System.out.println("[backend] started: -Duwo.api.host=" + b.apiBase() + " -Duwo.media.host=" + b.mediaBase()
                + " -Duwo.ws.url=ws://127.0.0.1:" + b.getWsPort() + " -Duwo.upload.host=http://127.0.0.1:" + b.getHttpPort());
    }

    // ---------------------------------------------------------------- for tests

    /** The last SMS code "sent" to phone (it is printed to the log in place of sending), or null. */
    public String lastSmsCode(String phone) {
        return lastCodes.get(phone);
    }

    /** A recharge made outside the app: the only way balance is added. */
    public void addBalance(int userId, long amount) {
        synchronized (store) {
            User u = store.users.get(userId);
            if (u != null) {
                store.recharge(u, amount);
            }
        }
    }

    /** Whether a socket of the user is logged in. */
    public boolean isOnline(int userId) {
        return socket.online().contains(userId);
    }

    /** Removes every post (a test's clean start). */
    public void clearPosts() {
        synchronized (store) {
            store.posts.clear();
        }
    }

    /** A post written by a user on another device; returns its id. */
    public int addPost(int userId, String content, String imgUrls) {
        synchronized (store) {
            return store.addPost(userId, content, imgUrls, "", store.users.get(userId).s("u_city"), imgUrls.isEmpty() ? "0" : "1").id;
        }
    }

    public long balanceOf(int userId) {
        synchronized (store) {
            User u = store.users.get(userId);
            return u == null ? -1 : u.balance;
        }
    }

    /** The reports made about a user (u_id, re_id, re_rem, re_imgs...), oldest first. */
    public java.util.List<Map<String, Object>> reportsAbout(int userId) {
        java.util.List<Map<String, Object>> out = new java.util.ArrayList<>();
        synchronized (store) {
            for (Map<String, Object> r : store.reports) {
                if (r.get("p_id").equals(userId)) {
                    out.add(new HashMap<>(r));
                }
            }
        }
        return out;
    }

    /** A new user with a complete profile and phone 139 + its id (an anchor charges 20 UB an appointment), invited by parent (0: none); its id. */
    public int addUser(String nick, int sex, boolean anchor, int parent) {
        synchronized (store) {
            User u = store.createUser("", sex);
            u.f.put("phone", String.format("139%08d", u.id));
            u.parent = parent;
            for (String[] kv : new String[][]{{"u_nick", nick}, {"u_identity", anchor ? "1" : "0"}, {"u_b_num", anchor ? "20" : "0"},
                    {"u_bir", "820425600"}, {"u_height", "170"}, {"u_weight", "55"}, {"u_occupation", "白领"}, {"u_like_tag", "温柔"}}) {
                u.f.put(kv[0], kv[1]);
            }
            return u.id;
        }
    }

    /** A new account as the phone sign-up makes it (no balance), with a nickname; returns its id. */
    public int newUser(String phone, int sex, String nick) {
        synchronized (store) {
            User u = store.createUser(phone, sex);
            u.f.put("u_nick", nick);
            return u.id;
        }
    }

    /** Publishes an app version (as an operator would): its package is served under media/apk/; apk null leaves no download. */
    public void publishVersion(int code, String name, String content, byte[] apk) {
        synchronized (store) {
            JsonObject v = store.seed.getAsJsonObject("version");
            v.addProperty("code", code);
            v.addProperty("version", name);
            v.addProperty("version_name", name);
            v.addProperty("version_content", content);
            v.addProperty("version_url", apk == null ? "" : mediaBase() + "apk/uwo-" + name + ".apk");
            if (apk != null) {
                store.media.put("apk/uwo-" + name + ".apk", apk);
            }
        }
    }

    /** Lets seconds of the user's running call pass, as the clock would, for its per-minute charge. */
    public void passCallTime(int userId, long seconds) {
        synchronized (store) {
            Store.Call c = store.callOf(userId);
            if (c != null && c.active) {
                c.start -= seconds;
            }
        }
    }

    /** Seals an account (as an operator would) and tells its open sockets. */
    public void sealUser(int userId, String reason) {
        synchronized (store) {
            User u = store.users.get(userId);
            if (u != null) {
                u.f.put("sealed", "1");
                u.f.put("sealing_msg", reason);
                socket.send(userId, Store.m("t", "SEALING", "msg", reason), false);
            }
        }
    }

    /** Content moderation flags a user's video picture (YELLOW push to that user). */
    public void flagYellow(int userId) {
        synchronized (store) {
            socket.send(userId, Store.m("t", "YELLOW", "f", "您的视频画面涉嫌违规，已被屏蔽"), false);
        }
    }

    /** A customer-service answer to a user (as an operator would type it). */
    public void kefuReply(int userId, String text) {
        synchronized (store) {
            socket.kefuSay(store.rule("kefuId"), userId, "0", text);
        }
    }

    // ---------------------------------------------------------------- upload tokens

    String uploadToken(String scope) {
        String policy = b64(("{\"scope\":\"" + scope + "\",\"deadline\":" + (Store.now() + 3600) + "}").getBytes(StandardCharsets.UTF_8));
        return "backend:" + b64(hmac(policy)) + ":" + policy;
    }

    private boolean tokenOk(String token) {
        String[] p = token == null ? new String[0] : token.split(":");
        if (p.length != 3 || !b64(hmac(p[2])).equals(p[1])) {
            return false;
        }
        JsonObject policy = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(p[2]), StandardCharsets.UTF_8)).getAsJsonObject();
        return policy.get("deadline").getAsLong() >= Store.now();
    }

    private byte[] hmac(String s) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret, "HmacSHA1"));
            return mac.doFinal(s.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(byte[] b) {
        return Base64.getUrlEncoder().encodeToString(b);
    }

    static String mediaKey(String url) {
        String k = url.replaceFirst("^[a-z]+://[^/]+", "").replaceFirst("[?#].*$", "").replaceFirst("^/+", "");
        return k.replaceFirst("^(media|uploads)/+", "");
    }

    // ---------------------------------------------------------------- HTTP

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = read(ex.getRequestBody());
            Api.Req r = new Api.Req();
            r.base = apiBase();
            form(ex.getRequestURI().getRawQuery(), r);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), r);
            } else {
                form(new String(body, StandardCharsets.UTF_8), r);
            }
            if (path.matches("/(mkblk|bput|mkfile)/.*")) {
                upload(ex, resumable(path, body, ex.getRequestHeaders().getFirst("Authorization")));
                return;
            }
            if (path.equals("/") && r.files.containsKey("file")) {
                upload(ex, formUpload(r));
                return;
            }
            Object out = "POST".equals(ex.getRequestMethod()) || path.contains("index.php") ? api.handle(path, r) : null;
            if (out != null) {
                answer(ex, 200, "application/json; charset=utf-8", Store.GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String page = page(path, r);
            if (page != null) {
                answer(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] file;
            synchronized (store) {
                file = store.media.get(mediaKey(path));
            }
            if (file != null) {
                answer(ex, 200, contentType(path), file);
            } else {
                answer(ex, 404, "application/json", "{\"code\":404,\"msg\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace(System.out);
            answer(ex, 500, "application/json", ("{\"code\":500,\"msg\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8));
        }
    }

    /** An upload's answer: Qiniu answers a refused token with 401 and {"error":...}. */
    private static void upload(HttpExchange ex, byte[] body) throws IOException {
        answer(ex, new String(body, StandardCharsets.UTF_8).startsWith("{\"error\"") ? 401 : 200, "application/json", body);
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void answer(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("X-Reqid", Long.toHexString(System.nanoTime()));
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void form(String s, Api.Req r) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                r.f.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static void multipart(byte[] body, String boundary, Api.Req r) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, sep, 0);
        while (at >= 0) {
            int start = at + sep.length + 2;
            int next = indexOf(body, sep, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd > 0 && headEnd < next) {
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] value = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
                String name = attr(head, "name");
                String file = attr(head, "filename");
                if (name != null && file != null) {
                    r.files.put(name, value);
                    r.fileNames.put(name, file);
                } else if (name != null) {
                    r.f.put(name, new String(value, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    private static String attr(String head, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        return p.matches(".*\\.(jpg|jpeg)$") ? "image/jpeg" : p.endsWith(".png") ? "image/png" : p.endsWith(".gif") ? "image/gif"
                : p.endsWith(".mp4") ? "video/mp4" : p.endsWith(".amr") ? "audio/amr" : p.endsWith(".mp3") ? "audio/mpeg"
                : p.endsWith(".txt") ? "text/plain" : "application/octet-stream";
    }

    // ---------------------------------------------------------------- uploads (Qiniu's protocol)

    private byte[] formUpload(Api.Req r) {
        // Only the token's signature and deadline are checked here. Qiniu also enforces the
        // policy's scope against the key, and this stub never reads the scope.
        if (!tokenOk(r.s("token"))) {
            return "{\"error\":\"bad token\"}".getBytes(StandardCharsets.UTF_8);
        }
        byte[] file = r.files.get("file");
        return store(r.s("key"), file);
    }

    private byte[] store(String key, byte[] file) {
        String hash = etag(file);
        String k = key == null || key.isEmpty() ? hash : key;
        synchronized (store) {
            // An existing key is always overwritten. With a bucket-only scope, Qiniu instead
            // refuses to replace an existing file.
            store.media.put(k, file);
        }
        return Store.GSON.toJson(Store.m("key", k, "hash", hash)).getBytes(StandardCharsets.UTF_8);
    }

    private byte[] resumable(String path, byte[] body, String auth) {
        if (auth == null || !tokenOk(auth.replaceFirst("^UpToken ", ""))) {
            return "{\"error\":\"bad token\"}".getBytes(StandardCharsets.UTF_8);
        }
        String[] p = path.split("/");
        synchronized (blocks) {
            if (p[1].equals("mkfile")) {
                ByteArrayOutputStream all = new ByteArrayOutputStream();
                for (String ctx : new String(body, StandardCharsets.UTF_8).split(",")) {
                    ByteArrayOutputStream b = blocks.remove(ctx.trim());
                    if (b != null) {
                        all.write(b.toByteArray(), 0, b.size());
                    }
                }
                String key = null;
                // Qiniu's mkfile path is /mkfile/<size>/key/<encodedKey>/... and the stub starts
                // reading at the segment after the size, so the size is never checked against the
                // joined bytes. Only the key pair is read. Listed ctxs it does not hold are
                // skipped rather than refused.
                for (int i = 3; i + 1 < p.length; i += 2) {
                    if (p[i].equals("key")) {
                        key = new String(Base64.getUrlDecoder().decode(p[i + 1]), StandardCharsets.UTF_8);
                    }
                }
                return store(key, all.toByteArray());
            }
            // For mkblk a new ctx is made from the clock and for bput the ctx is taken from the
            // path. The block size after mkblk and the chunk offset after the ctx in bput are
            // ignored, whereas Qiniu uses both.
            String ctx = p[1].equals("mkblk") ? "ctx" + System.nanoTime() : p[2];
            ByteArrayOutputStream b = blocks.computeIfAbsent(ctx, k -> new ByteArrayOutputStream());
            b.write(body, 0, body.length);
            CRC32 crc = new CRC32();
            crc.update(body);
            // The answer carries an empty checksum and no host field, while Qiniu's mkblk and bput
            // answers fill both. Here offset is the running byte count held under that ctx.
            return Store.GSON.toJson(Store.m("ctx", ctx, "checksum", "", "crc32", crc.getValue(), "offset", b.size()))
                    .getBytes(StandardCharsets.UTF_8);
        }
    }

    private static String etag(byte[] file) {
        try {
            // Qiniu's etag is the URL-safe Base64 of a prefix byte joined to the SHA-1, and for
            // files over 4 MB it is built from the SHA-1 of the per-block SHA-1s. This stub puts
            // "F" before the unpadded SHA-1 of the whole file at any size, so its hashes do not
            // match Qiniu's.
            return "F" + b64(MessageDigest.getInstance("SHA-1").digest(file)).replace("=", "");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- web pages

    private String page(String path, Api.Req r) {
        String p = path.replaceFirst("^/+", "");
        synchronized (store) {
            JsonObject pages = store.seed.getAsJsonObject("pages");
            if (pages.has(p)) {
                return html(p, pages.get(p).getAsString() + "<button onclick=\"JsCallback.closeWebView()\">我知道了</button>");
            }
            if (p.equalsIgnoreCase("index.php/home/Recharge/index")) {
                User u = store.user(r.s("u_id"));
                return html("充值", u == null ? "用户不存在" : "当前余额：" + u.balance + " UB<br>在线支付暂未开通，订单未支付。"
                        + "<br><a href=\"https://mclient.alipay.com/h5pay?u_id=" + u.id + "&amount=6\">支付宝支付 6 元</a>");
            }
            if (p.equals("invite")) {
                User u = store.user(r.s("code"));
                return u == null ? null : html("邀请", u.s("u_nick") + " 邀请你加入，邀请码：" + u.id);
            }
            if (p.equals("share/world")) {
                Store.Post post = store.posts.get((int) Store.num(r.s("id")));
                return post == null ? null : html("动态", post.content);
            }
        }
        return null;
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title>"
                + "<script>function appCloseWebView(){JsCallback.closeWebView();}</script></head><body>" + body + "</body></html>";
    }
}
