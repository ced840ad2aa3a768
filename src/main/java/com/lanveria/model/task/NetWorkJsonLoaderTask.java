package com.lanveria.model.task;

import com.lanveria.model.util.NetWorkUtil;

import org.json.JSONObject;

/** Fetches a JSON object on the thread that runs it and hands it to the callback there. */
public class NetWorkJsonLoaderTask implements Runnable {
	public interface JsonObjectLoaderCallBack {
		public void loadedSuccess(JSONObject jsondata);

		public void loadedFailed(String str);
	}

	private String url;
	private JsonObjectLoaderCallBack callBack;

	public NetWorkJsonLoaderTask(String url, JsonObjectLoaderCallBack callBack) {
		this.url = url;
		this.callBack = callBack;
	}

	@Override
	public void run() {
		JSONObject json = new NetWorkUtil().getJSONObjectData(url);
		if (json != null) {
			callBack.loadedSuccess(json);
		} else {
			callBack.loadedFailed("no JSON from " + url);
		}
	}
}
