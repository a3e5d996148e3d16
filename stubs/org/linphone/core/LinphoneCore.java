// Stand-in for liblinphone's org.linphone.core.LinphoneCore (the SIP core; 3.x Java API with the UCSDK vendor's
// authUseResponse26/enableVideoStreamio). There is no SIP server or media engine here: the core holds the accounts
// (proxy configs, auth infos), registers a proxy config that has a server (RegistrationProgress, then RegistrationOk),
// holds one call with its states, records the DTMF sent in it, rings when a door station calls (receiveCall), and
// calls a door station (inviteAddressWithParams), which answers when it is made to (answeredByRemote).
// Listeners are called on the main thread, as liblinphone calls them from iterate() on the thread that pumps it.
package org.linphone.core;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LinphoneCore {
    public enum RegistrationState { RegistrationNone, RegistrationProgress, RegistrationOk, RegistrationCleared, RegistrationFailed }

    public enum AuthMethod { AuthMethodHttpDigest }

    public enum FirewallPolicy { NoFirewall, UseIce }

    public enum GlobalState {}

    public enum EcCalibratorStatus {}

    public enum LogCollectionUploadState {}

    public enum RemoteProvisioningState {}

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<LinphoneCoreListener> listeners = new ArrayList<>();
    private final List<LinphoneProxyConfig> proxyConfigs = new ArrayList<>();
    private final List<LinphoneAuthInfo> authInfos = new ArrayList<>();
    private final PayloadType[] videoCodecs = {new PayloadType("VP8", 96), new PayloadType("H264", 97)};
    private LinphoneProxyConfig defaultProxyConfig;
    private boolean networkReachable = true;
    private LinphoneCall currentCall;
    private boolean micMuted;
    private boolean speakerEnabled;
    private VideoSize preferredVideoSize = VideoSize.VIDEO_SIZE_CIF;
    private int videoDevice;

    public synchronized void addListener(LinphoneCoreListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeListener(LinphoneCoreListener listener) {
        listeners.remove(listener);
    }

    private synchronized List<LinphoneCoreListener> listeners() {
        return new ArrayList<>(listeners);
    }

    // accounts and registration

    public LinphoneProxyConfig createProxyConfig(LinphoneAddress identity, String proxy, String route, boolean enableRegister) {
        return new LinphoneProxyConfig(this, identity, proxy, route, enableRegister);
    }

    public void addProxyConfig(LinphoneProxyConfig cfg) {
        proxyConfigs.add(cfg);
        updateRegistration(cfg);
    }

    public void addAuthInfo(LinphoneAuthInfo info) {
        authInfos.add(info);
    }

    public LinphoneProxyConfig[] getProxyConfigList() {
        return proxyConfigs.toArray(new LinphoneProxyConfig[0]);
    }

    public LinphoneProxyConfig getDefaultProxyConfig() {
        return defaultProxyConfig;
    }

    public void setDefaultProxyConfig(LinphoneProxyConfig cfg) {
        defaultProxyConfig = cfg;
    }

    public boolean isNetworkReachable() {
        return networkReachable;
    }

    public void setNetworkReachable(boolean reachable) {
        boolean wasReachable = networkReachable;
        networkReachable = reachable;
        if (reachable && !wasReachable) {
            refreshRegisters();
        }
    }

    public void refreshRegisters() {
        for (LinphoneProxyConfig cfg : getProxyConfigList()) {
            updateRegistration(cfg);
        }
    }

    // registers an enabled proxy config that has a server, unregisters a registered one that is disabled
    void updateRegistration(final LinphoneProxyConfig cfg) {
        if (!networkReachable || !proxyConfigs.contains(cfg)) {
            return;
        }
        // Registration succeeds at once for any non-blank server and no REGISTER is sent, so this
        // stub never reports RegistrationFailed, which liblinphone does when the server refuses or
        // cannot be reached.
        if (cfg.registerEnabled() && cfg.proxy != null && !TextUtils.isEmpty(cfg.proxy.trim())) {
            notifyRegistration(cfg, RegistrationState.RegistrationProgress, "Registration in progress", false);
            notifyRegistration(cfg, RegistrationState.RegistrationOk, "Registration successful", true);
        } else if (!cfg.registerEnabled() && cfg.isRegistered()) {
            notifyRegistration(cfg, RegistrationState.RegistrationProgress, "Unregistration in progress", true);
            notifyRegistration(cfg, RegistrationState.RegistrationCleared, "Unregistration done", false);
        }
    }

    private void notifyRegistration(final LinphoneProxyConfig cfg, final RegistrationState state, final String message, final boolean registered) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                cfg.registered = registered;
                cfg.registeredUntil = SystemClock.elapsedRealtime() + cfg.expires * 1000L;
                for (LinphoneCoreListener listener : listeners()) {
                    listener.registrationState(LinphoneCore.this, cfg, state, message);
                }
            }
        });
    }

    // calls

    // the door station side: a door calls this phone (SIP user doorUser at domain), with the INVITE's custom headers
    public LinphoneCall receiveCall(String doorUser, String domain, Map<String, String> headers) {
        if (currentCall != null) {
            return null;
        }
        currentCall = new LinphoneCall(new LinphoneAddress(doorUser, domain));
        currentCall.remoteParams.setVideoEnabled(true);
        currentCall.remoteParams.headers.putAll(headers);
        setCallState(currentCall, LinphoneCall.State.IncomingReceived, "Incoming call");
        return currentCall;
    }

    // a SIP address from a number (or user@domain) dialled: the domain is the default account's
    public LinphoneAddress interpretUrl(String destination) throws LinphoneCoreException {
        int at = destination.indexOf('@');
        if (at < 0 && defaultProxyConfig == null) {
            throw new LinphoneCoreException("no account to call " + destination + " from");
        }
        return at < 0 ? new LinphoneAddress(destination, defaultProxyConfig.getAddress().getDomain())
                : new LinphoneAddress(destination.substring(0, at), destination.substring(at + 1));
    }

    public LinphoneCallParams createCallParams(LinphoneCall call) {
        return call == null ? new LinphoneCallParams() : call.getCurrentParamsCopy();
    }

    // calls a door station, which rings until its side answers (answeredByRemote)
    public LinphoneCall inviteAddressWithParams(LinphoneAddress to, LinphoneCallParams params) throws LinphoneCoreException {
        if (currentCall != null) {
            throw new LinphoneCoreException("a call is already running");
        }
        currentCall = new LinphoneCall(to);
        updateCall(currentCall, params);
        setCallState(currentCall, LinphoneCall.State.OutgoingInit, "Starting outgoing call");
        setCallState(currentCall, LinphoneCall.State.OutgoingProgress, "Outgoing call in progress");
        setCallState(currentCall, LinphoneCall.State.OutgoingRinging, "Remote ringing");
        return currentCall;
    }

    // the door station side: the called door answers, with video when the call offered it
    public void answeredByRemote(LinphoneCall call) {
        call.remoteParams.setVideoEnabled(call.currentParams.getVideoEnabled());
        setCallState(call, LinphoneCall.State.StreamsRunning, "Streams running");
    }

    private void setCallState(final LinphoneCall call, final LinphoneCall.State state, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                call.state = state;
                if (state == LinphoneCall.State.StreamsRunning && call.startTime == 0) {
                    call.startTime = SystemClock.elapsedRealtime();
                }
                if (state == LinphoneCall.State.CallEnd && currentCall == call) {
                    currentCall = null;
                }
                for (LinphoneCoreListener listener : listeners()) {
                    listener.callState(LinphoneCore.this, call, state, message);
                }
            }
        });
    }

    public LinphoneCall getCurrentCall() {
        return currentCall;
    }

    public void acceptCallWithParams(LinphoneCall call, LinphoneCallParams params) {
        acceptCallUpdate(call, params);
    }

    public void acceptCallUpdate(LinphoneCall call, LinphoneCallParams params) {
        updateCall(call, params);
        setCallState(call, LinphoneCall.State.StreamsRunning, "Streams running");
    }

    public int updateCall(LinphoneCall call, LinphoneCallParams params) {
        if (params != null) {
            params.usedVideoCodec = null;
            // This takes the first enabled codec from the fixed VP8/H264 list and does not
            // negotiate with the remote side as liblinphone does.
            for (PayloadType codec : videoCodecs) {
                if (params.getVideoEnabled() && codec.enabled) {
                    params.usedVideoCodec = codec;
                    break;
                }
            }
            call.currentParams = params;
        }
        // This always returns 0 and sends no re-INVITE, whereas liblinphone returns -1 when the
        // update fails.
        return 0;
    }

    public void terminateCall(LinphoneCall call) {
        setCallState(call, LinphoneCall.State.CallEnd, "Call ended");
        setCallState(call, LinphoneCall.State.CallReleased, "Call released");
    }

    public void sendDtmf(char number) {
        if (currentCall != null) {
            currentCall.sendDtmf(number);
        }
    }

    public boolean isMicMuted() {
        return micMuted;
    }

    public void muteMic(boolean isMuted) {
        micMuted = isMuted;
    }

    public boolean isSpeakerEnabled() {
        return speakerEnabled;
    }

    public void enableSpeaker(boolean value) {
        speakerEnabled = value;
    }

    // video settings

    public PayloadType[] getVideoCodecs() {
        return videoCodecs;
    }

    public void enablePayloadType(PayloadType pt, boolean enable) throws LinphoneCoreException {
        pt.enabled = enable;
    }

    public int getPayloadTypeNumber(PayloadType pt) {
        return pt.number;
    }

    public VideoSize getPreferredVideoSize() {
        return preferredVideoSize;
    }

    public void setPreferredVideoSize(VideoSize vSize) {
        preferredVideoSize = vSize;
    }

    public int getVideoDevice() {
        return videoDevice;
    }

    public void setVideoDevice(int id) {
        videoDevice = id;
    }

    // settings of the network, media and transfer parts that this stand-in has not (no SIP traffic, no media)

    public void setMaxCalls(int max) {
    }

    /**
     * No tone is played here, unlike liblinphone, which plays the DTMF locally for the given
     * duration.
     */
    public void playDtmf(char number, int duration) {
    }

    public void enableKeepAlive(boolean enable) {
    }

    public void setStunServer(String stunServer) {
    }

    public void setFirewallPolicy(FirewallPolicy policy) {
    }

    public void setSipPort(int port) {
    }

    /**
     * No REFER is sent, so the call is not transferred and its state never changes, unlike in
     * liblinphone.
     */
    public void transferCall(LinphoneCall call, String referTo) {
    }

    /**
     * This does nothing, so both calls stay as they are, while liblinphone transfers the first
     * call to the second call's party.
     */
    public void transferCallToAnother(LinphoneCall callToTransfer, LinphoneCall destination) {
    }

    public void setPayloadTypeBitrate(PayloadType pt, int bitrate) {
    }

    public void setVideoPortRange(int minPort, int maxPort) {
    }

    public void setVideoPolicy(boolean autoInitiate, boolean autoAccept) {
    }

    public void enableDownloadOpenH264(boolean enable) {
    }

    /**
     * Both arguments are ignored, so video capture and display stay as they were, unlike
     * liblinphone, which turns them on or off.
     */
    public void enableVideo(boolean vcapEnabled, boolean displayEnabled) {
    }

    public void authUseResponse26(boolean enable) {
    }

    public void enableVideoStreamio(boolean enable) {
    }
}
