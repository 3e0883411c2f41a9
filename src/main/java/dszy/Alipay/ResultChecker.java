/*
 * Cuts the signed text and the signature out of a result string and passes both, with the class's
 * key, to Rsa.doCheck. A missing marker or any exception gives RESULT_CHECK_SIGN_FAILED.
 */
package dszy.Alipay;

/**
 * 校验支付结果的签名
 * <p>
 * 结果形如 resultStatus={9000};memo={...};result={...&sign_type="RSA"&sign="..."}，
 * 对 &sign_type= 之前的内容用支付宝公钥验证 sign。
 * </p>
 */
public class ResultChecker {

	// 签名验证失败（没有签名或签名不符都算失败）
	public static final int RESULT_CHECK_SIGN_FAILED = 1;
	// 签名验证通过
	public static final int RESULT_CHECK_SIGN_SUCCEED = 2;

	// 支付宝公钥：仓库中没有，未配置时任何签名都验证不通过
	private static final String ALIPAY_PUBLIC_KEY = "";

	private String content;

	public ResultChecker(String result) {
		this.content = result;
	}

	/**
	 * @return 验证通过返回2，否则返回1
	 */
	public int checkSign() {
		int retVal = RESULT_CHECK_SIGN_FAILED;
		try {
			int resultStart = content.indexOf("result={");
			// lastIndexOf takes the final brace, so braces inside the result body stay in it.
			int resultEnd = content.lastIndexOf("}");
			if (resultStart < 0 || resultEnd < resultStart) {
				return retVal;
			}
			String result = content.substring(resultStart + "result={".length(), resultEnd);
			int signContentEnd = result.indexOf("&sign_type=");
			int signStart = result.indexOf("&sign=");
			if (signContentEnd < 0 || signStart < 0) {
				return retVal;
			}
			// For the result a=1&sign_type="RSA"&sign="xyz", signContent is a=1, and sign becomes
			// xyz after the cut at the next & and the removal of quotes.
			String signContent = result.substring(0, signContentEnd);
			String sign = result.substring(signStart + "&sign=".length());
			int signEnd = sign.indexOf("&");
			if (signEnd >= 0) {
				sign = sign.substring(0, signEnd);
			}
			sign = sign.replace("\"", "");
			if (Rsa.doCheck(signContent, sign, ALIPAY_PUBLIC_KEY)) {
				retVal = RESULT_CHECK_SIGN_SUCCEED;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retVal;
	}
}
