/*
 * A Service whose onBind returns null, so no client can bind to it; it does nothing else.
 */
package com.code.community.frame.getui;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推推送服务：个推SDK在此服务中运行
 */
public class GetuiPushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
