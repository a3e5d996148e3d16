/*
 * Shows a static "about us" screen with a fixed title and community name. It has one clickable
 * privacy policy row that opens aboutUsActivity in about-us mode.
 */
package com.code.community.business.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.code.community.R;
import com.code.community.bean.InformationAboutUs;
import com.code.community.frame.annotation.InjectView;
import com.code.community.frame.app.AppManager;
import com.code.community.frame.base.BaseActivity;
import com.code.community.frame.utils.CommonStyle;

public class aboutUsToTextActivity extends BaseActivity {

    @InjectView(id = R.id.privacy_policy)//隐私政策
    private RelativeLayout privacy_policy;
    @InjectView(id = R.id.hanvon_name)
    private TextView hanvon_name;

    InformationAboutUs info;
    private boolean isAboutUs;//是否为关于我们，true 为关于我们

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us_to_text);
        AppManager.getAppManager().addActivity(this);
        CommonStyle.fullScreen(getActivity());
    }

    @Override
    protected void setOnClickListener() {
        // Routes row taps to this activity, where onSingleClick dispatches on the view id.
        privacy_policy.setOnClickListener(this);
    }

    @Override
    public void onSingleClick(View v) {
        if (v.getId() == R.id.privacy_policy) {
            Intent intent = new Intent(getActivity(), aboutUsActivity.class);
            // Passing true makes aboutUsActivity show the "关于我们" title and request content type 1.
            intent.putExtra("type", true);
            getActivity().startActivityForResult(intent, 2022);
        }
    }

    @Override
    protected void initView() {
        showTopBack();
        showTopTitle("关于我们");
        // The displayed name is a fixed string set here rather than loaded from the server.
        hanvon_name.setText("示例社区");
    }

    @Override
    protected void reload() {

    }
}
