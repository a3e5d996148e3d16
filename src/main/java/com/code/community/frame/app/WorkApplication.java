/*
 * Sets up process-wide services when the app starts: attachBaseContext installs MultiDex, then
 * onCreate stores the static instance and context, initialises PushKit, face, image and network
 * helpers, and initialises UCDevice, whose callback configures the Linphone core and registers a
 * VoIP account from saved preferences. It then starts VoIPService and sets up PushManager. The
 * VoIP listener and the PushKit delegate methods form a loop: a successful registration asks
 * PushKit to update its token, each new token is reported to UCDevice, and each push message
 * triggers a re-registration.
 */
package com.code.community.frame.app;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.code.community.business.more.faceid.FaceConfigs;
import com.code.community.business.more.faceid.FileUtil;
import com.code.community.business.more.faceid.camera.CameraConfig;
import com.code.community.business.more.faceid.camera.Constants;
import com.code.community.frame.base.BaseUrl;
import com.code.community.frame.getui.GetuiIntentService;
import com.code.community.frame.getui.GetuiPushService;
import com.code.community.frame.network.NetTool;
import com.code.community.frame.tianbo.VoIPService;
import com.code.community.frame.utils.CommonImageLoader;
import com.code.community.frame.utils.SharePrefrenceUtil;
import com.igexin.sdk.PushManager;
import com.zenridex.pushkit.PushKit;
import com.zenridex.ucsdk.UCDevice;
import com.zenridex.ucsdk.UCError;
import com.zenridex.ucsdk.UCVoipListener;

import org.linphone.LinphoneManager;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneProxyConfig;
import org.linphone.core.VideoSize;
import org.litepal.LitePalApplication;

public class WorkApplication extends LitePalApplication implements PushKit.Delegate {

    /**
     * volatile so that the value written in onCreate is visible to other threads reading instance.
     */
    public static volatile WorkApplication instance = null;
    /**
     * Four-byte buffer shared through the class; clearGlobleHandle resets all four bytes to zero.
     */
    public static byte[] globleHandle = new byte[4];
    private static Context context;
    private String url;
    public static CommonSharePreference mSpUtil;

    /**
     * Returns the object stored by onCreate; if called before that, it returns a newly constructed
     * object that has never been attached to a context.
     */
    public static WorkApplication getInstance() {
        if (instance != null) {
            return instance;
        } else {
            return new WorkApplication();
        }

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs here, before onCreate, so classes in secondary dex files can be
        // loaded by everything initialised later.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getInstance and getContext already return the live application for the
        // initialisers below.
        instance = this;
        context = getApplicationContext();
        PushKit.init(this);
        FaceConfigs.init(this);
        // A default CameraConfig is written only when none can be read back, so a saved config is
        // kept across restarts.
        Object object = FileUtil.readObject(Constants.CAMERA_CONFIG_FILE);
        if (object == null) {
            CameraConfig config = new CameraConfig(0, 640, 480, 90, 90);
            FileUtil.writeObject(config, Constants.CAMERA_CONFIG_FILE);
        }
        CommonImageLoader.init(this);
        NetTool.getInstance().setBaseUrl(BaseUrl.ROOT_URL);

        //初始化sdk
        UCDevice.initial(getApplicationContext(), new UCDevice.OnInitListener() {
            @Override
            public void onInitialized() {
                // These Linphone and registration steps run only after UCDevice reports it is
                // initialised; a UCError from any call skips every remaining step, including
                // adding the listener and registering.
                try {
                    Log.e("TAG", "initial--onInitialized");
                    //是否支持私有摘要认证
                    LinphoneManager.getLc().authUseResponse26(false);
                    LinphoneManager.getLc().enableVideoStreamio(false);
                    LinphoneManager.getLc().setMaxCalls(1);
                    LinphoneManager.getLc().setPreferredVideoSize(VideoSize.VIDEO_SIZE_VGA);
                    LinphoneManager.getLc().setNetworkReachable(true);
                    // The listener is added before register so that the first registration state
                    // changes reach mVoIPListener.
                    UCDevice.getVoipManager().addListener(mVoIPListener);
                    // Account values come from the SharePrefrenceUtil keys "username", "password"
                    // and "server", and the username is passed twice.
                    UCDevice.getVoipManager().register(SharePrefrenceUtil.getInstance().getAllTypeStringValue("username"),
                            SharePrefrenceUtil.getInstance().getAllTypeStringValue("password"),
                            SharePrefrenceUtil.getInstance().getAllTypeStringValue("server"), "", "",
                            SharePrefrenceUtil.getInstance().getAllTypeStringValue("username"), 60);

                } catch (UCError e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Exception e) {
                // A failed initialisation is only logged, so no registration takes place in this
                // case.
                Log.e("TAG", "initial--onError");
            }
        });
        Intent intent = new Intent(Intent.ACTION_MAIN).setClass(this, VoIPService.class);

        // 启动前台服务（Android 8.0起才有startForegroundService）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getApplicationContext().startForegroundService(intent);
        } else {
            getApplicationContext().startService(intent);
        }

        PushManager.getInstance().initialize(this.getApplicationContext(), GetuiPushService.class);
        // A stored systemPushState of 0, which is also the default when the key is missing, turns
        // push on; any other value leaves it off.
        if (getSharedPreferences("systemPush", MODE_PRIVATE).getInt("systemPushState", 0) == 0) {//设置中关闭了推送时不再打开
            PushManager.getInstance().turnOnPush(getApplicationContext());
        }
        PushManager.getInstance().registerPushIntentService(getApplicationContext(), GetuiIntentService.class);

    }


