/*
 * Extends UserInfo into a view object that adds, beside the inherited user data, house and
 * location ids with their display names, review text, team and role details, identity document and
 * personal-status names, a list of PersonFeature entries and access-authorization settings. Every
 * member shown is a field with a getter and setter that store and return values unchanged, with no
 * trimming, copying or validation. Some fields are declared after the accessors that use them,
 * which Java allows.
 */
package com.code.community.bean;

import java.util.Date;
import java.util.List;

public class UserInfoVO extends UserInfo {
	//WEB 端添加访客的标识，访客类型 用户类型 0非临时;1临时,2访客
	private Byte type; 
	//审核意见
	private String confirm;
	private String tag;
	private String reason;
	//能查到的房屋信息
	private List<UserHouseInfo> houseVoList;
	private Integer indexNum;
	/**
	 * Separate from userHouseRelaId further down; each is set and read on its own, and nothing
	 * here keeps the two in step.
	 */
	private Long userHouseId;

	/**
	 * The community, building, unit and house ids are independent fields; this class does not
	 * check that they describe one consistent location or match houseNumber.
	 */
	private Long communityId;
	private Long buildingId;
	private Long unitId;
	private Long houseId;
	private String houseNumber;
	/**
	 * Display-name strings like this one are stored as given and are not derived from or checked
	 * against any id or code field.
	 */
	private String stateName;
	private String userTypeName;
	/**
	 * companyName and enterpriseName are separate fields with separate accessors; setting one
	 * leaves the other unchanged.
	 */
	private String companyName;

	/**
	 * Dates of birth and identity card validity are held as Strings; no parsing or format check
	 * happens in this class.
	 */
	private String birthdayTime;
	private String idCardStartTime;
	private String idCardStopTime;
	private String typeName;
	private String communityName;
	private String regionName;
	private String buildingName;
	private String unitName;
	//员工编号
	private String employeeNum;
	private String enterpriseName;
	//身份验证名称
	private String documentTypeName;
	//政治面貌名称
	private String politicalName;
	//文化程度名称
	private String educationName;
	//婚姻状况名称
	private String maritalName;
	//身份核验
	private String idcardVerificationName;

	private Long teamUserId;//小组管理员用户Id
	private String teamName;//所属小组名称
	private String roleName;

	private Integer communityUserType;
	private Long provinceId;

	private Long serverCommunityId;

	private Long userHouseRelaId;
	private String userPhone;
	/**
	 * Typed Long here while UserVO types its userRole as Integer, so copying between the two needs
	 * an explicit conversion.
	 */
	private Long userRole;
	private String alias;
	//特征值字段
	private List<PersonFeature> personFeatureList;
	//智能门禁
	//是否授权
	private Byte appAccredit;
	/**
	 * Array of strings; the getter and setter pass this array itself, not a copy, so changes by a
	 * caller show up in this object.
	 */
	private String[] cardSN;
	//是否授权
	private Byte cardAccredit;
	/**
	 * Stored as given; no phone format check is done here.
	 */
	private String appAccreditPhone;
	//授权类型
	private Byte appAccreditType;
	//授权开始时间
	private Date appAccreditStartTime;
	/**
	 * Byte code; comparing it with an int using == unboxes it and throws NullPointerException when
	 * null.
	 */
	private Byte carePersonType;

