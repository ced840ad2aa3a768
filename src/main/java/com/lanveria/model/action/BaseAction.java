package com.lanveria.model.action;

import android.content.Intent;

import org.json.JSONObject;

/** An item's action: an Intent's "action" (VIEW by default) with a "uri", or an app's "package" and "class". */
public class BaseAction {
	public String action = Intent.ACTION_VIEW;
	public String uri = "";
	public String packageName = "";
	public String className = "";

	public BaseAction(JSONObject data) {
		if (data != null) {
			action = data.optString("action", action);
			uri = data.optString("uri");
			packageName = data.optString("package");
			className = data.optString("class");
		}
	}
}
