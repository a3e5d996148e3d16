/*
 * Wraps a TLS socket factory from a default SSLContext in the Apache HttpClient SSLSocketFactory
 * type. Each layered socket has its host name checked with the inherited verifier before it is
 * returned. A single instance is created on first use and shared, and HttpUtil registers it for
 * the https scheme of uploads. On Android releases before Honeycomb it first writes the host name
 * into the socket's address by reflection.
 */
package com.lanbelio.frame.core.network;

import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;

/**
 * Socket校验工厂类</br>
 *
 * 用于通过HTTPS访问时校验证书及主机名
 *
 */
public final class VerifyingSSLSocketFactory extends SSLSocketFactory {

    /**
     * Built from an SSLContext that uses the default key and trust managers; every socket returned
     * by the overrides below comes from it.
     */
    private javax.net.ssl.SSLSocketFactory factory;

    private VerifyingSSLSocketFactory() throws KeyManagementException, UnrecoverableKeyException, NoSuchAlgorithmException, KeyStoreException {
        super((KeyStore) null);
        SSLContext context = SSLContext.getInstance("TLS");
        // Null arguments select the default key managers, the default trust managers and the
        // default source of randomness.
        context.init(null, null, null);
        factory = context.getSocketFactory();
    }

    private static VerifyingSSLSocketFactory instance;

    /**
     * If the constructor throws, the error is printed, instance stays null and null is returned,
     * so the next call tries again.
     */
    public static SocketFactory getDefault() {
        synchronized (VerifyingSSLSocketFactory.class) {
            if (instance == null) {
                try {
                    instance = new VerifyingSSLSocketFactory();
                } catch (KeyManagementException e) {
                    e.printStackTrace();
                } catch (UnrecoverableKeyException e) {
                    e.printStackTrace();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (KeyStoreException e) {
                    e.printStackTrace();
                }
            }
        }
        return instance;
    }

    @Override
    public Socket createSocket() throws IOException {
        return factory.createSocket();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, UnknownHostException {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            injectHostname(socket, host);
        }
        SSLSocket sslSocket = (SSLSocket) factory.createSocket(socket, host, port, autoClose);
        // verify throws SSLException when the name does not match the certificate, so the caller
        // never gets back a socket for the wrong host.
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;
    }

    /**
     * Sets the hostName field of the socket's InetAddress via reflection.
     */
    private void injectHostname(Socket socket, String host) {
        // Failures, such as a missing hostName field, are only logged, and the socket is still
        // used.
        try {
            Field field = InetAddress.class.getDeclaredField("hostName");
            field.setAccessible(true);
            field.set(socket.getInetAddress(), host);
        } catch (Exception e) {
            Log.e("SSLSocketFactory", e.getMessage());
        }
    }
}
