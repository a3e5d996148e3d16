/*
 * Static helpers for the image picker. They read every image path from the device's media store
 * and check the platform version.
 */
package com.code.community.business.more.faceid.imagehelper;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

public class Utils {

    /** 读取系统相册中的图片，新的在前 */
    public static List<ImageModel> getImages(Context context) {
        List<ImageModel> images = new ArrayList<>();
        // Only the DATA column is asked for, so column 0 of each row is the image file path. The
        // sort puts the most recently modified images first.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // A null cursor, for example when the query cannot run, gives an empty list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                images.add(new ImageModel(cursor.getString(0)));
            }
            cursor.close();
        }
        return images;
    }

    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
