/*
 * Four outcome values with no fields or methods.
 */
package app.libs;

/**
 * HttpDownloader的下载结果
 */
public enum DowloadResultFlag {
	FILE_EXIST, FILE_NOT_FOUND, FILE_CREATE_FAIL, FILE_CREATE_SUCCESSFUL
}
