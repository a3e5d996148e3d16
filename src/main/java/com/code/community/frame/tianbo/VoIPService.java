/*
 * A background service that keeps VoIP calls reachable. onCreate registers a call-state listener
 * with the VoIP manager, goes foreground with a notification, and holds a partial wake lock;
 * onDestroy reverses those steps. On an incoming call the listener disables the keyguard, wakes
 * the screen and opens CallActivity. When a call is released it re-enables that keyguard lock.
 * Removing the app's task hangs up and unregisters.
 */
package com.code.community.frame.tianbo;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.util.Log;

import com.code.community.R;
import com.code.community.frame.app.WorkApplication;
import com.code.community.frame.utils.CheckVoipRequest;
import com.zenridex.ucsdk.UCDevice;
import com.zenridex.ucsdk.UCVoipListener;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Timer;

import org.linphone.core.LinphoneAuthInfo;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;

/**
 * 服务VoIPService常驻后台，监听UCVoipListener返回状态，取得呼叫状态
 */


public class VoIPService extends Service {
    private static final String SERVICE = "voipService:";
    private static final String CHANNEL_ID = "voip";

    private Timer heartbeatTimer = new Timer();
    /**
     * Acquired in onCreate and released in onDestroy, so the CPU keeps running for the service's
     * whole lifetime even with the screen off.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * Set only by release(), so it stays null until the first incoming call; the CallReleased
     * branch checks for null for that reason.
     */
    private KeyguardManager.KeyguardLock keyguardLock;

    //监听回调
    UCVoipListener mVoIPListener = new UCVoipListener() {


        //呼叫状态回调接口
        @Override
        public void callState(LinphoneCore lc, LinphoneCall call, LinphoneCall.State cstate, String message) {
            //当呼叫状态来电时
            if (cstate == LinphoneCall.State.IncomingReceived) {
                // Only IncomingReceived wakes the device and opens the call screen. Every other
                // state is ignored here except CallReleased.
                release();
            } else if (cstate == LinphoneCall.State.CallReleased && keyguardLock != null) {
                // Re-enables the lock from the most recent incoming call, since each call to
                // release() replaces this field with a new KeyguardLock.
                keyguardLock.reenableKeyguard(); //通话结束后恢复按键锁
            }

        }


        //验证回调
        @Override
        public void authenticationRequested(LinphoneCore linphoneCore, LinphoneAuthInfo info, LinphoneCore.AuthMethod method) {

            // Only HTTP digest challenges are answered with the configured password; other methods
            // leave the auth info unchanged.
            if (method == LinphoneCore.AuthMethod.AuthMethodHttpDigest) {
                info.setPassword(SettingManager.getInstance().getVoIPConfig().getPassword());
            }
        }

    };

    //点亮屏幕，打开通话界面
    private void release() {
        //禁用按键锁
        KeyguardManager km = (KeyguardManager) WorkApplication.getContext().getSystemService(Context.KEYGUARD_SERVICE);
        keyguardLock = km.newKeyguardLock("unlock");
        keyguardLock.disableKeyguard();

        //唤醒屏幕
        PowerManager powerManager = (PowerManager) WorkApplication.getContext().getSystemService(POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP makes acquiring the lock turn the screen on. It is released
        // straight away, so the screen then follows its normal timeout.
        PowerManager.WakeLock wakeLock_new = powerManager.newWakeLock((PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.FULL_WAKE_LOCK), "bright:VoIPService");
        wakeLock_new.acquire();
        wakeLock_new.release();

        //打开通话界面
        Intent vsipActivity = new Intent(getApplicationContext(), CallActivity.class);
        // A Service is not an Activity, so starting an activity from it needs NEW_TASK.
        vsipActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(vsipActivity);
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only started.
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        // After the system kills the service it is recreated with a null intent. This method never
        // reads the intent, so a restart behaves like a first start.
        return START_STICKY;  //Service被系统kill掉后会被重新建立无intent
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }


    /**
     * The listener is added once per service instance. It must be the same mVoIPListener object
     * that onDestroy removes.
     */
    @Override
    public void onCreate() {
        //添加呼叫状态监听
        CheckVoipRequest.checkRequestCode(UCDevice.getVoipManager().addListener(mVoIPListener),"添加呼叫状态监听");

        //通知栏显示
        showNotification("智慧社区通话服务");
        Log.d(SERVICE, "服务创建onCreate");

        //保持CPU运行
        PowerManager powerManager = (PowerManager) WorkApplication.getContext().getSystemService(POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "myservice:VoIPService");
        wakeLock.acquire();
    }


    @Override
    public void onDestroy() {
        // Removing the exact instance added in onCreate stops callbacks from reaching a destroyed
        // service.
        CheckVoipRequest.checkRequestCode(UCDevice.getVoipManager().removeListener(mVoIPListener),"移除呼叫状态监听"); //移除呼叫状态监听
        stopForeground(true);
        Log.d(SERVICE, "服务销毁onDestroy");
        // The lock is non-null here because onCreate always creates and acquires it before the
        // service can be destroyed.
        wakeLock.release();
        heartbeatTimer.cancel();
    }

    //改变屏幕方向、弹出软件盘和隐藏软键盘onConfigurationChanged

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(SERVICE, "改变屏幕方向、弹出软件盘和隐藏软键盘onConfigurationChanged");
    }


    //手机内存很低时，执行onLowMemory:
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Log.d(SERVICE, "当前手机内存很低，执行了onLowMemory");
    }

    //手机内存很低时,执行onTrimMemory
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Log.d(SERVICE, "当前手机内存很低,执行了onTrimMemory");
    }

    //onRebind
    @Override
    public void onRebind(Intent intent) {
        Log.d(SERVICE, "重新绑定VoIPService");
    }


    //应用任务被移除时，挂断并注销
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.i(SERVICE, "服务被移除onTaskRemoved");
        // Hangs up before unregistering, so an active call is ended first.
        UCDevice.getVoipManager().hangup();  //挂断
        UCDevice.getVoipManager().unregister();  //注销
    }


    @Override
    protected void dump(FileDescriptor fd, PrintWriter writer, String[] args) {
        Log.d(SERVICE, "服务转储dump");
    }


    /**
     * On Android 8.0 and later, the channel is created before the builder refers to its id;
     * creating a channel that already exists leaves it as it is. startForeground needs a non-zero
     * notification id, hence 1.
     */
    private void showNotification(String text) {
        // 通知栏图标
        int icon = R.drawable.ic_launcher_foreground;

        // Android 8.0起通知需要渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "通话服务", NotificationManager.IMPORTANCE_LOW));
        }

        // 创建Notification
        Notification notification =(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new Notification.Builder(this, CHANNEL_ID) : new Notification.Builder(this))
                .setContentTitle("VoIPTalk")
                .setContentText(text)
                .setSmallIcon(icon)
                .build();

        // 以前台服务方式显示到通知栏
        startForeground(1, notification);
    }
}
