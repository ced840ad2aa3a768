package com.lanveria.model.factory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolFactory {
	private static final ExecutorService threadPool = Executors.newCachedThreadPool();

	/** The one pool that network work runs on. */
	public static ExecutorService getThreadPool() {
		return threadPool;
	}
}
