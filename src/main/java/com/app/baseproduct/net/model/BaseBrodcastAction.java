/*
 * Shared strings: two broadcast action names and a JSON member text, ending in a comma, named as a
 * WebSocket prefix.
 */
package com.app.baseproduct.net.model;

public class BaseBrodcastAction {
    public static final String ACTION_SET_CURRENT_TAB= "action.app.current.tab";

    public static final String ACTION_ACTIVITY_FINISH = "action.finish.app.activity";

    public static final String APP_WEBSOCKET_PREFIX = "\"isWebSocket\":\"true\",";

}
