// Stand-in for liblinphone's org.linphone.core.LinphoneCallParams: whether a call has video, the video codec in use
// and the custom SIP headers of the INVITE.
package org.linphone.core;

import java.util.HashMap;
import java.util.Map;

public class LinphoneCallParams {
    private boolean videoEnabled;
    private int audioBandwidth;
    PayloadType usedVideoCodec;
    final Map<String, String> headers = new HashMap<>();

    LinphoneCallParams copy() {
        LinphoneCallParams copy = new LinphoneCallParams();
        copy.videoEnabled = videoEnabled;
        copy.audioBandwidth = audioBandwidth;
        copy.usedVideoCodec = usedVideoCodec;
        copy.headers.putAll(headers);
        return copy;
    }

    public void setVideoEnabled(boolean enabled) {
        videoEnabled = enabled;
    }

    public boolean getVideoEnabled() {
        return videoEnabled;
    }

    public void setAudioBandwidth(int value) {
        audioBandwidth = value;
    }

    public PayloadType getUsedVideoCodec() {
        return usedVideoCodec;
    }

    public void addCustomHeader(String name, String value) {
        headers.put(name, value);
    }

    public String getCustomHeader(String name) {
        return headers.get(name);
    }
}
