/*
 * Serializable, read-only record of one temporary password: the password string, when it was
 * applied for, when it expires, and a byte-coded expired flag. The flag is stored apart from
 * expiredTime, and nothing in this class keeps the two consistent.
 */
package com.code.community.bean;

import java.io.Serializable;
import java.util.Date;

public class DgmTempPassword implements Serializable {
    private String tempPassword;
    private Date applyTime;
    private Date expiredTime;
    private Byte isExpired;

    public String getTempPassword() {
        return tempPassword;
    }

    public Date getApplyTime() {
        return applyTime;
    }

    public Date getExpiredTime() {
        return expiredTime;
    }

    public Byte getIsExpired() {
        return isExpired;
    }
}
