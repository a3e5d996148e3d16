/*
 * Shows the details of one visitor appointment and lets the user cancel it. initView reads the
 * appointment id and a type flag from the launching intent, starts the asynchronous GET in
 * getDetail, and sets the cancel area's visibility and the state colour from the type. The success
 * callback fills the text views and up to three head images. The cancel button opens a
 * confirmation dialog whose positive button calls cancel, which sends a PUT and, on success,
 * finishes with result 2014. Back finishes with result 9001, so the caller that started this
 * screen through enterIn gets a different result code for each way out.
 */
package com.code.community.business.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.code.community.R;
import com.code.community.bean.SystemFile;
import com.code.community.bean.VisitorRegisterInfoVO;
import com.code.community.frame.annotation.InjectView;
import com.code.community.frame.app.AppManager;
import com.code.community.frame.base.BaseActivity;
import com.code.community.frame.base.BaseUrl;
import com.code.community.frame.network.NetTool;
import com.code.community.frame.network.NetToolCallBackWithPreDeal;
import com.code.community.frame.network.bean.ConnResult;
import com.code.community.frame.utils.CommonStyle;
import com.code.community.frame.widget.CommonDialog;
import com.code.community.frame.widget.CommonToast;
import com.code.community.frame.widget.annexes.AnnexesView;
import com.lanbelio.frame.core.network.HttpUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VisitorOrderDetailActivity extends BaseActivity {

    //姓名
    @InjectView(id = R.id.name)
    private TextView name;
    //身份证号
    @InjectView(id = R.id.idcard)
    private TextView idcard;
    //车牌号
    @InjectView(id = R.id.car)
    private TextView car;
    //手机号
    @InjectView(id = R.id.phone)
    private TextView phone;
    //到访房间
    @InjectView(id = R.id.room)
    private TextView room;
    //到访时间
    @InjectView(id = R.id.time)
    private TextView time;
    //到访状态
    @InjectView(id = R.id.state)
    private TextView state;
    //到访人数
    @InjectView(id = R.id.amount)
    private TextView amount;
    //到访事由
    @InjectView(id = R.id.reason)
    private TextView reason;

    @InjectView(id = R.id.cancel_btn)
    private LinearLayout cancel;

    @InjectView(id=R.id.head_pic1)
    private ImageView headPic1;

    @InjectView(id=R.id.head_pic2)
    private ImageView headPic2;

    @InjectView(id=R.id.head_pic3)
    private ImageView headPic3;



    //提交的图片
    @InjectView(id = R.id.annex_dealing)
    private AnnexesView annexesView;

    @InjectView(id = R.id.btn_area)
    private LinearLayout btn_area;

    List<SystemFile> listOldOld = new ArrayList<SystemFile>();

    /**
     * Appointment id, read from the "info" extra (0 when absent); getDetail uses it as a path
     * segment and a parameter, and cancel sends it as a parameter.
     */
    private Long id;
    /**
     * Read from the "type" extra; only the value 1 shows the cancel area with red state text, and
     * any other value, including a missing extra (0), hides it.
     */
    private Long type;

    /**
     * Set only while the confirmation dialog is open; both buttons dismiss it and clear the field.
     */
    private CommonDialog commonDialog;
    private final String FILE_NAME = "test";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_order_detail);
        AppManager.getAppManager().addActivity(this);
        CommonStyle.fullScreen(this);
    }

    @Override
    protected void setOnClickListener() {
        cancel.setOnClickListener(this);
    }

    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_btn:
                confirmCancel();
                break;
        }
    }

    /**
     * Builds and shows the confirmation dialog; only its positive button goes on to send the
     * cancel request.
     */
    public void confirmCancel() {
        commonDialog = CommonDialog.createInstance(this);
        commonDialog.show();
        commonDialog.setTitle("取消预约", null, null);
        commonDialog.setMessage("确定要取消预约吗？");
        commonDialog.setPositiveButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commonDialog.dismiss();
                commonDialog = null;
                // The dialog is already dismissed here, so an exception while starting the request
                // is only printed and the screen stays open.
                try {
                    cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        commonDialog.setCancelButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commonDialog.dismiss();
                commonDialog = null;
            }
        });
    }

    @Override
    protected void reload() {

    }

    @Override
    protected void initView() {
        showTopBack();
        showTopTitle("预约详情");

        Intent intent = getIntent();
        id = intent.getLongExtra("info", 0);
        type = intent.getLongExtra("type", 0);

        // The request is asynchronous, so the visibility chosen below is applied first. The
        // success callback may hide the cancel area afterwards: with type 1 and a leave date of
        // yesterday, the area is shown here and then hidden when the response arrives.
        getDetail();

        // type is a boxed Long, so this comparison unboxes it against 1.
        if(type == 1){
            btn_area.setVisibility(View.VISIBLE);
            state.setTextColor(getResources().getColor(R.color.red_text));
        }else{
            btn_area.setVisibility(View.GONE);
            state.setTextColor(getResources().getColor(R.color.blue_text));
        }
    }

    @Override
    public void onBackPressed() {
        // Back always reports 9001 to the caller and finishes, whether or not the details ever
        // loaded.
        setResult(9001, new Intent());
        VisitorOrderDetailActivity.this.finish();
    }


    /**
     * 跳转
     *
     * @param fromContext
     * @param visitorId
     */
    public static void enterIn(Context fromContext, Long visitorId, Long type) {
        // Writes the extras under the same "info" and "type" keys that initView reads. fromContext
        // is cast to Activity so that startActivityForResult with request code 2014 can be called;
        // passing any other Context throws ClassCastException.
        Intent intent = new Intent(fromContext, VisitorOrderDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("info", visitorId);
        bundle.putLong("type", type);
        intent.putExtras(bundle);
        ((Activity) fromContext).startActivityForResult(intent, 2014);
    }

    private void getDetail() {
        Map map = new HashMap();
        map.put("id",id);
        // The id travels both in the URL path ("app/visitor/" followed by the id) and as a request
        // parameter.
        NetTool.getInstance().request(VisitorRegisterInfoVO.class,"app/visitor/"+id,map,new NetToolCallBackWithPreDeal<VisitorRegisterInfoVO>(VisitorOrderDetailActivity.this) {
            @Override
            public void success(ConnResult<VisitorRegisterInfoVO> connResult, NetTool.NetAsyncTask asyncTask) {
                try {

                    VisitorRegisterInfoVO obj = connResult.getObj();
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    if(obj != null){
                        name.setText(obj.getVisitorName());
                        // A null or empty ID number is shown as "未填写"; the car number below
                        // follows the same rule.
                        if ((obj.getIdNumber() == null || obj.getIdNumber().equals(""))) {
                            idcard.setText("未填写");

                        } else {
                            idcard.setText(obj.getIdNumber());
                        }

                        if ((obj.getCarNumber() == null || obj.getCarNumber().equals(""))) {
                            car.setText("未填写");
                        } else {
                            car.setText(obj.getCarNumber());
                        }
                        phone.setText(obj.getPhoneNumber());
                        room.setText(obj.getHouseName());
                        // Only the date part is shown; a visit at 14:30 on the 5th of March in
                        // some year appears as that year followed by "-03-05".
                        time.setText(obj.getOrderDate() == null ? "未填写" : df.format(obj.getOrderDate()));
                        Date enddate = obj.getLeaveDate();
                        // A leave date strictly earlier than the current time hides the cancel
                        // area whatever the type.
                        if(enddate != null && enddate.compareTo(new Date(System.currentTimeMillis()))<0) {
                            btn_area.setVisibility(View.GONE);
                        }
                        // Only state codes 1, 2 and 4 set a label; any other code leaves the state
                        // text as the layout defines it.
                        switch (obj.getVisitState()) {
                            case 1:
                                state.setText("未来访");
                                break;
                            case 2:
                                state.setText("已来访");
                                break;
                            case 4:
                                state.setText("已签离");
                                break;
                            default:
                                break;
                        }

                        amount.setText(obj.getVisitorsNum() + "人");
                        reason.setText(obj.getReason() == null ? "未填写" : obj.getVisitReasonName());

                        // The picture field is a comma-separated list. Each entry is turned into a
                        // full URL, and only the first three are displayed: for "a,b,c,d", images
                        // a to c fill the three views and d is converted but never shown.
                        if((obj.getHeadPicture() != null)&&(!"".equals(obj.getHeadPicture()))){
                            String[] picList = obj.getHeadPicture().split(",");
                            for(int i = 0;i<picList.length;i++) {
                                picList[i] = BaseUrl.getImageUrl(picList[i]);
                                if (i == 0) {
                                    ImageLoader.getInstance().displayImage(picList[i] ,headPic1 );
                                    headPic1.setVisibility(View.VISIBLE);
                                }else if(i == 1){
                                    ImageLoader.getInstance().displayImage(picList[i] , headPic2);
                                    headPic2.setVisibility(View.VISIBLE);
                                }else if(i == 2){
                                    ImageLoader.getInstance().displayImage(picList[i] ,headPic3);
                                    headPic3.setVisibility(View.VISIBLE);
                                }
                            }

                        }
                    }
                } catch (Exception e) {
                    // Any exception stops filling the remaining views; those already set keep
                    // their values.
                    e.printStackTrace();
                }
            }

            // A failed request leaves every field as laid out, with no message from this class.
            @Override
            public void fail(ConnResult<VisitorRegisterInfoVO> connResult, NetTool.NetAsyncTask asyncTask) {

            }
        }, HttpUtil.HsltHttpRequestMethod.GET);
    }

    /**
     * 取消预约
     */
    private void cancel() {
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("id", id);
        // Sent as a PUT carrying only the appointment id.
        NetTool.getInstance().request(String.class, "app/visitor/repealOrder", map,
                new NetToolCallBackWithPreDeal<String>(VisitorOrderDetailActivity.this) {
                    @Override
                    public void success(ConnResult<String> connResult, NetTool.NetAsyncTask asyncTask) {
                        try {
                            CommonToast.commonToast(VisitorOrderDetailActivity.this.getActivity(), "已取消预约");
                            Intent intent = new Intent();
                            // Reports 2014, the same number enterIn uses as request code, and then
                            // closes this screen.
                            setResult(2014, intent);
                            VisitorOrderDetailActivity.this.finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void fail(ConnResult<String> connResult, NetTool.NetAsyncTask asyncTask) {
                    }
                }, HttpUtil.HsltHttpRequestMethod.PUT);
    }


}
