/*
 * Backs the settings screen: it shows the app version and cache size, and lets the user toggle
 * system push, pick a notification ring, clear the cache, open the account, call and about pages,
 * check for updates and log out. Push and ring choices persist in two private SharedPreferences
 * files, "systemPush" and "ringTone", which onCreate reads back and each change writes again.
 * Clicks on the registered rows all go through onSingleClick, which dispatches by view id. Logout
 * asks for confirmation, calls the logout endpoint, then on either outcome disables VoIP, closes
 * every tracked activity and opens the login page.
 */
package com.code.community.business.mine;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.code.community.R;
import com.code.community.business.main.LoginActivity;
import com.code.community.frame.annotation.InjectView;
import com.code.community.frame.app.AppManager;
import com.code.community.frame.app.VersionUpdate;
import com.code.community.frame.app.WorkApplication;
import com.code.community.frame.base.BaseActivity;
import com.code.community.frame.network.NetTool;
import com.code.community.frame.network.NetToolCallBackWithPreDeal;
import com.code.community.frame.network.bean.ConnResult;
import com.code.community.frame.tianbo.SettingActivity;
import com.code.community.frame.tianbo.SettingManager;
import com.code.community.frame.tianbo.VoIPConfig;
import com.code.community.frame.utils.CheckVoipRequest;
import com.code.community.frame.utils.CommonStyle;
import com.code.community.frame.widget.CacheUtil;
import com.code.community.frame.widget.CommonDialog;
import com.code.community.frame.widget.CommonToast;
import com.code.community.frame.widget.ListDialogUtil;
import com.code.community.frame.widget.SwitchView;
import com.code.community.frame.widget.callback.ListDialogListener;
import com.lanbelio.frame.core.network.HttpUtil;
import com.igexin.sdk.PushManager;
import com.zenridex.ucsdk.UCDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功能：设置页面
 */
public class SystemSettingActivity extends BaseActivity {
    @InjectView(id = R.id.change_password)
    private LinearLayout changePassword;
    @InjectView(id = R.id.voip_setting)//通话设置
    private LinearLayout voipSetting;
    @InjectView(id = R.id.cacher)//缓存大小
    private TextView cacher;
    @InjectView(id = R.id.about_us)//关于我们
    private LinearLayout about;
    @InjectView(id = R.id.clear_cache)//清除缓存
    private LinearLayout clear_cache;
    @InjectView(id = R.id.log_out_btn)//退出登录
    private Button logOut;
    @InjectView(id = R.id.version_update)//检查更新
    private LinearLayout versionUpdate;
    @InjectView(id = R.id.version)//版本号
    private TextView version;
    private CommonDialog cleanCacheDialog;//清除缓存
    private CommonDialog outDialog;//退出登录

    private String versionName;
    /**
     * Set to the current screen in onCreate and never cleared by this class.
     */
    public static SystemSettingActivity instance;

    @InjectView(id = R.id.change_ring)//修改铃声
    private LinearLayout changeRing;
    /**
     * These constants are positions in ringList, which initView fills in the same order, so one
     * dialog position picks both the label and the sound in playRing.
     */
    private static final int DEFAULT_RING = 0;//默认铃声
    private static final int WATER = 1;//水滴
    private static final int YUE_ER = 2;//悦耳
    private static final int DING_DONG = 3;//叮咚
    private static final int QING_CUI = 4;//清脆
    @InjectView(id = R.id.ring_name)//铃声名字
    private TextView ringName;
    private List<String> ringList = new ArrayList<>();
    /**
     * Public static copy of the chosen ring label; loaded from preferences in initRingTone and
     * updated in setRing before it is saved.
     */
    public static String ringNameString;

