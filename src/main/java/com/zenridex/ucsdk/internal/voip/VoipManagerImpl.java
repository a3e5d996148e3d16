/*
 * Implements the SDK's VoIP API as a lazily created singleton over the Linphone SIP core and an
 * optional native video session. Most methods fetch the core through LinphoneManager, act on the
 * current call or the default proxy config, and map results to UCErrorCode integers, with 0 for
 * success. When the network is reachable, register saves an account and starts a keep-alive cycle.
 * That cycle is a broadcast receiver for screen, connectivity and alarm events plus a 90-second
 * wakeup alarm that refreshes registrations; unregister stops both. Video runs either through
 * Linphone or through a separate VideoSession fed with the current call's RTP ports and codec.
 */
package com.zenridex.ucsdk.internal.voip;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.zenridex.soap.SoapUtils;
import com.zenridex.ucsdk.UCDevice;
import com.zenridex.ucsdk.UCErrorCode;
import com.zenridex.ucsdk.UCVoipAddExtenInfoListener;
import com.zenridex.ucsdk.UCVoipListener;
import com.zenridex.ucsdk.UCVoipManager;
import com.zenridex.ucsdk.UCWakeLock;
import com.zenridex.ucsdk.internal.AppContextHolder;
import com.zenridex.ucsdk.compat.CompatHelper;

import java.util.Map;

import org.linphone.BluetoothManager;
import org.linphone.CallManager;
import org.linphone.LinphoneManager;
import org.linphone.LinphonePreferences;
import org.linphone.UIThreadDispatcher;
import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCallParams;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.LinphoneProxyConfig;
import org.linphone.core.PayloadType;
import org.linphone.core.VideoSize;
import org.linphone.mediastream.video.capture.hwconf.AndroidCameraConfiguration;
import org.webrtc.ContextUtils;
import org.webrtc.Logging;
import org.webrtc.RendererCommon;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoSession;

public class VoipManagerImpl implements UCVoipManager {

  /**
   * Set only when the native library loads; startVideoSession returns before doing anything while
   * it is false.
   */
  private static boolean videoEngine;

  static {
    // Runs once at class load, so library availability is known before any instance exists.
    try {
      System.loadLibrary("ucengine");
      videoEngine = true;
    } catch (UnsatisfiedLinkError e) {
      // libucengine.so (the native video session of org.webrtc.VideoSession) is not in this build: SIP still runs, video does not
      Log.w("VoipManagerImpl", "ucengine not loaded: " + e.getMessage());
    }
  }

  private static final int DEFAULT_TIMEOUT = 360;
  private static String TAG = VoipManagerImpl.class.getCanonicalName();
  /**
   * Shared by the alarm's PendingIntent and the receiver's filter; the two must match for alarm
   * broadcasts to reach onReceive.
   */
  private static final String KEEP_ALIVE_ACTION = "ucsdk.sip.keepAlive";
  private static VoipManagerImpl instance;
  /**
   * Non-null from the first startVideoSession until destroyVideo; stopVideo leaves it in place so
   * a later start reuses it.
   */
  private VideoSession videoSession;
  /**
   * Non-null exactly while registered with the context, which lets registration and unregistration
   * each run at most once.
   */
  private BroadcastReceiver keepAliveReceiver;
  /**
   * Non-null while a keep-alive alarm is scheduled; null means the cycle is stopped, which the
   * connectivity branch uses to decide whether to resume it.
   */
  private PendingIntent keepAliveIntent;

  private VoipManagerImpl() {
  }

  /**
   * Every call adds another child to the container, so it is only invoked when a new session is
   * built.
   */
  private SurfaceViewRenderer createRenderer(ViewGroup view) {
    SurfaceViewRenderer surfaceViewRenderer = new SurfaceViewRenderer(view.getContext());
    surfaceViewRenderer.setClickable(false);
    view.addView(surfaceViewRenderer);
    return surfaceViewRenderer;
  }

