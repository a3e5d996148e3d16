/*
 * Records one resident feedback entry: the linked house user, name and phone, feedback type, text
 * content, up to three image file names, timestamps, handling state and description, domain, memo
 * and sync fields. It has no logic. Every String setter trims its input and keeps null as null,
 * and the class is not Serializable.
 */
package com.code.community.bean;

import java.util.Date;

public class ResidentFeedBackInfo {
    /**
     * id
     */
    private Long id;

    /**
     * 住户关联id
     */
    private Long houseUserId;

    /**
     * 住户名称
     */
    private String name;

    /**
     * 住户手机号
     */
    private String phone;

    /**
     * 反馈类型1报事报修2投诉建议
     */
    private Byte type;

    /**
     * 投诉建议内容文字描述
     */
    private String content;

    /**
     * 图片1（随机数.文件后缀名）
     */
    private String img1;

    /**
     * 图片2（随机数.文件后缀名）
     */
    private String img2;

    /**
     * 图片3（随机数.文件后缀名）
     */
    private String img3;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 更新时间
     */
    private Date updateTime;

    /**
     * 处理状态 0、待处理 1、进行中 2、完成
     */
    private Byte treatState;

    /**
     * 处理描述
     */
    private String treatDesc;

    /**
     * 主域ID
     */

    private Long domainId;

    /**
     * 备注
     */
    private String memo;

    //数据同步状态
    private byte syncState;

    /**
     * syncDate is held by reference; changing that Date after setting it changes this entry too.
     */
    private Date syncDate;

    private Integer nodeCode;

    //同步状态
    public byte getSyncState() {
        return syncState;
    }

    /**
     * Takes a primitive byte, unlike the Byte sync state of the other beans, so an unset state
     * reads as 0 and is never null; passing a null Byte here throws NullPointerException on
     * unboxing.
     */
    public void setSyncState(byte syncState) {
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

    public Long getHouseUserId() {
        return houseUserId;
    }

    public void setHouseUserId(Long houseUserId) {
        this.houseUserId = houseUserId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        // Trimmed on set, so " abc " is stored as "abc"; an all-space value becomes the empty
        // string.
        this.name = name == null ? null : name.trim();
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone == null ? null : phone.trim();
    }

    public Byte getType() {
        return type;
    }

    public void setType(Byte type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content == null ? null : content.trim();
    }

    public String getImg1() {
        return img1;
    }

    /**
     * Each image slot is trimmed and set on its own; an entry with a single image leaves img2 and
     * img3 null unless they are set.
     */
    public void setImg1(String img1) {
        this.img1 = img1 == null ? null : img1.trim();
    }

    public String getImg2() {
        return img2;
    }

    public void setImg2(String img2) {
        this.img2 = img2 == null ? null : img2.trim();
    }

    public String getImg3() {
        return img3;
    }

    public void setImg3(String img3) {
        this.img3 = img3 == null ? null : img3.trim();
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    /**
     * updateTime changes only through this call; the other setters do not touch it.
     */
    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public Byte getTreatState() {
        return treatState;
    }

    public void setTreatState(Byte treatState) {
        // Any Byte is accepted; nothing here limits treatState to the listed codes or enforces an
        // order between them.
        this.treatState = treatState;
    }

    public String getTreatDesc() {
        return treatDesc;
    }

    public void setTreatDesc(String treatDesc) {
        this.treatDesc = treatDesc == null ? null : treatDesc.trim();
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
}
