/*
 * Plain holder for messages received while the chat screen is closed, one per number; it does no
 * counting itself, so callers raise count through setCount.
 */
package dszy.FenvaVel.domain;

/**
 * 聊天界面未打开时收到的消息，按号码合并计数
 */
public class PendingNotice {

	private String number;
	private int companyId;
	private String content;
	private int count;

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public int getCompanyId() {
		return companyId;
	}

	public void setCompanyId(int companyId) {
		this.companyId = companyId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
