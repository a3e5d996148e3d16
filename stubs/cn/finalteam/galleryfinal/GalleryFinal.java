// Stand-in for GalleryFinal (cn.finalteam.galleryfinal.GalleryFinal), the photo picker. There is no picker
// screen here: an open hands back the pictures of the device's shared pictures folder, newest first, as many
// as the config allows (single: one). The camera is a device and is not available.
package cn.finalteam.galleryfinal;

import android.os.Environment;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GalleryFinal {

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    public static void init(CoreConfig coreConfig) {
    }

    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        pick(requestCode, 1, callback);
    }

    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        pick(requestCode, config.getMutiSelectMaxSize(), callback);
    }

    public static void openCamera(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        callback.onHanlderFailure(requestCode, "相机不可用");
    }

    private static void pick(int requestCode, int max, OnHanlderResultCallback callback) {
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .listFiles(f -> f.isFile() && f.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|bmp|webp)"));
        if (files == null || files.length == 0) {
            callback.onHanlderFailure(requestCode, "相册中没有图片");
            return;
        }
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        List<PhotoInfo> photos = new ArrayList<>();
        for (int i = 0; i < files.length && i < max; i++) {
            PhotoInfo photo = new PhotoInfo();
            photo.setPhotoPath(files[i].getPath());
            photos.add(photo);
        }
        callback.onHanlderSuccess(requestCode, photos);
    }
}
