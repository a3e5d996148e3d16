/*
 * Holds one push message record as a serializable bean, with int codes for message types and
 * handling states. The name, content and memo setters trim surrounding whitespace and keep null as
 * null; every other setter stores its argument unchanged.
 */
package com.code.community.bean;

import java.io.Serializable;
import java.util.Date;

public class SysManagePushInfo  implements Serializable{

	/**
	 * Type codes run 1, 2, 3 and then jump to 9, so match pushType by exact value, not by range.
	 */
	public final static int TYPE_VISITING = 1; // 来访预约
	public final static int TYPE_NEW_NOTIFY = 2; // 承接同事订单
	public final static int TYPE_CARING_WARN = 3; // 推送关怀告警
	public final static int TYPE_LOGIN_OUT = 9; // 其他设备登录，强行退出
	/**
	 * State codes reuse the values 1 and 2 of the first two type codes, so a state must only be
	 * compared with STATE_ constants.
	 */
	public final static int STATE_UNDEAL = 1; // 待处理
	public final static int STATE_DEALED = 2; // 已处理
	/**
	 * Fixed at 1L, so Java serialization does not derive a version id from the class shape, and
	 * adding or removing fields keeps the same id.
	 */
	private static final long serialVersionUID = 1L;

	private Long id;

	private String name;

	private String content;

	private Date pushTime;

	private Long createUser;

	/**
	 * Boxed, so comparing it with an int TYPE_ constant using == unboxes it and throws
	 * NullPointerException while it is unset; state below behaves the same.
	 */
	private Integer pushType;

	private Integer state;

	private Long objId;

	private Long toUserId; // 接收用户id

	private Long domainId; // 要转发到的物业节点

	private String memo;

	private Byte syncState;

	private Date syncDate;

	private Integer nodeCode;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		// A whitespace-only name becomes an empty string here, not null.
		this.name = name == null ? null : name.trim();
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content == null ? null : content.trim();
	}

	public Date getPushTime() {
		return pushTime;
	}

	public void setPushTime(Date pushTime) {
		// Keeps the caller's Date object itself, so later changes to that object show through
		// getPushTime.
		this.pushTime = pushTime;
	}

	public Long getCreateUser() {
		return createUser;
	}

	public void setCreateUser(Long createUser) {
		this.createUser = createUser;
	}

	public Integer getPushType() {
		return pushType;
	}

	public void setPushType(Integer pushType) {
		this.pushType = pushType;
	}

	public Integer getState() {
		return state;
	}

	public void setState(Integer state) {
		this.state = state;
	}

	public Long getObjId() {
		return objId;
	}

	public void setObjId(Long objId) {
		this.objId = objId;
	}

	public Long getToUserId() {
		return toUserId;
	}

	public void setToUserId(Long toUserId) {
		this.toUserId = toUserId;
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

}
