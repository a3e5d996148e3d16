/*
 * Read-only parameter that pairs a house's full name with a byte-coded isAvoid flag.
 */
package com.code.community.bean;

public class AppAvoidParam {
    private String houseFullName;
    private Byte isAvoid;

    public String getHouseFullName() {
        return houseFullName;
    }

    public Byte getIsAvoid() {
        return isAvoid;
    }
}
