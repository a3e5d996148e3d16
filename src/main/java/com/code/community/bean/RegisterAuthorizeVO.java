/*
 * Extends the account bean with registration and authorization view data: community and entrance
 * ids, rule ids and names, end time, pay type, charge amount, period settings, user contact text,
 * URL lists and parking lot views. It has no logic; every getter returns the stored reference and
 * every setter stores its argument unchanged, with no trimming.
 */
package com.code.community.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * The List and array fields are serialized with their contents, so CarMongoDBUrl and
 * ParkingLotInfoVO elements must also be serializable for writing an instance to succeed.
 */
public class RegisterAuthorizeVO extends AccountInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    //小区id
    private Long communityId;
    // 车辆入场id
    private Long carEntranceId;


    // 赋权规则id
    private Long continueRuleId;


    // 结束时间
    private Date endTime;
    /**
     * These numeric settings are boxed, so an unset payType, effectNow, periodNum or periodType
     * reads as null, and unboxing such a null into an int throws NullPointerException.
     */
    private Integer payType;
    /**
     * chargeAmount keeps the scale it is given; equals treats 10.0 and 10.00 as different, so
     * compare amounts with compareTo.
     */
    private BigDecimal chargeAmount;
    private Integer effectNow;
    private Integer periodNum;
    private Integer periodType;

    /**
     * periodTypeName is not derived from periodType here; it holds only what its setter was given.
     */
    private String periodTypeName;
    private String userName;
    private String userPhone;
    private String continueRuleName;

    private String cycleRuleName;

    /**
     * urlList and downloadUrls are held separately; setting one neither fills nor changes the
     * other.
     */
    private List<CarMongoDBUrl> urlList;

    private String[] downloadUrls;

    /**
     * carEntranceArr sits beside the single carEntranceId with no link between them, so either or
     * both may be set.
     */
    private Long[] carEntranceArr;

    private String entranceName;

    private String carTypeStr;

    private List<ParkingLotInfoVO> parkingLotInfoVOList;

    public List<ParkingLotInfoVO> getParkingLotInfoVOList() {
        return parkingLotInfoVOList;
    }

    public void setParkingLotInfoVOList(List<ParkingLotInfoVO> parkingLotInfoVOList) {
        this.parkingLotInfoVOList = parkingLotInfoVOList;
    }

    public String getEntranceName() {
        return entranceName;
    }

    public void setEntranceName(String entranceName) {
        this.entranceName = entranceName;
    }

    public String getCarTypeStr() {
        return carTypeStr;
    }

    public void setCarTypeStr(String carTypeStr) {
        this.carTypeStr = carTypeStr;
    }

    /**
     * Returns the array itself, not a copy; writing into it changes this object's entrance ids.
     */
    public Long[] getCarEntranceArr() {
        return carEntranceArr;
    }

    public void setCarEntranceArr(Long[] carEntranceArr) {
        this.carEntranceArr = carEntranceArr;
    }

    public Long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public Long getCarEntranceId() {
        return carEntranceId;
    }


    public void setCarEntranceId(Long carEntranceId) {
        this.carEntranceId = carEntranceId;
    }

    public Long getContinueRuleId() {
        return continueRuleId;
    }

    public void setContinueRuleId(Long continueRuleId) {
        this.continueRuleId = continueRuleId;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public BigDecimal getChargeAmount() {
        return chargeAmount;
    }

    public void setChargeAmount(BigDecimal chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    public Integer getEffectNow() {
        return effectNow;
    }

    public void setEffectNow(Integer effectNow) {
        this.effectNow = effectNow;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }


    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getContinueRuleName() {
        return continueRuleName;
    }

    public void setContinueRuleName(String continueRuleName) {
        this.continueRuleName = continueRuleName;
    }

    public String getCycleRuleName() {
        return cycleRuleName;
    }

    public void setCycleRuleName(String cycleRuleName) {
        this.cycleRuleName = cycleRuleName;
    }

    public String[] getDownloadUrls() {
        return downloadUrls;
    }

    public void setDownloadUrls(String[] downloadUrls) {
        this.downloadUrls = downloadUrls;
    }

    public List<CarMongoDBUrl> getUrlList() {
        return urlList;
    }

    public void setUrlList(List<CarMongoDBUrl> urlList) {
        this.urlList = urlList;
    }

    public Integer getPeriodNum() {
        return periodNum;
    }

    public void setPeriodNum(Integer periodNum) {
        this.periodNum = periodNum;
    }

    public Integer getPeriodType() {
        return periodType;
    }

    public void setPeriodType(Integer periodType) {
        this.periodType = periodType;
    }

    public String getPeriodTypeName() {
        return periodTypeName;
    }

    public void setPeriodTypeName(String periodTypeName) {
        this.periodTypeName = periodTypeName;
    }
}