	public Long getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(Long provinceId) {
		this.provinceId = provinceId;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public Integer getCommunityUserType() {
		return communityUserType;
	}

	public void setCommunityUserType(Integer communityUserType) {
		this.communityUserType = communityUserType;
	}

	public Long getServerCommunityId() {
		return serverCommunityId;
	}

	public void setServerCommunityId(Long serverCommunityId) {
		this.serverCommunityId = serverCommunityId;
	}

	public Long getUserHouseRelaId() {
		return userHouseRelaId;
	}

	public void setUserHouseRelaId(Long userHouseRelaId) {
		this.userHouseRelaId = userHouseRelaId;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getTeamName() {
		return teamName;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}

	public String getIdCardStartTime() {
		return idCardStartTime;
	}

	public void setIdCardStartTime(String idCardStartTime) {
		this.idCardStartTime = idCardStartTime;
	}

	public String getIdCardStopTime() {
		return idCardStopTime;
	}

	public void setIdCardStopTime(String idCardStopTime) {
		this.idCardStopTime = idCardStopTime;
	}

	public String getBirthdayTime() {
		return birthdayTime;
	}

	public void setBirthdayTime(String birthdayTime) {
		this.birthdayTime = birthdayTime;
	}

	/**
	 * Returns the stored list itself, so callers that add or remove entries change this object;
	 * null until setPersonFeatureList is called.
	 */
	public List<PersonFeature> getPersonFeatureList() {
		return personFeatureList;
	}

	public void setPersonFeatureList(List<PersonFeature> personFeatureList) {
		this.personFeatureList = personFeatureList;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	/**
	 * Returns the Byte code described at the field; since null means unset, callers should
	 * null-check before unboxing.
	 */
	public Byte getType() {
		return type;
	}

	public void setType(Byte type) {
		this.type = type;
	}

	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public String getReason() {
		return reason;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	/**
	 * Returns the held list reference, null until set, so callers must handle null before
	 * iterating.
	 */
	public List<UserHouseInfo> getHouseVoList() {
		return houseVoList;
	}
	public void setHouseVoList(List<UserHouseInfo> houseVoList) {
		this.houseVoList = houseVoList;
	}
	public Integer getIndexNum() {
		return indexNum;
	}
	public void setIndexNum(Integer indexNum) {
		this.indexNum = indexNum;
	}
	public Long getUserHouseId() {
		return userHouseId;
	}
	public void setUserHouseId(Long userHouseId) {
		this.userHouseId = userHouseId;
	}
	public Long getCommunityId() {
		return communityId;
	}
	public void setCommunityId(Long communityId) {
		this.communityId = communityId;
	}
	public Long getBuildingId() {
		return buildingId;
	}
	public void setBuildingId(Long buildingId) {
		this.buildingId = buildingId;
	}
	public Long getUnitId() {
		return unitId;
	}
	public void setUnitId(Long unitId) {
		this.unitId = unitId;
	}
	public Long getHouseId() {
		return houseId;
	}
	public void setHouseId(Long houseId) {
		this.houseId = houseId;
	}
	public String getStateName() {
		return stateName;
	}
	public void setStateName(String stateName) {
		this.stateName = stateName;
	}
	public String getUserTypeName() {
		return userTypeName;
	}
	public void setUserTypeName(String userTypeName) {
		this.userTypeName = userTypeName;
	}
	public String getCommunityName() {
		return communityName;
	}
	public void setCommunityName(String communityName) {
		this.communityName = communityName;
	}
	public String getRegionName() {
		return regionName;
	}
	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}
	public String getBuildingName() {
		return buildingName;
	}
	public void setBuildingName(String buildingName) {
		this.buildingName = buildingName;
	}
	public String getUnitName() {
		return unitName;
	}
	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}
	public String getHouseNumber() {
		return houseNumber;
	}
	public void setHouseNumber(String houseNumber) {
		this.houseNumber = houseNumber;
	}
	public String getEmployeeNum() {
		return employeeNum;
	}
	public void setEmployeeNum(String employeeNum) {
		this.employeeNum = employeeNum;
	}
	public void setEnterpriseName(String enterpriseName) {
		this.enterpriseName = enterpriseName;
	}
	public String getEnterpriseName() {
		return enterpriseName;
	}
	/**
	 * Under JavaBeans rules this boolean getter and setSetSecretQuestion below form a property
	 * named setSecretQuestion, which is the name bean introspection uses.
	 */
	public boolean isSetSecretQuestion() {
		return isSetSecretQuestion;
	}
	public void setSetSecretQuestion(boolean isSetSecretQuestion) {
		this.isSetSecretQuestion = isSetSecretQuestion;
	}
	public String getDocumentTypeName() {
		return documentTypeName;
	}
	public void setDocumentTypeName(String documentTypeName) {
		this.documentTypeName = documentTypeName;
	}
	public String getPoliticalName() {
		return politicalName;
	}
	public void setPoliticalName(String politicalName) {
		this.politicalName = politicalName;
	}
	public String getEducationName() {
		return educationName;
	}
	public void setEducationName(String educationName) {
		this.educationName = educationName;
	}
	public String getMaritalName() {
		return maritalName;
	}
	public void setMaritalName(String maritalName) {
		this.maritalName = maritalName;
	}
	public String getIdcardVerificationName() {
		return idcardVerificationName;
	}
	public void setIdcardVerificationName(String idcardVerificationName) {
		this.idcardVerificationName = idcardVerificationName;
	}
	/**
	 * Declared after its accessors; as a primitive boolean it is false until set.
	 */
	private boolean isSetSecretQuestion;

	public Byte getAppAccredit() {
		return appAccredit;
	}

	public void setAppAccredit(Byte appAccredit) {
		this.appAccredit = appAccredit;
	}

	public String getAppAccreditPhone() {
		return appAccreditPhone;
	}

	public void setAppAccreditPhone(String appAccreditPhone) {
		this.appAccreditPhone = appAccreditPhone;
	}

	public Byte getAppAccreditType() {
		return appAccreditType;
	}

	public void setAppAccreditType(Byte appAccreditType) {
		this.appAccreditType = appAccreditType;
	}

	public Date getAppAccreditStartTime() {
		return appAccreditStartTime;
	}

	/**
	 * Start and end times are stored independently; nothing here requires the start to precede the
	 * end.
	 */
	public void setAppAccreditStartTime(Date appAccreditStartTime) {
		this.appAccreditStartTime = appAccreditStartTime;
	}

	public Date getAppAccreditEndTime() {
		return appAccreditEndTime;
	}

	public void setAppAccreditEndTime(Date appAccreditEndTime) {
		this.appAccreditEndTime = appAccreditEndTime;
	}

	/**
	 * Declared after its accessors; null until setAppAccreditEndTime is called.
	 */
	private Date appAccreditEndTime;

	public String[] getCardSN() {
		return cardSN;
	}

	public void setCardSN(String[] cardSN) {
		this.cardSN = cardSN;
	}

	public Byte getCardAccredit() {
		return cardAccredit;
	}

	public void setCardAccredit(Byte cardAccredit) {
		this.cardAccredit = cardAccredit;
	}

	public Long getUserRole() {
		return userRole;
	}

	public void setUserRole(Long userRole) {
		this.userRole = userRole;
	}

	public String getConfirm() {
		return confirm;
	}

	public void setConfirm(String confirm) {
		this.confirm = confirm;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public Long getPersonId() {
		return personId;
	}

	public void setPersonId(Long personId) {
		this.personId = personId;
	}

	public Byte getCarePersonType() {
		return carePersonType;
	}

	public void setCarePersonType(Byte carePersonType) {
		this.carePersonType = carePersonType;
	}

	/**
	 * Declared after its accessors; a boxed Long, so it is null until set.
	 */
	private Long personId;

	/**
	 * Returns the value set through setTeamUserId; it is stored independently of teamName.
	 */
	public Long getTeamUserId() {
		return teamUserId;
	}

	public void setTeamUserId(Long teamUserId) {
		this.teamUserId = teamUserId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

}
