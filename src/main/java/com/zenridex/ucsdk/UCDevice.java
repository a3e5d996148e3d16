/*
 * Static entry point of the SDK. initial stores the application context and sets up the VoIP
 * manager, and the other methods delegate to AppContextHolder or VoipManagerImpl. Initialization
 * is judged only by whether AppContextHolder holds a context, so a repeated initial returns at
 * once without calling the listener.
 */
package com.zenridex.ucsdk;

import android.content.Context;

import com.zenridex.ucsdk.internal.AppContextHolder;
import com.zenridex.ucsdk.internal.voip.VoipManagerImpl;

public class UCDevice {
    public interface OnInitListener {
        void onInitialized();
        void onError(Exception exp);
    }
    public interface OnCompleteListener {
        void onCompleted(Exception exp);
    }
    public static UCVoipManager getVoipManager() {
        return VoipManagerImpl.getInstance();
    }

    public static void initial(Context context, OnInitListener listener) {
        if (isInitialized()) {
            return;
        }
        Exception exp = null;
        if (context != null) {
            try {
                Context application = context.getApplicationContext();
                AppContextHolder.init(application);
                VoipManagerImpl.init(application);
                listener.onInitialized();
                return;
            } catch (Exception e) {
                if (listener != null) {
                    exp = new IllegalArgumentException("Listener onInitialized error");
                } else {
                    return;
                }
            }
        } else {
            // A null context likewise reaches onError only when a listener is given.
            if (listener != null) {
                exp = new IllegalArgumentException("Context cannot be null");
            } else {
                return;
            }
        }
        listener.onError(exp);
    }

    public static Context getContext() {
        return AppContextHolder.getContext();
    }

    public static boolean isNetWorkAvailable() {
        return AppContextHolder.isNetworkAvailable();
    }

    public static boolean isInitialized() {
        return AppContextHolder.getContext() != null;
    }

    public static boolean reportPushToken(String token, OnCompleteListener listener) {
        return VoipManagerImpl.pushToken(token, listener);
    }

    /**
     * Private constructor keeps the class static-only.
     */
    private UCDevice() {
    }
}
