/*
 * Carries one vehicle pass through a gate as a plain serializable bean: plate, entry and exit
 * times and channel ids, release and charging codes, cost and discount amounts, abnormal-case
 * data, audit fields, picture paths and sync fields. It has no logic beyond getters and setters.
 * Codes are held as Integer or Byte, so an unset code reads as null rather than 0. The setters for
 * the plate, discount code, abnormal reasons and memo trim their input, while the picture setters
 * store strings as given. Date values are stored and returned as the same instances.
 */
package com.code.community.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Implements Serializable so instances can be written as Java serialized objects; every field type
 * used here (boxed numbers, String, Date, BigDecimal) is itself serializable.
 */
public class PassRecordInfo implements Serializable {
    /**
     * Fixed serial version; reading data written under a different value fails with
     * InvalidClassException, so change it only when old serialized forms must be rejected.
     */
    private static final long serialVersionUID = 1L;

    /**
     * id
     */
    private Long id;

    /**
     * 车牌号码
     */
    private String carNumber;

    /**
     * 车辆类型：1固定车2临时车
     */
    private Integer carType;

    /**
     * 授权类型：1永久授权 2临时授权
     */
    private Integer authorizeType;

    /**
     * 进入时间
     */
    private Date enterTime;

    /**
     * 进入通道id
     */
    private Long enterChannelId;

    /**
     * 离开通道id
     */
    private Long outChannelId;

    /**
     * 离开时间
     */
    private Date leaveTime;

    /**
     * 放行状态：1正常放行  2异常放行
     */
    private Integer errorType;

    /**
     * 放行条件：1手动抬杆  2异常抬杆
     */
    private Integer passCondition;

    /**
     * 收费方式：1正常车不收费 2异常车不收费
     */
    private Integer chargeWay;

    /**
     * 原应交费用
     */
    private BigDecimal oldParkCost;

    /**
     * 优惠码
     */
    private String discountCode;

    /**
     * 优惠金额
     */
    private BigDecimal discountAmount;

    /**
     * 停车费用
     */
    private BigDecimal parkCost;

    /**
     * 收费项目
     */
    private Long chargeRuleId;

    /**
     * 优惠种类：1优惠券 2优惠码
     */
    private Integer discountType;

    /**
     * 优惠券规则id
     */
    private Long discountRuleId;

    /**
     * 是否放行：1放行 0不放行
     */
    private Integer isPermitted;

    /**
     * 进入异常原因
     */
    private String enterAbnormalReason;

    /**
     * 离开异常原因
     */
    private String outAbnormalReason;

    /**
     * 异常收费金额
     */
    private BigDecimal abnormalParkCost;

    /**
     * 异常缴费规则id
     */
    private Long abnormalRuleId;

    /**
     * 查询状态：1已查询 2未查询
     */
    private Integer queryStatus;

    /**
     * 车辆当前状态：1区内2区外3访客
     */
    private Integer carCurrentStatus;

    /**
     * 创建人id
     */
    private Long creatorId;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 更新人id
     */
    private Long updatorId;

    /**
     * 更新时间
     */
    private Date updateTime;

    /**
     * 主域id
     */
    private Long domainId;

    /**
     * 备注
     */
    private String memo;

    /**
     * The four picture path setters do no trimming, unlike carNumber or memo, so leading or
     * trailing spaces are kept exactly as set.
     */
    private String enterSmallPicture;

    private String enterPicture;

    private String leaveSmallPicture;

    private String leavePicture;

    /**
     * Byte rather than byte, so an unset sync state reads back as null, not 0.
     */
    private Byte syncState;

    /**
     * syncDate is a mutable Date held by reference; changing that instance after setSyncDate also
     * changes this record.
     */
    private Date syncDate;
    /**
     * Integer, so it stays null until set.
     */
    private Integer nodeCode;

    public Byte getSyncState() {
        return syncState;
    }

    public void setSyncState(Byte syncState) {
        this.syncState = syncState;
    }

    public Date getSyncDate() {
        return syncDate;
    }

    public void setSyncDate(Date syncDate) {
        this.syncDate = syncDate;
    }
    public Integer getNodeCode() {
        return nodeCode;
    }

