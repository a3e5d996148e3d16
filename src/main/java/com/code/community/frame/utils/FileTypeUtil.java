/*
 * Finds a file's category from its extension. A static table maps lower-case extensions to int
 * type codes. getFileType wraps the code in MediaFileType, and the is…FileType helpers compare a
 * code with one category. getExtraName and getFileName pull the extension or the last path segment
 * from a string.
 */
package com.code.community.frame.utils;

import com.lanbelio.frame.core.utils.FileUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 按扩展名判断文件类型
 */
public class FileTypeUtil {

    private static final int AUDIO = 1;
    private static final int VIDEO = 2;
    private static final int IMAGE = 3;
    private static final int WORD = 4;
    private static final int PDF = 5;
    private static final int PPT = 6;
    private static final int EXCEL = 7;

    /**
     * Filled once in the static block; keys are lower-case extensions without the dot.
     */
    private static final Map<String, Integer> TYPES = new HashMap<>();

    static {
        put(AUDIO, "mp3", "wav", "amr", "aac", "m4a", "ogg");
        put(VIDEO, "mp4", "3gp", "avi", "mkv", "mov", "wmv");
        put(IMAGE, "jpg", "jpeg", "png", "gif", "bmp", "webp");
        put(WORD, "doc", "docx");
        put(PDF, "pdf");
        put(PPT, "ppt", "pptx");
        put(EXCEL, "xls", "xlsx");
    }

    /**
     * If the same extension were listed under two types, the later put would win.
     */
    private static void put(int type, String... extras) {
        for (String extra : extras) {
            TYPES.put(extra, type);
        }
    }

    public static class MediaFileType {
        public int fileType;

        MediaFileType(int fileType) {
            this.fileType = fileType;
        }
    }

    /**
     * @return 未知类型时为 null
     */
    public static MediaFileType getFileType(String fileName) {
        // The extension is lower-cased before lookup, so "PHOTO.JPG" gives "jpg" and maps to IMAGE
        // (3). A null name or a name with no extension gives "" and so null.
        Integer type = TYPES.get(getExtraName(fileName).toLowerCase());
        return type == null ? null : new MediaFileType(type);
    }

    public static boolean isAudioFileType(int fileType) {
        return fileType == AUDIO;
    }

    public static boolean isVideoFileType(int fileType) {
        return fileType == VIDEO;
    }

    public static boolean isImageFileType(int fileType) {
        return fileType == IMAGE;
    }

    public static boolean isWordFileType(int fileType) {
        return fileType == WORD;
    }

    public static boolean isPdfFileType(int fileType) {
        return fileType == PDF;
    }

    public static boolean isPPTFileType(int fileType) {
        return fileType == PPT;
    }

    public static boolean isExcelFileType(int fileType) {
        return fileType == EXCEL;
    }

    public static String getFileName(String path) {
        return FileUtil.getUrlLastString(path);
    }

    /**
     * @return 不带点的扩展名，没有时为 ""
     */
    public static String getExtraName(String fileName) {
        // Uses the last dot, so "a.tar.gz" gives "gz", "name." gives "" and a name with no dot
        // gives "".
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot + 1);
    }
}
