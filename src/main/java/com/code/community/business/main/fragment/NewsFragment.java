/*
 * Messages tab screen with two buttons: the announcement button opens the announcement list, and
 * the housekeeper button opens the notice screen. The click listeners are attached after
 * setContentView sets the layout.
 */
package com.code.community.business.main.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.code.community.R;
import com.code.community.business.news.AnnounceListActivity;
import com.code.community.business.news.NoticActivity;
import com.code.community.frame.annotation.InjectView;
import com.code.community.frame.base.BaseFragment;

/**
 *消息
 */
public class NewsFragment extends BaseFragment {

	@InjectView(id = R.id.notice_btn)
	private LinearLayout noticeBtn;
	@InjectView(id = R.id.house_keeper_btn)
	private LinearLayout houseKeeperBtn;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_fragment);
		// Both buttons share this fragment as their listener, so onSingleClick tells them apart by
		// view id.
		houseKeeperBtn.setOnClickListener(this);
		noticeBtn.setOnClickListener(this);
	}
	
	@Override
	protected void initFragmentView(){
		setHeadTitle("消息");
	}


	@Override
	protected void reload() {

	}

	@Override
	public void onSingleClick(View v) {
		// Any other view id matches no case and does nothing.
		switch (v.getId()){
			case R.id.notice_btn:  //公告通知
				openActivity(AnnounceListActivity.class);
				break;
			case R.id.house_keeper_btn:   //管家消息
				openActivity(NoticActivity.class);
				break;
		}
	}
}
