/*
 * Pages through a fixed list of prebuilt views. Each page object is the view itself, so
 * instantiateItem adds the view and returns it, isViewFromObject compares by identity, and
 * destroyItem removes that same view from the container.
 */
package com.quariza.cloudgames.community.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
	private List<View> mViewList;

	public ViewPagerAdapter(List<View> mViewList) {
		this.mViewList = mViewList;//构造方法，参数是页卡
	}

	@Override
	public int getCount() {
		// A null list gives zero pages instead of failing.
		if (mViewList == null)
			return 0;
		else
			return mViewList.size();//返回页卡的数量
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(mViewList.get(position));//删除页卡
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) { //这个方法用来实例化页卡
		// An Android view can have only one parent, so destroyItem removing it is what lets this
		// view be added again when the page comes back.
		container.addView(mViewList.get(position));
		return mViewList.get(position);
	}
}
