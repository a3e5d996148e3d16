/*
 * One visitor registration: who is coming, their ID number, car and phone, a head picture, the
 * house visited, a reason code, party size, and the planned arrival and leave dates. Those fields
 * have setters. The id, house name, reason name, capture image, creation time and visit state have
 * only getters.
 */
package com.code.community.bean;

import java.util.Date;

public class VisitorRegisterInfoVO {
    private Long id;
    private String visitorName;
    private String idNumber;
    private String carNumber;
    private String phoneNumber;
    private String headPicture;
    /**
     * houseId has a setter but houseName does not, so setting houseId leaves the stored name
     * unchanged.
     */
    private Long houseId;
    /**
     * reason holds a numeric code and visitReasonName holds its text. setReason does not update
     * the name.
     */
    private Integer reason;
    private Integer visitorsNum;
    /**
     * orderDate and leaveDate are set independently, and nothing here checks that the leave date
     * comes after the order date.
     */
    private Date orderDate;
    private Date leaveDate;
    private String houseName;
    private String visitReasonName;
    private String captureJPG;
    private Date createTime;
    /**
     * visitState is an Integer code whose values are not defined in this class, and it reads null
     * when unset.
     */
    private Integer visitState;

    public Long getId() {
        return id;
    }

    public String getVisitorName() {
        return visitorName;
    }

    public void setVisitorName(String visitorName) {
        this.visitorName = visitorName;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getHeadPicture() {
        return headPicture;
    }

    public void setHeadPicture(String headPicture) {
        this.headPicture = headPicture;
    }

    public Long getHouseId() {
        return houseId;
    }

    public void setHouseId(Long houseId) {
        this.houseId = houseId;
    }

    public Integer getReason() {
        return reason;
    }

    public void setReason(Integer reason) {
        this.reason = reason;
    }

    public Integer getVisitorsNum() {
        return visitorsNum;
    }

    public void setVisitorsNum(Integer visitorsNum) {
        this.visitorsNum = visitorsNum;
    }

    public Date getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(Date orderDate) {
        this.orderDate = orderDate;
    }

    public Date getLeaveDate() {
        return leaveDate;
    }

    public void setLeaveDate(Date leaveDate) {
        this.leaveDate = leaveDate;
    }

    public String getHouseName() {
        return houseName;
    }

    public String getVisitReasonName() {
        return visitReasonName;
    }

    public String getCaptureJPG() {
        return captureJPG;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Integer getVisitState() {
        return visitState;
    }
}
