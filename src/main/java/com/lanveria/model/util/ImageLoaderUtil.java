package com.lanveria.model.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * mLruCache and mHandler are not set here and must be assigned before diaplay is called.
 */
public class ImageLoaderUtil {
	public Context mContext;
	public LruCache<String, Bitmap> mLruCache;
	public int mMaxSize = 8*1024;
	public Handler mHandler;
	

	public void diaplay(ImageView imageView,String url)
	{
		Bitmap bitmap = mLruCache.get(url);
		if(bitmap != null)
		{
			imageView.setTag(url);
			imageView.setImageBitmap(bitmap);
		}else
		{
			getBitmapFromNet(imageView,url);
		}
	}
	
	
	public void getBitmapFromNet(final ImageView imageView,final String url)
	{
		// The old image is cleared first, so it stays empty on a non-200 response or an exception,
		// and nothing is cached.
		imageView.setImageDrawable(null);
		imageView.setTag(url);
		new Thread()
		{
			@Override
			public void run()
			{
				//请求网络
				try
				{
					URL u = new URL(url);
					HttpURLConnection conn = (HttpURLConnection) u.openConnection();
					conn.setRequestMethod("GET");
					conn.setConnectTimeout(5000);
					if(200 == conn.getResponseCode())
					{
						InputStream in = conn.getInputStream();
						final Bitmap bitmap = BitmapFactory.decodeStream(in);
						in.close();
						// Decoding happens on the worker thread. The view update and cache insert
						// are posted to mHandler's thread. A view given another URL meanwhile keeps
						// that one's image, and a body that is no image is not cached.
						mHandler.post(new Runnable() 
						{
							@Override
							public void run() 
							{
								if(url.equals(imageView.getTag()))
									imageView.setImageBitmap(bitmap);
								if(bitmap != null)
									mLruCache.put(url, bitmap);
							}
						});
					}
					conn.disconnect();
				} catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
		}.start();
	}
}
