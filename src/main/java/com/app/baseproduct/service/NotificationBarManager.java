/*
 * Shows pushed items as system notifications. addMessage wraps each item in a NotificationForm
 * whose id is the item's created_at value, loads its icon when it has a URL, then builds and posts
 * the notification. Each builder and form is kept in two maps under that same id.
 * removeNotification and removeOneNotification use those maps to cancel notifications and forget
 * them, keeping notificationCount in step. Tapping a notification sends a broadcast with the
 * action "<package>.action.notification", carrying the form under "param". From Android 8.0 a
 * single high-importance channel is created before each post.
 */
package com.app.baseproduct.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.app.baseproduct.R;
import com.app.baseproduct.model.RuntimeData;
import com.app.baseproduct.net.controller.ControllerFactory;
import com.app.baseproduct.net.controller.RequestDataCallback;
import com.app.baseproduct.net.model.form.NotificationForm;
import com.app.baseproduct.net.model.protocol.bean.NotifiesItemB;
import com.app.baseproduct.utils.MLog;

import java.util.HashMap;
import java.util.Iterator;

public class NotificationBarManager {

    private Context context;
    private Resources resources;
    private NotificationManager notificationManager;

    public static final String channelID = "channel_1";
    public static final String channelName = "channel_name_1";

    private int maxShowCount = 0;

    private int notificationIcon = -1;
    private int notificationImg = -1;

    /**
     * Builders of posted notifications keyed by notification id; notificationFormHashMap uses the
     * same keys.
     */
    private HashMap<Integer, NotificationCompat.Builder> pushNotifications = new HashMap<>();
    private HashMap<Integer, NotificationForm> notificationFormHashMap = new HashMap<>();

    private Vibrator vibrator = null;
    long[] vibratorPattern = {100L, 300L};


    private SharedPreferences sharedPreferences;

    // 记录通知个数
    private int notificationCount = 0;


