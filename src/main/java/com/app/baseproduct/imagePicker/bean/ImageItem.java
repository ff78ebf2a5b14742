package com.app.baseproduct.imagePicker.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * One image: a local file from the media store or a remote URL. Two items are the same image when
 * their paths are equal, so lists can find and remove an item by a copy of it.
 */
public class ImageItem implements Serializable {
    public String name;
    public String path;
    /** Index the image had in the list it came from (for example its place in a post's URLs). */
    public int position;

    public ImageItem() {
    }

    public ImageItem(String path, int position) {
        this.path = path;
        this.position = position;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ImageItem)) return false;
        return TextUtils.equals(path, ((ImageItem) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
