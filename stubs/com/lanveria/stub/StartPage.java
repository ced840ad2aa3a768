/*
 * The start. Android is the host program here and Robolectric stands in for it: this runs the
 * launcher Activity against the stand-in server (ActivityCenterServer) on localhost:8097, the
 * address StaticParams names, prints the page's views and saves a picture of it to
 * target/activity-center.png.
 *   mvn -B -q test -Dtest=StartPage -Dsurefire.failIfNoSpecifiedTests=false
 */
package com.lanveria.stub;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.lanveria.TVGames.ActivityCenterActivity;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartPage {
	@Test
	public void start() throws Exception {
		ActivityCenterServer server = new ActivityCenterServer(8097, 7);
		ActivityCenterActivity activity = Robolectric.setupActivity(ActivityCenterActivity.class);
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
		View page = activity.getWindow().getDecorView();
		print(page, "");
		Bitmap picture = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
		page.draw(new Canvas(picture));
		FileOutputStream out = new FileOutputStream("target/activity-center.png");
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		server.stop();
	}

	private static void print(View view, String indent) {
		String colour = view.getBackground() instanceof ColorDrawable
				? String.format(" #%06X", ((ColorDrawable) view.getBackground()).getColor() & 0xFFFFFF) : "";
		System.out.println(indent + view.getClass().getSimpleName() + " " + view.getLeft() + "," + view.getTop() + " "
				+ view.getWidth() + "x" + view.getHeight() + (view.getVisibility() == View.VISIBLE ? "" : " hidden") + colour
				+ (view.getTag() != null ? " " + view.getTag() : ""));
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			print(((ViewGroup) view).getChildAt(i), indent + "  ");
		}
	}
}
