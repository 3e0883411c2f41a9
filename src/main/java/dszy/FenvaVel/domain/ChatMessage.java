/*
 * Holds one chat message as read from or written to the system SMS store by SmsHelper. id stays 0
 * until setId is called, and SmsHelper.deleteMessage uses that to choose between deleting by id
 * and deleting by content.
 */
package dszy.FenvaVel.domain;

import java.util.Date;

/**
 * 聊天中的一条消息
 */
public class ChatMessage {

	/** 短信库中的编号，本次会话中新加的消息为0 */
	private long id;
	private String number;
	private String content;
	private Date date;
	/** 1 收到的，2 发出的 */
	private int type;
	/** 附件上传状态：64 待上传，0 完成，128 失败 */
	private int status;
	/** 批量操作时显示勾选框 */
	private boolean selectMode;

	public ChatMessage(String number, String content, Date date, int type) {
		this.number = number;
		this.content = content;
		this.date = date;
		this.type = type;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getNumber() {
		return number;
	}

	public String getContent() {
		return content;
	}

	public Date getDate() {
		return date;
	}

	public int getType() {
		return type;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Writes the same field as setStatus, so status and flags are one value.
	 */
	public void setFlags(int flags) {
		this.status = flags;
	}

	public boolean isSelectMode() {
		return selectMode;
	}

	public void setSelectMode(boolean selectMode) {
		this.selectMode = selectMode;
	}
}
