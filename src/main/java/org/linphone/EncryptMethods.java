/*
 * Encryption method constants, each paired with a fixed integer code returned by getValue.
 */
package org.linphone;

public enum EncryptMethods {
    NONE(0),
    RC4(1),
    ;
    private final int value;

    EncryptMethods(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
