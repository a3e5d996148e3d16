package com.code.community.business.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.code.community.AppTestSupport;
import com.code.community.frame.app.WorkApplication;
import com.code.community.frame.utils.SharePrefrenceUtil;
import com.lanbelio.frame.core.network.HttpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppTestSupport {

    @Test
    public void seedUserLogsInAndChoosesAHouseNext() throws Exception {
        LoginActivity login = logIn("13800000000", "123456");
        waitFor(login::isFinishing);

        String token = WorkApplication.getmSpUtil().getToken();
        assertTrue(server.tokens.containsKey(token));
        assertEquals(token, HttpUtil.headers.get("token"));
        assertEquals("13800000000", WorkApplication.getmSpUtil().getAccount());
        // The username is read through SharePrefrenceUtil's own instance and holds "1001", not the
        // phone number.
        assertEquals("1001", SharePrefrenceUtil.getInstance().getAllTypeStringValue("username"));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ChoseAreaActivity.class.getName(), next.getComponent().getClassName());
        // The house chooser is opened with which set to true.
        assertTrue(next.getBooleanExtra("which", false));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity login = logIn("13800000000", "654321");
        // The message text comes from the server's reply, so the test waits for it.
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyFieldsAreRefused() throws Exception {
        // Empty fields are refused before any request, so each toast is checked at once.
        logIn("", "123456");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // A fresh login screen is built for the second case.
        LoginActivity login = logIn("13800000000", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
