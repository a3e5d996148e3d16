/*
 * Shows an active video call and, when the caller supplies a photo link, a still picture in place
 * of the remote video. The photo is requested as soon as the fragment is built. The JSON reply
 * carries a Base64 image that is handed to mHandler as message 1234. If the view does not exist
 * yet, the photo is parked in the photo field and replayed from onCreateView. Call state changes
 * arrive through mVoIPListener and onResume, and both go through renderCall. renderCall updates
 * the caller label and the chronometer and starts or stops video on the shared VoIP manager.
 */
package com.code.community.frame.tianbo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.code.community.R;
import com.code.community.bean.PicBase64DataBean;
import com.code.community.frame.app.WorkApplication;
import com.code.community.frame.utils.CheckVoipRequest;
import com.google.gson.Gson;
import com.zenridex.ucsdk.UCDevice;
import com.zenridex.ucsdk.UCVoipListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;

public class FragmentInCallVideo extends Fragment {
    private Chronometer mChronometer;
    private FrameLayout mVideoLocal, mVideoRemote;
    /**
     * Set only by newInstance. A fragment recreated through the no-arg constructor keeps this
     * null, so onCreateView returns no view and renderCall exits early.
     */
    private LinphoneCall mCall;
    private LinearLayout mSpeaker, mMic;
    private TextView mDisplayName;
    /**
     * Refreshed from the application's stored map on every renderCall; it maps a remote user name
     * to the label shown for it.
     */
    private Map<String, String> map;
    private String photoUrl;
    private ImageView image_view;
    /**
     * Holds a photo that arrived before image_view existed, so onCreateView can show it later.
     */
    private PicBase64DataBean photo;


    public FragmentInCallVideo() {

    }

