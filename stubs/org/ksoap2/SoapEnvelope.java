// Stand-in for ksoap2-android's org.ksoap2.SoapEnvelope: a SOAP envelope that a transport writes out and parses
// the reply into (SOAP 1.1 only).
package org.ksoap2;

import java.io.IOException;
import java.io.InputStream;

public abstract class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public final int version;

    protected SoapEnvelope(int version) {
        this.version = version;
    }

    public abstract byte[] write();

    public abstract void parse(InputStream in) throws IOException;
}
