/*
 * Thumbnail loading goes through a Glide RequestManager tied to the given context. Pausing holds
 * back queued loads, for example while a list is scrolling fast. Resuming restarts them, and
 * loadImage queues a path into an ImageView.
 */
package com.code.community.business.more.faceid.imagehelper;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * 相册缩略图加载，滑动时可暂停
 */
public class ImageWork {
    private RequestManager requestManager;

    public ImageWork(Context context) {
        requestManager = Glide.with(context);
    }

    public void setPauseWork(boolean pauseWork) {
        if (pauseWork) {
            requestManager.pauseRequests();
        } else {
            requestManager.resumeRequests();
        }
    }

    public void loadImage(String path, ImageView imageView) {
        requestManager.load(path).into(imageView);
    }
}
