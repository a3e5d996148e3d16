/*
 * Edits the user's display name. initView pre-fills the text field from the "name" intent extra,
 * and tapping submit posts the field's content to the profile-edit endpoint. On success the new
 * name is also written to the locally stored preferences, result code 2020 is set for the caller
 * and the screen closes. On failure nothing is shown and the screen stays open with the edited
 * text.
 */
package com.code.community.business.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.code.community.R;
import com.code.community.frame.annotation.InjectView;
import com.code.community.frame.app.AppManager;
import com.code.community.frame.app.WorkApplication;
import com.code.community.frame.base.BaseActivity;
import com.code.community.frame.network.NetTool;
import com.code.community.frame.network.NetToolCallBackWithPreDeal;
import com.code.community.frame.network.bean.ConnResult;
import com.code.community.frame.utils.CommonStyle;
import com.code.community.frame.widget.CommonToast;
import com.lanbelio.frame.core.network.HttpUtil;

import java.util.HashMap;
import java.util.Map;

public class ChangeNameActivity extends BaseActivity {


    @InjectView(id = R.id.submit)
    private LinearLayout submit;
    @InjectView(id = R.id.name)
    private EditText nameET;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_name);
        AppManager.getAppManager().addActivity(this);
        CommonStyle.fullScreen(getActivity());
    }

    @Override
    protected void reload() {

    }

    @Override
    protected void setOnClickListener() {
        submit.setOnClickListener(this);
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                putName();
                break;
        }
    }

    @Override
    protected void initView() {
        showTopBack();
        showTopTitle("修改姓名");
        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        // If the caller sends no "name" extra, getStringExtra returns null and the field starts
        // empty.
        nameET.setText(name);


    }

    private void putName() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("name", nameET.getText());
        NetTool.getInstance().request(String.class, "app/center/editCenterInfo", params,
                new NetToolCallBackWithPreDeal<String>(this) {
                    @Override
                    public void success(ConnResult<String> result, NetTool.NetAsyncTask task) {
                        CommonToast.commonToast(getActivity(), "修改成功");
                        // The local copy is written only after the server accepts the change, so
                        // the cached name follows the server.
                        WorkApplication.getmSpUtil().setName(nameET.getText().toString());
                        Intent data = new Intent();
                        // The caller has to check for result code 2020 in its result handler. The
                        // returned Intent carries no extras, so the caller must read the new name
                        // from the stored preferences.
                        setResult(2020, data);
                        finish();
                    }

                    @Override
                    public void fail(ConnResult<String> result, NetTool.NetAsyncTask task) {


                    }
                }, HttpUtil.HsltHttpRequestMethod.POST);
    }
}
