// Stand-in for GalleryFinal (cn.finalteam.galleryfinal.GalleryFinal), the photo picker: there is no
// picker here, so every open reports failure to the callback.
package cn.finalteam.galleryfinal;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.List;

public class GalleryFinal {

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    public static void init(CoreConfig coreConfig) {
    }

    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        callback.onHanlderFailure(requestCode, "相册不可用");
    }

    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        callback.onHanlderFailure(requestCode, "相册不可用");
    }

    public static void openCamera(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        callback.onHanlderFailure(requestCode, "相机不可用");
    }
}
