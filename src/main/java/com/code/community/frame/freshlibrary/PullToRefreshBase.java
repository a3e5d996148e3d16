/*
 * A frame that wraps one scrollable child built by the subclass and turns a vertical drag at its
 * edge into a refresh callback. Touch events pass through pulled, which remembers where the finger
 * went down. On a move beyond the touch slop, it fires once a pull down is made with the child at
 * its top, or a pull up is made at its bottom in BOTH mode. The refreshing flag then blocks
 * further callbacks until the owner calls onRefreshComplete.
 */
package com.code.community.frame.freshlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 下拉刷新、上拉加载：包住一个可滚动的 View，在其顶部下拉或底部上拉时回调
 */
public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

    public enum Mode {
        PULL_FROM_START, BOTH
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    protected T refreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private boolean refreshing;
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The child is built and added as this frame's own child during construction. A subclass
        // overriding addView must let this view through to the frame.
        refreshableView = createRefreshableView(context);
        addView(refreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    protected abstract T createRefreshableView(Context context);

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        // Only one listener kind is kept at a time; setting one clears the other.
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    public void onRefreshComplete() {
        refreshing = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning true once a pull is recognised takes the gesture away from the child for the
        // rest of the touch.
        return pulled(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        pulled(event);
        return true;
    }

    /**
     * Example: with a slop of 8 px and a list already at its top, a drag 20 px downward gives dy
     * 20 > 8. The down pull is recognised and the listener fires once. A drag of -20 px counts
     * only in BOTH mode, and only with the list at its bottom.
     */
    private boolean pulled(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        }
        if (event.getAction() != MotionEvent.ACTION_MOVE || refreshing) {
            return false;
        }
        float dy = event.getY() - downY;
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        boolean down = dy > slop && !refreshableView.canScrollVertically(-1);
        // canScrollVertically(1) being false means the child cannot scroll further down, so its
        // end is in view.
        boolean up = dy < -slop && mode == Mode.BOTH && !refreshableView.canScrollVertically(1);
        if (!down && !up) {
            return false;
        }
        refreshing = true;
        // A plain OnRefreshListener gets the same call for both directions. OnRefreshListener2 is
        // told which direction it was.
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null && down) {
            onRefreshListener2.onPullDownToRefresh(this);
        } else if (onRefreshListener2 != null) {
            onRefreshListener2.onPullUpToRefresh(this);
        }
        return true;
    }
}
