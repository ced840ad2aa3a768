package com.lanveria.model.constant;

import android.animation.Animator;
import android.app.Activity;
import android.view.View;

import com.lanveria.TVGames.R;
import com.lanveria.model.util.UiUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/** The program's globals. */
public class StaticParams {
	public static int screen_width;
	public static int screen_height;
	/** The running Activity: showNoItemText() and the item actions use it. */
	public static Activity activity;

	/** Parsed JSON by URL. */
	public static HashMap<String, JSONObject> jsonMapCache = new HashMap<String, JSONObject>();
	public static boolean isNeedHttpProxy = false;
	public static int service_cut = 0;
	public static String http_proxyHost;
	public static int http_proxyPort;

	public static String appid = "9802";
	/** The activity-center list: by default the stand-in server on this machine (stubs/). */
	public static String huodong_data_url = "http://localhost:8097/";
	public static String APIUrl = "api/activity";
	public static String serializeUrl = "?format=json";
	/** The icon prefix that the list's response names. */
	public static String CDN;
	/** Shown where an icon fails to load. */
	public static String Base64_ErrorImage = "iVBORw0KGgoAAAANSUhEUgAAAEAAAABACAIAAAAlC+aJAAAAT0lEQVR42u3PQQkAAAgEsAty/StYzwi+hcEKLNO+FgEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQGBywL/hPDTq99dNQAAAABJRU5ErkJggg==";

	public static boolean item_is_null = false;
	public static int item_backView_space = 0;
	/** While true, JsonToView registers ids into the caller's map instead of id_view. */
	public static boolean ID_VIEW_OPEN_FLAG = false;
	public static boolean ITEM_HAS_CLICKED = false;
	public static boolean item_has_clicked_flag = false;
	public static View scrollView_item_front_block;
	public static View scrollView_item_down_view;
	/** Views by their JSON id, where AnimListener finds its executors. */
	public static HashMap<Integer, View> id_view = new HashMap<Integer, View>();
	public static ArrayList<View> listAnimation = new ArrayList<View>();
	public static ArrayList<Animator> listAnimator = new ArrayList<Animator>();

	/** Shows the page's "no item" text, on the main thread, from any thread. */
	public static void showNoItemText() {
		UiUtil.post(new Runnable() {
			@Override
			public void run() {
				activity.findViewById(R.id.no_item_text).setVisibility(View.VISIBLE);
			}
		});
	}
}
