// Stand-in for the Getui (个推) push SDK's com.igexin.sdk.PushManager. There is no Getui cloud here: initialize
// starts the app's push service as the SDK does and gives this install its client id (made once, kept in the
// "getui" preferences, as the cloud assigns one per install); registerPushIntentService hands the client id to the
// app's GTIntentService; turnOnPush/turnOffPush keep the switch. transmit is the cloud's part: it delivers a
// pass-through payload to the registered GTIntentService while push is on.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    private static final PushManager instance = new PushManager();
    private Class intentService;

    public static PushManager getInstance() {
        return instance;
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("getui", Context.MODE_PRIVATE);
    }

    public void initialize(Context context, Class userPushService) {
        context.startService(new Intent(context, userPushService));
        if (getClientid(context) == null) {
            preferences(context).edit().putString("clientid", UUID.randomUUID().toString().replace("-", "")).apply();
        }
    }

    public void registerPushIntentService(Context context, Class userIntentService) {
        intentService = userIntentService;
        context.startService(new Intent(context, userIntentService).putExtra(GTIntentService.CLIENT_ID, getClientid(context)));
    }

    // the Getui cloud's side: a pass-through message to this install
    public void transmit(Context context, byte[] payload) {
        // Push counts as off until turnOnPush is called, unlike the Getui SDK, where push is on
        // after initialize.
        if (intentService != null && preferences(context).getBoolean("push", false)) {
            context.startService(new Intent(context, intentService).putExtra(GTIntentService.PAYLOAD, payload));
        }
    }

    public String getClientid(Context context) {
        return preferences(context).getString("clientid", null);
    }

    public void turnOnPush(Context context) {
        preferences(context).edit().putBoolean("push", true).apply();
    }

    public void turnOffPush(Context context) {
        preferences(context).edit().putBoolean("push", false).apply();
    }
}
