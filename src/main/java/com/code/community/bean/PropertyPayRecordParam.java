/*
 * Read-only property payment record: the period paid for, the payment time, a byte-coded pay type
 * and the amount as an exact BigDecimal. It has no setters, and nothing checks that start comes
 * before end.
 */
package com.code.community.bean;

import java.math.BigDecimal;
import java.util.Date;

public class PropertyPayRecordParam {
    private Date startTime;
    private Date endTime;
    private Date payTime;
    private Byte payType;
    private BigDecimal propMoney;

    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public Date getPayTime() {
        return payTime;
    }

    public Byte getPayType() {
        return payType;
    }

    public BigDecimal getPropMoney() {
        return propMoney;
    }
}
