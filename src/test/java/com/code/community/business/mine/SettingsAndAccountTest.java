package com.code.community.business.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.code.community.AppTestSupport;
import com.code.community.R;
import com.code.community.business.main.LoginActivity;
import com.code.community.business.main.MainActivity;
import com.code.community.frame.app.WorkApplication;
import com.code.community.frame.widget.SwitchView;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.lanbelio.frame.core.utils.Md5Utils;
import com.zenridex.ucsdk.UCDevice;
import com.zenridex.ucsdk.UCVoipListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.LinphoneManager;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneProxyConfig;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndAccountTest extends AppTestSupport {

    /** Logs the seed resident in and opens the home's 个人中心 tab. */
    private static MainActivity mineTab() throws Exception {
        MainActivity main = enterHouse(0);
        tap(main.findViewById(R.id.tab_mine));
        return main;
    }

    /**
     * The generic return lets callers assign straight to the expected screen; a wrong type fails
     * with ClassCastException there.
     */
    private static <T extends Activity> T open(Activity from, int id) throws Exception {
        tap(from.findViewById(id));
        return follow(from);
    }

    /** Waits for the confirm dialog and taps its 确定 (or 马上更新). */
    private static void confirm() throws Exception {
        // The latest dialog may be an older one or not yet shown, so this waits for a showing
        // dialog that has dialog_ok.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
    }

    @Test
    public void feedbackIsCountedRefusedWhenEmptyAndStored() throws Exception {
        FeedbackActivity feedback = open(mineTab(), R.id.feed_back);
        tap(feedback.findViewById(R.id.submit));
        assertEquals("请填写反馈内容后再提交", ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.feedback_content)).setText("电梯常停3楼&4楼");
        // "电梯常停3楼&4楼" is 9 characters, counted one per character against a limit of 200.
        assertEquals("(9/200)", text(feedback, R.id.word_count));
        tap(feedback.findViewById(R.id.submit));
        waitFor(feedback::isFinishing);
        JsonNode list = server.data.get("suggestions");
        assertEquals("电梯常停3楼&4楼", list.get(list.size() - 1).get("content").asText()); // the form keeps its "&"
        // userId 1 is the seed resident entered by mineTab.
        assertEquals(1, list.get(list.size() - 1).get("userId").asLong());
    }

    @Test
    public void helpAboutAndPrivacyShowTheServersPagesOrNoData() throws Exception {
        MainActivity main = mineTab();
        aboutUsActivity help = open(main, R.id.my_help);
        WebView page = help.findViewById(R.id.info_detail_content);
        waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertEquals("使用帮助", text(help, R.id.title));
        // Help is row 1 of informationAboutUs; privacy is row 0.
        assertEquals(server.data.get("informationAboutUs").get(1).get("content").asText(),
                shadowOf(page).getLastLoadDataWithBaseURL().data);

        aboutUsToTextActivity about = open(open(main, R.id.system_setting), R.id.about_us);
        aboutUsActivity privacy = open(about, R.id.privacy_policy);
        WebView privacyPage = privacy.findViewById(R.id.info_detail_content);
        waitFor(() -> shadowOf(privacyPage).getLastLoadDataWithBaseURL() != null);
        assertEquals(server.data.get("informationAboutUs").get(0).get("content").asText(),
                shadowOf(privacyPage).getLastLoadDataWithBaseURL().data);

        ObjectNode helpRow = (ObjectNode) server.data.get("informationAboutUs").get(1);
        String html = helpRow.get("content").asText();
        // "<p></p>" has no text, so the page must count as empty and show no-data instead of an
        // empty web view.
        helpRow.put("content", "<p></p>");
        try {
            aboutUsActivity empty = open(main, R.id.my_help);
            waitFor(() -> empty.findViewById(R.id.tv_nodata).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, empty.findViewById(R.id.info_detail_content).getVisibility());
        } finally {
            helpRow.put("content", html);
        }
    }

    @Test
    public void settingsShowTheVersionAndClearTheCache() throws Exception {
        MainActivity main = mineTab();
        File cached = new File(main.getCacheDir(), "picture.jpg");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 4096 bytes guarantee a cache size above 0KB before clearing.
            out.write(new byte[4096]);
        }
        SystemSettingActivity settings = open(main, R.id.system_setting);
        assertEquals("1.0", text(settings, R.id.version));
        // Only the unit is checked, since other cache files change the exact size.
        assertTrue(text(settings, R.id.cacher).endsWith("KB"));

        tap(settings.findViewById(R.id.clear_cache));
        confirm();
        assertEquals("清理成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("0KB", text(settings, R.id.cacher));
        assertFalse(cached.exists());
    }

    @Test
    public void chosenRingtonePlaysItsSoundAndIsKept() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        List<ShadowMediaPlayer> shadows = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            players.add(player);
            shadows.add(shadow);
        });
        // Every source reports a 300 ms duration and no preparation delay, so playback can start
        // at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        MainActivity main = mineTab();
        SystemSettingActivity settings = open(main, R.id.system_setting);
        assertEquals("默认", text(settings, R.id.ring_name));

        tap(settings.findViewById(R.id.change_ring));
        // Item 2 is 悦耳, backed by R.raw.yueer.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("悦耳", text(settings, R.id.ring_name));
        assertEquals(R.raw.yueer, shadows.get(shadows.size() - 1).getSourceResId());
        assertTrue(players.get(players.size() - 1).isPlaying());

        settings.finish();
        // The choice must survive reopening settings.
        assertEquals("悦耳", text(open(main, R.id.system_setting), R.id.ring_name));
    }

    @Test
    public void pushSwitchTurnsGetuiOffAndOnAndIsKept() throws Exception {
        MainActivity main = mineTab();
        SharedPreferences getui = main.getSharedPreferences("getui", Context.MODE_PRIVATE);
        SystemSettingActivity settings = open(main, R.id.system_setting);
        assertTrue(((SwitchView) settings.findViewById(R.id.system_push_switch)).isChecked());
        tap(settings.findViewById(R.id.system_push_switch));
        assertEquals("系统消息推送关闭", ShadowToast.getTextOfLatestToast());
        // The default given to getBoolean is the opposite of the expected value, so a missing key
        // fails the check.
        assertFalse(getui.getBoolean("push", true));

        // the app's next start keeps push off
        settings.getApplication().onCreate();
        assertFalse(getui.getBoolean("push", true));

        settings.finish();
        settings = open(main, R.id.system_setting);
        SwitchView push = settings.findViewById(R.id.system_push_switch);
        assertFalse(push.isChecked());
        tap(push);
        assertEquals("系统消息推送打开", ShadowToast.getTextOfLatestToast());
        assertTrue(getui.getBoolean("push", false));
    }

    @Test
    public void updateCheckDownloadsTheNewerVersionAndHandsItOn() throws Exception {
        // Mounted external storage is needed for the download to go ahead.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SystemSettingActivity settings = open(mineTab(), R.id.system_setting);
        tap(settings.findViewById(R.id.version_update));
        confirm();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        // The install screen starts only after the download, so waiting for it waits for the whole
        // download.
        waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);

        Intent install = shadowOf(settings).getNextStartedActivity();
        assertEquals(100, ((ProgressDialog) progress).getProgress());
        // "files" holds base64 content, decoded here to compare with the downloaded bytes.
        byte[] served = Base64.decode(server.data.get("files").get("community-17.apk").asText(), Base64.DEFAULT);
        assertArrayEquals(served, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
        assertEquals(settings.getExternalFilesDir(null), new File(install.getData().getPath()).getParentFile()); // the app's own folder
    }

    @Test
    public void updateCheckWithoutANewerVersionSaysItIsTheLatest() throws Exception {
        ObjectNode newest = (ObjectNode) server.data.get("apps").get(1);
        // With the newest listed version lowered to 16 the check must find nothing newer; 17 is
        // put back afterwards.
        newest.put("versionNumber", 16);
        try {
            SystemSettingActivity settings = open(mineTab(), R.id.system_setting);
            tap(settings.findViewById(R.id.version_update));
            waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            newest.put("versionNumber", 17);
        }
    }

    @Test
    public void passwordChangeRefusesBadInput() throws Exception {
        // The screen is built directly, so a finished login must come first.
        LoginActivity login = logIn("13800000000", "123456");
        waitFor(login::isFinishing);
        AccountSafeActivity safe = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
        // Each case is old, new, repeat and the expected toast; only the last one reaches the
        // stored password check.
        String[][] cases = {{"", "654321", "654321", "请输入原始密码"}, {"123456", "", "", "请输入新密码"},
                {"123456", "654321", "", "请再次输入新密码"}, {"123456", "654321", "654322", "两次密码输入不一致"},
                {"123456", "123456", "123456", "新密码和旧密码相同，请重新输入新密码"}, {"111111", "654321", "654321", "原密码错误"}};
        for (String[] c : cases) {
            fill(safe, c[0], c[1], c[2]);
            waitFor(() -> c[3].equals(ShadowToast.getTextOfLatestToast()));
        }
        // After every refusal the stored hash must still be that of "123456".
        assertEquals(Md5Utils.md5("123456"), server.data.get("users").get(0).get("password").asText());
        assertFalse(safe.isFinishing());
    }

    private static void fill(AccountSafeActivity safe, String old, String fresh, String again) throws Exception {
        ((EditText) safe.findViewById(R.id.old_pwd)).setText(old);
        ((EditText) safe.findViewById(R.id.new_pwd)).setText(fresh);
        ((EditText) safe.findViewById(R.id.new_pwd_again)).setText(again);
        tap(safe.findViewById(R.id.confirm_change_btn));
    }

    @Test
    public void changedPasswordLogsOutAndOnlyTheNewOneLogsIn() throws Exception {
        MainActivity main = mineTab();
        AccountSafeActivity safe = open(open(main, R.id.system_setting), R.id.change_password);
        ObjectNode user = (ObjectNode) server.data.get("users").get(0);
        try {
            fill(safe, "123456", "654321", "654321");
            waitFor(safe::isFinishing);
            assertEquals(Md5Utils.md5("654321"), user.get("password").asText());
            assertTrue(main.isFinishing());
            assertEquals(LoginActivity.class.getName(), shadowOf(safe).getNextStartedActivity().getComponent().getClassName());
            // A password change also unregisters every VoIP proxy.
            waitFor(() -> Arrays.stream(LinphoneManager.getLc().getProxyConfigList()).noneMatch(LinphoneProxyConfig::isRegistered));

            LoginActivity old = logIn("13800000000", "123456");
            waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(old.isFinishing());
            LoginActivity fresh = logIn("13800000000", "654321");
            waitFor(fresh::isFinishing);
        } finally {
            // Put back so other tests can log in with "123456".
            user.put("password", Md5Utils.md5("123456"));
        }
    }

    @Test
    public void logOutEndsTheTokenUnregistersVoipAndShowsTheLogin() throws Exception {
        List<LinphoneCore.RegistrationState> states = new ArrayList<>();
        UCVoipListener listener = new UCVoipListener() {
            @Override
            public void registrationState(LinphoneCore lc, LinphoneProxyConfig cfg, LinphoneCore.RegistrationState state, String message) {
                // Records every registration state in order; the last one must be
                // RegistrationCleared.
                states.add(state);
            }
        };
        UCDevice.getVoipManager().addListener(listener);
        try {
            MainActivity main = mineTab();
            // Registration must be complete first, or the later RegistrationCleared would prove
            // nothing.
            waitFor(() -> states.contains(LinphoneCore.RegistrationState.RegistrationOk));
            String token = WorkApplication.getmSpUtil().getToken();
            SystemSettingActivity settings = open(main, R.id.system_setting);
            tap(settings.findViewById(R.id.log_out_btn));
            confirm();

            waitFor(settings::isFinishing);
            // Logging out must end the token on the server.
            assertFalse(server.tokens.containsKey(token));
            waitFor(() -> states.get(states.size() - 1) == LinphoneCore.RegistrationState.RegistrationCleared);
            assertTrue(main.isFinishing());
            assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Removed so later tests do not feed this list.
            UCDevice.getVoipManager().removeListener(listener);
        }
    }

    @Test
    public void logOutWithTheServerUnreachableStillUnregistersVoip() throws Exception {
        MainActivity main = mineTab();
        waitFor(() -> UCDevice.getVoipManager().isRegistered());
        SystemSettingActivity settings = open(main, R.id.system_setting);
        // The server goes down only after settings open; logout must still finish, show the login
        // and unregister VoIP.
        server.down = true;
        tap(settings.findViewById(R.id.log_out_btn));
        confirm();

        waitFor(settings::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        waitFor(() -> !UCDevice.getVoipManager().isRegistered());
    }
}
