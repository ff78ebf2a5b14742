/*
 * Singleton store for process-wide runtime state: the context and AppConfig, request headers, the
 * current Activity, location, tone settings and network status. init should run first, because
 * getTXVodPlaySetting and checkNetUsable read ctx and exit dereferences appConfig. The URL helpers
 * turn relative paths into absolute ones using base addresses from APIDefineConst. Location
 * results arrive through the callback field and pass to updateLocation, which puts lat and lon
 * into HTTPCaller's common fields. initLazy runs its network check on the first call only, and
 * that check notifies the registered NetCallbacks.
 */
package com.app.baseproduct.model;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.app.baseproduct.activity.BaseActivity;
import com.app.baseproduct.callback.NetCallback;
import com.app.baseproduct.net.HTTPCaller;
import com.app.baseproduct.net.Header;
import com.app.baseproduct.net.controller.RequestDataCallback;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.APIDefineConst;
import com.app.baseproduct.utils.ACacheUtils;
import com.app.baseproduct.utils.MLog;
import com.app.baseproduct.utils.SPManager;
import com.app.baseproduct.utils.Util;
import com.mob.pushsdk.MobPush;
import com.tencent.rtmp.TXVodPlayConfig;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 存取应用运行时产生的数据，配置信息之类的
 */
public class RuntimeData {
    /**
     * SD卡路径
     */
    public static final String SD_CARD = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * 下载文件的路径
     */
    public static final String DOWNLOAD_APK = SD_CARD + "/" + Environment.DIRECTORY_DOWNLOADS;
    /**
     * The path ends with a separator, so callers can append a file name directly.
     */
    public static final String DICM_PATH = RuntimeData.SD_CARD
            + File.separator + Environment.DIRECTORY_DCIM + File.separator;
    public static boolean isShowVideoHint = true;
    public static boolean isShowNotification = true;
    public static boolean returnVideoActivity;//返回首页头部标记
    public static boolean returnVideoYellowActivity;//红黄框返回首页头部标记
    public static boolean isIntentOneToTone;//视频进入一对一界面标记
    private static RuntimeData _instance;
    private int open_mobile_event;
    /**
     * Although it starts true, init always sets it to false and copies it into MLog.isDebug, so
     * after init logging follows false.
     */
    private boolean isDebug = true;//充当日志是否输入和debug模式使用
    protected Context ctx = null;//获取Context对象
    /**
     * 获取网络请求的回调
     */
    protected HashMap<String, NetCallback> netCallbacks = null;
    /**
     * 缓存的http请求的头部信息
     */
    protected Header[] headers = null;
    /**
     * 当前Activity
     */
    private Activity currentActivity = null;
    /**
     * 应用的配置信息
     */
    protected AppConfig appConfig = null;
    /**
     * 是否已经初始化的标记
     */
    public boolean isInit = false;//是否初始化了
    /**
     * 提示音音量
     */
    public float volume = 0.2f;
    /**
     * 提示音资源
     */
    public int soundResID = 0;
    /**
     * 保存经纬度数据
     */
    public String latitude = "";
    public String longitude = "";
    /**
     * 网络是否可用
     */
    public boolean isNetUsable = true;//网络是否可用
    /**
     * 是否返回标记
     */
    private boolean isBack = false;

    /**
     * 对象锁
     */
    private String trace = "";

    /**
     * 是否隐藏卡片
     */
    private boolean isHomeCardHide = false;

    /**
     * 定位名称
     */
    private String locationName = "";

    /**
     * 获取单例对象
     *
     * @return RuntimeData
     */
    public static RuntimeData getInstance() {
        // Because setInstance can replace the stored object, this returns whatever was last set,
        // and creates a default instance only when none is stored.
        if (_instance == null) {
            _instance = new RuntimeData();
        }

        return _instance;
    }

    /**
     * 设置单例对象
     */
    public static void setInstance(RuntimeData runtimeData) {
        _instance = runtimeData;
    }

