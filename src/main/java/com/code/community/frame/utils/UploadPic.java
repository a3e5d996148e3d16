/*
 * Lets the user pick, crop and rotate one photo with GalleryFinal, shows it in the given
 * ImageView, compresses it with Luban and uploads it. The resulting server path is published
 * through the url held by WorkApplication. openGallerySingle clears that url and requests camera
 * and storage permissions, and it opens the gallery only when both are held. The selection
 * callback passes the first photo to Luban, whose callbacks update the view and post the file. The
 * url is the state shared with the rest of the app, and the method returns whatever value it holds
 * when the gallery call returns.
 */
package com.code.community.frame.utils;

import android.Manifest;
import android.app.Activity;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.Toast;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.loader.GlideImageLoader;
import cn.finalteam.galleryfinal.model.GlidePauseOnScrollListener;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.code.community.frame.app.AppManager;
import com.code.community.frame.app.WorkApplication;
import com.code.community.frame.network.NetTool;
import com.code.community.frame.network.NetToolCallBackWithPreDeal;
import com.code.community.frame.network.bean.ConnResult;
import com.lanbelio.frame.core.network.HttpUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 描述 ：集成上传照片到服务器
 */

public class UploadPic {
    public static String openGallerySingle(final Activity context, final ImageView imageView) {

        // Reset first so a path from an earlier upload is not taken as the result of this pick.
        WorkApplication.getInstance().setUrl(null);

        final List<PhotoInfo> mPhotoList = new ArrayList<>();



//        获取动态权限
        AppManager.askPermissions(context, new String[]{Manifest.permission.CAMERA, Manifest.permission
                .WRITE_EXTERNAL_STORAGE});

        // Checked right after the request; if either permission is not held at this point, no
        // gallery opens and null is returned, so the pick has to be started again after granting.
        if (AppManager.havePermission(context,Manifest.permission.CAMERA) && AppManager
                .havePermission(context,Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            //设置主题
            ThemeConfig themeConfig = ThemeConfig.TEAL;
            //设置功能选项并构建
            FunctionConfig.Builder functionConfigBuilder = new FunctionConfig.Builder();
            // A max size of 0 together with openGallerySingle gives single selection. Cropping is
            // square at 400 by 400 and is not forced. Crop and rotate results do not replace the
            // source file, and the still-empty mPhotoList is passed as the current selection.
            functionConfigBuilder.setEnableCamera(true).setEnablePreview(true)
                    .setMutiSelectMaxSize(0)
                    .setEnableEdit(true)
                    .setEnableCrop(true)
                    .setCropReplaceSource(false)
                    .setCropSquare(true)
                    .setForceCrop(false)
                    .setForceCropEdit(false)
                    .setEnableRotate(true)
                    .setRotateReplaceSource(false)
                    .setCropWidth(400)
                    .setCropHeight(400)
                    .setSelected(mPhotoList);

            final FunctionConfig functionConfig = functionConfigBuilder.build();

            //配置imageloader
            ImageLoader imageloader = new GlideImageLoader();

            CoreConfig coreConfig = new CoreConfig.Builder(context, imageloader, themeConfig)
                    .setFunctionConfig(functionConfig)
                    .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                    .setNoAnimcation(true)
                    .build();
            // The global init runs on every call, so the configuration always carries this
            // activity and the options built above.
            GalleryFinal.init(coreConfig);


            // Request code 1001 is passed back to both callbacks, but neither of them checks it.
            GalleryFinal.openGallerySingle(1001, functionConfig, new GalleryFinal.OnHanlderResultCallback() {
                @Override
                public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                    // Only the first returned photo is used; a null or empty result does nothing
                    // and leaves the url null.
                    if (resultList != null) {
                        mPhotoList.clear();
                        mPhotoList.addAll(resultList);
                        if (mPhotoList.size() > 0) {
                            String path = mPhotoList.get(0).getPhotoPath();
                            final File imageFile = new File(path);
                            // Compressed copies are written to Luban/image under external storage,
                            // which is why WRITE_EXTERNAL_STORAGE is requested above.
                            String targetPath = Environment.getExternalStorageDirectory() + "/Luban/image/";
                            File tar = new File(targetPath);
                            // ignoreBy(100) leaves files under 100 KB uncompressed, and the
                            // compress listener still reports a result file for them.
                            Luban.with(context)
                                    .load(imageFile)
                                    .ignoreBy(100)
                                    .setTargetDir(targetPath)
                                    .setCompressListener(new OnCompressListener() {
                                        @Override
                                        public void onStart() {
                                            // The original is shown at once so the view updates
                                            // before compression finishes.
                                            imageView.setImageURI(Uri.fromFile(imageFile));
                                        }

                                        @Override
                                        public void onSuccess(File file) {
                                            // The compressed file replaces the preview and is sent
                                            // as the only entry of the file list; paramMap stays
                                            // empty, so the POST carries the file and no other
                                            // fields.
                                            imageView.setImageURI(Uri.fromFile(file));

                                            List<String> imageFiles = new ArrayList();
                                            imageFiles.add(file.getAbsolutePath());

                                            final Map<String, Object> paramMap = new HashMap<String, Object>();
                                            NetTool.getInstance().request(HashMap.class, "/file/uploadMultipleFile", paramMap, new NetToolCallBackWithPreDeal<HashMap>(context) {
                                                @Override
                                                public void success(ConnResult<HashMap> result, NetTool.NetAsyncTask task) {
                                                    // The response object maps each uploaded file name
                                                    // to its stored path, so a compressed file named
                                                    // a.jpg makes the value under "a.jpg" the new url.
                                                    HashMap storedPaths = result.getObj();
                                                    String path = storedPaths.get(file.getName()).toString();
                                                    WorkApplication.getInstance().setUrl(path);

                                                }

                                                // Nothing is done here on failure, so the url keeps
                                                // the null set at the start.
                                                @Override
                                                public void fail(ConnResult<HashMap> result, NetTool.NetAsyncTask task) {
                                                }
                                            }, null, null, imageFiles, HttpUtil.HsltHttpRequestMethod.POST);
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // When compression fails, the original file is shown
                                            // and uploaded instead, and its own name is the key
                                            // read from the response.
                                            imageView.setImageURI(Uri.fromFile(imageFile));
                                            List<String> imageFiles = new ArrayList();
                                            imageFiles.add(imageFile.getAbsolutePath());
                                            final Map<String, Object> paramMap = new HashMap<String, Object>();
                                            NetTool.getInstance().request(HashMap.class, "/file/uploadMultipleFile", paramMap, new NetToolCallBackWithPreDeal<HashMap>(context) {
                                                @Override
                                                public void success(ConnResult<HashMap> result, NetTool.NetAsyncTask task) {
                                                    HashMap storedPaths = result.getObj();
                                                    String path = storedPaths.get(imageFile.getName()).toString();
                                                    WorkApplication.getInstance().setUrl(path);

                                                }

                                                @Override
                                                public void fail(ConnResult<HashMap> result, NetTool.NetAsyncTask task) {
                                                }
                                            }, null, null, imageFiles, HttpUtil.HsltHttpRequestMethod.POST);
                                        }
                                    }).launch();
                        }
                    }

                }

                @Override
                public void onHanlderFailure(int requestCode, String errorMsg) {
                    // The library's error message is shown as a short toast and no upload takes
                    // place.
                    Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                }
            });
            // Returns the url as stored when the gallery call returns; only the upload callbacks
            // set it, after it was reset to null at the start of this call.
            return WorkApplication.getInstance().getUrl();
        }
        // Returned when either permission is missing.
        return null;
    }
}
