/*
 * Holds camera settings (id 0, 640x480 size, 90-degree preview and picture rotation), three string
 * constants, and paths inside the app's private files directory.
 */
package com.code.community.business.more.faceid.camera;

import com.code.community.frame.app.WorkApplication;

import java.io.File;

public interface Constants {

    //摄像头类型
    int CAMERA_ID = 0;
    int CAMERA_WIDTH = 640;
    int CAMERA_HEIGHT = 480;
    int CAMERA_PREVIEW_ANGLE = 90;
    int CAMERA_PICTURE_ANGLE = 90;


    String SN = "SN";
    String IP = "ip";
    String PORT = "port";

    //数据存储文件夹
    String APP_FILES_DIR = WorkApplication.getContext().getFilesDir().getAbsolutePath();
    String FEATURE_PHOTO_DIR = APP_FILES_DIR + File.separatorChar + "__feature_photo";
    String CAMERA_CONFIG_FILE=APP_FILES_DIR + File.separatorChar + "CameraConfig.dat";
}
