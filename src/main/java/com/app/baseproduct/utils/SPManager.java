/*
 * Stores and reads app settings in one shared preferences file named "uo", opened in multi-process
 * private mode. Each getInstance call builds a new object whose constructor reloads the static
 * preferences and editor from the runtime context, so all instances share one store. Generic save
 * and get methods take any key. Named accessors keep beauty and filter levels, an unread count,
 * consent and guide flags, a token, an id, a version code and a downloaded APK path under fixed
 * keys. Lists are kept as Gson JSON strings.
 */
package com.app.baseproduct.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;

import com.app.baseproduct.model.RuntimeData;
import com.app.baseproduct.net.controller.UserController;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 对SharedPreferences的管理类
 *
 */
@SuppressWarnings({"unused"})
public class SPManager {
    // Static, so every instance reads and writes the same file; the editor is also shared, so puts
    // from different callers sit in one pending batch until the next commit or apply.
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;
    // Key names for callers of the generic save and get methods; no method in this class uses them
    // itself.
    public static final String KEY_IS_FIRST_REGIST = "isFirstRegist";
    public static final String KEY_REG_TYPE = "regtype";
    public static final String KEY_INVITATION_CODE = "invitationcode";
    public static final String KEY_HAS_OPENID = "hasOpenid";
    public static final String KEY_AUTO_SEND_LIVE_TIMES = "autoSendLiveTimes";
    public static final String KEY_SAY_TEXT = "sayText";
    public static final String KEY_VERSION_IS_EXAMINE = "versionIsexamine";
    public static final String KEY_DEVICE_ID = "deviceId";

    private static Context context;

