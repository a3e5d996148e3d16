/*
 * Stores one captured person feature: the raw feature bytes, its source photo path, capture type
 * and device codes, a link id, creation time, a logical-delete flag and sync fields. Deletion
 * state is read from the deleted flag, compared against the two class constants.
 */
package com.code.community.bean;

import java.util.Date;

/**
 * Not Serializable, unlike the pass-record beans.
 */
public class PersonFeature {
    /**
     * Boxed Byte constants for the deleted flag, -1 and 1; a deleted value that is still null
     * matches neither.
     */
    public static final Byte DELETED_YES = -1;
    public static final Byte DELETED_NO = 1;
    /**
     * id
     */
    private Long id;

    /**
     * 华为特征ID
     */
    private Long hwFeatureId;

    /**
     * 人员模板关联ID
     */
    private Long personTempalteId;

    /**
     * 类型 1高拍仪获取 2设备获取
     */
    private Byte type;

    /**
     * 设备采集请设置 0前门（外） 2后门（内） 3前门（内） 4后门（外）
     */
    private Byte gatherDevice;

    /**
     * 来源图片路径
     */
    private String photoPath;

    //特征文件
    private byte[] feature;
    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 逻辑删除 1未删除 -1删除
     */
    private Byte deleted;

    private Byte syncState;

    private Date syncDate;

    private Integer nodeCode;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getHwFeatureId() {
        return hwFeatureId;
    }

    public void setHwFeatureId(Long hwFeatureId) {
        this.hwFeatureId = hwFeatureId;
    }

    public Long getPersonTempalteId() {
        return personTempalteId;
    }

    public void setPersonTempalteId(Long personTempalteId) {
        this.personTempalteId = personTempalteId;
    }

    public Byte getType() {
        return type;
    }

    public void setType(Byte type) {
        this.type = type;
    }

    public Byte getGatherDevice() {
        return gatherDevice;
    }

    public void setGatherDevice(Byte gatherDevice) {
        this.gatherDevice = gatherDevice;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        // Trimmed on set, with null kept as null; photoPath is the only field in this class that
        // is normalised.
        this.photoPath = photoPath == null ? null : photoPath.trim();
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Byte getDeleted() {
        return deleted;
    }

    public void setDeleted(Byte deleted) {
        this.deleted = deleted;
    }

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

    /**
     * Returns the array itself, not a copy, so a caller writing into it changes this object's
     * feature data.
     */
    public byte[] getFeature() {
        return feature;
    }

    /**
     * Stores the caller's array without copying; later writes to that array by the caller show up
     * here.
     */
    public void setFeature(byte[] feature) {
        this.feature = feature;
    }
}
