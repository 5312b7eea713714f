/*
 * Queues runnables on the main looper instead of running them inline.
 */
package com.elravik.framework;

import android.os.Handler;
import android.os.Looper;

public class PluginWrapper {

	public static void runOnMainThread(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
