/*
 * Static helpers shared across the app. They cover unit conversion, time strings, emptiness
 * checks, hashing, random codes, clipboard, keyboard and dialer intents, and RenderScript
 * blurring. A set of gatekeeping checks reads the stored user id from SPManager and the cached
 * user from UserController. When a rule fails, the check shows a confirm dialog whose confirm
 * button routes through ControllerFactory to login, payment, profile or verification screens, and
 * the check returns false so the caller stops the action. Shared state is a weak reference to a
 * context, which setAppContext must fill before getAppContext or getResourceIdArray runs, plus the
 * time of the last accepted click used by isDoubleClick.
 */
package com.app.baseproduct.utils;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.app.baseproduct.imagePicker.bean.ImageItem;
import com.app.baseproduct.imagePicker.ui.ImagePreviewActivity;
import com.app.baseproduct.net.controller.ControllerFactory;
import com.app.baseproduct.net.controller.UserController;
import com.app.baseproduct.net.model.protocol.bean.UserSimpleB;
import com.app.baseproduct.widget.UDialogManager;
import com.app.baseproduct.widget.UOperationAlertDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class BaseUtils {
    /**
     * Factor applied to the bitmap's width and height before blurring; at 1 the blur runs at full
     * size.
     */
    private static final float DEFAULT_SCALE = 1f;
    public static final int DEFAULT_SIZE = 24;
    private static final String initMessage = "Initialize BaseUtils with invoke init()";
    /**
     * Held weakly so this class does not keep the context alive; getAppContext dereferences it and
     * asks for the application context.
     */
    private static WeakReference<Context> appContextRef;
    /**
     * Epoch millis of the last click isDoubleClick let through, zero until the first call; one
     * value for the whole process.
     */
    private static long lastClickTime;

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 10dp at density 2.75 gives
     * 27.5 + 0.5 = 28.
     */
    public static int dpToPx(Context context, float dp) {
        return (int)((context.getResources().getDisplayMetrics().density * dp) + 0.5f);
    }

    /**
     * Throws when setAppContext was never called; if the referent has been collected, get()
     * returns null and the next call throws NullPointerException.
     */
    public static Context getAppContext() {
        if (appContextRef == null) {
            throw new IllegalArgumentException(initMessage);
        }
        return appContextRef.get().getApplicationContext();
    }

    public static String getCurrentTimeString() {
        // Local time as 14 digits, year through seconds; parseDateToMillis reads the same pattern
        // back.
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    public static int getCurrentTimeSeconds() {
        // Dividing epoch millis by 1000 truncates to whole seconds; the round trip through a
        // string makes Integer.valueOf throw NumberFormatException once the seconds exceed
        // Integer.MAX_VALUE.
        return Integer.valueOf(String.valueOf(new Date().getTime() / 1000));
    }

    /**
     * Turns an array resource of references into their ids; an item that is not a resource
     * reference yields 0. Needs setAppContext first.
     */
    public static int[] getResourceIdArray(int resourceId) {
        TypedArray typedArray = getAppContext().getResources().obtainTypedArray(resourceId);
        int len = typedArray.length();
        int[] intArray = new int[len];
        for (int j = 0; j < len; j++) {
            intArray[j] = typedArray.getResourceId(j, 0);
        }
        // After recycle the TypedArray must not be read again, so the ids are copied out first.
        typedArray.recycle();
        return intArray;
    }

    public static String getVideoCacheDir() {
        // Path under the external storage root with a trailing slash; mkdirs returns false when
        // the folder exists or cannot be made, and the path is returned either way.
        String videoPath = Environment.getExternalStorageDirectory() + "/uwo/video/";
        File dir = new File(videoPath);
        if (dir.mkdirs()) {

        }
        return videoPath;
    }

    public static boolean isEmptyList(List list) {
        if (isNull(list) || list.size() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Only null and length zero count as empty; a string of spaces does not.
     */
    public static boolean isEmptyString(String string) {
        if (isNull(string) || string.equals("")) {
            return true;
        }
        return false;
    }

    /**
     * One check for any value: null, an empty string, an empty collection or an empty map count
     * as empty; any other object does not.
     */
    public static boolean isEmpty(Object obj) {
        if (isNull(obj)) {
            return true;
        }
        // CharSequence covers String, StringBuilder and spanned text alike.
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map) obj).isEmpty();
        }
        return false;
    }

    /**
     * False when either side is null, so two nulls are not the same; otherwise the first object's
     * equals decides.
     */
    public static boolean isSameObject(Object obj1, Object obj2) {
        if (isNull(obj1) || isNull(obj2)) {
            return false;
        }
        return obj1.equals(obj2);
    }

    @RequiresApi(api = 19)
    public static boolean isNotificationEnabled(Context context) {
        // On 19 and above the support library answers; the reflection path below runs only on
        // older systems.
        if (Build.VERSION.SDK_INT >= 19) {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }

        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        Class appOpsClass = null;
        try {
            // The hidden checkOpNoThrow method and OP_POST_NOTIFICATION constant are found by
            // reflection; any lookup or invoke failure is caught and the method reports false.
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

            // The field is static, so the argument passed to get is ignored.
            int value = (int) opPostNotificationValue.get(Integer.class);
            return ((int) checkOpNoThrowMethod.invoke(appOpsManager, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isImageFileName(String str) {
        // The extension is upper-cased, so jpg, Jpeg and PNG match in any case; GIF and other
        // extensions do not.
        String sub = FileUtil.getFileExtension(str).toUpperCase();
        if (sub.equals("JPG") || sub.equals("JPEG") || sub.equals("PNG")) {
            return true;
        }
        return false;
    }

    public static boolean isNull(Object paramObject) {
        return paramObject == null;
    }

    /**
     * Replaces indexes 3 to 6 with asterisks, e.g. 13812345678 becomes 138****5678. Null or input
     * of six characters or fewer returns an empty string, not the input.
     */
    public static String maskPhoneNumber(String str) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(str) && str.length() > 6) {
            for (int i = 0; i < str.length(); i++) {
                char c = str.charAt(i);
                if (i >= 3 && i <= 6) {
                    sb.append('*');
                } else {
                    sb.append(c);
                }
            }
        }
        return sb.toString();
    }

    /**
     * Hex MD5 of the text's bytes in the platform default charset, always 32 lowercase characters;
     * null or empty input returns an empty string.
     */
    public static String md5(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
            String result = "";
            for (int i = 0; i < digest.length; i++) {
                // Masking with 0xff stops negative bytes from sign-extending, e.g. byte -1 gives
                // ff, not ffffffff; single digits get a leading zero.
                String hex = Integer.toHexString(digest[i] & 0xff);
                if (hex.length() == 1) {
                    hex = "0" + hex;
                }
                result = result + hex;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    // Strips leading and trailing ASCII and full-width (U+3000) spaces
    public static String trimFullWidthSpaces(String text) {
        // Null passes through unchanged.
        if (text == null) {
            return null;
        }
        // One pattern is anchored at the start and one at the end, so spaces inside the text stay.
        return text.replaceAll("^[\u3000 ]*", "").replaceAll("[\u3000 ]*$", "");
    }

    /**
     * Parses the 14-digit local-time pattern from getCurrentTimeString; unparseable input is
     * logged and yields 0.
     */
    public static long parseDateToMillis(String str) {
        long result = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            result = sdf.parse(str).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String randomFourDigitCode() {
        // Math.random is in [0,1), so the result runs 1000 to 9999, e.g. 0.99999 * 9000 + 1000
        // truncates to 9999.
        return String.valueOf((int) (Math.random() * 9000 + 1000));
    }

    /**
     * Eight characters drawn from 26 lowercase letters and 10 digits, with a fresh Random on each
     * call.
     */
    public static String randomLetterDigitString() {
        char[] chars = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't',
                'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
        StringBuffer flag = new StringBuffer("");
        Random r = new Random();
        for (int j = 0; j < 8; j++) {
            int index = Math.abs(r.nextInt(36));
            if (index >= 0 && index < chars.length) {
                flag.append(chars[index]);
            } else {
                continue;
            }
        }
        return flag.toString();
    }

    /**
     * Six lowercase letters; the offset from 'a' stays below 26 and the cast truncates, so 'z' is
     * the highest.
     */
    public static String randomLowercaseString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            sb.append((char) (Math.random() * 26 + 'a'));
        }
        return sb.toString();
    }

    /**
     * A stored id of 0 means not logged in. The method shows a two-button dialog whose confirm
     * button opens login and returns false at once, without waiting for the choice. The context
     * must be an Activity because of the cast.
     */
    public static boolean checkLogin(Context context) {
        if (SPManager.getInstance().getInt("id") == 0) {
            UDialogManager.getInstance().showCommonDialog((Activity) context, "温馨提示", "您还未登录，是否去登录？", "取消", "确定", new UDialogManager.EventListener() {
                @Override
                public void sureListener() {

                    ControllerFactory.getCurrentFunctionRouterImpl().gotoLogin();
                }

                @Override
                public void cancleListener() {

                }

                @Override
                public void customListener(Object o) {

                }
            });
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same login gate as checkLogin, but through UOperationAlertDialog, which takes the context
     * without a cast.
     */
    public static boolean checkLoggedIn(Context activity) {
        if (SPManager.getInstance().getInt("id") == 0) {
            UOperationAlertDialog.showConfirmDialog(activity, "温馨提示", "您还未登录，是否去登录？", "取消", "确定", new UOperationAlertDialog.DialogCallBackImpl() {
                @Override
                public void sureClick() {

                    ControllerFactory.getCurrentFunctionRouterImpl().gotoLogin();
                }
            });
            return false;
        } else {
            return true;
        }
    }

    public static boolean isImageFile(File file) {
        return isImageFileName(file.getAbsolutePath());
    }

    /**
     * Null counts as destroyed, so callers can skip UI work with one check; isDestroyed needs API
     * 17.
     */
    @RequiresApi(api = 17)
    public static boolean isActivityDestroyed(Activity activity) {
        return activity == null || activity.isDestroyed() || activity.isFinishing();
    }

    /**
     * True for a call within 1000 ms after the last accepted one, and then the time is not
     * updated, so a burst is measured from its first tap. E.g. taps at 0, 600 and 1200 ms: the 600
     * tap is rejected and the 1200 tap accepted. A zero or negative gap counts as a new click.
     */
    public static boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        if (0 < timeD && timeD < 1000) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    /**
     * Any failure, such as a missing service, is swallowed and nothing is copied.
     */
    public static void copyToClipboard(Context activity, String text) {
        try {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Label", text);
            clipboard.setPrimaryClip(clipData);
        } catch (Exception localException) {

        }
    }

    /**
     * Returns quietly when nothing has focus, the view has no window, or the manager is missing;
     * HIDE_NOT_ALWAYS leaves a keyboard up that was shown with SHOW_FORCED.
     */
    public static void forceHideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();

        if (isNull(view) || isNull(view.getWindowToken()) || isNull(imm)) {
            return;
        }

        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Anonymous users may view while visitedPostCount is 2 or less, then get a login prompt.
     * Logged-in users of sex 0 always pass. Others with vip_code "0" pass up to 5, then get an
     * upgrade prompt that opens the web payment page. A missing cached user returns false without
     * a dialog.
     */
    public static boolean canViewMoreContent(Context activity, int visitedPostCount) {

        // 匿名用户
        if (SPManager.getInstance().getId() == 0) {
            if (visitedPostCount > 2) {
                UOperationAlertDialog.showConfirmDialog(activity, "温馨提示", "登录才可查看更多精彩动态哦~", "取消", "确定",
                        new UOperationAlertDialog.DialogCallBackImpl() {
                            @Override
                            public void sureClick() {
                                ControllerFactory.getCurrentFunctionRouterImpl().gotoLogin();
                            }
                        });
                return false;
            }
        } else {
            UserSimpleB user = UserController.getInstance().getCurrentLocalUser();
            if (isNull(user)) {
                return false;
            }
            if (0 == user.getU_sex()) {
                return true;
            } else if (user.getVip_code().equals("0") && visitedPostCount > 5) {
                UOperationAlertDialog.showConfirmDialog(activity, "温馨提示", "VIP用户才可查看更多精彩动态哦~",
                        "暂不", "华丽升级", new UOperationAlertDialog.DialogCallBackImpl() {
                            @Override
                            public void sureClick() {
                                ControllerFactory.getCurrentFunctionRouterImpl().gotoWebPayActivity(activity);
                            }
                        });
                return false;
            }
        }
        return true;
    }

    /**
     * Not logged in gives the login prompt. If nickname, birthday, height, weight, tags or
     * occupation are missing (empty, or "0" for birthday, height and weight), sex 1 still passes
     * and others get a prompt. A complete profile passes for any sex but 0, which also needs
     * identity "1"; otherwise a verification prompt routes to auth.
     */
    public static boolean checkProfileComplete(Context act) {
        if (SPManager.getInstance().getInt("id") == 0) {
            UOperationAlertDialog.showConfirmDialog(act, "温馨提示", "您还未登录，是否去登录？", "取消", "确定", new UOperationAlertDialog.DialogCallBackImpl() {
                @Override
                public void sureClick() {
                    ControllerFactory.getCurrentFunctionRouterImpl().gotoLogin();
                }
            });
            return false;
        } else {
            final UserSimpleB currentLoginUser = UserController.getInstance().getCurrentLocalUser();
            if (isNull(currentLoginUser)) {
                return false;
            }
            if (isEmptyString(currentLoginUser.getU_nick()) || isEmptyString(currentLoginUser.getU_bir()) || currentLoginUser.getU_bir().equals("0")
                    || isEmptyString(currentLoginUser.getU_height()) || currentLoginUser.getU_height().equals("0")
                    || isEmptyString(currentLoginUser.getU_weight()) || currentLoginUser.getU_weight().equals("0")
                    || isEmptyString(currentLoginUser.getU_like_tag()) || isEmptyString(currentLoginUser.getU_occupation())) {
                if (currentLoginUser.getU_sex() == 1) {
                    return true;
                }
                UOperationAlertDialog.showConfirmDialog((Activity) act, "温馨提示", "您有资料未完善，是否去完善？", "取消", "确定", new UOperationAlertDialog.DialogCallBackImpl() {
                    @Override
                    public void sureClick() {
                        // Re-checks the captured user at click time: any missing core field opens
                        // the info form first, and only missing tags open interest selection.
                        if (isEmptyString(currentLoginUser.getU_nick()) || isEmptyString(currentLoginUser.getU_bir()) || currentLoginUser.getU_bir().equals("0")
                                || isEmptyString(currentLoginUser.getU_height()) || currentLoginUser.getU_height().equals("0")
                                || isEmptyString(currentLoginUser.getU_weight()) || currentLoginUser.getU_weight().equals("0")
                                || isEmptyString(currentLoginUser.getU_occupation())) {
                            ControllerFactory.getCurrentFunctionRouterImpl().gotoCompleteInfo();
                        } else if (isEmptyString(currentLoginUser.getU_like_tag())) {
                            ControllerFactory.getCurrentFunctionRouterImpl().gotoInterestSelect(false, SPManager.getInstance().getId(), -1);
                        }
                    }
                });
                return false;
            } else {
                if (currentLoginUser.getU_sex() != 0) {
                    return true;
                }
                if (isEmptyString(currentLoginUser.getU_identity()) || !currentLoginUser.getU_identity().equals("1")) {
                    UDialogManager.getInstance().showCommonDialog((Activity) act, "需要您成为主播", "认证成功能获得UB奖励哦！", "取消", "去认证", new UDialogManager.EventListener() {
                        @Override
                        public void sureListener() {
                            ControllerFactory.getCurrentFunctionRouterImpl().gotoAuth();
                        }

                        @Override
                        public void cancleListener() {

                        }

                        @Override
                        public void customListener(Object o) {

                        }
                    });
                    return false;
                } else {
                    return true;
                }
            }
        }
    }

    /**
     * Login first, then VIP: a cached user with vip_code "0" gets an upgrade prompt leading to the
     * web payment page.
     */
    public static boolean checkVipForNearby(Context act) {
        if (SPManager.getInstance().getInt("id") == 0) {
            UOperationAlertDialog.showConfirmDialog(act, "温馨提示", "您还未登录，是否去登录？", "取消", "确定", new UOperationAlertDialog.DialogCallBackImpl() {
                @Override
                public void sureClick() {

                    ControllerFactory.getCurrentFunctionRouterImpl().gotoLogin();
                }
            });
            return false;
        } else if (UserController.getInstance().getCurrentLocalUser().getVip_code().equals("0")) {

            UOperationAlertDialog.showConfirmDialog(act, "温馨提示", "VIP用户才能撩附近的主播哦~", "暂不", "华丽升级", new UOperationAlertDialog.DialogCallBackImpl() {
                @Override
                public void sureClick() {

                    ControllerFactory.getCurrentFunctionRouterImpl().gotoWebPayActivity(act);
                }
            });
            return false;
        } else {
            return true;
        }
    }

    /**
     * Users of sex 0 must have identity "1"; any other sex passes once a cached user exists. The
     * context argument is not read.
     */
    public static boolean isVerifiedUser(Context context) {
        UserSimpleB user = UserController.getInstance().getCurrentLocalUser();
        if (isNull(user)) {
            return false;
        }

        if (user.getU_sex() == 0) {
            if (isEmptyString(UserController.getInstance().getCurrentLocalUser().getU_identity())
                    || !UserController.getInstance().getCurrentLocalUser().getU_identity().equals("1")) {
                return false;
            }
        }

        return true;
    }
	
	/**
	 * Acts only when a dot follows the first character: 12.500 becomes 12.5 and 3.000 becomes 3,
	 * while 100 has no dot and stays 100.
	 */
	public static String stripTrailingZeros(String number) {
        if (number.indexOf(".") > 0) {
            number = number.replaceAll("0+?$", "");//去掉多余的0
            number = number.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return number;
    }

    /**
     * Same as forceHideKeyboard, but HIDE_IMPLICIT_ONLY hides the keyboard only when it was not
     * opened explicitly.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();

        if (isNull(view) || isNull(view.getWindowToken()) || isNull(imm)) {
            return;
        }

        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * Calls the hidden checkOp through reflection for the calling uid and this package. Below API
     * 19, or when reflection or the call fails (logged), it returns true, so failure counts as
     * allowed.
     */
    public static boolean isOpAllowed(Context context, int op) {
        int currentVersion = android.os.Build.VERSION.SDK_INT;
        if (currentVersion >= 19) {
            final AppOpsManager aom = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                Method m = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
                int currentUid = Binder.getCallingUid();
                final int permission = (int) m.invoke(aom, op, currentUid, context.getPackageName());
                return permission == AppOpsManager.MODE_ALLOWED;
            } catch (Exception e) {
                Log.e("1", Log.getStackTraceString(e));
            }
        }
        return true;
    }


    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call; num is
     * appended as given.
     */
    public static void dialPhone(Context context, String num) {
        Intent phoneCallIntent = new Intent();
        phoneCallIntent.setAction(Intent.ACTION_DIAL);
        phoneCallIntent.setData(Uri.parse("tel:" + num));
        context.startActivity(phoneCallIntent);
    }

    /**
     * Copies the input into a mutable ARGB_8888 bitmap, so the caller's bitmap is not changed,
     * then blurs it with RenderScript's intrinsic blur. That intrinsic accepts a radius above 0
     * and up to 25.
     */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, float radius) {

        int width = Math.round(bitmap.getWidth() * DEFAULT_SCALE);
        int height = Math.round(bitmap.getHeight() * DEFAULT_SCALE);

        Bitmap inputBitmap = Bitmap.createScaledBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, true), width, height, false);
        // createBitmap(Bitmap) gives a target of the same size and config for the output
        // allocation.
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);

        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation tmpIn = Allocation.createFromBitmap(rs, inputBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
        //Set the radius of the blur
        theIntrinsic.setRadius(radius);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        // The blurred pixels stay in the allocation until copied back; the allocations, the script
        // and then the RenderScript context are destroyed to free native memory.
        tmpOut.copyTo(outputBitmap);
        tmpIn.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();
        rs.destroy();
        return outputBitmap;
    }

    /**
     * Targets the app's notification settings with the extra names each platform range reads, and
     * falls back to the app details page below API 21.
     */
    public static void openNotificationSettings(Context context) {
        Intent localIntent = new Intent();
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            // android 8.0引导
            localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            localIntent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
        } else if (android.os.Build.VERSION.SDK_INT >= 21) {
            // android 5.0-7.1
            localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            localIntent.putExtra("app_package", context.getPackageName());
            localIntent.putExtra("app_uid", context.getApplicationInfo().uid);
        } else {
            // 其他
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        // NEW_TASK lets a non-activity context start the settings screen.
        localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(localIntent);
    }

    public static void openImagePreview(Activity activity, ArrayList<ImageItem> imageItems) {
        Intent intent = new Intent(activity, ImagePreviewActivity.class);
        intent.putExtra("extra_image_items", imageItems);
        // The preview always opens at the first image.
        intent.putExtra("selected_image_position", 0);
        activity.startActivity(intent);
    }


    /**
     * Call before getAppContext; the application context outlives activities, so passing it keeps
     * the weak reference from being cleared while the app runs.
     */
    public static void setAppContext(Context context) {
        appContextRef = new WeakReference<>(context);
    }
}