    /**
     * Returns mSpUtil when set; otherwise it returns CommonSharePreference.createInstance(), which
     * this method does not store in mSpUtil.
     */
    public static CommonSharePreference getmSpUtil() {
        if (mSpUtil != null) {
            return mSpUtil;
        } else {
            return CommonSharePreference.createInstance();
        }
    }


    /**
     * Only RegistrationOk has an effect beyond logging: it calls PushKit.updateToken, which leads
     * to onPushTokenUpdated.
     */
    UCVoipListener mVoIPListener = new UCVoipListener() {
        @Override
        public void registrationState(LinphoneCore lc, LinphoneProxyConfig cfg, LinphoneCore.RegistrationState state, String smessage) {
            if (state == LinphoneCore.RegistrationState.RegistrationProgress) {
                Log.e("TAG", "正在注册01...");
            } else if (state == LinphoneCore.RegistrationState.RegistrationOk) {
                PushKit.updateToken();
                Log.e("TAG", "账号注册成功01");

            } else if (state == LinphoneCore.RegistrationState.RegistrationFailed) {
                Log.e("TAG", "账号注册失败01");
            } else if (state == LinphoneCore.RegistrationState.RegistrationCleared || state == LinphoneCore.RegistrationState.RegistrationNone) {
                Log.e("TAG", "账号未注册01");

            }
        }
    };

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    @Override
    public void onPushTokenUpdated(Context context, String token) {
          // Forwards each new PushKit token to UCDevice, with null as the second argument.
          UCDevice.reportPushToken(token, null);
        Log.e("TAG", "token+++++++++++++++++++: " + token);

    }

    @Override
    public void onPushMessageReceived(Context messageContext, String message) {
        // Each incoming push message forces a VoIP re-registration before the message is logged.
        UCDevice.getVoipManager().refreshRegister();

        Log.e("TAG", "接收消息+++++++++++++++++++: " + message);
    }

    public static void clearGlobleHandle() {
        globleHandle[0] = (byte) 0;
        globleHandle[1] = (byte) 0;
        globleHandle[2] = (byte) 0;
        globleHandle[3] = (byte) 0;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Callers append a file id, e.g. ROOT_URL + "file?fileId=" + id.
     */
    public static String getGlobalImageurl() {
        return BaseUrl.ROOT_URL + "file?fileId=";
    }

    public static String getNewVersionUrl() {
        return BaseUrl.ROOT_URL + "/file?fileId=";
    }
}
