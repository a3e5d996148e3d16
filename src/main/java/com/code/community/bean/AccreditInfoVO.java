/*
 * Mutable holder for an authorization entry: a name, start and end times kept as plain strings,
 * identity card and phone, several byte-coded flags, a care-day count and an array of URLs. Every
 * field has a getter and a setter, and nothing is validated, so callers decide formats and ranges.
 */
package com.code.community.bean;

public class AccreditInfoVO {
    private String accreditName;
    /**
     * Times are stored as strings, so no parsing happens here and nothing checks that start comes
     * before end.
     */
    private String startTime;
    private String endTime;
    private String idCard;
    private String phone;
    private Byte sex;
    private Byte careDisabled;
    private Byte realTimePush;
    private Byte userType;
    private Integer careDays;
    /**
     * setUrls keeps the caller's array reference and getUrls returns that same reference, so a
     * later change to the array through either side shows up in this object.
     */
    private String[] urls;

    public String getAccreditName() {
        return accreditName;
    }

    public void setAccreditName(String accreditName) {
        this.accreditName = accreditName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Byte getSex() {
        return sex;
    }

    public void setSex(Byte sex) {
        this.sex = sex;
    }

    public Byte getCareDisabled() {
        return careDisabled;
    }

    public void setCareDisabled(Byte careDisabled) {
        this.careDisabled = careDisabled;
    }

    public Byte getRealTimePush() {
        return realTimePush;
    }

    public void setRealTimePush(Byte realTimePush) {
        this.realTimePush = realTimePush;
    }

    public Byte getUserType() {
        return userType;
    }

    public void setUserType(Byte userType) {
        this.userType = userType;
    }

    public Integer getCareDays() {
        return careDays;
    }

    public void setCareDays(Integer careDays) {
        this.careDays = careDays;
    }

    public String[] getUrls() {
        return urls;
    }

    public void setUrls(String[] urls) {
        this.urls = urls;
    }
}