  /**
   * Double-checked locking: the lock is taken only while the instance is still null.
   */
  public static VoipManagerImpl getInstance() {
    if (instance == null) {
      synchronized (VoipManagerImpl.class) {
        if (instance == null) {
          instance = new VoipManagerImpl();
        }
      }
    }
    return instance;
  }

  /**
   * Sets up WebRTC's context holder and then the Linphone manager; pushToken and isRegistered
   * report false until the manager is instantiated.
   */
  public static void init(final Context context) {
    ContextUtils.initialize(context);
    LinphoneManager.init(context);
  }

  /**
   * Returns true once the token is handed to SoapUtils, whose outcome arrives through the
   * listener. It returns false when the manager is absent or there is no default proxy. It also
   * returns false for a non-empty token while registration is disabled.
   */
  public static boolean pushToken(String pToken, final UCDevice.OnCompleteListener listener) {
    if (!LinphoneManager.isInstanciated()) {
      return false;
    }
    LinphoneProxyConfig proxyConfig = LinphoneManager.getLc().getDefaultProxyConfig();
    String log;
    if (proxyConfig == null) {
      log = "proxyConfig is null";
    }
    else {
      // Normalising null to "" lets an absent token pass through the same emptiness test.
      String token = (pToken == null) ? "" : pToken;
      // An empty token is sent even with registration disabled, while a real token needs
      // registration enabled. For example, null becomes "" and is sent to the proxy's domain and
      // user name.
      if (token.isEmpty() || proxyConfig.registerEnabled()) {
        LinphoneAddress address = proxyConfig.getAddress();
        SoapUtils.pushToken(address.getDomain(), address.getUserName(), token, listener);
        return true;
      }
      log = "proxyConfig register is not enabled";
    }
    Log.w("pushToken", log);
    return false;
  }

  /**
   * Swallows any exception from getLc and yields null, so the callers below become silent no-ops
   * before initialisation.
   */
  public static LinphoneCore getLinphoneCore() {
    LinphoneCore linphoneCore = null;
    try {
      linphoneCore = LinphoneManager.getLc();
    }
    catch (Exception ignored) {
    }
    return linphoneCore;
  }

  @Override
  public void muteMic(boolean muted) {
    LinphoneCore lc = getLinphoneCore();
    if (lc == null) {
      return;
    }
    lc.muteMic(muted);
  }

  @Override
  public void setIceEnabled(boolean enable) {
    LinphoneCore lc = getLinphoneCore();
    if (lc == null) {
      return;
    }
    // The core is only a readiness gate here; the value is stored in LinphonePreferences, not
    // applied to the core directly.
    LinphonePreferences.instance().setIceEnabled(enable);
  }

  @Override
  public void setStunServer(String stunServer) {
    LinphoneCore lc = getLinphoneCore();
    if (lc == null) {
      return;
    }
    LinphonePreferences.instance().setStunServer(stunServer);
  }

  // 1100 when the SDK has not been initialized, otherwise -1
  private int getErrorCode() {
    return UCDevice.isInitialized() ? UCErrorCode.UNKNOWN_ERROR : UCErrorCode.SDK_NOT_INIT;
  }

