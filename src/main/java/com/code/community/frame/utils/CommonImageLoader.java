/*
 * Sets up Universal Image Loader with app-wide defaults. init must run once, before any
 * ImageLoader display call, which fails on an uninitialised loader. getImageConfig builds options
 * in which one placeholder stands in while loading, for an empty URI and on failure, with memory
 * and disk caching on.
 */
package com.code.community.frame.utils;

import android.content.Context;

import com.code.community.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 图片加载（Universal Image Loader）的配置
 */
public class CommonImageLoader {

    public static void init(Context context) {
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(getImageConfig(R.mipmap.default_loading_img_200x200))
                .build());
    }

    /**
     * @param res 加载中、加载失败时显示的图片
     */
    public static DisplayImageOptions getImageConfig(int res) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(res)
                .showImageForEmptyUri(res)
                .showImageOnFail(res)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
}
