/*
 * Extends User with view data: a display name, an admin flag, role, department and enterprise
 * details, a community name, a suffix, security questions and a flag telling whether one is set.
 * Each member is a field with a getter and setter that store and return values unchanged.
 */
package com.code.community.bean;

import java.util.List;

public class UserVO extends User{
	private String name;
	/**
	 * Integer rather than Boolean; the getIsAdmin and setIsAdmin pair gives a bean property named
	 * isAdmin.
	 */
	private Integer isAdmin;

	/**
	 * Integer here, while UserInfoVO holds userRole as Long.
	 */
	private Integer userRole;
	private String departmentName;
	/**
	 * Holds Long values, whereas roleIds below holds String values, so ids moved between the two
	 * lists need conversion.
	 */
	private List<Long> roleDepIds;
	private String enterpriseName;
	private String expWarn;
	private String communityName;
	private String suffix;

	private List<SystemSecretSecurity> safeQuestionList;

	/**
	 * Primitive boolean, false until set; its accessors name the bean property setSecretQuestion.
	 */
	private boolean isSetSecretQuestion;
	
	private String roleName;
	private List<String> roleIds;
	public Integer getIsAdmin() {
		return isAdmin;
	}
	public void setIsAdmin(Integer isAdmin){
		this.isAdmin=isAdmin;
	}
	public Integer getUserRole() {
		return userRole;
	}

	public void setUserRole(Integer userRole) {
		this.userRole = userRole;
	}

	public String getCommunityName() {
		return communityName;
	}

	public void setCommunityName(String communityName) {
		this.communityName = communityName;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}


	public List<SystemSecretSecurity> getSafeQuestionList() {
		return safeQuestionList;
	}

	public void setSafeQuestionList(List<SystemSecretSecurity> safeQuestionList) {
		this.safeQuestionList = safeQuestionList;
	}

	public boolean isSetSecretQuestion() {
		return isSetSecretQuestion;
	}

	public void setSetSecretQuestion(boolean isSetSecretQuestion) {
		this.isSetSecretQuestion = isSetSecretQuestion;
	}

	public String getRoleName() {
		return roleName;
	}
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
	public List<String> getRoleIds() {
		return roleIds;
	}
	public void setRoleIds(List<String> roleIds) {
		this.roleIds = roleIds;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDepartmentName() {
		return departmentName;
	}
	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}
	public List<Long> getRoleDepIds() {
		return roleDepIds;
	}
	public void setRoleDepIds(List<Long> roleDepIds) {
		this.roleDepIds = roleDepIds;
	}
	public String getEnterpriseName() {
		return enterpriseName;
	}
	public void setEnterpriseName(String enterpriseName) {
		this.enterpriseName = enterpriseName;
	}
	public String getExpWarn() {
		return expWarn;
	}
	public void setExpWarn(String expWarn) {
		this.expWarn = expWarn;
	}
	
}
