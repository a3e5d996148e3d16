/*
 * Works out and clears the app's internal and external cache folders. Both paths go through the
 * same recursive helpers, which treat a null folder, such as a missing external cache, as empty.
 */
package com.code.community.frame.widget;

import android.content.Context;

import com.lanbelio.frame.core.utils.FileUtil;

import java.io.File;

/**
 * 应用缓存的大小与清理
 */
public class CacheUtil {

    public static String getTotalCacheSize(Context context) {
        return FileUtil.getFormatSize(size(context.getCacheDir()) + size(context.getExternalCacheDir()));
    }

    public static void clearAllCache(Context context) {
        delete(context.getCacheDir());
        delete(context.getExternalCacheDir());
    }

    /**
     * A plain file counts its length and a folder counts the sum of its contents. Because
     * listFiles gives null for a non-folder, the recursion stops at files.
     */
    private static long size(File file) {
        long size = 0;
        File[] children = file == null ? null : file.listFiles();
        if (children == null) {
            return file == null ? 0 : file.length();
        }
        for (File child : children) {
            size += size(child);
        }
        return size;
    }

    /**
     * Deletes each child's contents before the child itself, so folders are empty when removed.
     * The cache folder itself is kept.
     */
    private static void delete(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
                child.delete();
            }
        }
    }
}
