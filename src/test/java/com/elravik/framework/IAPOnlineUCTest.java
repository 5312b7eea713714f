/*
 * Drives IAPOnlineUC against the scripted SDK and the loopback order server. These are set up by
 * PluginTestSupport's @Before, which runs before this class's own @Before. pay waits for exactly
 * one new result, since that result can arrive after payForProduct returns.
 */
package com.elravik.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import cn.uc.gamesdk.UCGameSDKStatusCode;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.Arrays;
import java.util.Hashtable;

import org.junit.Before;
import org.junit.Test;

public class IAPOnlineUCTest extends PluginTestSupport {

	private IAPOnlineUC iap;

	@Before
	public void startIap() {
		iap = new IAPOnlineUC(activity());
		idle();
		// Creating the plugin alone reports code 5 once the looper idles; clearing both lists
		// makes each test count only its own results.
		assertEquals(Arrays.asList(5), payCodes);
		payCodes.clear();
		payMessages.clear();
	}

	private static Hashtable<String, String> product(String price, String count) {
		Hashtable<String, String> info = new Hashtable<String, String>();
		info.put("Product_Id", "p1");
		info.put("Product_Name", "Gems");
		info.put("Product_Price", price);
		info.put("Product_Count", count);
		info.put("Role_Id", "r42");
		info.put("Role_Name", "Hero");
		info.put("Role_Grade", "7");
		info.put("Server_Id", "s1");
		return info;
	}

	/** Pays and returns the result code. */
	private int pay(Hashtable<String, String> info) throws InterruptedException {
		// before is where this payment's result lands. With two results already, it waits for size
		// 3 and returns payCodes.get(2); the size check catches a second result.
		int before = payCodes.size();
		iap.payForProduct(info);
		await(payCodes, before + 1);
		assertEquals(before + 1, payCodes.size());
		return payCodes.get(before);
	}

	private PaymentInfo lastPayment() {
		return sdk().getPayments().get(sdk().getPayments().size() - 1);
	}

	@Test
	public void payHandsTheOrderToTheSdk() throws Exception {
		sdk().setPayAnswer(UCGameSDKStatusCode.SUCCESS);
		// Price 6.0 times count 3 is expected to reach the SDK as amount 18.0.
		assertEquals(AnySDKIAP.PAY_RESULT_SUCCESS, pay(product("6.0", "3")));
		String orderId = iap.getOrderId();
		assertTrue(orderServer.getOrders().containsKey(orderId));
		assertTrue(payMessages.get(0).contains("|" + orderId + ","));
		PaymentInfo payment = lastPayment();
		assertEquals(orderId, payment.getCustomInfo());
		assertEquals(18.0f, payment.getAmount(), 0);
		assertEquals("r42", payment.getRoleId());
		assertEquals("Hero", payment.getRoleName());

		// setPayAnswer covered only the first pay, so this one gets the SDK's unpaid answer,
		// expected as cancel; count 0 still sends the price, 6.0.
		assertEquals(AnySDKIAP.PAY_RESULT_CANCEL, pay(product("6.0", "0")));
		assertEquals(6.0f, lastPayment().getAmount(), 0);
	}

	@Test
	public void payReportsEachFailure() throws Exception {
		// Failures are checked in turn: no Role_Name gives 4, price 0 gives 1, a stopped order
		// server gives 3 and no network gives 1. None of them reaches the SDK.
		Hashtable<String, String> noRole = product("6.0", "1");
		noRole.remove("Role_Name");
		assertEquals(4, pay(noRole));
		assertEquals(1, pay(product("0", "1")));
		orderServer.stop();
		assertEquals(3, pay(product("6.0", "1")));
		ConnectivityManager conn = (ConnectivityManager) activity().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(conn).setActiveNetworkInfo(null);
		assertEquals(1, pay(product("6.0", "1")));
		assertTrue(sdk().getPayments().isEmpty());
	}

	@Test
	public void orderWithoutLoginLogsInAndPaysAgain() throws Exception {
		sdk().setPayAnswer(UCGameSDKStatusCode.ORDER_CREATE_NO_LOGIN);
		assertEquals(AnySDKIAP.PAY_RESULT_CANCEL, pay(product("6.0", "1")));
		assertEquals(2, sdk().getPayments().size());
		assertEquals(iap.getOrderId(), sdk().getPayments().get(0).getCustomInfo());
		assertEquals(iap.getOrderId(), lastPayment().getCustomInfo());
		// The order keeps the first session's id; the retry login is expected to have changed
		// UCWrapper's user id.
		String firstSid = orderServer.getOrders().get(iap.getOrderId()).get("user_id");
		assertNotEquals(firstSid, UCWrapper.getUserId());

		sdk().setPayAnswer(UCGameSDKStatusCode.ORDER_CREATE_NO_LOGIN);
		// With the retry login refused, the same pay answer is expected to end in FAIL instead.
		sdk().setLoginAnswer(UCGameSDKStatusCode.LOGIN_EXIT);
		assertEquals(AnySDKIAP.PAY_RESULT_FAIL, pay(product("6.0", "1")));
	}
}
