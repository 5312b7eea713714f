/*
 * User plugin contract; UserWrapper logs getPluginId with each action result it forwards.
 */
package com.elravik.framework;

public interface InterfaceUser {
	void login();

	boolean isLogined();

	String getUserID();

	void setDebugMode(boolean debug);

	String getPluginVersion();

	String getSDKVersion();

	boolean isSupportFunction(String funcName);

	String getPluginId();
}
