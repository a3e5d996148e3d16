/*
 * Entry screen for opening doors by password: it lists the unit's door machines, links to the
 * password record list, and requests new temporary passwords. initView fetches the door list, and
 * a tap on the no-data view triggers reload, which repeats the same request. Tapping ask_pwd posts
 * to the apply-password endpoint. A non-null reply map is wrapped in the shared pwdMapInfo and
 * passed as "pwdinfo" to PwdAskActivity, which reads its "pwd" and "expiredTime" keys. A null
 * reply shows a toast instead.
 */
package com.code.community.business.more;

import android.content.Intent;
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
import com.code.community.frame.widget.CommonToast;
import com.lanbelio.frame.core.network.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PwdOpenDoorActivity extends BaseActivity{
	@InjectView(id=R.id.record)
	private LinearLayout record;
	@InjectView(id=R.id.ask_pwd)
	private LinearLayout askPwd;
	@InjectView(id=R.id.door_list_list)
	private ListView listView;
	@InjectView(id=R.id.tv_nodata)
	private TextView noData;
	private PwdOpenDoorListAdapter adapter;
	/**
	 * Holds the latest apply-password reply; it is overwritten by each successful request before
	 * being forwarded.
	 */
	private HashMap<String, String> hashMap=new HashMap<>();
	/**
	 * One PwdMapInfo instance is reused for every request; setHashMap swaps in the new reply each
	 * time before it is attached to the intent.
	 */
	private PwdMapInfo pwdMapInfo=new PwdMapInfo();
	private List<DoorGuardMachineVO> listDoor = new ArrayList<>();
	private List<String> listStr = new ArrayList<>();
	private List<DoorGuardMachineVO> list = new ArrayList<DoorGuardMachineVO>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pwd_open_door);
		AppManager.getAppManager().addActivity(this);
		CommonStyle.fullScreen(this);
	}
	@Override
	protected void setOnClickListener() {
		// Both rows pass this activity as the listener, and onSingleClick tells them apart by view
		// id.
		record.setOnClickListener(this);
		askPwd.setOnClickListener(this);
	}
	@Override
	public void onSingleClick(View v) {
		switch (v.getId()) {
		// The record row opens the history screen without any extras.
		case R.id.record:openActivity(PwdRecordListActivity.class);break;
		case R.id.ask_pwd:getPwdInfo();break;
		default:break;
		}
	}
	@Override
	protected void initView() {
		showTopBack();
		showTopTitle("密码开门");
		// initData calls cancelProgress as its first step, so this indicator is hidden again as
		// soon as the request is issued.
		showProgress();
		initData();
		noData.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reload();
			}
		});
	}
	@Override
	protected void reload() {
		initData();
	}
	/**
	 * 获取门禁机
	 */
	private void initData() {
		// Also runs on every reload from the no-data view, where no progress indicator was shown.
		cancelProgress();
		Map params=new HashMap();
		// Same request and parsing arguments as the door lists in PwdAskActivity and
		// PwdDetailActivity, with an empty parameter map.
		NetTool.getInstance().request(List.class, "app/voip/queryUnitDoorList", params,new NetToolCallBackWithPreDeal<List>(PwdOpenDoorActivity.this){
			@Override
			public void success(ConnResult<List> result, NetTool.NetAsyncTask task) {
				try{
					list=(List<DoorGuardMachineVO>) result.getObj();
					// A null or empty list shows the no-data view, which doubles as the retry
					// button wired in initView.
					if(list!=null&&list.size()>0){
						listView.setVisibility(View.VISIBLE);
						noData.setVisibility(View.GONE);
						fresh();
					}else{
						listView.setVisibility(View.GONE);
						noData.setVisibility(View.VISIBLE);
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
		adapter=new PwdOpenDoorListAdapter(this, list);
		listView.setAdapter(adapter);
	}
	/**
	 * 申请密码
	 */
	private void getPwdInfo() {
		Map params=new HashMap();
		// Unlike the door-list call, this overload passes no parser class or type string. The
		// reply object is cast to a String-to-String map whose "pwd" and "expiredTime" entries
		// PwdAskActivity displays.
		NetTool.getInstance().request(HashMap.class, "app/voip/applyPassword", params,new NetToolCallBackWithPreDeal<HashMap>(PwdOpenDoorActivity.this) {
			@Override
			public void success(ConnResult<HashMap> result, NetTool.NetAsyncTask task) {
				try{
					hashMap=(HashMap<String, String>) result.getObj();
					// Only a null map is rejected here. A map without the expected keys is still
					// forwarded, and PwdAskActivity then gets null for those entries.
					if(hashMap!=null){
						Intent  mIntent=new Intent(PwdOpenDoorActivity.this.getActivity(), PwdAskActivity.class);
						pwdMapInfo.setHashMap(hashMap);
						mIntent.putExtra("pwdinfo", pwdMapInfo);
						PwdOpenDoorActivity.this.startActivity(mIntent);
					}else{
						// Toast text means "unable to get password", shown when the server answers
						// with no object.
						CommonToast.commonToast(PwdOpenDoorActivity.this.getActivity(), "无法获取密码");
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void fail(ConnResult<HashMap> result, NetTool.NetAsyncTask task) {
				
			}
		}, HttpUtil.HsltHttpRequestMethod.POST);
	}
}
