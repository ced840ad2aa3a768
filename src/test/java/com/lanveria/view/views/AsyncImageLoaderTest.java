/*
 * Tests AsyncImageLoader against a local server that has icons 0 and 1. A PNG must reach the
 * callback as a BitmapDrawable, a 404 must reach imageLoadedFailed, and only an image loaded with
 * the second argument true is served again once the server is stopped. Both callback methods
 * append to one list and assert that they run on the main looper. Tests wait with Idle.until until
 * the expected number of answers has arrived.
 */
package com.lanveria.view.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.lanveria.Idle;
import com.lanveria.model.util.UiUtil;
import com.lanveria.stub.ActivityCenterServer;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AsyncImageLoaderTest {
	private ActivityCenterServer server;
	private final ArrayList<Object> answers = new ArrayList<Object>();
	private final AsyncImageLoader.LoadImageCallback callback = new AsyncImageLoader.LoadImageCallback() {
		@Override
		public void imageLoadedSuccess(Drawable imageDrawable, String imageUrl) {
			assertEquals(Looper.getMainLooper(), Looper.myLooper());
			answers.add(imageDrawable);
		}

		@Override
		public void imageLoadedFailed() {
			assertEquals(Looper.getMainLooper(), Looper.myLooper());
			answers.add("failed");
		}
	};

	@Before
	public void setUp() throws Exception {
		// As the start does: UiUtil's Handler binds to the thread that first loads it.
		UiUtil.removeTask(null);
		// With two entries, icons 0 and 1 are served and icon 5 gets a 404.
		server = new ActivityCenterServer(0, 2);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private String icon(int i) {
		return "http://localhost:" + server.getPort() + "/icons/" + i + ".png";
	}

	@Test
	public void aPngArrivesAsABitmapDrawableOnTheMainThread() throws Exception {
		// The served icon is 64 pixels wide, which the test checks against the drawable's bitmap.
		new AsyncImageLoader().loadDrawable(icon(0), false, callback);
		Idle.until(() -> answers.size() == 1);
		assertEquals(64, ((BitmapDrawable) answers.get(0)).getBitmap().getWidth());
	}

	@Test
	public void aMissingImageFails() throws Exception {
		new AsyncImageLoader().loadDrawable(icon(5), true, callback);
		Idle.until(() -> answers.size() == 1);
		assertEquals("failed", answers.get(0));
	}

	@Test
	public void onlyAKeptImageIsReusedWithoutTheServer() throws Exception {
		new AsyncImageLoader().loadDrawable(icon(1), true, callback);
		new AsyncImageLoader().loadDrawable(icon(0), false, callback);
		Idle.until(() -> answers.size() == 2);
		// From here on, only images the loader kept can still be answered.
		server.stop();
		new AsyncImageLoader().loadDrawable(icon(1), true, callback);
		// There is no Idle wait: the kept icon 1 answers at once and is already at index 2.
		assertTrue(answers.get(2) instanceof BitmapDrawable);
		// Icon 0 was first loaded with false, so it was not kept. With the server down this load
		// fails even though true is passed now.
		new AsyncImageLoader().loadDrawable(icon(0), true, callback);
		Idle.until(() -> answers.size() == 4);
		assertEquals("failed", answers.get(3));
	}
}
