/*
 * Singleton that renegotiates the core's current call: reinviteWithVideo turns video on, and
 * updateCall resends the call's update with null params.
 */
package org.linphone;

import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCallParams;
import org.linphone.core.LinphoneCore;

/**
 * 通话中的视频重协商
 */
public class CallManager {
    private static final CallManager instance = new CallManager();

    public static CallManager getInstance() {
        return instance;
    }

    public boolean reinviteWithVideo() {
        LinphoneCore lc = LinphoneManager.getLc();
        LinphoneCall call = lc.getCurrentCall();
        if (call == null) {
            return false;
        }
        LinphoneCallParams params = call.getCurrentParamsCopy();
        if (params.getVideoEnabled()) {
            return false;
        }
        params.setVideoEnabled(true);
        // True only when updateCall returns 0; false also means no current call or video already
        // on.
        return lc.updateCall(call, params) == 0;
    }

    public void updateCall() {
        LinphoneCore lc = LinphoneManager.getLc();
        LinphoneCall call = lc.getCurrentCall();
        if (call != null) {
            lc.updateCall(call, null);
        }
    }
}