    /**
     * Resources come from the passed context, while system services and preferences are reached
     * through the application context kept in the field. If the vibrator lookup throws, vibrator
     * stays null.
     */
    public NotificationBarManager(Context context, int showCount, int notificationIcon) {
        this.context = context.getApplicationContext();
        this.resources = context.getResources();
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.maxShowCount = showCount;
        this.notificationIcon = notificationIcon;
        notificationImg = R.mipmap.ic_launcher;
        try {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        } catch (Exception e) {
            vibrator = null;
        }
        sharedPreferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    //处理收到的消息并显示通知
    private void onNotication(NotifiesItemB msg){
        // Incremented once per message; removeNotification resets it to zero and
        // removeOneNotification lowers it without going below zero.
        notificationCount++;
        NotificationForm notificationForm = new NotificationForm();
        // created_at becomes the notification id, so two items with the same created_at share one
        // id, and the later one replaces the earlier notification and both map entries.
        notificationForm.setId(msg.getCreated_at());
        notificationForm.setClient_url(msg.getClient_url());
        notificationForm.setPushId(msg.getId() + "");
        MLog.info("ansen","过来了一条记录:"+msg.getId());
        showNotify(msg,notificationForm);
    }



    private void showPushNotify(NotifiesItemB msgP , Bitmap bitmap , NotificationForm notificationForm) {
        int id = notificationForm.getId();
        NotificationCompat.Builder notificationBuilder = null;
        // Channels are required from API 26; each post passes the same channel id, so every
        // notification lands in the one channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //android8.0特殊处理
            notificationBuilder = new NotificationCompat.Builder(context, channelID);
            NotificationChannel channel = new NotificationChannel(channelID, channelName, NotificationManager.IMPORTANCE_HIGH);

            notificationManager.createNotificationChannel(channel);
        } else {
            notificationBuilder = new NotificationCompat.Builder(context);
        }
        //设置跳转
        Intent intent = new Intent(context.getPackageName() + ".action.notification");
        // Lets the broadcast also reach receivers of packages that are in the stopped state.
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        Bundle bundle = new Bundle();
        if (notificationForm != null){
            bundle.putSerializable("param", notificationForm);
            intent.putExtras(bundle);
        }

        // Using the id as the request code keeps each notification's PendingIntent separate, so
        // each one carries its own form. With flags 0, an existing match for the same id keeps its
        // earlier extras.
        PendingIntent mPendingIntent = PendingIntent.getBroadcast(context, id, intent, 0);


        notificationBuilder.setContentIntent(mPendingIntent);
        notificationBuilder.setSmallIcon(notificationIcon);
        notificationBuilder.setAutoCancel(true);

        notificationBuilder.setContentTitle(msgP.getTitle());
        notificationBuilder.setContentText(msgP.getBody());
        notificationBuilder.setAutoCancel(true);

        if (bitmap != null) {
            notificationBuilder.setLargeIcon(bitmap);
        } else {
            // Without a downloaded bitmap, the small-icon resource is decoded and used as the
            // large icon.
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), notificationIcon));
        }
        notificationBuilder.setDefaults(NotificationCompat.DEFAULT_SOUND);
        notificationBuilder.setDefaults(NotificationCompat.DEFAULT_VIBRATE);

        notificationBuilder.setWhen(System.currentTimeMillis());


        pushNotifications.put(id, notificationBuilder);
        notificationFormHashMap.put(id, notificationForm);
        // Posted under its created_at id, the same key the maps keep, so it can be cancelled by id.
        notificationManager.notify(id, notificationBuilder.build());
    }




    /**
     * 添加一条消息并显示通知
     * @param msgP 推送消息
     */
    public void addMessage(NotifiesItemB msgP , boolean isShow) {
        // Every call goes through onNotication, which counts the item, wraps it in a form and
        // shows it.
        onNotication(msgP);
    }

    /**
     * Both branches cancel everything and clear both maps, whatever the sign of id. The cancelled
     * ids are the map keys, the same ids used when posting.
     */
    public void removeNotification(int id) {
        if (null != pushNotifications) {
            Iterator<Integer> ids = pushNotifications.keySet().iterator();
            if (id < 0) {
                // 清除之前的all通知
                MLog.debug("ansen","清除所有通知");
                while (ids.hasNext()) {
                    int nid = ids.next();
                    notificationManager.cancel(nid);
                    MLog.debug("ansen","清除通知:"+nid);
                }
                pushNotifications.clear();
                notificationFormHashMap.clear();
            } else {
                while (ids.hasNext()) {
                    int nid = ids.next();
                    notificationManager.cancel(nid);
                    MLog.debug("ansen","清除通知:"+nid);
                }
                pushNotifications.clear();
                notificationFormHashMap.clear();
            }
        }
        // Reset even when the maps were already empty, so counting always restarts at zero.
        notificationCount = 0;
    }

    /**
     * The id must be the created_at value used when posting, since that is both the notification
     * id and the map key.
     */
    public void removeOneNotification(int id) {
        MLog.info("ansen","删除当前消息:"+id);
        notificationManager.cancel(id);
        pushNotifications.remove(id);
        notificationFormHashMap.remove(id);
        // The guard keeps the count at zero or above when an uncounted id is removed, for example
        // after removeNotification has already reset it.
        if (notificationCount > 0)
            notificationCount--;
    }

    /**
     * Without an icon URL the notification is posted at once; otherwise it is posted only from the
     * image loader's callback, with whatever Bitmap the loader returns.
     */
    public void showNotify(NotifiesItemB msgP , NotificationForm notificationForm) {
        if (TextUtils.isEmpty(msgP.getIcon_url()))
            showPushNotify(msgP, null,notificationForm);
        else {
            try{
                // An empty message is sent to a main-looper Handler, so the image load starts on
                // the main thread whatever thread called showNotify.
                new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        String url = RuntimeData.getInstance().getURL(msgP.getIcon_url());
                        ControllerFactory.getImageController().loadBitmap(url, new RequestDataCallback<Bitmap>() {
                            @Override
                            public void dataCallback(Bitmap result) {
                                showPushNotify(msgP, result,notificationForm);
                            }
                        });
                    }
                }.sendEmptyMessage(0);
            }catch (Exception ex){
                if (MLog.isDebug) MLog.error("XX", "下载图标然后显示:"+ex.toString());
                showPushNotify(msgP, null,notificationForm);
            }
        }
    }
}
