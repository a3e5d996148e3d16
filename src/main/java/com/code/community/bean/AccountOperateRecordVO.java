/*
 * Read-only record of one account operation for a car: the new cycle's start and end, when and how
 * it was paid, and the amount. Operation type and pay type are integer codes whose meanings are
 * not defined in this class.
 */
package com.code.community.bean;

import java.math.BigDecimal;
import java.util.Date;

public class AccountOperateRecordVO {
    private String carNumber;
    private Date newCycleStartTime;
    private Date newCycleEndTime;
    private Date paymentTime;
    private Integer operateType;
    private Integer payType;
    /**
     * BigDecimal keeps the paid amount exact in decimal, which binary floating point would not.
     */
    private BigDecimal paymentAmount;

    public String getCarNumber() {
        return carNumber;
    }

    public Date getNewCycleStartTime() {
        return newCycleStartTime;
    }

    public Date getNewCycleEndTime() {
        return newCycleEndTime;
    }

    public Date getPaymentTime() {
        return paymentTime;
    }

    public Integer getOperateType() {
        return operateType;
    }

    public Integer getPayType() {
        return payType;
    }

    public BigDecimal getPaymentAmount() {
        return paymentAmount;
    }
}
