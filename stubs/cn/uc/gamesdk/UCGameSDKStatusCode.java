// Stand-in for the channel's game SDK (sign-in and billing service), not the real SDK.
// The values are this stand-in's own; only SUCCESS is fixed at 0.
package cn.uc.gamesdk;

public class UCGameSDKStatusCode {
	public static final int SUCCESS = 0;
	public static final int UNKNOWN = -1;
	public static final int ERROR = -2;
	public static final int NO_INIT = -3;
	public static final int LOGIN_EXIT = -4;
	public static final int SDK_LOGOUT = -5;
	public static final int AUTH_FAIL = -6;
	public static final int ACCOUNT_CENTER_FAIL = -7;
	public static final int ACCOUNT_CENTER_LOGIN_FAIL = -8;
	public static final int ORDER_CREATE_FAIL = -9;
	public static final int ORDER_CREATE_NO_LOGIN = -10;
	public static final int PAY_USER_EXIT = -11;
}
