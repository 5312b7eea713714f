/*
 * Runs in-app payment through UCGameSDK and reports outcomes to IAPWrapper.onPayResult via
 * payResult. The constructor starts SDK init on the main thread. payForProduct then checks init
 * state, network and login. getOrderId asks the order service for an order id, and addPayment
 * hands a PaymentInfo carrying that id to the SDK pay screen, whose callback is mapped to a result
 * code. The Activity, adapter, notify URL, last order id and success flag are static, so a newer
 * instance replaces what pending callbacks read. Init and login flags live in UCWrapper and are
 * shared with UserUC.
 */
package com.elravik.framework;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCGameSDKStatusCode;
import cn.uc.gamesdk.info.PaymentInfo;

import com.elravik.Util.SdkHttpListener;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class IAPOnlineUC implements InterfaceIAP {

	private static final String LOG_TAG = "IAPOnlineUC";
	static Activity mContext = null;
	private static InterfaceIAP mAdapter = null;
	/**
	 * Gates both LogE and LogD; while false nothing is logged, exception stack traces included.
	 */
	private static boolean bDebug = false;
	private static String mOrderId = null;
	static boolean paySuccess = false;
	/**
	 * Default pay-notify URL put into each PaymentInfo; configDeveloperInfo replaces it when
	 * developer info holds a non-empty value under the override key.
	 */
	private static String NOTIFY_URL = "http://pay.elravik.com/v5/UcPayNotice/ucPayNotice/";

	// ////////////////////////////////////////////////////////////////////////
	// Debug
	// ////////////////////////////////////////////////////////////////////////
	protected static void LogE(String msg, Exception e) {
		if (bDebug) {
			Log.e(LOG_TAG, msg, e);
			e.printStackTrace();
		}
	}

	protected static void LogD(String msg) {
		if (bDebug) {
			Log.d(LOG_TAG, msg);
		}
	}

	/**
	 * The context must be an Activity or the cast throws. mAdapter is set before
	 * configDeveloperInfo because the posted init builds the override key from mAdapter and
	 * payResult reports against it.
	 */
	public IAPOnlineUC(Context context) {
		mContext = (Activity) context;
		mAdapter = this;
		configDeveloperInfo(Wrapper.getDeveloperInfo());
	}

	private void configDeveloperInfo(final Hashtable<String, String> curInfo) {
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {

				try {
					// For an IAPOnlineUC instance the key is "IAPOnlineUC_notify_url"; a missing
					// or empty entry keeps the default URL.
					String keyString = mAdapter.getClass().getSimpleName() + "_notify_url";
					if(curInfo.containsKey(keyString)){
						if(!curInfo.get(keyString).isEmpty()){
							NOTIFY_URL = curInfo.get(keyString);
						}
					}
					Log.d("NOTIFY_URL",NOTIFY_URL);
					// initSDK returns without calling this listener when init is already running
					// or done, so a second instance gets no init result here.
					UCWrapper.initSDK(mContext, curInfo,
							new UCCallbackListener<String>() {
								@Override
								public void callback(int statuscode, String data) {
									LogD("statuscode:" + statuscode + "," + "data"
											+ data);
									// Init is over either way, so the running flag is cleared
									// first; only SUCCESS also marks the SDK inited, which
									// payForProduct requires before paying.
									UCWrapper.setIniting(false);
									switch (statuscode) {
									case UCGameSDKStatusCode.SUCCESS:
										payResult(5, "");
										UCWrapper.setInited(true);
										break;
									case -100:
										payResult(6, data);
										break;
									default:
										payResult(6, data);
										break;
									}

								}
							});
				} catch (Exception e) {
					// Exceptions while starting init, such as a null developer info table, are
					// reported with the same code as a failed init.
					payResult(6, e.toString());
				}
			}
		});
	}

	@Override
	public void payForProduct(final Hashtable<String, String> productInfo) {
		Log.e("" + mAdapter, "pay for product");
		PluginWrapper.runOnMainThread(new Runnable() {

			@Override
			public void run() {
				// The checks run in this order, so a pay during init gets the init-in-progress
				// message even if later checks would also fail; only when all pass does the order
				// request start, after a login if needed.
				if (UCWrapper.isIniting())
				{
					payResult(6,"initSDK doing");
					Log.d(LOG_TAG, "is initing");
				} else if (!UCWrapper.isInited()) {
					payResult(6,"initSDK fail");
				} else if (!UCWrapper.networkReachable(mContext)) {
					payResult(AnySDKIAP.PAY_RESULT_FAIL,
							"Network not available!");
				} else if (productInfo == null) {
					payResult(AnySDKIAP.PAY_RESULT_FAIL, "ProductInfo error!");
				} else {
					if (UCWrapper.isLogined()) {
						getOrderId(productInfo);
					} else {
						// 支付之前先登录
						UCWrapper.userLogin(mContext, new ILoginCallback() {

							@Override
							public void onSuccessed(int code, String msg) {
								getOrderId(productInfo);
							}

							@Override
							public void onFailed(int code, String msg) {
								payResult(AnySDKIAP.PAY_RESULT_FAIL, msg);
							}
						});
					}
				}
			}
		});
	}

	@Override
	public void setDebugMode(boolean debug) {
		bDebug = debug;
	}

	@Override
	public String getSDKVersion() {
		return UCWrapper.getSDKVersion();
	}

	/**
	 * Forwards the code and message, which may be null, to IAPWrapper under mAdapter, then logs
	 * only in debug mode.
	 */
	static void payResult(int ret, String msg) {
		IAPWrapper.onPayResult(mAdapter, ret, msg);
		LogD("IAPOnlineUC result : " + ret + " msg : " + msg);
	}

	@Override
	public String getPluginVersion() {
		return UCWrapper.getPluginVersion();
	}

	/**
	 * All keys except Role_Grade and EXT are required; if any is missing the result is code 4 and
	 * no order request is sent.
	 */
	private static void getOrderId(final Hashtable<String, String> productInfo) {
		String productId = productInfo.get("Product_Id");
		String productName = productInfo.get("Product_Name");
		String productPrice = productInfo.get("Product_Price");
		String productCount = productInfo.get("Product_Count");

		String roleId = productInfo.get("Role_Id");
		String roleName = productInfo.get("Role_Name");
		String serverId = productInfo.get("Server_Id");
		String roleGrade = productInfo.get("Role_Grade");

		if (null == productId
				|| null == productName
				|| null == productPrice
				|| null == productCount
				|| null == roleId
				|| null == roleName
				|| null == serverId) {
			payResult(4, "something is null");
		} else {
			final String ext = productInfo.get("EXT");
			// money is price times count, with counts below 1 treated as 1: price "6.0" and count
			// "3" give 18.0, sent as "18.0"; count "0" gives 6.0.
			float price = Float.parseFloat(productPrice);
			final float money = price
					* ((Integer.parseInt(productCount) < 1) ? 1 : Integer
							.parseInt(productCount));
			// 订单参数
			Hashtable<String, String> orderParams = new Hashtable<String, String>();
			orderParams.put("uapi_key", UCWrapper.getUapiKey());
			orderParams.put("uapi_secret", UCWrapper.getUapiSecret());
			orderParams.put("order_type", "98");
			orderParams.put("money", String.valueOf(money));
			orderParams.put("game_user_id", roleId);
			orderParams.put("game_server_id", serverId);
			orderParams.put("product_id", productId);
			// user_id is the session id UCWrapper stored at login, which is why payForProduct logs
			// in before reaching here.
			orderParams.put("user_id", UCWrapper.getUserId());
			orderParams.put("product_name", productName);
			if (ext != null) {
				orderParams.put("private_data", ext);
			}

			IAPWrapper.getPayOrderId(mContext, orderParams,
					new SdkHttpListener() {
						@Override
						public void onResponse(String responseString) {
							LogD(responseString);
							try {
								JSONObject jsonObject = new JSONObject(
										responseString);
								String status = jsonObject.getString("status");
								// Only status "ok" with data.order_id leads to payment; a missing
								// field throws JSONException and, like any other status, ends in a
								// failure result with a null message.
								if (null != status && status.equals("ok")) {
									JSONObject data = jsonObject
											.getJSONObject("data");
									mOrderId = data.getString("order_id");

									// The order id goes in ext, which becomes the custom info.
									addPayment(money,roleName,roleId,roleGrade,mOrderId);
								} else {
									payResult(AnySDKIAP.PAY_RESULT_FAIL, null);
								}
							} catch (JSONException e) {
								e.printStackTrace();
								payResult(AnySDKIAP.PAY_RESULT_FAIL, null);
							}
						}

						@Override
						public void onError() {
							// A failed request reports code 3 with no message, and no pay screen
							// is opened.
							payResult(3, null);
						}
					});
		}
	}

	/**
	 * Opens the SDK pay screen on the main thread for one order; the login callback below can call
	 * it again with the same arguments.
	 */
	private static void addPayment(final float money, final String roleName,final String roleId,final String roleGrade,
			final String ext) {

		final PaymentInfo payInfo = new PaymentInfo();
		payInfo.setCustomInfo(ext);// 支付结果的客户端拓展参数
		payInfo.setRoleId(roleId);// 用户在游戏的uid
		payInfo.setRoleName(roleName);// 用户在游戏的角色名称
		// The server id here is UCWrapper's configured UCServerID, not the product table's
		// Server_Id, which only went into the order request.
		payInfo.setServerId(UCWrapper.getServerId());// 用户的游戏分区ID
		payInfo.setAmount(money);// 充值金额
		
		payInfo.setGrade(roleGrade);//用户的游戏角色等级
		payInfo.setNotifyUrl(NOTIFY_URL);//用户自定义支付结果通知URL
		
		// Reset before each pay so the first SUCCESS callback for this order is reported; repeated
		// SUCCESS callbacks are ignored until a new addPayment or a non-success status clears the
		// flag.
		paySuccess = false;
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				try {
					UCGameSDK.defaultSDK().pay(mContext, payInfo,
							new UCCallbackListener<String>() {

								@Override
								public void callback(int statuscode, String data) {
									LogD("pay statuscode:" + statuscode + ","
											+ " data:" + data);
									// This switch only logs the data under a label for some codes;
									// the result is decided by the second switch.
									switch (statuscode) {
									case 0:
									case 3:
									case 9:
									case 17:
											LogD("UCGameSDKStatusCode:Address:"+data);
											break;
									case 2:
									case 15:
											LogD("UCGameSDKStatusCode:Reason:"
													+ data);
											break;
									case -500:
											LogD("UCGameSDKStatusCode:TradeTime:"
													+ data);
											break;
									default:
										break;
									}

									switch (statuscode) {
									case UCGameSDKStatusCode.SUCCESS:
										if (!paySuccess) {
											LogD("订单号:" + mOrderId);

											//充值成功通知
											LogD("返回结果" + mAdapter.getPluginId() +" "+mAdapter.getPluginVersion()+" "+mAdapter.getSDKVersion() + "|" + mOrderId +","+ data);
											payResult(AnySDKIAP.PAY_RESULT_SUCCESS, mAdapter.getPluginId() +" "+mAdapter.getPluginVersion()+" "+mAdapter.getSDKVersion() +"|" + mOrderId +","+ data);

											paySuccess = true;
										}
										break;
									// Logs in again and retries with the same order id and
									// arguments. If that login fails, the pay fails.
									case UCGameSDKStatusCode.ORDER_CREATE_NO_LOGIN: // 订单创建失败时，
															// 需要重新登录
									case UCGameSDKStatusCode.SDK_LOGOUT:
										paySuccess = false;
										UCWrapper.userLogin(mContext,
												new ILoginCallback() {
													@Override
													public void onSuccessed(
															int code, String msg) {
														addPayment(money,roleName,roleId,roleGrade,ext);
													}

													@Override
													public void onFailed(
															int code, String msg) {
														payResult(AnySDKIAP.PAY_RESULT_FAIL, msg);
													}
												});
										break;
									case UCGameSDKStatusCode.ORDER_CREATE_FAIL:
									case UCGameSDKStatusCode.NO_INIT:
										paySuccess = false;
										payResult(AnySDKIAP.PAY_RESULT_FAIL,data);
										break;
									case UCGameSDKStatusCode.ERROR:
									case UCGameSDKStatusCode.ACCOUNT_CENTER_FAIL:
									case UCGameSDKStatusCode.ACCOUNT_CENTER_LOGIN_FAIL:
									case UCGameSDKStatusCode.AUTH_FAIL:
										paySuccess = false;
										payResult(AnySDKIAP.PAY_RESULT_FAIL,data);
										break;
									// Only a user exit is reported as a cancel; every other
									// non-success code, listed or not, is a failure carrying the
									// SDK data.
									case UCGameSDKStatusCode.PAY_USER_EXIT:
										paySuccess = false;
										payResult(AnySDKIAP.PAY_RESULT_CANCEL,data);
										break;
									default:
										paySuccess = false;
										payResult(AnySDKIAP.PAY_RESULT_FAIL,data);
										break;
									}
								}
							});
				} catch (Exception e) {
					// An exception from starting pay is only printed, so no pay result reaches
					// IAPWrapper for that attempt.
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public String getPluginId() {
		return UCWrapper.getPluginId();
	}

	@Override
	public String getOrderId() {
		// Last order id from the order service; null until the first "ok" response, and shared by
		// all instances.
		return mOrderId;		
	}

}
