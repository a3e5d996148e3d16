/*
 * A PushRegistry whose init and updateToken only log a warning, so it never produces a token and
 * reset does nothing.
 */
package com.zenridex.pushkit;

import android.content.Context;
import android.util.Log;

/**
 * 小米推送通道。小米推送SDK不在本构建中，所以小米手机拿不到推送token
 */
public class MiPushRegistry implements PushRegistry {
    /**
     * Saved by init so updateToken can pass it on.
     */
    private Context context;

    public static void registerMiPush(Context context) {
        Log.w("MiPushRegistry", "小米推送SDK未集成，无推送token");
    }

    @Override
    public void init(Context context) {
        this.context = context;
        registerMiPush(context);
    }

    @Override
    public void updateToken() {
        registerMiPush(context);
    }

    @Override
    public void reset() {
    }
}
