/*
 * Wraps the system NotificationManager for two kinds of notifications. Push notifications get ids
 * from nextNotifyId, which counts up from baseId and wraps at a configurable limit. Download
 * notifications are keyed by task id: showDownloadNotification builds and caches a
 * Notification.Builder on a task's first call. On every call, updateNotification fills in failure,
 * completion or progress from the task and posts it. cancelDownloadNotification removes both the
 * notification and the cached builder. On API 26 and later the builders use CHANNEL_ID, and the
 * channel is created before posting.
 */
package com.app.baseproduct.widget;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.app.baseproduct.R;
import com.app.baseproduct.download.DownloadTask;
import com.app.baseproduct.net.controller.ControllerFactory;
import com.app.baseproduct.net.controller.RequestDataCallback;
import com.app.baseproduct.utils.MLog;
import com.app.baseproduct.utils.Util;

import java.util.HashMap;
import java.util.Iterator;

public class NotificationsManager {

    /**
     * Push ids lie above this value; the first one handed out is 10001.
     */
    public final int baseId = 10000; // push基础ID

    /**
     * Zero or a negative value turns off wrapping, so push ids keep growing.
     */
    private int idLimit = 0; // push消息ID回绕阈值
    private int defaultIcon = -1; // 默认图标
    private int launcherIcon = -1; // 点击后切换到app的图标

    //通知栏Id
    private int notifyId = baseId;
    private NotificationManager notificationManager;
    private Context context;
    //默认为空
    private Vibrator vibrator = null;

    /**
     * createBuilder and createChannel must use the same id for notifications to show on API 26+.
     */
    public static final String CHANNEL_ID = "channel_1";
    public static final String CHANNEL_NAME = "channel_name_1";
    long[] vibratePattern = {100, 300};

    private HashMap<Integer, Notification.Builder> pushBuilders = null; // push的id会不断回绕
    /**
     * Keyed by task id; an entry lives from a task's first showDownloadNotification until
     * cancelDownloadNotification.
     */
    private HashMap<Integer, Notification.Builder> downloadBuilders = null;

    public NotificationsManager(Context mContext, int idLimit, int defaultImg) {
        this.context = mContext.getApplicationContext();
        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        this.idLimit = idLimit;
        this.defaultIcon = defaultImg;
        launcherIcon = R.mipmap.ic_launcher; // 这个图表需要根据工程来指定一下

        try {
            vibrator = (Vibrator) mContext
                    .getSystemService(Context.VIBRATOR_SERVICE);


        } catch (Exception ex) {
            vibrator = null;
        }
    }


    private void updateNotification(DownloadTask task, Notification.Builder builder) {

        if (builder == null)
            return;
        // Priority 32 selects the failure text and 16 the completion text; with any other priority
        // and a speed of 0 or less, the builder is posted again unchanged.
        if (task.getPriority() == 32) {
            // 下载失败
            String tip = context.getString(R.string.notify_down_fail) + task.getName();

            builder.setContentText("下载失败");
            notificationManager.notify(task.getTaskId(), builder.build());
        } else {
            if (task.getPriority() == 16) {
                // 下载完成
                String tip = context.getString(R.string.notify_down_success)
                        + task.getName();

                builder.setContentText("下载完成");
                // A progress maximum of 0 removes the progress bar from the notification.
                builder.setProgress(0, 0, false);
            } else if (task.getSpeed() > 0.0) {
                // 剩余时间
                String leftTime = Util.formatTime(
                        (int) ((task.getTotalSize() - task.getDownloaded()) / task.getSpeed()),
                        context.getString(R.string.notify_time_second),
                        context.getString(R.string.notify_time_minute));
                // 完成百分比
                int percent = (int) (task.getDownloaded() * 100 / task.getTotalSize());

                MLog.debug("DownLoad", "finish" + task.getDownloaded() + "..total=" + task.getTotalSize());
                // Example: total 1000, downloaded 250 and speed 50 give a remaining time of 750 /
                // 50 = 15 for Util.formatTime and a percent of 250 * 100 / 1000 = 25.
                builder.setProgress(100, percent, false);
                // Reaching 100% shows the completion text even before the task reports priority
                // 16.
                if (percent==100){
                    builder.setProgress(100, 100, false);
                    builder.setContentText("下载完成");
                }else {
                    builder.setContentText("下载中请稍后");
                }
            }
            notificationManager.notify(task.getTaskId(), builder.build());
        }
    }

