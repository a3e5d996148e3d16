/*
 * Shows a grid of file attachments for picking new photos and for viewing or downloading existing
 * files. In edit mode the grid offers delete buttons and an add tile. The add tile opens a
 * camera/gallery dialog backed by GalleryFinal. Each picked photo may be renamed, then compressed
 * with Luban, then appended to the list. In view mode, images load from a server URL, while other
 * files are downloaded into a local cache. A map of running DownloadUtil instances stops the same
 * URL from being downloaded twice at once.
 */
package com.code.community.frame.widget.annexes;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.loader.GlideImageLoader;
import cn.finalteam.galleryfinal.model.GlidePauseOnScrollListener;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.code.community.R;
import com.code.community.bean.SystemFile;
import com.code.community.frame.activity.ImageDetailActivity;
import com.code.community.frame.app.WorkApplication;
import com.code.community.frame.base.BaseUrl;
import com.code.community.frame.utils.CommonImageLoader;
import com.code.community.frame.utils.DownloadUtil;
import com.code.community.frame.utils.FileTypeUtil;
import com.code.community.frame.utils.ReNameFileUtil;
import com.code.community.frame.widget.CameraSelectDialog;
import com.code.community.frame.widget.CommonToast;
import com.code.community.frame.widget.FileOpenUtil;
import com.code.community.frame.widget.adapter.CommonAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class AnnexesAdapter extends CommonAdapter<SystemFile> {

    /**
     * Request codes that tag the camera and gallery requests sent to GalleryFinal; the result
     * handler ignores the code, so both requests end in the same callback.
     */
    private final int REQUEST_CODE_CAMERA = 1000;
    private final int REQUEST_CODE_GALLERY = 1001;

    private final int THUMBNAIL_WIDTH = 200;

    /**
     * Upper bound on attachments, changed through setRealNum; getCount, getView and the picker
     * limit in addClick all read it at the moment they run.
     */
    public int MAX_COUNT = 5;

    /**
     * True shows delete buttons and the trailing add tile; false shows read-only cells that open
     * or download their file on click.
     */
    private boolean isEdit;

    DisplayImageOptions displayImageOptions;

    private View.OnLongClickListener longClickListener;

    /**
     * Running downloads keyed by full file URL; an entry lives from the start of a download until
     * its success or failure callback and blocks a second download of that URL.
     */
    private Map<String, DownloadUtil> downloadUtilMap;

    public AnnexesAdapter(Context context, List<SystemFile> list) {
        super(context, list);

        downloadUtilMap = new HashMap<>();
        displayImageOptions = CommonImageLoader
                .getImageConfig(R.mipmap.default_loading_img_200x200);
    }

    public int getRealNum() {
        return MAX_COUNT;
    }

    public void setRealNum(int maxNum) {
        MAX_COUNT = maxNum;
    }

    @Override
    public int getCount() {
        // One extra cell is reserved for the add tile only while under the limit: with MAX_COUNT
        // 5, three files give 4 cells, five files give 5 and no add tile.
        if (isEdit) {
            return super.getCount() < MAX_COUNT ? super.getCount() + 1 : super
                    .getCount();
        } else {
            return super.getCount();
        }
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh item view is inflated on every call and the recycled one is ignored, so each
        // visibility and listener below is set from scratch.
        View v = LayoutInflater.from(context).inflate(R.layout.zone_annexes_adapter_item, null);

        ImageView image = (ImageView) v.findViewById(R.id.background);
        ImageView icon = (ImageView) v.findViewById(R.id.icon);
        ImageButton delete = (ImageButton) v.findViewById(R.id.delete);
        View cover = v.findViewById(R.id.cover);
        TextView name = (TextView) v.findViewById(R.id.name);
        ProgressBar progress = (ProgressBar) v.findViewById(R.id.progress);

        icon.setVisibility(View.VISIBLE);
        cover.setVisibility(View.GONE);
        name.setVisibility(View.GONE);

        if (isEdit) {
            progress.setVisibility(View.GONE);
            // The add tile is the last cell and exists only while the item count is under
            // MAX_COUNT, which matches the extra cell counted in getCount.
            if (i == getCount() - 1 && super.getCount() < MAX_COUNT) {
                v.setOnClickListener(addClick);
                delete.setVisibility(View.GONE);
                v.setBackgroundColor(context.getResources().getColor(R.color.common_gray_light));
            } else {
                final SystemFile item = getList().get(i);
                final int position = i;
                delete.setVisibility(View.VISIBLE);
                name.setText(item.getFileName());
                // A path that exists on the device belongs to a newly picked local photo; any
                // other path is treated as a server path and turned into a URL through BaseUrl.
                File file = new File(item.getFilePath());
                String onePic = BaseUrl.getImageUrl(item.getFilePath());
                // Only type 1 gets a preview and a click action here; every other type keeps the
                // generic icon and has no click handler in edit mode.
                switch (item.getFileType()) {
                    case 1: {
                        icon.setVisibility(View.GONE);
                        if (file.exists()) {
                            Uri uri = Uri.fromFile(new File(item.getFilePath()));
                            ImageLoader.getInstance().displayImage(uri.toString(), image, displayImageOptions);
                            v.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    FileOpenUtil.openFile(context, FileOpenUtil.getImageFileIntent(item.getFilePath()));
                                }
                            });
                        } else {
                            ImageLoader.getInstance().displayImage(onePic, image, displayImageOptions);
                            v.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ImageDetailActivity.enterIn(getContext(), item.getFilePath());
                                }
                            });
                        }
                    }
                    break;
                }

                // position is captured when the cell is built; notifyDataSetChanged rebuilds every
                // cell, so after a removal each delete button gets its new index.
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getList().remove(position);
                        notifyDataSetChanged();
                    }
                });
            }
        } else {
            // A single item is shown whole with FIT_CENTER, while several items fill their cells
            // with CENTER_CROP.
            if (getCount() == 1) {
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            final SystemFile item = getList().get(i);
            final String extra = FileTypeUtil.getExtraName(item.getFileName());
            // In view mode item paths are relative; they are prefixed with the application's
            // global image URL to form both the display address and the download address.
            final String filePath = WorkApplication.getGlobalImageurl() + item.getFilePath();
            final ProgressBar progress2 = progress;
            final ImageView background = image;
            delete.setVisibility(View.GONE);
            name.setText(item.getFileName());
            if (item.getFileType() != 1) {
                icon.setImageResource(R.mipmap.annex_icon_file);
            } else {
                icon.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(filePath, image, displayImageOptions);
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<String> list = new ArrayList<>();
                        list.add(item.getFilePath());
                        ImageDetailActivity.enterIn(getContext(), item.getFilePath());
                    }
                });
            }

            if (item.getFileType() != 1) {
                // downloadFile returns true only when the file is already cached, and then the
                // cached copy is shown at once. Otherwise it may start a background download that
                // fills the image when it finishes.
                if (downloadFile(false, filePath, extra, item.getFileName(), progress2, background)) {
                    Uri uri = Uri.fromFile(new File(DownloadUtil.getDownloadFileCachePath(filePath, extra)));
                    ImageLoader.getInstance().displayImage(uri.toString(), image, displayImageOptions);
                }
                // A click then reports a running download, opens the cached file, or starts the
                // download, in that order of checks.
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downloadFile(true, filePath, extra, item.getFileName(), progress2, background);
                    }
                });
            }
            v.setOnLongClickListener(longClickListener);
        }
        return v;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    public void setListener(View.OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }


    /**
     * Room left is computed at click time: with MAX_COUNT 5 and 2 items, the picker allows 3 more.
     * The dialog's camera button opens the multi-select gallery, and its video button opens the
     * camera.
     */
    View.OnClickListener addClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            final int maxSize = MAX_COUNT - list.size();
            final CameraSelectDialog dialog = CameraSelectDialog.createInstance(context);
            dialog.show();
            dialog.setOnCameraClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getPhotoConfig is evaluated as an argument before openGalleryMuti runs, so
                    // GalleryFinal is re-initialized with the new limit before the picker opens.
                    GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, getPhotoConfig(maxSize), mOnHanlderResultCallback);
                    dialog.dismiss();
                }
            });

            dialog.setOnVideoClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GalleryFinal.openCamera(REQUEST_CODE_CAMERA, getPhotoConfig(maxSize), mOnHanlderResultCallback);
                    dialog.dismiss();
                }
            });
        }
    };

    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {


            if (resultList == null) {
                return;
            }

            for (PhotoInfo photoInfo : resultList) {
                final SystemFile newfile = new SystemFile();
                // A photo whose path fails veryNumber is renamed first. A "false" result shows a
                // toast and returns from the whole callback, so later photos in the batch are
                // skipped, while earlier ones keep compressing.
                if (!ReNameFileUtil.veryNumber(photoInfo.getPhotoPath())) {
                    Log.d("result", "result: " + photoInfo.getPhotoPath());
                    String newName = ReNameFileUtil.renameFile(photoInfo.getPhotoPath());
                    Log.d("result", "result: " + newName);
                    if (newName.equals("false")) {
                        CommonToast.commonToast(context, "照片名称不能包含中文！");
                        return;
                    }
                    // Both the old and the new path are scanned, so the media store updates its
                    // entries for the old file and for the renamed file.
                    MediaScannerConnection.scanFile(context, new String[]{photoInfo.getPhotoPath()}, new String[]{"image/jpeg"}, null);

                    photoInfo.setPhotoPath(newName);

                    MediaScannerConnection.scanFile(context, new String[]{photoInfo.getPhotoPath()}, new String[]{"image/jpeg"}, null);

                }

                final File realFile = new File(photoInfo.getPhotoPath());
                // Luban compresses each photo asynchronously into getPath(). ignoreBy(100) sets
                // its size threshold, in kilobytes, below which files are left uncompressed. Each
                // item is appended when its own compression finishes.
                Luban.with(context)
                        .load(realFile)
                        .ignoreBy(100)
                        .setTargetDir(getPath())
                        .setCompressListener(new OnCompressListener() { //设置回调
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {

                                // 压缩成功后调用，返回压缩后的图片文件
                                newfile.setFileName(file.getName());
                                newfile.setFilePath(file.getPath());
                                newfile.setFileType(1);
                                list.add(newfile);
                                notifyDataSetChanged();

                            }

                            @Override
                            public void onError(Throwable e) {
                                // 当压缩过程出现问题时调用
                                newfile.setFileName(realFile.getName());
                                newfile.setFilePath(realFile.getPath());
                                newfile.setFileType(1);
                                list.add(newfile);
                                notifyDataSetChanged();
                            }
                        }).launch();
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // Only refreshes the grid; no item is added.
            notifyDataSetChanged();
        }
    };

    private String getPath() {
        // Compressed images go to a Luban/image folder on external storage; mkdirs creates the
        // folder when it is absent, and the path is returned either way.
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(path);
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }


    /**
     * Returns true only when it was not called from a click, no download of filePath is running,
     * and the file is cached. Every other path returns false, including the one that starts a new
     * download.
     */
    private boolean downloadFile(boolean isClick, String filePath, String extraName,
                                 String fileName, ProgressBar progress, ImageView image) {
        DownloadUtil detailDownloadUtil = downloadUtilMap.get(filePath);
        if (detailDownloadUtil != null) {
            if (isClick) {
                CommonToast.commonToast(getContext(), "正在下载,请稍候");
            }
            return false;
        }

        if (isClick && DownloadUtil.fileIsExist(filePath, extraName)) {
            FileOpenUtil.openFile(context,
                    DownloadUtil.getDownloadFileCachePath(filePath, extraName), extraName, fileName);
            return false;
        }

        // Reached only when not clicked, so a cached file is just reported back for the caller to
        // display.
        if (DownloadUtil.fileIsExist(filePath, extraName)) {
            image.setBackgroundColor(0xFFFFFF);
            return true;
        }

        DownloadUtil downloadUtil = DownloadUtil.createInstance();
        // Registered before the download starts, so a grid rebuild during the download finds the
        // entry and does not start a second one.
        downloadUtilMap.put(filePath, downloadUtil);
        downloadUtil.setOnDownloadListener(new DownloadUtil.OnDownloadListener() {
            @Override
            public void onRunning(DownloadUtil downloadUtil, int downloadProgress) {
                progress.setProgress(downloadProgress);
            }

            @Override
            public void onPending(DownloadUtil downloadUtil) {

            }

            @Override
            public void onSuccess(DownloadUtil downloadUtil, String filePath_) {

                progress.setVisibility(View.GONE);
                // Removing the entry on success, and likewise on failure, lets a later click or
                // rebuild act on this URL again.
                downloadUtilMap.remove(filePath);
                Uri uri = Uri.fromFile(new File(filePath_));
                ImageLoader.getInstance().displayImage(uri.toString(), image, displayImageOptions);
                image.setBackgroundColor(0xFFFFFF);
            }

            @Override
            public void onFailed(DownloadUtil downloadUtil) {
                progress.setVisibility(View.GONE);
                downloadUtilMap.remove(filePath);

            }

            @Override
            public void onPaused(DownloadUtil downloadUtil) {

            }
        });

        // An exception while starting the download is only printed, and the method still returns
        // false.
        try {
            downloadUtil.download(filePath,
                    null,
                    false,
                    FileTypeUtil.getExtraName(fileName));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 配置图片选择
     */
    private FunctionConfig getPhotoConfig(int number) {
        ThemeConfig theme = ThemeConfig.TEAL;
        FunctionConfig.Builder functionConfigBuilder = new FunctionConfig.Builder();

        // Camera capture is enabled in the picker, and at most number photos can be selected.
        functionConfigBuilder.setEnableCamera(true)
                .setMutiSelectMaxSize(number);
        FunctionConfig functionConfig = functionConfigBuilder.build();

        /**
         * 全局参数
         */
        CoreConfig coreConfig = new CoreConfig
                .Builder(getContext(), new GlideImageLoader(), theme)
                .setFunctionConfig(functionConfig)
                .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                .setNoAnimcation(true)
                .build();


        /**
         * 全局初始化
         */
        GalleryFinal.init(coreConfig);

        return functionConfig;
    }
}
