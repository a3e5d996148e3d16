/*
 * Encrypts strings with DES and decrypts them again, using a string key that is first cut or
 * padded to eight characters. The public encrypt and decrypt normalize the key with getEncryKey
 * and pass it to the byte-level DES helpers, which use the provider's default DES transformation.
 * They carry the ciphertext as Base64 text. The CBC-based encryptProcess and decryptProcess
 * instead use the key bytes both as key and as initialization vector, and decryptProcess reads its
 * input as hex through convertHexString. Every call builds a fresh cipher, so nothing mutable is
 * kept between calls.
 */
package com.lanbelio.frame.core.utils;

import java.io.IOException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import android.util.Base64;

public final class DESEncryption {
    /**
     * Throwing here means the class cannot be instantiated, even through reflection.
     */
    private DESEncryption() {
        throw new IllegalAccessError("Utility class");
    }

    private static final String ALGORITHM = "DES";

    private static final String ENCRYPT_WAY = "DES/CBC/PKCS5Padding";
    public static final Log log = LogFactory.getLog(DESEncryption.class);
    private static final String DES = "DES";

    /**
     * 加密逻辑的处理
     * @param data
     * @param key
     * @return
     * @throws Exception
     */
    private static byte[] encryptProcess(String data, String key) throws Exception {
        Cipher c = Cipher.getInstance(ENCRYPT_WAY);
        DESKeySpec desKS = new DESKeySpec(key.getBytes("UTF-8"));
        SecretKeyFactory skf = SecretKeyFactory.getInstance(ALGORITHM);
        SecretKey sk = skf.generateSecret(desKS);
        // The same UTF-8 key bytes become the CBC initialization vector, and DES needs an 8-byte
        // IV, so init fails unless the key encodes to exactly 8 UTF-8 bytes.
        IvParameterSpec ivps = new IvParameterSpec(key.getBytes("UTF-8"));
        c.init(Cipher.ENCRYPT_MODE, sk, ivps);
        return c.doFinal(data.getBytes("UTF-8"));
    }

    /**
     * 解密
     * @param src 加密后的hex字符串
     * @param key 加密私钥，长度不能够小于8位
     * @return 字符串
     * @throws Exception
     */
    private static String decryptProcess(String src, String key) throws Exception {
        // Input is hex as written by toHexString, so "0aff" becomes the bytes 0x0A and 0xFF; the
        // key must match the one used to encrypt, because it is both key and IV.
        byte[] data = convertHexString(src);
        Cipher c = Cipher.getInstance(ENCRYPT_WAY);
        DESKeySpec desKS = new DESKeySpec(key.getBytes("UTF-8"));
        SecretKeyFactory skf = SecretKeyFactory.getInstance(ALGORITHM);
        SecretKey sk = skf.generateSecret(desKS);
        IvParameterSpec ivps = new IvParameterSpec(key.getBytes("UTF-8"));
        c.init(Cipher.DECRYPT_MODE, sk, ivps);
        // 5) 将加密后的数据解密
        byte[] decryptedData = c.doFinal(data);
        // 6) 将解密后的数据转化为字符串
        return new String(decryptedData);
    }

    @SuppressWarnings("unused")
    private static byte[] convertHexString(String ss) throws Exception  {
        // The output is half the input length, so an odd trailing character is dropped; a non-hex
        // pair makes parseInt throw NumberFormatException.
        byte digest[] = new byte[ss.length() / 2];
        for (int i = 0; i < digest.length; i++) {
            String byteString = ss.substring(2 * i, 2 * i + 2);
            int byteValue = Integer.parseInt(byteString, 16);
            // The cast keeps the low 8 bits, so "ff" (255) is stored as -1.
            digest[i] = (byte) byteValue;
        }
        return digest;
    }

    @SuppressWarnings("unused")
    private static String toHexString(byte b[]) throws Exception {
        StringBuilder hexString = new StringBuilder();
        for (int i = 0; i < b.length; i++) {
            // Masking with 0xFF turns a byte of -1 into 255, so it prints as "ff" rather than a
            // sign-extended "ffffffff".
            String plainText = Integer.toHexString(0xFF & b[i]);
            // Single-digit values get a leading zero, so 10 becomes "0a" and every byte yields
            // exactly two lowercase characters.
            if (plainText.length() < 2) {
                hexString.append("0");
            }
            hexString.append(plainText);
        }
        return hexString.toString();
    }

    /**
     * DES 加密
     * @param str
     * @param key
     * @return
     */
    public static String encrypt(String str, String key) throws Exception {
        // A key such as "key12" becomes "key12000"; both getBytes calls use the platform default
        // charset.
        key = getEncryKey(key);
        byte[] byteMi = encrypt(str.getBytes(), key.getBytes());
        // NO_WRAP keeps the Base64 text on one line with no trailing newline.
        str = Base64.encodeToString(byteMi, Base64.NO_WRAP);
        return str;
    }

    /**
     * DES 解密
     * @param str
     * @param key
     * @return
     * @throws IOException
     * @throws Exception
     */
    public static String decrypt(String str, String key) throws IOException, Exception {
        // A null input returns null before the key is used, but a null key still throws
        // NullPointerException in getEncryKey.
        if (str == null) {
            return null;
        }
        key = getEncryKey(key);
        byte[] strMi = Base64.decode(str, Base64.DEFAULT);
        byte[] byteMing = decrypt(strMi, key.getBytes());
        str = new String(byteMing);
        return str;
    }

    private static byte[] encrypt(byte[] byteData, byte[] key) throws Exception {
        SecureRandom sr = new SecureRandom();
        DESKeySpec dks = new DESKeySpec(key);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(DES);
        SecretKey securekey = keyFactory.generateSecret(dks);
        Cipher cipher = Cipher.getInstance(DES);
        // The bare "DES" name leaves mode and padding to the provider's default, so decrypt must
        // use the same name to reverse it.
        cipher.init(Cipher.ENCRYPT_MODE, securekey, sr);
        return cipher.doFinal(byteData);
    }

    /**
     * DES 解密
     * @param byteData
     * @param key
     * @return
     * @throws Exception
     */
    private static byte[] decrypt(byte[] byteData, byte[] key) throws Exception {
        SecureRandom sr = new SecureRandom();
        DESKeySpec dks = new DESKeySpec(key);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(DES);
        SecretKey securekey = keyFactory.generateSecret(dks);
        Cipher cipher = Cipher.getInstance(DES);
        cipher.init(Cipher.DECRYPT_MODE, securekey, sr);
        return cipher.doFinal(byteData);
    }

    /**
     * 将密钥截取或以"0"补齐为8位
     * @param key
     * @return
     */
    private static String getEncryKey(String key) {
        // The length counts characters, not bytes: "abcdefghij" is cut to "abcdefgh", and a
        // non-ASCII key can give more than 8 bytes, of which DESKeySpec uses only the first 8.
        int length=key.length();
        if (length > 8) {
            key = key.substring(0, 8);
        } else {
            for (int i = 0, j = 8 - length; i < j; i++) {
                key += "0";
            }
        }
        return key;
    }
}
