/*
 * Names each cached video file after the URL's videoId query parameter, or "null" when it is
 * absent.
 */
package com.app.uwo.util;

import android.net.Uri;

import com.danikula.videocache.file.FileNameGenerator;

public class MyFileNameGenerator implements FileNameGenerator {
    @Override
    public String generate(String url) {
        return ""+Uri.parse(url).getQueryParameter("videoId");
    }
}
