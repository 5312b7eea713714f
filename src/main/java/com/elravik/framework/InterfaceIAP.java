/*
 * Payment plugin contract; IAPWrapper logs getPluginId with each pay result it forwards.
 */
package com.elravik.framework;

import java.util.Hashtable;

public interface InterfaceIAP {
	void payForProduct(Hashtable<String, String> productInfo);

	void setDebugMode(boolean debug);

	String getSDKVersion();

	String getPluginVersion();

	String getPluginId();

	String getOrderId();
}
