package com.zenridex.ucsdk;

import android.content.Context;

import com.zenridex.ucsdk.core.AppContextHolder;
import com.zenridex.ucsdk.core.voip.UCVoipManagerImpl;

public class UCDevice {
    public interface OnInitListener {
        void onInitialized();
        void onError(Exception exp);
    }
    public interface OnCompleteListener {
        void onCompleted(Exception exp);
    }
    public static UCVoipManager getVoipManager() {
        return UCVoipManagerImpl.getInstance();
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
                UCVoipManagerImpl.init(application);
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
        return AppContextHolder.isNetWorkAvailable();
    }

    public static boolean isInitialized() {
        return AppContextHolder.getContext() != null;
    }

    public static boolean reportPushToken(String token, OnCompleteListener listener) {
        return UCVoipManagerImpl.pushToken(token, listener);
    }

    private UCDevice() {
    }
}