    /**
     * 设置MobPush别名和标签
     */
    public void bindAlias() {

        // The alias is the integer stored under "id", written as a decimal string.
        MobPush.setAlias(String.valueOf(SPManager.getInstance().getInt("id")));

        // A current local user must exist here. Any u_sex value other than 1 maps to the second
        // label, and the tags are sent in the order sex, an empty string, then the location name.
        String sex = UserController.getInstance().getCurrentLocalUser().getU_sex() == 1 ? "男" : "女";
        MobPush.addTags(new String[]{sex, "", RuntimeData.getInstance().getLocationName()});
    }

    /**
     * 改变网络状态
     */
    public void checkNetUsable() {
        // Availability is read again from ctx each time, and callbacks run only when the network
        // is usable and the map has been created.
        isNetUsable = Util.isNetworkAvailable(ctx);

        if (isNetUsable && netCallbacks != null) {
            for (Map.Entry<String, NetCallback> entry : netCallbacks.entrySet()) {
                NetCallback e = entry.getValue();
                // This test is false only for null values, so null entries in the map are skipped.
                if (e instanceof NetCallback) {
                    e.onCallback();
                }
            }
        }
    }

    public void delectAlias() {
        MobPush.deleteAlias();
        MobPush.cleanTags();
    }

    /**
     * 退出应用清理数据
     */
    public void exit() {
        // appConfig is dereferenced here, so calling exit before init fails.
        currentActivity = null;
        //重置冷启动标记
        appConfig.isColdBoot = false;
    }

    /**
     * 获取应用配置信息
     *
     * @return AppConfig
     */
    public AppConfig getAppConfig() {
        return appConfig;
    }

    /**
     * 获取back
     *
     * @return boolean
     */
    public boolean getBack() {
        return isBack;
    }

    /**
     * 获取Context对象
     *
     * @return android.content.Context
     */
    public Context getContext() {
        return ctx;
    }

    /**
     * 获取当前的Activity对象
     *
     * @return android.app.Activity
     */
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * 获取当前的BaseActivity对象
     *
     * @return BaseActivity
     */
    public BaseActivity getCurrentCoreActivity() {
        // This returns null both when no Activity is set and when the current one is not a
        // BaseActivity.
        Activity activity = getCurrentActivity();
        if (activity instanceof BaseActivity) {
            return (BaseActivity) activity;
        }

        return null;
    }

    /**
     * 获取完整的图片路径
     *
     * @param shortUrl 缩略的图片路径
     * @return String
     */
    public String getHeaderImageURL(final String shortUrl) {
        if (TextUtils.isEmpty(shortUrl)) {
            return null;
        } else {
            String url = shortUrl;
            // The check uses contains, so any string holding either scheme anywhere is returned
            // unchanged. Both "img/a.png" and "/img/a.png" become currentImageUrl + "/img/a.png",
            // and a null or empty input gives null.
            if (!url.contains("https://") && !url.contains("http://")) {
                if (url.startsWith("/")) {
                    url = APIDefineConst.currentImageUrl + url;
                } else {
                    url = APIDefineConst.currentImageUrl + "/" + url;
                }
            }
            return url;
        }
    }

    /**
     * 获取headers
     *
     * @return Header[]
     */
    public Header[] getHeaders() {
        return headers;
    }

    public String getLocationName() {
        return locationName;
    }

    public int getOpen_mobile_event() {
        return open_mobile_event;
    }

    public int getSoundResID() {
        return soundResID;
    }

    /**
     * 视频设置对象
     * @return 配置
     */
    public TXVodPlayConfig getTXVodPlaySetting() {
        // Each call builds a new config whose cache lives in the ACacheUtils cache directory and
        // holds up to 100 items.
        TXVodPlayConfig txVodPlayConfig = new TXVodPlayConfig();
        txVodPlayConfig.setCacheFolderPath(ACacheUtils.getCacheDir(ctx).toString());
        txVodPlayConfig.setMaxCacheItems(100);
        return txVodPlayConfig;
    }
    /**
     * 获取完整的请求接口路径
     *
     * @param shortUrl 缩略的接口路径
     * @return String
     */
    public String getURL(final String shortUrl) {
        if (TextUtils.isEmpty(shortUrl)) {
            return null;
        } else {
            String url = shortUrl;
            // The same rule as the image helper, but based on currentServerUrl. For example,
            // "user/info" becomes currentServerUrl + "/user/info".
            if (!url.contains("https://") && !url.contains("http://")) {
                if (url.startsWith("/")) {
                    url = APIDefineConst.currentServerUrl + url;
                } else {
                    url = APIDefineConst.currentServerUrl + "/" + url;
                }
            }
            return url;
        }
    }

