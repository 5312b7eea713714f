/*
 * Forwards pay results from payment plugins to the listener the game registered, and gets order
 * ids from the order server. getPayOrderId reads the server address from Wrapper's developer info.
 * It does the network work on a new thread, so its SdkHttpListener runs on that thread, not the
 * main one.
 */
package com.elravik.framework;

import android.content.Context;
import android.util.Log;

import com.elravik.Util.SdkHttpListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Map;

/**
 * Hands each pay result on to the game's listener, and asks the order server for order ids.
 */
public class IAPWrapper {

	/** Developer info key of the order server's address. */
	public static final String ORDER_URL_KEY = "order_url";

	/**
	 * Null until setResultListener runs, so earlier results are only logged; each later call
	 * replaces the listener.
	 */
	private static ResultListener mListener = null;

	public static void setResultListener(ResultListener listener) {
		mListener = listener;
	}

	public static void onPayResult(InterfaceIAP plugin, int code, String msg) {
		// plugin must not be null, because its id is logged even when no listener is set.
		Log.d("IAPWrapper", plugin.getPluginId() + " result : " + code + " msg : " + msg);
		if (mListener != null) {
			mListener.onResult(code, msg);
		}
	}

	/**
	 * POSTs the order parameters, form-encoded, to the order server on a background thread. The
	 * listener gets the body on HTTP 200, and onError on any other status or a transport failure.
	 */
	public static void getPayOrderId(Context context, final Hashtable<String, String> params,
			final SdkHttpListener listener) {
		// Read on the calling thread. With no order_url entry this is null, new URL then throws
		// inside the try, and the listener gets onError.
		final String orderUrl = Wrapper.getDeveloperInfo().get(ORDER_URL_KEY);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Assigned inside the try but delivered after it, so an exception from onResponse
				// is not caught and turned into onError.
				String response;
				try {
					StringBuilder form = new StringBuilder();
					for (Map.Entry<String, String> entry : params.entrySet()) {
						if (form.length() > 0) {
							form.append('&');
						}
						form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
								.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
					}
					HttpURLConnection conn = (HttpURLConnection) new URL(orderUrl).openConnection();
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream out = conn.getOutputStream();
					out.write(form.toString().getBytes("UTF-8"));
					out.close();
					// Only 200 counts as success: any other status, 201 included, gives onError
					// without reading the body.
					if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
						conn.disconnect();
						listener.onError();
						return;
					}
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					for (int n; (n = in.read(buffer)) != -1;) {
						body.write(buffer, 0, n);
					}
					in.close();
					conn.disconnect();
					response = body.toString("UTF-8");
				} catch (Exception e) {
					Log.e("IAPWrapper", "getPayOrderId", e);
					listener.onError();
					return;
				}
				listener.onResponse(response);
			}
		}).start();
	}
}
