/*
 * Posts, delays and cancels Runnables on one shared Handler bound to the looper of the thread that
 * first loads this class.
 */
package com.lanveria.model.util;

import android.os.Handler;

public class UiUtil {

	public static Handler mHandler = new Handler();
	
	public static void post(Runnable r)
	{
		mHandler.post(r);
	}
	
	public static void delayPost(Runnable r,long time)
	{
		mHandler.postDelayed(r,time);
	}
	
	public static void removeTask(Runnable r)
	{
		mHandler.removeCallbacks(r);
	}
}
