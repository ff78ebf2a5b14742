// Stand-in for MobTech MobPush (push notifications): not served by any registry here, and the push
// service can't be had. Keeps the registration id, alias, tags and receivers; tests push messages
// with MobPush.deliverNotifyMessage / openNotifyMessage.
package com.mob.pushsdk;

public interface MobPushCallback<T> {
    void onCallback(T data);
}
