/*
 * Loads a list of activity entries over the network and lays them out in a horizontal
 * FlexibleScrollView, three item slots per page, with one item highlighted at a time.
 * parseProperties keeps the item template and setProperties captures the scroll view, sometimes
 * starting the load at once. The loader runs on a thread pool and passes the JSON array back
 * through the handler, which builds every item view on the handler's thread. setScrollViewData
 * fills per-index maps of views and actions that turnLeft, turnRight, enter and change then read,
 * while scrollSelectFlag and scrollSpace hold the 1-based selection and scroll offset. The slot
 * width, the pressed item and its overlay are shared through StaticParams.
 */
package com.lanveria.model.entity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanveria.model.action.BaseAction;
import com.lanveria.model.action.BaseActionHelper;
import com.lanveria.model.constant.StaticParams;
import com.lanveria.model.factory.ThreadPoolFactory;
import com.lanveria.model.task.NetWorkJsonLoaderTask;
import com.lanveria.model.util.DisplayUtil;
import com.lanveria.model.util.LogUtil;
import com.lanveria.view.views.AsyncImageLoader;
import com.lanveria.view.views.JsonToView;
import com.lanveria.view.views.myview.FlexibleScrollView;
import com.yunos.mc.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @className: ScrollViewEntity
 * @description:ScrollView视图类型
 * 
 * */
public class ScrollViewEntity extends BaseViewEntity {
	private static final String TAG = "ScrollViewEntity";
	private int scrollSpace = 0 ;  //ScrollView当前的滚动位置
	private int scrollSelectFlag = 1;  //当前ScrollView选中的位置  从1开始
	private int itemCount = 0 ;  //ScrollView总共有多少个数据项

	/**
	 * Action JSON for each item, keyed by zero-based index; enter() reads it with scrollSelectFlag
	 * - 1.
	 */
	private HashMap<Integer,JSONObject> actionMap = new HashMap<Integer, JSONObject>();
	private HashMap<Integer,ImageView> indexImgMap = new HashMap<Integer, ImageView>();  //角标
	private HashMap<Integer,RelativeLayout> itemMap = new HashMap<Integer, RelativeLayout>();//或得整体item
	private HashMap<Integer,View> selectBgMap = new HashMap<Integer, View>();//选中按钮效果图
	private HashMap<Integer,View> unselectBgMap = new HashMap<Integer, View>();//未选中按钮效果图
	private HashMap<Integer,View> selectCoverMap = new HashMap<Integer, View>();//选中遮罩效果图
	private HashMap<Integer,View> unselectCoverMap = new HashMap<Integer, View>();//未选中遮罩效果图
	private HashMap<Integer,TextView> unselectTvMap = new HashMap<Integer, TextView>();//未选中文字
	private HashMap<Integer,TextView> selectTvMap = new HashMap<Integer, TextView>();
	private HashMap<Integer,TextView> unselectTimeTvMap = new HashMap<Integer, TextView>();//未选中时间
	private HashMap<Integer,TextView> selectTimeTvMap = new HashMap<Integer, TextView>();
	/**
	 * Template taken from the "item" key; every item view is built from it and its size is read
	 * from it.
	 */
	public JSONObject itemModel;
	public String url;
	public final int ITEM_DATA = 0 ;
	private JSONArray itemArray = null;
	public FlexibleScrollView scrollView = null;
	/**
	 * Made with the no-argument constructor, so it is bound to the Looper of the thread that
	 * creates the entity, and the loader's message builds the views on that thread rather than on
	 * the pool thread.
	 */
	public Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ITEM_DATA:
				itemArray = (JSONArray) msg.obj;
				// A missing or empty "actList" sets the global empty flag and shows the no-item
				// text instead of building views.
				if(itemArray!=null&&itemArray.length()>0){
					LogUtil.i(TAG, "itemArray长度"+itemArray.length());
					setScrollViewData(scrollView, itemArray);
				}else {
					StaticParams.item_is_null = true;
					LogUtil.i(TAG, "活动中心列表数据为0");
					StaticParams.showNoItemText();					
				}
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	public ScrollViewEntity(Context ctx) {
		super(ctx);
	}

