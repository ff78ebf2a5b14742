// Stand-in for MobTech MobPush (push notifications): not served by any registry here, and the push
// service can't be had. Keeps the registration id, alias, tags and receivers; tests push messages
// with MobPush.deliverCustomMessage / deliverNotifyMessage / openNotifyMessage.
package com.mob.pushsdk;

import java.util.HashMap;

/** A pass-through message: shown by the app itself, not as a notification. */
public class MobPushCustomMessage {

    private String messageId;
    private String content;
    private HashMap<String, String> extrasMap;
    private long timestamp;

    public MobPushCustomMessage() {
    }

    public MobPushCustomMessage(String messageId, String content, HashMap<String, String> extrasMap) {
        this.messageId = messageId;
        this.content = content;
        this.extrasMap = extrasMap;
        this.timestamp = System.currentTimeMillis();
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public HashMap<String, String> getExtrasMap() {
        return extrasMap;
    }

    public void setExtrasMap(HashMap<String, String> extrasMap) {
        this.extrasMap = extrasMap;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "MobPushCustomMessage{messageId=" + messageId + ", content=" + content + ", extrasMap=" + extrasMap
                + ", timestamp=" + timestamp + "}";
    }
}
