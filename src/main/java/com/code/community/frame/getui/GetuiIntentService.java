package com.code.community.frame.getui;

import android.content.Context;
import android.util.Log;

import com.igexin.sdk.GTIntentService;

/**
 * 接收个推事件
 */
public class GetuiIntentService extends GTIntentService {
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e("TAG", "onReceiveClientId -> clientid = " + clientid);
    }
}