  /**
   * Synchronized with the null guard, so repeated register calls never add a second receiver.
   */
  private synchronized void registerKeepAliveReceiver() {
    if (keepAliveReceiver != null) {
      return;
    }
    keepAliveReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        String intentAction = intent.getAction();
        if (intentAction == null) {
          return;
        }
        else if (intentAction.equals(KEEP_ALIVE_ACTION)) {
          performKeepAlive();
        }
        else if (intentAction.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
          if (AppContextHolder.isNetworkAvailable()) {
            // A non-null intent means an alarm is already pending, so nothing is restarted; this
            // avoids running two chains.
            if (keepAliveIntent == null) {
              // resume ka
              performKeepAlive();
            }
          }
          else {
            // 取消ka
            cancelKeepAliveAlarm();
          }
        }
        else if (intentAction.equalsIgnoreCase(Intent.ACTION_SCREEN_ON)) {
          org.linphone.mediastream.Log.i("[KeepAlive] Screen is on, enable");
          LinphoneCore lc = getLinphoneCore();
          if (lc != null) {
            lc.enableKeepAlive(true);
          }
        }
        else if (intentAction.equalsIgnoreCase(Intent.ACTION_SCREEN_OFF)) {
          org.linphone.mediastream.Log.i("[KeepAlive] Screen is off, disable");
          LinphoneCore lc = getLinphoneCore();
          if (lc != null) {
            lc.enableKeepAlive(false);
          }
        }
      }
    };

    // The filter must carry KEEP_ALIVE_ACTION, or alarm broadcasts would never arrive.
    IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
    intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
    intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    intentFilter.addAction(KEEP_ALIVE_ACTION);
    AppContextHolder.getContext().registerReceiver(keepAliveReceiver, intentFilter);
  }

  /**
   * Clearing the field lets a later register call attach the receiver again.
   */
  private synchronized void unregisterKeepAliveReceiver() {
    if (keepAliveReceiver != null) {
      AppContextHolder.getContext().unregisterReceiver(keepAliveReceiver);
      keepAliveReceiver = null;
    }
  }

  /**
   * FLAG_CANCEL_CURRENT with request code 0 replaces any earlier keep-alive PendingIntent.
   * ELAPSED_REALTIME_WAKEUP counts deep sleep and wakes the device. With elapsedRealtime at
   * 1,000,000 ms, the alarm fires at 1,090,000 ms.
   */
  private synchronized void scheduleKeepAliveAlarm() {
    Context applicationContext = AppContextHolder.getContext();
    if (applicationContext == null) {
      return;
    }
    AlarmManager alarmManager = (AlarmManager) applicationContext.getSystemService(Context.ALARM_SERVICE);
    keepAliveIntent = PendingIntent.getBroadcast(applicationContext, 0, new Intent(KEEP_ALIVE_ACTION), PendingIntent.FLAG_CANCEL_CURRENT);
    CompatHelper.scheduleAlarm(alarmManager, AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 90 * 1000, keepAliveIntent);
  }

  /**
   * Nulling the intent marks the cycle as stopped for the connectivity handler.
   */
  private synchronized void cancelKeepAliveAlarm() {
    if (keepAliveIntent != null) {
      AlarmManager alarmManager = (AlarmManager) AppContextHolder.getContext().getSystemService(Context.ALARM_SERVICE);
      alarmManager.cancel(keepAliveIntent);
      keepAliveIntent = null;
    }
  }

  /**
   * Holds a wake lock while refreshRegisters sends, then after 2000 ms on the UI thread releases
   * it and schedules the next alarm. When the core is null, nothing is rescheduled and the chain
   * ends.
   */
  private void performKeepAlive() {
    LinphoneCore core = getLinphoneCore();
    if (core == null) {
      return;
    }
    UCWakeLock.acquire();
    core.refreshRegisters();
    UIThreadDispatcher.Dispatch(new Runnable() {
      @Override
      public void run() {
        UCWakeLock.release();
        scheduleKeepAliveAlarm();
      }
    }, 2000);
  }

  /**
   * Ports, host, codec name and payload number come from the negotiated SIP call. The bitrate is
   * in bits per second, and 0 or less asks for a derived default.
   */
  public void startVideoSession(
      ViewGroup localView,
      ViewGroup remoteView,
      int localPort,
      int remotePort,
      String remoteHost,
      String codec,
      int payloadType,
      int bitrate,
      VideoSize videoSize) {
    Logging.d("startVideoSession", "localPort: " + localPort + "; remotePort: " + remotePort + "; remoteAddr: " + remoteHost + "; codec: " + codec + "; payload: " + payloadType + "; bitrateBps: " + bitrate + "; videoSize: " + videoSize);
    if (!videoEngine) {
      return;
    }

    // A null size falls back to CIF.
    if (videoSize == null) {
      videoSize = VideoSize.VIDEO_SIZE_CIF;
    }

    // The default bitrate is width times height, with a floor of 100,000. For example, 352x288
    // gives 101,376, while 176x144 gives 25,344 and is raised to 100,000.
    if (bitrate <= 0) {
      bitrate = videoSize.width * videoSize.height;
      if (bitrate < 100000) {
        bitrate = 100000;
      }
    }

    // Only the first call builds the session and renderers; later calls reuse them, so the views
    // passed to those calls are ignored.
    if (videoSession == null) {
      videoSession = new VideoSession();
      videoSession.prepare();

      SurfaceViewRenderer localRenderer = createRenderer(localView);
      SurfaceViewRenderer remoteRenderer = createRenderer(remoteView);

      videoSession.setLocalRenderer(localRenderer);
      videoSession.setRemoteRenderer(remoteRenderer);

      // The remote video keeps its aspect ratio, and the local preview is drawn above it as a
      // media overlay.
      remoteRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
      remoteRenderer.setZOrderOnTop(false);
      localRenderer.setZOrderOnTop(true);
      localRenderer.setZOrderMediaOverlay(true);
    }

    // Codec and size are set before connect and start, so the stream begins with the negotiated
    // format.
    videoSession.setVideoCodec(codec, payloadType, bitrate);
    videoSession.setVideoSize(videoSize.width, videoSize.height);
    videoSession.connect(localPort, remotePort, remoteHost);
    videoSession.start();
  }

  /**
   * An empty proxy falls back to the domain, and the outbound proxy is enabled only when the two
   * differ. An empty user id falls back to the username. A null display name leaves the builder's
   * default, but an empty one is passed through. Reachability is refreshed after saving so the new
   * account can register.
   */
  public void configureAccount(String username, String password, String domain, String proxy, String userId, String displayName, int expires) throws LinphoneCoreException {
    if (TextUtils.isEmpty(proxy)) {
      proxy = domain;
    }
    LinphonePreferences.AccountBuilder builder = new LinphonePreferences.AccountBuilder(LinphoneManager.getLc())
        .setUsername(username)
        .setDomain(domain)
        .setProxy(proxy)
        .setPassword(password)
        .setExpires(expires)
        .setEnabled(true)
        .setOutboundProxyEnabled(!proxy.equals(domain));

    if (builder == null) {
      throw new RuntimeException("AccountBuilder construct error");
    }
    if (!TextUtils.isEmpty(userId)) {
      builder.setUserId(userId);
    }
    else {
      builder.setUserId(username);
    }
    if (displayName != null) {
      builder.setDisplayName(displayName);
    }

    builder.saveNewAccount();
    LinphoneManager.getInstance().updateNetworkReachability();
  }

  /**
   * Starts from the call's current params with only the video flag changed. IncomingReceived
   * answers a new call, CallUpdatedByRemote accepts a mid-call renegotiation, and any other state
   * returns ILLEGAL_STATE.
   */
  @Override
  public int accept(boolean withVideo) {
    try {
      org.linphone.mediastream.Log.e(TAG, "accept");
      LinphoneCore lc = LinphoneManager.getLc();
      LinphoneCall call = lc.getCurrentCall();
      if (call == null) {
        return UCErrorCode.SIP_NO_CALL;
      }
      else {
        LinphoneCall.State callState = call.getState();
        if (callState == LinphoneCall.State.IncomingReceived || callState == LinphoneCall.State.CallUpdatedByRemote) {
          LinphoneCallParams params = call.getCurrentParams();
          params.setVideoEnabled(withVideo);
          if (callState == LinphoneCall.State.IncomingReceived) {
            lc.acceptCallWithParams(call, params);
          }
          else {
            lc.acceptCallUpdate(call, params);
          }
          return 0;
        }
        else {
          return UCErrorCode.ILLEGAL_STATE;
        }
      }
    }
    catch (Exception e) {
      e.printStackTrace();
      return getErrorCode();
    }
  }

  @Override
  public void addExtenInfo(String myIdentity, String sipAccount, String domainUrl, String password, String displayName, UCVoipAddExtenInfoListener listener) {
    throw new RuntimeException("Not implement");
  }

  /**
   * A destroyed or absent manager gives SDK_NOT_INIT; runtime failures go through getErrorCode.
   */
  @Override
  public int addListener(UCVoipListener listener) {
    try {
      LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
      if (lc == null) {
        return UCErrorCode.SDK_NOT_INIT;
      }
      else {
        lc.addListener(listener);
        return 0;
      }
    }
    catch (RuntimeException e) {
      return getErrorCode();
    }
  }

  @Override
  public int call(String to, boolean withVideo) {
    return call(to, withVideo, null);
  }

  /**
   * The empty-target check comes before the network check. A return of 0 means the outgoing call
   * was started, not that it connected.
   */
  @Override
  public int call(String to, boolean withVideo, Map<String, String> headers) {
    if (TextUtils.isEmpty(to)) {
      return UCErrorCode.PARAMETER_EMPTY;
    }
    try {
      if (!AppContextHolder.isNetworkAvailable()) {
        return UCErrorCode.NETWORK_NOT_AVAILABLE;
      }
      else if (!withVideo) {
        LinphoneManager.getInstance().newOutgoingCall(to, null, withVideo, headers);
      }
      else {
        LinphoneManager.getInstance().newOutgoingCall(to, null, withVideo, headers);
      }
      return 0;
    }
    catch (Exception e) {
      e.printStackTrace();
      return getErrorCode();
    }
  }

  /**
   * After release, the next startVideoSession builds a fresh session with new renderers.
   */
  @Override
  public void destroyVideo() {
    if (videoSession != null) {
      videoSession.release();
      videoSession = null;
    }
  }

  /**
   * Routing failures are only printed; the caller gets no signal.
   */
  @Override
  public void enableSpeaker(boolean enable) {
    try {
      LinphoneManager.getInstance().routeAudioToSpeakerHelper(enable);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns updateCall's own result rather than a UCErrorCode.
   */
  @Override
  public int enableVideo(boolean enable) {
    try {
      LinphoneCall call = LinphoneManager.getLc().getCurrentCall();
      if (call == null) {
        return UCErrorCode.SIP_NO_CALL;
      }
      else {
        LinphoneCallParams params = call.getCurrentParams();
        params.setVideoEnabled(enable);
        return LinphoneManager.getLc().updateCall(call, params);
      }
    }
    catch (Exception e) {
      e.printStackTrace();
      return getErrorCode();
    }
  }

  /**
   * Returns null when no default proxy exists; the core itself is not null-checked.
   */
  @Override
  public String getUsername() {
    LinphoneCore lc = LinphoneManager.getLc();
    LinphoneProxyConfig conf = lc.getDefaultProxyConfig();
    if (conf != null) {
      LinphoneAddress address = conf.getAddress();
      return address.getUserName();
    }
    return null;
  }

  @Override
  public int hangup() {
    try {
      LinphoneCall call = LinphoneManager.getLc().getCurrentCall();
      if (call == null) {
        return UCErrorCode.SIP_NO_CALL;
      }
      else {
        LinphoneManager.getInstance().terminateCall();
        return 0;
      }
    }
    catch (RuntimeException e) {
      e.printStackTrace();
      return getErrorCode();
    }
  }

  @Override
  public boolean isMicMuted() {
    return LinphoneManager.getLc().isMicMuted();
  }

  /**
   * Each missing layer, whether manager, core or default proxy, short-circuits to false.
   */
  @Override
  public boolean isRegistered() {
    if (!LinphoneManager.isInstanciated()) {
      return false;
    }

    LinphoneCore lc = LinphoneManager.getLc();
    if (lc == null) {
      return false;
    }

    LinphoneProxyConfig proxyConfig = lc.getDefaultProxyConfig();
    if (proxyConfig == null) {
      return false;
    }

    return proxyConfig.isRegistered();
  }

  /**
   * While a Bluetooth headset is available, the speaker counts as enabled only if SCO audio is not
   * routed to the headset.
   */
  @Override
  public boolean isSpeakerEnabled() {
    if (BluetoothManager.getInstance().isBluetoothHeadsetAvailable()) {
      return !BluetoothManager.getInstance().isBluetoothScoOn() && LinphoneManager.getLc().isSpeakerEnabled();
    }

    return LinphoneManager.getLc().isSpeakerEnabled();
  }

  /**
   * Sends '*' as DTMF to the remote side and plays it locally for 100 ms; it returns 0 only when a
   * call exists.
   */
  @Override
  public int openLock() {
    try {
      LinphoneCall currentCall = LinphoneManager.getLc().getCurrentCall();
      if (currentCall == null) {
        return UCErrorCode.SIP_NO_CALL;
      }
      else {
        LinphoneManager.getLc().sendDtmf('*');
        LinphoneManager.getLc().playDtmf('*', 100);
      }
      return 0;
    }
    catch (RuntimeException e) {
      e.printStackTrace();
      return getErrorCode();
    }
  }

  /**
   * Plays the tone locally for 30 ms without sending it and without checking for a call.
   */
  @Override
  public int playDtmf(char keyCode) {
    try {
      LinphoneManager.getLc().playDtmf(keyCode, 30);
      return 0;
    }
    catch (RuntimeException e) {
      e.printStackTrace();
      return getErrorCode();
    }
  }

  /**
   * Refreshes only when registration is enabled on the default proxy and it is not already
   * registered.
   */
  @Override
  public void refreshRegister() {
    if (!LinphoneManager.isInstanciated()) {
      return;
    }

    LinphoneCore lc = LinphoneManager.getLc();

    LinphoneProxyConfig proxyConfig = lc.getDefaultProxyConfig();
    if (proxyConfig == null) {
      return;
    }

    if (!proxyConfig.registerEnabled()) {
      return;
    }

    if (proxyConfig.isRegistered()) {
      return;
    }

    proxyConfig.refreshRegister();
  }

  /**
   * The account is saved even when the network is unreachable, but then the keep-alive is not
   * started and NETWORK_NOT_AVAILABLE is returned. Failures return UNKNOWN_ERROR directly, not
   * getErrorCode.
   */
  @Override
  public int register(String username, String password, String domain, String proxy, String userId, String displayName, int expires) {
    try {
      if (LinphoneManager.getContext() == null) {
        return UCErrorCode.SDK_NOT_INIT;
      }
      else {
        configureAccount(username, password, domain, proxy, userId, displayName, expires);
        LinphoneCore lc = LinphoneManager.getLc();
        if (lc.isNetworkReachable()) {
          registerKeepAliveReceiver();
          // Cancel-then-schedule restarts the 90-second countdown from now, even if an alarm was
          // pending.
          cancelKeepAliveAlarm();
          scheduleKeepAliveAlarm();
          return 0;
        }
      }
    }
    catch (Exception e) {
      e.printStackTrace();
      return UCErrorCode.UNKNOWN_ERROR;
    }
    // 网络未连接
    return UCErrorCode.NETWORK_NOT_AVAILABLE;
  }

  @Override
  public int removeListener(UCVoipListener listener) {
    try {
      LinphoneCore linphoneCore = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
      if (linphoneCore == null) {
        return UCErrorCode.SDK_NOT_INIT;
      }
      else {
        linphoneCore.removeListener(listener);
        return 0;
      }
    }
    catch (RuntimeException e) {
      return getErrorCode();
    }
  }

  @Override
  public int sendDtmf(char val) {
    try {
      if (LinphoneManager.getLc().getCurrentCall() == null) {
        return UCErrorCode.SIP_NO_CALL;
      }
      else {
        LinphoneManager.getLc().sendDtmf(val);
        LinphoneManager.getLc().playDtmf(val, 30);
        return 0;
      }
    }
    catch (RuntimeException se) {
      se.printStackTrace();
      return getErrorCode();
    }
  }

  /**
   * Stored through a static preference call; no core is required.
   */
  @Override
  public int setListenPort(int port) {
    try {
      LinphonePreferences.setSipPort(port);
      return 0;
    }
    catch (RuntimeException re) {
      re.printStackTrace();
      return getErrorCode();
    }
  }

  /**
   * The bitrate argument is in kbps: 512 becomes 512,000 bps, and 0 lets startVideoSession derive
   * the default. Any exception is printed and video is not started.
   */
  @Override
  public void startVideo(ViewGroup localView, ViewGroup remoteView, int bitrate) {
    try {
      LinphoneCore lc = LinphoneManager.getLc();
      LinphoneCall call = lc.getCurrentCall();
      LinphoneCallParams currentParams = call.getCurrentParams();
      PayloadType payload = currentParams.getUsedVideoCodec();
      startVideoSession(localView, remoteView, call.getLocalVideoRtpPort(), call.getRemoteVideoRtpPort(), call.getRemoteVideoRtpAddress(),
          payload.getMime(), lc.getPayloadTypeNumber(payload), bitrate * 1000, lc.getPreferredVideoSize());
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void stopVideo() {
    // Stops and disconnects but keeps the session and renderers for reuse.
    if (videoSession != null) {
      videoSession.stop();
      videoSession.disconnect();
    }
  }

  /**
   * With a session, the switch is delegated to it. Otherwise the Linphone device index cycles
   * modulo the camera count, so with 2 cameras, index 1 becomes 0, and the call is updated to
   * renegotiate.
   */
  @Override
  public void switchCamera() {
    if (videoSession != null) {
      videoSession.switchCamera();
    }
    else {
      LinphoneCore lc = LinphoneManager.getLc();
      int videoDevice = lc.getVideoDevice();

      videoDevice = (videoDevice + 1) % AndroidCameraConfiguration.retrieveCameras().length;
      lc.setVideoDevice(videoDevice);
      CallManager.getInstance().updateCall();
    }
  }

  @Override
  public void transferCall(LinphoneCall call, String target) {
    try {
      LinphoneManager.getLc().transferCall(call, target);
    }
    catch (RuntimeException re) {
      re.printStackTrace();
    }
  }

  /**
   * After handing the call to the destination, the original leg is terminated locally.
   */
  @Override
  public void transferCallToAnother(LinphoneCall call, LinphoneCall dest) {
    try {
      LinphoneCore lc = LinphoneManager.getLc();
      lc.transferCallToAnother(call, dest);
      lc.terminateCall(call);
    }
    catch (RuntimeException re) {
      re.printStackTrace();
    }
  }

  /**
   * Each proxy is edited between edit and done, with expiry 0 and registration disabled. Clearing
   * the default proxy makes isRegistered, refreshRegister and pushToken see no account, and then
   * the keep-alive cycle is stopped.
   */
  @Override
  public int unregister() {
    LinphoneCore lc = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
    if (lc == null) {
      return UCErrorCode.SDK_NOT_INIT;
    }

    LinphoneProxyConfig[] prxCfgs = lc.getProxyConfigList();
    if (prxCfgs != null) {
      for (final LinphoneProxyConfig proxyCfg : prxCfgs) {
        if (proxyCfg != null) {
          proxyCfg.edit();
          proxyCfg.setExpires(0);
          proxyCfg.enableRegister(false);
          proxyCfg.done();
        }
      }
    }
    lc.setDefaultProxyConfig(null);
    cancelKeepAliveAlarm();
    unregisterKeepAliveReceiver();
    return 0;
  }

}
