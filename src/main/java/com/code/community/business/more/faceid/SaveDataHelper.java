/*
 * Process-wide cache of face images: RegisterActivity appends Base64 JPEGs and photo paths here
 * and clears them in onResume. The holder class creates the single instance lazily on the first
 * getInstance call.
 */
package com.code.community.business.more.faceid;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
*缓存装图片信息数据
*/
public class SaveDataHelper {

    public List savePictureData = new ArrayList();    //保存图片的数据信息

    public List savePicturePicPath = new ArrayList();     //保存图片的本地路径
    public HashMap<Integer,String> saveImagePicPath = new HashMap<Integer, String>();
    private SaveDataHelper() {
    }

    private static class SaveDataHelperHolder {
        private static final SaveDataHelper instance = new SaveDataHelper();
    }

    public static SaveDataHelper getInstance() {
        return SaveDataHelperHolder.instance;
    }
}
