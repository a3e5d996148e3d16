/*
 * Owns one LinphoneCore per manager behind a static instance: init stores the context and creates
 * the instance, and the static accessors reach the core through it. getInstance and getLc throw
 * until init has run, whereas getLcIfManagerNotDestroyedOrNull returns null. The instance methods
 * wrap single core calls for reachability, outgoing calls, speaker routing and hang-up.
 */
package org.linphone;

import android.content.Context;

import com.zenridex.ucsdk.internal.AppContextHolder;

import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCallParams;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;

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
        // A second init replaces the manager with a fresh core, so accounts and settings on the
        // old core are left behind.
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
        // Reads AppContextHolder, so that holder needs its own init as well.
        mLc.setNetworkReachable(AppContextHolder.isNetworkAvailable());
    }

    public void newOutgoingCall(String to, String displayName, boolean videoEnabled, Map<String, String> headers) throws LinphoneCoreException {
        LinphoneAddress address = mLc.interpretUrl(to);
        address.setDisplayName(displayName);
        LinphoneCallParams params = mLc.createCallParams(null);
        params.setVideoEnabled(videoEnabled);
        // headers may be null; each entry is added to the call params as a custom header.
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                params.addCustomHeader(header.getKey(), header.getValue());
            }
        }
        mLc.inviteAddressWithParams(address, params);
    }

    public void routeAudioToSpeakerHelper(boolean speakerOn) {
        mLc.enableSpeaker(speakerOn);
    }

    public void terminateCall() {
        mLc.terminateCall(mLc.getCurrentCall());
    }
}
