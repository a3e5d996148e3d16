package com.code.community.frame.tianbo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.code.community.AppTestSupport;
import com.code.community.R;
import com.code.community.business.mine.SystemSettingActivity;
import com.zenridex.ucsdk.UCDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.LinphoneManager;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends AppTestSupport {

    private static void type(SettingActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void theSettingsRowOpensTheVoipAccountWhichRegistersAndUnregisters() {
        SystemSettingActivity settings = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        settings.findViewById(R.id.voip_setting).performClick();
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup();
        SettingActivity screen = controller.get();
        TextView state = (TextView) screen.findViewById(R.id.state);
        // Before any account is saved, the state shows not registered
        assertEquals("未注册", state.getText().toString());

        type(screen, R.id.username, "1002");
        type(screen, R.id.password, "sip1002");
        // With an empty domain, OK only shows a toast and registers nothing
        type(screen, R.id.domain, "");
        screen.findViewById(R.id.btn_ok).performClick();
        assertEquals("请输入服务器地址", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.domain, "127.0.0.1");
        ((SwitchButton) screen.findViewById(R.id.switch_user_enabled)).setChecked(true);
        screen.findViewById(R.id.btn_ok).performClick();
        // The registration result reaches the state label through the main looper
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("账号注册成功", state.getText().toString());
        assertTrue(UCDevice.getVoipManager().isRegistered());
        assertEquals("1002", UCDevice.getVoipManager().getUsername());
        // A domain given without a port comes back with 5060 added
        assertEquals("127.0.0.1:5060", LinphoneManager.getLc().getDefaultProxyConfig().getAddress().getDomain());
        assertTrue(SettingManager.getInstance().getVoIPConfig().isEnable());

        ((SwitchButton) screen.findViewById(R.id.switch_user_enabled)).setChecked(false);
        screen.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("账号未注册", state.getText().toString());
        assertFalse(UCDevice.getVoipManager().isRegistered());
        assertFalse(SettingManager.getInstance().getVoIPConfig().isEnable());
        // Destroyed so the screen does not outlive the test
        controller.pause().stop().destroy();
    }
}
