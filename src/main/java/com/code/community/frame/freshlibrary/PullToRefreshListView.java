/*
 * Pull-to-refresh over a ListView that is built in code. setAdapter passes the adapter straight to
 * that inner list, so callers need no access to the list itself.
 */
package com.code.community.frame.freshlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 可下拉刷新、上拉加载的 ListView
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context) {
        return new ListView(context);
    }

    public void setAdapter(ListAdapter adapter) {
        refreshableView.setAdapter(adapter);
    }
}
