/*
 * Wraps a ksoap2 HTTP transport bound to one host's service URL, so SOAP 1.1 methods can be called
 * by name with name/value parameters and an in-flight call can be aborted. The constructor builds
 * the URL through SoapUtils.getWSDL. callMethod builds each request under the namespace derived
 * from the same host. The transport caches one service connection, opens it lazily and shares it
 * across calls, and cancel drops it through reset.
 */
package com.zenridex.soap;

import android.util.Pair;

import com.zenridex.ucsdk.Cancelable;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalHashtable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.ServiceConnection;
import org.ksoap2.transport.Transport;

public class SoapClient implements Cancelable {
  private static final int timeout = 10000;
  private final String host;
  private final Transport transport;

  public SoapClient(String host, String WSDL) {
    this.host = host;
    String url = SoapUtils.getWSDL(host, WSDL);
    transport = new HttpTransportSE(url, timeout) {
      {
        debug = true;
      }
      // Cached connection; getServiceConnection and reset both lock on the transport, so a cancel
      // from another thread and a running call see the same field.
      ServiceConnection connection;
      @Override
      public ServiceConnection getServiceConnection() throws IOException {
        synchronized (this) {
          if (connection == null) {
            connection = super.getServiceConnection();
          }
        }
        return connection;
      }
      @Override
      public void reset() {
        synchronized (this) {
          if (connection != null) {
            try {
              connection.disconnect();
            } catch (IOException e) {
              e.printStackTrace();
            }
            // Clearing the field makes the next getServiceConnection open a fresh connection after
            // a cancel.
            connection = null;
          }
        }
      }
    };
  }

  @SafeVarargs
  public final SoapSerializationEnvelope callMethod(String methodName,
                                              Pair<String, Object>... properties)
          throws IOException {
    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
    envelope.dotNet = true;
    String nameSpace = SoapUtils.getNameSpace(host);
    SoapObject request = new SoapObject(nameSpace, methodName);
    for (Pair<String, Object> pair : properties) {
      request.addProperty(pair.first, pair.second);
    }
    envelope.setOutputSoapObject(request);
    // Registering MarshalHashtable lets Hashtable values among the properties be serialized.
    MarshalHashtable marshalHashtable = new MarshalHashtable();
    marshalHashtable.register(envelope);
    transport.call(nameSpace + methodName, envelope);
    return envelope;
  }

  @Override
  public void cancel() {
    transport.reset();
  }
}
