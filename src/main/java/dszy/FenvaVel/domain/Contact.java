/*
 * Carries one phone contact together with its mirror-table and server data: company id, state and
 * the online flag. ContactListLoader fills name, number and photo. ContactUploadTask adds pinyin,
 * search name and the carried-over company id and state, ContactLookup sets online, and
 * FaxContactsAdapter reads it all for display.
 */
package dszy.FenvaVel.domain;

import android.graphics.Bitmap;

/**
 * 联系人：手机通讯录中的一项，及其在服务器上对应的传真邮帐户
 */
public class Contact {

	/** mirrorcontacts表中的编号 */
	private int mirrorId;
	/** 手机通讯录中联系人的编号 */
	private int contactId;
	private int companyId;
	/** 0 不是传真邮用户，1 已开通，2 已互为好友 */
	private int state;
	private int type;
	private String name;
	private String number;
	private String faxNumber;
	private String mobileNumber;
	private String pinyin;
	private String searchName;
	private boolean online;
	private Bitmap photo;

	/** 手机通讯录中联系人的编号，同 getContactId */
	public long getId() {
		// The int contact id is widened to long, the type ContactManager.deleteContact takes.
		return contactId;
	}

	public void setMirrorId(int mirrorId) {
		this.mirrorId = mirrorId;
	}

	public int getContactId() {
		return contactId;
	}

	public void setContactId(int contactId) {
		this.contactId = contactId;
	}

	public int getCompanyId() {
		return companyId;
	}

	public void setCompanyId(int companyId) {
		this.companyId = companyId;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	/**
	 * Alias of setState; both write the same state field.
	 */
	public void setStatus(int status) {
		this.state = status;
	}

	/** 已开通传真邮的联系人不再显示邀请按钮：返回1，否则返回0 */
	public int getInviteState() {
		// Example: state 0 gives 0 and the invite is shown; states 1 and 2 both give 1 and the
		// invite is hidden.
		return state > 0 ? 1 : 0;
	}

	/** 在线：服务器的好友列表（FUL）据此登记在线的公司编号 */
	public boolean isActive() {
		return online;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	/**
	 * getPhone and getPhoneNumber return the same number field as getNumber.
	 */
	public String getPhone() {
		return number;
	}

	public String getPhoneNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getFaxNumber() {
		return faxNumber;
	}

	public void setFaxNumber(String faxNumber) {
		this.faxNumber = faxNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public String getSearchName() {
		return searchName;
	}

	public void setSearchName(String searchName) {
		this.searchName = searchName;
	}

	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	/**
	 * May be null when the contact has no photo or was loaded without photos.
	 */
	public Bitmap getPhoto() {
		return photo;
	}

	public void setPhoto(Bitmap photo) {
		this.photo = photo;
	}
}
