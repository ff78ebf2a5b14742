package com.app.baseproduct.view.jiaozivideoplayer.jzvd;

import java.util.HashMap;

/**
 * What a {@link Jzvd} plays: the URL (or local path), request headers and whether the
 * video starts over when it ends.
 */
public class JZDataSource {
    public String url;
    /**
     * Sent only for http, content and android.resource URLs; plain paths ignore it.
     */
    public HashMap<String, String> headerMap = new HashMap<>();
    public boolean looping;

    public JZDataSource(String url) {
        this.url = url;
    }

    public String getCurrentUrl() {
        return url;
    }
}
