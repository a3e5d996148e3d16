/*
 * Shows the signed-in user's profile card and lets the user replace the head picture. initView and
 * reload both fetch the profile with a GET and fill the picture, name, sex and phone views.
 * Tapping the picture checks camera and storage permissions and opens a single-image picker with
 * cropping. The chosen file is shown at once, uploaded as a file, and the path the server returns
 * is then posted to the head-picture endpoint; each step starts only from the previous step's
 * success callback. Changing the name opens another screen and refreshes on return, and leaving
 * sets a result code for the caller.
 */
package com.code.community.business.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.loader.GlideImageLoader;
import cn.finalteam.galleryfinal.model.GlidePauseOnScrollListener;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.code.community.R;
import com.code.community.bean.AppUserInfo;
import com.code.community.bean.Commonbean.FileUploadResult;
import com.code.community.bean.SystemFile;
import com.code.community.frame.annotation.InjectView;
import com.code.community.frame.app.AppManager;
import com.code.community.frame.base.BaseActivity;
import com.code.community.frame.base.BaseUrl;
import com.code.community.frame.network.NetTool;
import com.code.community.frame.network.NetToolCallBackWithPreDeal;
import com.code.community.frame.network.bean.ConnResult;
import com.code.community.frame.utils.CommonStyle;
import com.code.community.frame.widget.CommonToast;
import com.code.community.frame.widget.RoundAngleImageView;
import com.lanbelio.frame.core.network.HttpUtil;
import com.lanbelio.frame.core.utils.DebugLog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyAccountActivity extends BaseActivity {

    @InjectView(id = R.id.house_back)
    private ImageButton back;

    @InjectView(id = R.id.change_head_pic)
    private LinearLayout changeHeadPic;

    @InjectView(id = R.id.change_name)
    private LinearLayout changeName;

    @InjectView(id = R.id.my_picture)
    private RoundAngleImageView headPic; //我的头像
    /**
     * Server-side path of the last uploaded head picture, set from the upload response just before
     * it is sent to the edit endpoint.
     */
    private String headUrl;

    @InjectView(id = R.id.user_name)
    private TextView userName;

    @InjectView(id = R.id.user_sex_view)
    private TextView userSexView;

    @InjectView(id = R.id.phone_number)
    private TextView phoneNumber;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        AppManager.getAppManager().addActivity(this);
        CommonStyle.fullScreen(getActivity());
    }

    @Override
    protected void setOnClickListener() {
        headPic.setOnClickListener(this);
        back.setOnClickListener(this);
        changeName.setOnClickListener(this);
    }

    @Override
    public void onSingleClick(View v) {
        // The back button and the system back key both finish the screen but report different
        // result codes, 2016 here and 2018 in onBackPressed, so the two exits can be told apart.
        switch (v.getId()) {
            case R.id.house_back:
                this.setResult(2016, new Intent());
                finish();
                break;
            case R.id.my_picture:
                openGallerySingle();
                break;
            case R.id.change_name:
                // Passes the name currently shown so the edit screen can start from it; 2020 is
                // used as the request code.
                startActivityForResult(new Intent(this, ChangeNameActivity.class).putExtra("name", userName.getText().toString()), 2020);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Tests the result code, not the request code: the profile is refetched only when the
        // returning screen finished with result code 2020, whatever request started it.
        if (resultCode == 2020) {
            reload();
        }
    }

    @Override
    public void onBackPressed() {
        this.setResult(2018, new Intent());
        finish();
    }

    private final int maxSize = 0;

    private FunctionConfig functionConfig;
    private ArrayList<PhotoInfo> mPhotoList = new ArrayList<>();


    @Override
    protected void initView() {
        showTopTitle("资料卡");
        getUserInfo();
    }

    @Override
    protected void reload() {
        getUserInfo();
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        Map<String, Object> params = new HashMap<String, Object>();
        // No parameters are sent; the response's obj carries the profile that the callback below
        // copies into the views.
        NetTool.getInstance().request(AppUserInfo.class, "app/center/queryCenterInfo",
                params, new NetToolCallBackWithPreDeal<AppUserInfo>(this) {

                    @Override
                    public void success(ConnResult<AppUserInfo> result, NetTool.NetAsyncTask task) {
                        // A success with no obj leaves every view as it was.
                        if (result.getObj() != null) {
                            AppUserInfo userInfo = result.getObj();
                              // Null or empty picture paths skip the image load, keeping whatever
                              // the image view already shows; otherwise the stored path is turned
                              // into a full URL by BaseUrl.
                              if (userInfo.getHeadpic() != null && !"".equals(userInfo.getHeadpic())) {
                                ImageLoader.getInstance().displayImage(BaseUrl.getImageUrl(userInfo.getHeadpic()), headPic);
                              }
                            userName.setText(userInfo.getName());
                            // Only code 1 maps to 男; any other value, for example 0 or 2, shows 女.
                            userSexView.setText(userInfo.getSex() == 1 ? "男" : "女");
                            phoneNumber.setText(userInfo.getPhone());
                        }
                    }

                    @Override
                    public void fail(ConnResult<AppUserInfo> result, NetTool.NetAsyncTask task) {
                        // Failures are only logged, so the views keep their previous text.
                        DebugLog.e("MyFavoritorActivity",
                                result.getMsg());
                    }
                }, HttpUtil.HsltHttpRequestMethod.GET);
    }

    private void openGallerySingle() {
        // The permission request is made and the result checked right away in the same call; if
        // either permission is not held at that moment, flag stays false, no picker opens and this
        // tap does nothing more.
        boolean flag = false;
        String[] permissions = new String[]{"android.permission.CAMERA",
                "android.permission.WRITE_EXTERNAL_STORAGE"};
        AppManager.askPermissions(getActivity(), permissions);
        if (AppManager.havePermission(getActivity(), permissions[0]) && AppManager.havePermission(getActivity(), permissions[1])) {
            flag = true;
        } else {
            flag = false;
        }
        if (flag) {
            ThemeConfig theme = ThemeConfig.TEAL;

            FunctionConfig.Builder functionBuilder = new FunctionConfig.Builder();
            // Allows camera, preview, editing, rotation and a forced 300 by 500 crop, with crops
            // and rotations not replacing the source; the photos picked last time are passed in as
            // the preselected list.
            functionBuilder.setEnableCamera(true)
                    .setEnablePreview(true)
                    .setMutiSelectMaxSize(0)
                    .setEnableEdit(true)
                    .setEnableCrop(true)
                    .setCropReplaceSource(false)
                    .setCropSquare(false)
                    .setForceCrop(true)
                    .setForceCropEdit(false)
                    .setEnableRotate(true)
                    .setRotateReplaceSource(false)
                    .setCropWidth(300)
                    .setCropHeight(500)
                    .setSelected(mPhotoList);//设置默认选中列表
            functionConfig = functionBuilder.build();

            // The global GalleryFinal configuration is rebuilt and installed on every open, so it
            // always carries this activity and the function config just built.
            CoreConfig coreConfig = new CoreConfig.Builder(MyAccountActivity.this, new GlideImageLoader(), theme)
                    .setFunctionConfig(functionConfig)
                    .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                    .setNoAnimcation(true)
                    .build();
            GalleryFinal.init(coreConfig);
            // Results come back through mOnHanlderResultCallback rather than onActivityResult,
            // tagged with REQUEST_CODE_GALLERY.
            GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);///打开单图选择
        }
    }

    private final int REQUEST_CODE_GALLERY = 1001;

    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {

        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // A non-null list replaces mPhotoList, which both feeds the next picker as its
            // preselection and is the list saveFile2Cloud checks; only the first photo is used
            // because the picker is single-select.
            if (resultList != null) {
                mPhotoList.clear();
                mPhotoList.addAll(resultList);
                String picPath = mPhotoList.get(0).getPhotoPath();
                File file = new File(picPath);
                //设置头像
                headPic.setImageURI(Uri.fromFile(file));
                saveFile2Cloud(file);
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // Picker errors are shown as a short toast with the library's message.
            Toast.makeText(MyAccountActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 文件上传
     */
    private void saveFile2Cloud(File file) {
        List<File> files = new ArrayList<>();
        // Returns without uploading when no photo has been picked.
        if (mPhotoList.size() == 0) {
            return;
        }
        files.add(file);
        // The upload call takes absolute path strings, so the single file is converted; the list
        // holds exactly one entry here.
        List<String> filePaths = new ArrayList<>(1);
        for (File file1 : files) {
            filePaths.add(file1.getAbsolutePath());
        }
        Map<String, Object> param = new HashMap<String, Object>();
        NetTool.getInstance().request(FileUploadResult.class, "app/fileUpload",
                param, new NetToolCallBackWithPreDeal<FileUploadResult>(this) {

                    @Override
                    public void success(ConnResult<FileUploadResult> result, NetTool.NetAsyncTask task) {
                        // Takes the first returned file's path as the new head picture and chains
                        // the second request that records it on the profile; the upload on its own
                        // does not change the profile.
                        List<SystemFile> systemFiles = result.getObj().getFileList();
                        headUrl = systemFiles.get(0).getFilePath();
                        updateHeadImg(headUrl);
                    }

                    @Override
                    public void fail(ConnResult<FileUploadResult> result, NetTool.NetAsyncTask task) {
                        // On upload failure the server message is shown, while the head picture
                        // view keeps the local image already set.
                        CommonToast.commonToast(MyAccountActivity.this, result.getMsg());
                    }

                }, null, null, filePaths, HttpUtil.HsltHttpRequestMethod.POST);
    }

    private void updateHeadImg(String headPic) {

        Map<String, Object> param = new HashMap<String, Object>();
        // The server-side path from the upload, not the local file path, is sent under the key
        // headPic.
        param.put("headPic", headPic);

        NetTool.getInstance().request(String.class, "app/center/editHeadPic",
                param, new NetToolCallBackWithPreDeal<String>(this) {
                    @Override
                    public void success(ConnResult<String> result, NetTool.NetAsyncTask task) {
                        // This toast is the only confirmation that the whole pick, upload and save
                        // chain finished.
                        CommonToast.commonToast(MyAccountActivity.this, "头像上传成功");
                    }

                    @Override
                    public void fail(ConnResult<String> result, NetTool.NetAsyncTask task) {
                        CommonToast.commonToast(MyAccountActivity.this, result.getMsg());
                    }
                }, HttpUtil.HsltHttpRequestMethod.POST);
    }

}
