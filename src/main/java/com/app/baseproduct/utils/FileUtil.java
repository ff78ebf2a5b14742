/*
 * File and path helpers: existence checks, deleting, renaming and creating files or directories,
 * splitting names and extensions out of URLs and paths, and matching content URIs to document
 * provider authorities. downloadToFile opens an HTTP stream with openUrlStream, then
 * writeStreamToFile creates the target directory and file and copies the bytes, so the call
 * returns 0 on success and -1 on any failure. queryDataColumn reads the _data column of the first
 * row a content query returns.
 */
package com.app.baseproduct.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.app.baseproduct.download.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

public class FileUtil {
    /**
     * 最多占用50M空间
     */
    private static final long maxCacheSize = 50 * 1024 * 1024;
    private static String rootDirName = "AppZhuanJia";

    /**
     * With needHaveSomething, the path must be a directory holding at least one entry, since
     * File.list returns null for a plain file; otherwise any existing file or directory passes.
     */
    public static boolean checkPathExists(String path, boolean needHaveSomething) {
        File file = new File(path);
        if (needHaveSomething) {
            return file.exists() && file.list() != null && file.list().length > 0;
        }

        return file.exists();
    }

    /**
     * Empty paths and missing files are skipped silently, and the delete result is not reported.
     */
    public static void deleteFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 删除文件夹中的文件
     * @param filePath 文件夹路径
     */
    public static void clearDirectory(String filePath) {
        // Deletes only direct children; File.delete fails on a non-empty subdirectory, so such
        // subdirectories and their contents remain.
        File delete_target = new File(filePath);
        if (delete_target.exists() && delete_target.isDirectory()) {
            File[] delete_target_files = delete_target.listFiles();
            for (File del : delete_target_files) {
                del.delete();
            }
        }
    }

    public static boolean isFileExists(String filePath) {
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * 获取链接的扩展名
     *
     * @param url 待解析的链接
     * @return 扩展名，格式不包含.
     */
    public static String getFileExtension(String url) {
        if (StringUtil.isEmpty(url)) {
            return null;
        }

        // Takes everything after the last dot without stripping a query: "a/b.png" gives "png",
        // "a/b.png?v=2" gives "png?v=2", and "files/readme" gives "unknown".
        int pos = url.lastIndexOf('.');
        return pos < 0 ? "unknown" : url.substring(pos + 1);
    }

    /**
     * 获取链接的文件名
     *
     * @param url 待解析的链接
     * @return 文件名，包含扩展名，不包含查询参数.
     */
    public static String getFileName(String url) {
        if (StringUtil.isEmpty(url)) {
            return null;
        }

        int pos = url.lastIndexOf('?');
        int lastPos = url.lastIndexOf("/");
        if (pos > 0 && lastPos >= pos) {
            return UUID.randomUUID().toString();
        }

        return url.substring(lastPos + 1, pos < 0 ? url.length() : pos);
    }

    public static String removeExtension(String filePath) {
        if (StringUtil.isEmpty(filePath)) {
            return null;
        }

        // Cuts at the last dot anywhere: "dir/v.tar.gz" becomes "dir/v.tar", and a string with no
        // dot comes back unchanged.
        int lastPos = filePath.lastIndexOf(".");
        return lastPos < 0 ? filePath : filePath.substring(0, lastPos);
    }

    /**
     * HttpURLConnection reports error statuses of 400 and above by throwing from getInputStream,
     * which downloadToFile turns into -1.
     */
    private static InputStream openUrlStream(String sourceFile) throws MalformedURLException,
            IOException {
        URL url = new URL(sourceFile);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        return conn.getInputStream();
    }

    /**
     * mkdir creates only the last path element, so a missing parent gives false; an existing plain
     * file at the path is deleted and replaced by a directory; an existing directory gives true.
     */
    public static boolean createDirectory(String dir) {
        boolean result = false;
        File file = new File(dir);
        if (!file.exists()) {
            result = file.mkdir();
        } else if (!file.isDirectory()) {
            file.delete();
            result = file.mkdir();
        } else {
            result = file.exists();
        }

        return result;
    }

    public static boolean isPathValidAndExists(String path) {
        if (StringUtil.isEmpty(path)) {
            return false;
        }

        return new File(path).exists();
    }

    /**
     * Unlike createDirectory, mkdirs also creates missing parents; its result is not checked.
     */
    public static void ensureDirectory(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Empty or null names keep the current root name.
     */
    public static void setRootDirName(String dirName) {
        if (!TextUtils.isEmpty(dirName)) {
            FileUtil.rootDirName = dirName;
        }
    }

    /**
     * Each is*Document check compares the URI authority with a fixed provider authority; a null
     * authority gives false because equals is called on the literal.
     */
    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * 0 means the bytes reached destDir/destFileName; -1 means opening, creating or copying
     * failed.
     */
    public static int downloadToFile(String path, String destDir, String destFileName) {
        int ret = 0;

        InputStream in = null;

        try {
            in = openUrlStream(path);
            File file = writeStreamToFile(destDir, destFileName, in);
            if (file == null) {
                ret = -1;
            }
        } catch (Exception e) {
            ret = -1;
            e.printStackTrace();
        } finally {
            try {
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }


    public static boolean isGooglePhotosDocument(Uri uri) {
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }

    /**
     * Creates destDir with its parents, then copies in 1024-byte reads until read returns -1;
     * returns the file, or null after any exception, and closes both streams.
     */
    private static File writeStreamToFile(String destDir, String destFileName,
                                          InputStream in) {
        OutputStream out = null;
        File file = null;

        try {
            ensureDirectory(destDir);
            int len = 0;
            file = createFile(destDir + File.separator + destFileName);
            out = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }

            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            file = null;
        } finally {
            try {
                in.close();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return file;
    }


    /**
     * createNewFile returns false for an existing file and that result is ignored; the
     * FileOutputStream opened afterwards truncates the existing content.
     */
    private static File createFile(String pathToFile) throws IOException {
        File file = new File(pathToFile);
        file.createNewFile();
        return file;
    }

    @SuppressLint("NewApi")
    public static boolean isAboveJellyBeanMr1() {
        return Build.VERSION.SDK_INT > 17;
    }

    /**
     * 获取不带扩展名的文件绝对路径
     * @param file 文件
     * @return 文件路径
     */
    public static String getPathWithoutExtension(File file) {
        // Cuts the absolute path at its last dot, so "/sdcard/a/b.mp4" becomes "/sdcard/a/b"; with
        // no dot the full path is returned.
        if (StringUtil.isEmpty(file.getAbsolutePath())) {
            return null;
        }

        int lastPos = file.getAbsolutePath().lastIndexOf(".");
        return lastPos < 0 ? file.getAbsolutePath() : file.getAbsolutePath().substring(0,
                lastPos);
    }

    /**
     * An empty path on either side skips the rename, and renameTo's result is dropped, so a failed
     * rename is not reported.
     */
    public static void renameFile(String originalPath, String newPath) {
        if (TextUtils.isEmpty(originalPath)) {
            return;
        }

        if (TextUtils.isEmpty(newPath)) {
            return;
        }

        File originalFile = new File(originalPath);
        File newFile = new File(newPath);

        originalFile.renameTo(newFile);
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * Queries uri for the _data column only and returns its value from the first row, or null when
     * the cursor is null or empty; the cursor is closed in every case, and exceptions from the
     * query reach the caller.
     */
    public static String queryDataColumn(final Context context, final Uri uri, final String selection,
                                         final String[] selectionArgs) {

        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {
                column
        };

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                final int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

}