    @TargetApi(26)
    private NotificationChannel createChannel() {
        // 创建通知通道
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
        // Only the enable and set calls change the channel; the can, get and should calls just
        // read values that are not used. The system keeps a channel's settings after its first
        // creation, so later changes here do not reach existing installs.
        channel.canBypassDnd();//可否绕过，请勿打扰模式
        channel.enableLights(true);//闪光
        channel.setLightColor(Color.RED);//指定闪光是的灯光颜色
        channel.canShowBadge();//桌面launcher消息角标
        channel.enableVibration(true);//是否允许震动
        channel.getAudioAttributes();//获取系统通知响铃声音配置
        channel.getGroup();//获取通知渠道组
        channel.setBypassDnd(true);//设置可以绕过，请勿打扰模式
        channel.setVibrationPattern(new long[]{100, 100, 200});//设置震动模式
        channel.shouldShowLights();//是否会有灯光
        return channel;
    }

    /**
     * 获取消息通知的id标识
     *
     * @return 通知id
     */
    private int nextNotifyId() {
        if (pushBuilders == null) {
            pushBuilders = new HashMap<Integer, Notification.Builder>();
        }

        // Example with idLimit 5: calls return 10001 through 10005; the next call finds 10005 >=
        // 10005, resets to 10000 and returns 10001 again, so a new push reuses, and on notify
        // replaces, the oldest id.
        if (idLimit > 0 && notifyId >= idLimit + baseId) {
            notifyId = baseId;
        }
        notifyId++;
        MLog.info("push", "id" + notifyId);
        return notifyId;
    }

    private void ensureDownloadBuilders() {
        if (downloadBuilders == null) {
            downloadBuilders = new HashMap<Integer, Notification.Builder>();
        }
    }

    public void cancelPushNotifications() {
        if (pushBuilders != null) {
            Iterator<Integer> itor = pushBuilders.keySet().iterator();
            while (itor.hasNext()) {
                notificationManager.cancel(itor.next());
            }
            pushBuilders.clear();
        }
    }

    public void showDownloadNotification(final DownloadTask task) {
        ensureDownloadBuilders();

        // Only a task's first call sets up the builder; later calls reuse it and just refresh its
        // state.
        Notification.Builder builder = downloadBuilders.get(task.getTaskId());
        if (builder == null) {
            builder = createBuilder();
            if (task.getStatus() == -1) {
                builder.setSmallIcon(android.R.drawable.stat_sys_download);
            } else {
                builder.setSmallIcon(task.getStatus()); // status值只是用来展示的图片资源ID
            }

            // On API 26+ the channel must exist before posting, since the builder names
            // CHANNEL_ID.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = createChannel();
                notificationManager.createNotificationChannel(channel);
            }

            final RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_down);
            if (task.getStatus() == -1) {
                remoteViews.setImageViewResource(R.id.img_icon, android.R.drawable.stat_sys_download);
            } else {
                remoteViews.setImageViewResource(R.id.img_icon, task.getStatus());
            }
            if (!TextUtils.isEmpty(task.getTag())) {
                ControllerFactory.getImageController().loadBitmap(task.getTag(), new RequestDataCallback<Bitmap>() {

                    @Override
                    public void dataCallback(Bitmap obj) {
                        remoteViews.setImageViewBitmap(R.id.img_icon, obj);
                    }
                });
            }
            String appName = context.getString(R.string.notify_down) + task.getName();
            remoteViews.setTextViewText(R.id.txt_download_name, appName);


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = createChannel();
                notificationManager.createNotificationChannel(channel);
            }
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            String type = "application/vnd.android.package-archive";
            Uri uri = Uri.parse("file://" + task.getFilePath());
            intent.setDataAndType(uri, type);
            // Using the task id as the request code keeps each task's PendingIntent separate;
            // FLAG_UPDATE_CURRENT updates an existing one with this intent.
            PendingIntent pIntent = PendingIntent.getActivity(context,
                    task.getTaskId(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pIntent);

            builder.setContentTitle(appName);
            builder.setContentText("下载中请稍后");
            builder.setContentIntent(pIntent);
            downloadBuilders.put(task.getTaskId(), builder);
        }

        // Also runs on the first call, so a new notification is posted with the task's current
        // state.
        updateNotification(task, builder);
    }

    public void cancelDownloadNotification(DownloadTask task) {
        notificationManager.cancel(task.getTaskId());
        // downloadBuilders may still be null if no download notification has been shown yet.
        ensureDownloadBuilders();
        // Removing the builder makes a later showDownloadNotification for the same task build a
        // fresh one.
        downloadBuilders.remove(task.getTaskId());
    }

    public Notification.Builder createBuilder() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return new Notification.Builder(context.getApplicationContext(), CHANNEL_ID);
        } else {
            return new Notification.Builder(context.getApplicationContext());
        }
    }
}
