/*
 * Static string helpers for Android views: emptiness checks that also treat the literal text
 * "null" as empty, building text with bold and enlarged parts, formatting the current time, and
 * regex checks for mobile numbers and numeric text. It also replaces characters outside the Basic
 * Multilingual Plane.
 */
package com.code.community.frame.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 处理字符串的辅助类
 */
public class StringUtil {

    private static final String NOCONTENT = "";
    private static final String NULLCONTENT = "null";
    private static final int ENDINDEX = 10;


    /**
     * 判断字符串是否非空
     *
     * @param str 字符串
     * @return true 非空 false 空
     */
    public static boolean isNotNull(String str) {
        // The literal "null" counts as empty, so text produced by stringifying a null value is
        // treated as missing.
        if (str == null || NOCONTENT.equals(str) || NULLCONTENT.equals(str)) {
            return false;
        }
        return true;
    }

    public static boolean isNull(String str) {
        if (str == null || NOCONTENT.equals(str) || NULLCONTENT.equals(str)) {
            return true;
        }
        return false;
    }

    /**
     * 获得不同字体大小的文本
     *
     * @param str4test   用来测试的字符串
     * @param str4double 用来变大的字符串
     * @param str4single 用来保持不变的字符串
     * @return SpannableStringBuilder
     */
    public static SpannableStringBuilder getTextWithDifferentSize(String str4test, String str4double,
                                                                  String str4single, float zoomRadio) {
        SpannableStringBuilder style = new SpannableStringBuilder(str4test);
        // The three parts are joined first so the span offsets index the combined text; for "A",
        // "12", "kg" with zoomRadio 2, "A" covers 0 to 1 and is bold, "12" covers 1 to 3 at double
        // size, and "kg" keeps default styling.
        style.append(str4double).append(str4single);
        //设置第一个字符串加粗
        style.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, str4test.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置第二个字符串放大
        style.setSpan(new RelativeSizeSpan(zoomRadio), str4test.length(),
                str4test.length() + str4double.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return style;
    }

    /**
     * 取得现在的时间
     *
     * @return String
     */
    public static String getNowTime() {
        // A new formatter per call uses the default locale and time zone and gives 24-hour output
        // such as 09:05:07.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        Date date = new Date();
        return formatter.format(date);
    }

    /**
     * 判断是否为11位手机号
     *
     * @param mobiles String
     * @return boolean
     */
    public static boolean isMobileNO(String mobiles) {
        // Accepts exactly 11 digits: 13 with any third digit, 15 with a third digit other than 4,
        // or 18 with 0 or 5 to 9, then eight more digits; "13812345678" matches, "15412345678"
        // does not. mobiles must not be null.
        Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    public static String formatTime(String datatime) {
        // Null, empty and "null" come back unchanged; any other value needs at least ten
        // characters, keeping for instance the yyyy-MM-dd part of a yyyy-MM-dd HH:mm:ss string.
        if (isNull(datatime))
            return datatime;
        return datatime.substring(0, ENDINDEX);
    }

    /**
     * 取得现在的时间
     *
     * @return String
     */
    public static String formatNowTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date();
        return formatter.format(date);
    }

    /**
     * 在字符传中是否为数字
     */
    public static Boolean isNumberString(String str) {
        // Traced through the pattern, "42" and "3.14" match while "", "-1" and "12." do not; str
        // must not be null.
        Pattern pattern = Pattern.compile("^[0-9]+(.[0-9]+)?$");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * @Description: 设置控件的文本
     */
    public static void setTextForView(TextView tv, String content) {
        if (tv != null) {
            // Besides empty and "null", the other literals are texts made by joining a null value
            // with a unit or label, and they are shown as blank.
            if (content == null
                    || "".equals(content)
                    || "null".equals(content)
                    || "null天".equals(content)
                    || "nullkg".equals(content)
                    || "总金额：null元".equals(content)) {
                tv.setText("");
            } else {
                tv.setText(content);
            }
        }

    }

    /**
     * 过滤emoji 或者 其他非文字类型的字符
     *
     * @param source     原字符串
     * @param defaultStr 替换用的字符串
     * @return 过滤后的字符串
     */
    public static String filterEmoji(String source, String defaultStr) {

        if (source != null && !NOCONTENT.equals(source) && !NULLCONTENT.equals(source)) {
            // The class spans surrogate pairs from U+10000 to U+10FFFF plus lone surrogate units,
            // so each character outside the Basic Multilingual Plane, which covers most emoji,
            // becomes defaultStr; null, empty and "null" are returned as they are.
            return source.replaceAll("[\\ud800\\udc00-\\udbff\\udfff\\ud800-\\udfff]", defaultStr);
        }
        return source;
    }

    public static String getEncryptedImei() {
        return NOCONTENT;
    }

    public static boolean isEmojiCharacter(char codePoint) {
        // Because && binds tighter than ||, the result is true for control characters below 0x20
        // other than NUL, tab, LF and CR, for any char above 0xD7FF, and for 0xE000 to 0xFFFD; 'A'
        // (0x41) gives false.
        return (codePoint != 0x0) && (codePoint != 0x9) && (codePoint != 0xA) && (codePoint != 0xD) &&
                ((codePoint < 0x20) || (codePoint > 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }
}
