package com.code.community.business.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.code.community.AppTestSupport;
import com.code.community.R;
import com.code.community.frame.tianbo.CallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.LinphoneManager;
import org.linphone.core.LinphoneCall;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MoreButtonActivityTest extends AppTestSupport {

    private static MoreButtonActivity openMore() throws Exception {
        return fromHome(R.id.btn_more);
    }

    @Test
    public void moreShowsTheFreeSpacesOfTheCommunitysParkingLots() throws Exception {
        // openMore enters the first house, so these lots belong to that house's community.
        GridView lots = (GridView) openMore().findViewById(R.id.parking_grid);
        waitFor(() -> lots.getAdapter() != null);

        assertEquals(2, lots.getAdapter().getCount());
        assertEquals("地面停车场：25", text(lots.getAdapter().getView(0, null, lots), R.id.area_name)); // 120 spaces, 95 parked
        assertEquals("地下停车场：37", text(lots.getAdapter().getView(1, null, lots), R.id.area_name)); // 200 spaces, 163 parked
    }

    @Test
    public void aDoorOfTheUnitIsCalledAndItsAnswerBringsUpTheCall() throws Exception {
        MoreButtonActivity more = openMore();
        ListView doors = (ListView) more.findViewById(R.id.video_door_list);
        waitFor(() -> doors.getAdapter() != null);
        assertEquals(2, doors.getAdapter().getCount());
        // Each door row is a bare TextView.
        TextView door = (TextView) doors.getAdapter().getView(0, null, doors);
        assertEquals("1栋2单元门口机", door.getText().toString());

        door.performClick();
        // The tap starts CallActivity, which is built here from that intent.
        ActivityController<CallActivity> screen = Robolectric.buildActivity(CallActivity.class,
                shadowOf(more).getNextStartedActivity()).setup();
        // Idling lets the screen place its call.
        shadowOf(Looper.getMainLooper()).idle();
        LinphoneCall call = LinphoneManager.getLc().getCurrentCall();
        // The SIP user is the door's serial and the domain is the seed's SIP host.
        assertEquals("SN0102", call.getRemoteAddress().getUserName());
        assertEquals("127.0.0.1", call.getRemoteAddress().getDomain());
        assertEquals(LinphoneCall.State.OutgoingRinging, call.getState());
        assertTrue(call.getCurrentParams().getVideoEnabled());

        LinphoneManager.getLc().answeredByRemote(call); // the door station's part
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1栋2单元门口机", text(screen.get(), R.id.display_name));
        screen.get().findViewById(R.id.hangup).performClick();
        // Gives the hang-up 400 ms of looper time to reach CallReleased and finish the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(LinphoneCall.State.CallReleased, call.getState());
        assertTrue(screen.get().isFinishing());
        // Runs the rest of the lifecycle so the call screen ends within this test.
        screen.pause().stop().destroy();
    }
}
