/*
 * Information collection entry screen offering two paths: tapping the picture row opens
 * RegisterActivity, and tapping the local image text opens ImageActivity. In onCreate it looks up
 * both views and calls FaceIdHelper's signUpDefault before either path can be chosen.
 */
package com.code.community.business.more;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.code.community.R;
import com.code.community.business.more.faceid.FaceIdHelper;
import com.code.community.business.more.faceid.RegisterActivity;
import com.code.community.business.more.faceid.imagehelper.ImageActivity;
import com.code.community.frame.app.AppManager;
import com.code.community.frame.base.BaseActivity;
import com.code.community.frame.utils.CommonStyle;

/**
 * @ClassName: GetInformationActivity.java
 */
public class GetInformationActivity extends BaseActivity {

    private RelativeLayout rv_picture;
    private TextView local_iamge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_information);
        AppManager.getAppManager().addActivity(this);
        CommonStyle.fullScreen(this);
        rv_picture = (RelativeLayout) findViewById(R.id.rv_picture);
        local_iamge = (TextView) findViewById(R.id.local_iamge);
        // Called on every creation of this screen, including each time it is recreated.
        FaceIdHelper.getInstance().signUpDefault();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void setOnClickListener() {
        // Both views route to onSingleClick, which picks the screen to open by view id.
        rv_picture.setOnClickListener(this);
        local_iamge.setOnClickListener(this);
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.rv_picture:
                openActivity(RegisterActivity.class);
                break;
            case R.id.local_iamge:
                openActivity(ImageActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        showTopBack();
        showTopTitle("信息采集");
    }


    @Override
    protected void reload() {

    }
}
