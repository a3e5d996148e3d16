/*
 * Holds the face-recognition settings: fixed constants for the licence server, recognition tuning,
 * result codes and data lengths, plus four file paths. The four paths are null until assigned, and
 * init assigns them from a Context. Code that reads HW_SECRET_KEY_FILE or HW_FEATURE_LIB_FILE must
 * therefore run after init.
 */
package com.code.community.business.more.faceid;

import android.content.Context;

import java.io.File;

public class FaceConfigs {

    public static String APP_FILES_DIR;
    public static String HW_DATA_PATH;
    public static String HW_SECRET_KEY_FILE;

    public static String HW_FEATURE_LIB_FILE;

    public static final int VERSION_TYPE = 1;

    public static final int VERSION_TYPE_PUBLIC = 1;
    public static final int VERSION_TYPE_PRIVATE = 0;

    /**
     * The host comes from the system property community.faceLicenceHost when it is set, otherwise
     * from the literal.
     */
    public static final String IP_PUBLIC_1 = System.getProperty("community.faceLicenceHost", "203.0.113.1");     //服务器ip
    public static final String IP_PUBLIC_2 = "203.0.113.2";     //服务器ip
    public static final String IP_PRIVATE = "203.0.113.3";      //私有云服务器ip

    /**
     * Integer.getInteger falls back to 8888 when the property community.faceLicencePort is absent
     * or not a valid integer.
     */
    public static final int PORT = Integer.getInteger("community.faceLicencePort", 8888);                        // 服务器端口

    public static final float HW_RECOG_THRESHOLD = 0.75f;       // 人脸识别阈值
    public static final int HW_FACEID_VOLUME = 10000;           // 人脸库容积

    public static final int HW_KEY_NULL = -1000;
    public static final int HW_OK = 0;
    public static final int HW_FAIL = -1;

    public static final int HW_FACEINFO_LEN = 224;              // 人脸信息长度(字节数量)

    public static final int HW_FACEPOS_LEN = 4;                 // 人脸位置坐标长度

    private static final int DETECT_FACE_NUM = 1;               // 检测最大人脸数
    /**
     * 228 is HW_FACEINFO_LEN plus HW_FACEPOS_LEN (224 + 4). The field is not final, so it can
     * drift from those two.
     */
    public static int FACEPOS_LEN = 228;

    public static void init(Context context) {
        // All paths sit in the app's private files directory, so the data folder is the files dir
        // plus __hw_core_data, with both .dat files inside it.
        APP_FILES_DIR = context.getFilesDir().getAbsolutePath();
        HW_DATA_PATH = APP_FILES_DIR + File.separator + "__hw_core_data";
        HW_SECRET_KEY_FILE = HW_DATA_PATH + File.separator + "hwSecretKey.dat";
        HW_FEATURE_LIB_FILE = HW_DATA_PATH + File.separator + "hwFeatureLib.dat";
    }


}
