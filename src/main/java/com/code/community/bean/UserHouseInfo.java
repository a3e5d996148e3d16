/*
 * A serializable, mutable bean for one record linking a user to a house. It holds ids, byte flags,
 * timestamps and text, plus attached UserInfo and DoorCard objects and a nested list of the same
 * class. Every field is boxed, so null stands for an unset value. Only the memo and phone setters
 * change their input, by trimming whitespace. Getters and setters pass object references straight
 * through, so callers share the Date, list and nested objects they hand in.
 */
package com.code.community.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class UserHouseInfo implements Serializable{

	/**
	 * Fixed at 1L; changing it makes earlier serialized instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private Long id;

	private Long communityId;

	private Long houseId;

	private Long userId;

	/**
	 * This and the other Byte fields are boxed, so null stays distinct from any stored code; no
	 * range is checked anywhere in this class.
	 */
	private Byte isDelete;

	private Date createTime;

	private String memo;

	private Byte userType;

	private Byte isAccerdit;

	private String phone;

	private Date accerditTime;

	private Byte accerditType;

	private Date startTime;

	private Date endTime;

	private Long accerditUserId;

	private Long creater;

	private Byte carePersonType;

	private Byte isPhoneCall;

	private Byte isAvoid;

	private Byte syncState;

	private Date syncDate;

	private Integer nodeCode;

	private UserInfo userInfo;

	private DoorCard doorCard;

	/**
	 * Holds further instances of this same class, so one object can group several records; it
	 * stays null until set, and serializing writes the whole nested graph.
	 */
	private List<UserHouseInfo> userHouseInfoList;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getCommunityId() {
		return communityId;
	}

	public void setCommunityId(Long communityId) {
		this.communityId = communityId;
	}

	public Long getHouseId() {
		return houseId;
	}

	public void setHouseId(Long houseId) {
		this.houseId = houseId;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Byte getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(Byte isDelete) {
		this.isDelete = isDelete;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		// Trims leading and trailing whitespace before storing, so "  note " becomes "note". Null
		// stays null rather than throwing, and an all-blank string becomes empty, not null.
		this.memo = memo == null ? null : memo.trim();
	}

	public Byte getUserType() {
		return userType;
	}

	public void setUserType(Byte userType) {
		this.userType = userType;
	}

	public Byte getIsAccerdit() {
		return isAccerdit;
	}

	public void setIsAccerdit(Byte isAccerdit) {
		this.isAccerdit = isAccerdit;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		// Same trimming rule as the memo: " 123 " is stored as "123", so any later comparison sees
		// the trimmed form.
		this.phone = phone == null ? null : phone.trim();
	}

	public Date getAccerditTime() {
		return accerditTime;
	}

	public void setAccerditTime(Date accerditTime) {
		this.accerditTime = accerditTime;
	}

	public Byte getAccerditType() {
		return accerditType;
	}

	public void setAccerditType(Byte accerditType) {
		this.accerditType = accerditType;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		// Stores the caller's Date object itself, so later changes to that Date show through
		// getStartTime; the other Date setters behave the same way.
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public Long getAccerditUserId() {
		return accerditUserId;
	}

	public void setAccerditUserId(Long accerditUserId) {
		this.accerditUserId = accerditUserId;
	}

	public Long getCreater() {
		return creater;
	}

	public void setCreater(Long creater) {
		this.creater = creater;
	}

	public Byte getCarePersonType() {
		return carePersonType;
	}

	public void setCarePersonType(Byte carePersonType) {
		this.carePersonType = carePersonType;
	}

	public Byte getIsPhoneCall() {
		return isPhoneCall;
	}

	public void setIsPhoneCall(Byte isPhoneCall) {
		this.isPhoneCall = isPhoneCall;
	}

	public Byte getIsAvoid() {
		return isAvoid;
	}

	public void setIsAvoid(Byte isAvoid) {
		this.isAvoid = isAvoid;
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

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public DoorCard getDoorCard() {
		return doorCard;
	}

	public void setDoorCard(DoorCard doorCard) {
		this.doorCard = doorCard;
	}

	public List<UserHouseInfo> getUserHouseInfoList() {
		return userHouseInfoList;
	}

	public void setUserHouseInfoList(List<UserHouseInfo> userHouseInfoList) {
		// Keeps the given list by reference, with no copy or null check, so edits made through
		// either side are shared.
		this.userHouseInfoList = userHouseInfoList;
	}

}
