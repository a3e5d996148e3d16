/*
 * Serializable bean carrying an owner's picture and name, an arrears status code and a count of
 * authorized numbers, each with a plain getter and setter.
 */
package com.code.community.bean;

import java.io.Serializable;

public class UserPropertyInfoVO implements Serializable {


    private String headPic;
    private String ownerName;
    private Integer arrearsStatus;// 欠费状态 1：正常，2：欠费
    /**
     * Static but not final, so they are not compile-time constants and cannot serve as switch case
     * labels.
     */
    public static int PAY_STATE_INIT = 0;
    public static int PAY_STATE_NORMAL = 1;
    public static int PAY_STATE_ARREARS = 2;
    /**
     * Primitive int, so it reads 0, not null, when never set.
     */
    private int accreditNumber;//被授权号码数
    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public Integer getArrearsStatus() {
        return arrearsStatus;
    }

    public void setArrearsStatus(Integer arrearsStatus) {
        this.arrearsStatus = arrearsStatus;
    }

    public int getAccreditNumber() {
        return accreditNumber;
    }

    public void setAccreditNumber(int accreditNumber) {
        this.accreditNumber = accreditNumber;
    }
}
