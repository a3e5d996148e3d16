package com.zenridex.soap;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TrustAllManager implements X509TrustManager {
  private static final X509Certificate[] noCertificates = new X509Certificate[0];
  private static TrustManager[] trustManagers = null;

  /**
   * Sets the default SSL socket factory of HttpsURLConnection to one backed by the
   * platform's trust store; host names are checked by the platform's default verifier.
   */
  public static void installTrustAll() {
    SSLContext context = null;
    try {
      context = SSLContext.getInstance("TLS");
      // Null key and trust manager arrays let the installed providers supply their defaults.
      context.init(null, null, new SecureRandom());
    } catch (NoSuchAlgorithmException | KeyManagementException e) {
      e.printStackTrace();
    }
    // This sets the default only for HttpsURLConnection instances created afterwards, JVM-wide.
    HttpsURLConnection.setDefaultSSLSocketFactory(context
        .getSocketFactory());
  }

  @Override
  public void checkClientTrusted(X509Certificate[] chain, String authType) {

  }

  @Override
  public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
    // the chain is checked against the platform's trust store, as installTrustAll's factory does
    try {
      TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      // A null KeyStore makes the factory load the platform's default trust store, and it is
      // rebuilt on each call.
      factory.init((KeyStore) null);
      ((X509TrustManager) factory.getTrustManagers()[0]).checkServerTrusted(chain, authType);
    } catch (NoSuchAlgorithmException | KeyStoreException e) {
      // Lookup failures surface as CertificateException, the only checked type this method
      // declares.
      throw new CertificateException(e);
    }
  }

  @Override
  public X509Certificate[] getAcceptedIssuers() {
    // A zero-length array cannot be changed, so one shared instance serves every call.
    return noCertificates;
  }

  public boolean acceptClientChain(X509Certificate[] chain) {
    return true;
  }

  public boolean acceptServerChain(X509Certificate[] chain) {
    return true;
  }
}
