/*
 * Hosts three tabs (main, news and mine), each backed by one fragment created along with the
 * activity. onCreate shows the main tab, and each tab click replaces the container's content with
 * that tab's fragment. Only one tab fragment is attached at a time, and the same three instances
 * are reused on every switch.
 */
package com.code.community.business.main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.code.community.R;
import com.code.community.business.main.fragment.MainFragment;
import com.code.community.business.main.fragment.MineFragment;
import com.code.community.business.main.fragment.NewsFragment;
import com.code.community.frame.annotation.InjectView;
import com.code.community.frame.app.AppManager;
import com.code.community.frame.base.BaseActivity;
import com.code.community.frame.base.BaseFragment;
import com.code.community.frame.utils.CommonStyle;

/**
 * 主页：首页、消息、个人中心
 */
public class MainActivity extends BaseActivity {
    @InjectView(id = R.id.tab_main)
    private TextView tabMain;
    @InjectView(id = R.id.tab_news)
    private TextView tabNews;
    @InjectView(id = R.id.tab_mine)
    private TextView tabMine;
    /**
     * Each fragment is built once per activity, so switching back returns the same instance,
     * though its view is created again after each replace.
     */
    private MainFragment mainFragment = new MainFragment();
    private NewsFragment newsFragment = new NewsFragment();
    private MineFragment mineFragment = new MineFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AppManager.getAppManager().addActivity(this);
        CommonStyle.fullScreen(this);
        // The first tab is shown in onCreate so that the container is not empty at launch.
        showTab(mainFragment);
    }

    @Override
    protected void reload() {

    }

    @Override
    protected void setOnClickListener() {
        tabMain.setOnClickListener(this);
        tabNews.setOnClickListener(this);
        tabMine.setOnClickListener(this);
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.tab_main:
                showTab(mainFragment);
                break;
            case R.id.tab_news:
                showTab(newsFragment);
                break;
            case R.id.tab_mine:
                showTab(mineFragment);
                break;
        }
    }

    @Override
    protected void initView() {

    }

    private void showTab(BaseFragment fragment) {
        // replace removes whatever is in main_container before adding the fragment. The
        // transaction is not added to the back stack, so Back leaves the activity instead of
        // returning to the previous tab.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();
    }
}
