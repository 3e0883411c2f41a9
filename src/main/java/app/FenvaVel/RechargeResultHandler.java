/*
 * Turns a payment result string, delivered as message code 1, into a dialog on the RechargeOnline
 * screen. It reads the numeric resultStatus out of the string, checks the signature with
 * ResultChecker and chooses a message for that status. On status 9000, when checkSign did not
 * return 1, it also sends the trade number and fee to the server through SocketSender, together
 * with the activity's payChannel. Messages with any other code are ignored apart from the call to
 * the base handler.
 */
package app.FenvaVel;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import dszy.FenvaVel.service.SocketSender;
import dszy.Alipay.BaseHelper;
import dszy.Alipay.ResultChecker;

// 接收结果的handler
@SuppressLint("HandlerLeak")
final class RechargeResultHandler extends Handler {
	private static final String TAG = "RechargeOnline";

	final RechargeOnline recharge;

	RechargeResultHandler(RechargeOnline onlineRecharge) {
		this.recharge = onlineRecharge;
	}
	public void handleMessage(Message msg) {
		try {
			String strRet = (String) msg.obj;
			Log.i(TAG, "strRet >>>>>> " + strRet);
			switch (msg.what) {
			case 1: {
				recharge.dismissProgress();
				BaseHelper.log(TAG, (String) msg.obj);
				try {
					String tradeStatus = "resultStatus=";
					Log.i(TAG, "tradeStatus >>>>>> " + tradeStatus);
					// 判断tradeStatus 状态码
					int imemoStart = strRet.indexOf("resultStatus=");
					// Skips the 13-character marker. For "resultStatus={9000};memo=..." the start
					// lands on "{", the substring up to ";memo=" is "{9000}", and stripping the
					// braces gives 9000.
					imemoStart += tradeStatus.length();
					int imemoEnd = strRet.indexOf(";memo=");
					// If either marker is missing, an index is -1 or out of order and substring
					// throws; the catch below then shows the raw result string.
					tradeStatus = strRet.substring(imemoStart, imemoEnd);
					Log.i(TAG, "tradeStatus >>>>>> " + tradeStatus + "---" + imemoStart + "---" + imemoEnd);
					
					int tS = Integer.parseInt((tradeStatus.replace("{", "")).replace("}", ""));
					// 验证签名
					ResultChecker resultChecker = new ResultChecker(strRet);
					int retVal = resultChecker.checkSign();
					String info = "";
					// 依照交易状态做不同提示
					switch (tS) {
					// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
					case 9000:
					{
						// Fields are forwarded only when checkSign did not return 1, the same
						// value that selects the sign-failed dialog below.
						if (retVal != 1) try {
							String res = strRet.substring(strRet.indexOf("result={"), strRet.lastIndexOf("}"));
							String out_trade_no = "";
							String total_fee = "";
							// res runs from "result={" up to the last "}" and is split on "&" into
							// key=value pairs; double quotes are stripped from the values.
							String[] list = res.split("&");
							for(int z=0; z<list.length; z++){
								String key = list[z].split("=")[0];
								if("out_trade_no".equals(key)){
									// A matching key with no value after "=" makes index 1 throw.
									// The catch then skips sendEOrder, but the success text is
									// still shown.
									out_trade_no = list[z].split("=")[1].replace("\"", "");
									Log.i(TAG, "outTradeNo >>>>>> " + out_trade_no);
								}
								if("total_fee".equals(key)){
									total_fee = list[z].split("=")[1].replace("\"", "");
									Log.i(TAG, "payFee >>>>>> " + total_fee);
								}
							}
							SocketSender sender = new SocketSender();
							sender.sendEOrder(recharge.companyId, out_trade_no, total_fee, recharge.payChannel);
						} catch (Exception e) {
							e.printStackTrace();
						}
						info = "操作成功。";
					}
						break;
					case 4001:
						info = "数据格式不正确。";
						break;
					case 4003:
						info = "该用户绑定的支付宝账户被冻结或不允许支付。";
						break;
					case 4004:
						info = "该用户已解除绑定。";
						break;
					case 4005:

						info = "绑定失败或没有绑定。";
						break;
					case 4006:

						info = "订单支付失败。";
						break;
					case 4010:

						info = "重新绑定账户。";
						break;
					case 6000:

						info = "支付服务正在进行升级操作。";
						break;
					case 6001:
						info = "用户中途取消支付操作。";
						break;
					case 6002:
						info = "网络连接异常。";
						break;
					default:
						info = "系统异常";

						break;
					}
					// A checkSign result of 1 replaces any status message with the
					// check_sign_failed string.
					if (retVal == 1) {
						BaseHelper.showDialog(recharge, "提示",
								recharge.getResources().getString(R.string.check_sign_failed), android.R.drawable.ic_dialog_alert);
					} else {
						BaseHelper.showDialog(recharge, "提示", info, R.drawable.infoicon);
					}

				} catch (Exception e) {
					e.printStackTrace();
					// Parsing failed, so the unparsed result string itself is shown.
					BaseHelper.showDialog(recharge, "提示", strRet, R.drawable.infoicon);
				}
				break;
			}
			default:
				break;
			}
			// Reached for every message code once the dialog has been shown.
			super.handleMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
