/*
 * Holds one static developer-info table; IAPWrapper reads order_url from it on each order request.
 */
package com.elravik.framework;

import java.util.Hashtable;

/**
 * Holds the developer info that the game hands the framework once at its start.
 */
public class Wrapper {

	private static Hashtable<String, String> mDeveloperInfo = new Hashtable<String, String>();

	public static void setDeveloperInfo(Hashtable<String, String> developerInfo) {
		// Keeps the caller's table itself, not a copy, so later puts by the caller are seen here.
		mDeveloperInfo = developerInfo;
	}

	public static Hashtable<String, String> getDeveloperInfo() {
		return mDeveloperInfo;
	}
}
