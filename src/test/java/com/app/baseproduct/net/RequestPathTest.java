package com.app.baseproduct.net;

import com.app.baseproduct.R;
import com.app.baseproduct.model.RuntimeData;
import com.app.baseproduct.net.controller.RequestDataCallback;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.APIDefineConst;
import com.app.baseproduct.net.model.protocol.UserSimpleP;
import com.app.uwo.AppTestSupport;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;

/**
 * The request path every job rests on: UserController builds the fields, HTTPCaller adds the common
 * fields and the sign and posts the form, the answer is parsed into the protocol class on the main
 * thread. A recording relay of the test's own sits between the app and the backend stand-in.
 */
public class RequestPathTest extends AppTestSupport {

    @Test
    public void fieldsSentAndAnswerParsed() throws Exception {
        Map<String, String> sent = new TreeMap<>();
        String[] answered = new String[1];
        // Port 0 lets the system pick a free port, and the app's server URL is then pointed at it.
        HttpServer relay = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 5);
        relay.createContext("/", ex -> {
            byte[] body = read(ex.getRequestBody());
            // The body is a form of key=value pairs; the sorted map makes the later comparison
            // independent of field order.
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                sent.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(backend.apiBase() + ex.getRequestURI().getPath().substring(1)).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", ex.getRequestHeaders().getFirst("Content-Type"));
            c.getOutputStream().write(body);
            byte[] answer = read(c.getInputStream());
            answered[0] = new String(answer, StandardCharsets.UTF_8);
            // The backend's status code and bytes pass back unchanged, so the app parses the same
            // answer that is recorded here.
            ex.sendResponseHeaders(c.getResponseCode(), answer.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(answer);
            }
        });
        relay.start();
        String saved = APIDefineConst.currentServerUrl;
        RuntimeData rd = RuntimeData.getInstance();
        String lat = rd.latitude, lon = rd.longitude;
        APIDefineConst.currentServerUrl = "http://127.0.0.1:" + relay.getAddress().getPort() + "/index.php/home/index/ajax";
        try {
            rd.updateLocation(new double[]{31.23, 121.47});
            UserSimpleP[] got = new UserSimpleP[1];
            UserController.getInstance().getUserData(10001, keep(got));
            waitFor(() -> got[0] != null);

            // Only the controller's fields and the location fields are expected; the sign is
            // compared separately because it is derived from them.
            assertEquals("{lat=31.23, lon=121.47, type=getUserData, u_id=10001}", without(sent, "sign").toString());
            // The expected sign is SHA-256 hex applied twice to the other fields, sorted and
            // joined as key=value pairs with &.
            assertEquals(sha256(sha256("lat=31.23&lon=121.47&type=getUserData&u_id=10001")), sent.get("sign"));
            JsonObject raw = JsonParser.parseString(answered[0]).getAsJsonObject();
            JsonObject user = raw.getAsJsonArray("list").get(0).getAsJsonObject();
            assertEquals(0, raw.get("code").getAsInt());
            assertEquals(0, got[0].getError());
            assertEquals(10001, got[0].getUserSimpleB().getId());
            // Re-serialising the parsed user with Gson must give the raw answer's value for each
            // key, which shows each field arrives under the server's name.
            for (String k : new String[]{"u_nick", "u_occupation", "u_height", "u_city", "u_like_tag"}) {
                assertEquals(user.get(k).getAsString(), new Gson().toJsonTree(got[0].getUserSimpleB()).getAsJsonObject().get(k).getAsString());
            }
        } finally {
            APIDefineConst.currentServerUrl = saved;
            rd.latitude = lat;
            rd.longitude = lon;
            // A location that was empty before is passed as null, and the fields are reset to the
            // saved values.
            HTTPCaller.Instance().updateCommonField("lat", lat.isEmpty() ? null : lat);
            HTTPCaller.Instance().updateCommonField("lon", lon.isEmpty() ? null : lon);
            relay.stop(0);
        }
    }

    /** A backend that can't be reached: the callback still gets an answer, with an error code and the app's message. */
    @Test
    public void unreachableBackendGivesAnErrorAnswer() throws Exception {
        // Binding port 0 and closing at once yields a port that was just free, so a connection to
        // it is refused.
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        int port = closed.getLocalPort();
        closed.close();
        UserSimpleP[] got = new UserSimpleP[1];
        HTTPCaller.Instance().post(UserSimpleP.class, "http://127.0.0.1:" + port + "/index.php/home/index/ajax",
                new ArrayList<>(), keep(got));
        waitFor(() -> got[0] != null);
        assertEquals(HttpContactConfig.UN_KNOWN_STATUS, got[0].getError());
        assertEquals(RuntimeData.getInstance().getContext().getString(R.string.error_request_fail), got[0].getMsg());
    }

    /**
     * The callback stores the parsed answer so that waitFor can poll for it.
     */
    private static RequestDataCallback<UserSimpleP> keep(UserSimpleP[] into) {
        return new RequestDataCallback<UserSimpleP>() {
            @Override
            public void dataCallback(UserSimpleP p) {
                into[0] = p;
            }
        };
    }

    private static Map<String, String> without(Map<String, String> m, String key) {
        Map<String, String> out = new TreeMap<>(m);
        out.remove(key);
        return out;
    }

    private static String sha256(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
            // Each byte becomes two lowercase hex digits, which gives 64 characters for a SHA-256
            // digest.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static byte[] read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
