/*
 * Static wrappers over android.util.Log; the exception form logs the exception's text as the
 * message, along with its stack trace.
 */
package com.pelvilia.game.cartooncross.common;

import android.util.Log;

/**
 * Writes the game's log lines through android.util.Log.
 */
public class Logger {

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void e(String tag, Exception ex) {
		Log.e(tag, ex.toString(), ex);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
