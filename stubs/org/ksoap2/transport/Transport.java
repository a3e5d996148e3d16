// Stand-in for ksoap2-android's org.ksoap2.transport.Transport: sends a SOAP envelope to a service URL.
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;

import java.io.IOException;

public abstract class Transport {
    public boolean debug;
    protected final String url;
    protected final int timeout;

    protected Transport(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public abstract void call(String soapAction, SoapEnvelope envelope) throws IOException;

    public void reset() {
    }
}
