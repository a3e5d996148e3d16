/*
 * Lets a resident write a property feedback message, choose one of three categories and attach up
 * to three images, then submit it. On submit, check validates the trimmed text and fills the
 * shared ResidentFeedBackVO with category and content. If images are attached, they are uploaded
 * first and their returned paths are copied into img1 to img3 before sendInfo runs; otherwise
 * sendInfo runs at once. sendInfo posts the model as a JSON body and, on success, shows the
 * server's message and closes the screen with a refresh flag.
 */
package com.code.community.business.more;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.code.community.R;
import com.code.community.bean.Commonbean.FileUploadResult;
import com.code.community.bean.ResidentFeedBackVO;
import com.code.community.frame.annotation.InjectView;
import com.code.community.frame.app.AppManager;
import com.code.community.frame.base.BaseActivity;
import com.code.community.frame.network.NetTool;
import com.code.community.frame.network.NetToolCallBackWithPreDeal;
import com.code.community.frame.network.bean.ConnResult;
import com.code.community.frame.utils.CommonStyle;
import com.code.community.frame.widget.CommonToast;
import com.code.community.frame.widget.annexes.AnnexesView;
import com.lanbelio.frame.core.network.HttpUtil;
import com.lanbelio.frame.core.utils.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: ConnectWyAddActivity.java
 */
public class ConnectWyAddActivity extends BaseActivity {

    @InjectView(id = R.id.textContent)
    private EditText textContent;
    @InjectView(id = R.id.submit)
    private TextView submitBtn;
    @InjectView(id = R.id.radioButton1)
    private RadioButton radioButton1;
    @InjectView(id = R.id.radioButton2)
    private RadioButton radioButton2;
    @InjectView(id = R.id.radioButton3)
    private RadioButton radioButton3;
    @InjectView(id = R.id.amount)
    private TextView amount;
    private String tsContent;
    private byte type;

    private String imgUrl;
    File imageFile;
    private final int maxSize = 0;
    private final int cropWidth = 400;
    private final int cropHeight = 400;

    private ArrayList<PhotoInfo> mPhotoList = new ArrayList<PhotoInfo>();
    private FunctionConfig functionConfig;
    private final int REQUEST_CODE_GALLERY = 1001;

    @InjectView(id = R.id.annex_dealing)
    private AnnexesView annexesView;

    /**
     * A single instance is reused across check, the upload callback and sendInfo, so values set by
     * an earlier submit stay on it until overwritten by a later one.
     */
    private ResidentFeedBackVO model = new ResidentFeedBackVO();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_wy_add);
        AppManager.getAppManager().addActivity(this);
        CommonStyle.fullScreen(this);
    }

    @Override
    protected void setOnClickListener() {
        submitBtn.setOnClickListener(this);
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.submit: //提交
                hideKeyboard();
                check();
                break;
            default:
                break;
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // hideSoftInputFromWindow needs a window token, and there is none when no view has focus,
        // so the call is skipped in that case instead of dereferencing a null focus view.
        if (imm.isActive() && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void initView() {
        showTopBack();
        showTopTitle("新增物业反馈");
        //最多三张图片
        annexesView.setMaxFileAmount(3);

        textContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the raw length including spaces, e.g. "ab " shows 3 while
                // check trims it to "ab" before sending.
                String str = textContent.getText().toString();
                amount.setText(str.length() + "");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        type = 1;
        // Preselecting the first button means a fresh screen submits category 1 unless the user
        // picks another.
        radioButton1.setChecked(true);
    }

    public void check() {
        // Trimming makes whitespace-only input empty, so it is rejected with a toast just like
        // blank input and nothing is sent.
        tsContent = textContent.getText().toString().trim();
        if (tsContent == null || "".equals(tsContent)) {
            CommonToast.commonToast(this, "请填写投诉建议内容后再提交");
            return;
        }
        // The three checks are independent, so if more than one button were checked the last match
        // wins (3 over 2 over 1).
        if (radioButton1.isChecked()) {
            model.setType(Byte.valueOf((byte) 1));
        }

        if (radioButton2.isChecked()) {
            model.setType(Byte.valueOf((byte) 2));
        }

        if (radioButton3.isChecked()) {
            model.setType(Byte.valueOf((byte) 3));
        }

        model.setContent(tsContent);

        // With attachments, sendInfo is reached only from the upload success callback, so the
        // feedback is posted after the image paths are known.
        if (annexesView.getFileList().size() > 0) {
            annexesView.uploadFiles(new NetToolCallBackWithPreDeal<FileUploadResult>(this) {
                @Override
                public void success(ConnResult<FileUploadResult> connResult, NetTool.NetAsyncTask task) {
                    DebugLog.w("uploadFiles", connResult.getObj().getFileList().size() + "");
                    // Result index maps to slot: 0 to img1, 1 to img2, 2 to img3, and any later
                    // paths are ignored. For example, two uploaded files fill img1 and img2 and
                    // leave img3 with whatever it held before.
                    for (int i = 0; i < connResult.getObj().getFileList().size(); i++) {
                        if (i == 0) {
                            model.setImg1(connResult.getObj().getFileList().get(i).getFilePath());
                        } else if (i == 1) {
                            model.setImg2(connResult.getObj().getFileList().get(i).getFilePath());
                        } else if (i == 2) {
                            model.setImg3(connResult.getObj().getFileList().get(i).getFilePath());
                        }
                    }
                    sendInfo();
                }

                @Override
                public void fail(ConnResult<FileUploadResult> connResult, NetTool.NetAsyncTask task) {

                }
            });
        } else {
            sendInfo();
        }
    }

    public void sendInfo() {
        Map<String, Object> params = new HashMap<String, Object>();
        HttpUtil httpUtil = HttpUtil.getInstance();
        // The JSON content type is set on the HttpUtil instance before the request, and the whole
        // model is passed under the "body" key.
        httpUtil.setContentType("application/json;charset=utf-8");
        params.put("body", model);
        NetTool.getInstance().request(String.class, "app/residentFeedBack/addFeedBack", params,
                new NetToolCallBackWithPreDeal<String>(this) {
                    @Override
                    public void success(ConnResult<String> connResult, NetTool.NetAsyncTask task) {
                        // The toast text comes from the server response rather than a fixed
                        // string.
                        CommonToast.commonToast(getActivity(), connResult.getMsg());
                        finishWithNeedRefresh();
                    }

                    @Override
                    public void fail(ConnResult<String> connResult, NetTool.NetAsyncTask task) {
                    }
                }, HttpUtil.HsltHttpRequestMethod.POST);
    }

    @Override
    protected void reload() {
    }
}