	@Override
	public void parseProperties(JSONObject data, boolean isRk) {
		super.parseProperties(data, isRk);
		// This must run before any data arrives, because setScrollViewData reads
		// properties.size.width from itemModel.
		itemModel = data.optJSONObject("item");
	}

	@Override
	public void setProperties(View ctlView) {
		super.setProperties(ctlView);
		LogUtil.i(TAG,"设置背景颜色");
		ctlView.setBackgroundColor(Color.TRANSPARENT);
		scrollView = (FlexibleScrollView)ctlView;
		// Only these two appid values load as soon as the view is attached; for others the load
		// starts only when startLoadData is called.
		if (StaticParams.appid.equals("9802")||
				StaticParams.appid.equals("9804")) {
			LogUtil.i(TAG, "当前为9802或9804则执行loadedData()");
			loadedData();
		}
	}

	public void startLoadData(){
		LogUtil.i(TAG,"调用startLoadData方法");
		loadedData();
	}
	private void  loadedData(){
		url = StaticParams.huodong_data_url + StaticParams.APIUrl + StaticParams.serializeUrl;
		LogUtil.i(TAG, "ScrollView加载地址:"+url);
		try {
			final NetWorkJsonLoaderTask task = new NetWorkJsonLoaderTask(url,new NetWorkJsonLoaderTask.JsonObjectLoaderCallBack() {
				@Override
				public void loadedSuccess(JSONObject jsondata) {
					if (jsondata != null && !"".equals(jsondata)) {
						LogUtil.i(TAG, "listview item jsonData: " + jsondata.toString());
						// The CDN base is stored before the message is posted, so
						// setScrollViewData sees it when it prefixes icon paths.
						StaticParams.CDN = jsondata.optString("cdn") ;
						JSONArray datajsonAct = jsondata.optJSONArray("actList");
						// The array is handed to the handler instead of being used here, since
						// this callback runs on the pool thread.
						Message msg = handler.obtainMessage();
						msg.what = ITEM_DATA;
						msg.obj = datajsonAct;
						handler.sendMessage(msg);
					}else {
						StaticParams.showNoItemText();
						LogUtil.e(TAG, "获取活动中心item数据产生异常");
					}
				}								
				@Override
				public void loadedFailed(String str) {
					StaticParams.showNoItemText();
					LogUtil.i(TAG, "获取活动中心item数据产生异常或失败");
				}
			});
			// The task runs off the calling thread; errors while creating or submitting it fall
			// into the catch below, which also shows the no-item text.
			ThreadPoolFactory.getThreadPool().execute(task);
		} catch (Exception e) {
			e.printStackTrace();
			StaticParams.showNoItemText();
			LogUtil.i(TAG, "活获取活动中心item数据产生异常");
		}
	}
	/** 
	 * @param itemModel  根据item模板和数据生成对应view
	 * */
	public View getItemView(JSONObject itemModel , HashMap<Integer, View> map) {
		// Each call builds a new view tree from the template and fills the given map with its
		// views, keyed by numeric id.
		return new JsonToView().createViewInternal(context, itemModel, map, 0, true);
	}
	/***
	 * @param scrollView
	 * @param itemArray 
	 * @description:根据数据向scrollView中添加数据项
	 */
	private void setScrollViewData(FlexibleScrollView scrollView , JSONArray itemArray) {

		itemCount = itemArray.length();
		// Clearing these maps first keeps views from an earlier load out of change(), and the
		// selection starts again from the first item. removeAllViews and scrollTo below do the
		// same for the layout.
		scrollSelectFlag = 1;
		scrollSpace = 0;
		indexImgMap.clear();
		itemMap.clear();
		selectBgMap.clear();
		unselectBgMap.clear();
		selectCoverMap.clear();
		unselectCoverMap.clear();
		unselectTvMap.clear();
		selectTvMap.clear();
		unselectTimeTvMap.clear();
		selectTimeTvMap.clear();
		LinearLayout linear = new LinearLayout(context);
		ViewGroup.LayoutParams linear_params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);	
		linear.setOrientation(LinearLayout.HORIZONTAL);
		scrollView.setScrollbarFadingEnabled(false);
		scrollView.setHorizontalScrollBarEnabled(false);
		scrollView.setHorizontalFadingEdgeEnabled(true);  //如果要显示后面的半个item设置true  否则false
		scrollView.setOverScrollMode(FlexibleScrollView.OVER_SCROLL_ALWAYS);
		scrollView.removeAllViews();
		scrollView.addView(linear,linear_params);
		scrollView.scrollTo(0, 0);
		JSONObject property = itemModel.optJSONObject("properties");
		JSONObject sizeObj = property.optJSONObject("size");
		// The template width is scaled against a 1280-wide design, e.g. width 400 on a 1920-wide
		// screen gives 1920 * 400 / 1280 = 600; the result is only logged.
		int width = Integer.parseInt(sizeObj.optString("width"));
		int actual_width = StaticParams.screen_width * width / 1280;
		LogUtil.i(TAG, "item宽度为:"+actual_width);
		//适配后计算叠放页数
		int base_group_pager = itemArray.length()/3;
		int plus_group_pager = itemArray.length()%3;
		int group_pagers ;
		if (plus_group_pager==0) {
			group_pagers = base_group_pager;
		}else {
			group_pagers = base_group_pager + plus_group_pager;
		}
		LogUtil.i(TAG, "页数为:"+group_pagers);
		final LinearLayout subLinear[] = new LinearLayout[group_pagers];
		for (int i = 0; i < group_pagers; i++) {
			LinearLayout paper = new LinearLayout(context);
			// Each page is exactly as wide as the scroll view, read at this moment, so one page
			// fills the visible area.
			LinearLayout.LayoutParams paper_params = new LinearLayout.LayoutParams(scrollView.getWidth(),LinearLayout.LayoutParams.MATCH_PARENT);
			paper.setLayoutParams(paper_params);
			paper.setOrientation(LinearLayout.HORIZONTAL);
			subLinear[i] = paper;
		}
		//循环 生成每一个页面和页面上需要点击的item项
		for (int i = 0; i < itemArray.length(); i++) {
			try {
				final HashMap<Integer,View> map = new HashMap<Integer, View>();
				// The global flag is raised only while this one item is built and lowered right
				// after.
				StaticParams.ID_VIEW_OPEN_FLAG = true;
				final View itemView = getItemView(itemModel , map);
				StaticParams.ID_VIEW_OPEN_FLAG = false;
				LogUtil.i(TAG, "输出具体view表:"+map.toString());
				JSONObject jObject = itemArray.getJSONObject(i);
				// The "icon_sdk" field is preferred; the plain "icon" field is used when it is
				// empty.
				String iconUrl = jObject.optString("icon_sdk");
				if (iconUrl.equals("") || iconUrl == null) {
					iconUrl = jObject.optString("icon");
				}
				final JSONObject action = jObject.optJSONObject("action");
				// Stored even when the item has no "action" object; enter() then finds null and
				// does nothing.
				actionMap.put(i, action);
				if (StaticParams.CDN!=null) {
					iconUrl = StaticParams.CDN + iconUrl ;
				}
				LogUtil.i(TAG,"iconUrl:"+iconUrl);
				// Map keys as used here: 0 is the whole item layout, 1 the unselected background,
				// 2 the selected background (also the press target), 4 the button that shows the
				// icon.
				final View unselect_bg = map.get(1);
				unselectBgMap.put(i, unselect_bg);
				final View select_bg = map.get(2);
				selectBgMap.put(i, select_bg);
				final RelativeLayout itemRelative = (RelativeLayout) map.get(0);
				itemMap.put(i, itemRelative);
				final Button button = (Button) map.get(4);
				// The tag is the final URL, so the image callback can find this button with
				// findViewWithTag(imageUrl); once the view tree is gone the lookup returns null
				// and the image is dropped.
				button.setTag(iconUrl);
				if(button==null)LogUtil.i(TAG,"button为空");
				// The corner radius comes from a tag stored on the button under this resource id;
				// it rounds both the icon and the press overlay.
				final int viewCornerRadius = (Integer) button.getTag(R.color.ali_de_bd_pay_btn_txt_color_focus);
				LogUtil.i(TAG,"解析的圆角为:"+viewCornerRadius);
				new AsyncImageLoader().loadDrawable(iconUrl,true,new AsyncImageLoader.LoadImageCallback() {				
					@Override
					public void imageLoadedSuccess(Drawable imageDrawable, String imageUrl) {
						View buttonView = itemView.findViewWithTag(imageUrl);
						if (buttonView!=null) {
							// A radius of 0 or less uses the image as loaded; a positive radius
							// rounds the bitmap through DisplayUtil first.
							if (viewCornerRadius==0||viewCornerRadius<0) {
								buttonView.setBackgroundDrawable(imageDrawable);
							}else {
								LogUtil.i(TAG,"viewCornerRadius:"+viewCornerRadius);
								BitmapDrawable d = new BitmapDrawable(DisplayUtil.getRoundRectBitmap(((BitmapDrawable)imageDrawable).getBitmap(), viewCornerRadius));
								buttonView.setBackgroundDrawable(d);
							}
						}
						System.gc();
					}					
					@Override
					public void imageLoadedFailed() {
						LogUtil.i(TAG, "scrollView item加载失败");
						// On failure the background is cleared and the built-in Base64 error image
						// is shown instead.
						button.setBackgroundDrawable(null);
						DisplayUtil.parseBase64(button, 8, StaticParams.Base64_ErrorImage);
					}
				});
				// Each item sits in a slot one third of the scroll view's width, e.g. a 1200-pixel
				// view gives 400; turnLeft and turnRight use that global value as their scroll
				// step.
				RelativeLayout blank = new RelativeLayout(context);
				/**
				 * 若考虑到适配则使用float实际的Item宽度为(实际屏幕-额外padding-分割线总间隔)/3.0f 
				 */
				StaticParams.item_backView_space = scrollView.getWidth() / 3;
				RelativeLayout.LayoutParams item_params = new RelativeLayout.LayoutParams(StaticParams.item_backView_space, RelativeLayout.LayoutParams.MATCH_PARENT);
				blank.setLayoutParams(item_params);
				blank.setGravity(Gravity.CENTER_HORIZONTAL);
				blank.addView(itemView);
				//实现按钮按下效果
				final ImageView itemFrontBlock = new ImageView(context);
				// The overlay gets the button's size only when both size tags are present;
				// otherwise it keeps default layout params.
				final Object buttonWidth = button.getTag(R.dimen.ali_de_bd_qr_image_width);
				Object buttonHeight = button.getTag(R.string.ali_de_bd_string_progress_paying);
				if (buttonWidth!=null&&buttonHeight!=null) {
					LogUtil.i(TAG,"获取到的button长度为:"+buttonWidth+"------ 高度为:"+buttonHeight);
					RelativeLayout.LayoutParams itemFrontBlock_params = new RelativeLayout.LayoutParams((Integer)buttonWidth, (Integer)buttonHeight);
					itemFrontBlock_params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
					itemFrontBlock.setLayoutParams(itemFrontBlock_params);
				}
				// Eight values give x and y radii for the four corners; the black fill at alpha 70
				// of 255 dims the item while pressed.
				float[] outerR = new float[] { viewCornerRadius, viewCornerRadius, viewCornerRadius, viewCornerRadius, viewCornerRadius, viewCornerRadius, viewCornerRadius, viewCornerRadius };		
				RoundRectShape rr = new RoundRectShape(outerR, null, null);  
				ShapeDrawable frontBlockDrawable = new ShapeDrawable(rr);
				frontBlockDrawable.getPaint().setColor(Color.BLACK);
				frontBlockDrawable.getPaint().setAlpha(70);
				frontBlockDrawable.getPaint().setStyle(Paint.Style.FILL);			
				itemFrontBlock.setBackgroundDrawable(frontBlockDrawable);  //设置圆角
				// The loop assumes the map's keys run from 0 to size - 1 and attaches the same
				// action to every view in the item.
				for (int j = 0; j < map.size(); j++) {
					View view = map.get(j);
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Any click is ignored while ITEM_HAS_CLICKED is true; nothing in this
							// code sets it back to false.
							if (StaticParams.ITEM_HAS_CLICKED) {

							}else {
								LogUtil.i(TAG, "条目被点击了");
								StaticParams.item_has_clicked_flag = true;
								StaticParams.ITEM_HAS_CLICKED = true;
								BaseAction mAction= new BaseAction(action);
								BaseActionHelper.applyAction(mAction);	
							}
						}
					});			
				}
				// Press feedback hangs only on the selected-background view.
				map.get(2).setOnTouchListener(new View.OnTouchListener() {				
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							LogUtil.i(TAG, "手指按下");
							// After an action has been triggered, presses get no animation;
							// returning false still lets the touch reach the click listener.
							if (StaticParams.item_has_clicked_flag) {
								return false;
							} else {
								LogUtil.i(TAG, "item缩小");
								ScaleAnimation scaleAnim = new ScaleAnimation(1f, 0.9f, 1f, 0.9f, 
										ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
								AlphaAnimation alphaAnim = new AlphaAnimation(1f, 0.8f);
								AnimationSet scaleDown = new AnimationSet(true);
								scaleDown.addAnimation(scaleAnim);
								scaleDown.addAnimation(alphaAnim);
								scaleDown.setDuration(15);
								// Fill-after keeps the item shrunk and faded until the release
								// animation replaces it.
								scaleDown.setFillAfter(true);
								scaleDown.setRepeatMode(ScaleAnimation.RESTART);
								itemView.startAnimation(scaleDown);
								((ViewGroup)itemView).addView(itemFrontBlock);
								// The pressed item and its overlay are kept globally so the scroll
								// view's listener can undo the press if the release reaches it
								// instead.
								StaticParams.scrollView_item_front_block = itemFrontBlock;
								StaticParams.scrollView_item_down_view = itemView ;
							}
							break;
						case MotionEvent.ACTION_UP:
							LogUtil.i(TAG, "手指松开");
							ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1f, 0.9f, 1f, 
									ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
							AlphaAnimation alphaAnimation = new AlphaAnimation(0.8f, 1f);
							AnimationSet scaleUp = new AnimationSet(true);
							scaleUp.addAnimation(scaleAnimation);
							scaleUp.addAnimation(alphaAnimation);
							scaleUp.setDuration(15);
							scaleUp.setFillAfter(false);
							scaleUp.setRepeatMode(ScaleAnimation.RESTART);
							itemView.startAnimation(scaleUp);
							// The overlay is removed only if still recorded; the pressed view
							// itself stays recorded until the scroll view sees ACTION_UP.
							if (StaticParams.scrollView_item_front_block!=null) {
								((ViewGroup)itemView).removeView(StaticParams.scrollView_item_front_block);
								StaticParams.scrollView_item_front_block = null ;
							}
							break;
						default:
							break;
						}
						return false;
					}
				});
				//根据序号选择所在的页面
				LinearLayout ll = null ;
				LogUtil.i(TAG,"第"+i+"个");
				// Items go three per page in order: positions 1–3 to page 0, 4–6 to page 1, 7–9 to
				// page 2, 10–12 to page 3 and so on.
				if (i+1<=3) {
					ll = subLinear[0];
				}else if (i+1<=6) {
					ll = subLinear[1];
				}else if (i+1<=9) {
					ll = subLinear[2];
				}else if (i+1<=12) {
					ll = subLinear[3];
				}else {
					// Past twelve items the page index is i / 3, e.g. i = 13 goes to page 4.
					ll = subLinear[i/3];
				}
				ll.addView(blank);
				//页面已满或已是最后一个时将该页面加入linear
				if (i+1<=3) {
					if ((i+1==itemArray.length())||(i+1==3)) {
						linear.addView(ll);
						LogUtil.i(TAG, "分页添加第一个");
					}
				}else if (i+1<=6) {
					if ((i+1==itemArray.length())||(i+1==6)) {
						linear.addView(ll);
						LogUtil.i(TAG, "分页添加第2个");
					}
				}else if (i+1<=9) {
					if ((i+1==itemArray.length())||(i+1==9)) {
						linear.addView(ll);
						LogUtil.i(TAG, "分页添加第3个");
					}
				}else if (i+1<=12) {
					if ((i+1==itemArray.length())||(i+1==12)) {
						linear.addView(ll);
						LogUtil.i(TAG, "分页添加第4个");
					}
				}else if ((i+1==itemArray.length())||((i+1)%3==0)) {
					linear.addView(ll);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Covers releases that reach the scroll view instead of the item, restoring whatever item
		// was last pressed.
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction()==MotionEvent.ACTION_DOWN) {
					LogUtil.i(TAG,"scrollView - key down");
					
				}
				if (event.getAction()==MotionEvent.ACTION_DOWN) {
					LogUtil.i(TAG,"scrollView - key up");
					
				}
				if (event.getAction()==MotionEvent.ACTION_UP) {
					LogUtil.i(TAG, "ACTION_UP 拦截到松开");
					if (StaticParams.scrollView_item_down_view!=null) {
						LogUtil.i(TAG, "松开则做动画");
						ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1f, 0.9f, 1f, 
								ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
						AlphaAnimation alphaAnimation = new AlphaAnimation(0.8f, 1f);
						AnimationSet scaleUp = new AnimationSet(true);
						scaleUp.addAnimation(scaleAnimation);
						scaleUp.addAnimation(alphaAnimation);
						scaleUp.setDuration(25);
						// Unlike the item's own release animation, this one keeps its end state,
						// which is full size and full opacity.
						scaleUp.setFillAfter(true);
						scaleUp.setRepeatMode(ScaleAnimation.RESTART);
						StaticParams.scrollView_item_down_view.startAnimation(scaleUp);
						if (StaticParams.scrollView_item_front_block!=null) {
							((ViewGroup)StaticParams.scrollView_item_down_view).removeView(StaticParams.scrollView_item_front_block);
						}
						StaticParams.scrollView_item_front_block = null ;
						StaticParams.scrollView_item_down_view = null ;
					}
				}
				// Returning false leaves the scroll view's own scrolling and touch handling in
				// place.
				return false;
			}
		});
		// The first item is highlighted as soon as the list is built.
		change(1);
	}

	public void turnLeft() {
		LogUtil.i(TAG, "左移动");
		// Left from the first item wraps to the last: with more than 3 items the strip scrolls to
		// its end, e.g. 5 items with a 400 slot give (5 - 3) * 400 = 800.
		if(scrollSelectFlag==1){
			if (itemCount>3) {
				scrollSpace = 0 ;
				scrollSpace += (itemCount-3) * StaticParams.item_backView_space;
				scrollView.smoothScrollTo(scrollSpace,0);					
			}else {
				LogUtil.i(TAG,"只有一个进行左移动");
				scrollView.smoothScrollTo(-scrollSpace/2,0);				
			}
			scrollSelectFlag = itemCount;
			change(scrollSelectFlag);
			LogUtil.i(TAG, "当前选中最前向左选中最后一个");
		}else{
			// The strip scrolls back one slot only when it is already scrolled and, for more than
			// 3 items, the selection is at most itemCount - 2. With 5 items from offset 800:
			// leaving item 5 or 4 keeps 800, leaving 3 gives 400 and leaving 2 gives 0.
			if (scrollSpace!=0) {
				if (itemCount>3) {
					if (scrollSelectFlag<=itemCount-2) {
						scrollSpace -= StaticParams.item_backView_space;
						LogUtil.i(TAG, "左移动到"+scrollSpace);
						scrollView.smoothScrollTo(scrollSpace,0);					
					}
				}else {
					scrollSpace -= StaticParams.item_backView_space;
					LogUtil.i(TAG, "左移动到"+scrollSpace);
					scrollView.smoothScrollTo(scrollSpace,0);					
				}
			}
			scrollSelectFlag -= 1;
			change(scrollSelectFlag);
			LogUtil.i(TAG, "当前选中第"+scrollSelectFlag+"个");
			LogUtil.i(TAG, "当前位置为:" + scrollSpace);
		}
	}
	public void turnRight() {
		LogUtil.i(TAG, "右移动");
		// With more than 3 items, moving right from items 1 or 2 changes only the selection, since
		// they are still on screen.
		if (itemCount>3) {
			if (scrollSelectFlag<3) {

			}else if (scrollSelectFlag==itemCount) {
				LogUtil.i(TAG, "当前最后一个向右选中第1个");
				scrollView.smoothScrollTo(-scrollSpace, 0);
				scrollSelectFlag = 1;
				change(scrollSelectFlag);
				scrollSpace = 0 ;
				return ;
			}else {
				LogUtil.i(TAG, "开始移动");
				scrollSpace += StaticParams.item_backView_space;
				LogUtil.i(TAG, "右移动到"+scrollSpace);
				// The offset never passes (itemCount - 3) slots; a step beyond that is undone,
				// e.g. 5 items with a 400 slot stop at 800.
				if (scrollSpace<=(itemCount-3)*StaticParams.item_backView_space) {
					scrollView.smoothScrollTo(scrollSpace,0);					
				}else {
					scrollSpace -= StaticParams.item_backView_space;
				}
			}
		}else { //不超过3个时，选中最后一个再右移则回到第1个
			// With 3 items or fewer no scrolling is needed, so only the selection wraps from the
			// last item back to the first.
			if (scrollSelectFlag==itemCount) {
				if (itemCount==1) {
					scrollSelectFlag = 1 ;
					change(scrollSelectFlag);
					scrollView.smoothScrollTo(scrollSpace/2, 0);
					LogUtil.i(TAG,"只有一个进行左移动");
					return ;
				}else {
					scrollSelectFlag = 1; 
					change(scrollSelectFlag);
					LogUtil.i(TAG, "当前最后一个向右选中第1个");
					return ;
				}
			}
		}
		scrollSelectFlag += 1;
		change(scrollSelectFlag);
		LogUtil.i(TAG, "当前选中第"+scrollSelectFlag+"个");
		LogUtil.i(TAG, "当前位置为:" + scrollSpace);
	}
	public void enter() {
		LogUtil.i(TAG, "点击进入enter");
		if (actionMap!=null) {
			// The 1-based selection maps to the zero-based action key; a missing or empty action
			// does nothing.
			JSONObject itemActionData = actionMap.get(scrollSelectFlag-1);
			if (itemActionData!=null&&itemActionData.length()>0) {
				LogUtil.i(TAG, "被点击了");
				StaticParams.item_has_clicked_flag = true;
				StaticParams.ITEM_HAS_CLICKED = true;
				BaseAction mAction= new BaseAction(itemActionData);
				BaseActionHelper.applyAction(mAction);					
			}
		}
	}	
	public void turnUp() {

	}
	public void turnDown() {

	}
	/**
	 * index is 1-based; items outside 1..itemCount leave every item in the unselected state. Any
	 * map may lack an entry, so only non-null views are changed.
	 */
	public void change(int index) {
		LogUtil.i(TAG,"index为"+index+"被选中产生变化");

		for (int i = 0; i < itemCount; i++) {
			ImageView indexImage = indexImgMap.get(i);
			View select_bg = selectBgMap.get(i);
			View unselect_bg = unselectBgMap.get(i);
			View select_cover = selectCoverMap.get(i);
			View unselect_cover = unselectCoverMap.get(i);
			TextView select_tv = selectTvMap.get(i);
			TextView unselect_tv = unselectTvMap.get(i);
			TextView unselect_time_tv = unselectTimeTvMap.get(i);
			TextView select_time_tv = selectTimeTvMap.get(i);
			RelativeLayout itemRelative = itemMap.get(i);
			// The selected item rises by 7% of its own height over 250 ms and stays raised through
			// fill-after.
			if (i == index - 1) {
				TranslateAnimation itemUp = new TranslateAnimation(
						TranslateAnimation.RELATIVE_TO_SELF,0f, 
						TranslateAnimation.RELATIVE_TO_SELF, 0f, 
						TranslateAnimation.RELATIVE_TO_SELF, 0f,
						TranslateAnimation.RELATIVE_TO_SELF, -0.07f); 
				itemUp.setDuration(250);
				itemUp.setFillAfter(true);
				if (indexImage!=null) {
					indexImage.setVisibility(View.VISIBLE);					
				}
				if (unselect_bg!=null) {
					unselect_bg.setVisibility(View.VISIBLE);					
				}
				if (select_bg!=null) {
					select_bg.setVisibility(View.VISIBLE);					
				}
				if (unselect_cover!=null) {
					unselect_cover.setVisibility(View.INVISIBLE);					
				}
				if (select_cover!=null) {
					select_cover.setVisibility(View.VISIBLE);					
				}
				if (select_tv!=null) {
					select_tv.setVisibility(View.VISIBLE);					
				}
				if (unselect_tv!=null) {
					unselect_tv.setVisibility(View.INVISIBLE);					
				}
				if (select_time_tv!=null) {
					select_time_tv.setVisibility(View.VISIBLE);					
				}
				if (unselect_time_tv!=null) {
					unselect_time_tv.setVisibility(View.INVISIBLE);					
				}
				if (itemRelative!=null) {
					itemRelative.startAnimation(itemUp);					
				}
			} else {
				// Every other item shows its unselected views, and clearing its animation returns
				// it to its normal position.
				if (indexImage!=null) {
					indexImage.setVisibility(View.INVISIBLE);					
				}
				if (unselect_bg!=null) {
					unselect_bg.setVisibility(View.VISIBLE);					
				}
				if (select_bg!=null) {
					select_bg.setVisibility(View.INVISIBLE);					
				}
				if (unselect_cover!=null) {
					unselect_cover.setVisibility(View.VISIBLE);					
				}
				if (select_cover!=null) {
					select_cover.setVisibility(View.INVISIBLE);					
				}
				if (select_tv!=null) {
					select_tv.setVisibility(View.INVISIBLE);					
				}
				if (unselect_tv!=null) {
					unselect_tv.setVisibility(View.VISIBLE);					
				}
				if (select_time_tv!=null) {
					select_time_tv.setVisibility(View.INVISIBLE);					
				}
				if (unselect_time_tv!=null) {
					unselect_time_tv.setVisibility(View.VISIBLE);					
				}
				if (itemRelative!=null) {
					itemRelative.clearAnimation();					
				}
			}
		}
	}

}
