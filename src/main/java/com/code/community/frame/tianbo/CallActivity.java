/*
 * Runs a full-screen call screen on top of a single-fragment host. A VoIP listener is added in
 * onCreate and removed in onDestroy. If a door model arrives in the intent, that door's number is
 * dialed. The first fragment depends on the current Linphone call state. The listener switches to
 * the video fragment once streams run, and closes the screen when the call ends or fails.
 */
package com.code.community.frame.tianbo;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.code.community.bean.AppDgmOutputModel;
import com.code.community.frame.utils.CheckVoipRequest;
import com.code.community.frame.utils.CommonStyle;
import com.zenridex.ucsdk.UCDevice;
import com.zenridex.ucsdk.UCVoipListener;

import org.linphone.LinphoneManager;
import org.linphone.UIThreadDispatcher;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;

public class CallActivity extends SingleFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonStyle.fullScreen(this);
        // The listener is added before the call is placed, so it is already registered when that
        // call's state changes arrive.
        UCDevice.getVoipManager().addListener(mVoIPListener);
        //呼叫门口机(门禁列表传来的门口机号码)
        AppDgmOutputModel door = (AppDgmOutputModel) getIntent().getSerializableExtra("DGM_MODEL");
        if (door != null) {
            CheckVoipRequest.checkRequestCode(UCDevice.getVoipManager().call(door.getZenridexNumber(), true), "呼叫门口机");
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the addListener in onCreate, so the listener is not left registered
        // after the activity is gone.
        CheckVoipRequest.checkRequestCode(UCDevice.getVoipManager().removeListener(mVoIPListener), "移除呼叫状态监听");
    }

    @Override
    protected Fragment createFragment() {
        // The result is a fragment only for an incoming call. With no current call, or in any
        // other state including StreamsRunning, it returns null.
        LinphoneCall call = LinphoneManager.getLc().getCurrentCall();
        if (call == null) { return null; }
        LinphoneCall.State callState = call.getState();
        if (callState == LinphoneCall.State.IncomingReceived) {
            return FragmentIncomingCall.newInstance(call);
        } else if (callState == LinphoneCall.State.StreamsRunning) {
            return null;
        } else {
            return null;
        }
    }

    UCVoipListener mVoIPListener = new UCVoipListener() {
        @Override
        public void callState(LinphoneCore lc, LinphoneCall call, LinphoneCall.State cstate, String message) {
            if (cstate == LinphoneCall.State.StreamsRunning){
                changeFragment(FragmentInCallVideo.newInstance(call), null);
            } else if (cstate == LinphoneCall.State.CallEnd|| cstate == LinphoneCall.State.Error){
                // The finish call goes through the dispatcher with a 400 ms delay rather than
                // running directly.
                UIThreadDispatcher.Dispatch(new Runnable() {
                    public void run() {
                        finish();
                    }
                }, 400);
            }
        }


    };

    @Override
    public void onBackPressed() {
        LinphoneCall call = LinphoneManager.getLc().getCurrentCall();
        if (call == null){
            super.onBackPressed();
            return;
        }
        LinphoneCall.State callState = call.getState();
        //通话未结束时按返回键挂断通话，不直接退出界面
        if (callState != LinphoneCall.State.CallEnd && callState  != LinphoneCall.State.Error && callState  != LinphoneCall.State.CallReleased ) {
            CheckVoipRequest.checkRequestCode(UCDevice.getVoipManager().hangup(),"结束通话");
        }
    }

}
