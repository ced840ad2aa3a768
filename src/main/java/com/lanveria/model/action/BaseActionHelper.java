/*
 * Builds an Intent from a BaseAction's fields and starts it through StaticParams.activity, which
 * must be set first. Both failure paths end in a warning log, so a bad item leaves the page as it
 * is instead of throwing.
 */
package com.lanveria.model.action;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.lanveria.model.constant.StaticParams;
import com.lanveria.model.util.LogUtil;

public class BaseActionHelper {
	private static final String TAG = "BaseActionHelper";

	/** Starts the action's Intent from the running Activity; one that names nothing startable is only logged. */
	public static void applyAction(BaseAction action) {
		Intent intent = new Intent(action.action);
		if (!"".equals(action.uri)) {
			intent.setData(Uri.parse(action.uri));
		}
		// Package and class count only as a pair, and either one alone is ignored. Without the
		// pair, the Intent needs a URI to be startable.
		if (!"".equals(action.packageName) && !"".equals(action.className)) {
			intent.setClassName(action.packageName, action.className);
		} else if (intent.getData() == null) {
			LogUtil.w(TAG, "动作没有可启动的目标:" + action.action);
			return;
		}
		try {
			StaticParams.activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			LogUtil.w(TAG, "没有能处理该动作的应用:" + intent);
		}
	}
}
