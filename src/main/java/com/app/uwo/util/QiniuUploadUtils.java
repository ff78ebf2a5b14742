/*
 * Uploads files to Qiniu storage through a caller-supplied UploadManager and routes the result to
 * a callback: sucess when ResponseInfo.isOK, otherwise fail with the key and info. uploadFilePath
 * and uploadFile give the object a random key and take the token from SPManager, while the txt
 * methods take the token from the caller and use buildTxtKey or a given key. Exceptions thrown
 * while starting an upload are only printed, so no callback fires in that case.
 */
package com.app.uwo.util;

import android.os.Build;
import android.util.Log;

import com.app.baseproduct.utils.BaseUtils;
import com.app.baseproduct.utils.SPManager;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;

import org.json.JSONObject;

public class QiniuUploadUtils {
    private static final String charsetName="UTF-8";
    private static final String hmacAlgorithm="HmacSHA1";
    private static long deadline= 3029414400L;
    public static  void uploadFilePath(UploadManager mUploadManager, String filePath,
                                   UploadCallBack callback){
        try {
            // The key is a random letter/digit string, then the current millis, then the source
            // file's extension, for example random part + millis + ".mp4".
            String fileName = BaseUtils.randomLetterDigitString()+System.currentTimeMillis()+"."+ com.app.baseproduct.utils.FileUtil.getFileExtension(filePath);
            String token = SPManager.getInstance().getQianniuToken();
            mUploadManager.put(filePath,fileName,token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject res) {
                    if(info.isOK()){
                        callback.sucess(res);
                    }else{
                        callback.fail(key,info);
                    }
                }
            },new UploadOptions(null,null,false, new UpProgressHandler() {
                @Override
                public void progress(String key, double percent) {
                    Log.i("qiniu", key + ": " + percent);
                    callback.progress(percent);
                }
            },null));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static  void uploadFile(UploadManager mUploadManager,File file,
                                   UploadCallBack callback){
        try {
            String fileName = BaseUtils.randomLetterDigitString()+System.currentTimeMillis()+"."+ com.app.baseproduct.utils.FileUtil.getFileExtension(file.getPath());
            String token = SPManager.getInstance().getQianniuToken();
            mUploadManager.put(file,fileName,token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject res) {
                    if(info.isOK()){
                        callback.sucess(res);
                    }else{
                        callback.fail(key,info);
                    }
                }
            },null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static  void uploadTxtFile(UploadManager mUploadManager, String token, File file,
                                      UploadTxtCallBack callback){
        try {
            mUploadManager.put(file,buildTxtKey(file.getPath()),token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject res) {
                    if(info.isOK()){
                        // Success hands back the local File, not the server response.
                        callback.sucess(file);
                    }else{
                        callback.fail(key,info);
                    }
                }
            },null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static  void uploadTxtFileWithKey(UploadManager mUploadManager, String token, File file,
                                             String fileName,UploadTxtCallBack callback){
        try {
            mUploadManager.put(file,fileName,token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject res) {
                    if(info.isOK()){
                        callback.sucess(file);
                    }else{
                        callback.fail(key,info);
                    }
                }
            },null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public interface UploadCallBack{
        void sucess(JSONObject res);
        void fail(String key, ResponseInfo info);
        void progress(double percent);
    }

    /**
     * progress is part of this interface, but no method here calls it.
     */
    public interface UploadTxtCallBack{
        void sucess(File file);
        void fail(String key, ResponseInfo info);
        void progress(double percent);
    }


    /**
     * Takes the text between the last '/' and the last '.', so the path needs a '.' after its last
     * '/' or substring throws; "/x/app_log.txt" becomes "app_log_" plus the manufacturer, model, a
     * random lowercase string and ".txt".
     */
    public static String buildTxtKey(String filePath){
        return filePath.substring(filePath.lastIndexOf("/") + 1,
                filePath.lastIndexOf(".")) + '_' + Build.MANUFACTURER + '_' + Build.MODEL + '_' +
                BaseUtils.randomLowercaseString() + ".txt";
    }
}