    /**
     * Starts the photo download before the fragment is attached, so the reply may arrive before or
     * after the view is created; mHandler covers both orders.
     */
    public static FragmentInCallVideo newInstance(LinphoneCall call) {
        FragmentInCallVideo fragment = new FragmentInCallVideo();
        fragment.mCall = call;
        fragment.photoUrl = call.getRemoteParams().getCustomHeader("Photo-Url");
        if (fragment.photoUrl != null) {
            Log.e("TAG","地址: "+fragment.photoUrl);
            fragment.sendDataPhoto(fragment.photoUrl);
        }

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (mCall == null) {
            return null;
        }

        LinphoneAddress address = mCall.getRemoteAddress();
        if (address == null) {
            return null;
        }

        View view = inflater.inflate(R.layout.fragment_incall_video, container, false);
        mDisplayName = (TextView) view.findViewById(R.id.display_name);
        mChronometer = (Chronometer) view.findViewById(R.id.chronometer);
        mVideoLocal = (FrameLayout) view.findViewById(R.id.videoLocal);
        mVideoRemote = (FrameLayout) view.findViewById(R.id.videoRemote);
        mSpeaker = (LinearLayout) view.findViewById(R.id.speaker);
        mMic = (LinearLayout) view.findViewById(R.id.mic);
        image_view = (ImageView) view.findViewById(R.id.image_view);

        // Remote video is the default view; the image view stays hidden until a decoded photo
        // replaces it.
        mVideoRemote.setVisibility(View.VISIBLE);
        image_view.setVisibility(View.GONE);
        // Goes back through mHandler rather than drawing directly, so the same code shows the
        // photo now that image_view is assigned.
        if (photo != null) { //视图创建前已收到的照片
            mHandler.obtainMessage(1234, photo).sendToTarget();
        }

        view.findViewById(R.id.hangup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckVoipRequest.checkRequestCode(UCDevice.getVoipManager().hangup(),"结束通话");

            }
        });


        view.findViewById(R.id.open_lock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the star tone to the remote side and also plays it locally; the result of
                // each call is checked separately.
                CheckVoipRequest.checkRequestCode(UCDevice.getVoipManager().sendDtmf('*'), "开锁sendDtmf");
                CheckVoipRequest.checkRequestCode(UCDevice.getVoipManager().playDtmf('*'), "开锁playDtmf");
            }
        });

        mSpeaker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state is computed from the current one before anything changes, so each
                // tap flips the speaker.
                boolean enableSpeaker = !UCDevice.getVoipManager().isSpeakerEnabled();
                CheckVoipRequest.checkRequestCode(!UCDevice.getVoipManager().isSpeakerEnabled(), "免提");
                UCDevice.getVoipManager().enableSpeaker(enableSpeaker);
                mSpeaker.setSelected(enableSpeaker);
            }
        });

        mMic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mic view is selected while the mic is live, so its selection is the opposite
                // of the new mute flag.
                boolean mute = !UCDevice.getVoipManager().isMicMuted();
                CheckVoipRequest.checkRequestCode(!UCDevice.getVoipManager().isMicMuted(), "静音");
                UCDevice.getVoipManager().muteMic(mute);
                mMic.setSelected(!mute);
            }
        });

        // Initial selection copies the manager's current state, so the buttons match a call
        // already in progress.
        mSpeaker.setSelected(UCDevice.getVoipManager().isSpeakerEnabled());
        mMic.setSelected(!UCDevice.getVoipManager().isMicMuted());
        return view;
    }

    @Override
    public void onActivityCreated( @Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and removed in onDestroy, so call state updates reach renderCall only
        // while the fragment is alive.
        CheckVoipRequest.checkRequestCode(UCDevice.getVoipManager().addListener(mVoIPListener), "添加呼叫状态监听");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UCDevice.getVoipManager().destroyVideo();
        CheckVoipRequest.checkRequestCode(UCDevice.getVoipManager().removeListener(mVoIPListener), "移除通话状态监听");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-rendering on resume restarts video that onPause stopped, as long as the call is still
        // streaming with remote video.
        renderCall(mCall);
    }

    @Override
    public void onPause() {
        super.onPause();
        UCDevice.getVoipManager().stopVideo();
    }

    /**
     * The callback passes its own call object to renderCall, while the chronometer base in
     * renderCall is always read from mCall.
     */
    UCVoipListener mVoIPListener = new UCVoipListener() {
        @Override
        public void callState(LinphoneCore core, LinphoneCall call, LinphoneCall.State state, String s) {
            renderCall(call);
        }
    };

    protected void renderCall(LinphoneCall call) {
        // Both null checks matter: a rebuilt fragment has no call, and a callback that fires
        // before onCreateView finds no views.
        if (call == null || mDisplayName == null) { //系统重建的页面没有通话，也没有视图
            return;
        }
        LinphoneAddress address = call.getRemoteAddress();
        if (address == null) {
            return;
        }

        LinphoneCall.State callState = call.getState();

        //通话中显示
        String userName = address.getUserName();
        // Example: if the stored map holds "1001" → "Room 302" and the remote user name is 1001,
        // the label reads Room 302. Any user missing from the map, or a missing map, gets the
        // fallback text.
        if (WorkApplication.getmSpUtil().getMap() != null) {
            map = WorkApplication.getmSpUtil().getMap();
            if (map.get(userName) != null) {
                String room = map.get(userName);
                mDisplayName.setText(room);
            } else {
                mDisplayName.setText("通话中");
            }

        } else {
            mDisplayName.setText("通话中");
        }



        if (callState == LinphoneCall.State.StreamsRunning) {
            // The base is set back by the elapsed call time, so the clock shows the true call
            // length. For example, a 65-second call starts the display at 01:05 and keeps
            // counting.
            mChronometer.setBase(SystemClock.elapsedRealtime() - mCall.getDuration() * 1000);
            mChronometer.start();
            // Video starts only when the remote parameters say video is enabled; otherwise the
            // call stays audio-only.
            if (call.getRemoteParams().getVideoEnabled()) {
                UCDevice.getVoipManager().startVideo(mVideoLocal, mVideoRemote, 1024);
            }
        } else if (callState == LinphoneCall.State.Paused || callState == LinphoneCall.State.PausedByRemote) {
            mChronometer.stop();
            mChronometer.setText("通话保持");
            UCDevice.getVoipManager().stopVideo();
        } else if (callState == LinphoneCall.State.CallEnd || callState == LinphoneCall.State.Error) {
            mChronometer.stop();
            mChronometer.setText("通话结束");
        }
    }


    /**
     * Handles only message 1234. Any other what value is ignored.
     */
    public Handler mHandler = new Handler() {  //TODO 使用强引用，发小心使用
        public void handleMessage(Message msg) {
            if (msg.what == 1234) {
                PicBase64DataBean mPicBase64DataBean = (PicBase64DataBean) msg.obj;
                // Parking the photo here and returning avoids touching views that do not exist
                // yet.
                if (image_view == null) { //视图还未创建，创建后再显示
                    photo = mPicBase64DataBean;
                    return;
                }
                // If the image data cannot be decoded, the bitmap is null, so the image view is
                // shown with no picture while remote video stays hidden.
                Bitmap bitmap = stringtoBitmap(mPicBase64DataBean.getObj());
                mVideoRemote.setVisibility(View.GONE);
                image_view.setVisibility(View.VISIBLE);
                image_view.setImageBitmap(bitmap);
            }
        }
    };
    static Bitmap PicBitmap;

    /**
     * Sends an asynchronous GET. The reply body is parsed by Gson into a PicBase64DataBean and
     * posted to mHandler, so all view changes happen in handleMessage. On a request error the
     * message is only logged, and remote video stays on screen.
     */
    public void sendDataPhoto(String url) {
        try {
            OkHttpUtils.get()//
                    .url(url)
                    .build()//
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {

                            Log.e("TAG", "报错: " + e.getMessage());
                        }

                        @Override
                        public void onResponse(String response, int id) {

                            PicBase64DataBean mPicBase64DataBean = new Gson().fromJson(response, PicBase64DataBean.class);
                            // Gson yields null for an empty body, so an empty reply posts nothing.
                            if (null != mPicBase64DataBean) {
                                Message msg = Message.obtain();
                                msg.what = 1234;
                                msg.obj = mPicBase64DataBean;
                                mHandler.sendMessageDelayed(msg, 0);
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Decodes standard Base64 text into bytes, then lets BitmapFactory build the image. It returns
     * null when the Base64 is malformed (the exception is caught) or when the bytes are not a
     * readable image.
     */
    public static Bitmap stringtoBitmap(String string) {
        //将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);


        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
