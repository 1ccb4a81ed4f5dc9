/*
 * Plain login-user bean: private fields, each exposed through a getter and a setter, plus a
 * hand-written toString. Unlike the public-field models here, it uses no reflection. toString
 * prints a fixed subset of fields, in an order of its own, and masks the password.
 */
package com.lornetro.model;

/**
 * 登录用户
 */
public class User {
	/** authen：项目认证标识码*/
	private String lastProjectId;
	
	/**
	 * Returns the stored identifier unchanged; it stays null until setLastProjectId is called.
	 */
	public String getLastProjectId() {
		return lastProjectId;
	}

	/**
	 * No validation; any string, null included, is stored as given.
	 */
	public void setLastProjectId(String lastProjectId) {
		this.lastProjectId = lastProjectId;
	}

	/** 友情提示最后得更新文件的时间，yyyy-mm-dd*/
	private String fileUpdateBeansNew;
	
	/**
	 * Value held as a plain string; no date parsing or format checking is done here.
	 */
	public String getFileUpdateBeansNew() {
		return fileUpdateBeansNew;
	}

	public void setFileUpdateBeansNew(String fileUpdateBeansNew) {
		this.fileUpdateBeansNew = fileUpdateBeansNew;
	}
	/** 业主来电*/
	private String ownerCall;
	
	public String getOwnerCall() {
		return ownerCall;
	}

	public void setOwnerCall(String ownerCall) {
		this.ownerCall = ownerCall;
	}
	/** 用户当前总积分*/
	private String currentIntegral;
	
	/**
	 * The integral count is kept as a String, so any arithmetic must parse it first.
	 */
	public String getCurrentIntegral() {
		return currentIntegral;
	}

	public void setCurrentIntegral(String currentIntegral) {
		this.currentIntegral = currentIntegral;
	}

	/** 会员等级1:关注状态3:价值会员4:普通会员5:302顾问*/
	private String membersLevel;
	
	/**
	 * Returns the raw level code string as set; no mapping to the levels listed in the field
	 * comment happens here.
	 */
	public String getMembersLevel() {
		return membersLevel;
	}

	public void setMembersLevel(String membersLevel) {
		this.membersLevel = membersLevel;
	}

	/**
	 * 用户id
	 */
	private String userid;
	/**
	 * 账号
	 */
	private String userAccount;
	/**
	 * 用户名
	 */
	private String userName;// 用户名
	/**
	 * 用户昵称
	 */
	private String userNick;// 用户昵称
	/**
	 * 密码
	 */
	private String password;
	/**
	 * 电话
	 */
	private String conPhone;// 电话
	/**
	 * 头像
	 */
	private String iconImage;// 头像
	/**
	 * openfireAccount
	 */
	private String openfireAccount;
	/**
	 * 物业编号
	 */
	private String propertyId;
	/**
	 * 物业名称
	 */
	private String propertyName;
	/**
	 * 性别
	 */
	private int gender;
	/**
	 * 城市
	 */
	private String area;
	/**
	 * result_detail, result_msg and result are plain strings with no rules in this class; toString
	 * prints all three at its end.
	 */
	private String result_detail;
	private String result_msg;
	private String result;
	
	// 是否新用户 1:是，0:否
	private String  isNew;
	/**
	 * Returns the raw flag string; no conversion to a boolean is done.
	 */
	public String getIsNew() {
		return isNew;
	}

	public void setIsNew(String isNew) {
		this.isNew = isNew;
	}

	public String getLastProjectName() {
		return lastProjectName;
	}

	public void setLastProjectName(String lastProjectName) {
		this.lastProjectName = lastProjectName;
	}

	/**
	 * Declared after its accessors, which Java allows; it is not printed by toString.
	 */
	private String lastProjectName;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUserAccount() {
		return userAccount;
	}

	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}

	public String getUserNick() {
		return userNick;
	}

	public void setUserNick(String userNick) {
		this.userNick = userNick;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getConPhone() {
		return conPhone;
	}

	public void setConPhone(String conPhone) {
		this.conPhone = conPhone;
	}

	public String getIconImage() {
		return iconImage;
	}

	public void setIconImage(String iconImage) {
		this.iconImage = iconImage;
	}

	public String getOpenfireAccount() {
		return openfireAccount;
	}

	public void setOpenfireAccount(String openfireAccount) {
		this.openfireAccount = openfireAccount;
	}

	public String getPropertyId() {
		return propertyId;
	}

	public void setPropertyId(String propertyId) {
		this.propertyId = propertyId;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	/**
	 * Primitive int, so a User whose gender was never set reports 0.
	 */
	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getResult_detail() {
		return result_detail;
	}

	public void setResult_detail(String result_detail) {
		this.result_detail = result_detail;
	}

	public String getResult_msg() {
		return result_msg;
	}

	public void setResult_msg(String result_msg) {
		this.result_msg = result_msg;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	@Override
	public String toString() {
		// A non-null password is replaced by "******" and a null one prints as null, so this
		// string never contains the stored password. lastProjectId, lastProjectName and isNew are
		// left out, and ownerCall follows conPhone rather than the declaration order.
		return "User [" +
				"userid=" + userid + ", userAccount=" + userAccount
				+ ", userName=" + userName + ", userNick=" + userNick
				+ ", password=" + (password == null ? null : "******") + ", conPhone=" + conPhone
				+ ", ownerCall=" + ownerCall + ", iconImage=" + iconImage
				+ ", openfireAccount=" + openfireAccount + ", propertyId="
				+ propertyId + ", propertyName=" + propertyName + ", gender="
				+ gender + ", currentIntegral=" + currentIntegral
				+ ", membersLevel=" + membersLevel + ", area=" + area
				+ ", fileUpdateBeansNew=" + fileUpdateBeansNew
				+ ", result_detail=" + result_detail + ", result_msg="
				+ result_msg + ", result=" + result + "]";
	}

	
	
}
