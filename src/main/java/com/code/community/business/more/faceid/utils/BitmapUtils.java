/*
 * Loads an image file as a Bitmap scaled down so neither side is much over 1024 pixels, to keep
 * memory use low. getSmallBitmap first reads only the image size, halves that size until it fits
 * 1024x1024, and uses calculateInSampleSize to turn the result into a sample factor for the real
 * decode.
 */
package com.code.community.business.more.faceid.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {
    /**
     * 从本地读取图片 同时进行压缩 防止出现OOM
     */
    public static Bitmap getSmallBitmap(String imgPath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);

        int  reqHeightInPixels = 1024 ;
        int  reqWidthInPixels= 1024 ;

        int width=options.outWidth;
        int height=options.outHeight;
        // Halving keeps the aspect ratio. For example, 4000x3000 becomes 2000x1500, then 1000x750,
        // and the loop stops there.
        while(width>reqWidthInPixels||height>reqHeightInPixels) {
            width/=2;
            height/=2;
        }

        // For 4000x3000 aimed at 1000x750, both ratios round to 4, so the image is decoded at
        // 1000x750. Images already within 1024 keep a factor of 1.
        options.inSampleSize = calculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(imgPath, options);
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {

            final int heightRatio ;
            final int widthRatio;
            heightRatio = Math.round((float) height / (float) reqHeight);
            inSampleSize = heightRatio;

            // The larger of the two rounded ratios wins, so the side that must shrink most sets
            // the factor.
            widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio ;
            if (widthRatio > heightRatio)
                inSampleSize = widthRatio;

        }
        return inSampleSize;
    }
}
