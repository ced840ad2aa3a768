/*
 * Tests that UiUtil runs tasks on the main looper, that delayed tasks wait out their delay, and
 * that removed tasks never run. The test moves Robolectric's main looper clock forward by hand.
 */
package com.lanveria.model.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UiUtilTest {
	private final ArrayList<String> ran = new ArrayList<String>();

	private Runnable task(final String name) {
		return new Runnable() {
			@Override
			public void run() {
				assertEquals(Looper.getMainLooper(), Looper.myLooper());
				ran.add(name);
			}
		};
	}

	@Test
	public void postsRunOnTheMainThreadDelayedOnesLaterAndRemovedOnesNever() {
		UiUtil.post(task("post"));
		Runnable removed = task("removed");
		UiUtil.delayPost(task("delayed"), 1000);
		UiUtil.delayPost(removed, 1000);
		UiUtil.removeTask(removed);
		// Nothing runs until the main looper is advanced, not even the immediate post.
		assertEquals(0, ran.size());
		// After 500 ms only the immediate task has run, because the delayed ones are due at 1000
		// ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals("[post]", ran.toString());
		// The clock now stands at 1100 ms, past the 1000 ms delay, so "delayed" runs and the
		// removed task still does not.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals("[post, delayed]", ran.toString());
	}
}
