/*
 * Stand-in for the operator's billing and community SDK (not the real one). No payment is
 * made: a billing request is answered "not paid" through the callback a second later, unless
 * a test has called answerPaid(true). The community page is only recorded, not opened.
 */
package com.tencent.webnet;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class WebNetInterface {

	/** The billing points the game has: 1 unlocks the game, 2 buys gold. */
	private static final int BILLING_POINTS = 2;

	private static WebNetCallback callback;
	private static boolean isAnswerPaid;
	/** How many times the community page was asked for. */
	public static int webRequests;

	public static void Init(Activity activity, WebNetCallback webNetCallback) {
		callback = webNetCallback;
	}

	/** The stand-in shows nothing, so it needs no activity. */
	public static void SetCurActivity(Activity activity) {
	}

	public static void Destroy() {
		callback = null;
	}

	public static void StartWeb(Activity activity) {
		webRequests++;
	}

	public static PreSMSReturn PreSMSBillingPoint(int point) {
		PreSMSReturn ret = new PreSMSReturn();
		ret.m_bSuccess = point >= 1 && point <= BILLING_POINTS;
		return ret;
	}

	public static void SMSBillingPoint(final int point, String userData) {
		final WebNetCallback answerTo = callback;
		final boolean isPaid = isAnswerPaid;
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			public void run() {
				if (answerTo != null) {
					answerTo.onSMSBillingResult(point, isPaid);
				}
			}
		}, 1000);
	}

	/** For tests only: how the stand-in answers the next billing requests. */
	public static void answerPaid(boolean isPaid) {
		isAnswerPaid = isPaid;
	}
}
