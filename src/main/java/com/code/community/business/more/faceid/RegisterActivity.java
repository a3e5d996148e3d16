/*
 * Registers a face from live camera preview frames and caches the captured images for the
 * information-entry screen. CameraView delivers frames to callback, which handles one frame at a
 * time and calls registerFace up to three times on it. Each call converts the frame to RGB,
 * detects a face and extracts its feature through FaceCoreHelper, then stores a Base64 JPEG and a
 * saved photo path in SaveDataHelper. When all three calls succeed, InformationEntryActivity is
 * started on the UI thread. onResume clears the cached lists and resets isRegister, and tv_switch
 * toggles between the front and back cameras.
 */
package com.code.community.business.more.faceid;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.code.community.R;
import com.code.community.business.more.faceid.camera.CameraConfig;
import com.code.community.business.more.faceid.camera.CameraView;
import com.code.community.business.more.faceid.camera.Constants;
import com.code.community.business.more.faceid.utils.YUVUtil;
import com.code.community.frame.app.WorkApplication;
import com.code.community.frame.base.BaseActivity;
import com.hanvon.faceRec.CameraDataHelp;
import com.hanvon.faceRec.FaceCoreHelper;
import com.hanvon.faceRec.UtilFunc;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity {
    private static final String TAG = "RegisterActivity";
    private CameraView cameraView;
    private TextView tv_switch;
    /**
     * Selects the rotation used in registerFace. It is reset to Rotation_0 on every call, so
     * frames are copied without rotation.
     */
    private enumRotation eCameraAngles = enumRotation.Rotation_0;
    /**
     * Hold the dimensions of the last processed frame after any rotation. Rotations of 90 and 270
     * swap width and height.
     */
    public int iWidth = 0;
    public int iHeight = 0;
    /**
     * isDecoding drops frames that arrive while one is still being processed. isRegister stops all
     * further processing after a successful registration until onResume clears it. Both are
     * volatile, so writes made on one thread are seen by a callback running on another.
     */
    private volatile boolean isDecoding = false;
    private volatile boolean isRegister = false;
    boolean frontCamera=false;
    /**
     * Working buffers created on first use in registerFace and reused for later frames. rgb is
     * sized from the first frame's dimensions and kept from then on.
     */
    private byte[] rgb = null;
    /**
     * A one-element array passed to the detector. Starting it at 1 sizes facePos for a single
     * face.
     */
    private int[] faceNum = {1};
    private int[] facePos = null;
    private int[] featureLen = null;
    private byte[] feature = null;

    /**
     * Skips the frame when another frame is in progress or registration has already succeeded. A
     * frame counts as registered only when registerFace succeeds three times in a row on the same
     * data: the first call plus two loop passes. A failure at any point sets isRegister to false
     * and leaves i below 2, so the next frame starts over. Each success appends to SaveDataHelper,
     * so a full pass adds three images and three paths.
     */
    private CameraView.Callback callback = new CameraView.Callback(){
        @Override
        public void onPreviewFrameTaken(CameraView cameraView, byte[] data, int width, int height) {
            if (!isDecoding && !isRegister) {
                isDecoding = true;
                isRegister = registerFace(data, width, height);
                int i = 0;
                while (isRegister && i < 2){
                    isRegister = registerFace(data, width, height);
                    i++;
                }
                // Together the two conditions mean all three calls succeeded. Starting the next
                // screen has to happen on the UI thread.
                if (isRegister && i == 2) {
                    runOnUiThread(new Runnable() { //打开信息录入的页面
                        @Override
                        public void run() {
                            // The Bundle is empty, so the next screen gets no extras from here.
                            Bundle bundle=new Bundle();  //用来传递信息
                            Intent intent = new Intent(RegisterActivity.this, InformationEntryActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });

                }
                // Cleared after every frame so the next one can be processed. isRegister stays
                // true after a success, so later frames are skipped.
                isDecoding = false;
            }
        }
    };
    @Override
    protected void reload() {
    }

    /**
     * Reads the saved CameraConfig to configure cameraView and attaches callback before onResume
     * starts the camera. config is used without a null check, so the file must hold a
     * CameraConfig.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        cameraView = (CameraView)findViewById(R.id.camera_view);
        tv_switch = (TextView)findViewById(R.id.tv_switch);
        isDecoding = false;
        isRegister = false;
        CameraConfig config = (CameraConfig) FileUtil.readObject(Constants.CAMERA_CONFIG_FILE);
        cameraView.setParameters(config.getCameraId(),
                config.getWidth(), config.getHeight(), config.getPreviewAngle(), config.getPictureAngle());
        cameraView.addCallback(callback);
        FaceCoreHelper.HwSetPortrait(WorkApplication.getInstance().globleHandle,0);
        FaceIdHelper.getInstance().signUpDefault();
    }

    /**
     * Resets registration and empties the cached images and paths, so returning to this screen
     * starts a new registration with no leftover data.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isRegister = false;
        cameraView.start();
        SaveDataHelper.getInstance().savePictureData.clear();
        SaveDataHelper.getInstance().savePicturePicPath.clear();
    }

    /**
     * Preview is stopped here on pause and restarted in onResume.
     */
    @Override
    protected void onPause() {
        cameraView.stop();
        super.onPause();
    }
    /**
     * Returns true only when both the detector and the feature extractor return 0 for this frame.
     * On success it also caches a Base64 JPEG and a saved photo path.
     */
    private boolean registerFace(byte[] data, int width, int height) {
        // Three bytes per pixel for RGB, so a 640x480 frame needs 921,600 bytes.
        if (rgb == null)
            rgb = new byte[width*height*3];
        if (faceNum == null)
            faceNum = new int[]{1};
        // Sized once from faceNum. With one face that is 228 ints.
        if(facePos == null)
            facePos = new int[faceNum[0] * 228];
        // The feature size comes from the face library. It is queried again only while it is
        // unknown or reported as 0, and feature is then allocated once at that length.
        if (featureLen == null || featureLen[0] == 0){
            featureLen = new int[1];
            FaceCoreHelper.HwGetFeatureSize(WorkApplication.getInstance().globleHandle,featureLen);
        }
        if (feature == null){
            feature = new byte[featureLen[0]];
        }
        iWidth = width;
        iHeight = height;
        byte[] yuvBuffer = new byte[data.length];
        // Reset on each call, so only the plain copy below runs. The 90 and 270 branches would
        // swap iWidth and iHeight for the rotated image.
        eCameraAngles = enumRotation.Rotation_0;
        switch (eCameraAngles){
            case Rotation_0:
                System.arraycopy(data,0,yuvBuffer,0,yuvBuffer.length);
                break;
            case Rotation_90:{
                UtilFunc.rotateYUV240SP_Clockwise(data,yuvBuffer,iWidth,iHeight);
                iWidth = height;
                iHeight = width;
                break;
            }
            case Rotation_180:{
                UtilFunc.rotateYUV240SP_FlipY180(data,yuvBuffer,iWidth,iHeight);
                break;
            }
            case Rotation_270:{
                UtilFunc.rotateYUV240SP_AntiClockwise(data,yuvBuffer,iWidth,iHeight);
                iWidth = height;
                iHeight = width;
                break;
            }
            default:
                System.arraycopy(data,0,yuvBuffer,0,yuvBuffer.length);
                break;
        }
        FaceCoreHelper.HwNV21TORGB(iWidth,iHeight,data, rgb);
        int iFindFaceRet = 0;
        iFindFaceRet = FaceCoreHelper.HwDetectMultiFaceByRGB(WorkApplication.getInstance().globleHandle, data, rgb, iWidth, iHeight, facePos, faceNum);
        // Any nonzero result means no usable face was found, and the attempt fails without caching
        // anything.
        if (iFindFaceRet != 0) {
            return false;
        }

        iFindFaceRet = FaceCoreHelper.HwGetFaceFeatureEx(WorkApplication.getInstance().globleHandle,rgb, iWidth, iHeight, facePos, feature);
        // A failed feature extraction also returns false before any image is encoded or saved.
        if (iFindFaceRet != 0) {
            return false;
        }
        // A second conversion, to int pixels, feeds the bitmap. For 640x480 that is 307,200 ints.
        int [] pixel = new int[iWidth * iHeight];
        CameraDataHelp.YUV2RGB(data, iWidth, iHeight, pixel);
        Bitmap mBitmap = decCameraData(pixel, iWidth, iHeight);
        ByteArrayOutputStream outstr = new ByteArrayOutputStream();
        // Encodes as JPEG at quality 80, then as Base64 with default flags, which puts line breaks
        // into the string.
        mBitmap.compress(Bitmap.CompressFormat.JPEG, 80, outstr);
        byte[] bb = outstr.toByteArray();                                          //获取到图片的字节数组byte[], bb  （需要上传的为base64的字符串）
        String bes64 = new String(Base64.encode(bb,Base64.DEFAULT));
        SaveDataHelper.getInstance().savePictureData.add(bes64);
        PictureUserBean user = new PictureUserBean();
        // Writes the frame as a separate JPEG file and records its path. The new bean is not kept
        // after this call.
        saveUser(data,iWidth,iHeight,user);
            return true;
    }
        /**
         * Wraps the int pixels in an ARGB_8888 bitmap, using w as the row stride, so pixels must
         * hold at least w*h entries.
         */
        private Bitmap decCameraData(int[] pixels, int w, int h) {
            Bitmap mBitmap   = null;
            mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mBitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            return mBitmap;
        }
    /**
     * 保存用户
     * @param data
     * @param iWidth
     * @param iHeight
     * @param user
     */
    private void saveUser(byte[] data,int iWidth, int iHeight,PictureUserBean user){
        // The file goes to Constants.FEATURE_PHOTO_DIR. That directory, a separator and the name
        // form the stored photo path, which is also appended to SaveDataHelper.
        String photoName = "-"+getCurrentTime("yyyyMMdd-HHmmss")+".jpg";
        YUVUtil.getInstance().saveNv21ToJpeg(data,iWidth,iHeight, Constants.FEATURE_PHOTO_DIR,photoName);
        user.setUsername("用户"+user.getFaceId());
        user.setPhotoPath(Constants.FEATURE_PHOTO_DIR+ File.separatorChar+photoName);
        user.setIsRegistered(true);
        SaveDataHelper.getInstance().savePicturePicPath.add(user.getPhotoPath());
    }
    /**
     * Formats the current moment with a new SimpleDateFormat on each call, using the default
     * locale and time zone.
     */
    public static String getCurrentTime(String timeFormat){
        return new SimpleDateFormat(timeFormat).format(new Date());
    }

    @Override
    protected void setOnClickListener() {
        tv_switch.setOnClickListener(this);

    }

    /**
     * Each tap flips frontCamera, reconfigures cameraView from the saved config and restarts it.
     */
    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.tv_switch:
                if (!frontCamera) {
                    CameraConfig config = (CameraConfig) FileUtil.readObject(Constants.CAMERA_CONFIG_FILE);
                    // The front camera uses a fixed picture angle of 270 instead of the configured
                    // one. The back camera keeps the configured angle.
                    cameraView.setParameters(Camera.CameraInfo.CAMERA_FACING_FRONT,
                            config.getWidth(), config.getHeight(), config.getPreviewAngle(), 270);
                    cameraView.addCallback(callback);
                    frontCamera = true;
                    cameraView.start();
                } else {
                    CameraConfig config = (CameraConfig) FileUtil.readObject(Constants.CAMERA_CONFIG_FILE);
                    cameraView.setParameters(Camera.CameraInfo.CAMERA_FACING_BACK,
                            config.getWidth(), config.getHeight(), config.getPreviewAngle(), config.getPictureAngle());
                    cameraView.addCallback(callback);
                    frontCamera=false;
                    cameraView.start();

                }
                break;
        }
    }

    @Override
    protected void initView() {

    }

    /**
     * Rotation choices for registerFace. Rotation_90 and Rotation_270 also swap the stored width
     * and height.
     */
    public enum enumRotation{
        Rotation_0,
        Rotation_90,
        Rotation_180,
        Rotation_270
    }
}
