/*
 * Collects a visitor appointment form, validates it, uploads the visitor photos and posts the
 * appointment, returning result code 2014 to the caller on success. initView fills in the current
 * time, the house name and a limit of three photos. Clicks open the start and end time pickers, or
 * a popup that stores a reason code in visitReason. Submit runs check, which stops at the first
 * invalid field, copies the form into the reused model and uploads the photos. Once their paths
 * come back, addOrder sends the model as a JSON body.
 */
package com.code.community.business.main;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.code.community.R;
import com.code.community.bean.Commonbean.FileUploadResult;
import com.code.community.bean.VisitorRegisterInfoVO;
import com.code.community.frame.annotation.InjectView;
import com.code.community.frame.app.AppManager;
import com.code.community.frame.app.WorkApplication;
import com.code.community.frame.base.BaseActivity;
import com.code.community.frame.network.NetTool;
import com.code.community.frame.network.NetToolCallBackWithPreDeal;
import com.code.community.frame.network.bean.ConnResult;
import com.code.community.frame.utils.AccountValidatorUtil;
import com.code.community.frame.utils.CommonStyle;
import com.code.community.frame.utils.IDCardValidate;
import com.code.community.frame.widget.CommonToast;
import com.code.community.frame.widget.TimeChoseUtil;
import com.code.community.frame.widget.annexes.AnnexesView;
import com.lanbelio.frame.core.network.HttpUtil;
import com.lanbelio.frame.core.utils.DebugLog;
import com.lanbelio.frame.core.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 来访预约
 *
 */
public class VisitorOrderAddActivity extends BaseActivity {
    @InjectView(id = R.id.timeStr)
    private TextView timeStr;
    @InjectView(id = R.id.timeChose)
    private LinearLayout timeChose;
    @InjectView(id = R.id.timeEndStr)
    private TextView timeEndStr;
    @InjectView(id = R.id.timeChoseEnd)
    private LinearLayout timeChoseEnd;
    @InjectView(id = R.id.car_num)
    private TextView carNum;
    @InjectView(id = R.id.amount)
    private TextView amount;
    @InjectView(id = R.id.add_annex_dealing)
    private AnnexesView annexesView;
    @InjectView(id = R.id.ll_select_photo)
    private LinearLayout ll_select_photo;
    @InjectView(id = R.id.idcard)
    private TextView idcard;
    @InjectView(id = R.id.phone)
    private TextView phone;
    @InjectView(id = R.id.submit)
    private LinearLayout submit;
    @InjectView(id = R.id.roomStr)
    private TextView roomStr;
    @InjectView(id = R.id.visitor_name)
    private TextView visitorName;
    private List<String> pic = new ArrayList<>();
    /**
     * Comma-joined photo paths from the last upload, rebuilt in the upload success callback.
     */
    StringBuilder headPictures = new StringBuilder();
    // 来访事由
    @InjectView(id = R.id.txv_selectPepoleType)
    private TextView txv_selectPepoleType;
    @InjectView(id = R.id.ll_select_visitor_reason)
    private LinearLayout ll_select_visitor_reason;
    /**
     * 0 means no reason chosen and is rejected by check; the popup choices set 1, 2 or 3.
     */
    private int visitReason = 0;
    /**
     * Minute-precision pattern used both to show the times in initView and to parse them back into
     * dates in check.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_order_add);
        AppManager.getAppManager().addActivity(this);
        CommonStyle.fullScreen(this);
    }

    @Override
    protected void setOnClickListener() {
        timeChose.setOnClickListener(this);
        timeChoseEnd.setOnClickListener(this);
        ll_select_visitor_reason.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    /**
     * One request object reused across submit attempts; check overwrites its fields each time
     * before sending.
     */
    private VisitorRegisterInfoVO model = new VisitorRegisterInfoVO();

