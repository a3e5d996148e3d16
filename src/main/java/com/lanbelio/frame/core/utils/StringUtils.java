/*
 * Adds isEmpty to StringUtil: true for null or length 0, false for whitespace such as a single
 * space.
 */
package com.lanbelio.frame.core.utils;

import com.code.community.frame.utils.StringUtil;

/**
 * 字符串工具：isNull 即 StringUtil.isNull
 */
public class StringUtils extends StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
