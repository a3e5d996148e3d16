/*
 * Shows the details of one temporary door password, its code and its expiry formatted to the
 * minute, above the list of unit door machines. Callers open it through enterIn, which puts the
 * DgmTempPassword under "pwdModel"; initView reads it back with getSerializableExtra before
 * requesting the door list. When the server returns no doors, the no-data view replaces the list.
 * Tapping that view calls reload, which simply repeats initData. No view is registered for
 * onSingleClick, so its switch has no cases.
 */
package com.code.community.business.more;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.code.community.R;
import com.code.community.bean.DgmTempPassword;
import com.code.community.bean.DoorGuardMachineVO;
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
import com.lanbelio.frame.core.utils.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PwdDetailActivity extends BaseActivity{
	@InjectView(id=R.id.record)
	private LinearLayout record;
	@InjectView(id=R.id.pwd_info)
	private TextView pwdInfo;
	@InjectView(id=R.id.time)
	private TextView time;
	@InjectView(id=R.id.door_list)
	private ListView listView;
	/**
	 * Read once in initView from the "pwdModel" extra and used only to fill the two text views.
	 */
	private DgmTempPassword model;
	private PwdOpenDoorListAdapter adapter;
	@InjectView(id=R.id.tv_nodata)
	private TextView noData;
	private List<DoorGuardMachineVO> list=new ArrayList<DoorGuardMachineVO>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pwd_detail);
		AppManager.getAppManager().addActivity(this);
		CommonStyle.fullScreen(this);
	}
	/**
	 * Static entry point, so callers only need a Context and the password object; the extra key
	 * must match the one initView reads.
	 */
	public static void enterIn(Context ctx,DgmTempPassword model){
		Intent mIntent=new Intent(ctx, PwdDetailActivity.class);
		mIntent.putExtra("pwdModel", model);
		ctx.startActivity(mIntent);
	}
	@Override
	protected void setOnClickListener() {
		
	}
	@Override
	public void onSingleClick(View v) {
		switch (v.getId()) {
		}
	}
	@Override
	protected void initView() {
		showTopBack();
		showTopTitle("密码详情");
		model=(DgmTempPassword) getIntent().getSerializableExtra("pwdModel");
		// The password is shown via toString of whatever getTempPassword returns, so a numeric
		// code appears as its decimal digits.
		pwdInfo.setText(model.getTempPassword().toString());
		// formatMinute turns the expiry value into text at minute precision, matching the "minute"
		// in its name.
		time.setText(DateUtils.formatMinute(model.getExpiredTime()));
		initData();
		// Gives the empty-state view a retry action, which the list result later toggles visible
		// or hidden.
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
		// Clears any progress indicator before the request starts, on the first load and on every
		// reload alike.
		cancelProgress();
		Map params=new HashMap();
		NetTool.getInstance().request(List.class, "app/voip/queryUnitDoorList", params,new NetToolCallBackWithPreDeal<List>(PwdDetailActivity.this){
			@Override
			public void success(ConnResult<List> result, NetTool.NetAsyncTask task) {
				try{
					list=(List<DoorGuardMachineVO>) result.getObj();
					// Exactly one of the list and the no-data view is visible after each
					// successful response: the list when doors exist, otherwise the retry view.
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
	/**
	 * A new adapter is bound over the freshly assigned list, replacing any earlier one on reload.
	 */
	private void fresh(){
		adapter=new PwdOpenDoorListAdapter(this, list);
		listView.setAdapter(adapter);
	}
}