    @Override
    public void onSingleClick(View v) {
        // The start picker gets the current time as its initial string and receives both time
        // views; the end picker gets the chosen start time and only the end view.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date curDate = new Date();
        switch (v.getId()) {
            case R.id.timeChose:
                TimeChoseUtil.showDatePickerDialog(this, format.format(curDate), timeStr,timeEndStr);
                break;
            case R.id.timeChoseEnd:
                TimeChoseUtil.showDatePickerDialog(this, timeStr.getText().toString(), timeEndStr, null);
                break;
            case R.id.submit:
                check();
                break;
            // 来访事由
            case R.id.ll_select_visitor_reason:
                View contentView = LayoutInflater.from(VisitorOrderAddActivity.this)
                        .inflate(R.layout.dialoag_visitor_reason_select, null);

                TextView yewuView=((TextView) contentView.findViewById(R.id.yewu));
                TextView friendView=((TextView) contentView.findViewById(R.id.friend));
                TextView visitView=((TextView) contentView.findViewById(R.id.visit));

                final PopupWindow popupWindow = new PopupWindow(contentView,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popupWindow.setTouchable(true);
                ColorDrawable dw = new ColorDrawable();
                popupWindow.setBackgroundDrawable(dw);
                // The popup is drawn 30 px left of the computed position.
                int[] pos = calculatePopWindowPos(ll_select_visitor_reason, contentView);
                popupWindow.showAtLocation(ll_select_visitor_reason,
                        Gravity.TOP | Gravity.START, pos[0] - 30, pos[1]);

                // Each choice closes the popup, shows its label and stores its reason code.
                yewuView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        txv_selectPepoleType.setText("业务往来");
                        visitReason=1;
                    }
                });
                friendView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        txv_selectPepoleType.setText("走亲访友");
                        visitReason=2;
                    }
                });
                visitView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        txv_selectPepoleType.setText("参观视察");
                        visitReason=3;
                    }
                });

                break;
            default:
                break;
        }
    }

    /**
     * 计算弹出框显示位置
     */
    private static int[] calculatePopWindowPos(final View anchor,
                                               final View contentView) {
        // Places the popup against the right edge of the screen, below the anchor when it fits and
        // above it otherwise, and returns its screen x and y.
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchor.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchor.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = anchor.getContext().getResources()
                .getDisplayMetrics().heightPixels;
        final int screenWidth = anchor.getContext().getResources()
                .getDisplayMetrics().widthPixels;
        // 测量contentView
        contentView.measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);
        // 计算contentView的高宽
        final int windowHeight = contentView.getMeasuredHeight();
        final int windowWidth = contentView.getMeasuredWidth();
        // 判断需要向上弹出还是向下弹出显示
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);
        if (isNeedShowUp) {
            // x is the same in both branches. Example: screen width 1080 and popup width 400 give
            // x = 680, and the caller then shows it at 650.
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] - windowHeight;
        } else {
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }
        return windowPos;
    }
    @Override
    protected void initView() {
        showTopBack();
        showTopTitle("来访预约");
        // Shows the current time as the start and lets TimeChoseUtil fill the end time from it;
        // the room text comes from the stored house name.
        Date curDate = new Date();
        String str=format.format(curDate);
        timeStr.setText(str);
        TimeChoseUtil.inputTimeEndStr(str,timeEndStr);
        roomStr.setText(WorkApplication.getmSpUtil().getHouseName());
        annexesView.setMaxFileAmount(3);
    }

    @Override
    protected void reload() {

    }
    /**
     * Sets the HttpUtil instance to a JSON content type and posts the model under the key body to
     * app/visitor, the same path the list screen reads with GET. On success it shows the server
     * message and returns result code 2014 so VisitorOrderActivity reloads.
     */
    private void addOrder(){
        Map<String,Object> requestParams=new HashMap<String,Object>();
        HttpUtil.getInstance().setContentType("application/json;charset=utf-8");
        requestParams.put("body", model);
        NetTool.getInstance().request(String.class, "app/visitor", requestParams, new NetToolCallBackWithPreDeal<String>(this.getActivity()) {
            @Override
            public void success(ConnResult<String> result, NetTool.NetAsyncTask task) {
                CommonToast.commonToast(VisitorOrderAddActivity.this.getActivity(), result.getMsg());
                Intent data = new Intent();
                VisitorOrderAddActivity.this.setResult(2014, data);
                VisitorOrderAddActivity.this.finish();

            }

            @Override
            public void fail(ConnResult<String> result, NetTool.NetAsyncTask task) {

            }
        }, HttpUtil.HsltHttpRequestMethod.POST);
    }
    /**
     * Checks in order: name, ID number presence, reason, ID number format, phone presence and
     * format, visitor count, plate number and at least one photo. It shows a toast and returns at
     * the first failure, so nothing is sent.
     */
    private void check(){
        if(StringUtils.isEmpty(visitorName.getText().toString())){
            CommonToast.commonToast(VisitorOrderAddActivity.this, "请填写访客姓名");
            return;
        }
        if(StringUtils.isNull(idcard.getText().toString())){
            CommonToast.commonToast(VisitorOrderAddActivity.this, "请填写访客身份证");
            return;
        }
        if(visitReason == 0){
            CommonToast.commonToast(VisitorOrderAddActivity.this, "请选择来访事由");
            return;
        }
        if(!IDCardValidate.validate_effective(idcard.getText().toString())){
            CommonToast.commonToast(VisitorOrderAddActivity.this, "身份证号码格式有误！");
            return;
        }
        System.out.println(AccountValidatorUtil.isIDCard(idcard.getText().toString()));
        if(StringUtils.isEmpty(phone.getText().toString())){
            CommonToast.commonToast(VisitorOrderAddActivity.this, "请填写手机号码");
            return;
        }
        if(!AccountValidatorUtil.isMobile(phone.getText().toString())){
            CommonToast.commonToast(VisitorOrderAddActivity.this, "手机号码格式有误！");
            return;
        }
        if(StringUtils.isEmpty(amount.getText().toString())){
            CommonToast.commonToast(VisitorOrderAddActivity.this, "请填写访客数量");
            return;
        }

        if(!AccountValidatorUtil.isPlateNo(carNum.getText().toString())){
            CommonToast.commonToast(VisitorOrderAddActivity.this,"车牌号码格式有误！");
            return;
        }
        if(annexesView.getFileList().size()==0){
            CommonToast.commonToast(VisitorOrderAddActivity.this, "请添加访客照片");
            return;
        }
        model.setCarNumber(carNum.getText().toString());
        model.setHouseId(WorkApplication.getmSpUtil().getHouseId());
        model.setVisitorName(visitorName.getText().toString());
        model.setIdNumber(idcard.getText().toString());
        model.setReason(visitReason);
        // Integer.valueOf throws NumberFormatException if the count text is not a plain integer.
        model.setVisitorsNum(Integer.valueOf(amount.getText().toString()));
        // An empty time string leaves that date unset. Both parses share one try, so a
        // ParseException on the start time is printed and the leave date is skipped as well.
        try {
            if(!"".equals(timeStr.getText().toString())){
                model.setOrderDate(format.parse(timeStr.getText().toString()));
            }
            if(!"".equals(timeEndStr.getText().toString())){
                model.setLeaveDate(format.parse(timeEndStr.getText().toString()));
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        model.setPhoneNumber(phone.getText().toString());
        // Photos are uploaded first because the appointment carries their server paths; addOrder
        // runs only from the upload success callback here.
        if(annexesView.getFileList().size()>0){
            annexesView.uploadFiles(new NetToolCallBackWithPreDeal<FileUploadResult>(this) {
                @Override
                public void success(ConnResult<FileUploadResult> connResult, NetTool.NetAsyncTask netAsyncTask) {
                    // Cleared first so a repeated upload does not append to the paths from an
                    // earlier attempt.
                    headPictures.setLength(0);
                    if(connResult.getObj().getFileList()!=null){
                        DebugLog.w("uploadFiles",""+connResult.getObj().getFileList().size());
                        // Joins paths with commas and no trailing separator: paths a and b give
                        // a,b.
                        for(int i=0;i<connResult.getObj().getFileList().size();i++){
                            if(i==connResult.getObj().getFileList().size()-1){
                                headPictures.append(connResult.getObj().getFileList().get(i).getFilePath());
                            }else{
                                headPictures.append(connResult.getObj().getFileList().get(i).getFilePath());
                                headPictures.append(",");
                            }

                        }
                        System.out.println(headPictures);
                    }
                    // If the response has no file list, the empty builder gives an empty
                    // headPicture string.
                    model.setHeadPicture(""+headPictures);
                    addOrder();
                }

                @Override
                public void fail(ConnResult<FileUploadResult> connResult, NetTool.NetAsyncTask netAsyncTask) {

                }
            });
        }else{
            addOrder();
        }

    }
}
