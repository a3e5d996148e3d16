/*
 * Produces MD5 hex digests of strings, a salted account-and-password hash, and DES decryption
 * helpers. generalPassword, also reached through md5(String, String), first hashes the password.
 * It then hashes the lowercased account, or its part before "@", joined with USER_KEY and that
 * password hash. decryptDes trims or pads the key to eight characters, Base64-decodes the input
 * and decrypts it with a DES Cipher. desEncoder and desDecrypt pass DES_USER_KEY to DESEncryption
 * and return "" on any exception.
 */
package com.lanbelio.frame.core.utils;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import android.util.Base64;

/**
 * Md5Utils - MD5加密与DES加解密工具
 */
public class Md5Utils {

    /**
     * USER_KEY 登录密码md5加密key
     */
    public static final String USER_KEY = "USER_KEY_PLACEHOLDER";
    /**
     * DES_USER_KEY
     */
    public static final String DES_USER_KEY = "DES_KEY_PLACEHOLDER";
    /**
     * DES 算法
     */
    private static final String DES = "DES";
    /**
     * 密码长度设置 8
     */
    private static final int NUMBER_EIGHT = 8;
    /**
     * string2MD5 MD5加密工具
     *
     *
     */
    public static String string2MD5(String oristr) {
        MessageDigest md = null;

        try {
            md = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // Each char is narrowed to its low byte, so for ASCII input the digest matches
        // md5(String), which encodes as UTF-8, while other characters lose their high byte.
        char[] ch = oristr.toCharArray();
        byte[] byteArray = new byte[ch.length];

        for (int ix = 0; ix < ch.length; ++ix) {
            byteArray[ix] = (byte) ch[ix];
        }

        byte[] md5Array = md.digest(byteArray);
        StringBuilder md5Str = new StringBuilder();
        int val;
        for (int iy = 0; iy < md5Array.length; ++iy) {
            // Masking with 0xff gives 0 to 255. The zero pad keeps each byte at two hex digits, so
            // 0x0a becomes "0a" and the full result is 32 characters.
            val = (int) md5Array[iy] & 0xff;
            if (val < 16) {
                md5Str.append("0");
            }
            md5Str.append(Integer.toHexString(val));
        }
        return md5Str.toString();
    }

    /**
     * <p>描 述： Md5加密出去</p>
     *
     * @param userAccount 用户账号
     * @return String
     */
    public static String md5(String userAccount,String password) {
        return generalPassword(userAccount, password);
    }

    /**
     * DES 解密
     *
     * @param str 待解密的Base64字符串
     * @param key 解密的私钥
     * @return String 解密后的内容
     * @throws Exception 异常
     */
    public static String decryptDes(String str, String key) throws IOException, Exception {
        if (str == null) {
            return null;
        }
        // Key bytes come from the platform default charset. A null key throws NullPointerException
        // inside getEncryKey, and that exception reaches the caller.
        key = getEncryKey(key);
        byte[] strMi = Base64.decode(str, Base64.DEFAULT);
        byte[] byteMing = decrypt(strMi, key.getBytes());
        // The decrypted bytes are turned back into text with the platform default charset.
        str = new String(byteMing);
        return str;
    }

    /**
     * DES 解密
     *
     * @param data 需要解密的内容
     * @param key  密钥
     * @return byte[] 解码信息
     * @throws Exception 解码异常
     */
    private static byte[] decrypt(byte[] data, byte[] key) throws Exception {
        SecureRandom sr = new SecureRandom();
        DESKeySpec dks = new DESKeySpec(key);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(DES);
        SecretKey securekey = keyFactory.generateSecret(dks);
        // "DES" with no mode or padding uses the provider's defaults, so the encrypting side must
        // use the same defaults.
        Cipher cipher = Cipher.getInstance(DES);
        cipher.init(Cipher.DECRYPT_MODE, securekey, sr);
        return cipher.doFinal(data);
    }

    /**
     * 将密钥截取或以"0"补齐为8位
     *
     * @param key 原密钥
     * @return String 8位密钥
     */
    private static String getEncryKey(String key) {
        // Examples: "abc" becomes "abc00000", and "abcdefghij" becomes "abcdefgh".
        int length = key.length();
        if (length > NUMBER_EIGHT) {
            key = key.substring(0, NUMBER_EIGHT);
        } else {
            for (int i = 0, j = NUMBER_EIGHT - length; i < j; i++) {
                key += "0";
            }
        }
        return key;
    }

    /**
     * 生成登录密码md5加密
     *
     * @param userAccount 用户账号
     * @return String 加密后用户信息
     */
    public static String generalPassword(String userAccount, String password) {
        // indexOf gives -1 when there is no "@". For "Name@host" the hashed text is "name"
        // followed by USER_KEY and then the MD5 of the password.
        if (userAccount.indexOf("@") != -1) {
            return string2MD5(userAccount.substring(0, userAccount.indexOf("@"))
                    .toLowerCase()
                    + USER_KEY
                    + string2MD5(password));
        }
        return string2MD5(userAccount.toLowerCase() + USER_KEY
                + string2MD5(password));
    }

    /**
     * md5 加密字符串
     * @param key 需要md5加密字符串
     * @return String 返回md5加密字符串
     */
    public static String md5(String key) {
        StringBuffer md5Str = new StringBuffer(32);
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] byteArrayDigestPass = messageDigest.digest(key
                    .getBytes("utf-8"));
            for (int i = 0; i < byteArrayDigestPass.length; i++) {
                // Adding 0x0100 gives a value from 0x100 to 0x1ff, which always has three hex
                // digits; substring(1, 3) drops the leading 1. For example, 0x0a becomes "10a" and
                // then "0a".
                md5Str.append(Integer.toHexString(
                        0x0100 + (byteArrayDigestPass[i] & 0x000000FF))
                        .substring(1, 3));
            }
        } catch (Exception e) {
            // Any failure, including a null key, is returned as null and not printed.
            return null;
        }
        return md5Str.toString();
    }

    /**
     * DES 加密算法
     */
    public static String desEncoder(String str) {
        try {
            return DESEncryption.encrypt(str, DES_USER_KEY);
        } catch (Exception e) {
            // Returns "" on failure, so a caller cannot tell a failed call from an empty result.
            return "";
        }
    }

    /**
     * DES 解密算法
     */
    public static String desDecrypt(String str) {
        try {
            return DESEncryption.decrypt(str, DES_USER_KEY);
        } catch (Exception e) {
            return "";
        }
    }

}
