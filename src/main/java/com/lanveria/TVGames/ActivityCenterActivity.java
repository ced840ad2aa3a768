package com.lanveria.TVGames;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;

import com.lanveria.model.constant.StaticParams;
import com.lanveria.model.entity.ScrollViewEntity;
import com.lanveria.model.util.IOUtil;
import com.lanveria.model.util.UiUtil;
import com.lanveria.view.views.myview.FlexibleScrollView;

import java.io.InputStream;

import org.json.JSONObject;

/** The launcher: the activity-center page, moved with the D-pad. */
public class ActivityCenterActivity extends Activity {
	private ScrollViewEntity scrollViewEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_center);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		StaticParams.screen_width = dm.widthPixels;
		StaticParams.screen_height = dm.heightPixels;
		StaticParams.activity = this;
		// UiUtil's Handler binds to the thread that first loads it: this one, the main thread.
		UiUtil.removeTask(null);
		final FlexibleScrollView scrollView = (FlexibleScrollView) findViewById(R.id.scroll_view);
		scrollViewEntity = new ScrollViewEntity(this);
		scrollViewEntity.parseProperties(readPage(), true);
		// Items are sized from the scroll view's width: set it going once the page is laid out.
		// setProperties loads at once for some apps; the others load here.
		scrollView.post(new Runnable() {
			@Override
			public void run() {
				scrollViewEntity.setProperties(scrollView);
				if (!StaticParams.appid.equals("9802") && !StaticParams.appid.equals("9804")) {
					scrollViewEntity.startLoadData();
				}
			}
		});
	}

	/** The scroll view's properties and its item template. */
	private JSONObject readPage() {
		try {
			InputStream is = getResources().openRawResource(R.raw.activity_center);
			JSONObject page = new JSONObject(new String(IOUtil.convertIsToByteArray(is), "UTF-8"));
			is.close();
			return page;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A click blocks further clicks until the page is back.
		StaticParams.ITEM_HAS_CLICKED = false;
		StaticParams.item_has_clicked_flag = false;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_DPAD_LEFT:
				scrollViewEntity.turnLeft();
				return true;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				scrollViewEntity.turnRight();
				return true;
			case KeyEvent.KEYCODE_DPAD_UP:
				scrollViewEntity.turnUp();
				return true;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				scrollViewEntity.turnDown();
				return true;
			case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_ENTER:
				scrollViewEntity.enter();
				return true;
			default:
				break;
			}
		}
		return super.dispatchKeyEvent(event);
	}
}
