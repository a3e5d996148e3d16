/*
 * Runs the personal center screen. It shows the stored account, a role label taken from the stored
 * user type, and the stored house name, which MainFragment's house loading writes. It fetches the
 * avatar from the server. Each menu row opens its own screen, and the house and authorization rows
 * are limited to owners. A 2016 or 2018 result from the account screen fetches the user info
 * again, which only refreshes the avatar.
 */
package com.code.community.business.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.code.community.R;
import com.code.community.bean.AppUserInfo;
import com.code.community.business.mine.FeedbackActivity;
import com.code.community.business.mine.MyAccountActivity;
import com.code.community.business.mine.MyFavoritorActivity;
import com.code.community.business.mine.SystemSettingActivity;
import com.code.community.business.mine.aboutUsActivity;
import com.code.community.business.mine.mycarinfo.MyCarInfoActivity;
import com.code.community.business.mine.myhouse.MyHouseInfoActivity;
import com.code.community.business.power.PowerManageActivity;
import com.code.community.frame.annotation.InjectView;
import com.code.community.frame.app.AppManager;
import com.code.community.frame.app.WorkApplication;
import com.code.community.frame.base.BaseFragment;
import com.code.community.frame.base.BaseUrl;
import com.code.community.frame.network.NetTool;
import com.code.community.frame.network.NetToolCallBackWithPreDeal;
import com.code.community.frame.network.bean.ConnResult;
import com.code.community.frame.widget.CommonToast;
import com.code.community.frame.widget.RoundAngleImageView;
import com.lanbelio.frame.core.network.HttpUtil;
import com.lanbelio.frame.core.utils.DebugLog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

/**
 * 个人中心
 *
 */
public class MineFragment extends BaseFragment {

	@InjectView(id = R.id.power)
	private TextView power;
	@InjectView(id = R.id.phone)
	private TextView phone;
	@InjectView(id = R.id.house_name)
	private TextView houseName;
	@InjectView(id = R.id.information)
	private RelativeLayout information;
	@InjectView(id = R.id.my_house)
	private LinearLayout myHouse;
	@InjectView(id = R.id.my_car)
	private LinearLayout myCar;
	@InjectView(id = R.id.my_authorization)
	private LinearLayout myAuthorization;
	@InjectView(id = R.id.my_collect)
	private LinearLayout myCollect;
	@InjectView(id = R.id.system_setting)
	private LinearLayout systemSetting;
	@InjectView(id = R.id.feed_back)
	private LinearLayout feedBack;
	@InjectView(id = R.id.my_help)
	private LinearLayout myHelp;
	@InjectView(id = R.id.all_layout)
	private LinearLayout all_layout;
	@InjectView(id = R.id.my_user_picture)
	private RoundAngleImageView headPic;


	private String versionName;

	
	
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_fragment);
		// Reads the app version name once, when the fragment is created.
		versionName = AppManager.getVersionName(getActivity());
	}

	@Override
	protected void initFragmentView() {
		// Listeners and text are set here rather than in onCreate, so the role and house name are
		// read from storage each time this runs and show changes made elsewhere.
		setHeadTitle("个人中心");
		information.setOnClickListener(this);
		myHouse.setOnClickListener(this);
		myCar.setOnClickListener(this);
		myAuthorization.setOnClickListener(this);
		myCollect.setOnClickListener(this);
		systemSetting.setOnClickListener(this);
		feedBack.setOnClickListener(this);
		myHelp.setOnClickListener(this);
		all_layout.setOnClickListener(this);
		phone.setText(WorkApplication.getmSpUtil().getAccount());
		// User type 1 is shown as owner, 2 as family member, 3 as tenant and 4 as lodger; any
		// other value leaves the role text as the layout has it.
		if (WorkApplication.getmSpUtil().getUserType()==1){
			power.setText("业主");
		}else if (WorkApplication.getmSpUtil().getUserType()==2){
			power.setText("家属");
		}else if (WorkApplication.getmSpUtil().getUserType()==3){
			power.setText("租客");
		}else if (WorkApplication.getmSpUtil().getUserType()==4){
			power.setText("寄居人员");
		}
		houseName.setText(WorkApplication.getmSpUtil().getHouseName());
		System.out.println(WorkApplication.getmSpUtil().getHouseName());
		getUserInfo();
	}

	@Override
	public void onSingleClick(View v) {
		switch (v.getId()) {
		case R.id.information:   //个人信息
			// The information row and the whole header layout both open the account screen with
			// request code 2015, so either one can trigger the reload in onActivityResult.
			startActivityForResult(new Intent(getActivity(), MyAccountActivity.class), 2015);
			break;
		case R.id.all_layout:    //个人信息
			startActivityForResult(new Intent(getActivity(), MyAccountActivity.class), 2015);
			break;
		case R.id.my_house:  //我的房屋
			// Only owners (user type 1) may open the house screen; others get a toast instead.
			if (WorkApplication.getmSpUtil().getUserType() == 1) {
				openActivity(MyHouseInfoActivity.class);
			} else {
				CommonToast.commonToast(getActivity(), "仅业主能使用该功能");
			}
			break;
		case R.id.my_car:  //我的车辆
			openActivity(MyCarInfoActivity.class);
			break;
		case R.id.my_authorization:  //权限管理
			// Same owner-only check as for the house screen.
			if (WorkApplication.getmSpUtil().getUserType() == 1) {
				openActivity(PowerManageActivity.class);
			} else {
				CommonToast.commonToast(getActivity(), "仅业主能使用该功能");
			}
			break;
		case R.id.my_collect:  //我的收藏
			openActivity(MyFavoritorActivity.class);
			break;
		case R.id.system_setting:  //系统设置
			openActivity(SystemSettingActivity.class);
			break;
		case R.id.feed_back:  //意见反馈
			openActivity(FeedbackActivity.class);
			break;
		case R.id.my_help: //关于我们
			openActivity(aboutUsActivity.class);
			break;

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results 2016 and 2018 from the account screen both reload; other results and request
		// codes are ignored.
		if (requestCode == 2015) {
			if (resultCode == 2016) {
				reload();
			}
			if (resultCode==2018){
				reload();
			}
		}
	}

	@Override
	protected void reload() {
		// Reloading fetches only the user info, so the phone, role and house texts keep the values
		// set in initFragmentView.
		getUserInfo();
	}

	public void getUserInfo() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		NetTool.getInstance().request(AppUserInfo.class,
				"app/center/queryCenterInfo", params,
				new NetToolCallBackWithPreDeal<AppUserInfo>(getContext()) {
					@Override
					public void success(ConnResult<AppUserInfo> connResult,
							NetTool.NetAsyncTask task) {
						// The avatar is loaded only when the response has a non-empty head picture
						// path; otherwise the image view keeps what it already shows.
						if (connResult.getObj()!=null){
							AppUserInfo appUserInfo = connResult.getObj();
							if (null != appUserInfo.getHeadpic() && !"".equals(appUserInfo.getHeadpic())) {
								// The relative path is turned into a full image URL by BaseUrl
								// before ImageLoader fetches it into the round image view.
								ImageLoader.getInstance().displayImage(
										BaseUrl.getImageUrl(appUserInfo.getHeadpic()), headPic);
							}
						}

					}

					@Override
					public void fail(ConnResult<AppUserInfo> connResult,
							NetTool.NetAsyncTask task) {
						// A failure is only logged, with no message to the user.
						DebugLog.e("MyFavoritorActivity", connResult.getMsg());
					}
				}, HttpUtil.HsltHttpRequestMethod.GET);
	}
}
