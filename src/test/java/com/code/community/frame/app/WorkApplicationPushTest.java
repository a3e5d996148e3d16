package com.code.community.frame.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.code.community.AppTestSupport;
import com.code.community.business.main.LoginActivity;
import com.zenridex.ucsdk.UCDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WorkApplicationPushTest extends AppTestSupport {
    // what the Huawei push service broadcasts to the app (its part)
    private static void huawei(String action, String extra, String value) {
        Application app = RuntimeEnvironment.getApplication();
        // The extra goes out as UTF-8 bytes, not as a String, so the receiver must read a byte
        // array
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()).putExtra(extra, value.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void aHuaweiTokenReachesTheIntercomAndAPushRenewsTheLapsedRegistration() throws Exception {
        LoginActivity login = logIn("13800000000", "123456");
        // Wait for both the finished login and the registration, so the later loss of registration
        // comes from the idle time alone
        waitFor(() -> login.isFinishing() && UCDevice.getVoipManager().isRegistered());

        huawei("com.huawei.android.push.intent.REGISTRATION", "device_token", "hw-token-1001");
        // The token is stored under "1001", not under the phone number used to log in
        waitFor(() -> intercom.tokens.containsKey("1001"));
        assertEquals("hw-token-1001", intercom.tokens.get("1001").get("token").asText());

        // 61 s of main-looper time is enough for the registration to lapse, as the next assert
        // shows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertFalse(UCDevice.getVoipManager().isRegistered());
        huawei("com.huawei.android.push.intent.RECEIVE", "msg_data", "门口机呼叫");
        waitFor(() -> UCDevice.getVoipManager().isRegistered());
    }
}
