/*
 * Base for activities that bundles common screen behaviour. onCreate removes the window title and
 * fetches the Injector; each setContentView override runs view injection after the layout is set,
 * and the first onStart calls initView and then setOnClickListener. Clicks pass through a final
 * onClick that drops any click within 500 ms of the previous one and hands the rest to
 * onSingleClick. A child closed with finishWithNeedRefresh returns result code 9001, which makes
 * this activity's onActivityResult call reload. It also offers one reusable progress dialog, title
 * and back-button helpers, keyboard hiding and a font configuration reset to defaults.
 */
package com.code.community.frame.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.code.community.R;
import com.code.community.frame.annotation.Injector;
import com.code.community.frame.app.AppManager;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
    protected static final String TAG = "BaseActivity";


    /**
     * Filled lazily by getInjector from Injector.getInstance.
     */
    private Injector mInjector;


    private TextView tvTitle;
    private ImageButton btnReturn;
    /**
     * Keeps initView and setOnClickListener to one run per instance, not one per onStart after the
     * activity comes back to the foreground.
     */
    private boolean isInited;
    private TextView mTvDialogContent;
    private Dialog progressDialog;
    private Context cContext;


    /**
     * Minimum gap in milliseconds between accepted clicks; onMoreClick compares it with the time
     * since lastTime.
     */
    private long delay = 500; // 最后一次点击事件和当前的时间不能小于此延时
    private long lastTime;

    protected abstract void setOnClickListener();

    protected abstract void initView();

    protected abstract void reload();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before any content is set, so it runs here, before a
        // subclass calls setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        cContext = this;
        isInited = false;
        initInjector();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every permission result is passed on to AppManager.dealPermissionsResult along with this
        // activity.
        AppManager.dealPermissionsResult(permissions, grantResults, getActivity());
    }

    private void initInjector() {
        getInjector();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The keyboard is hidden on every start, before the one-time initialisation below.
        hideDefaultSoftInput();

        if (!isInited) {
            initView();
            setOnClickListener();
            isInited = true;
        }
    }


    @Override
    public void setContentView(int resId) {
        super.setContentView(resId);
        // Injection runs after the layout is set so injectView can find its views; the other two
        // overloads do the same.
        getInjector().injectView(this);

    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        getInjector().injectView(this);

    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        getInjector().injectView(this);

    }


    /**
     * The title and back-button helpers look up R.id.title or R.id.btn_back on each call and do
     * nothing when the current layout lacks that view.
     */
    protected void showTopTitle(String title) {
        tvTitle = (TextView) findViewById(R.id.title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    protected void showTopTitle(int resId) {
        tvTitle = (TextView) findViewById(R.id.title);
        if (tvTitle != null) {
            tvTitle.setText(resId);
        }
    }

    protected void hideTopTitle() {
        tvTitle = (TextView) findViewById(R.id.title);
        if (tvTitle != null) {
            tvTitle.setVisibility(View.GONE);
        }
    }

    protected void hideTopBack() {
        btnReturn = (ImageButton) findViewById(R.id.btn_back);
        if (btnReturn != null) {
            btnReturn.setVisibility(View.GONE);
        }
    }

    protected void showTopBack() {
        showTopBack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    protected void showTopBackRefresh() {
        showTopBack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishWithNeedRefresh();
            }
        });
    }

    protected void showTopBack(View.OnClickListener onClickListener) {
        btnReturn = (ImageButton) findViewById(R.id.btn_back);
        if (btnReturn != null) {
            btnReturn.setVisibility(View.VISIBLE);
            btnReturn.setOnClickListener(onClickListener);
        }
    }

    protected void showSoftInput(boolean isShow, EditText target) {
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isShow) {
            im.showSoftInput(target, 0);
        } else {
            im.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }

    }

    protected void hideDefaultSoftInput() {
        // Returns without doing anything when there is no window or decor view yet, since there is
        // no token to hide the keyboard from.
        if (getWindow() == null || getWindow().getDecorView() == null) {
            return;
        }
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }


    /**
     * final so subclasses handle clicks in onSingleClick; onMoreClick filters out repeated clicks
     * first.
     */
    @Override
    public final void onClick(View v) {
        if (onMoreClick(v)) { // 连续点击
            return;
        }
        onSingleClick(v);
    }

    protected void openActivity(Class<?> clazz) {
        openActivity(clazz, null);
    }

    protected void openActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public Injector getInjector() {
        if (mInjector == null) {
            mInjector = Injector.getInstance();
        }
        return mInjector;
    }

    /**
     * Replaces the content with base_activity, which re-runs injection, then adds the fragment
     * into fragment_container.
     */
    public void setFragment(BaseFragment fragment) {
        setContentView(R.layout.base_activity);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, fragment);
        transaction.commit();
    }

    public abstract void onSingleClick(View v);

    /**
     * lastTime is updated even for rejected clicks, so a fast burst keeps being ignored until a
     * 500 ms pause. Example: clicks at 0, 300 and 700 ms give gaps of 300 and 400, so only the
     * first is accepted. The first click ever is accepted because lastTime starts at 0.
     */
    public boolean onMoreClick(View view) {
        boolean isMore = false;
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastTime) < delay) {
            isMore = true;

        }
        lastTime = currentTime;

        return isMore;
    }

    /**
     * 禁止改变系统字体大小
     *
     * @return resource
     */
    @Override
    public Resources getResources() {
        // Called on every resource lookup; setToDefaults resets the configuration, including font
        // scale 1.0, so text size does not follow the system font setting.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    protected void finishWithNeedRefresh() {
        // 9001 is the only result code onActivityResult checks before calling reload.
        setResult(9001);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code returning 9001 triggers reload.
        if (resultCode == 9001) {
            reload();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Runs only for touches that reach the activity, not those consumed by a view; on
        // ACTION_DOWN it hides the keyboard of the focused view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    public void showProgress(int msgResId, boolean cansel) {
        showProgress(getString(msgResId), cansel);
    }

    public void showProgress(String text, boolean cansel) {
        // The dialog is built once and reused. The first call shows it unconditionally. Later
        // calls dismiss it if showing, update text and cancelability, and show it again only if
        // the activity is not finishing.
        if (progressDialog == null) {
            progressDialog = new Dialog(this,R.style.DialogStyle);
            progressDialog.setContentView(R.layout.common_dia_layout);
            mTvDialogContent = (TextView) progressDialog.findViewById(R.id.tv_dialog_content);
            ProgressBar progressBar = (ProgressBar) progressDialog.findViewById(R.id.progressBar);
            mTvDialogContent.setText(text);
            // Only above API 22 is the spinner drawable replaced with common_loading_up.
            if (Build.VERSION.SDK_INT > 22) {
                progressBar.setIndeterminateDrawable(cContext.getApplicationContext().getResources().getDrawable(R.drawable.common_loading_up));
            }
            progressDialog.setCancelable(cansel);
            progressDialog.show();
        } else {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            mTvDialogContent.setText(text);
            progressDialog.setCancelable(cansel);
            if (!isFinishing())
                progressDialog.show();
        }
    }

    /**
     * Defaults to a cancelable dialog with the R.string.loading text.
     */
    public void showProgress() {
        showProgress(true);
    }

    public void showProgress(int resId) {
        showProgress(getString(resId), true);
    }

    public void showProgress(boolean isCancel) {
        showProgress(R.string.loading, isCancel);
    }

    public void cancelProgress() {
        // Does nothing when showProgress has never created the dialog.
        if (progressDialog != null) progressDialog.dismiss();
    }


    public Activity getActivity() {
        return this;
    }

}
