/*
 * Sets up the process-wide application: the MultiDex install, the SDKs for analytics, sharing,
 * push and verification, the database, message and sound services, and the websocket. The
 * websocket starts only in the main process. It also keeps a static stack of activities so that
 * other code can finish them by instance or by class. It lazily builds one video proxy cache
 * server per application. A Handler plus a persisted counter schedule at most three delayed
 * requests for a virtual anchor, which are sent only to logged-in users without VIP whose number
 * is below 21.
 */
package com.app.uwo.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.multidex.MultiDex;

import com.app.baseproduct.model.AppConfig;
import com.app.baseproduct.model.RuntimeData;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.receive.MyMobPushReceiver;
import com.app.baseproduct.service.CrashHandler;
import com.app.baseproduct.utils.ACacheUtils;
import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.utils.SPManager;
import com.app.baseproduct.websocket.WSManager;
import com.app.baseproduct.websocket.msg.MsgPush;
import com.app.uwo.SplashActivity;
import com.app.uwo.activity.MainActivity;
import com.app.uwo.db.GreenDaoManager;
import com.app.uwo.model.APPConst;
import com.app.uwo.model.UwoFunctionRouterImpl;
import com.app.uwo.util.MyFileNameGenerator;
import com.app.uwo.util.SoundPoolUtil;
import com.blankj.utilcode.util.Utils;
import com.danikula.videocache.HttpProxyCacheServer;
import com.faceunity.nama.FURenderer;
import com.fm.openinstall.OpenInstall;
import com.mob.MobSDK;
import com.mob.pushsdk.MobPush;
import com.mob.secverify.OperationCallback;
import com.mob.secverify.SecVerify;
import com.mob.secverify.exception.VerifyException;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Stack;

public class BaseApplication extends Application {

    private static BaseApplication instance;
    /**
     * Created in onCreate, so it is null before that runs. It only holds the activities passed to
     * pushActivity.
     */
    public static Stack<Activity> activityStack; //管理Activity

    private HttpProxyCacheServer proxyCacheServer;

    public static HttpProxyCacheServer getProxy(Context context) {
        BaseApplication app = (BaseApplication) context.getApplicationContext();
        // The context must belong to this application, because its application context is cast to
        // BaseApplication. The server is built on the first call and reused after that.
        return app.proxyCacheServer == null ? (app.proxyCacheServer = app.buildProxyCacheServer()) : app.proxyCacheServer;
    }

