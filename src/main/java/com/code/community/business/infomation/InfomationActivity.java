/*
 * Shows one news column per ViewPager page. initView sets the back button and the title, then
 * getColumns fetches the column list with a GET request. On success the pager gets an adapter that
 * builds a VpSimpleFragment for each column and uses the column name as the page title, so the
 * pager has no pages until that request succeeds.
 */
package com.code.community.business.infomation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.code.community.R;
import com.code.community.bean.NewsInfoColumn;
import com.code.community.business.infomation.fragment.VpSimpleFragment;
import com.code.community.frame.annotation.InjectView;
import com.code.community.frame.app.AppManager;
import com.code.community.frame.base.BaseActivity;
import com.code.community.frame.base.BaseUrl;
import com.code.community.frame.network.NetTool;
import com.code.community.frame.network.NetToolCallBackWithPreDeal;
import com.code.community.frame.network.bean.ConnResult;
import com.code.community.frame.network.parse.JsonParseDemo;
import com.code.community.frame.utils.CommonStyle;
import com.lanbelio.frame.core.network.HttpUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 最新资讯：每个栏目一页
 */
public class InfomationActivity extends BaseActivity {
    @InjectView(id = R.id.view_pager)
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infomation);
        AppManager.getAppManager().addActivity(this);
        CommonStyle.fullScreen(this);
    }

    @Override
    protected void initView() {
        showTopBack();
        showTopTitle("最新资讯");
        getColumns();
    }

    @Override
    protected void setOnClickListener() {
    }

    @Override
    public void onSingleClick(View v) {
    }

    @Override
    protected void reload() {
    }

    /**
     * 获取资讯栏目
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void getColumns() {
        // The raw List class is requested, and JsonParseDemo with INFO_TYPE parses the body. That
        // is why the elements are later treated as NewsInfoColumn under an unchecked cast.
        NetTool.getInstance().request(List.class, BaseUrl.NEWS_COLUMN, new HashMap<String, Object>(),
                new NetToolCallBackWithPreDeal<List>(this) {
                    @Override
                    public void success(ConnResult<List> connResult, NetTool.NetAsyncTask task) {
                        // The list is final so that the anonymous adapter can capture it. getItem,
                        // getCount and getPageTitle all index this same list, so page positions,
                        // fragments and titles stay aligned.
                        final List<NewsInfoColumn> columns = connResult.getObj();
                        // FragmentPagerAdapter keeps the fragments it has created in the fragment
                        // manager, so getItem runs only for pages that have not been created yet.
                        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                            @Override
                            public Fragment getItem(int position) {
                                return VpSimpleFragment.newInstance(columns.get(position));
                            }

                            @Override
                            public int getCount() {
                                return columns.size();
                            }

                            @Override
                            public CharSequence getPageTitle(int position) {
                                return columns.get(position).getName();
                            }
                        });
                    }

                    // A failed request leaves the pager without an adapter, so the screen shows no
                    // pages.
                    @Override
                    public void fail(ConnResult<List> connResult, NetTool.NetAsyncTask task) {
                    }
                }, JsonParseDemo.class, JsonParseDemo.INFO_TYPE, HttpUtil.HsltHttpRequestMethod.GET);
    }
}
