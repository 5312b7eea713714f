/*
 * Base of the Robolectric tests. JUnit runs this @Before before any subclass @Before, so developer
 * info, listeners and the order server exist when a test constructs a plugin. Listeners append to
 * synchronized lists because results can come from worker threads while the test thread reads
 * them.
 */
package com.elravik.framework;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import cn.uc.gamesdk.UCGameSDK;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

import orderserver.OrderServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays the game's part for the tests: developer info, result listeners, an Activity, and the
 * order stand-in on loopback. Resets the static state of the plugins and the SDK stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PluginTestSupport {

	protected final List<Integer> userCodes = Collections.synchronizedList(new ArrayList<Integer>());
	protected final List<Integer> payCodes = Collections.synchronizedList(new ArrayList<Integer>());
	protected final List<String> payMessages = Collections.synchronizedList(new ArrayList<String>());
	protected Hashtable<String, String> developerInfo = new Hashtable<String, String>();
	protected OrderServer orderServer;

	@Before
	public void startGame() throws Exception {
		// Static state of the SDK and UCWrapper outlives a test, so it is reset here before
		// anything is created.
		UCGameSDK.reset();
		UCWrapper.setInited(false);
		UCWrapper.setIniting(false);
		UCWrapper.setLoginState(false);
		orderServer = new OrderServer(0);
		developerInfo.put("UCCpID", "101");
		developerInfo.put("UCGameID", "202");
		developerInfo.put("UCServerID", "303");
		developerInfo.put("UCLogLevel", "LOG_DEBUG");
		developerInfo.put("UCDebugMode", "true");
		developerInfo.put("uApiKey", "key");
		developerInfo.put("uApiSecret", "secret");
		developerInfo.put("oauthLoginServer", "http://127.0.0.1/oauth");
		// Built after the server starts, since port 0 only becomes a real port then.
		developerInfo.put(IAPWrapper.ORDER_URL_KEY, "http://127.0.0.1:" + orderServer.getPort() + "/order");
		Wrapper.setDeveloperInfo(developerInfo);
		UserWrapper.setResultListener(new ResultListener() {
			@Override
			public void onResult(int code, String msg) {
				userCodes.add(code);
			}
		});
		IAPWrapper.setResultListener(new ResultListener() {
			@Override
			public void onResult(int code, String msg) {
				// The message is stored first, so once await sees a new code its message is
				// already in payMessages.
				payMessages.add(msg);
				payCodes.add(code);
			}
		});
	}

	@After
	public void stopGame() {
		orderServer.stop();
	}

	protected Activity activity() {
		// Each call builds a new Activity.
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	protected static UCGameSDK sdk() {
		return UCGameSDK.defaultSDK();
	}

	/** Runs the main looper until results holds count entries or five seconds pass. */
	protected static void await(List<?> results, int count) throws InterruptedException {
		// Up to 500 rounds of 10 ms, about five seconds. Idling runs tasks posted to the main
		// looper, and sleeping lets worker threads progress. A timeout is silent, so callers
		// assert the count.
		for (int i = 0; i < 500 && results.size() < count; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
