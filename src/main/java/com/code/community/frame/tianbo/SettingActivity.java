/*
 * Lets the user edit the VoIP account (user name, password, domain, port, display name and an
 * enabled switch) and shows its registration state. onCreate fills the fields from the VoIPConfig
 * held by SettingManager and adds mVoIPListener to the UCDevice VoIP manager. onDestroy removes
 * that listener, so registration callbacks update the label only while the activity exists.
 * Pressing OK runs onOK, which validates the input, builds and saves a new VoIPConfig, then either
 * calls register on it or unregisters and reports a null push token. Validation failures are
 * thrown as exceptions whose messages are shown as toasts.
 */
package com.code.community.frame.tianbo;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.code.community.R;
import com.code.community.frame.utils.CheckVoipRequest;
import com.zenridex.pushkit.PushKit;
import com.zenridex.ucsdk.UCDevice;
import com.zenridex.ucsdk.UCVoipListener;

import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneProxyConfig;

@SuppressLint("SetTextI18n")
public class SettingActivity extends FragmentActivity {
    private EditText mUserName;
    private EditText mPassword;
    private EditText mDomain;
    private EditText mPort;
    private EditText mDisplayName;
    private SwitchButton mEnable;
    private Button mOkBtn;
    /**
     * Registration label. It is set once from isRegistered in onCreate and then updated by the
     * listener.
     */
    private TextView mState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        mUserName = (EditText) findViewById(R.id.username);
        mPassword = (EditText) findViewById(R.id.password);
        mDomain = (EditText) findViewById(R.id.domain);
        mPort = (EditText) findViewById(R.id.port);
        mDisplayName = (EditText) findViewById(R.id.display_name);
        mEnable = (SwitchButton) findViewById(R.id.switch_user_enabled);
        mOkBtn = (Button) findViewById(R.id.btn_ok);
        mState = (TextView) findViewById(R.id.state);

        mOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOK();
            }
        });

        VoIPConfig config = SettingManager.getInstance().getVoIPConfig();
        mEnable.setChecked(config.isEnable());
        mUserName.setText(config.getUsername());
        mPassword.setText(config.getPassword());
        mDomain.setText(config.getDomain());
        // A stored port of 0 is displayed as 5060.
        mPort.setText(config.getPort() == 0 ? "5060" : Integer.toString(config.getPort()));
        mDisplayName.setText(config.getDisplayName());
        mState.setText(UCDevice.getVoipManager().isRegistered() ? "已注册" : "未注册");
        // This listener touches this activity's views, so it must be matched by removeListener in
        // onDestroy.
        UCDevice.getVoipManager().addListener(mVoIPListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UCDevice.getVoipManager().removeListener(mVoIPListener);
    }

    private void onOK() {
        // The button stays disabled while the method runs. The finally block re-enables it on
        // every path, including validation errors.
        mOkBtn.setEnabled(false);

        try {
            // Each missing required field throws an Exception carrying its prompt text. The checks
            // run in order, so only the first missing field is reported.
            if (mUserName.getText().length() <= 0) {
                throw new Exception("请输入帐号");
            }

            if (mPassword.getText().length() <= 0) {
                throw new Exception("请输入密码");
            }

            if (mDomain.getText().length() <= 0) {
                throw new Exception("请输入服务器地址");
            }

            // A fresh config replaces the stored one entirely, so any field not set below keeps
            // the default of a new VoIPConfig.
            VoIPConfig config = new VoIPConfig();
            config.setUsername(mUserName.getText().toString());
            config.setPassword(mPassword.getText().toString());
            config.setDomain(mDomain.getText().toString());
            // An empty or non-numeric port is silently skipped. For example, "abc" leaves the new
            // config's initial port in place, while "5080" stores 5080.
            try {
                int port = Integer.parseInt(mPort.getText().toString());
                config.setPort(port);
            } catch (Exception e) {
                // ignore
            }
            config.setDisplayName(mDisplayName.getText().toString());
            config.setEnable(mEnable.isChecked());
            // Saving happens before the register or unregister calls, so the new values are kept
            // even if those calls throw.
            SettingManager.getInstance().saveVoIPConfig(config);
            // An enabled config registers itself. A disabled one unregisters from the VoIP manager
            // and reports a null push token.
            if (config.isEnable()) {
                config.register();
            } else {
                UCDevice.getVoipManager().unregister();
                UCDevice.reportPushToken(null, null);
                CheckVoipRequest.checkRequestCode(UCDevice.getVoipManager().unregister(), "取消注册");
            }
        } catch (Exception e) {
            // Any exception from the steps above lands here, not only validation errors, and its
            // message is shown as a short toast.
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            mOkBtn.setEnabled(true);
        }
    }

    /**
     * Maps registration states to label text. The Ok and Failed branches also require isRegistered
     * to agree, and the Ok branch refreshes the push token first. Any unmatched state, or an Ok or
     * Failed state that disagrees with isRegistered, leaves the label unchanged.
     */
    UCVoipListener mVoIPListener = new UCVoipListener() {
        @Override
        public void registrationState(LinphoneCore linphoneCore, LinphoneProxyConfig linphoneProxyConfig, LinphoneCore.RegistrationState registrationState, String s) {
            if (registrationState == LinphoneCore.RegistrationState.RegistrationProgress) {
                mState.setText("正在注册...");
            } else if (registrationState == LinphoneCore.RegistrationState.RegistrationOk && UCDevice.getVoipManager().isRegistered()) {
                PushKit.updateToken();
                mState.setText("账号注册成功");
            } else if (registrationState == LinphoneCore.RegistrationState.RegistrationFailed && !UCDevice.getVoipManager().isRegistered()) {
                mState.setText("账号注册失败");
            } else if (registrationState == LinphoneCore.RegistrationState.RegistrationCleared || registrationState == LinphoneCore.RegistrationState.RegistrationNone) {
                mState.setText("账号未注册");
            }
        }
    };
}
