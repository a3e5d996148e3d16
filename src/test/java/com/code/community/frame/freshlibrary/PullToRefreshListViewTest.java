package com.code.community.frame.freshlibrary;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.code.community.frame.widget.MyPullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PullToRefreshListViewTest {

    /**
     * Down, a move to the midpoint, a move to toY, then up, 50 ms apart at x = 50
     */
    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    @Test
    public void pullDownAsksFirstPagePullUpNextPageUntilNoNextPage() {
        PullToRefreshListView listView = new PullToRefreshListView(RuntimeEnvironment.getApplication(), null);
        // Measured and laid out at 480x800 first, so the drags have a sized view to pull in
        listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        listView.layout(0, 0, 480, 800);
        final List<String> calls = new ArrayList<>();
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("page 1");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("next page");
            }
        });

        // 100 to 400 is a pull down, which asks for page 1; 400 to 100 is a pull up, which asks
        // for the next page
        drag(listView, 100, 400);
        drag(listView, 400, 100); // still refreshing: ignored
        // A new pull is taken only after onRefreshComplete
        listView.onRefreshComplete();
        drag(listView, 400, 100);
        listView.onRefreshComplete();
        // false means there is no next page, so the next pull up is dropped while a pull down
        // still counts
        MyPullToRefreshListView.loadMore(listView, false);
        drag(listView, 400, 100);
        drag(listView, 100, 400);

        // Five drags give three calls: the second drag comes while refreshing and the fourth comes
        // after loadMore(false)
        assertEquals("[page 1, next page, page 1]", calls.toString());
    }
}
