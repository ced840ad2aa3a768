/*
 * Drives ActivityCenterActivity under Robolectric against a local ActivityCenterServer, whose URL
 * replaces StaticParams.huodong_data_url before each start. The helpers read the built tree
 * directly. The scroll view's first child holds pages of up to three slots. Each slot's first
 * child is an item, whose child 1 shows the selection and child 3 holds the icon. press sends a
 * key-down, advances the main looper's clock and ends the smooth scroll by hand, so assertAt
 * checks the settled offset together with the selected entry.
 */
package com.lanveria.TVGames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lanveria.Idle;
import com.lanveria.model.constant.StaticParams;
import com.lanveria.model.entity.ScrollViewEntity;
import com.lanveria.stub.ActivityCenterServer;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivityCenterActivityTest {
	private ActivityCenterServer server;
	private ActivityController<ActivityCenterActivity> controller;
	private ActivityCenterActivity activity;

	@Before
	public void setUp() throws Exception {
		server = new ActivityCenterServer(0, 7);
		StaticParams.huodong_data_url = "http://localhost:" + server.getPort() + "/";
		// With 9802, setProperties loads at once; the layout test switches to another appid to
		// take the posted path.
		StaticParams.appid = "9802";
		// Each start fetches the list afresh instead of taking JSON parsed by an earlier test for
		// the same URL.
		StaticParams.jsonMapCache.clear();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void start() {
		controller = Robolectric.buildActivity(ActivityCenterActivity.class).setup();
		activity = controller.get();
	}

	private void startAndLoad(int items) throws InterruptedException {
		server.items = items;
		start();
		// Loading runs off the main thread, so this waits until the pages hold exactly the
		// requested count.
		Idle.until(() -> itemCount() == items);
	}

	private ViewGroup pages() {
		return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.scroll_view)).getChildAt(0);
	}

	private int itemCount() {
		int count = 0;
		for (int i = 0; pages() != null && i < pages().getChildCount(); i++) {
			count += ((ViewGroup) pages().getChildAt(i)).getChildCount();
		}
		return count;
	}

	/** The view built from the item template for entry i: children 1 the selected background, 3 the icon. */
	private ViewGroup item(int i) {
		// Entry i sits on page i / 3 in slot i % 3, so entry 4 is on page 1, slot 1.
		ViewGroup slot = (ViewGroup) ((ViewGroup) pages().getChildAt(i / 3)).getChildAt(i % 3);
		return (ViewGroup) slot.getChildAt(0);
	}

	/**
	 * Returns the 1-based number of the selected entry, or 0 when none is selected. It fails as
	 * soon as a second entry shows as selected.
	 */
	private int selected() {
		int selected = 0;
		for (int i = 0; i < itemCount(); i++) {
			if (item(i).getChildAt(1).getVisibility() == View.VISIBLE) {
				assertEquals(0, selected);
				selected = i + 1;
			}
		}
		return selected;
	}

	private int iconColour(int i) {
		BitmapDrawable icon = (BitmapDrawable) item(i).getChildAt(3).getBackground();
		// Masking off alpha compares only the RGB of the centre pixel.
		return icon.getBitmap().getPixel(icon.getBitmap().getWidth() / 2, icon.getBitmap().getHeight() / 2) & 0xFFFFFF;
	}

	private void press(int keyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The frame that ends the smooth scroll: Robolectric draws none.
		activity.findViewById(R.id.scroll_view).computeScroll();
	}

	private void assertAt(int selected, int scrollX) {
		assertEquals(selected, selected());
		assertEquals(scrollX, activity.findViewById(R.id.scroll_view).getScrollX());
	}

	@Test
	public void startShowsTheItemsThreeToAPageWithIconsFromTheCdn() throws Exception {
		startAndLoad(7);
		assertEquals(3, pages().getChildCount());
		assertEquals(3, ((ViewGroup) pages().getChildAt(1)).getChildCount());
		assertEquals(1, ((ViewGroup) pages().getChildAt(2)).getChildCount());
		assertEquals(1, selected());
		// The icon's tag keeps the URL built from the prefix the server's response names.
		assertEquals("http://localhost:" + server.getPort() + "/icons/6.png", item(6).getChildAt(3).getTag());
		Idle.until(() -> item(6).getChildAt(3).getBackground() instanceof BitmapDrawable);
		assertEquals(0xD81B60, iconColour(6));
	}

	@Test
	public void anotherAppLoadsOnceThePageIsLaidOut() throws Exception {
		StaticParams.appid = "1234";
		startAndLoad(4);
		// Slots are 400 px wide once sized from the laid-out scroll view; the scroll offsets in
		// the navigation tests move in steps of this width.
		assertEquals(400, ((View) item(0).getParent()).getWidth());
	}

	@Test
	public void rightAndLeftMoveTheSelectionScrollAndWrap() throws Exception {
		startAndLoad(7);
		// Moving right keeps the selection in the last visible slot. Entry 4 needs (4 − 3) × 400 =
		// 400, and entry 7 needs 1600. Entries 2 and 3 still fit on the first page, so they need
		// no scroll.
		int[] scrolls = { 0, 0, 400, 800, 1200, 1600 };
		for (int i = 0; i < scrolls.length; i++) {
			press(KeyEvent.KEYCODE_DPAD_RIGHT);
			assertAt(i + 2, scrolls[i]);
		}
		press(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertAt(1, 0);
		press(KeyEvent.KEYCODE_DPAD_LEFT);
		assertAt(7, 1600);
		press(KeyEvent.KEYCODE_DPAD_LEFT);
		press(KeyEvent.KEYCODE_DPAD_LEFT);
		// Moving left, the offset holds while the selection stays among the visible entries 5 to 7
		// at 1600; entry 4 pulls it back to 1200.
		assertAt(5, 1600);
		press(KeyEvent.KEYCODE_DPAD_LEFT);
		assertAt(4, 1200);
	}

	@Test
	public void thirteenItemsGoOnAFifthPage() throws Exception {
		startAndLoad(13);
		assertEquals(5, pages().getChildCount());
		press(KeyEvent.KEYCODE_DPAD_LEFT);
		// Thirteen entries make ceil(13 / 3) = 5 pages. Wrapping left from entry 1 to 13 scrolls
		// to (13 − 3) × 400 = 4000.
		assertAt(13, 4000);
	}

	@Test
	public void aSecondLoadStartsAgainFromTheFirstItem() throws Exception {
		startAndLoad(7);
		for (int i = 0; i < 4; i++) {
			press(KeyEvent.KEYCODE_DPAD_RIGHT);
		}
		View first = item(0);
		Field entity = ActivityCenterActivity.class.getDeclaredField("scrollViewEntity");
		entity.setAccessible(true);
		((ScrollViewEntity) entity.get(activity)).startLoadData();
		// The reload rebuilds the views, so a new item 0 marks its end; the selection and the
		// scroll then restart from the first entry.
		Idle.until(() -> item(0) != first);
		assertAt(1, 0);
		press(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertAt(2, 0);
	}

	@Test
	public void withThreeItemsOrFewerTheSelectionWrapsWithoutScrolling() throws Exception {
		startAndLoad(2);
		press(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertAt(2, 0);
		press(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertAt(1, 0);
		press(KeyEvent.KEYCODE_DPAD_LEFT);
		assertAt(2, 0);
	}

	@Test
	public void enterAndClickStartTheItemsActionOncePerResume() throws Exception {
		startAndLoad(7);
		press(KeyEvent.KEYCODE_DPAD_RIGHT);
		// Enter on the second entry (index 1) opens that entry's URI, which ends in /activity/1.
		press(KeyEvent.KEYCODE_ENTER);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://localhost:" + server.getPort() + "/activity/1", intent.getDataString());
		// onResume clears the click flags the Enter press set; without it the click below would be
		// blocked.
		controller.pause().resume();
		item(4).getChildAt(3).performClick();
		assertEquals("http://localhost:" + server.getPort() + "/activity/4", shadowOf(activity).getNextStartedActivity().getDataString());
		item(5).performClick();
		// A second click before resuming starts nothing, because the first click's flags are still
		// set.
		assertNull(shadowOf(activity).getNextStartedActivity());
		controller.pause().resume();
		item(5).performClick();
		assertEquals("http://localhost:" + server.getPort() + "/activity/5", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void anEmptyListShowsTheNoItemText() throws Exception {
		server.items = 0;
		start();
		Idle.until(() -> activity.findViewById(R.id.no_item_text).getVisibility() == View.VISIBLE);
		assertTrue(StaticParams.item_is_null);
	}

	@Test
	public void aServerThatIsNotThereShowsTheNoItemText() throws Exception {
		// Binding port 0 and closing the socket gives a local port with nothing listening, so the
		// list request fails.
		ServerSocket unused = new ServerSocket(0);
		StaticParams.huodong_data_url = "http://localhost:" + unused.getLocalPort() + "/";
		unused.close();
		start();
		Idle.until(() -> activity.findViewById(R.id.no_item_text).getVisibility() == View.VISIBLE);
	}

	@Test
	public void aFailedIconGetsTheErrorImage() throws Exception {
		server.missingIcon = 5;
		startAndLoad(7);
		Idle.until(() -> item(5).getChildAt(3).getBackground() instanceof BitmapDrawable);
		assertEquals(0xB71C1C, iconColour(5));
	}

	@Test
	public void aPressAddsTheOverlayAndReleaseRemovesIt() throws Exception {
		startAndLoad(3);
		View selectedBackground = item(0).getChildAt(1);
		selectedBackground.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// The touch-down adds an overlay as a fifth child and keeps it in
		// StaticParams.scrollView_item_front_block.
		assertEquals(5, item(0).getChildCount());
		assertEquals(item(0).getChildAt(4), StaticParams.scrollView_item_front_block);
		selectedBackground.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		assertEquals(4, item(0).getChildCount());
	}
}
