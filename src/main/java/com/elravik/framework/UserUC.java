/*
 * Exposes UCGameSDK account features through InterfaceUser and reports outcomes as numbered codes
 * to UserWrapper.onActionResult. The constructor stores the Activity and adapter statically, then
 * on the main thread starts SDK init through UCWrapper and registers a listener for logouts made
 * elsewhere. login, exit, showToolBar, hideToolBar and enterPlatform also post their SDK calls to
 * the main thread. login and enterPlatform first check the init and login flags that UCWrapper
 * shares with IAPOnlineUC. isSupportFunction answers from a fixed JSON list of method names.
 */
package com.elravik.framework;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCGameSDKStatusCode;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserUC implements InterfaceUser {

	/**
	 * Only the keys matter: isSupportFunction checks a name's presence, so adding a key here
	 * advertises that method as supported.
	 */
	private static final String SUPPORTFUNCTION_STRING = "{"
			+ "\"showToolBar\":\"\"," + "\"hideToolBar\":\"\","
			+ "\"destroy\":\"\"," + "\"exit\":\"\","
			+ "\"submitLoginGameRole\":\"\"," + "\"enterPlatform\":\"\""
			+ "}";

	// UC需要Activity接口
	private static Activity mAct = null;
	protected static String TAG = "UserUC";
	private static InterfaceUser mAdapter = null; // elravik user适配器

	private static boolean isDebug = false; // 是否调试模式

	/**
	 * Unlike LogD, this logs and prints the stack trace even when debug mode is off.
	 */
	protected static void LogE(String msg, Exception e) {
		Log.e(TAG, msg, e);
		e.printStackTrace();
	}

	protected static void LogD(String msg) {
		if (isDebug)
			Log.d(TAG, msg);
	}

	public UserUC(Context context) {
		mAct = (Activity) (context);
		mAdapter = this;
		configDeveloperInfo(Wrapper.getDeveloperInfo());
	}

	private void configDeveloperInfo(final Hashtable<String, String> curInfo) {
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {

				LogD("initSDK");
				try {
					// If IAPOnlineUC already started or finished init, initSDK returns without
					// calling this listener, so no init result comes from here.
					UCWrapper.initSDK(mAct, curInfo,
							new UCCallbackListener<String>() {
								@Override
								public void callback(int statuscode, String data) {
									LogD("initSDK:" + statuscode + "," + "data"
											+ data);
									// Same handling as the payment plugin's init listener: clear
									// the running flag, and only on SUCCESS mark the SDK inited;
									// the result is 0 on success and 1 otherwise.
									UCWrapper.setIniting(false);
									switch (statuscode) {
									case UCGameSDKStatusCode.SUCCESS:
										UserWrapper.onActionResult(mAdapter,0,null);
										UCWrapper.setInited(true);
										break;
									case -100:
										UserWrapper.onActionResult(mAdapter,1,null);
										break;
									default:
										UserWrapper.onActionResult(mAdapter,1,null);
										break;
									}

								}
							});

					LogD("setLogoutNotifyListener");
					// Registered as soon as initSDK returns, whether or not this call started
					// init; each new instance registers again.
					UCGameSDK.defaultSDK().setLogoutNotifyListener(
							new UCCallbackListener<String>() {
								// 账号在其他地方注销时收到该监听器的回调
								@Override
								public void callback(int statuscode, String data) {
									LogD("setLogoutNotifyListener:"
											+ statuscode + "," + "data" + data);
									switch (statuscode) {
									// SUCCESS here means the session ended, so the shared login
									// flag is cleared before code 7 goes out; -100 gives 8 and
									// leaves the flag, and other codes are ignored.
									case UCGameSDKStatusCode.SUCCESS:
										UCWrapper.setLoginState(false);
										UserWrapper.onActionResult(mAdapter, 7, null);
										break;
									case -100:
										UserWrapper.onActionResult(mAdapter, 8, null);
										break;
									default:
										break;
									}
								}
							});
				} catch (Exception e) {
					e.printStackTrace();
					LogE("initSDK", e);
					UserWrapper.onActionResult(mAdapter, 1, e.getMessage());
				}
			}
		});
	}

	@Override
	public void login() {
		PluginWrapper.runOnMainThread(new Runnable() {
			public void run() {
				// While init is running the attempt is only logged, so the caller gets no result
				// for it.
				if (UCWrapper.isIniting())
				{
					Log.d(TAG, "is initing");
				} else if (!UCWrapper.isInited()) {
					UserWrapper.onActionResult(mAdapter, 1,"no inited");
				} else if (isLogined()) {
					UserWrapper.onActionResult(mAdapter, 4,"no need login");
				} else {
					// A successful login stores the session id in UCWrapper, which getUserID then
					// returns.
					UCWrapper.userLogin(mAct, new ILoginCallback() {

						@Override
						public void onSuccessed(int code, String msg) {
							UserWrapper.onActionResult(mAdapter, 2,msg);
						}

						@Override
						public void onFailed(int code, String msg) {
							UserWrapper.onActionResult(mAdapter, 5,msg);
						}
					});
				}
			}
		});
	}

	public void submitLoginGameRole(JSONObject jsonExData) {
		try {
			// org.json's isNull is true for absent keys and JSON null, so only keys with a real
			// value are removed; the caller's object is changed in place before it is sent as
			// loginGameRole data.
			if (!jsonExData.isNull("dataType")) {
				jsonExData.remove("dataType");
			}
			if (!jsonExData.isNull("ext")) {
				jsonExData.remove("ext");
			}

			LogD(jsonExData.toString());
			UCGameSDK.defaultSDK().submitExtendData("loginGameRole", jsonExData);
		} catch (Exception e) {
			LogE("submitExtendData", e);
		}
	}

	@Override
	public boolean isLogined() {
		return UCWrapper.isLogined();
	}

	@Override
	public String getUserID() {
		return UCWrapper.getUserId();
	}

	@Override
	public void setDebugMode(boolean debug) {
		isDebug = debug;
	}

	@Override
	public String getPluginVersion() {
		return UCWrapper.getPluginVersion();
	}

	@Override
	public String getSDKVersion() {
		return UCWrapper.getSDKVersion();
	}

	@Override
	public boolean isSupportFunction(String funcName) {
		try {
			// The list is parsed again on each call; a name present as a key gives true, and any
			// other name gives false.
			JSONObject jsonFunc = new JSONObject(SUPPORTFUNCTION_STRING);
			if (!jsonFunc.isNull(funcName)) {
				return true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public String getPluginId() {
		return UCWrapper.getPluginId();
	}

	public void exit() {
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				// uc的退出界面
				UCGameSDK.defaultSDK().exitSDK(mAct,
						new UCCallbackListener<String>() {
							@Override
							public void callback(int statuscode, String data) {
								// Only -702 acts: it reports 12 and then removes the float button;
								// -703 and every other code do nothing.
								if (-703 == statuscode) {
									// 继续游戏
								} else if (-702 == statuscode) {
									// 确认退出
									UserWrapper.onActionResult(mAdapter, 12,"");
									// 销毁侧边栏悬浮按钮
									UCGameSDK.defaultSDK().destoryFloatButton(mAct);
								}
							}
						});
			}
		});

	}

	public void showToolBar(final int place) {
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				try {
					// 创建侧边栏悬浮按钮
					UCGameSDK.defaultSDK().createFloatButton(mAct,
							new UCCallbackListener<String>() {
								@Override
								public void callback(int statuscode, String data) {
									if (statuscode == -700) {
										UserWrapper.onActionResult(mAdapter, 9,data);
									} else if (statuscode == -701) {
										UserWrapper.onActionResult(mAdapter, 10,data);
									}
								}
							});
					// 显示位置，默认左上角
					double x = 0.0;
					double y = 0.0;
					// Places 1 to 6 pick x from 0 or 100 and y from 0, 50 or 100; for example
					// place 4 gives 100, 50. Any other value keeps 0, 0, the same as place 1.
					switch (place) {
					case 1:// 左上角
						x = 0.0;
						y = 0.0;
						break;
					case 2:// 右上角
						x = 100.0;
						y = 0.0;
						break;
					case 3:// 左侧中间
						x = 0.0;
						y = 50.0;
						break;
					case 4:// 右侧中间
						x = 100.0;
						y = 50.0;
						break;
					case 5:// 左下角
						x = 0.0;
						y = 100.0;
						break;
					case 6:// 右下角
						x = 100.0;
						y = 100.0;
						break;
					default:
						break;
					}

					UCGameSDK.defaultSDK().showFloatButton(mAct, x, y, true);
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				} catch (UCFloatButtonCreateException e) {
					e.printStackTrace();
				}

			}
		});
	}

	public void hideToolBar() {
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				/*
				 * 隐藏SDK内部悬浮球，如果想再次显示悬浮球，需调用show，接口同上
				 */
				try {
					// Hiding uses the show call with false as its last argument; the 100, 50
					// position matches place 4 in showToolBar.
					UCGameSDK.defaultSDK().showFloatButton(mAct, 100.0, 50.0,
							false);
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				}
			}
		});
	}
	

	public void enterPlatform() {
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				try {
					// There is no in-progress check here, so a call made while init is running
					// reports code 1.
					if (!UCWrapper.isInited()) {
						UserWrapper.onActionResult(mAdapter, 1,"no inited");
					} else if (!isLogined()) {
						UserWrapper.onActionResult(mAdapter, 5,"no login");
					} else {
						UCGameSDK.defaultSDK().enterUserCenter(mAct,
								new UCCallbackListener<String>() {
									@Override
									public void callback(int statuscode, String data) {
										if (statuscode == UCGameSDKStatusCode.SUCCESS) {
											Log.d(TAG, String.valueOf(statuscode)
													+ data);
											UserWrapper.onActionResult(mAdapter, 10,"");
										}
									}
								});
						// Code 9 is reported as soon as enterUserCenter returns, before its
						// callback; code 10 follows only if that callback reports SUCCESS.
						UserWrapper.onActionResult(mAdapter, 9,"");
					}

				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				}

			}
		});
	}
}
