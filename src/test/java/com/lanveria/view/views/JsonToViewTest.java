/*
 * Builds views from JSON templates through JsonToView.createViewInternal and checks the tree, its
 * scaling, where each id is registered and the animations that clicks play. With screen_width set
 * to 1920, each size, position and radius is expected at 1.5 times its template value.
 * ID_VIEW_OPEN_FLAG decides whether ids go into the map passed in or into the static
 * StaticParams.id_view. id_view is cleared before each test.
 */
package com.lanveria.view.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanveria.model.constant.StaticParams;
import com.yunos.mc.R;

import java.time.Duration;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JsonToViewTest {
	/**
	 * Single-quoted JSON, which org.json's parser accepts. The root is 300 by 400 and holds a
	 * Button with id 4 and a TextView that has no id or properties.
	 */
	private static final String TEMPLATE = "{'type': 'RelativeLayout', 'id': 0, 'properties': {'size': {'width': 300, 'height': 400}},"
			+ " 'children': [{'type': 'Button', 'id': 4, 'properties': {'size': {'width': 200, 'height': 100},"
			+ " 'position': {'x': 20, 'y': 40}, 'radius': 8}}, {'type': 'TextView'}]}";
	private Context context = RuntimeEnvironment.getApplication();
	private HashMap<Integer, View> map = new HashMap<Integer, View>();

	@Before
	public void setUp() {
		StaticParams.screen_width = 1920;
		StaticParams.id_view.clear();
	}

	private View build(String json, boolean intoMap) throws Exception {
		StaticParams.ID_VIEW_OPEN_FLAG = intoMap;
		View view = new JsonToView().createViewInternal(context, new JSONObject(json), map, 0, true);
		// The flag is static, so it is reset at once to keep it out of later builds.
		StaticParams.ID_VIEW_OPEN_FLAG = false;
		return view;
	}

	@Test
	public void buildsTheTreeScaledWithItsTagsAndIdsInTheMap() throws Exception {
		ViewGroup root = (ViewGroup) build(TEMPLATE, true);
		assertTrue(root instanceof RelativeLayout);
		assertEquals(2, root.getChildCount());
		Button button = (Button) root.getChildAt(0);
		assertTrue(root.getChildAt(1) instanceof TextView);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) button.getLayoutParams();
		// Width 200 × 1.5 = 300, height 100 × 1.5 = 150, and the margins come from the position: x
		// 20 → 30, y 40 → 60.
		assertEquals(300, params.width);
		assertEquals(150, params.height);
		assertEquals(30, params.leftMargin);
		assertEquals(60, params.topMargin);
		// These resource ids serve only as tag keys, holding the scaled radius (8 × 1.5 = 12),
		// width and height.
		assertEquals(12, button.getTag(R.color.ali_de_bd_pay_btn_txt_color_focus));
		assertEquals(300, button.getTag(R.dimen.ali_de_bd_qr_image_width));
		assertEquals(150, button.getTag(R.string.ali_de_bd_string_progress_paying));
		// The root has no radius, so its tag holds 0, and its width tag is 300 × 1.5 = 450.
		assertEquals(0, root.getTag(R.color.ali_de_bd_pay_btn_txt_color_focus));
		assertEquals(450, root.getTag(R.dimen.ali_de_bd_qr_image_width));
		assertSame(root, map.get(0));
		assertSame(button, map.get(4));
		// With the flag set, ids go only into the passed map, never into id_view.
		assertTrue(StaticParams.id_view.isEmpty());
	}

	@Test
	public void withoutTheFlagIdsGoToIdView() throws Exception {
		ViewGroup root = (ViewGroup) build(TEMPLATE, false);
		// Without the flag the passed map stays empty and id_view receives the same views by id.
		assertTrue(map.isEmpty());
		assertSame(root, StaticParams.id_view.get(0));
		assertSame(root.getChildAt(0), StaticParams.id_view.get(4));
	}

	@Test
	public void clicksPlayTheViewAnimationsInTurnOnTheirExecutors() throws Exception {
		// There are two view animations: alpha on view 11, then scale on views 11 and 12. Each
		// click plays the next one in turn.
		View root = build("{'type': 'RelativeLayout', 'properties': {'animations': ["
				+ "{'kind': 'alpha', 'values': [1, 0.5], 'duration': 100, 'executors': [11]},"
				+ "{'kind': 'scale', 'values': [1, 2, 1, 2], 'duration': 100, 'executors': [11, 12]}]},"
				+ " 'children': [{'type': 'View', 'id': 11}, {'type': 'View', 'id': 12}]}", false);
		View first = StaticParams.id_view.get(11);
		View second = StaticParams.id_view.get(12);
		root.performClick();
		assertTrue(first.getAnimation() instanceof AlphaAnimation);
		// The first animation lists only executor 11, so view 12 has nothing yet.
		assertEquals(null, second.getAnimation());
		root.performClick();
		assertTrue(first.getAnimation() instanceof ScaleAnimation);
		// Both executors are given the one scale animation object.
		assertSame(first.getAnimation(), second.getAnimation());
		root.performClick();
		// The third click wraps back to the first animation.
		assertTrue(first.getAnimation() instanceof AlphaAnimation);
	}

	@Test
	public void clicksPlayTheAnimatorGroupsInTurnOnTheView() throws Exception {
		// animators is a list of groups, and each click runs the next group on the view itself.
		View view = build("{'type': 'View', 'properties': {'animators': ["
				+ "[{'property': 'alpha', 'values': [1, 0], 'duration': 100}],"
				+ "[{'property': 'translationX', 'values': [0, 50], 'duration': 100}]]}}", false);
		view.performClick();
		// Advancing the paused main looper by one second lets the 100 ms animator finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(0f, view.getAlpha(), 0f);
		// Only the alpha group has run, so translationX is still untouched.
		assertEquals(0f, view.getTranslationX(), 0f);
		view.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The second click runs the translationX group, taking it from 0 to 50.
		assertEquals(50f, view.getTranslationX(), 0f);
	}
}
