/*
 * Image view kept square by taking its height from the offered width; it drops its image when
 * detached.
 */
package com.code.community.business.more.faceid.imagehelper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class SquareImageView extends ImageView{
    public SquareImageView(Context context) {
        super(context);
    }
    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The image is cleared here, so it must be set again if the view is reattached.
        setImageDrawable(null);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // The height spec and the drawable's own size are ignored, so an offered width of 300
        // gives 300 by 300.
        setMeasuredDimension(width, width);
    }
}
