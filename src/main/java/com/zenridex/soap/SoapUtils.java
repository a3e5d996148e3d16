/*
 * Static helpers that derive SOAP namespaces and service URLs from a host string and send requests
 * to the server's web service. Port and scheme are process-wide settings read by getWSDL and
 * changed through init. getExtenAuth makes a blocking call through request. pushToken instead runs
 * its call as a background task in a SoapClient subclass and keeps at most one push pending,
 * canceling the previous one.
 */
package com.zenridex.soap;

import android.os.Build;
import android.util.Log;
import android.util.Pair;

import com.zenridex.ucsdk.Cancelable;
import com.zenridex.ucsdk.UCDevice;
import com.zenridex.ucsdk.UCTaskManager;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalHashtable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.linphone.UIThreadDispatcher;

public class SoapUtils {
  static {
    TrustAllManager.installTrustAll();
  }

  /**
   * Port appended when the host has no colon; the system property community.soapPort replaces the
   * 8008 default until init is called.
   */
  private static int defaultPort = Integer.getInteger("community.soapPort", 8008);
  private static boolean secure = true;

  /**
   * Affects only URLs built after the call; a SoapClient already constructed keeps its URL.
   */
  public static void init(int port, boolean enableSecure) {
    defaultPort = port;
    secure = enableSecure;
  }

  public static String getDefaultWSDL(String host) {
    return getWSDL(host, "/webservice/server.php?wsdl");
  }

  public static SoapSerializationEnvelope getExtenAuth(String host, String userId) {
    String namespace = getNameSpace(host);
    String url = getDefaultWSDL(host);
    String methodName = "GetextenAuth";

    SoapObject request = new SoapObject(namespace, methodName);
    request.addProperty("userNum", userId);
    return request(namespace, url, methodName, request);
  }

  /**
   * get soap namespace
   * server address is generally specified as a domain name,
   * sometimes as an address with a port (host:port).
   * get ip address or domain as namespace.
   */
  public static String getNameSpace(String server) {
    int index = server.indexOf(":");
    String ipOrDomain = server;
    if (index > 0) {
      ipOrDomain = server.substring(0, index);
    }
    return "http://" + ipOrDomain + "/soap/TelpoS10/";
  }

  public static String getWSDL(String host, String WSDL) {
    if (!host.contains(":")) {
      host = host + ":" + defaultPort;
    }
    return (secure ? "https://" : "http://") + host + WSDL;
  }

  /**
   * Guarded by the SoapUtils class lock, which pushToken holds and sendToken takes before clearing
   * it.
   */
  private static Cancelable pendingPush;
  public static synchronized void pushToken(String host, String sipNum, String token,
      UCDevice.OnCompleteListener listener) {
    if (pendingPush != null) {
      // Canceling the older push sets its cancelled flag, so its listener is not notified.
      pendingPush.cancel();
    }
    pendingPush = new SoapClient(host, "/webservice/iosserver.php?wsdl") {
      int taskId;
      boolean cancelled;
      {
        // The task starts before pendingPush is assigned, but sendToken's cleanup waits for the
        // class lock that pushToken still holds, so its pendingPush == this check sees the
        // assignment.
        taskId = UCTaskManager.getInstance().startTask(() -> sendToken(sipNum, token, listener));
      }
      private void notifyCompleted(UCDevice.OnCompleteListener listener, Exception e) {
        if (!cancelled) {
          listener.onCompleted(e);
        }
      }
      private void sendToken(String sipNum, String token, UCDevice.OnCompleteListener listener) {
        Exception exp = null;
        String data = String.format("{\"sipNum\":\"%s\",\"token\":\"%s\",\"manufacturer\":\"%s\"}",
            sipNum, token, Build.MANUFACTURER.toLowerCase());
        try {
          Log.d("pushToken", "data: " + data);
          SoapSerializationEnvelope res =
              callMethod("setIOSToken", new Pair<>("data", data));
          Log.d("pushToken", "response: " + res.getResponse().toString());
        } catch (Exception e) {
          exp = e;
          e.printStackTrace();
        }
        synchronized (SoapUtils.class) {
          // Clears the slot only if no newer push has replaced this one.
          if (pendingPush == this) {
            pendingPush = null;
          }
          if (!cancelled && listener != null) {
            Exception e = exp;
            // The listener runs on the UI thread; notifyCompleted rechecks cancelled because a
            // cancel can arrive between dispatch and execution.
            UIThreadDispatcher.Dispatch(() -> notifyCompleted(listener, e));
          }
        }
      }
      @Override
      public void cancel() {
        // Set before removing the task and resetting the transport, so a sendToken already running
        // skips its listener.
        cancelled = true;
        UCTaskManager.getInstance().removeTask(taskId);
        super.cancel();
      }
    };
  }

  public static SoapSerializationEnvelope request(String namespace, String url,
                                                  String methodName, SoapObject request) {
    // 使用SOAP1.1协议创建Envelop对象
    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
    envelope.dotNet = true;
    envelope.setOutputSoapObject(request);
    // A new transport per call, with the same 10000 ms timeout that SoapClient uses.
    HttpTransportSE ht = new HttpTransportSE(url, 10000);
    MarshalHashtable marshalHashtable = new MarshalHashtable();
    marshalHashtable.register(envelope);
    try {
        ht.call(namespace + methodName, envelope);
    } catch (Exception e) {
        // call errors are ignored; the envelope is returned without a response
    }
    return envelope;
  }
}
