/*
 * Stand-in for the operator's billing and community SDK (not the real one): the answer to
 * PreSMSBillingPoint.
 */
package com.tencent.webnet;

public class PreSMSReturn {

	/** The billing point exists. */
	public boolean m_bSuccess;
}
