/*
 * Forwards Huawei push callbacks to PushKit's static handlers: a new token is passed unchanged,
 * and each message payload is decoded from UTF-8 bytes to text first.
 */
package com.zenridex.pushkit;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;

public class HuaweiPushReceiver extends PushReceiver {
    @Override
    public void onToken(Context context, String token, Bundle extras) {
        PushKit.handleTokenUpdated(context, token);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        // If decoding or the handler throws, the error is only printed and the message goes no
        // further.
        try {
            String content = new String(msg, "utf-8");
            PushKit.handleMessageReceived(context, content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
