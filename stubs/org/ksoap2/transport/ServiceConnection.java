// Stand-in for ksoap2-android's org.ksoap2.transport.ServiceConnection: one HTTP connection to the SOAP service.
package org.ksoap2.transport;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class ServiceConnection {
    final HttpURLConnection connection;

    public ServiceConnection(String url, int timeout) throws IOException {
        connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
    }

    public void disconnect() throws IOException {
        connection.disconnect();
    }
}
