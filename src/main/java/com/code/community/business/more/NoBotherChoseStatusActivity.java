/*
 * Lets the user pick one of three do-not-disturb modes and sends the choice to the server. The
 * byte field state ties the code together. It is read from the launching intent and drawn as one
 * visible marker image by initView. A tap on one of the three rows in onSingleClick sets state and
 * swaps the markers. setState then posts state as "isAvoid", and on success finishes the screen
 * through finishWithNeedRefresh.
 */
package com.code.community.business.more;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.code.community.R;
import com.code.community.frame.annotation.InjectView;
import com.code.community.frame.app.AppManager;
import com.code.community.frame.base.BaseActivity;
import com.code.community.frame.network.NetTool;
import com.code.community.frame.network.NetToolCallBackWithPreDeal;
import com.code.community.frame.network.bean.ConnResult;
import com.code.community.frame.utils.CommonStyle;
import com.lanbelio.frame.core.network.HttpUtil;

import java.util.HashMap;
import java.util.Map;

public class NoBotherChoseStatusActivity extends BaseActivity {

    @InjectView(id = R.id.open)
    private ImageView open;
    @InjectView(id = R.id.close)
    private ImageView close;
    @InjectView(id = R.id.night)
    private ImageView night;
    @InjectView(id = R.id.open_btn)
    private LinearLayout openBtn;
    @InjectView(id = R.id.night_btn)
    private LinearLayout nightBtn;
    @InjectView(id = R.id.close_btn)
    private LinearLayout closeBtn;
    private Long houseId;
    /**
     * Selected mode shared by every method here: 0 shows the close marker, 1 open and 2 night. It
     * stays 0 unless the intent supplies "state".
     */
    private byte state = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_bother_chose_status);
        AppManager.getAppManager().addActivity(this);
        CommonStyle.fullScreen(this);
        // Passing the current field as the default keeps 0 when the intent has no "state" extra.
        // The extra must have been put as a byte, since getByteExtra reads only byte values.
        state = getIntent().getByteExtra("state",state);
    }

    @Override
    protected void setOnClickListener() {
        openBtn.setOnClickListener(this);
        nightBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
    }

    @Override
    protected void reload() {

    }

    @Override
    public void onSingleClick(View view) {
        // Each known row sets state and the markers before calling setState, so the request sends
        // the mode just chosen. Any other view id does nothing.
        switch (view.getId()) {
            case R.id.open_btn:
                state = 1;
                open.setVisibility(View.VISIBLE);
                close.setVisibility(View.GONE);
                night.setVisibility(View.GONE);
                setState();
                break;
            case R.id.night_btn:
                state = 2;
                open.setVisibility(View.GONE);
                close.setVisibility(View.GONE);
                night.setVisibility(View.VISIBLE);
                setState();
                break;
            case R.id.close_btn:
                state = 0;
                open.setVisibility(View.GONE);
                close.setVisibility(View.VISIBLE);
                night.setVisibility(View.GONE);
                setState();
                break;
        }
    }

    @Override
    protected void initView() {
        showTopBack();
        showTopTitle("免打扰");
        // All three markers are hidden first, so a state outside 0 to 2 leaves none of them
        // visible.
        open.setVisibility(View.GONE);
        close.setVisibility(View.GONE);
        night.setVisibility(View.GONE);
        switch (state) {
            case 0:
                close.setVisibility(View.VISIBLE);
                night.setVisibility(View.GONE);
                open.setVisibility(View.GONE);
                break;
            case 1:
                open.setVisibility(View.VISIBLE);
                close.setVisibility(View.GONE);
                night.setVisibility(View.GONE);

                break;
            case 2:
                open.setVisibility(View.GONE);
                close.setVisibility(View.GONE);
                night.setVisibility(View.VISIBLE);
                break;
        }
    }


    private void setState() {
        showProgress();
        Map<String, Object> params = new HashMap<>();
        // The value is boxed into the map when the request is built, so later changes to state do
        // not alter this request.
        params.put("isAvoid", state);
        // Sent as POST. The success callback hides the progress indicator that setState showed and
        // then leaves the screen with finishWithNeedRefresh.
        NetTool.getInstance().request(String.class, "app/voip/houseAvoid", params, new NetToolCallBackWithPreDeal<String>(this) {
            @Override
            public void success(ConnResult<String> result, NetTool.NetAsyncTask netAsyncTask) {
                System.out.println(state);
                cancelProgress();
                finishWithNeedRefresh();
            }

            @Override
            public void fail(ConnResult<String> result, NetTool.NetAsyncTask netAsyncTask) {

            }
        }, HttpUtil.HsltHttpRequestMethod.POST);
    }
}
