/*
 * Loads the native libraries the PDF classes need and skips the work after one successful load.
 */
package com.sydanor.pdf.core;

import android.util.Log;

public final class SPJNIInitializer {
	private static final String LOG_TAG = "SPJNIInitializer";
	
	private static boolean initialized = false;
	
	public static void load() {
		if (initialized) {
			return;
		}
		
		try {
			System.loadLibrary("crypto");
			System.loadLibrary("ssl");
			System.loadLibrary("istylepdfengine");
			System.loadLibrary("istylepdfengine-jni");
			
			// Set only after all four loads succeed, so a failed attempt is tried again on the
			// next call; the failure is rethrown as a RuntimeException.
			initialized = true;
		} catch (Throwable e) {
			Log.e(LOG_TAG, "Native library cannot be loaded: ", e);
			throw new RuntimeException(e);
		}
	}
	
	public static native boolean nativeJNICopyRight(String name, String license);
}
