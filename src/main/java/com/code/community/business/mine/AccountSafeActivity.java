/*
 * Lets a signed-in user change their password and then forces a fresh login. The confirm button
 * runs check, which validates the three input fields locally and only then calls changePswRequest.
 * That request POSTs MD5 digests of the old and new passwords and toasts the server message. Only
 * on success does it chain requestLoginOut, whose success unregisters the VoIP client, asks
 * AppManager to finish its activities and opens LoginActivity. A failed change therefore leaves
 * the current session and screen untouched.
 */
package com.code.community.business.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.code.community.R;
import com.code.community.business.main.LoginActivity;
import com.code.community.frame.annotation.InjectView;
import com.code.community.frame.app.AppManager;
import com.code.community.frame.app.WorkApplication;
import com.code.community.frame.base.BaseActivity;
import com.code.community.frame.network.NetTool;
import com.code.community.frame.network.NetToolCallBackWithPreDeal;
import com.code.community.frame.network.bean.ConnResult;
import com.code.community.frame.utils.CommonStyle;
import com.code.community.frame.utils.StringUtil;
import com.code.community.frame.widget.CommonToast;
import com.lanbelio.frame.core.network.HttpUtil;
import com.lanbelio.frame.core.utils.Md5Utils;
import com.zenridex.ucsdk.UCDevice;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:修改密码
 */
public class AccountSafeActivity extends BaseActivity {
    @InjectView(id = R.id.confirm_change_btn)
    private Button button;
    @InjectView(id = R.id.new_pwd)
    private EditText newPsd;
    @InjectView(id = R.id.new_pwd_again)
    private EditText newPsdAgain;
    @InjectView(id = R.id.old_pwd)
    private EditText oldPwd;
    public static final String GET_PASSWORD = "getpwd";

    private String account = "";
    private Integer id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password);
        // Registering with AppManager lets the finishAllActivity call after logout close this
        // screen along with the others it tracks.
        AppManager.getAppManager().addActivity(this);
        CommonStyle.fullScreen(getActivity());
    }

    @Override
    protected void reload() {

    }

    @Override
    protected void setOnClickListener() {
        button.setOnClickListener(this);
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_change_btn:
                check();
                break;
        }
    }

    /**
     * Each rule shows one toast and returns, so a tap reports only the first problem found. All
     * three inputs are trimmed first, so " abc " and "abc" count as equal. For example, new "x1"
     * with repeat "x2" stops at the mismatch rule, and new equal to old is rejected before any
     * request is made.
     */
    public void check() {
        String mOldPsd = oldPwd.getText().toString().trim();
        String mNewPsd = newPsd.getText().toString().trim();
        String mNewPsdAgain = newPsdAgain.getText().toString().trim();
        if (StringUtil.isNull(mOldPsd)) {
            CommonToast.commonToast(this, "请输入原始密码");
            return;
        }
        if (StringUtil.isNull(mNewPsd)) {
            CommonToast.commonToast(this, "请输入新密码");
            return;
        }
        if (StringUtil.isNull(mNewPsdAgain)) {
            CommonToast.commonToast(this, "请再次输入新密码");
            return;
        }
        if (!mNewPsd.equals(mNewPsdAgain)) {
            CommonToast.commonToast(this, "两次密码输入不一致");
            return;
        }
        if (mOldPsd.equals(mNewPsd)) {
            CommonToast.commonToast(this, "新密码和旧密码相同，请重新输入新密码");
            return;
        }
        // The new password goes first, matching the parameter order of changePswRequest.
        changePswRequest(mNewPsd, mOldPsd);
    }


    @Override
    protected void initView() {
        showTopTitle("修改密码");
        showTopBack();
        Intent intent = getIntent();
        // Falls back to 0 when the caller passes no "userId" extra.
        id = intent.getIntExtra("userId", 0);
    }

    /**
     * 更改密码接口请求
     *
     * @param newPwd
     * @param oldPwd
     */
    private void changePswRequest(String newPwd, String oldPwd) {
        account = WorkApplication.getmSpUtil().getAccount();
        Map<String, Object> params = new HashMap<String, Object>();
        // Only the MD5 hex digests are put in the request, never the typed text, so the server
        // side has to compare digests.
        params.put("newPwd", Md5Utils.md5(newPwd));
        params.put("oldPwd", Md5Utils.md5(oldPwd));
        NetTool.getInstance().request(String.class, "app/changePassword", params,
                new NetToolCallBackWithPreDeal<String>(this) {
                    @Override
                    public void success(ConnResult<String> result, NetTool.NetAsyncTask task) {
                        CommonToast.commonToast(AccountSafeActivity.this, result.getMsg());
                        // Logout is chained only from the success callback, so the user must sign
                        // in again with the new password.
                        requestLoginOut();
                    }

                    @Override
                    public void fail(ConnResult<String> result, NetTool.NetAsyncTask task) {
                        CommonToast.commonToast(AccountSafeActivity.this, result.getMsg());
                    }
                }, HttpUtil.HsltHttpRequestMethod.POST);
    }

    private void requestLoginOut() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        NetTool.getInstance().request(String.class, "appLogin/logout", params,
                new NetToolCallBackWithPreDeal<String>(this) {
                    @Override
                    public void success(ConnResult<String> result, NetTool.NetAsyncTask task) {
                        // The VoIP registration is dropped before the screens are finished and the
                        // login screen is opened.
                        UCDevice.getVoipManager().unregister();//取消注册
                        AppManager.getAppManager().finishAllActivity();
                        openActivity(LoginActivity.class);
                    }

                    // A logout failure is ignored, so the user stays on this screen even though
                    // the password has already changed.
                    @Override
                    public void fail(ConnResult<String> result, NetTool.NetAsyncTask task) {

                    }
                }, HttpUtil.HsltHttpRequestMethod.GET);
    }
}
