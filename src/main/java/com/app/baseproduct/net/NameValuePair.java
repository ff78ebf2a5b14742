package com.app.baseproduct.net;

/**
 * One request field: a name and a value. A file field holds a local file path as its value and is
 * sent as a file part by HTTPCaller.postFile.
 */
public class NameValuePair {
    private final String name;
    private final String value;
    private final boolean isFile;

    /**
     * A plain field: isFile is false, so the value is never treated as a path.
     */
    public NameValuePair(String name, String value) {
        this(name, value, false);
    }

    public NameValuePair(String name, String value, boolean isFile) {
        this.name = name;
        this.value = value;
        this.isFile = isFile;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public boolean isFile() {
        return isFile;
    }

    @Override
    public String toString() {
        // Gives name=value. For a file field the value is the path, not the file's contents.
        return name + "=" + value;
    }
}
