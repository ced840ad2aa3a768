/*
 * Runs the next animation of a rotating sequence each time the view is clicked. The constructor
 * reads a list of view animations or a map of property-animator groups from tags on the view, plus
 * per-animation executor id lists. Each click reads the last index from the clicked view's tag and
 * advances it modulo the entry count. It then starts that entry and writes the new index back onto
 * the clicked view. Started views and animators are appended to the shared lists in StaticParams.
 */
package com.lanveria.model.event.listener;

import android.animation.Animator;
import android.view.View;
import android.view.animation.Animation;

import com.lanveria.model.constant.StaticParams;
import com.lanveria.model.event.base.BaseOnClickListener;
import com.lanveria.model.util.LogUtil;
import com.yunos.mc.R;

import java.util.ArrayList;
import java.util.HashMap;

public class AnimListener extends BaseOnClickListener 
{
	private static final String TAG="AnimListener";
	//保存view动画的集合
	private ArrayList<Animation> list_ViewAnimation=null;
	//保存每种view动画对应的执行者的id
	private ArrayList<ArrayList<Integer>> list_ExcutorId=null;
	//保存每组属性动画的集合
	private HashMap<Integer,ArrayList<Animator>> map_ValueAnimator=null;

	//从第0个开始依次从开始执行动画,每次执行前获取当前动画所在位置,(-1 + 1) % l.size = 0;
	private int animShowedIndex=-1;
	private View view;

	public AnimListener(View view)
	{
		this.view = view;
		initAnimData();
		LogUtil.i(TAG,"初始化详情页动画的点击类");
	}
	
	/**获取要执行的动画或动画效果器*/
	@SuppressWarnings("unchecked")
	private void initAnimData()
	{
		// Only one animation source is loaded: when both tags are set, view animations win and
		// map_ValueAnimator stays null.
		if(view.getTag(R.anim.ponit_anim)!=null)
		{
			this.list_ViewAnimation = (ArrayList<Animation>) view.getTag(R.anim.ponit_anim);
		}
		//属性动画view的执行者不是view,所以单独做处理
		else if(view.getTag(R.layout.ali_de_bd_activity_auth_warpper)!=null)
		{
			this.map_ValueAnimator = (HashMap<Integer,ArrayList<Animator>>)view.getTag(R.layout.ali_de_bd_activity_auth_warpper);
		}
		if(view.getTag(com.lanveria.TVGames.R.raw.opening_sound)!=null)
		{
			this.list_ExcutorId = (ArrayList<ArrayList<Integer>>) view.getTag(com.lanveria.TVGames.R.raw.opening_sound);
		}
	}

	@Override
	public void Click(View v) 
	{
		LogUtil.i(TAG,"点击控件,准备执行动画");
		int i=0;
		if(v.getTag(com.lanveria.TVGames.R.anim.dialog_exit_anim)!=null)
		{
			// The index written at the end of the previous click overrides the field, so the
			// sequence continues from the clicked view's last position.
			animShowedIndex = (Integer)v.getTag(com.lanveria.TVGames.R.anim.dialog_exit_anim);
		}
		LogUtil.i(TAG, "animShowedIndex:"+animShowedIndex);
		//动画为view
		if(list_ViewAnimation!=null)
		{
			// With 3 animations and a last index of 2, (2 + 1) % 3 = 0 wraps to the first; on the
			// very first click -1 gives 0.
			i = (animShowedIndex + 1)%list_ViewAnimation.size();
			//获得执行的动画
			Animation anim = list_ViewAnimation.get(i);
			LogUtil.i(TAG, "VIEW动画不为空");
			//获取执行者
			ArrayList<Integer> excutor_list = list_ExcutorId.get(i);
			for(Integer id:excutor_list)
			{
				View excutorView = StaticParams.id_view.get(id);
				StaticParams.listAnimation.add(excutorView);
				excutorView.startAnimation(anim);
			}
		}
		//动画为属性动画
		else if(map_ValueAnimator!=null)
		{
			LogUtil.i(TAG, "property不为空");
			i = (animShowedIndex + 1) %map_ValueAnimator.size();
			//获取指定的动画群组
			ArrayList<Animator> animator_list = map_ValueAnimator.get(i);
			LogUtil.i(TAG, "属性动画不为空:"+i);
			for(Animator anim:animator_list)
			{
				StaticParams.listAnimator.add(anim);
				LogUtil.i(TAG, "长度为:"+StaticParams.listAnimator.size());
				anim.start();
			}
		}
		// If neither source was loaded, i stays 0 and 0 is stored.
		v.setTag(com.lanveria.TVGames.R.anim.dialog_exit_anim, i);
	}

}
