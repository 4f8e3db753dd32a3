/*
 * Provides static wrappers over android.util.Log under one fixed tag. dLong splits text longer
 * than one log line into consecutive debug entries.
 */
package com.util;

import android.util.Log;

/**
 * The app's log, written to android.util.Log under one tag.
 */
public class LogUtil {
	private static final String TAG = "alarmwisetechpro";
	/** Longest text written as one log line. */
	private static final int LINE_LENGTH = 4000;

	public static void d(String strMsg) {
		Log.d(TAG, strMsg);
	}

	public static void e(String strMsg) {
		Log.e(TAG, strMsg);
	}

	/**打印长文本，超过一行时分多行打印
	 * @param strMsg 文本
	 */
	public static void dLong(String strMsg) {
		// For example, 9000 characters are logged as 4000, 4000 and 1000; an empty string logs
		// nothing.
		for (int i = 0; i < strMsg.length(); i += LINE_LENGTH) {
			Log.d(TAG, strMsg.substring(i, Math.min(strMsg.length(), i + LINE_LENGTH)));
		}
	}
}
