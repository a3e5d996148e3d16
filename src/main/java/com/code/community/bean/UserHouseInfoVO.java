/*
 * Extends UserHouseInfo with the names of the community, building and unit, the house number, the
 * resident's identity, care settings, sex and two URL arrays. The location and identity fields are
 * read-only here, while the care flags, sex and both URL arrays have setters.
 */
package com.code.community.bean;

public class UserHouseInfoVO extends UserHouseInfo {
    private String communityName;
    private String buildingName;
    private String unitName;
    private String houseNumber;
    private String userName;
    private String idCard;
    private Integer careDays;
    private Byte careDisabled;
    private Byte realTimePush;
    private Byte sex;
    /**
     * urls and urlsForDelete are separate arrays. Each setter keeps the caller's array reference,
     * so later edits to that array change this object.
     */
    private String[] urls;
    private String[] urlsForDelete;
    /**
     * calledMan is a primitive boolean, so it reads false when it was never set.
     */
    private boolean calledMan;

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

    public String getUserName() {
        return userName;
    }

    public String getIdCard() {
        return idCard;
    }

    public Integer getCareDays() {
        return careDays;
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

    public Byte getSex() {
        return sex;
    }

    public void setSex(Byte sex) {
        this.sex = sex;
    }

    public String[] getUrls() {
        return urls;
    }

    public void setUrls(String[] urls) {
        this.urls = urls;
    }

    public String[] getUrlsForDelete() {
        return urlsForDelete;
    }

    public void setUrlsForDelete(String[] urlsForDelete) {
        this.urlsForDelete = urlsForDelete;
    }

    public boolean isCalledMan() {
        return calledMan;
    }
}
