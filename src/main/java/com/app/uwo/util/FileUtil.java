/*
 * Locates and prepares the log-cache folder and answers questions about the log files in it.
 * getLogCacheDir and getLogFileName use the external cache dir (the internal cache dir if that is
 * null) only when external storage is mounted and not removable; otherwise they return an empty
 * string. File names embed the SPManager user id and a timestamp, which isUserFile and
 * isCreatedToday later find by substring search on the path; hasExpiredLogs builds on
 * isCreatedToday.
 */
package com.app.uwo.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.utils.SPManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FileUtil {

    /**
     * 是否已经包含过期文件
     */
    public static boolean hasExpiredLogs(String logPath) {
        File file = new File(logPath);
        File[] files = file.listFiles();
        // listFiles gives null for a missing path, a non-directory or an I/O error; that case and
        // an empty folder both count as nothing expired.
        if (files == null || files.length == 0) {
            Log.e("error", "空目录");
            return false;
        }
        // Two or more files count as expired without looking at their dates; only a lone file is
        // checked against today's date.
        if (files.length > 1) {
            return true;
        }
        return !isCreatedToday(files[0]);
    }

    /**
     * 列出目录下的所有文件
     */
    public static List<File> listLogFiles(Context context) {
        String logPath = getLogCacheDir(context);
        File file = new File(logPath);
        File[] files = file.listFiles();
        // Null, not an empty list, comes back when the folder can't be listed, so callers must
        // check; an empty folder gives an empty list.
        if (files == null) {
            Log.e("error", "空目录");
            return null;
        }
        List<File> fileList = new ArrayList<>();
        for (int i = 0; i < files.length; i++) {
            fileList.add(files[i]);
        }
        return fileList;
    }

    /**
     * Same listing as listLogFiles but for any path, and as an instance method, so it needs a
     * FileUtil object.
     */
    public List<File> listFiles2(String path) {
        File file = new File(path);
        File[] files = file.listFiles();
        if (files == null) {
            Log.e("error", "空目录");
            return null;
        }
        List<File> fileList = new ArrayList<>();
        for (int i = 0; i < files.length; i++) {
            fileList.add(files[i]);
        }
        return fileList;
    }

    /**
     * 获取LogCat日志文件名
     */
    @SuppressLint("SimpleDateFormat")
    public static String getLogFileName(Context context) {
        String mFilePath = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && !Environment.isExternalStorageRemovable()) {
            File dir = context.getExternalCacheDir();
            if (dir == null) {
                mFilePath = context.getCacheDir().getPath();
            } else {
                mFilePath = dir.getPath();
            }

        } else {
            return mFilePath;
        }

        // Only the bare name is returned, without the folder; its yyyyMMdd timestamp prefix is
        // what isCreatedToday matches and the id is what isUserFile matches.
        String fileName = "log_android_" + "" + SPManager.getInstance().getId() + "_" + new SimpleDateFormat("yyyyMMddHHmmss")
                .format(new Date()) + "_" + Build.MANUFACTURER + "_" + Build.MODEL + "_" + BaseUtils.randomLowercaseString() + ".txt";
        File logDir = new File(mFilePath + File.separator + "log-cache" + File.separator);
        if (!logDir.exists()) {
            // Only the last folder level is created and the mkdir result is ignored; the name is
            // returned either way.
            logDir.mkdir();
        }

        return fileName;
    }

    /**
     * 是否是当前用户文件
     */
    public static boolean isUserFile(File file) {
        if (file.exists()) {
            // Substring test on the whole path; a file that does not exist never counts as the
            // user's.
            return file.getPath().contains(String.valueOf(SPManager.getInstance().getId()));
        }

        return false;
    }

    /**
     * 获取LogFile的存放路径, mkdir
     */
    @SuppressLint("SimpleDateFormat")
    public static String getLogCacheDir(Context context) {
        String mFilePath = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && !Environment.isExternalStorageRemovable()) {
            File dir = context.getExternalCacheDir();
            if (dir == null) {
                mFilePath = context.getCacheDir().getPath();
            } else {
                mFilePath = dir.getPath();
            }

        } else {
            return mFilePath;
        }

        mFilePath = mFilePath + File.separator + "log-cache";
        File logDir = new File(mFilePath + File.separator);
        if (!logDir.exists()) {
            logDir.mkdir();
        }

        return mFilePath;
    }

    /**
     * 是否今天创建
     */
    @SuppressLint("SimpleDateFormat")
    public static boolean isCreatedToday(File file) {
        if (file.exists()) {
            String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
            return file.getPath().contains(today);
        }

        return false;
    }
}
