// Stand-in for SVGAPlayer-Android (SVGA vector animations): not served by any registry here, and its
// renderer is not available. Files are read for their size, frame rate and frame count; the view
// plays for as long as the animation lasts, drawing one plain light shape meanwhile.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Decodes SVGA files on a worker thread; the completion is called on the main thread. */
public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private interface Source {
        byte[] read() throws IOException;
    }

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
        this.context = context;
    }

    /** An animation from the app's assets. */
    public void parse(final String assetName, ParseCompletion completion) {
        run(new Source() {
            public byte[] read() throws IOException {
                InputStream in = context.getAssets().open(assetName);
                try {
                    return SVGAVideoEntity.readAll(in);
                } finally {
                    in.close();
                }
            }
        }, completion);
    }

    /**
     * cacheKey is ignored in this stub, so nothing is cached; SVGAPlayer keeps decoded files under
     * this key.
     */
    public void parse(final InputStream in, String cacheKey, ParseCompletion completion, final boolean closeInputStream) {
        run(new Source() {
            public byte[] read() throws IOException {
                try {
                    return SVGAVideoEntity.readAll(in);
                } finally {
                    if (closeInputStream) {
                        in.close();
                    }
                }
            }
        }, completion);
    }

    /** An animation downloaded from url. */
    public void parse(final URL url, ParseCompletion completion) {
        run(new Source() {
            public byte[] read() throws IOException {
                HttpURLConnection c = (HttpURLConnection) url.openConnection();
                c.setConnectTimeout(15000);
                c.setReadTimeout(30000);
                try {
                    if (c.getResponseCode() / 100 != 2) {
                        throw new IOException("HTTP " + c.getResponseCode() + " for " + url);
                    }
                    InputStream in = c.getInputStream();
                    try {
                        return SVGAVideoEntity.readAll(in);
                    } finally {
                        in.close();
                    }
                } finally {
                    c.disconnect();
                }
            }
        }, completion);
    }

    private void run(final Source source, final ParseCompletion completion) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SVGAVideoEntity entity = null;
                try {
                    entity = SVGAVideoEntity.decode(source.read());
                } catch (IOException | RuntimeException e) {
                    android.util.Log.w("SVGAParser", "parse failed", e);
                }
                final SVGAVideoEntity result = entity;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (completion == null) {
                            return;
                        }
                        if (result != null) {
                            completion.onComplete(result);
                        } else {
                            completion.onError();
                        }
                    }
                });
            }
        }, "SVGAParser").start();
    }
}
