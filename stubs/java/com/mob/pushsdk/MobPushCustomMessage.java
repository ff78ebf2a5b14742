// Stand-in for MobTech MobPush (push notifications): not served by any registry here, and the push
// service can't be had. Keeps the registration id, alias, tags and receivers; tests push messages
// with MobPush.deliverNotifyMessage / openNotifyMessage.
package com.mob.pushsdk;

/** A pass-through message (shown by the app itself, not as a notification); none is delivered here. */
public class MobPushCustomMessage {
}
