/*
 * Checks account numbers and passwords with anchored regular expressions, each returning false on
 * null, and builds and parses chat attachment contents of the form {host + file name}: recordKey
 * and toImageContent wrap a name in braces, and extractResourceUrl takes back what lies between
 * them.
 */
package dszy.FenvaVel.util;

import android.net.Uri;

import java.util.regex.Pattern;

import app.libs.FileOperation;

/**
 * 号码、密码的格式检查，以及聊天附件内容的格式
 */
public final class PasswordValidator {

	/** 聊天附件（图片、语音）所在的文件服务器 */
	private static final String RESOURCE_HOST = "http://data.files.example/";

	/** 11位手机号码 */
	public static boolean isMobileNumber(String number) {
		// 1, then a digit 3 to 9, then nine digits, 11 in all: 13800000001 passes and 12345 fails.
		return number != null && Pattern.matches("^1[3-9]\\d{9}$", number);
	}

	/** 8位分机号（传真邮用户号），首位不为0 */
	public static boolean isExtensionNumber(String number) {
		return number != null && Pattern.matches("^[1-9]\\d{7}$", number);
	}

	/** 传真邮用户号码 */
	public static boolean isFaxMailUser(String number) {
		return isExtensionNumber(number);
	}

	/** 手机号码或带区号的固定电话 */
	public static boolean isPhoneNumber(String number) {
		// Landlines start with 0 and have 10 to 12 digits in all.
		return isMobileNumber(number)
				|| (number != null && Pattern.matches("^0\\d{9,11}$", number));
	}

	public static boolean isValidPhone(String number) {
		return isPhoneNumber(number);
	}

	/** 密码：6-20位字符，至少包含一个字母和一个数字 */
	public static boolean isValid(String password) {
		// find() looks for at least one letter and one digit anywhere: abc123 passes, abcdefgh and
		// 12345678 fail.
		return password != null && password.length() >= 6 && password.length() <= 20
				&& Pattern.compile("[A-Za-z]").matcher(password).find()
				&& Pattern.compile("\\d").matcher(password).find();
	}

	/** 文件扩展名，含"."；没有扩展名时返回"" */
	public static String getExtension(String fileName) {
		int dot = fileName.lastIndexOf('.');
		// A dot before the last slash belongs to a directory, so dir.v1/file gives "".
		if (dot < 0 || dot < fileName.lastIndexOf('/')) {
			return "";
		}
		return fileName.substring(dot);
	}

	/** 语音消息的内容，调用处再加上"record" */
	public static String recordKey(String fileName) {
		return "{" + RESOURCE_HOST + fileName + "}";
	}

	/** 图片消息的内容 */
	public static String toImageContent(String fileName) {
		return recordKey(fileName);
	}

	/** 取出消息内容中 {} 之间的附件地址 */
	public static String extractResourceUrl(String content) {
		return content.substring(content.indexOf('{') + 1, content.indexOf('}'));
	}

	/** 附件在存储卡上的位置 */
	public static Uri getFileUri(String fileName) {
		return Uri.fromFile(new FileOperation().getFile("/dszyFaxRoot", fileName));
	}
}
