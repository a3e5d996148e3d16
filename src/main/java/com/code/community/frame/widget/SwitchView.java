/*
 * Wraps Switch so that each real flip of the checked state is reported to one listener as STATE_ON
 * or STATE_OFF; setChecked does the reporting, and setState reuses it with the listener briefly
 * removed.
 */
package com.code.community.frame.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * 开关：状态 1 关，4 开；点击切换并回调，setState 不回调
 */
public class SwitchView extends Switch {

    private static final int STATE_OFF = 1;
    private static final int STATE_ON = 4;

    public interface onSwitchStateListener {
        void switchState(int state);
    }

    private onSwitchStateListener listener;

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSwitchStateListener(onSwitchStateListener listener) {
        this.listener = listener;
    }

    public void setState(boolean on) {
        onSwitchStateListener l = listener;
        listener = null;
        setChecked(on);
        listener = l;
    }

    @Override
    public void setChecked(boolean checked) {
        // Compared before super changes the state, so setChecked(true) on an already checked
        // switch sends nothing.
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (changed && listener != null) {
            listener.switchState(checked ? STATE_ON : STATE_OFF);
        }
    }
}
