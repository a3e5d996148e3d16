// Stand-in for ksoap2-android's org.ksoap2.transport.HttpTransportSE: SOAP 1.1 over HTTP(S) - POSTs the envelope as
// text/xml with the SOAPAction header and parses the reply into it. debug logs both.
package org.ksoap2.transport;

import android.util.Log;

import org.ksoap2.SoapEnvelope;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

public class HttpTransportSE extends Transport {
    public HttpTransportSE(String url, int timeout) {
        super(url, timeout);
    }

    public ServiceConnection getServiceConnection() throws IOException {
        return new ServiceConnection(url, timeout);
    }

    @Override
    public void call(String soapAction, SoapEnvelope envelope) throws IOException {
        byte[] request = envelope.write();
        HttpURLConnection http = getServiceConnection().connection;
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("SOAPAction", soapAction);
        http.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
        http.setFixedLengthStreamingMode(request.length);
        try (OutputStream out = http.getOutputStream()) {
            out.write(request);
        }
        int code = http.getResponseCode();
        InputStream in = code < 400 ? http.getInputStream() : http.getErrorStream();
        if (in == null) {
            throw new IOException("HTTP " + code);
        }
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                reply.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        if (debug) {
            Log.d("ksoap2", url + "\n" + new String(request, StandardCharsets.UTF_8) + "\n" + reply.toString("UTF-8"));
        }
        envelope.parse(new ByteArrayInputStream(reply.toByteArray()));
        if (code != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + code);
        }
    }
}
