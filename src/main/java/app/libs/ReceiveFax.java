/*
 * Serializable data record with public fields and a public no-argument constructor, so it can be
 * created empty and filled afterwards.
 */
package app.libs;

import java.io.Serializable;

/**
 * 接收的传真记录，字段名与 SearchFaxList 返回的记录字段一致（由 FieldBinder 赋值）
 */
public class ReceiveFax implements Serializable {

	public int FaxID;
	public int CompanyID;
	// 发送方号码
	public String CallerPhone;
	// 接收时间
	public String CallTime;
	// 传真文件地址（URL编码）
	public String FaxPath;
	// 传真页图片名，逗号分隔
	public String JpgPaths;

	public ReceiveFax() {
	}
}
