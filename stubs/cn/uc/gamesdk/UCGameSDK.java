// Stand-in for the channel's game SDK (sign-in and billing service), not the real SDK. It keeps
// what the plug-ins hand it, and the listeners whose events belong to the user (a logout
// elsewhere, a tap on the float button, the choice in the exit dialog) for a test to fire. pay
// answers unpaid (PAY_USER_EXIT) unless a test's own call to setPayAnswer sets the next answer;
// login succeeds unless a test's own call to setLoginAnswer sets another answer.
package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.PaymentInfo;
import cn.uc.gamesdk.info.UCMiscInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class UCGameSDK {

	private static UCGameSDK sDefault = new UCGameSDK();

	private UCOrientation orientation;
	private GameParamInfo gameParams;
	private UCMiscInfo miscInfo;
	private int logins = 0;
	private UCCallbackListener<String> logoutNotifyListener;
	private UCCallbackListener<String> floatButtonListener;
	private UCCallbackListener<String> exitListener;
	private double floatButtonX;
	private double floatButtonY;
	private boolean floatButtonShown = false;
	private JSONObject extendData;
	private final List<PaymentInfo> payments = new ArrayList<PaymentInfo>();
	private int payAnswer = UCGameSDKStatusCode.PAY_USER_EXIT;
	private int loginAnswer = UCGameSDKStatusCode.SUCCESS;

	public static UCGameSDK defaultSDK() {
		return sDefault;
	}

	/** Drops all state, as a fresh start of the SDK would. */
	public static void reset() {
		sDefault = new UCGameSDK();
	}

	private static void check(UCCallbackListener<?> listener) throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException();
		}
	}

	public void setOrientation(UCOrientation orientation) {
		this.orientation = orientation;
	}

	public UCOrientation getOrientation() {
		return orientation;
	}

	public void initSDK(Activity activity, UCLogLevel logLevel, boolean debugMode,
			GameParamInfo gameParams, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		check(listener);
		this.gameParams = gameParams;
		listener.callback(UCGameSDKStatusCode.SUCCESS, "init");
	}

	public void login(Activity activity, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		check(listener);
		if (gameParams == null) {
			listener.callback(UCGameSDKStatusCode.NO_INIT, "no init");
			return;
		}
		if (loginAnswer != UCGameSDKStatusCode.SUCCESS) {
			listener.callback(loginAnswer, "login failed");
			return;
		}
		logins++;
		miscInfo = new UCMiscInfo(UUID.randomUUID().toString(), "player" + logins);
		listener.callback(UCGameSDKStatusCode.SUCCESS, miscInfo.getSid());
	}

	public UCMiscInfo getUCMiscInfo() {
		return miscInfo;
	}

	public void logout() {
		miscInfo = null;
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		check(listener);
		logoutNotifyListener = listener;
	}

	public UCCallbackListener<String> getLogoutNotifyListener() {
		return logoutNotifyListener;
	}

	public void submitExtendData(String type, JSONObject data) {
		extendData = data;
	}

	public JSONObject getExtendData() {
		return extendData;
	}

	public void exitSDK(Activity activity, UCCallbackListener<String> listener) {
		exitListener = listener;
	}

	public UCCallbackListener<String> getExitListener() {
		return exitListener;
	}

	public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException, UCFloatButtonCreateException {
		check(listener);
		floatButtonListener = listener;
	}

	public UCCallbackListener<String> getFloatButtonListener() {
		return floatButtonListener;
	}

	/** Throws when no float button was created, as there is no listener for its taps. */
	public void showFloatButton(Activity activity, double x, double y, boolean visible)
			throws UCCallbackListenerNullException {
		check(floatButtonListener);
		floatButtonX = x;
		floatButtonY = y;
		floatButtonShown = visible;
	}

	public double getFloatButtonX() {
		return floatButtonX;
	}

	public double getFloatButtonY() {
		return floatButtonY;
	}

	public boolean isFloatButtonShown() {
		return floatButtonShown;
	}

	public void destoryFloatButton(Activity activity) {
		floatButtonListener = null;
		floatButtonShown = false;
	}

	/** The user centre opens; the user comes back later, on the main looper, with 0. */
	public void enterUserCenter(Activity activity, final UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		check(listener);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.callback(UCGameSDKStatusCode.SUCCESS, "");
			}
		});
	}

	public void pay(Context context, PaymentInfo payment, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		check(listener);
		payments.add(payment);
		int answer = payAnswer;
		payAnswer = UCGameSDKStatusCode.PAY_USER_EXIT;
		listener.callback(answer, "");
	}

	public List<PaymentInfo> getPayments() {
		return payments;
	}

	/** Sets the answer to the next pay only; the one after it is unpaid again. */
	public void setPayAnswer(int statusCode) {
		payAnswer = statusCode;
	}

	/** Sets the answer to every login from now on. */
	public void setLoginAnswer(int statusCode) {
		loginAnswer = statusCode;
	}
}
