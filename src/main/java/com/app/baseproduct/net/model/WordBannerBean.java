/*
 * Banner entry with a link, a name, a thumbnail URL and an int type, filled through setters; it
 * implements InterfaceMinify.
 */
package com.app.baseproduct.net.model;

import com.app.baseproduct.model.InterfaceMinify;

public class WordBannerBean implements InterfaceMinify {

    /**
     * link : line
     * name : 只
     * thumb_url : xxx
     * type : 1
     */

    private String link;
    private String name;
    private String thumb_url;
    /**
     * An int, so it reads 0 when never set; the sample in the comment above shows type 1 and
     * thumb_url mirrors the underscore key.
     */
    private int type;

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public int getType() {
        return type;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }

    public void setType(int type) {
        this.type = type;
    }
}
