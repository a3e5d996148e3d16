/*
 * Pager adapter whose pages are a list of ready-made ImageViews. Each page's view is added on
 * instantiation, removed on destruction, and itself serves as the page key.
 */
package com.code.community.frame.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

public class ImageDetailAdapter extends PagerAdapter{
	
	ArrayList<ImageView> view = null;
	
	public ImageDetailAdapter(){
		view = new ArrayList<ImageView>();
	}
	
	/**
	 * Takes the caller's list reference rather than copying it, then tells the pager to refresh.
	 */
	public void changData(ArrayList<ImageView> view){
		this.view = view;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return view.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The plain equality match works because instantiateItem returns the view itself as the
		// key.
		return view.equals(object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		((ViewPager)container).addView(view.get(position));
		return view.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager)container).removeView(view.get(position));
	}


}
