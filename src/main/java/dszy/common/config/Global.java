package dszy.common.config;

/**
 * 版本更新用到的全局设置
 */
public final class Global {

	/** 本机安装的版本号 */
	public static int localVersion = 0;

	/** 服务器上的最新版本号 */
	public static int serverVersion = 0;

	/** 更新包保存在存储卡上的子目录 */
	public static String downloadDir = "dszyFaxRoot";

	/** 更新包的下载地址 */
	public static String downloadUrl = "http://data.files.example/FenvaVel.apk";
}
