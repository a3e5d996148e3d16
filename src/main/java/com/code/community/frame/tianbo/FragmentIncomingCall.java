/*
 * Shows an incoming VoIP call screen for a LinphoneCall that is handed in through newInstance,
 * because the no-argument constructor leaves the call unset. onCreateView reads the user name of
 * the call's remote address and looks it up in the map from WorkApplication's mSpUtil to pick the
 * room text to show, falling back to the fixed 门禁呼叫 label. Both image buttons go to onClick, which
 * asks the UCDevice VoIP manager to hang up or accept and passes the result code to
 * CheckVoipRequest with a label.
 */
package com.code.community.frame.tianbo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.community.R;
import com.code.community.frame.app.WorkApplication;
import com.code.community.frame.utils.CheckVoipRequest;
import com.zenridex.ucsdk.UCDevice;

import java.util.Map;

import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCall;

public class FragmentIncomingCall extends Fragment implements View.OnClickListener {
    /**
     * Set only by newInstance. If the framework recreates the fragment through the empty
     * constructor, this stays null and onCreateView returns no view.
     */
    private LinphoneCall mCall;
    private ImageView btn_call_decline;
    private ImageView btn_call_answer;
    private Map<String, String> map;
    private TextView tv_call_num;
    private TextView tv_user_name;


    public FragmentIncomingCall() {

    }

    /**
     * Stores the call straight in a field, not in the arguments bundle, so only this instance
     * holds it.
     */
    public static FragmentIncomingCall newInstance(LinphoneCall call) {
        FragmentIncomingCall fragment = new FragmentIncomingCall();
        fragment.mCall = call;

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Returning null gives the fragment no view at all. This happens when no call was supplied
        // or when the call has no remote address.
        if (mCall == null) {
            return null;
        }
        LinphoneAddress address = mCall.getRemoteAddress();
        if (address == null) {
            return null;
        }

        View view = inflater.inflate(R.layout.fragment_incoming_call, container, false);
        tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);
        tv_call_num = (TextView) view.findViewById(R.id.tv_call_num);
        btn_call_decline = (ImageView) view.findViewById(R.id.btn_call_decline);
        btn_call_answer = (ImageView) view.findViewById(R.id.btn_call_answer);


        //来电显示房间号
        String userName = address.getUserName();
        Log.e("TAG", "名字: " + userName);
        // Example: if the map holds "1001" mapped to "3-502" and the remote user name is "1001",
        // the number field shows "3-502". An unknown user name or a missing map both show the 门禁呼叫
        // label.
        if (WorkApplication.getmSpUtil().getMap() != null) {
            map = WorkApplication.getmSpUtil().getMap();
            if (map.get(userName) != null) {
                String room = map.get(userName);
                tv_call_num.setText(room);
            } else {
                tv_call_num.setText("门禁呼叫");
            }

        } else {
            tv_call_num.setText("门禁呼叫");
        }

        btn_call_decline.setOnClickListener(this);
        btn_call_answer.setOnClickListener(this);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e("TAG", "onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("TAG", "onResume");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Declining hangs up and then closes the hosting activity, whatever code the hangup
            // returned.
            case R.id.btn_call_decline:
                CheckVoipRequest.checkRequestCode( UCDevice.getVoipManager().hangup(),"拒接来电");
                getActivity().finish();
                break;
            case R.id.btn_call_answer:
                // Answering accepts the call with true as the argument but does not finish the
                // activity or replace this fragment.
                CheckVoipRequest.checkRequestCode(UCDevice.getVoipManager().accept(true),"接听来电");

                break;
        }
    }
}
