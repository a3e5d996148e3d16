/*
 * A FrameLayout that makes itself and its children a square whose side is the width it is offered,
 * whatever height the parent allows.
 */
package com.code.community.frame.widget.annexes;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AnnexesItemView extends FrameLayout {

    public AnnexesItemView(Context context) {
        super(context);
    }

    public AnnexesItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AnnexesItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Square item: the height follows the measured width.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With 0 as the minimum, getDefaultSize takes the spec size under AT_MOST or EXACTLY but
        // returns 0 under UNSPECIFIED.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        // Both specs become EXACTLY the measured width, so super.onMeasure sizes children square;
        // an AT_MOST 300 width gives 300 by 300.
        heightMeasureSpec = widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize,
                MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