    @SuppressLint("CommitPrefEdits")
    @TargetApi(11)
    private SPManager() {
        // The context comes from RuntimeData, so that object must already hold a context before
        // the first getInstance call.
        context = RuntimeData.getInstance().getContext();
        preferences = context.getSharedPreferences("uo", Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    // Returns a fresh object on each call; construction fetches the preferences again and makes a
    // new editor, replacing the static ones that earlier instances also see.
    public static SPManager getInstance() {
        return new SPManager();
    }

    /**
     * 保存String
     *
     * @param key
     * @param val
     */
    public void saveString(String key, String val) {
        // Uses commit, which writes synchronously on the calling thread, while most setters below
        // use apply, which writes in the background.
        if (editor != null) {
            editor.putString(key, val);
            editor.commit();
        }
    }


    // A missing key gives an empty list; otherwise Gson parses the JSON into a raw ArrayList, so a
    // list saved by saveList from strings reads back as strings.
    public List<String> getStringList(String key) {
        ArrayList<String> dataList = new ArrayList<>();
        String objStr = preferences.getString(key, null);
        if (objStr == null) {
            return dataList;
        }
        Gson gson = new Gson();
        return gson.fromJson(objStr, ArrayList.class);
    }


    /**
     * 获取String值,如果本地没有，将返回null
     *
     * @param key
     * @return
     */
    public String getString(String key) {
        // A missing key gives null, but an empty string comes back when the preferences are
        // absent.
        if (preferences != null) {
            return preferences.getString(key, null);
        }
        return "";
    }


    public void setRuddyLevel(int ruddyLevel) {
        if (editor != null) {
            editor.putInt("mRuddyLevel", ruddyLevel);
            editor.apply();
        }
    }

    public int getRuddyLevel() {
        return preferences.getInt("mRuddyLevel", 0);
    }

    public void setWhiteLevel(int ruddyLevel) {
        if (editor != null) {
            editor.putInt("mWhiteLevel", ruddyLevel);
            editor.apply();
        }
    }

    //美白
    public int getWhiteLevel() {
        // When nothing is stored, the default depends on the user's sex: 4 for sex 0, 5 for any
        // other value, and 4 if the lookup throws. For example, sex 1 with nothing stored gives 5,
        // while a stored 2 is returned as is.
        int sex = 4;
        try {
            sex = UserController.getInstance().getSex() == 0 ? 4 : 5;
        } catch (Exception ex) {
        }
        return preferences.getInt("mWhiteLevel", sex);

    }

    public void setBeautyDetailsType(int type) {
        if (editor != null) {
            editor.putInt("beauty_details_type", type);
            editor.apply();
        }
    }

    public int getBeautyDetailsType() {
        return preferences.getInt("beauty_details_type", 0);
    }

    public void setBeautyStyle(int beautyStyle) {
        if (editor != null) {
            editor.putInt("mBeautyStyle", beautyStyle);
            editor.apply();
        }
    }

    public int getBeautyStyle() {
        return preferences.getInt("mBeautyStyle", 1);
    }

    public void setFilterMixLevel(int filterMixLevel) {
        if (editor != null) {
            editor.putInt("mFilterMixLevel", filterMixLevel);
            editor.apply();
        }
    }

    public int getFilterMixLevel() {
        return preferences.getInt("mFilterMixLevel", 4);
    }

    public void setBeautyLevel(int beautyLevel) {
        if (editor != null) {
            editor.putInt("mBeautyLevel", beautyLevel);
            editor.apply();
        }
    }

    public int getBeautyLevel() {
        return preferences.getInt("mBeautyLevel", 0);

    }

    public void setFilterIndex(int filterIndex) {
        if (editor != null) {
            editor.putInt("filterIndex", filterIndex);
            editor.apply();
        }
    }

    public int getFilterIndex() {
        return preferences.getInt("filterIndex", 1);
    }


    //未读消息
    public void setUnReadServiceNum(int num) {
        if (editor != null) {
            editor.putInt("unReadServiceNum", num);
            editor.apply();
        }
    }

    public int getUnReadServiceNum() {
        return preferences.getInt("unReadServiceNum", 0);
    }

    public boolean isAgree() {
        return preferences.getBoolean("agree", false);
    }

    public void setAgree(boolean agree) {
        // A new editor from preferences.edit() holds only this put, so it applies just this flag
        // and not the pending changes of the shared editor; the token, id and version code setters
        // below work the same way.
        preferences.edit().putBoolean("agree", agree).apply();
    }


    public boolean isGuide() {
        return preferences.getBoolean("isGuide", false);
    }

    public void setGuide(boolean isGuide) {
        preferences.edit().putBoolean("isGuide", isGuide).apply();
    }

    public void setQianniuToken(String qianniuToken) {
        preferences.edit().putString("qianniutoken", qianniuToken).apply();
    }

    public String getQianniuToken() {
        return preferences.getString("qianniutoken", "");
    }

    public void setId(int id) {
        preferences.edit().putInt("id", id).apply();
    }

    public int getId() {
        return preferences.getInt("id", 0);
    }

    public void setApkPath(String apkPath) {
        if (editor != null) {
            editor.putString("apkPath", apkPath);
            editor.apply();
        }
    }

    public String getApkPath() {
        return preferences.getString("apkPath", "");
    }

    public void setVersionCode(int versionCode) {
        preferences.edit().putInt("versionCode", versionCode).apply();
    }

    public int getVersionCode() {
        // -1 means that no version code has been stored yet.
        return preferences.getInt("versionCode", -1);
    }

    /**
     * 获取long值
     *
     * @param key
     * @return 不存在则返回0长整型值
     */
    public long getLong(String key) {
        // A missing key gives 0; the 0 after the null check covers absent preferences. The int,
        // float and boolean getters below follow the same rule.
        long dafulvalue = 0l;
        if (preferences != null) {
            return preferences.getLong(key, dafulvalue);
        }
        return 0;
    }

    /**
     * 获取int值
     *
     * @param key
     * @return 不存在则返回0
     */
    public int getInt(String key) {
        int dafulvalue = 0;
        if (preferences != null) {
            return preferences.getInt(key, dafulvalue);
        }
        return 0;
    }

    /**
     * 获取float值
     *
     * @param key
     * @return 不存在则返回0
     */
    public float getFloat(String key) {
        float dafulvalue = 0;
        if (preferences != null) {
            return preferences.getFloat(key, dafulvalue);
        }
        return 0;
    }

    /**
     * @return 是否存在 默认是false
     */
    public boolean getBoolean(String key) {
        boolean dafulvalue = false;
        if (preferences != null) {
            return preferences.getBoolean(key, dafulvalue);
        }
        return false;
    }

    /**
     * 保存int
     */
    public void saveInt(String key, int value) {
        if (editor != null) {
            editor.putInt(key, value);
            editor.apply();
        }
    }

    /**
     * 保存long
     */
    public void saveLong(String key, long value) {
        // Committed synchronously, like saveString, saveFloat, saveBoolean and saveList.
        if (editor != null) {
            editor.putLong(key, value);
            editor.commit();
        }
    }

    /**
     * 保存float
     */
    public void saveFloat(String key, float value) {
        if (editor != null) {
            editor.putFloat(key, value);
            editor.commit();
        }
    }

    public void saveBoolean(String key, boolean value) {
        if (editor != null) {
            editor.putBoolean(key, value);
            editor.commit();
        }
    }

    // Turns the list into a Gson JSON string under key; getStringList reads it back when the
    // elements are strings.
    public <T> void saveList(String key, List<T> list) {
        if (preferences != null) {
            Gson gson = new Gson();
            String json = gson.toJson(list);
            editor.putString(key, json);
            editor.commit();
        }
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }


    //每个type只生成一次15~19的随机数并保存，之后读取保存的值
    public String getOrCreateRandomCode(int type) {
        // The type number written as text is the key, so type 3 uses key "3". Math.random() lies
        // in [0,1), so the code is 15 to 19; for example, 0.73 gives 3.65 + 15 = 18.65, which
        // truncates to 18. The first call stores the code and later calls read the same value
        // back.
        if (!preferences.contains(type + "")) {
            int code = (int) (Math.random() * 5 + 15);
            editor.putInt(type + "", code);
            editor.apply();
            return code + "";
        } else {
            int minute = preferences.getInt(type + "", 16);
            return minute + "";
        }
    }

    //清除Apk安装包
    public void clearApk() {
        // If the delete throws, the error is logged and the stored path is left as it was; on
        // success the path is cleared.
        try {
            FileUtil.deleteFile(getApkPath());
            setApkPath("");
        } catch (Exception ex) {
            MLog.e(ex.getMessage());
        }
    }

}
