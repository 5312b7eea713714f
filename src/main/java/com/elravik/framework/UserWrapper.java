/*
 * Keeps one static listener for user plugin results and forwards each code and message unchanged
 * after logging them.
 */
package com.elravik.framework;

import android.util.Log;

/**
 * Hands each user plugin result on to the game's listener. With none registered it is only logged.
 */
public class UserWrapper {

	private static ResultListener mListener = null;

	public static void setResultListener(ResultListener listener) {
		mListener = listener;
	}

	public static void onActionResult(InterfaceUser plugin, int code, String msg) {
		// plugin must not be null, because its id is logged even with no listener.
		Log.d("UserWrapper", plugin.getPluginId() + " result : " + code + " msg : " + msg);
		if (mListener != null) {
			mListener.onResult(code, msg);
		}
	}
}
