// Stand-in for MobTech MobPush (push notifications): not served by any registry here, and the push
// service can't be had. Keeps the registration id, alias, tags and receivers; tests push messages
// with MobPush.deliverNotifyMessage / openNotifyMessage.
package com.mob.pushsdk;

import java.util.HashMap;

/** A pass-through message: shown by the app itself, not as a notification. */
public class MobPushCustomMessage {

    private String messageId;
    private String content;
    private HashMap<String, String> extrasMap;
    private long timestamp;

    @Override
    public String toString() {
        return "MobPushCustomMessage{messageId=" + messageId + ", content=" + content + ", extrasMap=" + extrasMap
                + ", timestamp=" + timestamp + "}";
    }
}
