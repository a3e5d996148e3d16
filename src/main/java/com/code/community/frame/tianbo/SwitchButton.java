package com.code.community.frame.tianbo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * 开关按钮
 */
public class SwitchButton extends Switch {
    /**
     * This is the only constructor, so the button can be built only with attributes, as XML
     * inflation does.
     */
    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
