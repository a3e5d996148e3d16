// Stand-in for the Getui SDK's com.igexin.sdk.GTIntentService, the base of the app's receiver of Getui events:
// it receives the client id that PushManager.registerPushIntentService hands over.
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GTIntentService extends IntentService {
    static final String CLIENT_ID = "clientid";

    public GTIntentService() {
        super("GTIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null && intent.hasExtra(CLIENT_ID)) {
            onReceiveClientId(this, intent.getStringExtra(CLIENT_ID));
        }
    }

    public abstract void onReceiveClientId(Context context, String clientid);
}
