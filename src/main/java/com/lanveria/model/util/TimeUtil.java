/*
 * Reports whether a call comes within bias milliseconds of the last accepted one.
 */
package com.lanveria.model.util;

public class TimeUtil {
	private static long lastClickTime;

	public static synchronized boolean isFastClick(int bias) {
		long time = System.currentTimeMillis();
		// Rejected calls leave lastClickTime unchanged, so the window counts from the last
		// accepted call.
		if (time - lastClickTime < bias) {
			return true;
		} else {
			lastClickTime = time;
		}
		return false;
	}

}
