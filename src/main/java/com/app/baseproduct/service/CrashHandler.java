/*
 * Takes over uncaught exceptions for the whole process. Each crash is appended, with a timestamp,
 * app and device details and its stack trace, to a per-day text file in a "log-cache" folder under
 * the cache directory, and is then passed on to the handler that was installed before. init must
 * run first, because it saves that earlier handler and the context the export needs. Static
 * helpers let other code append titled messages to the same file and build a short device tag.
 */
package com.app.baseproduct.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.support.annotation.NonNull;

import com.app.baseproduct.utils.SPManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,由该类来接管程序,并记录错误日志
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String FILE_NAME_SUFFIX = ".txt";

    /**
     * Created eagerly, so getInstance always returns this one object.
     */
    private static CrashHandler sInstance = new CrashHandler();

    private Thread.UncaughtExceptionHandler mDefaultCrashHandler;
    private Context mContext;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return sInstance;
    }

    public void init(@NonNull Context context) {
        // Read before replacing it; if the order were reversed, the saved handler would be this
        // object and uncaughtException would call itself without end.
        mDefaultCrashHandler = Thread.getDefaultUncaughtExceptionHandler();

        Thread.setDefaultUncaughtExceptionHandler(this);

        // Keeps the application context, which lives as long as the process.
        mContext = context.getApplicationContext();
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // Write failures are caught so the crash still reaches the earlier handler below.
        try {
            exportExceptionToSDCard(e);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        e.printStackTrace();

        if (mDefaultCrashHandler != null) {
            mDefaultCrashHandler.uncaughtException(t, e);
        } else {
            Process.killProcess(Process.myPid());
        }
    }

    @SuppressLint("SimpleDateFormat")
    private void exportExceptionToSDCard(@NonNull Throwable e) {

        // When getFileNamePath returns an empty path, opening the writer fails and the IOException
        // catch below handles it.
        File file = new File(getFileNamePath(mContext));

        final String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());


        PrintWriter pw;
        try {
            // Opened in append mode, so every crash logged on one day for one id ends up in the
            // same file.
            pw = new PrintWriter(new BufferedWriter(new FileWriter(file, true)));

            pw.println(time);
            pw.println(appendPhoneInfo(mContext));
            e.printStackTrace(pw);
            // Separator line between entries, shared with exportMsgToSDCard.
            pw.println(".....................");

            pw.close();
        } catch (IOException | PackageManager. NameNotFoundException e1) {
            e1.printStackTrace();
        }

    }

    @SuppressLint("SimpleDateFormat")
    public static void exportMsgToSDCard(Context context, String title, String msg) {

        File file = new File(getFileNamePath(context));

        final String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());


        PrintWriter pw;
        try {
            pw = new PrintWriter(new BufferedWriter(new FileWriter(file, true)));

            pw.println(time);

            pw.println(title);
            pw.println(appendPhoneInfo(context));
            pw.println(msg);
            pw.println(".....................");

            pw.close();
        } catch (IOException | PackageManager. NameNotFoundException e1) {
            e1.printStackTrace();
        }

    }

    @SuppressLint("SimpleDateFormat")
    public static String getFileNamePath(Context context){
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                && !Environment.isExternalStorageRemovable()){
            File externalCacheDir = context.getExternalCacheDir();
            String cachePath;
            // getExternalCacheDir can return null, in which case the internal cache directory is
            // used.
            if (externalCacheDir == null){
                cachePath = context.getCacheDir().getPath();
            }else {
                cachePath = externalCacheDir.getPath();
            }
            String filename = "log_android_" + SPManager.getInstance().getId() + "_"
                    + new SimpleDateFormat("yyyyMMdd").format(new Date())
                    + FILE_NAME_SUFFIX;

            String newFilename = cachePath + File.separator + "log-cache" + File.separator + filename;
            File file = new File(cachePath + File.separator + "log-cache" + File.separator);
            if (!file.exists()){
                // mkdir creates only the log-cache folder itself; its parent is the cache
                // directory obtained above.
                file.mkdir();
            }
            return newFilename;
        }else {
            return "";
        }
    }

    /**
     * Returns several lines: version name_code, OS release_SDK level, manufacturer, model and CPU
     * ABIs; it throws if the package is not found.
     */
    private static String appendPhoneInfo(Context context) throws PackageManager.NameNotFoundException {
        PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(),
                PackageManager.GET_ACTIVITIES);
        StringBuilder sb = new StringBuilder();
        sb.append("App Version: ");
        sb.append(pi.versionName);
        sb.append("_");
        sb.append(pi.versionCode + "\n");

        sb.append("OS Version: ");
        sb.append(Build.VERSION.RELEASE);
        sb.append("_");
        sb.append(Build.VERSION.SDK_INT + "\n");

        sb.append("Vendor: ");
        sb.append(Build.MANUFACTURER + "\n");

        sb.append("Model: ");
        sb.append(Build.MODEL + "\n");

        sb.append("CPU: ");
        // SUPPORTED_ABIS exists only from API 21; older devices report the single CPU_ABI.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            sb.append(Arrays.toString(Build.SUPPORTED_ABIS));
        } else {
            sb.append(Build.CPU_ABI);
        }
        return sb.toString();
    }

    /**
     * Returns a one-line tag framed by underscores, "_" + manufacturer + "_" + model + "_",
     * without the package lookup.
     */
    public static String appendPhoneInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append("_");
        sb.append(Build.MANUFACTURER);
        sb.append("_");
        sb.append(Build.MODEL);
        sb.append("_");
        return sb.toString();
    }
}
