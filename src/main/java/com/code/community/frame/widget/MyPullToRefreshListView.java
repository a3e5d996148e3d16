/*
 * Not a view but a static helper: with another page it sets BOTH so pull-up loads more, otherwise
 * PULL_FROM_START leaves only pull-down refresh.
 */
package com.code.community.frame.widget;

import com.code.community.frame.freshlibrary.PullToRefreshBase;
import com.code.community.frame.freshlibrary.PullToRefreshListView;

/**
 * 分页列表：有下一页时才可上拉加载
 */
public class MyPullToRefreshListView {

    public static void loadMore(PullToRefreshListView listView, boolean hasNextPage) {
        listView.setMode(hasNextPage ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
    }
}
