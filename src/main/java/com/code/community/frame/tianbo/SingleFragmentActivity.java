/*
 * Base activity that hosts one fragment in the fragmentContainer view of a title-less layout.
 * Subclasses supply that fragment through createFragment and may change the layout through
 * getLayoutResId. changeFragment swaps the hosted fragment for another one and attaches arguments
 * to it.
 */
package com.code.community.frame.tianbo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.code.community.R;

public abstract class SingleFragmentActivity extends FragmentActivity {

    protected abstract Fragment createFragment();

    protected int getLayoutResId() {
        return R.layout.activity_fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutResId());

        FragmentManager fm = getSupportFragmentManager();
        // After a configuration change the fragment manager restores the previous fragment, so a
        // new one is created only when the container is empty. A null from createFragment leaves
        // the container empty.
        Fragment fragment = fm.findFragmentById(R.id.fragmentContainer);

        if (fragment == null) {
            fragment = createFragment();
            if (fragment != null) {
                fm.beginTransaction().add(R.id.fragmentContainer, fragment).commit();
            }
        }
    }

    /**
     * The given bundle replaces the new fragment's arguments before the fragment is added. replace
     * removes whatever the container holds, and the transaction is not put on the back stack, so
     * Back does not return to the previous fragment.
     */
    public void changeFragment(Fragment newFragment, Bundle args) {
        // 把传递过来的消息中添加到fragment
        newFragment.setArguments(args);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // 开启Fragment事务
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();

        // 替换fragment
        fragmentTransaction.replace(R.id.fragmentContainer, newFragment);

        // 提交事务
        fragmentTransaction.commit();
    }
}
