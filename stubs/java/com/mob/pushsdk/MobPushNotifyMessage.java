// Stand-in for MobTech MobPush (push notifications): not served by any registry here, and the push
// service can't be had. Keeps the registration id, alias, tags and receivers; tests push messages
// with MobPush.deliverNotifyMessage / openNotifyMessage.
package com.mob.pushsdk;

import java.util.HashMap;

/** A notification message, with the extras the app reads to pick an action. */
public class MobPushNotifyMessage {

    private String messageId;
    private String title;
    private String content;
    private HashMap<String, String> extrasMap;
    private long timestamp;

    public MobPushNotifyMessage() {
    }

    public MobPushNotifyMessage(String messageId, String title, String content, HashMap<String, String> extrasMap) {
        this.messageId = messageId;
        this.title = title;
        this.content = content;
        this.extrasMap = extrasMap;
        this.timestamp = System.currentTimeMillis();
    }

    public HashMap<String, String> getExtrasMap() {
        return extrasMap;
    }

    @Override
    public String toString() {
        return "MobPushNotifyMessage{messageId=" + messageId + ", title=" + title + ", content=" + content
                + ", extrasMap=" + extrasMap + ", timestamp=" + timestamp + "}";
    }
}
