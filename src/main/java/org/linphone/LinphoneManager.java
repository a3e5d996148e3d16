package org.linphone;

import android.content.Context;

import com.zenridex.ucsdk.internal.AppContextHolder;

import org.linphone.core.LinphoneCore;

import java.util.Map;

/**
 * 创建并持有SIP核心(LinphoneCore)
 */
public class LinphoneManager {
    private static LinphoneManager instance;
    private static Context mContext;
    private final LinphoneCore mLc = new LinphoneCore();

    public static synchronized void init(Context context) {
        mContext = context;
        instance = new LinphoneManager();
    }

    public static synchronized LinphoneManager getInstance() {
        if (instance == null) {
            throw new RuntimeException("Linphone Manager should be created before accessed");
        }
        return instance;
    }

    public static Context getContext() {
        return mContext;
    }

    public static boolean isInstanciated() {
        return instance != null;
    }

    public static LinphoneCore getLc() {
        return getInstance().mLc;
    }

    public static synchronized LinphoneCore getLcIfManagerNotDestroyedOrNull() {
        return instance == null ? null : instance.mLc;
    }

    public void updateNetworkReachability() {
        mLc.setNetworkReachable(AppContextHolder.isNetworkAvailable());
    }

    public void newOutgoingCall(String to, String displayName, boolean videoEnabled, Map<String, String> headers) {
        // 门口机只呼入：本应用没有呼出(VoipManagerImpl.call无调用者)
        throw new UnsupportedOperationException("outgoing calls are not supported");
    }

    public void routeAudioToSpeakerHelper(boolean speakerOn) {
        mLc.enableSpeaker(speakerOn);
    }

    public void terminateCall() {
        mLc.terminateCall(mLc.getCurrentCall());
    }
}
