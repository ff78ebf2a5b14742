// Stand-in for the OpenInstall SDK (install attribution): not served by any registry here, and its
// attribution service can't be had. Records nothing and answers as an install without channel data.
package com.fm.openinstall.model;

/** Install parameters: the channel code and, from b(), the custom data (a JSON text or ""). */
public class AppData {

    private final String channel;
    private final String data;

    public AppData(String channel, String data) {
        this.channel = channel;
        this.data = data;
    }

    public String b() {
        return data;
    }

    @Override
    public String toString() {
        return "AppData{channel=" + channel + ", data=" + data + "}";
    }
}
