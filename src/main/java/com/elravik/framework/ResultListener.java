/*
 * Each wrapper keeps one of these; registering another replaces it.
 */
package com.elravik.framework;

/**
 * What the game registers with UserWrapper and IAPWrapper to receive each plugin result.
 */
public interface ResultListener {
	void onResult(int code, String msg);
}
