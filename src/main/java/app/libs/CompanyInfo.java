/*
 * Public fields with no logic. StartTime, EndTime, Balance and Email start as null, and BindPhone
 * and Phone start as empty strings.
 */
package app.libs;

/**
 * 帐户资料，字段名与 GetCompanySubInfoByUserName 返回的属性名相同（由 FieldBinder 按名赋值）
 */
public class CompanyInfo {

	// 为 null 表示资料加载失败
	public String StartTime;
	public String EndTime;
	public String Balance;
	public String Email;
	// 关联的分机号，"anyType{}" 表示没有
	public String BindPhone = "";
	// 关联的手机号
	public String Phone = "";
}
