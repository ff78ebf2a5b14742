/*
 * Turns emotion codes written as [name] in a string into inline images sized to a TextView's text,
 * looking each code up through EmotionUtils for the given map type.
 */
package com.app.uwo.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpanStringUtils {

    /**
     * 替换表情
     */
    public static SpannableString buildEmotionText(int mapType, Context context,
                                                   TextView tv, String text) {
        SpannableString spannableString = new SpannableString(text);
        Resources res = context.getResources();
        // Matches brackets around one or more slashes, word characters or Chinese characters, and
        // the brackets are part of the lookup key.
        Pattern pattern = Pattern.compile("\\[([\\/\u4e00-\u9fa5\\w])+\\]");//正则表达式，表情包用一个[]表示中间增加内容
        Matcher matcher = pattern.matcher(spannableString);
        while (matcher.find()) {
            String key = matcher.group();  //匹配到的表情字符串，包含[]
            int start = matcher.start();  //表情符号的起始位置
            Integer imgRes = EmotionUtils.getEmotionResId(mapType, key);  //一一对应，找到对应图片
            // Unknown codes (null or -1) stay as plain text.
            if (imgRes != null && imgRes != -1) {
                // The text size is truncated to int first and then scaled: 40.5 px gives 40*13/10
                // = 52 px.
                int size = (int) tv.getTextSize() * 13 / 10;  //表情图片的大小设置为TextView文字大小的1.3倍
                Bitmap bitmap = BitmapFactory.decodeResource(res, imgRes);
                Bitmap bitmapResized = Bitmap.createScaledBitmap(bitmap, size, size, true);
                ImageSpan span = new ImageSpan(context, bitmapResized);
                //将该图片替换字符串中规定的位置中
                spannableString.setSpan(span, start, start + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }
}
