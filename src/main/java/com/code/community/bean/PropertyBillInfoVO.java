/*
 * Serializable property bill for one house: location names, area, unit price, fee, a total, the
 * billed period and its month count. Only the total, the end time and the month count have
 * setters, so just those three can be changed after the bill is read. No method computes an
 * amount, so changing months or endTime does not update totalMonet or propMoney on its own.
 */
package com.code.community.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class PropertyBillInfoVO implements Serializable {
    private String communityName;
    private String buildingName;
    private String unitName;
    private String houseNumber;
    /**
     * Area and the money fields use BigDecimal, so their sums and products stay exact in decimal.
     */
    private BigDecimal area;
    private BigDecimal propPrice;
    private BigDecimal propMoney;
    private BigDecimal totalMonet;
    private Date startTime;
    private Date endTime;
    private Integer months;

    public String getCommunityName() {
        return communityName;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public BigDecimal getArea() {
        return area;
    }

    public BigDecimal getPropPrice() {
        return propPrice;
    }

    public BigDecimal getPropMoney() {
        return propMoney;
    }

    public BigDecimal getTotalMonet() {
        return totalMonet;
    }

    public void setTotalMonet(BigDecimal totalMonet) {
        this.totalMonet = totalMonet;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Integer getMonths() {
        return months;
    }

    public void setMonths(Integer months) {
        this.months = months;
    }
}
