package com.code.community.frame.tianbo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.code.community.AppTestSupport;
import com.code.community.R;
import com.code.community.frame.app.WorkApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.LinphoneManager;
import org.linphone.core.LinphoneCall;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowKeyguardManager;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CallActivityTest extends AppTestSupport {
    /**
     * Kept so that ended() can destroy the service which ring() created
     */
    private ServiceController<VoIPService> service;

    // after log in the door station rings (its part): VoIPService opens the call screen
    private ActivityController<CallActivity> ring(String door, Map<String, String> headers) throws Exception {
        enterHouse(0);
        // The door names come from this saved map, so it must be loaded before the call arrives
        waitFor(() -> WorkApplication.getmSpUtil().getMap() != null);
        // Created before the call arrives, so the service is there when the call screen is opened
        service = Robolectric.buildService(VoIPService.class).create();
        // The headers travel with the call; an answered call loads the visitor photo from
        // "Photo-Url"
        LinphoneManager.getLc().receiveCall(door, "127.0.0.1", headers);
        Intent call;
        // Skip any other screens that were started until the call screen's intent turns up, idling
        // the main looper on each pass
        do {
            shadowOf(Looper.getMainLooper()).idle();
            call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (!CallActivity.class.getName().equals(call.getComponent().getClassName()));
        // A ringing call turns the lock screen off; ended() checks that it comes back on
        assertFalse(keyguardOn());
        return Robolectric.buildActivity(CallActivity.class, call).setup();
    }

    // 挂断 or 拒绝 closes the screen once the call has ended
    private void ended(ActivityController<CallActivity> screen, LinphoneCall call) {
        // 400 ms of main-looper time lets the call reach CallReleased and the screen finish
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(LinphoneCall.State.CallReleased, call.getState());
        assertNull(LinphoneManager.getLc().getCurrentCall());
        assertTrue(screen.get().isFinishing());
        assertTrue(keyguardOn()); // the lock screen is back once the call is over
        // Screen and service are torn down, so the next test starts without them
        screen.pause().stop().destroy();
        service.destroy();
    }

    private static boolean keyguardOn() {
        KeyguardManager keyguard = RuntimeEnvironment.getApplication().getSystemService(KeyguardManager.class);
        // The state is read from the shadow of a fresh keyguard lock
        return ((ShadowKeyguardManager.ShadowKeyguardLock) Shadow.extract(keyguard.newKeyguardLock("test"))).isEnabled();
    }

    @Test
    public void answeredDoorCallShowsTheVisitorOpensTheDoorAndHangsUp() throws Exception {
        ActivityController<CallActivity> screen = ring("SN0102",
                Collections.singletonMap("Photo-Url", server.baseUrl() + "/manage/app/voip/callPhoto?id=1"));
        View window = screen.get().getWindow().getDecorView();
        LinphoneCall call = LinphoneManager.getLc().getCurrentCall();
        // SN0102 is in the saved map, so its name is shown; compare SN9999 in the last test
        assertEquals("1栋2单元门口机", text(window, R.id.tv_call_num));

        window.findViewById(R.id.btn_call_answer).performClick();
        waitFor(() -> window.findViewById(R.id.image_view) != null
                && window.findViewById(R.id.image_view).getVisibility() == View.VISIBLE);
        // After the answer the call streams with video on
        assertEquals(LinphoneCall.State.StreamsRunning, call.getState());
        assertTrue(call.getCurrentParams().getVideoEnabled());
        assertEquals("1栋2单元门口机", text(window, R.id.display_name));
        // The photo from the Photo-Url header is shown, and 32 must match the width of the served
        // image
        assertEquals(32, ((BitmapDrawable) ((ImageView) window.findViewById(R.id.image_view)).getDrawable()).getBitmap().getWidth());

        window.findViewById(R.id.open_lock).performClick();
        window.findViewById(R.id.speaker).performClick();
        window.findViewById(R.id.mic).performClick();
        // open_lock sends "*" as DTMF on the call
        assertEquals("*", call.getDtmfSent());
        // The speaker button is selected while the speaker is on
        assertTrue(LinphoneManager.getLc().isSpeakerEnabled() && window.findViewById(R.id.speaker).isSelected());
        // The mic button is selected while the mic is live, so once muted it shows unselected
        assertTrue(LinphoneManager.getLc().isMicMuted() && !window.findViewById(R.id.mic).isSelected());
        window.findViewById(R.id.speaker).performClick();
        window.findViewById(R.id.mic).performClick();
        // A second tap on each button puts both back
        assertFalse(LinphoneManager.getLc().isSpeakerEnabled() || LinphoneManager.getLc().isMicMuted());

        window.findViewById(R.id.hangup).performClick();
        ended(screen, call);
    }

    @Test
    public void withABluetoothHeadsetOnTheSpeakerShowsOffAndItsTapTurnsItOn() throws Exception {
        // The headset is connected and SCO is on before the call, so the call starts on the
        // headset
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setProfileConnectionState(BluetoothProfile.HEADSET, BluetoothProfile.STATE_CONNECTED);
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE)).setBluetoothScoOn(true);
        ActivityController<CallActivity> screen = ring("SN0102", Collections.<String, String>emptyMap());
        LinphoneCall call = LinphoneManager.getLc().getCurrentCall();
        View window = screen.get().getWindow().getDecorView();
        window.findViewById(R.id.btn_call_answer).performClick();
        // Wait for the in-call view before looking for its speaker button
        waitFor(() -> window.findViewById(R.id.speaker) != null);

        assertFalse(window.findViewById(R.id.speaker).isSelected()); // the call is heard on the headset
        window.findViewById(R.id.speaker).performClick();
        assertTrue(LinphoneManager.getLc().isSpeakerEnabled() && window.findViewById(R.id.speaker).isSelected());
        window.findViewById(R.id.hangup).performClick();
        ended(screen, call);
    }

    @Test
    public void aCallScreenRecreatedDuringTheCallStillHangsUpOnBack() throws Exception {
        ActivityController<CallActivity> screen = ring("SN0102", Collections.<String, String>emptyMap());
        LinphoneCall call = LinphoneManager.getLc().getCurrentCall();
        screen.get().findViewById(R.id.btn_call_answer).performClick();
        waitFor(() -> screen.get().findViewById(R.id.hangup) != null);
        screen.recreate(); // as a rotation does
        // Back on the recreated screen must still hang up the call that is running
        screen.get().onBackPressed();
        ended(screen, call);
    }

    @Test
    public void aDoorNotInTheSavedMapIsADoorCallAndDeclineEndsIt() throws Exception {
        ActivityController<CallActivity> screen = ring("SN9999", Collections.<String, String>emptyMap());
        LinphoneCall call = LinphoneManager.getLc().getCurrentCall();
        View window = screen.get().getWindow().getDecorView();
        // A caller missing from the map falls back to this label
        assertEquals("门禁呼叫", text(window, R.id.tv_call_num));

        window.findViewById(R.id.btn_call_decline).performClick();
        ended(screen, call);
    }
}
