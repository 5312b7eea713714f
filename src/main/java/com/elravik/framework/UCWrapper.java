/*
 * Holds the process-wide UCGameSDK state used by both the payment and user plugins: init flags,
 * config values read at init, and login state with the session id and nickname. initSDK starts SDK
 * init only when neither init flag is set and leaves the caller's listener to clear isIniting and
 * set isInited. userLogin fills the session fields that the payment order request reads.
 * Everything is static, so both plugins see one init state and one login.
 */
package com.elravik.framework;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCGameSDKStatusCode;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.UCMiscInfo;

import java.util.Hashtable;

public class UCWrapper {

	/**
	 * Parsed from UCServerID at init; stays 0 until init gets that far, and is the server id
	 * IAPOnlineUC's addPayment sends to the SDK.
	 */
	private static int mServerId;
	static String mUApiKey = "";
	static String mUApiSecret = "";
	static String mOauthLoginServer = "";

	private static boolean isInited = false;
	static String mUCId = "";
	static String mUCNickName = "";
	static boolean mLogined = false;
	private static boolean isIniting = false;

	/**
	 * The caller's listener must clear isIniting and set isInited once the SDK answers. A missing
	 * entry or a non-numeric id clears isIniting here, and the listener is not called. UCLogLevel
	 * is optional and is matched by suffix, so "LOG_DEBUG" gives DEBUG. A missing or unrecognised
	 * value stays WARN.
	 */
	public static void initSDK(Context context,
			Hashtable<String, String> hashtable,
			UCCallbackListener<String> listener) {
		//防止重复初始化
		if (!isInited && !isIniting) {
			isIniting = true;
			try {
				String cpIdStr = hashtable.get("UCCpID");
				String gameIdStr = hashtable.get("UCGameID");
				String serverIdStr = hashtable.get("UCServerID");
				String logLevelStr = hashtable.get("UCLogLevel");
				String debugModeStr = hashtable.get("UCDebugMode");

				// These three are assigned before the null check, so after a failed check their
				// getters can return null rather than the empty defaults.
				mUApiKey = hashtable.get("uApiKey");
				mUApiSecret = hashtable.get("uApiSecret");
				mOauthLoginServer = hashtable.get("oauthLoginServer");
				if (null != cpIdStr && null != gameIdStr
						&& null != serverIdStr && null != debugModeStr
						&& null != mUApiKey && null != mUApiSecret
						&& null != mOauthLoginServer) {

					UCLogLevel uc_LogLevel = UCLogLevel.WARN;
					if (logLevelStr == null) {
						uc_LogLevel = UCLogLevel.WARN;
					} else if (logLevelStr.endsWith("DEBUG")) {
						uc_LogLevel = UCLogLevel.DEBUG;
					} else if (logLevelStr.endsWith("WARN")) {
						uc_LogLevel = UCLogLevel.WARN;
					} else if (logLevelStr.endsWith("ERROR")) {
						uc_LogLevel = UCLogLevel.ERROR;
					}

					int nCPId = Integer.parseInt(cpIdStr);
					int nGameId = Integer.parseInt(gameIdStr);
					mServerId = Integer.parseInt(serverIdStr);

					GameParamInfo gInfo = new GameParamInfo();
					gInfo.setCpId(nCPId);
					gInfo.setGameId(nGameId);
					gInfo.setServerId(mServerId);
					// 设置游戏横竖屏
					if (isLandscape(context)) {
						UCGameSDK.defaultSDK().setOrientation(
								UCOrientation.LANDSCAPE);
					}
					// The context must be an Activity. The debug flag is true only for a
					// case-insensitive "true"; any other text gives false.
					UCGameSDK.defaultSDK().initSDK((Activity) (context),
							uc_LogLevel, Boolean.parseBoolean(debugModeStr),
							gInfo, listener);
				} else {
					Log.e("initSDK", "getDeveloperInfo error!");
					isIniting = false;
				}
			} catch (Exception e) {
				isInited = false;
				isIniting = false;
			}
		}
	}

	public static String getUapiKey() {
		return mUApiKey;
	}

	public static String getUapiSecret() {
		return mUApiSecret;
	}

	public static int getServerId() {
		return mServerId;
	}

