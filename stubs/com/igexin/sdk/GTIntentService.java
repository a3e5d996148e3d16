// Stand-in for the Getui SDK's com.igexin.sdk.GTIntentService, the base of the app's receiver of Getui events:
// it receives the client id that PushManager.registerPushIntentService hands over, and the payloads PushManager.transmit
// delivers.
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends IntentService {
    static final String CLIENT_ID = "clientid";
    static final String PAYLOAD = "payload";

    public GTIntentService() {
        super("GTIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null && intent.hasExtra(CLIENT_ID)) {
            onReceiveClientId(this, intent.getStringExtra(CLIENT_ID));
        }
        if (intent != null && intent.hasExtra(PAYLOAD)) {
            onReceiveMessageData(this, new GTTransmitMessage(intent.getByteArrayExtra(PAYLOAD)));
        }
    }

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);
}