    private void disableHiddenApiWarning() {
        // The hidden-API warning is only suppressed on API 28 and above.
        if (Build.VERSION.SDK_INT >= 28) {
        try {
            // Reflection finds the current ActivityThread and sets its mHiddenApiWarningShown
            // flag, so the framework treats the hidden-API warning as already shown. Any
            // reflective failure is only printed.
            Class<?> aClass = Class.forName("android.app.ActivityThread");
            Method declaredMethod = aClass.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = aClass.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        }

        if (Build.VERSION.SDK_INT > 23) {
            // On API levels above 23 the process VM policy is replaced by one built from a fresh
            // builder.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
    }


    public static BaseApplication getInstance() {

        return instance;
    }



    private String getCurrentProcessName() {
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) getApplicationContext().getSystemService
                (Context.ACTIVITY_SERVICE);
        // Scans the running processes for this pid, and the last match wins. If none matches, it
        // returns the empty string.
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
            }
        }
        return processName;
    }

    /**
     * 初始化AppConfig
     */
    private void initAppConfig() {
        AppConfig config = new AppConfig(this);
        // The router and the start and main activities go into the config before RuntimeData
        // receives it. Umeng is initialised just before that hand-off.
        config.appFunctionRouter = new UwoFunctionRouterImpl();
        // 启动页和入口界面
        config.startActivity = SplashActivity.class;
        config.mainActivity = MainActivity.class;
        initUmeng();
        RuntimeData.getInstance().init(BaseApplication.this, config);
    }

    private void initGreenDao() {
        GreenDaoManager.getInstance().init();
    }

    private void initMobSdk() {
        // Uses the static instance, so this must run after onCreate has assigned it.
        MobSDK.init(instance, APPConst.MOB_KEY, APPConst.MOB_SECRET);
        SecVerify.setDebugMode(false);

        if (OpenInstall.b(getApplicationContext())) {
            OpenInstall.a(getApplicationContext());
        }

        MobPush.getRegistrationId(registrationId -> System.out.println(Thread.currentThread().getId() + " RegistrationId:" + registrationId));
        MobPush.setAppForegroundHiddenNotification(false);
        MobPush.setShowBadge(true);
        MobPush.addPushReceiver(new MyMobPushReceiver());

    }
    /**
     * A Handler built without a Looper binds to the thread that creates the application, so
     * delayed messages run on the main thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case AUTO_SEND_WHAT:
                    //未登录
                    if (SPManager.getInstance().getId() == 0) {
                        return;
                    }
                    // Only users whose VIP code is exactly "0" go on to the number check.
                    if (!UserController.getInstance().getVipCode().equals("0")) {
                        return;
                    }

                    //非VIP会员
                    if (UserController.getInstance().getCurrentLocalUser().getU_num().compareTo(new java.math.BigDecimal(21)) < 0) {
                        UserController.getInstance().getVirtualAnchor();
                    }
                    break;
            }
        }
    };

    /**
     * 延时触发自动获取虚拟主播
     */
    public void scheduleAutoSend() {

        //超过3次则不再发送
        int time = SPManager.getInstance().getInt("autoSendLiveTimes") + 1;
        // The stored count is incremented before use, so the calls are spaced at increasing
        // delays. The first waits 30 s, the second 60 s and the third 90 s. A fourth call returns
        // before saving, leaving the counter at 3, so every later call does nothing until the
        // value is cleared elsewhere.
        int delay = time * 30000;
        if (time > 3) {
            return;
        }
        SPManager.getInstance().saveInt("autoSendLiveTimes", time);
        handler.sendEmptyMessageDelayed(AUTO_SEND_WHAT, delay);
    }


    private void initUmeng() {
        // The channel comes from AnalyticsConfig. The final empty string is passed as the push
        // secret argument.
        UMConfigure.init(this, APPConst.UMENG_KEY, AnalyticsConfig.getChannel(this),
                UMConfigure.DEVICE_TYPE_PHONE, "");
        //微信
        PlatformConfig.setWeixin(APPConst.Wx_app_id, APPConst.Wx_app_sercet);
        //qq 空间
        PlatformConfig.setQQZone(APPConst.Qq_zone_id, APPConst.Qq_zone_key);
        UMConfigure.setLogEnabled(false);

        // AUTO mode lets Umeng record page views without manual page calls.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    private HttpProxyCacheServer buildProxyCacheServer() {


        HttpProxyCacheServer.Builder builder = new HttpProxyCacheServer.Builder(this);
        // Cached media goes to the ACacheUtils cache directory, and MyFileNameGenerator names the
        // files.
        return builder.cacheDirectory(ACacheUtils.getCacheDir(this)).fileNameGenerator(new MyFileNameGenerator()).build();

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed right after the base context is attached, so classes in secondary
        // dex files can load before onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance and activityStack are assigned first because the init steps below and other
        // components read them.
        instance = this;
        activityStack = new Stack<>();
        Utils.init(this);
        BaseUtils.setAppContext(this);
        RxFFmpegInvoke.getInstance().setDebug(false);
        disableHiddenApiWarning();

        initAppConfig();
        initGreenDao();
        initMobSdk();
        MsgPush.getInstance().startMsgService();
        SoundPoolUtil.getInstance().loadSounds();

        FURenderer.a(this);

        // Only the main process, whose name equals the package name, opens the websocket, so any
        // extra app processes do not start their own connection. The device id stored in SPManager
        // serves as its login token.
        if (getPackageName().equals(getCurrentProcessName())) {
            WSManager.instance().setLogin_token(SPManager.getInstance().getString("deviceId"));
            WSManager.instance().init(getApplicationContext());

        }

        //错误日志
        CrashHandler.getInstance().init(this);
    }


    public void removeActivity(Activity activity) {
        // Removes the activity only if the stack holds it, then finishes it unless it is already
        // finishing.
        if (!activityStack.empty()) {
            if (activityStack.contains(activity)) {
                activityStack.remove(activity);
                boolean flag = activity != null;
                if ((!activity.isFinishing()) & flag) {
                    activity.finish();
                }
            }
        }
    }


    private void initSecVerify() {
        // Pre-verification uses a 5000 ms timeout, debug mode and the cache, and both callbacks
        // ignore the result.
        SecVerify.setTimeOut(5000);
        SecVerify.setDebugMode(true);
        SecVerify.setUseCache(true);
        SecVerify.preVerify(new OperationCallback<Void>() {
            @Override
            public void onComplete(Void data) {

            }

            @Override
            public void onFailure(VerifyException throwable) {

            }
        });
    }


    /**
     * 更新七牛token
     */
    public void fetchQiniuToken() {
        UserController.getInstance().getQiNiuToken();
    }

    /**
     * 　将Activity压入栈中
     */

    public void pushActivity(Activity activity) {
        if (activity != null) {
            // Non-null activities go on top of the stack, and a null argument is ignored.
            activityStack.push(activity);
            activityStack.get(activityStack.size() - 1);
        }

    }


    /**
     * 退出应用
     */

    public void exitApp() {
        //杀死当前进程
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * 结束指定类名的Activity
     */

    public void finishActivitiesByClass(Class<?> cls) {
        for (Activity activity : activityStack) {
            // Classes are matched by simple name, so classes with the same simple name in
            // different packages all match. Finished activities are not removed from activityStack
            // here.
            if (activity.getClass().getSimpleName().equals(cls.getSimpleName())) {
                finishActivity(activity);
            }

        }

    }

    /**
     * The message code that scheduleAutoSend posts and the handler's switch matches.
     */
    private static final int AUTO_SEND_WHAT = 0X11;

    /**
     * 结束指定的Activity
     */

    private void finishActivity(Activity activity) {
        activity.finish();

    }

}
