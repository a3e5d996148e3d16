/*
 * Pull-to-refresh over a ScrollView that fills the viewport. Children declared inside this view in
 * a layout are rerouted into the inner ScrollView, so they scroll while the refresh logic watches
 * the edges.
 */
package com.code.community.frame.freshlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * 可下拉刷新的 ScrollView：布局中写在它里面的子 View 放进 ScrollView
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context) {
        ScrollView scrollView = new ScrollView(context);
        scrollView.setFillViewport(true);
        return scrollView;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The inner ScrollView itself, and any child added before it exists, goes to the frame.
        // Every later child goes inside the ScrollView, which accepts only one direct child.
        if (refreshableView == null || child == refreshableView) {
            super.addView(child, index, params);
        } else {
            refreshableView.addView(child, params);
        }
    }
}