    public float getVolume() {
        return volume;
    }

    /**
     * 初始化应用程序
     *
     * @param appConfig 配置信息
     */
    public void init(Context context, AppConfig appConfig) {
        // Only the first call, while ctx is still null, stores the context and config; later calls
        // keep those values but still reset the debug flag. An Activity is swapped for its
        // application context so the singleton does not hold a screen that may be destroyed.
        if (ctx == null) {
            if (context instanceof Activity) {
                ctx = context.getApplicationContext();
            } else {
                ctx = context;
            }

            this.appConfig = appConfig;
            // An empty channel in the supplied config is filled from the installed package's
            // channel, or the fallback in getFR.
            if (TextUtils.isEmpty(this.appConfig.channel)) {
                this.appConfig.channel = getFR();
            }
        }
        isDebug = false;

        MLog.isDebug = isDebug;
    }

    /**
     * 懒加载数据
     */
    public void initLazy() {
        // Testing and setting the flag under one lock means only the first caller goes on to the
        // network check; every later call returns at once.
        synchronized (trace) {
            if (isInit) {
                return;
            }
            isInit = true;
        }
        checkNetUsable();
    }

    public boolean isHomeCardHide() {
        return isHomeCardHide;
    }

    /**
     * 设置back
     *
     * @param back boolean
     */
    public void setBack(boolean back) {
        isBack = back;
    }

    public void setContext(Context context) {
        ctx = context;
    }

    /**
     * 设置当前的Activity对象
     */
    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }

    public void setHomeCardHide(boolean homeCardHide) {
        isHomeCardHide = homeCardHide;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setOpen_mobile_event(int open_mobile_event) {
        this.open_mobile_event = open_mobile_event;
    }

    public void setSoundResID(int soundResID) {
        this.soundResID = soundResID;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    /**
     * 更新经纬度
     *
     * @param location doubles
     */
    public void updateLocation(double[] location) {
        // The array needs at least two elements: index 0 is latitude and index 1 longitude. Each
        // is turned into text by concatenation, so 30.5 becomes "30.5".
        latitude = location[0] + "";
        longitude = location[1] + "";
        // These values are pushed as common request fields, so later HTTPCaller requests can carry
        // the newest position.
        HTTPCaller.Instance().updateCommonField("lat", latitude);
        HTTPCaller.Instance().updateCommonField("lon", longitude);
    }

    private String getFR() {
        String fr = Util.getChannel(ctx);
        // When Util.getChannel gives null or empty, the fixed channel "uwo" is used.
        fr = TextUtils.isEmpty(fr) ? "uwo" : fr;
        return fr;
    }

    /**
     * 获取定位数据回调
     */
    private RequestDataCallback<double[]> callback = new RequestDataCallback<double[]>() {
        // Incoming location arrays are passed straight to updateLocation.
        @Override
        public void dataCallback(final double[] result) {
            updateLocation(result);
        }
    };

    /**
     * 获取完整的头部图片路径
     *
     * @param shortUrl 缩略的图片路径
     * @return String
     */
    public String getHeaderImageURL(final String shortUrl, boolean bl) {
        // With bl true, relative paths are based on currentHeaderImageUrl; with bl false, this
        // gives the same result as the one-argument getHeaderImageURL. Null or empty input gives
        // null, and strings that contain a scheme are returned unchanged.
        if (TextUtils.isEmpty(shortUrl)) {
            return null;
        } else {
            String url = shortUrl;
            if (!url.contains("https://") && !url.contains("http://")) {
                if (bl) {
                    if (url.startsWith("/")) {
                        url = APIDefineConst.currentHeaderImageUrl + url;
                    } else {
                        url = APIDefineConst.currentHeaderImageUrl + "/" + url;
                    }
                } else {
                    if (url.startsWith("/")) {
                        url = APIDefineConst.currentImageUrl + url;
                    } else {
                        url = APIDefineConst.currentImageUrl + "/" + url;
                    }
                }


            }
            return url;
        }
    }
}
