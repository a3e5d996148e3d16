/*
 * Static helpers that adjust the shared LinphoneCore's video setup: codec choice, port range,
 * bitrate and preferred size, plus turning video on or off within a live call. setVideoParams and
 * setVideoBitrate do nothing once the manager is destroyed, while cancelVideo and
 * setVideoResolution call LinphoneManager.getLc() directly.
 */
package org.linphone;

import android.text.TextUtils;

import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCallParams;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.PayloadType;
import org.linphone.core.VideoSize;
import org.linphone.mediastream.Log;

public class VideoFuncs {
    private final static int MIN_VIDEO_PORT = 10000;
    private final static int MAX_VIDEO_PORT = 50000;

    /**
     * Indexed by setVideoResolution, smallest first: index 0 gives VIDEO_SIZE_QCIF and index 4
     * gives VIDEO_SIZE_720P.
     */
    private static final VideoSize[] VIDEO_SIZES = {
            VideoSize.VIDEO_SIZE_QCIF,
            VideoSize.VIDEO_SIZE_QVGA,
            VideoSize.VIDEO_SIZE_CIF,
            VideoSize.VIDEO_SIZE_VGA,
            VideoSize.VIDEO_SIZE_720P,
    };

    /**
     * Turns the call's camera on first when a call is given, then returns the result of
     * CallManager's reinvite.
     */
    public static boolean addVideo(LinphoneCall call) {
        if (call != null) {
            call.enableCamera(true);
        }
        return reinviteWithVideo(call);
    }

    public static boolean cancelVideo(LinphoneCall call) {
        LinphoneCore lc = LinphoneManager.getLc();

        if (call == null) {
            Log.e("Trying to reinviteWithVideo while not in call: doing nothing");
            return false;
        }
        // Works on a copy of the current parameters, so nothing changes until updateCall applies
        // it. If video is already off, it returns false without sending an update.
        LinphoneCallParams params = call.getCurrentParamsCopy();
        if (!params.getVideoEnabled()) return false;

        params.setVideoEnabled(false);
        params.setAudioBandwidth(40);

        // Returns true only when updateCall returns 0.
        return lc.updateCall(call, params) == 0;
    }

    public static boolean reinviteWithVideo(LinphoneCall call) {
        return CallManager.getInstance().reinviteWithVideo();
    }

    public static void setVideoBitrate(int bitrate) {
        LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
        if (lc == null) return;
        // Applies the same bitrate to every video codec the core lists.
        for (PayloadType type : lc.getVideoCodecs()) {
            lc.setPayloadTypeBitrate(type, bitrate);
        }
    }

    public static void setVideoParams() {
        LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
        if (lc == null) return;
        lc.setVideoPortRange(MIN_VIDEO_PORT, MAX_VIDEO_PORT);
        lc.setVideoPolicy(true, true);

        lc.enableDownloadOpenH264(false);

        lc.enableVideo(true, true);
        PayloadType[] payLoadTypes = lc.getVideoCodecs();
        // enable H264, disable VP8
        for (PayloadType type : payLoadTypes) {
            // Codecs other than H264 and VP8 keep their current state. Each enable call has its
            // own try, so a failure on one codec does not stop the loop.
            if (TextUtils.equals(type.getMime(), "H264")) {
                try {
                    lc.enablePayloadType(type, true);
                } catch (LinphoneCoreException e) {
                    e.printStackTrace();
                }
            }
            if (TextUtils.equals(type.getMime(), "VP8")) {
                try {
                    lc.enablePayloadType(type, false);
                } catch (LinphoneCoreException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void setVideoResolution(int index) {
        try {
            LinphoneCore lc = LinphoneManager.getLc();
            // An index outside 0 to 4 throws inside the try and is only printed, leaving the
            // preferred size unchanged.
            lc.setPreferredVideoSize(VIDEO_SIZES[index]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
