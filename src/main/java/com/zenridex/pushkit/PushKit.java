/*
 * Connects push channels to the app: init casts the context to Delegate and picks a registry by
 * manufacturer, updateToken forwards to that registry, and the handle methods pass tokens and
 * messages to the delegate. init must run before any handle method, which would otherwise hit a
 * null delegate.
 */
package com.zenridex.pushkit;

import android.content.Context;
import android.util.Log;

import org.linphone.BuildProperties;

/**
 * 厂商推送入口：按手机厂商选用推送通道，把推送token和透传消息交给应用(Delegate)
 */
public class PushKit {
    public interface Delegate {
        void onPushTokenUpdated(Context context, String token);

        void onPushMessageReceived(Context context, String message);
    }

    private static Delegate delegate;
    private static PushRegistry registry;

    public static void init(Context context) {
        // Throws ClassCastException unless the context itself implements Delegate.
        delegate = (Delegate) context;
        String manufacturer = BuildProperties.checkManufacturer();
        // 华为手机的token由HMS推送服务广播给HuaweiPushReceiver
        registry = BuildProperties.XIAOMI.equalsIgnoreCase(manufacturer) ? new MiPushRegistry() : null;
        if (registry != null) {
            registry.init(context);
        }
        Log.e("TAG", "推送初始化: " + manufacturer + (registry == null ? "" : ", " + registry.getClass().getSimpleName()));
    }

    public static void updateToken() {
        if (registry != null) {
            registry.updateToken();
        }
    }

    public static void handleTokenUpdated(Context context, String token) {
        delegate.onPushTokenUpdated(context, token);
    }

    public static void handleMessageReceived(Context context, String message) {
        delegate.onPushMessageReceived(context, message);
    }
}
