/*
 * IAPWrapper.getPayOrderId calls these on its worker thread, not on the main thread.
 */
package com.elravik.Util;

/**
 * Answer of an HTTP request made for a plugin: the body on HTTP 200, otherwise onError.
 */
public interface SdkHttpListener {
	void onResponse(String response);

	void onError();
}
