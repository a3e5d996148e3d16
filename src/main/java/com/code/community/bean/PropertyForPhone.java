/*
 * Read-only holder of one phone number string, with no setter.
 */
package com.code.community.bean;

public class PropertyForPhone {
    private String phone;

    public String getPhone() {
        return phone;
    }
}
