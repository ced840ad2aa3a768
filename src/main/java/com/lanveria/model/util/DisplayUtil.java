/*
 * Converts sizes between px, sp and dip with the display metrics' density and scaledDensity,
 * rounding by adding 0.5 before truncating. adaptTextSize applies an offset to the converted size,
 * chosen by the StaticParams screen width and, for some widths, the height. The class also rounds
 * bitmap corners with a SRC_IN mask and picks a sample size for decoding. Finally it decodes a
 * Base64 image into a view background, rounding the corners when the radius is nonzero.
 */
package com.lanveria.model.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.view.View;

import com.lanveria.model.constant.StaticParams;

public class DisplayUtil {
	private static final String TAG = "DisplayUtil";
	/**根据手机的分辨率从 px(像素) 的单位 转成为 sp*/
	public static int px2sp(Context context, float px) 
	{
		// 获取屏幕的像素密度大小,用于进行像素到sp转换
		float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		LogUtil.d(TAG, "字体给定像素值:"+px+"--fontScale值:"+fontScale+"--计算结果:"+(int)((px / fontScale) + 0.5f));
		// For px 30 and scaledDensity 2.0, 15 + 0.5 = 15.5 truncates to 15; the added 0.5 rounds
		// positive halves upward.
		return (int) ((px / fontScale) + 0.5f);
	}
	/**根据手机的分辨率从 sp 的单位 转成为 px*/
	public static int sp2px(Context context, float sp)
	{
		// 获取屏幕的像素密度大小,用于进行sp到像素转换
		float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) ((sp * fontScale) + 0.5f);
	}	
	
	/**
	 * 根据手机的分辨率从 dip(设备独立像素密度) 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue)
	{
		final float scale = context.getResources().getDisplayMetrics().density;
		// For 10 dp at density 1.5, 15 + 0.5 = 15.5 truncates to 15 px.
		return (int) (dpValue * scale + 0.5f);
	}
	
	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dip(设备独立像素密度)
	 */
	public static int px2dip(Context context, float pxValue)
	{
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 自适应窗口文字大小
	 */
	public static float adaptTextSize(Context context,int textSize) 
	{	
		float textSize_caculate = 0;
		// Bounds are checked in ascending width order and the first match wins: widths up to 960
		// convert with px2dip, wider ones with px2sp, and a width of 1280 uses px2sp unchanged.
		if (StaticParams.screen_width <= 320)
			textSize_caculate = px2dip(context,textSize)-20;
		else if (StaticParams.screen_width <= 400)
			textSize_caculate = px2dip(context,textSize)-47;
		else if (StaticParams.screen_width <= 480)
			textSize_caculate = px2dip(context,textSize)-16;
		else if (StaticParams.screen_width <= 640)
			textSize_caculate = px2dip(context,textSize)-11;
		else if (StaticParams.screen_width <= 800) {
			// Some cases match no branch and return 0: width 641 to 800 with height above 600,
			// width 961 to 1024 with height above 768, and any width above 4096.
			if (StaticParams.screen_height <= 480)
				textSize_caculate = px2dip(context,textSize)-9;
			else if (StaticParams.screen_height <= 600)
				textSize_caculate = px2dip(context,textSize)-5;
		} 
		else if (StaticParams.screen_width <= 860)
			textSize_caculate = px2dip(context,textSize)-10;
		else if (StaticParams.screen_width <= 960)
			textSize_caculate = px2dip(context,textSize)-5;
		else if (StaticParams.screen_width <= 1024)
		{
			if(StaticParams.screen_height<=576)
				textSize_caculate = px2sp(context,textSize)-6;
			else if(StaticParams.screen_height<=768)
				textSize_caculate = px2sp(context,textSize)-2;
		}
		else if (StaticParams.screen_width <= 1280)
			textSize_caculate = px2sp(context,textSize);
		else if (StaticParams.screen_width <= 1920)
			textSize_caculate = px2sp(context,textSize)+4;
		else if (StaticParams.screen_width <= 2560)
			textSize_caculate = px2sp(context, textSize) + 9;
		else if (StaticParams.screen_width <= 2800)
		{
			textSize_caculate = px2sp(context,textSize)+11;
		}
		else if (StaticParams.screen_width <= 3840)
			textSize_caculate = px2sp(context,textSize)+15;
		else if (StaticParams.screen_width <= 4096)
			textSize_caculate = px2sp(context,textSize)+19;
		
		return textSize_caculate;
	}
	
	 /** * 获得圆角的图片 */
    public static Bitmap getRoundRectBitmap(Bitmap bitmap,int radius) 
    {  
          
    	// The output is the same size as the input, and ARGB_4444 keeps an alpha channel so the
    	// corners outside the rounded rect stay transparent.
    	Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),Bitmap.Config.ARGB_4444);
    			Paint paint = new Paint();
		    	paint.setAntiAlias(true);//设置抗锯齿 
		    	paint.setFilterBitmap(true);//对位图进行滤波处理 
		    	int bmWidth = bitmap.getWidth();
		    	int bmHeight = bitmap.getHeight(); 
		    	   
		    	 Rect rect = new Rect(0, 0, bmWidth, bmHeight);  
		    	    
		    	 RectF rectF = new RectF(rect);  
		    	   
		    	 Canvas canvas = new Canvas(output);  
		    	   
		    	 paint.setXfermode(null);
		    	 // The rounded rect is drawn first as a mask, and SRC_IN then keeps bitmap pixels
		    	 // only where that mask is opaque; reversing the order would leave the corners
		    	 // square.
		    	 canvas.drawRoundRect(rectF, radius, radius, paint);  
		    	   
		    	 paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));  
		    	   
		    	 // Source and destination are the same full rect, so the bitmap is copied without
		    	 // scaling.
		    	 canvas.drawBitmap(bitmap, rect , rect, paint);  
    	    	   
		     
		    	 return output;  
}  
    
    
    /**
	 * 计算图片缩小倍数
	 * 
	 * @param options
	 * @param view
	 * @param height
	 * @param width
	 */
	public static int computeSampleSize(BitmapFactory.Options options,
			View view, int height, int width) 
	{
		int sampleSize = 1;
		int outHeight = options.outHeight;
		int outWidth = options.outWidth;
		// The sample size stays 1 when the image fits within both the width and the height.
		if (outWidth > width || outHeight > height)
		{
			// The first guess divides the shorter side: 4000x3000 into 1000x1000 gives 3000/1000 =
			// 3, and 12,000,000 / 9 is about 1,333,333, which is within 2,000,000, so 3 is
			// returned.
			if (outWidth > outHeight)
				sampleSize = Math.round((float) outHeight / height);
			else
				sampleSize = Math.round((float) outWidth / width);
			float totalPixels = outWidth * outHeight;
			float maxTotalPixels = height * width * 2;
			// 继续增大倍数,直到缩小后的像素数不超过目标像素数的两倍
			for (; totalPixels / (sampleSize * sampleSize) > maxTotalPixels; sampleSize++) {}
		}
		if (sampleSize < 0)
			sampleSize = 1;
		return sampleSize;
	}
	/**解析Base64对象并且变圆角*/
	public static void parseBase64(View view,int radius,String base64Image)
	{
		Bitmap bitmap;
		// Base64.decode throws IllegalArgumentException on malformed input, and this method does
		// not catch it.
		byte[] bytes = Base64.decode(base64Image, Base64.DEFAULT);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// decodeByteArray returns null when the bytes are no decodable image, which leads to the
		// logging branch below.
		bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
		if (bitmap != null)
		{	
			// A radius of 0 leaves the corners square.
			if(radius!=0)
			{
				bitmap = DisplayUtil.getRoundRectBitmap(bitmap,radius);
			}
			BitmapDrawable img = new BitmapDrawable(bitmap);
			view.setBackgroundDrawable(img);

		} else 
		{
			LogUtil.d(TAG, "parseBase64 decode have error");
		}
	}
}
