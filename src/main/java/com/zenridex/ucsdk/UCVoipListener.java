/*
 * Implements every LinphoneCoreListener callback with an empty body, so a plain instance ignores
 * all core events. A subclass can override only the callbacks it needs. UCVoipManager.addListener
 * and removeListener take this type.
 */
package com.zenridex.ucsdk;

import java.nio.ByteBuffer;

import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneAuthInfo;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCallStats;
import org.linphone.core.LinphoneChatMessage;
import org.linphone.core.LinphoneChatRoom;
import org.linphone.core.LinphoneContent;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreListener;
import org.linphone.core.LinphoneEvent;
import org.linphone.core.LinphoneFriend;
import org.linphone.core.LinphoneFriendList;
import org.linphone.core.LinphoneInfoMessage;
import org.linphone.core.LinphoneProxyConfig;
import org.linphone.core.PublishState;
import org.linphone.core.SubscriptionState;

public class UCVoipListener implements LinphoneCoreListener {

    @Override
    public void globalState(LinphoneCore lc, LinphoneCore.GlobalState state, String message) {

    }

    /**
     * Receives each call state change together with the core's message text, and does nothing
     * here.
     */
    @Override
    public void callState(LinphoneCore lc, LinphoneCall call, LinphoneCall.State cstate,
                          String message) {

    }

    /**
     * Receives updated statistics for a call; ignored.
     */
    @Override
    public void callStatsUpdated(LinphoneCore lc, LinphoneCall call,
                                 LinphoneCallStats stats) {

    }

    /**
     * Reports whether a call is now encrypted and gives the authentication token; ignored.
     */
    @Override
    public void callEncryptionChanged(LinphoneCore lc, LinphoneCall call,
                                      boolean encrypted, String authenticationToken) {

    }

    /**
     * Receives registration state changes for a proxy configuration, which relate to
     * UCVoipManager.register and unregister; empty here.
     */
    @Override
    public void registrationState(LinphoneCore lc, LinphoneProxyConfig proxyCfg,
                                  LinphoneCore.RegistrationState state, String smessage) {

    }

    @Override
    public void newSubscriptionRequest(LinphoneCore lc, LinphoneFriend lf,
                                       String url) {

    }

    /**
     * One of two notifyReceived overloads: this one gets a raw byte payload tied to a call, while
     * the next gets an event name and content. Both are ignored.
     */
    @Override
    public void notifyReceived(LinphoneCore lc, LinphoneCall call, LinphoneAddress from, byte[] event) {

    }

    @Override
    public void notifyReceived(LinphoneCore lc, LinphoneEvent ev, String eventName, LinphoneContent content) {

    }

    @Override
    public void subscriptionStateChanged(LinphoneCore lc, LinphoneEvent ev, SubscriptionState state) {

    }

    @Override
    public void publishStateChanged(LinphoneCore lc, LinphoneEvent ev,
                                    PublishState state) {

    }

    @Override
    public void show(LinphoneCore lc) {

    }

    @Override
    public void displayStatus(LinphoneCore lc, String message) {

    }

    @Override
    public void displayMessage(LinphoneCore lc, String message) {

    }

    @Override
    public void displayWarning(LinphoneCore lc, String message) {

    }

    /**
     * The DTMF digit arrives as an int; nothing is done with it.
     */
    @Override
    public void dtmfReceived(LinphoneCore lc, LinphoneCall call, int dtmf) {

    }

    /**
     * Incoming chat messages are dropped by this default.
     */
    @Override
    public void messageReceived(LinphoneCore lc, LinphoneChatRoom cr,
                                LinphoneChatMessage message) {

    }

    @Override
    public void isComposingReceived(LinphoneCore lc, LinphoneChatRoom cr) {

    }

    /**
     * Receives the echo-calibration result along with a delay value and an opaque data object;
     * ignored.
     */
    @Override
    public void ecCalibrationStatus(LinphoneCore lc, LinphoneCore.EcCalibratorStatus status,
                                    int delay_ms, Object data) {

    }

    @Override
    public void uploadProgressIndication(LinphoneCore lc, int offset, int total) {

    }

    @Override
    public void uploadStateChanged(LinphoneCore lc,
                                   LinphoneCore.LogCollectionUploadState state, String info) {

    }

    @Override
    public void friendListCreated(LinphoneCore lc, LinphoneFriendList list) {

    }

    @Override
    public void friendListRemoved(LinphoneCore lc, LinphoneFriendList list) {

    }

    @Override
    public void networkReachableChanged(LinphoneCore lc, boolean enable) {

    }

    /**
     * Covers chat messages that the core could not decrypt; empty.
     */
    @Override
    public void messageReceivedUnableToDecrypted(LinphoneCore lc, LinphoneChatRoom room, LinphoneChatMessage message) {

    }

    @Override
    public void notifyPresenceReceived(LinphoneCore lc, LinphoneFriend lf) {

    }

    /**
     * Receives state changes of a transferred call, which may follow UCVoipManager.transferCall;
     * ignored.
     */
    @Override
    public void transferState(LinphoneCore lc, LinphoneCall transfered,
                              LinphoneCall.State callState) {

    }

    @Override
    public void infoReceived(LinphoneCore lc, LinphoneCall call, LinphoneInfoMessage info) {

    }

    public void callState() {

    }

    @Override
    public void fileTransferProgressIndication(LinphoneCore lc, LinphoneChatMessage message, LinphoneContent content, int progress) {

    }

    /**
     * Receives a chunk of an incoming file transfer as a byte array with its size; the data is
     * discarded.
     */
    @Override
    public void fileTransferRecv(LinphoneCore lc, LinphoneChatMessage message, LinphoneContent content, byte[] buffer, int size) {

    }

    @Override
    public int fileTransferSend(LinphoneCore lc, LinphoneChatMessage message, LinphoneContent content, ByteBuffer buffer, int size) {
        // Returns 0 without writing anything into the buffer, as the value handed back to the core
        // for an outgoing file transfer.
        return 0;
    }

    @Override
    public void configuringStatus(LinphoneCore lc, LinphoneCore.RemoteProvisioningState state, String smessage) {

    }

    /**
     * Called when the core asks for credentials for a realm, user and domain; no credentials are
     * supplied here.
     */
    @Override
    public void authInfoRequested(LinphoneCore lc, String realm, String username, String domain) {

    }

    /**
     * The newer form of the credential request, carrying an auth info object and method; also
     * empty.
     */
    @Override
    public void authenticationRequested(LinphoneCore lc, LinphoneAuthInfo authInfo, LinphoneCore.AuthMethod authMethod) {

    }
}
