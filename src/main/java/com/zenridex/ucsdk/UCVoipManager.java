/*
 * Declares the VoIP operations the SDK exposes: listener management, SIP account registration,
 * placing, answering and ending calls, DTMF, speaker and microphone control, video, and call
 * transfer. Many operations return an int whose meaning is set by the implementing class.
 */
package com.zenridex.ucsdk;

import android.view.ViewGroup;

import java.util.Map;

import org.linphone.core.LinphoneCall;

public interface UCVoipManager {

    int addListener(UCVoipListener listener);

    int removeListener(UCVoipListener listener);

    int register(String username, String password, String domain, String proxy, String userId,
                 String displayName, int expires);

    int unregister();

    void refreshRegister();

    int call(String number, boolean video);

    /**
     * This overload also passes a map of header names to values along with the call.
     */
    int call(String number, boolean video, Map<String, String> headers);

    int hangup();

    int accept(boolean video);

    int sendDtmf(char number);

    int playDtmf(char number);

    boolean isRegistered();

    void setStunServer(String stunServer);

    void setIceEnabled(boolean enable);

    int setListenPort(int port);

    /**
     * Returns nothing directly; the outcome is reported through the given listener.
     */
    void addExtenInfo(final String username, final String displayName, final String authId, final String domain,
                             final String authPasswd, final UCVoipAddExtenInfoListener listener);

    void enableSpeaker(boolean enable);

    boolean isSpeakerEnabled();

    void muteMic(boolean isMuted);

    boolean isMicMuted();

    int enableVideo(boolean enable);

    /**
     * The two ViewGroups are containers for the local and remote video views.
     */
    void startVideo(ViewGroup local, ViewGroup remote, int bitrate);

    void stopVideo();

    void destroyVideo();

    int openLock();

    void switchCamera();

    /**
     * transferCall sends a call to a target given as a string, while transferCallToAnother sends
     * it to a second existing call.
     */
    void transferCall(LinphoneCall targetCall, String refer);

    void transferCallToAnother(LinphoneCall currentCall, LinphoneCall dest);

    String getUsername();

}