    public void setNodeCode(Integer nodeCode) {
        this.nodeCode = nodeCode;
    }
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        // Trims surrounding whitespace, so " AB123 " is stored as "AB123"; null stays null instead
        // of throwing, and an all-space value becomes the empty string.
        this.carNumber = carNumber == null ? null : carNumber.trim();
    }

    public Integer getCarType() {
        return carType;
    }

    public void setCarType(Integer carType) {
        this.carType = carType;
    }

    public Integer getAuthorizeType() {
        return authorizeType;
    }

    public void setAuthorizeType(Integer authorizeType) {
        this.authorizeType = authorizeType;
    }

    /**
     * Returns the stored Date itself, not a copy, so a caller that modifies it alters this
     * record's entry time.
     */
    public Date getEnterTime() {
        return enterTime;
    }

    public void setEnterTime(Date enterTime) {
        this.enterTime = enterTime;
    }

    public Long getEnterChannelId() {
        return enterChannelId;
    }

    public void setEnterChannelId(Long enterChannelId) {
        this.enterChannelId = enterChannelId;
    }

    public Long getOutChannelId() {
        return outChannelId;
    }

    public void setOutChannelId(Long outChannelId) {
        this.outChannelId = outChannelId;
    }

    public Date getLeaveTime() {
        return leaveTime;
    }

    /**
     * No check ties leaveTime to enterTime; a null leave time or one earlier than the entry time
     * is stored as given.
     */
    public void setLeaveTime(Date leaveTime) {
        this.leaveTime = leaveTime;
    }

    public Integer getErrorType() {
        return errorType;
    }

    public void setErrorType(Integer errorType) {
        this.errorType = errorType;
    }

    public Integer getPassCondition() {
        return passCondition;
    }

    public void setPassCondition(Integer passCondition) {
        this.passCondition = passCondition;
    }

    public Integer getChargeWay() {
        return chargeWay;
    }

    public void setChargeWay(Integer chargeWay) {
        this.chargeWay = chargeWay;
    }

    public BigDecimal getOldParkCost() {
        return oldParkCost;
    }

    public void setOldParkCost(BigDecimal oldParkCost) {
        this.oldParkCost = oldParkCost;
    }

    public String getDiscountCode() {
        return discountCode;
    }

    public void setDiscountCode(String discountCode) {
        // Trimmed like carNumber; discountCode is the only discount field normalised here, while
        // discountAmount and discountRuleId are stored unchanged.
        this.discountCode = discountCode == null ? null : discountCode.trim();
    }

    public BigDecimal getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(BigDecimal discountAmount) {
        // No rounding or sign check is done, so 5, 5.0 and -5 are all stored as passed;
        // BigDecimal.equals treats 5.0 and 5.00 as different, so compare amounts with compareTo.
        this.discountAmount = discountAmount;
    }

    public BigDecimal getParkCost() {
        return parkCost;
    }

    public void setParkCost(BigDecimal parkCost) {
        // Nothing here derives parkCost from oldParkCost or discountAmount, so each of the three
        // holds exactly what its own setter was given.
        this.parkCost = parkCost;
    }

    public Long getChargeRuleId() {
        return chargeRuleId;
    }

    public void setChargeRuleId(Long chargeRuleId) {
        this.chargeRuleId = chargeRuleId;
    }

    public Integer getDiscountType() {
        return discountType;
    }

    public void setDiscountType(Integer discountType) {
        this.discountType = discountType;
    }

    public Long getDiscountRuleId() {
        return discountRuleId;
    }

    public void setDiscountRuleId(Long discountRuleId) {
        this.discountRuleId = discountRuleId;
    }

    public Integer getIsPermitted() {
        return isPermitted;
    }

    public void setIsPermitted(Integer isPermitted) {
        // Stored as an Integer code, not a boolean; any integer, including values other than 1 and
        // 0, is accepted.
        this.isPermitted = isPermitted;
    }

    public String getEnterAbnormalReason() {
        return enterAbnormalReason;
    }

    public void setEnterAbnormalReason(String enterAbnormalReason) {
        // Trimmed on set; null is kept as null. The same holds for outAbnormalReason and memo.
        this.enterAbnormalReason = enterAbnormalReason == null ? null : enterAbnormalReason.trim();
    }

    public String getOutAbnormalReason() {
        return outAbnormalReason;
    }

    public void setOutAbnormalReason(String outAbnormalReason) {
        this.outAbnormalReason = outAbnormalReason == null ? null : outAbnormalReason.trim();
    }

    public BigDecimal getAbnormalParkCost() {
        return abnormalParkCost;
    }

    public void setAbnormalParkCost(BigDecimal abnormalParkCost) {
        this.abnormalParkCost = abnormalParkCost;
    }

    public Long getAbnormalRuleId() {
        return abnormalRuleId;
    }

    public void setAbnormalRuleId(Long abnormalRuleId) {
        this.abnormalRuleId = abnormalRuleId;
    }

    public Integer getQueryStatus() {
        return queryStatus;
    }

    public void setQueryStatus(Integer queryStatus) {
        this.queryStatus = queryStatus;
    }

    public Integer getCarCurrentStatus() {
        return carCurrentStatus;
    }

    public void setCarCurrentStatus(Integer carCurrentStatus) {
        this.carCurrentStatus = carCurrentStatus;
    }

    public Long getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(Long creatorId) {
        this.creatorId = creatorId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Long getUpdatorId() {
        return updatorId;
    }

    public void setUpdatorId(Long updatorId) {
        this.updatorId = updatorId;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public Long getDomainId() {
        return domainId;
    }

    public void setDomainId(Long domainId) {
        this.domainId = domainId;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo == null ? null : memo.trim();
    }

    public String getEnterSmallPicture() {
        return enterSmallPicture;
    }

    public void setEnterSmallPicture(String enterSmallPicture) {
        this.enterSmallPicture = enterSmallPicture;
    }

    public String getEnterPicture() {
        return enterPicture;
    }

    public void setEnterPicture(String enterPicture) {
        this.enterPicture = enterPicture;
    }

    public String getLeaveSmallPicture() {
        return leaveSmallPicture;
    }

    public void setLeaveSmallPicture(String leaveSmallPicture) {
        this.leaveSmallPicture = leaveSmallPicture;
    }

    public String getLeavePicture() {
        return leavePicture;
    }

    public void setLeavePicture(String leavePicture) {
        this.leavePicture = leavePicture;
    }
}
