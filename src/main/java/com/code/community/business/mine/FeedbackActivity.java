/*
 * Collects a free-text feedback message and posts it to the suggestion endpoint. A TextWatcher
 * registered in initView refreshes the character counter after every edit and removes an emoji
 * typed just before the cursor. Submit runs check, which rejects empty or whitespace-only text and
 * otherwise calls sendFeedBack. On success the server message is toasted and the screen closes. On
 * failure the message is shown and the text is kept for another attempt.
 */
package com.code.community.business.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.code.community.R;
import com.code.community.bean.AppSuggestionVO;
import com.code.community.frame.annotation.InjectView;
import com.code.community.frame.app.AppManager;
import com.code.community.frame.base.BaseActivity;
import com.code.community.frame.network.NetTool;
import com.code.community.frame.network.NetToolCallBackWithPreDeal;
import com.code.community.frame.network.bean.ConnResult;
import com.code.community.frame.utils.CommonStyle;
import com.code.community.frame.utils.StringUtil;
import com.code.community.frame.widget.CommonToast;
import com.lanbelio.frame.core.network.HttpUtil;

import java.util.HashMap;
import java.util.Map;

public class FeedbackActivity extends BaseActivity {
    @InjectView(id = R.id.feedback_content)
    private EditText feedContent;
    @InjectView(id = R.id.word_count)
    private TextView wordCount;
    @InjectView(id = R.id.submit)
    private Button submit;
    private AppSuggestionVO info = new AppSuggestionVO();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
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
                check();
                break;
        }
    }

    public void check() {
        String fbContent = feedContent.getText().toString().trim();
        // The text is trimmed first, so input made only of spaces counts as empty and triggers the
        // prompt instead of a request.
        if (fbContent != null && !"".equals(fbContent)) {
            sendFeedBack();
        } else {
            CommonToast.commonToast(this, "请填写反馈内容后再提交");
            return;
        }
    }

    public void sendFeedBack() {
        // The raw field text is sent, not the trimmed value from check, so leading and trailing
        // spaces reach the server.
        info.setContent(feedContent.getText().toString());
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("content", feedContent.getText().toString());
        NetTool.getInstance().request(String.class, "app/appSuggerstion", params,
                new NetToolCallBackWithPreDeal<String>(this) {
                    @Override
                    public void success(ConnResult<String> result, NetTool.NetAsyncTask task) {
                        CommonToast.commonToast(FeedbackActivity.this, result.getMsg());
                        finish();
                    }

                    @Override
                    public void fail(ConnResult<String> result, NetTool.NetAsyncTask task) {
                        CommonToast.commonToast(FeedbackActivity.this, result.getMsg());
                    }
                }, HttpUtil.HsltHttpRequestMethod.POST);
    }


    @Override
    protected void initView() {
        showTopBack();
        showTopTitle("意见反馈");
        feedContent.addTextChangedListener(new myTextWatcher());
    }

    /**
     * A non-static inner class, so it can reach the feedContent and wordCount fields of the
     * enclosing activity.
     */
    class myTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The label shows the current length over 200, e.g. 15 characters gives "(15/200)".
            // Here 200 appears only in the label text.
            String nums = "(" + feedContent.getText().length() + "/200)";
            wordCount.setText(nums);
            //过滤emoji表情
            int start = feedContent.getSelectionStart() - 1;
            if (start>=0&&StringUtil.isEmojiCharacter(s.charAt(start))) {
                // Deleting changes the Editable, which fires afterTextChanged again; that second
                // pass refreshes the counter to the shorter length.
                feedContent.getText().delete(start,start+1);
            }
        }
    }

}
