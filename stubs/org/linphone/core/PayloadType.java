// Stand-in for liblinphone's org.linphone.core.PayloadType: a codec (MIME name, RTP payload number) that the core
// can enable or disable.
package org.linphone.core;

public class PayloadType {
    final String mime;
    final int number;
    boolean enabled = true;

    PayloadType(String mime, int number) {
        this.mime = mime;
        this.number = number;
    }

    public String getMime() {
        return mime;
    }
}
