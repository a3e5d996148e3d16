/*
 * Signs the user in with phone and password. The login button calls login, which checks that both
 * fields are non-empty and then POSTs the phone and an MD5 hash of the password. On success it
 * stores the returned token and server details, registers the VoIP client with them and moves to
 * ChoseAreaActivity. It then finishes this screen, so Back does not return to it.
 */
package com.code.community.business.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.code.community.R;
import com.code.community.frame.annotation.InjectView;
import com.code.community.frame.app.AppManager;
import com.code.community.frame.app.WorkApplication;
import com.code.community.frame.base.BaseActivity;
import com.code.community.frame.base.BaseUrl;
import com.code.community.frame.network.NetTool;
import com.code.community.frame.network.NetToolCallBackWithPreDeal;
import com.code.community.frame.network.bean.ConnResult;
import com.code.community.frame.utils.CommonStyle;
import com.code.community.frame.utils.SharePrefrenceUtil;
import com.code.community.frame.widget.CommonToast;
import com.lanbelio.frame.core.network.HttpUtil;
import com.lanbelio.frame.core.utils.Md5Utils;
import com.zenridex.ucsdk.UCDevice;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {
    @InjectView(id = R.id.phone)
    private EditText phone;
    @InjectView(id = R.id.password)
    private EditText password;
    @InjectView(id = R.id.login_btn)
    private Button loginBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        AppManager.getAppManager().addActivity(this);
        CommonStyle.fullScreen(this);
    }

    @Override
    protected void reload() {

    }

    @Override
    protected void setOnClickListener() {
        loginBtn.setOnClickListener(this);
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                login();
                break;
        }
    }

    @Override
    protected void initView() {

    }

    private void login() {
        // Both inputs are trimmed, so a value of only spaces counts as empty, and leading or
        // trailing spaces are never sent.
        final String account = phone.getText().toString().trim();
        final String psd = password.getText().toString().trim();
        // The checks run in order, phone first. Each one shows a toast and returns before any
        // request is made.
        if ("".equals(account)) {
            CommonToast.commonToast(this, "请输入手机号");
            return;
        }
        if ("".equals(psd)) {
            CommonToast.commonToast(this, "请输入密码");
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("phone", account);
        // Only the MD5 hash of the password goes into the request. The typed text stays in the
        // final local psd, which the callback below uses.
        params.put("password", Md5Utils.md5(psd));
        NetTool.getInstance().request(HashMap.class, BaseUrl.LOGIN, params,
                new NetToolCallBackWithPreDeal<HashMap>(this) {
                    @Override
                    public void success(ConnResult<HashMap> result, NetTool.NetAsyncTask task) {
                        // The response is a raw HashMap whose values are cast to String. A missing
                        // key gives null, and a value that is not a string throws
                        // ClassCastException.
                        HashMap obj = result.getObj();
                        String token = (String) obj.get("token");
                        String username = (String) obj.get("username");
                        // The VoIP registration below uses this password from the response, not
                        // the one the user typed.
                        String sipPassword = (String) obj.get("password");
                        String server = (String) obj.get("server");
                        WorkApplication.getmSpUtil().setAccount(account);
                        WorkApplication.getmSpUtil().setPsd(psd);
                        WorkApplication.getmSpUtil().setToken(token);
                        // Putting the token into HttpUtil's header properties lets later requests
                        // through HttpUtil carry it without each caller adding it.
                        HttpUtil.getInstance().putHeaderProperty("token", token);
                        // The username, SIP password and server go into SharePrefrenceUtil. The
                        // server is also stored through the application's preference helper, so it
                        // can be read from either store.
                        SharePrefrenceUtil.getInstance().saveAllTypeStringValue("username", username);
                        SharePrefrenceUtil.getInstance().saveAllTypeStringValue("password", sipPassword);
                        SharePrefrenceUtil.getInstance().saveAllTypeStringValue("server", server);
                        WorkApplication.getmSpUtil().setServer(server);
                        // Registers with the username, password and server from the response. The
                        // two empty strings and the final 60 are passed exactly as given.
                        UCDevice.getVoipManager().register(username, sipPassword, server, "", "", username, 60);
                        Intent intent = new Intent(LoginActivity.this, ChoseAreaActivity.class);
                        // The which extra is set to true for ChoseAreaActivity, which decides what
                        // it means.
                        intent.putExtra("which", true);
                        startActivity(intent);
                        // Finishing removes the login screen from the back stack once the next
                        // screen has started.
                        finish();
                    }

                    @Override
                    public void fail(ConnResult<HashMap> result, NetTool.NetAsyncTask task) {

                    }
                }, HttpUtil.HsltHttpRequestMethod.POST);
    }
}
