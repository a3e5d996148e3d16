/*
 * A base click listener that passes a click to singleClick only when at least delay milliseconds
 * have passed since the previous click, and drops faster repeats.
 */
package com.lanbelio.frame.core.utils;

import android.view.View;

/*
 * 防止重复点击工具类
 */
public abstract class ForbidDoubleClick implements View.OnClickListener {
	public static final long DEAFULT_DELAY = 500;
	private long delay;
	private long lastTime;

	/**
	 * 构造函数
	 * @param delay 延时时间
	 */
	public ForbidDoubleClick(long delay) {
		this.delay = delay;
	}

	@Override
	public void onClick(View v) {
		if (onMoreClick(v)) {
			return;
		}
		singleClick(v);
	}

	/**
	 * 是否点击过快
	 * @param v
	 * @return
	 */
	public boolean onMoreClick(View v) {
		boolean flag = false;
		//判断当前系统时间与上次点击时间比较
		if (System.currentTimeMillis() - lastTime < delay) {
			flag = true;
		}
		// lastTime is updated even for a blocked click, so with delay 500, clicks at 1000, 1300
		// and 1600 ms give pass, block, block.
		lastTime = System.currentTimeMillis();
		return flag;
	}

	/**
	 * 点击方法
	 * @param v
	 */
	public abstract void singleClick(View v);
}
