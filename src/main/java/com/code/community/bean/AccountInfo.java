/*
 * Serializable, read-only holder of an account's state code, car number and cycle end time. It
 * declares getters but no setters.
 */
package com.code.community.bean;

import java.io.Serializable;
import java.util.Date;

public class AccountInfo implements Serializable {
    private Integer state;
    private String carNumber;
    private Date cycleEndTime;

    public Integer getState() {
        return state;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public Date getCycleEndTime() {
        return cycleEndTime;
    }
}
