/*
 * Holds one sent-fax record whose public fields are assigned by name, so renaming a field stops it
 * from being filled.
 */
package dszy.FenvaVel.domain;

/**
 * 发送的传真记录，字段名与 SearchSendFaxList 返回的记录字段一致（由 FieldBinder 赋值）
 */
public class SendFax {

	public int FaxID;
	public int CompanyID;
	// 接收方
	public String Receiver;
	// 发送时间
	public String SendTime;
	// 传真文件地址（URL编码）
	public String FaxPath;
	// 传真页图片名，逗号分隔
	public String JpgPaths;
	// 传真页数
	public String FaxPages;

	public SendFax() {
	}
}
