/*
 * Extends the pass record with display text fields and a car account id, adding no behaviour of
 * its own; all inherited fields and trimming setters apply unchanged.
 */
package com.code.community.bean;

import java.io.Serializable;

public class PassRecordVO extends PassRecordInfo implements Serializable {
    /**
     * This class declares its own serialVersionUID because the parent's private constant covers
     * only the parent class in the serialized stream.
     */
    private static final long serialVersionUID = 1L;
    /**
     * None of these name fields is filled from the inherited ids or codes inside this class; each
     * stays null until its own setter is called.
     */
    private String enterChannelName;

    private String outChannelName;

    private String communityName;

    private String chargeWayName;

    /**
     * inAlias and outAlias are plain strings held beside the channel name fields; nothing here
     * keeps them in step.
     */
    private String inAlias;

    private String discountBusinessName;

    private String outAlias;

    private String discountRuleName;
    //异常规则名称
    private String abnormalRuleName;
    //车辆额度账户AccountId
    private Long carAccountId;
    //车辆类别
    private String carTypeName;
    /**
     * carCurrentStatusName is independent of the inherited carCurrentStatus code, so changing the
     * code leaves this text as it was.
     */
    private String carCurrentStatusName;
    private String visitorName;

    private String authorizeTypeName;
    public String getVisitorName() {
        return visitorName;
    }

    public void setVisitorName(String visitorName) {
        this.visitorName = visitorName;
    }
    public String getCarCurrentStatusName() {
        return carCurrentStatusName;
    }

    public void setCarCurrentStatusName(String carCurrentStatusName) {
        this.carCurrentStatusName = carCurrentStatusName;
    }


    public String getCarTypeName() {
        return carTypeName;
    }

    public void setCarTypeName(String carTypeName) {
        this.carTypeName = carTypeName;
    }


    public String getEnterChannelName() {
        return enterChannelName;
    }

    public void setEnterChannelName(String enterChannelName) {
        // Unlike the parent's String setters, the setters in this class store values untrimmed.
        this.enterChannelName = enterChannelName;
    }

    public String getOutChannelName() {
        return outChannelName;
    }

    public void setOutChannelName(String outChannelName) {
        this.outChannelName = outChannelName;
    }

    public String getChargeWayName() {
        return chargeWayName;
    }

    public void setChargeWayName(String chargeWayName) {
        this.chargeWayName = chargeWayName;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getInAlias() {
        return inAlias;
    }

    public void setInAlias(String inAlias) {
        this.inAlias = inAlias;
    }

    public String getOutAlias() {
        return outAlias;
    }

    public void setOutAlias(String outAlias) {
        this.outAlias = outAlias;
    }

    public String getDiscountBusinessName() {
        return discountBusinessName;
    }

    public void setDiscountBusinessName(String discountBusinessName) {
        this.discountBusinessName = discountBusinessName;
    }

    public String getDiscountRuleName() {
        return discountRuleName;
    }

    public void setDiscountRuleName(String discountRuleName) {
        this.discountRuleName = discountRuleName;
    }


    public String getAbnormalRuleName() {
        return abnormalRuleName;
    }

    public void setAbnormalRuleName(String abnormalRuleName) {
        this.abnormalRuleName = abnormalRuleName;
    }

    public Long getCarAccountId() {
        return carAccountId;
    }

    public void setCarAccountId(Long carAccountId) {
        // Long rather than long, so an unset account id stays null.
        this.carAccountId = carAccountId;
    }

    public String getAuthorizeTypeName() {
        return authorizeTypeName;
    }

    public void setAuthorizeTypeName(String authorizeTypeName) {
        this.authorizeTypeName = authorizeTypeName;
    }

}
