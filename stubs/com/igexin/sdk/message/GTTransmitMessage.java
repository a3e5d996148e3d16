// Stand-in for the Getui SDK's com.igexin.sdk.message.GTTransmitMessage: a pass-through (透传) message, its payload.
package com.igexin.sdk.message;

public class GTTransmitMessage {
    private final byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
