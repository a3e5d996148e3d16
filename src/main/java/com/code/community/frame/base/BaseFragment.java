/*
 * Provides a base for fragments that inflate their layout once into rootView, return it from
 * onCreateView, and call the subclass's initFragmentView after the view is created. A subclass
 * must call setContentView before onCreateView runs; that call inflates the layout and passes it
 * to the Injector. The lazily found back button and title views come from the same root. Clicks go
 * through a final onClick that drops any click within 500 ms of the previous one before calling
 * onSingleClick. An activity started through openActivity that finishes with result 9001 makes the
 * subclass reload.
 */
package com.code.community.frame.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.code.community.R;
import com.code.community.frame.annotation.Injector;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    public final static String TAG = "DrawerFragment";

    private Injector mInjector;

    protected View rootView;

    private ImageButton btnBack;
    private TextView textTitle;

    /**
     * Window in milliseconds used by onMoreClick; a click closer than this to the last recorded
     * click counts as a repeat.
     */
    private long delay = 500; // 最后一次点击事件和当前的时间不能小于此延时
    /**
     * Starts at 0, so the first click is always far enough from it to be handled.
     */
    private long lastTime;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initInjector();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same rootView is returned each time the view is recreated, so it is detached from
        // any earlier parent before being attached again.
        if (null != rootView.getParent()) {
            ViewGroup p = (ViewGroup) rootView.getParent();
            p.removeAllViews();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initFragmentView();
    }

    protected void setContentView(int layoutResId) {
        // Inflating with a null parent means the layout root's own layout params are not applied.
        rootView = LayoutInflater.from(getActivity()).inflate(layoutResId, null);
        getInjector().injectView(this, rootView);
    }

    public View getRootView() {
        return rootView;
    }

    abstract protected void initFragmentView();

    private void initInjector() {
        getInjector();
    }


    /**
     * Caches the first instance from Injector.getInstance, so later calls reuse it.
     */
    public Injector getInjector() {
        if (mInjector == null) {
            mInjector = Injector.getInstance();
        }
        return mInjector;
    }

    protected void hideTopBack() {
        if (rootView == null) {
            return;
        }
        // The button is looked up once in rootView and then kept in the field.
        if (btnBack == null) {
            btnBack = (ImageButton) rootView.findViewById(R.id.btn_back);
        }
        btnBack.setVisibility(View.GONE);
    }

    protected void showTopBack() {
        // The default back action finishes the hosting activity.
        showTopBack(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    protected void showTopBack(View.OnClickListener onClickListener) {
        if (rootView == null) {
            return;
        }
        if (btnBack == null) {
            btnBack = (ImageButton) rootView.findViewById(R.id.btn_back);
        }
        if (btnBack != null) {
            btnBack.setVisibility(View.VISIBLE);
            btnBack.setOnClickListener(onClickListener);
        }
    }

    /**
     * 设置标题栏标题
     */
    protected void setHeadTitle(String title) {
        if (rootView == null) {
            return;
        }
        if (textTitle == null) {
            textTitle = (TextView) rootView.findViewById(R.id.title);
        }
        textTitle.setText(title);
    }

    protected void setHeadTitle(int resId) {
        if (rootView == null) {
            return;
        }
        if (textTitle == null) {
            textTitle = (TextView) rootView.findViewById(R.id.title);
        }
        textTitle.setText(resId);
    }

    protected void openActivity(Class<?> clazz) {
        openActivity(clazz, null);
    }

    protected void openActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Request code 1 is fixed; onActivityResult reacts only to the result code, not to this
        // value.
        startActivityForResult(intent, 1);
    }

    @Override
    public final void onClick(View v) {
        // Repeated clicks are dropped here, so subclasses only ever see onSingleClick.
        if (onMoreClick(v)) { // 连续点击
            return;
        }
        onSingleClick(v);
    }

    public boolean onMoreClick(View view) {
        boolean isMore = false;
        long currentTime = System.currentTimeMillis();
        // Example: clicks at 1000 and 1300 ms differ by 300, which is under 500, so the second is
        // reported as a repeat.
        if ((currentTime - lastTime) < delay) {
            isMore = true;

        }
        // Updated even for a repeat, so a steady stream of clicks under 500 ms apart keeps being
        // suppressed.
        lastTime = currentTime;

        return isMore;
    }

    public abstract void onSingleClick(View v);

    public static int viewWidth(Context context, boolean getWidth) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(localDisplayMetrics);
        // Reads the default display's metrics and returns the width in pixels when getWidth is
        // true, otherwise the height.
        if (getWidth) {
            return localDisplayMetrics.widthPixels;
        } else {
            return localDisplayMetrics.heightPixels;
        }
    }

    protected void finishWithNeedRefresh() {
        // 9001 is the result code onActivityResult looks for, so the fragment that opened this
        // activity reloads.
        getActivity().setResult(9001);
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any started activity that returns 9001 triggers reload, whatever request code it was
        // started with.
        if (resultCode == 9001) {
            reload();
        }
    }

    protected abstract void reload();
}
