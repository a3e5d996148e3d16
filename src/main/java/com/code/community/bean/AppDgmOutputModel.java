/*
 * Serializable holder for a single string, zenridexNumber, with a getter and a setter and no
 * checks on its value.
 */
package com.code.community.bean;

import java.io.Serializable;

public class AppDgmOutputModel implements Serializable {
    private String zenridexNumber;

    public String getZenridexNumber() {
        return zenridexNumber;
    }

    public void setZenridexNumber(String zenridexNumber) {
        this.zenridexNumber = zenridexNumber;
    }
}
