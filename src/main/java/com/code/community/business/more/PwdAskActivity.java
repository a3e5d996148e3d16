/*
 * Shows a temporary door password and its expiry time received from the previous screen, lists the
 * unit's door machines fetched from the server, and lets the user send the password by SMS.
 * initView sets up the title bar, starts the asynchronous door-list request, then reads the
 * "pwdinfo" extra. getPwdInfo caches the "pwd" and "expiredTime" map values in pwdStr and pwdTime,
 * and the send-password click builds the SMS text from those two fields.
 */
package com.code.community.business.more;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.code.community.R;
import com.code.community.bean.DoorGuardMachineVO;
import com.code.community.bean.PwdMapInfo;
import com.code.community.business.more.adapter.PwdOpenDoorListAdapter;
import com.code.community.frame.annotation.InjectView;
import com.code.community.frame.app.AppManager;
import com.code.community.frame.base.BaseActivity;
import com.code.community.frame.network.NetTool;
import com.code.community.frame.network.NetToolCallBackWithPreDeal;
import com.code.community.frame.network.bean.ConnResult;
import com.code.community.frame.network.parse.JsonParseDemo;
import com.code.community.frame.utils.CommonStyle;
import com.lanbelio.frame.core.network.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PwdAskActivity extends BaseActivity{
	@InjectView(id=R.id.pwd_info)
	private TextView pwdInfo;
	@InjectView(id=R.id.send_pwd)
	private LinearLayout sendPwd;//发送密码
	@InjectView(id=R.id.time)
	private TextView time;
	@InjectView(id=R.id.door_list)
	private ListView listView;
	/**
	 * Rebuilt by fresh each time a non-empty door list arrives.
	 */
	private PwdOpenDoorListAdapter adapter;
	/**
	 * Replaced wholesale by the map carried inside the PwdMapInfo extra; the empty map created
	 * here is never read before that.
	 */
	private HashMap<String, String> hashMap=new HashMap<>();
	private List<DoorGuardMachineVO> list=new ArrayList<DoorGuardMachineVO>();
	private PwdMapInfo pwdMapInfo;
	/**
	 * Set from the "pwd" key in getPwdInfo and later read when the SMS text is built.
	 */
	private String pwdStr;//发送消息的密码
	private String pwdTime;//有效时间
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pwd_ask);
		AppManager.getAppManager().addActivity(this);
		CommonStyle.fullScreen(this);
	}
	@Override
	protected void setOnClickListener() {
		// Only the send-password row is wired here, and this activity itself is passed as its
		// listener.
		sendPwd.setOnClickListener(this);
	}
	@Override
	public void onSingleClick(View v) {
		switch (v.getId()) {
		case R.id.send_pwd:{
			// The message is the fixed greeting, then pwdStr, then ", valid until:" and pwdTime,
			// so it carries exactly what getPwdInfo put on screen.
			senMsg("您好，单元门禁机开锁密码为："+pwdStr+"，有效期至:"+pwdTime+"。示例公司");
		};break;
		default:break;
		}
	}
	@Override
	protected void initView() {
		showTopBack();
		showTopTitle("申请密码");
		initData();
		getPwdInfo();
	}
	/**
	 * 获取密码信息
	 */
	private void getPwdInfo() {
		// PwdOpenDoorActivity writes this extra under the same "pwdinfo" key, wrapping the map
		// returned by the apply-password request.
		pwdMapInfo=(PwdMapInfo) getIntent().getSerializableExtra("pwdinfo");
		hashMap=pwdMapInfo.getHashMap();
		pwdInfo.setText(hashMap.get("pwd"));
		pwdStr=hashMap.get("pwd");
		pwdTime=hashMap.get("expiredTime");
		time.setText(hashMap.get("expiredTime"));
	}
	@Override
	protected void reload() {
		
	}
	/**
	 * 获取门禁机
	 */
	private void initData() {
		Map params=new HashMap();
		// Posts an empty parameter map to the unit door-list endpoint, with JsonParseDemo and
		// "doorwayInfoType" passed to NetTool for parsing the reply.
		NetTool.getInstance().request(List.class, "app/voip/queryUnitDoorList", params,new NetToolCallBackWithPreDeal<List>(PwdAskActivity.this){
			@Override
			public void success(ConnResult<List> result, NetTool.NetAsyncTask task) {
				try{
					list=(List<DoorGuardMachineVO>) result.getObj();
					// A null or empty result leaves the list view unchanged, so no adapter is ever
					// set.
					if(list!=null&&list.size()>0){
						fresh();
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void fail(ConnResult<List> result, NetTool.NetAsyncTask task) {
				
			}
		}, JsonParseDemo.class, "doorwayInfoType", HttpUtil.HsltHttpRequestMethod.POST);
	}
	private void fresh(){
		adapter=new PwdOpenDoorListAdapter(getActivity(), list);
		listView.setAdapter(adapter);
	}
	/**
	 * 调用手机短信功能发送消息
	 * @param value
	 */
	private void senMsg(String value){
		// An "smsto:" URI with no number opens the messaging app's compose screen, so the user
		// picks the recipient there; "sms_body" pre-fills the text.
		Uri smsToUri = Uri.parse("smsto:");
		Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
		intent.putExtra("sms_body", value);
		startActivity(intent);
	}
}
