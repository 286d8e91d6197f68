/*
 * Receives the sent-status broadcast of the billing SMS and publishes the outcome in the static
 * result, which the game loop polls.
 */
package com.android.tcdzc;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/*
 * 短信计费的发送结果
 */
public class MsgPay extends BroadcastReceiver {

	public static final String ACTION_SENT = "com.android.tcdzc.SMS_SENT";
	/**  0 空闲，4 等待，1 已付费，2、3 未付费  */
	public static int result;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only RESULT_OK counts as paid; every failure code maps to 2.
		if (getResultCode() == Activity.RESULT_OK) {
			result = 1;
		} else {
			result = 2;
		}
	}
}