    @InjectView(id = R.id.system_push_switch)// 是否开启系统消息推送
    private SwitchView systemPushSwitch;
    /**
     * Stored value: 0 means push on and 1 means off; a missing key reads as 0, so push starts
     * enabled.
     */
    private int systemPushState = 0;// 是否开启系统消息推送
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_system_setting);
        instance = this;
        versionName = AppManager.getVersionName(this);
        CommonStyle.fullScreen(getActivity());
        // Registering here lets finishAllActivity in the logout flow close this screen as well.
        AppManager.getAppManager().addActivity(this);
        initSystemPush();
        initRingTone();
    }

    //系统消息推送开关
    private void initSystemPush() {
        SharedPreferences sp = getSharedPreferences("systemPush", MODE_PRIVATE);
        systemPushState = sp.getInt("systemPushState", 0);
        // Values other than 0 or 1 leave the switch in whatever state it already had.
        if (systemPushState == 0) {
            systemPushSwitch.setState(true);
        }else if(systemPushState == 1){
            systemPushSwitch.setState(false);
        }

        systemPushSwitch.setOnSwitchStateListener(new SwitchView.onSwitchStateListener() {
            @Override
            public void switchState(int state) {
                // The switch reports 1 for off and 4 for on; the new state is saved before the
                // push SDK is told, and any other value is ignored.
                switch (state) {
                    case 1://关闭
                        systemPushState = 1;
                        saveSystemPushState();
                        PushManager.getInstance().turnOffPush(getApplicationContext());
                        CommonToast.commonToast(SystemSettingActivity.this,"系统消息推送关闭");
                        break;
                    case 4://开启
                        systemPushState = 0;
                        saveSystemPushState();
                        PushManager.getInstance().turnOnPush(getApplicationContext());
                        CommonToast.commonToast(SystemSettingActivity.this,"系统消息推送打开");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void saveSystemPushState() {
        SharedPreferences sp = getSharedPreferences("systemPush", MODE_PRIVATE);//私有数据
        SharedPreferences.Editor editor = sp.edit();//获取编辑器
        editor.putInt("systemPushState", systemPushState);
        // commit writes synchronously, so the choice is stored before the toast appears.
        editor.commit();//提交修改
    }

    public void setRing() {
        // Relies on ringList already holding the five labels; the chosen position is shown, stored
        // as label text, played and persisted, e.g. position 3 gives "叮咚" and plays
        // R.raw.dingdong.
        ListDialogUtil.showMsgDialog("请选择", ringList, this, new ListDialogListener() {
            @Override
            public void click(int position) {
                ringName.setText(ringList.get(position));
                ringNameString = ringList.get(position);
                playRing(position);
                saveRingTone();
                ListDialogUtil.dismissDialog();
            }
        });
    }

    private void initRingTone() {
        SharedPreferences sp = getSharedPreferences("ringTone", MODE_PRIVATE);
        // Only the label is stored, not the position; with nothing saved yet the row shows "默认".
        ringNameString = sp.getString("ringNameString", "默认");
        ringName.setText(ringNameString);
    }

    @Override
    protected void setOnClickListener() {
        clear_cache.setOnClickListener(this);
        versionUpdate.setOnClickListener(this);
        logOut.setOnClickListener(this);
        about.setOnClickListener(this);
        changePassword.setOnClickListener(this);
        changeRing.setOnClickListener(this);
        voipSetting.setOnClickListener(this);
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.change_ring:
                setRing();
                break;
            case R.id.voip_setting:        //通话设置
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.change_password:        //点击修改密码按钮
                startActivity(new Intent(getActivity(), AccountSafeActivity.class));
                break;
            case R.id.about_us:                   //点击关于我们，跳转到关于我们页
                Intent intent = new Intent(getActivity(), aboutUsToTextActivity.class);
                intent.putExtra("type", true);
                // Opened for a result with request code 2022 and a boolean "type" extra set to
                // true.
                getActivity().startActivityForResult(intent, 2022);
                break;
            case R.id.version_update:            //点击检查版本更新
                VersionUpdate.getInstance().versionUpdateRequest(this, true);
                break;
            case R.id.clear_cache:              //点击清除缓存按钮
                setClearCache();
                break;
            case R.id.log_out_btn:
                logOut();
                break;
        }
    }

    public void playRing(int position) {
        MediaPlayer mediaPlayer = null;
        switch (position) {
            case DEFAULT_RING:// 默认铃声
                // The default case plays the system notification sound; MediaPlayer.create returns
                // null when it cannot load, and the following prepare sits in a try, so any
                // exception there is only printed.
                mediaPlayer = MediaPlayer.create(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                try {
                    mediaPlayer.prepare();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case WATER:// 水滴
                mediaPlayer = MediaPlayer.create(this, R.raw.shuidi);
                break;
            case YUE_ER:// 悦耳
                mediaPlayer = MediaPlayer.create(this, R.raw.yueer);
                break;
            case DING_DONG:// 叮咚
                mediaPlayer = MediaPlayer.create(this, R.raw.dingdong);
                break;
            case QING_CUI:// 清脆
                mediaPlayer = MediaPlayer.create(this, R.raw.qingcui);
                break;
        }
        // Skips playback when create returned null or the position was outside 0 to 4.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    private void saveRingTone() {
        SharedPreferences sp = getSharedPreferences("ringTone", MODE_PRIVATE);//私有数据
        SharedPreferences.Editor editor = sp.edit();//获取编辑器
        editor.putString("ringNameString", ringNameString);
        editor.commit();//提交修改
    }

    @Override
    protected void initView() {
        showTopTitle("设置");
        showTopBack();
        version.setText(getVersion());

        // Order must match DEFAULT_RING through QING_CUI, because playRing receives the list
        // position.
        ringList.add("默认");
        ringList.add("水滴");
        ringList.add("悦耳");
        ringList.add("叮咚");
        ringList.add("清脆");

        try {
            // The cache size lookup can throw; the label then keeps whatever text it had.
            cacher.setText(CacheUtil.getTotalCacheSize(getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    public String getVersion() {
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            // Returns an empty string when the package info cannot be read, leaving the version
            // label blank.
            return "";
        }
    }

    /**
     * 清除缓存按钮监听事件
     */
    public void setClearCache() {
        cleanCacheDialog = CommonDialog.createInstance(this);
        cleanCacheDialog.show();
        cleanCacheDialog.setTitle("清理缓存");
        cleanCacheDialog.setMessage("确定要清理缓存吗？");
        cleanCacheDialog.setPositiveButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed and dropped first; the label becomes "0KB" and the toast
                // shows only when clearAllCache returns without throwing.
                cleanCacheDialog.dismiss();
                cleanCacheDialog = null;
                try {
                    CacheUtil.clearAllCache(SystemSettingActivity.this);
                    cacher.setText("0KB");
                    CommonToast.commonToast(SystemSettingActivity.this, "清理成功！");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        cleanCacheDialog.setCancelButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleanCacheDialog.dismiss();
                cleanCacheDialog = null;
            }
        });
    }

    /**
     * 退出登录按钮监听事件
     */
    public void logOut() {
        // A new dialog is built on each tap, and the field is cleared when either button closes
        // it.
        outDialog = CommonDialog.createInstance(this);
        outDialog.show();
        outDialog.setTitle("退出登录", null, null);
        outDialog.setMessage("确定要退出吗？");
        outDialog.setPositiveButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                outDialog.dismiss();
                outDialog = null;
                try {
                    // Errors thrown while starting the request are printed and the user stays on
                    // this screen.
                    requestLoginOut();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        outDialog.setCancelButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                outDialog.dismiss();
                outDialog = null;
            }
        });
    }

    public void requestLoginOut() {
        HashMap<String, Object> map = new HashMap<>();
        // An empty parameter map is sent as a GET to the logout path; success and fail run the
        // same steps, so a failed server call still logs the user out locally.
        NetTool.getInstance().request(String.class, "appLogin/logout", map, new NetToolCallBackWithPreDeal<String>(this) {
            @Override
            public void success(ConnResult<String> result, NetTool.NetAsyncTask task) {
                disableVoip();
                // VoIP is disabled before the activities close, then the login page is started
                // from this activity.
                AppManager.getAppManager().finishAllActivity();//关闭所有已开启的activity
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            }

            @Override
            public void fail(ConnResult<String> result, NetTool.NetAsyncTask task) {
                disableVoip();
                AppManager.getAppManager().finishAllActivity();
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            }
        }, HttpUtil.HsltHttpRequestMethod.GET);
    }

    private void disableVoip() {
        try {
            // Builds a VoIP config from the stored account, password, server and port, with enable
            // set to false.
            VoIPConfig c = new VoIPConfig();
            c.setUsername(WorkApplication.getmSpUtil().getAccount());
            c.setPassword(WorkApplication.getmSpUtil().getPsd());
            c.setDomain(WorkApplication.getmSpUtil().getServer());
            try {
                // A port that is missing or not a number is skipped silently, so the config is
                // saved without it while the other fields still apply.
                c.setPort(Integer.parseInt(WorkApplication.getmSpUtil().getPort()));
            } catch (Exception e) {
            }
            c.setDisplayName(WorkApplication.getmSpUtil().getAccount());
            c.setEnable(false);
            // The disabled config is saved before the unregister call, so it is already stored if
            // that call or its check throws; the returned code goes to CheckVoipRequest with the
            // label 取消注册.
            SettingManager.getInstance().saveVoIPConfig(c);
            int request = UCDevice.getVoipManager().unregister();//取消注册
            CheckVoipRequest.checkRequestCode(request, "取消注册");//检查返回的状态码
            SettingManager.getInstance().saveVoIPConfig(c);//保存当前设置的账号密码服务器
        } catch (Exception e) {
            // Any exception here is shown as a short toast with its message, and the logout steps
            // after disableVoip still run.
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void reload() {

    }

}
