package com.lanveria.model.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.lanveria.Idle;
import com.lanveria.stub.ActivityCenterServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderUtilTest {
	@Test
	public void showsACachedBitmapAtOnceAndLoadsAnotherFromTheNetwork() throws Exception {
		ImageLoaderUtil loader = new ImageLoaderUtil();
		loader.mLruCache = new LruCache<String, Bitmap>(loader.mMaxSize);
		loader.mHandler = new Handler(Looper.getMainLooper());
		Bitmap cached = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		loader.mLruCache.put("cached", cached);
		ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		loader.diaplay(view, "cached");
		assertSame(cached, ((BitmapDrawable) view.getDrawable()).getBitmap());

		ActivityCenterServer server = new ActivityCenterServer(0, 1);
		String url = "http://localhost:" + server.getPort() + "/icons/0.png";
		loader.diaplay(view, url);
		assertNull(view.getDrawable());
		Idle.until(() -> view.getDrawable() != null);
		server.stop();
		assertSame(loader.mLruCache.get(url), ((BitmapDrawable) view.getDrawable()).getBitmap());
		assertEquals(64, loader.mLruCache.get(url).getWidth());
	}
}
