/*
 * Exercises ImageLoaderUtil.diaplay against the local ActivityCenterServer and a socket the test
 * answers by hand. A cache hit shows at once. A miss clears the view and fills it later from the
 * network. A late answer for a view that has since been given another image only lands in the
 * cache. A body that is no image caches nothing.
 */
package com.lanveria.model.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.lanveria.Idle;
import com.lanveria.stub.ActivityCenterServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderUtilTest {
	private final ImageLoaderUtil loader = new ImageLoaderUtil();
	private final ImageView view = new ImageView(RuntimeEnvironment.getApplication());
	private ActivityCenterServer server;

	@Before
	public void setUp() throws Exception {
		// The cache and Handler are installed by hand, so every test starts with an empty cache
		// and the loader's posted results run when the main looper is idled.
		loader.mLruCache = new LruCache<String, Bitmap>(loader.mMaxSize);
		loader.mHandler = new Handler(Looper.getMainLooper());
		server = new ActivityCenterServer(0, 1);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void showsACachedBitmapAtOnceAndLoadsAnotherFromTheNetwork() throws Exception {
		Bitmap cached = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		loader.mLruCache.put("cached", cached);
		loader.diaplay(view, "cached");
		assertSame(cached, ((BitmapDrawable) view.getDrawable()).getBitmap());

		String url = "http://localhost:" + server.getPort() + "/icons/0.png";
		loader.diaplay(view, url);
		// On a miss, the view has no drawable until the download finishes.
		assertNull(view.getDrawable());
		Idle.until(() -> view.getDrawable() != null);
		assertSame(loader.mLruCache.get(url), ((BitmapDrawable) view.getDrawable()).getBitmap());
		assertEquals(64, loader.mLruCache.get(url).getWidth());
	}

	@Test
	public void anImageThatArrivesAfterTheViewMovedOnIsOnlyCached() throws Exception {
		// A loopback server socket that answers only when the test writes to it keeps the first
		// download pending for as long as needed.
		ServerSocket slow = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		String lateUrl = "http://localhost:" + slow.getLocalPort() + "/late.png";
		loader.diaplay(view, lateUrl);
		// The first download waits here for its answer while the view is given a cached bitmap.
		Socket late = slow.accept();
		Bitmap cached = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		loader.mLruCache.put("cached", cached);
		loader.diaplay(view, "cached");
		byte[] png = IOUtil.convertIsToByteArray(new URL("http://localhost:" + server.getPort() + "/icons/0.png").openStream());
		OutputStream out = late.getOutputStream();
		// A bare HTTP/1.0 reply with a Content-Length header carries the icon bytes fetched from
		// the real server.
		out.write(("HTTP/1.0 200 OK\r\nContent-Length: " + png.length + "\r\n\r\n").getBytes("US-ASCII"));
		out.write(png);
		out.flush();
		Idle.until(() -> loader.mLruCache.get(lateUrl) != null);
		// The second diaplay call now owns the view, so the late bitmap is cached but never shown.
		assertSame(cached, ((BitmapDrawable) view.getDrawable()).getBitmap());
		late.close();
		slow.close();
	}

	@Test
	public void aBodyThatIsNoImageLeavesTheViewEmptyAndCachesNothing() throws Exception {
		String url = "http://localhost:" + server.getPort() + "/api/activity";
		loader.diaplay(view, url);
		// Waits until the loader posts something to the main looper, then runs it.
		for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(loader.mLruCache.get(url));
		// The view ends with a BitmapDrawable that holds no bitmap, and the URL stays out of the
		// cache.
		assertNull(((BitmapDrawable) view.getDrawable()).getBitmap());
	}
}
