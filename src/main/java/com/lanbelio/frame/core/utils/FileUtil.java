/*
 * Reports the state and size of external storage and writes files beneath its root. Each path is
 * built as the storage root plus a separator plus a relative directory, with the file name added
 * the same way. Both write methods first call createFile, which checks isFileExist and otherwise
 * runs mkdirs, then open a FileOutputStream. Any failure is printed and turned into a null return,
 * and the stream is closed in finally. getFormatSize renders a byte count with two decimals in the
 * largest unit whose value stays at or above 1.
 */
package com.lanbelio.frame.core.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;

public final class FileUtil {
    private FileUtil() {
    }

    /**
     * 判断sd卡可用
     */
    public static boolean isSdcardAvailable() {
        boolean isExistSdcard = false;
        // Only the fully mounted state counts; MEDIA_MOUNTED_READ_ONLY and every other state yield
        // false.
        if (Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            isExistSdcard = true;
        }
        return isExistSdcard;
    }

    /**
     * 获得SD卡总大小 返回单位KB
     */
    public static long getSDAllSizeKB() {
        // The block values are held in long variables, so the product is computed in 64 bits. For
        // example, 4096-byte blocks times 1,000,000 blocks gives 4,096,000,000 bytes, which is
        // 4,000,000 KB.
        StatFs sf = new StatFs(Environment.getExternalStorageDirectory()
                .getPath());
        // 获取单个数据块的大小（Byte）
        long blockSize = sf.getBlockSize();
        // 获取所有数据块数
        long allBlocks = sf.getBlockCount();

        // 返回SD卡大小
        return (allBlocks * blockSize) / 1024; // 单位KB
    }

    /**
     * 获得sd卡剩余容量，即可用大小 返回单位KB
     */
    public static long getSDAvalibleSizeKB() {
        // Uses the blocks available to the app, not the total block count, and converts to KB the
        // same way as getSDAllSizeKB.
        StatFs sf = new StatFs(Environment.getExternalStorageDirectory()
                .getPath());
        // 获取单个数据块的大小（Byte）
        long blockSize = sf.getBlockSize();
        // 获取可用的数据块数量
        long avaliableBlocks = sf.getAvailableBlocks();

        // 返回SD卡可用大小
        return (avaliableBlocks * blockSize) / 1024; // 单位KB
    }

    /**
     * 检查sdcard中是否有改文件或文件夹
     * @param dirStr
     * @return
     */
    public static boolean isFileExist(String dirStr) {
        File makedir;
        makedir = new File(Environment.getExternalStorageDirectory()
                + File.separator + dirStr);
        return makedir.exists();
    }

    /**
     * 在sdcard中创建文件夹
     * @param dirStr
     */
    public static boolean createFile(String dirStr) {
        // An existing path short-circuits to true. Otherwise mkdirs also creates missing parent
        // directories and returns false if it cannot create the directory.
        if (isFileExist(dirStr)) {
            return true;
        }
        File makedir;
        makedir = new File(Environment.getExternalStorageDirectory()
                + File.separator + dirStr);

        return makedir.mkdirs();
    }

    public static File writeToSDCardFile(String dir, String fileName, String data, boolean append) {
        // Passes an empty encoding string, which the five-argument overload checks with
        // StringUtils.isEmpty to decide which getBytes call to use.
        return writeToSDCardFile(dir, fileName, data, "", append);
    }

    /**
     * 将数据写入到sdcard中的文件
     * @param dir  目录
     * @param data    写入的数据
     * @param append  true：追加到文件末尾 false：覆盖原文件
     *
     */
    public static File writeToSDCardFile(String dir, String fileName, String data,
                                  String encoding, boolean append) {
        File file = null;
        OutputStream os = null;
        try {
            // 在sdcard下创建文件夹
            if (!FileUtil.createFile(dir)) {
                return null;
            }
            // 在指定的文件夹中创建文件
            file = new File(Environment.getExternalStorageDirectory()
                    + File.separator + dir + File.separator + fileName);
            // FileOutputStream creates the file if it is missing. With append set to true it
            // writes at the end; with false it truncates the existing content.
            os = new FileOutputStream(file, append);

            if (StringUtils.isEmpty(encoding)) {
                os.write(data.getBytes());
            } else {
                // An unsupported encoding name or null data throws, and the catch below turns that
                // into a null result.
                os.write(data.getBytes(encoding));
            }

            os.flush();
        } catch (final Exception e) {
            e.printStackTrace();
            // The file is cleared so that any failure, even one after the file was created, is
            // reported to the caller as null.
            file = null;
        } finally {
            // Closing happens in finally on both success and failure; an exception from close is
            // only printed and does not change the returned value.
            if (os != null) {
                try {
                    os.close();
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    /**
     * Overwrites the target file with everything read from input, then leaves input open, so its
     * owner must close it.
     */
    public File writeToSDCardFromInput(String dir, String fileName,
                                       InputStream input) {
        File file = null;
        OutputStream output = null;
        try {
            // 在sdcard下创建文件夹
            if (!createFile(dir)) {
                return null;
            }
            // 在指定的文件夹中创建文件
            file = new File(Environment.getExternalStorageDirectory()
                    + File.separator + dir + File.separator + fileName);

            output = new FileOutputStream(file);
            byte buffer[] = new byte[BUFFERED];

            int n;
            // read returns -1 at end of stream, and only n bytes are written because the last
            // chunk may not fill the buffer.
            while ((n = input.read(buffer)) != -1) {
                output.write(buffer, 0, n);
            }

            output.flush();
        } catch (Exception e) {
            e.printStackTrace();
            file = null;
        } finally {
            try {
                if (output != null)
                    output.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    public static String getUrlLastString(String url) {
        String allString[] = url.split("/");
        // Returns the text after the last slash, so "dir/img.png" gives "img.png". String.split
        // drops trailing empty strings, which means "a/b/" gives "b".
        return allString[allString.length - 1];
    }

    private static final int BUFFERED = 1024;

    public static long getFileLength(File file) {
        return file.length();
    }

    public static String getFormatSize(double size) {

        // The value is divided by 1024 at each step until it falls below 1. For example, 1536
        // gives kiloByte 1.5 and megaByte below 1, so the result is "1.50KB", while 500 gives
        // "500.0Byte".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "Byte";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Going through Double.toString makes BigDecimal start from the short decimal text
            // instead of the exact binary value. It is then rounded half-up to two places.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBypte = gigaByte / 1024;
        if (teraBypte < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBypte);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

}
