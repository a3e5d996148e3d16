// Stand-in for liblinphone's org.linphone.core.LinphoneCall: a call from or to a door station, its state, its parameters
// and the DTMF the app sent in it (getDtmfSent, read by the door station side). No media flows here, so the video
// RTP ports are 0 (SDP's "stream off").
package org.linphone.core;

import android.os.SystemClock;

public class LinphoneCall {
    public enum State {
        IncomingReceived, OutgoingInit, OutgoingProgress, OutgoingRinging, CallUpdatedByRemote, StreamsRunning, Paused, PausedByRemote, CallEnd, Error, CallReleased
    }

    private final LinphoneAddress remoteAddress;
    final LinphoneCallParams remoteParams = new LinphoneCallParams();
    LinphoneCallParams currentParams = new LinphoneCallParams();
    State state;
    long startTime;
    private final StringBuilder dtmfSent = new StringBuilder();

    LinphoneCall(LinphoneAddress remoteAddress) {
        this.remoteAddress = remoteAddress;
    }

    public State getState() {
        return state;
    }

    public LinphoneAddress getRemoteAddress() {
        return remoteAddress;
    }

    public LinphoneCallParams getCurrentParams() {
        return currentParams;
    }

    public LinphoneCallParams getCurrentParamsCopy() {
        return currentParams.copy();
    }

    public LinphoneCallParams getRemoteParams() {
        return remoteParams;
    }

    public int getDuration() {
        return startTime == 0 ? 0 : (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
    }

    public void enableCamera(boolean enabled) {
    }

    public int getLocalVideoRtpPort() {
        return 0;
    }

    public int getRemoteVideoRtpPort() {
        return 0;
    }

    public String getRemoteVideoRtpAddress() {
        return remoteAddress.getDomain();
    }

    void sendDtmf(char number) {
        dtmfSent.append(number);
    }

    public String getDtmfSent() {
        return dtmfSent.toString();
    }
}
