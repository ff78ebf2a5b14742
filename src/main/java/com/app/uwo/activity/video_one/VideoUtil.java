package com.app.uwo.activity.video_one;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.zip.Deflater;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Makes the TRTC UserSig a call screen enters its room with: a TLS signature (version 2.0) over the
 * user id, the SDKAppID and the validity, signed with HMAC-SHA256 and packed as compressed,
 * URL-safe Base64 JSON. The signing key is the app's TRTC secret key, a setting (JVM system property
 * "uwo.trtc.secretkey"); without it no signature can be made and an empty string is returned.
 */
public class VideoUtil {

    /** the TRTC SDKAppID the call screens enter rooms of */
    public static final long SDKAPPID = 1400250383L;

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * @param userId   the user the signature is for
     * @param expire   validity in seconds from now
     * @param userbuf  optional private data bound into the signature, or null
     */
    public static String GenTLSSignature(String userId, long expire, byte[] userbuf) {
        // An unset or empty property gives an empty signature.
        String key = System.getProperty("uwo.trtc.secretkey", "");
        if (key.length() == 0) {
            return "";
        }
        // One timestamp in seconds is used for both the signed text and TLS.time, so the two
        // always agree.
        long now = System.currentTimeMillis() / 1000;
        String buf = userbuf == null ? "" : Base64.encodeToString(userbuf, Base64.NO_WRAP);
        // The signed text has these fields in this order, each ending in a newline. The JSON must
        // carry the same values or the signature won't verify.
        String content = "TLS.identifier:" + userId + "\n"
                + "TLS.sdkappid:" + SDKAPPID + "\n"
                + "TLS.time:" + now + "\n"
                + "TLS.expire:" + expire + "\n"
                + (userbuf == null ? "" : "TLS.userbuf:" + buf + "\n");
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(UTF8), "HmacSHA256"));
            String sig = Base64.encodeToString(mac.doFinal(content.getBytes(UTF8)), Base64.NO_WRAP);

            JSONObject json = new JSONObject();
            json.put("TLS.ver", "2.0");
            json.put("TLS.identifier", userId);
            json.put("TLS.sdkappid", SDKAPPID);
            json.put("TLS.expire", expire);
            json.put("TLS.time", now);
            if (userbuf != null) {
                json.put("TLS.userbuf", buf);
            }
            json.put("TLS.sig", sig);

            Deflater deflater = new Deflater();
            deflater.setInput(json.toString().getBytes(UTF8));
            deflater.finish();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] chunk = new byte[2048];
            // Each deflate call fills up to 2048 bytes. The loop runs until all compressed output
            // is written.
            while (!deflater.finished()) {
                out.write(chunk, 0, deflater.deflate(chunk));
            }
            deflater.end();
            String packed = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
            // The Base64 characters +, / and = become *, - and _ so the result can travel in URLs.
            return packed.replace('+', '*').replace('/', '-').replace('=', '_');
        } catch (JSONException | java.security.GeneralSecurityException e) {
            // A failure also gives an empty string, the same as a missing key.
            return "";
        }
    }
}
