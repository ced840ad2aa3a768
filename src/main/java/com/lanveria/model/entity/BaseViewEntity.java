package com.lanveria.model.entity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.lanveria.model.constant.StaticParams;
import com.lanveria.model.event.listener.AnimListener;
import com.yunos.mc.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A view described by a JSON node: {"type", "id", "properties", "children"}. The properties are
 * "size" {width, height} and "position" {x, y} in a 1280-wide design, scaled to the screen,
 * "background" (a colour), "radius", "animations" (view animations, each {kind: alpha, scale or
 * translate, values, duration, executors: ids of the views that play it}) and "animators"
 * (groups of property animators on this view, each {property, values, duration}).
 */
public class BaseViewEntity {
	protected Context context;
	private JSONObject properties;

	public BaseViewEntity(Context ctx) {
		this.context = ctx;
	}

	public void parseProperties(JSONObject data, boolean isRk) {
		properties = data.optJSONObject("properties");
		if (properties == null) {
			properties = new JSONObject();
		}
	}

	/** Design units to screen pixels: StaticParams.screen_width / 1280. */
	private static int scale(double value) {
		return (int) (StaticParams.screen_width * value / 1280);
	}

	private static float[] floats(JSONArray array) {
		float[] values = new float[array.length()];
		for (int i = 0; i < values.length; i++) {
			values[i] = (float) array.optDouble(i);
		}
		return values;
	}

	/**
	 * Lays the view out (margins hold the position in a RelativeLayout parent) and keeps its
	 * corner radius, and its width and height when a size is given, as keyed tags.
	 */
	public void setProperties(View view) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		JSONObject size = properties.optJSONObject("size");
		if (size != null) {
			params.width = scale(size.optInt("width"));
			params.height = scale(size.optInt("height"));
			view.setTag(R.dimen.ali_de_bd_qr_image_width, params.width);
			view.setTag(R.string.ali_de_bd_string_progress_paying, params.height);
		}
		JSONObject position = properties.optJSONObject("position");
		if (position != null) {
			params.leftMargin = scale(position.optInt("x"));
			params.topMargin = scale(position.optInt("y"));
		}
		view.setLayoutParams(params);
		String background = properties.optString("background");
		if (!"".equals(background)) {
			view.setBackgroundColor(Color.parseColor(background));
		}
		view.setTag(R.color.ali_de_bd_pay_btn_txt_color_focus, scale(properties.optInt("radius")));
		setAnimations(view);
	}

	/** Tags the animations where AnimListener reads them, and lets a click play them. */
	private void setAnimations(View view) {
		JSONArray animations = properties.optJSONArray("animations");
		JSONArray animators = properties.optJSONArray("animators");
		if (animations != null) {
			ArrayList<Animation> list = new ArrayList<Animation>();
			ArrayList<ArrayList<Integer>> executors = new ArrayList<ArrayList<Integer>>();
			for (int i = 0; i < animations.length(); i++) {
				JSONObject animation = animations.optJSONObject(i);
				list.add(createAnimation(animation));
				ArrayList<Integer> ids = new ArrayList<Integer>();
				JSONArray idArray = animation.optJSONArray("executors");
				for (int j = 0; j < idArray.length(); j++) {
					ids.add(idArray.optInt(j));
				}
				executors.add(ids);
			}
			view.setTag(R.anim.ponit_anim, list);
			view.setTag(com.lanveria.TVGames.R.raw.opening_sound, executors);
		}
		if (animators != null) {
			HashMap<Integer, ArrayList<Animator>> groups = new HashMap<Integer, ArrayList<Animator>>();
			for (int i = 0; i < animators.length(); i++) {
				JSONArray group = animators.optJSONArray(i);
				ArrayList<Animator> list = new ArrayList<Animator>();
				for (int j = 0; j < group.length(); j++) {
					JSONObject animator = group.optJSONObject(j);
					list.add(ObjectAnimator.ofFloat(view, animator.optString("property"), floats(animator.optJSONArray("values")))
							.setDuration(animator.optLong("duration")));
				}
				groups.put(i, list);
			}
			view.setTag(R.layout.ali_de_bd_activity_auth_warpper, groups);
		}
		if (animations != null || animators != null) {
			view.setOnClickListener(new AnimListener(view));
		}
	}

	/** values: alpha {from, to}; scale {fromX, toX, fromY, toY} about the centre; translate {fromX, toX, fromY, toY}. */
	private static Animation createAnimation(JSONObject data) {
		float[] v = floats(data.optJSONArray("values"));
		String kind = data.optString("kind");
		Animation animation;
		if ("alpha".equals(kind)) {
			animation = new AlphaAnimation(v[0], v[1]);
		} else if ("scale".equals(kind)) {
			animation = new ScaleAnimation(v[0], v[1], v[2], v[3], Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		} else {
			animation = new TranslateAnimation(scale(v[0]), scale(v[1]), scale(v[2]), scale(v[3]));
		}
		animation.setDuration(data.optLong("duration"));
		return animation;
	}
}
