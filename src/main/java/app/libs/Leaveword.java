/*
 * Public fields only. LeaveID starts at -1, CompanyID at 0, and the strings start empty, so none
 * is null before filling.
 */
package app.libs;

/**
 * 电话留言记录，字段名与服务端返回的属性名相同（由 FieldBinder 按名赋值）
 */
public class Leaveword {

	// 小于0表示没有取到留言
	public int LeaveID = -1;
	public int CompanyID;
	public String CallerPhone = "";
	public String CallTime = "";
	public String HangupTime = "";
	public String AddTime = "";
	// 录音文件在服务器上的路径，如 \dir\file.wav
	public String RecordPath = "";
}
