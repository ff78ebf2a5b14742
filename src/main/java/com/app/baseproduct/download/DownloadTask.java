package com.app.baseproduct.download;

import com.app.baseproduct.utils.MLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one URL to a file when run, keeping its progress for the getters. getPriority gives the state: 0 running, PRIORITY_FINISHED (16) or
 * PRIORITY_FAILED (32). getStatus is the icon shown for it (-1 for the system download icon) and
 * getTag the address of an icon picture, if any.
 */
public class DownloadTask implements Runnable {
    public static final int PRIORITY_FINISHED = 16;
    public static final int PRIORITY_FAILED = 32;
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final int taskId;
    private final String url;
    private final String filePath;
    private final String name;
    private int status = -1;
    private String tag;
    private volatile int priority;
    private volatile long totalSize;
    private volatile long downloaded;
    private volatile double speed;

    public DownloadTask(int taskId, String url, String filePath, String name) {
        this.taskId = taskId;
        this.url = url;
        this.filePath = filePath;
        this.name = name;
    }

    @Override
    public void run() {
        Request request = new Request.Builder().url(url).build();
        File file = new File(filePath);
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (Response response = CLIENT.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new java.io.IOException("HTTP " + response.code());
            }
            totalSize = body.contentLength();
            long start = System.currentTimeMillis();
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    downloaded += n;
                    long now = System.currentTimeMillis();
                    speed = downloaded * 1000.0 / Math.max(1, now - start);
                }
            }
            if (totalSize <= 0) {
                totalSize = downloaded;
            }
            priority = PRIORITY_FINISHED;
        } catch (Exception e) {
            MLog.e("DownloadTask", url + ": " + e);
            priority = PRIORITY_FAILED;
        }
    }

    public int getTaskId() {
        return taskId;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getName() {
        return name;
    }

    public int getPriority() {
        return priority;
    }

    /** Total bytes; 0 or less while unknown. */
    public long getTotalSize() {
        return totalSize;
    }

    public long getDownloaded() {
        return downloaded;
    }

    /** Bytes a second so far. */
    public double getSpeed() {
        return speed;
    }

    public int getStatus() {
        return status;
    }

    public String getTag() {
        return tag;
    }
}
