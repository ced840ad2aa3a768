/*
 * Checks DisplayUtil's unit conversions, screen-based text sizing, corner rounding, sample-size
 * choice and Base64 decoding under Robolectric. The hdpi qualifier fixes the density at 1.5, and
 * every expected value in the conversion test follows from it. adaptTextSize gets its screen
 * through StaticParams.screen_width and screen_height, which the table sets case by case.
 */
package com.lanveria.model.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.lanveria.model.constant.StaticParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "hdpi")
public class DisplayUtilTest {
	private Context context = RuntimeEnvironment.getApplication();

	@Test
	public void convertsAtDensityOneAndAHalf() {
		// 31 / 1.5 = 20.67 gives 21, so conversions from px round to the nearest whole number
		// rather than truncating to 20. 10 × 1.5 = 15 exactly.
		assertEquals(21, DisplayUtil.px2sp(context, 31));
		assertEquals(15, DisplayUtil.sp2px(context, 10));
		assertEquals(15, DisplayUtil.dip2px(context, 10));
		assertEquals(21, DisplayUtil.px2dip(context, 31));
	}

	@Test
	public void adaptsTextSizeToTheScreen() {
		// {width, height, size for 60 px}: px2dip and px2sp both give 40 here.
		int[][] cases = { { 320, 240, 20 }, { 400, 240, -7 }, { 480, 320, 24 }, { 640, 480, 29 }, { 800, 480, 31 },
				{ 800, 600, 35 }, { 800, 720, 0 }, { 860, 480, 30 }, { 960, 540, 35 }, { 1024, 576, 34 },
				{ 1024, 768, 38 }, { 1024, 800, 0 }, { 1280, 720, 40 }, { 1920, 1080, 44 }, { 2560, 1440, 49 },
				{ 2800, 1600, 51 }, { 3840, 2160, 55 }, { 4096, 2160, 59 }, { 5120, 2880, 0 } };
		for (int[] c : cases) {
			StaticParams.screen_width = c[0];
			StaticParams.screen_height = c[1];
			// The message names the failing screen, as in "800x480", and the delta of 0 demands an
			// exact float.
			assertEquals(c[0] + "x" + c[1], c[2], DisplayUtil.adaptTextSize(context, 60), 0f);
		}
	}

	@Test
	public void roundsTheCornersAndKeepsTheSize() {
		Bitmap square = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		square.eraseColor(Color.RED);
		// A 40×30 all-red bitmap with radius 10: the corner pixels must turn fully transparent
		// while the centre keeps its colour and the size is unchanged.
		Bitmap round = DisplayUtil.getRoundRectBitmap(square, 10);
		assertEquals(40, round.getWidth());
		assertEquals(30, round.getHeight());
		assertEquals(0, Color.alpha(round.getPixel(0, 0)));
		assertEquals(0, Color.alpha(round.getPixel(39, 29)));
		assertEquals(Color.RED, round.getPixel(20, 15));
	}

	@Test
	public void computesTheSampleSize() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.outWidth = 50;
		options.outHeight = 50;
		assertEquals(1, DisplayUtil.computeSampleSize(options, null, 100, 100));
		// At factor 2, a 400×200 image is 200×100 = 20,000 pixels, exactly twice the 100×100
		// target, so 2 is enough. The 50×50 image is already smaller than the target and keeps
		// factor 1.
		options.outWidth = 400;
		options.outHeight = 200;
		assertEquals(2, DisplayUtil.computeSampleSize(options, null, 100, 100));
		// The shorter side fits: the factor grows until the pixels are at most twice the target's.
		options.outWidth = 100;
		options.outHeight = 4000;
		assertEquals(5, DisplayUtil.computeSampleSize(options, null, 100, 100));
	}

	@Test
	public void parseBase64SetsTheImageAsBackgroundAndLeavesItForBytesThatAreNoImage() {
		View square = new View(context);
		// Radius 0 keeps the decoded image square, so its corner pixel stays opaque.
		DisplayUtil.parseBase64(square, 0, StaticParams.Base64_ErrorImage);
		Bitmap image = ((BitmapDrawable) square.getBackground()).getBitmap();
		assertEquals(64, image.getWidth());
		assertEquals(255, Color.alpha(image.getPixel(0, 0)));
		View round = new View(context);
		// With radius 8, the same image gets rounded corners, so pixel (0, 0) becomes transparent.
		DisplayUtil.parseBase64(round, 8, StaticParams.Base64_ErrorImage);
		assertEquals(0, Color.alpha(((BitmapDrawable) round.getBackground()).getBitmap().getPixel(0, 0)));
		View none = new View(context);
		// A Base64 string whose bytes decode to no image leaves the view's background null, and no
		// exception reaches the test.
		DisplayUtil.parseBase64(none, 8, "bm90IGFuIGltYWdl");
		assertNull(none.getBackground());
	}
}
