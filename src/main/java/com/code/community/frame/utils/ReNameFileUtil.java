/*
 * Checks whether a file name uses only ASCII letters, digits, underscore, dot and hyphen. It can
 * also rename a file, in its own folder, to the current time in milliseconds plus the old
 * extension.
 */
package com.code.community.frame.utils;

import java.io.File;

/**
 * 上传前把含中文等字符的文件名改为数字名
 */
public class ReNameFileUtil {

    /**
     * 文件名是否只含字母、数字、下划线、横线和点
     */
    public static boolean veryNumber(String path) {
        return new File(path).getName().matches("[0-9A-Za-z_.\\-]+");
    }

    /**
     * @return 新路径，改名失败时为 "false"
     */
    public static String renameFile(String path) {
        File file = new File(path);
        // Example: "照片.jpg" becomes "<millis>.jpg"; a name with no extension becomes "<millis>."
        // with a trailing dot.
        File newFile = new File(file.getParent(), System.currentTimeMillis() + "." + FileTypeUtil.getExtraName(file.getName()));
        return file.renameTo(newFile) ? newFile.getPath() : "false";
    }
}
