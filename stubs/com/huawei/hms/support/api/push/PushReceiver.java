// Stand-in for Huawei HMS 2.x push's com.huawei.hms.support.api.push.PushReceiver: the broadcast receiver the HMS
// push service sends the push token (REGISTRATION, extra "device_token") and pass-through messages (RECEIVE, extra
// "msg_data") to; it hands them to onToken and onPushMsg.
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.nio.charset.StandardCharsets;

public abstract class PushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.huawei.android.push.intent.REGISTRATION".equals(intent.getAction())) {
            onToken(context, new String(intent.getByteArrayExtra("device_token"), StandardCharsets.UTF_8), intent.getExtras());
        } else if ("com.huawei.android.push.intent.RECEIVE".equals(intent.getAction())) {
            onPushMsg(context, intent.getByteArrayExtra("msg_data"), intent.getExtras());
        }
    }

    public abstract void onToken(Context context, String token, Bundle extras);

    public abstract boolean onPushMsg(Context context, byte[] msg, Bundle bundle);
}
