// Stand-in for Umeng U-Share (share and WeChat/QQ sign-in): not served by any registry here, and the
// WeChat/QQ apps and services can't be had. Shares report done; sign-in hands over the account in the
// JVM system property "umeng.account" ("uid:name:gender:iconurl"), or fails without it.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/** An image to share: a URL (or path) or a bitmap. */
public class UMImage extends BaseMediaObject {

    private final String url;
    private final Bitmap bitmap;

    public UMImage(Context context, String url) {
        this.url = url;
        this.bitmap = null;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.url = null;
        this.bitmap = bitmap;
    }

    public String getUrl() {
        return url;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
