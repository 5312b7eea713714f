/*
 * Only three codes are named here; the pay tests also expect the unnamed codes 3, 4 and 5.
 */
package com.elravik.framework;

/**
 * Pay result codes that the payment plugins report through IAPWrapper.onPayResult.
 */
public class AnySDKIAP {
	public static final int PAY_RESULT_SUCCESS = 0;
	public static final int PAY_RESULT_FAIL = 1;
	public static final int PAY_RESULT_CANCEL = 2;
}
