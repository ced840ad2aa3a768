/*
 * Tests TimeUtil.isFastClick with real sleeps: a click counts as fast only within the bias of the
 * last accepted click, and a rejected click does not restart that window.
 */
package com.lanveria.model.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeUtilTest {
	@Test
	public void aClickWithinTheBiasOfTheLastAcceptedOneIsFast() throws Exception {
		assertFalse(TimeUtil.isFastClick(1000));
		Thread.sleep(400);
		assertTrue(TimeUtil.isFastClick(1000));
		// 1200 ms after the accepted click, 800 ms after the rejected one.
		Thread.sleep(800);
		assertFalse(TimeUtil.isFastClick(1000));
	}
}
