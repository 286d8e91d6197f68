/*
 * Stand-in for the operator's billing and community SDK (not the real one): the game's
 * side of a billing answer.
 */
package com.tencent.webnet;

public interface WebNetCallback {

	/** The answer to SMSBillingPoint: paid or not. */
	void onSMSBillingResult(int point, boolean isPaid);
}
