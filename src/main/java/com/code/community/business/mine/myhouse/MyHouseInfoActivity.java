/*
 * Shows the user's house screen. initView puts the stored house name on screen and requests the
 * house info with a GET. The success callback replaces the shared vo and sets the arrears message,
 * the pay button, the authorized count, the head picture and the name. Taps on owner detail or
 * call setting pass that same vo as the "info" extra. reload repeats the same request.
 */
package com.code.community.business.mine.myhouse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.code.community.R;
import com.code.community.bean.UserPropertyInfoVO;
import com.code.community.business.more.wuyecost.PropertyFeeActivity;
import com.code.community.frame.annotation.InjectView;
import com.code.community.frame.app.AppManager;
import com.code.community.frame.app.WorkApplication;
import com.code.community.frame.base.BaseActivity;
import com.code.community.frame.base.BaseUrl;
import com.code.community.frame.network.NetTool;
import com.code.community.frame.network.NetToolCallBackWithPreDeal;
import com.code.community.frame.network.bean.ConnResult;
import com.code.community.frame.utils.CommonStyle;
import com.code.community.frame.utils.Constants;
import com.lanbelio.frame.core.network.HttpUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的房屋
 *
 */
public class MyHouseInfoActivity extends BaseActivity {
	
	
	@InjectView(id=R.id.pic)
	private ImageView pic;
	
	@InjectView(id=R.id.my_houseName)
	private TextView myHouseName;
	
	@InjectView(id=R.id.myName)
	private TextView myName;
	
	@InjectView(id=R.id.number)
	private TextView number;
	
	@InjectView(id=R.id.message)
	private TextView message;
	
	@InjectView(id=R.id.to_pay)
	private TextView toPay;
	
	@InjectView(id=R.id.call_setting)
	private LinearLayout callSetting;
	
	@InjectView(id=R.id.info_detail)
	private LinearLayout infoDetail;
	
	private Integer arrearsStatus;
	
	/**
	 * Starts as an empty object, so a tap before the response arrives still passes a non-null
	 * "info" extra.
	 */
	UserPropertyInfoVO vo = new UserPropertyInfoVO();
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_house_info);
        
        // Registers the screen with AppManager, the app-wide activity tracker.
        AppManager.getAppManager().addActivity(this);
 	    CommonStyle.fullScreen(getActivity());
    }
	
	
	@Override
	protected void setOnClickListener() {
		infoDetail.setOnClickListener(this);
		toPay.setOnClickListener(this);
		callSetting.setOnClickListener(this);
	}

	 @Override
	    public void onSingleClick(View view) {
	        switch (view.getId()) {
	        //业主信息
	        case R.id.info_detail:
	        	
	        	Intent mIntent = new Intent(MyHouseInfoActivity.this, MyHouseDetailActivity.class);
	    		mIntent.putExtra("info", vo);
	    		// Both detail screens launch with request code 2010, so a returned result cannot
	    		// tell which one finished.
	    		MyHouseInfoActivity.this.startActivityForResult(mIntent, 2010);
	        	break;
	        //前往缴费
	        case R.id.to_pay:
	        	openActivity(PropertyFeeActivity.class);
	        	break;
	        //来电设定
	        case R.id.call_setting:
	        	 
	        	Intent intent = new Intent(MyHouseInfoActivity.this,CallSetActivity.class);
	        	intent.putExtra("info", vo);
	    		MyHouseInfoActivity.this.startActivityForResult(intent, 2010);
	        	break;

	        default:
	        	break;
	        }
	    }

	@Override
	protected void initView() {

		showTopBack();
		showTopTitle("我的房屋");
		// The house name comes from stored preferences, not from the network response.
		myHouseName.setText(WorkApplication.getmSpUtil().getHouseName());
		getMyHouseInfo();
	}
	
	/**
	 * 查询房屋信息
	 */
	private void getMyHouseInfo(){
		// The map stays empty, so the query carries no parameters.
		Map<String,Object> map = new HashMap<String, Object>();
		
		NetTool.getInstance().request(UserPropertyInfoVO.class, "app/center/queryHouseInfo", map, new NetToolCallBackWithPreDeal<UserPropertyInfoVO>(MyHouseInfoActivity.this) {
			@Override
			public void success(ConnResult<UserPropertyInfoVO> data, NetTool.NetAsyncTask task) {
				// A response without an object leaves every view in its layout state and keeps the
				// previous vo.
				if (data.getObj() != null) {
				
					vo = data.getObj();
					// A null status skips all three checks, leaving the message and pay button as
					// the layout set them.
					if (vo.getArrearsStatus() != null) {
					// The init state shows a prompt and hides the pay button, the normal state
					// hides both, and the arrears state shows a warning plus the pay button.
					if (vo.getArrearsStatus() == Constants.PAY_STATE_INIT) {
						message.setText("请联系物业初始化账单");
						toPay.setVisibility(View.GONE);
					}
					if (vo.getArrearsStatus() == Constants.PAY_STATE_NORMAL) {
						message.setVisibility(View.GONE);
						toPay.setVisibility(View.GONE);
					}
					if (vo.getArrearsStatus() == Constants.PAY_STATE_ARREARS) {
						message.setText("当前房屋有欠费账单");
						toPay.setVisibility(View.VISIBLE);
					}
					}
					
					if (String.valueOf( vo.getAccreditNumber()) != null) {
						// The count gets a "人" suffix, so an accredit number of 3 displays as
						// "3人".
						number.setText(String.valueOf( vo.getAccreditNumber() + "人"));
					}	
					if (vo.getHeadPic() != null) {
						// BaseUrl.getImageUrl turns the returned picture path into a loadable URL.
						ImageLoader.getInstance().displayImage(BaseUrl.getImageUrl(vo.getHeadPic()), pic);
					}
					if (vo.getOwnerName() != null) {
						myName.setText(WorkApplication.getmSpUtil().getName());
					}
				}
			}

			@Override
			public void fail(ConnResult<UserPropertyInfoVO> data, NetTool.NetAsyncTask task) {
			}
		}, HttpUtil.HsltHttpRequestMethod.GET);
	}

	@Override
	protected void reload() {
		// Re-runs the same query, which overwrites vo and refreshes the views.
		getMyHouseInfo();
	}

    
}
