package com.code.community.frame.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.code.community.frame.utils.FileTypeUtil;

import java.io.File;

/**
 * 用系统中的应用打开文件
 */
public class FileOpenUtil {

    /**
     * @param extra 扩展名，为空时取自路径
     */
    public static void openFile(Context context, String path, String extra, String name) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                extra != null ? extra : FileTypeUtil.getExtraName(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(path)), type != null ? type : "*/*");
        openFile(context, intent);
    }

    public static Intent getImageFileIntent(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
        return intent;
    }

    public static void openFile(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            CommonToast.commonToast(context, "没有可以打开此文件的应用");
        }
    }
}
