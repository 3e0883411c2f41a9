/*
 * Stand-in for the payment client of the Alipay mobile payment SDK, which is outside code and a
 * billing service that cannot be had here. It takes the order and answers on the caller's Handler
 * with a result string of the form resultStatus={...};memo={...};result={...}, the form
 * app.FenvaVel.RechargeResultHandler parses. It never pays: the answer is always "unpaid"
 * (6001, user cancelled), unless a test sets another result with setResult.
 */
package com.alipay.android.app;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

public class MobileSecurePayer {

	/** The answer every pay() call gets unless a test sets another one. */
	public static final String RESULT_USER_CANCELLED = "resultStatus={6001};memo={};result={}";

	private static String result = RESULT_USER_CANCELLED;

	/** For tests only: sets the result string later pay() calls answer with. */
	public static void setResult(String newResult) {
		result = newResult;
	}

	/** For tests only: back to the "user cancelled" answer. */
	public static void resetResult() {
		result = RESULT_USER_CANCELLED;
	}

	/**
	 * Hands an order to the payment client. The outcome arrives on callback as a message with the
	 * given what and the result string as obj.
	 *
	 * @return true when the order was taken
	 */
	public boolean pay(String orderInfo, Handler callback, int what, Activity activity) {
		// orderInfo and activity are ignored and the answer is posted at once; Alipay's client
		// first takes the user through its payment screens.
		Message msg = callback.obtainMessage(what, result);
		callback.sendMessage(msg);
		return true;
	}
}
