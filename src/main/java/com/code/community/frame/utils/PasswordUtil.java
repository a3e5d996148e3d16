/*
 * Thin wrappers over the core library's DES helpers. getStaticSalt returns a fixed key from
 * Md5Utils, encrypt returns an empty string when encryption throws, and decrypt passes straight
 * through.
 */
package com.code.community.frame.utils;

import com.lanbelio.frame.core.utils.DESEncryption;
import com.lanbelio.frame.core.utils.Md5Utils;

/**
 * 本地保存密码的加解密（DES）
 */
public class PasswordUtil {

    public static String getStaticSalt() {
        return Md5Utils.DES_USER_KEY;
    }

    public static String encrypt(String psd, String salt) {
        try {
            return DESEncryption.encrypt(psd, salt);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String decrypt(String psd) {
        return Md5Utils.desDecrypt(psd);
    }
}
