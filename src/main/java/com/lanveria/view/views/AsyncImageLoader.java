/*
 * Downloads an image over HTTP on the shared cached thread pool, decodes it and hands the result
 * to LoadImageCallback on the main thread through UiUtil.post. A static map shared by every
 * instance holds bitmaps by URL, but only loads made with useCache read or fill it. A cache hit
 * answers at once, on the caller's thread.
 */
package com.lanveria.view.views;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.lanveria.model.factory.ThreadPoolFactory;
import com.lanveria.model.util.IOUtil;
import com.lanveria.model.util.LogUtil;
import com.lanveria.model.util.NetWorkUtil;
import com.lanveria.model.util.UiUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ConcurrentHashMap;

/** Loads images on the shared pool and answers on the main thread. */
public class AsyncImageLoader {
	private static final String TAG = "AsyncImageLoader";
	/** Bitmaps kept by URL for loads that ask for it. */
	private static ConcurrentHashMap<String, Bitmap> imageCache = new ConcurrentHashMap<String, Bitmap>();

	public interface LoadImageCallback {
		public void imageLoadedSuccess(Drawable imageDrawable, String imageUrl);

		public void imageLoadedFailed();
	}

	/** With useCache, a bitmap kept for url is used at once, and a downloaded one is kept. */
	public void loadDrawable(final String url, final boolean useCache, final LoadImageCallback callback) {
		Bitmap cached = useCache ? imageCache.get(url) : null;
		if (cached != null) {
			callback.imageLoadedSuccess(new BitmapDrawable(cached), url);
			return;
		}
		ThreadPoolFactory.getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(5000);
					conn.setReadTimeout(5000);
					// Any status other than 200 leaves bitmap null, so the callback gets
					// imageLoadedFailed.
					if (conn.getResponseCode() == 200) {
						InputStream is = conn.getInputStream();
						bitmap = new NetWorkUtil().getBitmapFromByteArray(IOUtil.convertIsToByteArray(is));
						is.close();
					}
					conn.disconnect();
				} catch (Exception e) {
					LogUtil.w(TAG, "图片加载失败:" + url + " " + e);
				}
				final Bitmap result = bitmap;
				// Failed loads are never cached, so a later call tries the URL again.
				if (result != null && useCache) {
					imageCache.put(url, result);
				}
				UiUtil.post(new Runnable() {
					@Override
					public void run() {
						if (result != null) {
							callback.imageLoadedSuccess(new BitmapDrawable(result), url);
						} else {
							callback.imageLoadedFailed();
						}
					}
				});
			}
		});
	}
}
