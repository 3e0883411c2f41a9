/*
 * Holds one conversation row: a number with its newest message text and time.
 * SmsHelper.listConversations sets only number, content and date, so name stays null and online
 * stays false until a caller fills them; setDisplayName is the setter for name.
 */
package dszy.FenvaVel.domain;

import java.util.Date;

/**
 * 会话列表中的一项：与一个号码的最新消息
 */
public class Conversation {

	private String number;
	private String name;
	private String content;
	private Date date;
	private boolean online;

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getName() {
		return name;
	}

	public void setDisplayName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}
}
