package com.lanveria.view.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanveria.model.constant.StaticParams;
import com.lanveria.model.entity.BaseViewEntity;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/** Builds the view tree that a JSON node describes (see BaseViewEntity). */
public class JsonToView {
	/**
	 * Makes the node's view by its type (RelativeLayout, Button, TextView, else a plain View), with
	 * its children inside. A node with an id is registered into map while
	 * StaticParams.ID_VIEW_OPEN_FLAG is set, else into StaticParams.id_view.
	 */
	public View createViewInternal(Context context, JSONObject data, HashMap<Integer, View> map, int level, boolean isRk) {
		String type = data.optString("type");
		View view;
		if ("RelativeLayout".equals(type)) {
			view = new RelativeLayout(context);
		} else if ("Button".equals(type)) {
			view = new Button(context);
		} else if ("TextView".equals(type)) {
			view = new TextView(context);
		} else {
			view = new View(context);
		}
		BaseViewEntity entity = new BaseViewEntity(context);
		entity.parseProperties(data, isRk);
		entity.setProperties(view);
		JSONArray children = data.optJSONArray("children");
		for (int i = 0; children != null && i < children.length(); i++) {
			((ViewGroup) view).addView(createViewInternal(context, children.optJSONObject(i), map, level + 1, isRk));
		}
		if (data.has("id")) {
			if (StaticParams.ID_VIEW_OPEN_FLAG) {
				map.put(data.optInt("id"), view);
			} else {
				StaticParams.id_view.put(data.optInt("id"), view);
			}
		}
		return view;
	}
}