	public static boolean isInited() {
		return isInited;
	}

	public static boolean isIniting() {
		return isIniting;
	}
	
	public static void setInited(boolean value) {
		isInited = value;
	}
	
	public static void setIniting(boolean value) {
		isIniting = value;
	}

	public static String getUserId() {
		return mUCId;
	}

	public static String getUserName() {
		return mUCNickName;
	}

	/**
	 * Fixed strings, which IAPOnlineUC also packs into its success message together with
	 * getSDKVersion and getPluginId.
	 */
	public static String getPluginVersion() {
		return "2.0.9";
	}
		
	public static boolean isLandscape(Context ctx) {
		int ori = ctx.getResources().getConfiguration().orientation;
		// 横屏
		if (ori == Configuration.ORIENTATION_LANDSCAPE)
			return true;
		// 竖屏
		return false;
	}
	
	public static String getSDKVersion() {
		return "3.4.4.1";
	}
	
	public static void userLogin(final Context ctx, final ILoginCallback listener) {
		try {
		    // ctx must be an Activity; a throw from the cast or from starting login lands in the
		    // catch and is reported as code -2.
		    UCGameSDK.defaultSDK().login((Activity) ctx, new UCCallbackListener<String>() {
		        @Override
		        public void callback(int statuscode, String data) {
		        	
		            switch (statuscode) {
					// SDK_LOGOUT is handled like SUCCESS: both read the trimmed session id and
					// nickname from UCMiscInfo and mark the user logged in before onSuccessed gets
					// the SDK data.
					case UCGameSDKStatusCode.SDK_LOGOUT:
					case UCGameSDKStatusCode.SUCCESS:
						UCMiscInfo miscInfo = UCGameSDK.defaultSDK().getUCMiscInfo();
						if(null != miscInfo)
						{
							mUCId = miscInfo.getSid().trim();
							mUCNickName = miscInfo.getNickName().trim();
							mLogined = true;
						
							Log.d("UC", "data:" + data);
							listener.onSuccessed(0, data);
						}
						else
						{
							Log.e("UC", "登录成功, 返回信息为null");
							// Missing misc info counts as a failed login, reported with code -1.
							listener.onFailed(-1, "Login Failed");
						}
						break;
					// All remaining outcomes clear mLogined and report code -1 with the same
					// message, so callers cannot tell them apart by code.
					case UCGameSDKStatusCode.LOGIN_EXIT:
						Log.d("UC", "用户退出了登录");
						mLogined = false;
						listener.onFailed(-1, "Login Failed");
						break;
					case UCGameSDKStatusCode.NO_INIT:
						Log.d("UC", "请初始化SDK");
						mLogined = false;
						listener.onFailed(-1, "Login Failed");
						break;
					case UCGameSDKStatusCode.ERROR:
						mLogined = false;
						listener.onFailed(-1, "Login Failed");
						break;
					case UCGameSDKStatusCode.UNKNOWN:
						mLogined = false;
						listener.onFailed(-1, "Login Failed");
						break;
					default:
						mLogined = false;
						listener.onFailed(-1, "Login Failed");
						break;
					}
		           
		        }
		    });
		} catch (Exception e) {
			mLogined = false;
			listener.onFailed(-2, "Login Failed");
		}
	}
	
	public static void userLogout() {
		try {
			UCGameSDK.defaultSDK().logout();
			// Cleared only when logout returns without throwing; after an exception the login
			// state is kept.
			mLogined = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns false when there is no active network or any lookup throws, and otherwise what
	 * NetworkInfo.isAvailable reports.
	 */
	public static boolean networkReachable(Context ctx) {
		boolean bRet = false;
		try {

			ConnectivityManager conn = (ConnectivityManager) ctx
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = conn.getActiveNetworkInfo();
			if (netInfo == null) {
				bRet = false;
			} else {
				bRet = netInfo.isAvailable();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bRet;
	}


	public static boolean isLogined() {
		return mLogined;
	}
	
	/**
	 * UserUC's logout listener calls this with false when the session ends, so later pays log in
	 * again first.
	 */
	public static void setLoginState(boolean flag) {
		mLogined = flag;
	}

	public static String getPluginId() {
		return "000255";
	}
}
