/*
 * Checks the codes UserUC reports through UserWrapper. Events that belong to the player are
 * simulated by firing the listeners the SDK kept. idle runs what was queued on the main looper
 * before results are checked.
 */
package com.elravik.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCOrientation;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;

public class UserUCTest extends PluginTestSupport {

	/** A UserUC whose init has run; its result is cleared. */
	private UserUC startUser() {
		UserUC user = new UserUC(activity());
		idle();
		// A successful init is expected to report 0.
		assertEquals(Arrays.asList(0), userCodes);
		userCodes.clear();
		return user;
	}

	private UserUC loggedInUser() {
		UserUC user = startUser();
		user.login();
		idle();
		userCodes.clear();
		return user;
	}

	@Test
	@Config(qualifiers = "land")
	public void initStartsTheSdkOnceInTheGamesOrientation() {
		new UserUC(activity());
		new IAPOnlineUC(activity());
		// Two plugins share one init: only UserWrapper sees its result, and the landscape
		// qualifier is expected to set the SDK's orientation.
		idle();
		assertEquals(Arrays.asList(0), userCodes);
		assertTrue(payCodes.isEmpty());
		assertTrue(UCWrapper.isInited());
		assertEquals(UCOrientation.LANDSCAPE, sdk().getOrientation());
	}

	@Test
	public void badDeveloperInfoStartsNothing() {
		// A non-numeric game id, then a missing uApiSecret: the two attempts together must yield
		// exactly [1, 1] and leave the SDK uninitialised.
		developerInfo.put("UCGameID", "game");
		new UserUC(activity()).login();
		idle();
		developerInfo.put("UCGameID", "202");
		developerInfo.remove("uApiSecret");
		new UserUC(activity()).login();
		idle();
		assertEquals(Arrays.asList(1, 1), userCodes);
		assertFalse(UCWrapper.isInited());
	}

	@Test
	public void loginReportsEachState() {
		UserUC user = startUser();
		// Expected codes in order: 1 when UCWrapper is not inited, 2 on success, 4 for a login
		// while logged in, and 5 after UCGameSDK.reset drops the SDK's init.
		UCWrapper.setInited(false);
		user.login();
		idle();
		UCWrapper.setInited(true);
		user.login();
		idle();
		assertTrue(user.isLogined());
		assertEquals(sdk().getUCMiscInfo().getSid(), user.getUserID());
		user.login();
		idle();
		UCWrapper.userLogout();
		UCGameSDK.reset();
		user.login();
		idle();
		assertEquals(Arrays.asList(1, 2, 4, 5), userCodes);
		assertFalse(user.isLogined());
	}

	@Test
	public void logoutEndsTheLogin() {
		UserUC user = loggedInUser();
		UCWrapper.userLogout();
		assertFalse(user.isLogined());
		assertNull(sdk().getUCMiscInfo());

		user.login();
		idle();
		// A logout notice with 0 is expected to end the login and report 7; another status, here
		// -100, reports 8.
		sdk().getLogoutNotifyListener().callback(0, "");
		assertFalse(user.isLogined());
		sdk().getLogoutNotifyListener().callback(-100, "");
		assertEquals(Arrays.asList(2, 7, 8), userCodes);
	}

	@Test
	public void roleDataGoesToTheSdkWithoutDataTypeAndExt() throws Exception {
		UserUC user = startUser();
		// dataType and ext are expected to be removed before the data reaches the SDK, while
		// roleId is kept.
		user.submitLoginGameRole(new JSONObject("{\"roleId\":\"r42\",\"dataType\":\"1\",\"ext\":\"x\"}"));
		JSONObject submitted = sdk().getExtendData();
		assertEquals("r42", submitted.getString("roleId"));
		assertFalse(submitted.has("dataType"));
		assertFalse(submitted.has("ext"));
	}

	@Test
	public void toolBarShowsAtItsPlaceReportsTapsAndHides() {
		UserUC user = startUser();
		user.showToolBar(6);
		idle();
		assertTrue(sdk().isFloatButtonShown());
		// Position 6 is expected at (100, 100) and position 42 at (0, 0).
		assertEquals(100.0, sdk().getFloatButtonX(), 0);
		assertEquals(100.0, sdk().getFloatButtonY(), 0);
		user.showToolBar(42);
		idle();
		assertEquals(0.0, sdk().getFloatButtonX(), 0);
		assertEquals(0.0, sdk().getFloatButtonY(), 0);

		// Taps with -700 and -701 are expected to report 9 and 10.
		sdk().getFloatButtonListener().callback(-700, "");
		sdk().getFloatButtonListener().callback(-701, "");
		assertEquals(Arrays.asList(9, 10), userCodes);
		user.hideToolBar();
		idle();
		assertFalse(sdk().isFloatButtonShown());
	}

	@Test
	public void userCentreNeedsInitAndLogin() {
		UserUC user = startUser();
		UCWrapper.setInited(false);
		user.enterPlatform();
		idle();
		UCWrapper.setInited(true);
		user.enterPlatform();
		idle();
		user.login();
		idle();
		user.enterPlatform();
		idle();
		// Without init the result is 1 and without login 5; the login gives 2. Then comes 9 and 10
		// from the user centre, whose answer the SDK posts to the main looper.
		assertEquals(Arrays.asList(1, 5, 2, 9, 10), userCodes);
	}

	@Test
	public void exitReportsOnlyTheConfirmedChoice() {
		UserUC user = startUser();
		user.showToolBar(1);
		user.exit();
		idle();
		// -703 reports nothing; only -702, the confirmed choice, reports 12, and it is expected to
		// remove the float button.
		sdk().getExitListener().callback(-703, "");
		assertTrue(userCodes.isEmpty());
		sdk().getExitListener().callback(-702, "");
		assertEquals(Arrays.asList(12), userCodes);
		assertNull(sdk().getFloatButtonListener());
	}

	@Test
	public void supportsExitButNotLogin() {
		UserUC user = new UserUC(activity());
		// Answered right after construction, without idling the looper.
		assertTrue(user.isSupportFunction("exit"));
		assertFalse(user.isSupportFunction("login"));
	}
}
