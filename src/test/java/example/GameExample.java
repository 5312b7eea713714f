/*
 * Runs the whole flow once and prints each result. results counts deliveries to both listeners,
 * and each waitFor argument is the running total expected so far: init 1, login 2, the tool bar
 * tap 3, the user centre 5 and the payment 6. A waitFor that raises no total only idles the main
 * looper, so queued work runs before the next step.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import cn.uc.gamesdk.UCGameSDK;

import com.elravik.framework.IAPOnlineUC;
import com.elravik.framework.IAPWrapper;
import com.elravik.framework.ResultListener;
import com.elravik.framework.UserUC;
import com.elravik.framework.UserWrapper;
import com.elravik.framework.Wrapper;

import java.util.Hashtable;
import java.util.concurrent.atomic.AtomicInteger;

import orderserver.OrderServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays the game's part: hands the framework its developer info, registers listeners that print
 * each result, creates both plugins and uses them in turn. The SDK and the order server are the
 * stand-ins of stubs/. Run it with: mvn -q test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

	/**
	 * Atomic, as waitFor reads it on the test thread while listeners update it.
	 */
	private final AtomicInteger results = new AtomicInteger();

	private ResultListener printer(final String plugin) {
		return new ResultListener() {
			@Override
			public void onResult(int code, String msg) {
				System.out.println(plugin + " result " + code + ": " + msg);
				results.incrementAndGet();
			}
		};
	}

	/** Runs the main looper until count results in all have come, or ten seconds pass. */
	private void waitFor(int count) throws InterruptedException {
		// Up to 1000 rounds of 10 ms, about ten seconds. A timeout is silent, so a missing result
		// shows only as missing output.
		for (int i = 0; i < 1000 && results.get() < count; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void play() throws Exception {
		OrderServer orderServer = new OrderServer(0);
		Hashtable<String, String> info = new Hashtable<String, String>();
		info.put("UCCpID", "101");
		info.put("UCGameID", "202");
		info.put("UCServerID", "303");
		info.put("UCLogLevel", "LOG_WARN");
		info.put("UCDebugMode", "false");
		info.put("uApiKey", "example-key");
		info.put("uApiSecret", "example-secret");
		info.put("oauthLoginServer", "http://127.0.0.1/oauth");
		info.put("IAPOnlineUC_notify_url", "http://127.0.0.1/notify");
		info.put(IAPWrapper.ORDER_URL_KEY, "http://127.0.0.1:" + orderServer.getPort() + "/order");
		Wrapper.setDeveloperInfo(info);
		UserWrapper.setResultListener(printer("user"));
		IAPWrapper.setResultListener(printer("pay"));

		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UserUC user = new UserUC(activity);
		IAPOnlineUC iap = new IAPOnlineUC(activity);
		System.out.println("init:");
		waitFor(1);

		System.out.println("login:");
		user.login();
		waitFor(2);

		System.out.println("tool bar, shown at the top right; the player taps it, then it hides:");
		user.showToolBar(2);
		// No total rises here; this only idles the looper before the tap below.
		waitFor(2);
		// Simulates the player's tap; UserUCTest expects -700 to be reported as 9.
		UCGameSDK.defaultSDK().getFloatButtonListener().callback(-700, "");
		user.hideToolBar();
		waitFor(3);

		user.submitLoginGameRole(new JSONObject(
				"{\"roleId\":\"r42\",\"roleName\":\"Hero\",\"roleLevel\":\"7\",\"zoneId\":303,\"zoneName\":\"s1\"}"));
		// Prints the object the SDK received from submitLoginGameRole.
		System.out.println("role data submitted: " + UCGameSDK.defaultSDK().getExtendData());

		System.out.println("user centre:");
		user.enterPlatform();
		waitFor(5);

		System.out.println("pay for 3 Gems at 6.0:");
		Hashtable<String, String> product = new Hashtable<String, String>();
		product.put("Product_Id", "p1");
		product.put("Product_Name", "Gems");
		product.put("Product_Price", "6.0");
		product.put("Product_Count", "3");
		product.put("Role_Id", "r42");
		product.put("Role_Name", "Hero");
		product.put("Role_Grade", "7");
		product.put("Server_Id", "s1");
		// No pay answer was scripted, so the SDK answers unpaid and, as in IAPOnlineUCTest, the
		// printed result is expected to be cancel.
		iap.payForProduct(product);
		waitFor(6);
		// getOrderId gives the id the order server returned, as IAPOnlineUCTest checks.
		System.out.println("order id: " + iap.getOrderId());

		System.out.println("exit; the player confirms it:");
		user.exit();
		// No total rises; this idles the looper before the confirmation is fired, as UserUCTest
		// does.
		waitFor(6);
		// -702 is the confirmed choice, expected to report 12; this last result is not awaited.
		UCGameSDK.defaultSDK().getExitListener().callback(-702, "");
		orderServer.stop();
	}
}
