/*
 * Lists the members authorised on a house and lets the user revoke one member's authorisation. A
 * row's button stores that member's id in recordId and opens a confirmation dialog. Confirming
 * posts the id to the server, and a successful reply calls MyHouseDetailActivity.getInfo so the
 * activity reloads. Because recordId is one shared field, the id sent is always that of the most
 * recently tapped row.
 */
package com.code.community.business.mine.myhouse.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.community.R;
import com.code.community.bean.UserHouseInfoVO;
import com.code.community.business.mine.myhouse.MyHouseDetailActivity;
import com.code.community.frame.base.BaseUrl;
import com.code.community.frame.network.NetTool;
import com.code.community.frame.network.NetToolCallBackWithPreDeal;
import com.code.community.frame.network.bean.ConnResult;
import com.code.community.frame.widget.CommonDialog;
import com.lanbelio.frame.core.network.HttpUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyHouseDetailListAdapter extends BaseAdapter {

	private  List<UserHouseInfoVO> list;
	private Context context;
	private MyHouseDetailActivity activity;
	private CommonDialog commonDialog;
	private Long recordId;
	
	/**
	 * The activity is cast here, so passing any Activity other than MyHouseDetailActivity fails
	 * with a ClassCastException at construction.
	 */
	public MyHouseDetailListAdapter(Context context, List<UserHouseInfoVO> list ,Activity activity) {
		this.context = context;
		this.activity = (MyHouseDetailActivity) activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		if(list!=null&&list.size()>0){
			return list.size();
		}
		return 0;
	}

	/**
	 * No empty check here, unlike getCount; a null list or an invalid position throws.
	 */
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.payment_list_item, null);
			holder.typeName = (TextView) convertView.findViewById(R.id.type_name);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.phoneNumber = (TextView) convertView.findViewById(R.id.phoneNumber);
			holder.pic = (ImageView) convertView.findViewById(R.id.pic);
			holder.detailBtn = (TextView) convertView.findViewById(R.id.detail_btn);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		final UserHouseInfoVO info = list.get(position);
		if (info.getUserType() != null) {
			// Types 2, 3 and 4 each set a label; any other type leaves the text unchanged.
			if (info.getUserType() == 2) {
				holder.typeName.setText("家属");
			}
			if (info.getUserType() == 3) {
				holder.typeName.setText("租客");
			}
			if (info.getUserType() == 4) {
				holder.typeName.setText("寄居人员");
			}
		}
		if (info.getUserName() != null) {
			holder.name.setText(info.getUserName());
		}
		if (info.getPhone() != null) {
			holder.phoneNumber.setText(info.getPhone());
		}
		if (info.getUrls()!= null&&info.getUrls().length>0) {
			ImageLoader.getInstance().displayImage(BaseUrl.getImageUrl(info.getUrls()[0]), holder.pic);
		}
		holder.detailBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Stores the id before opening the dialog, because delete reads it later from the
				// field and not from this row.
				recordId = info.getId();
				confirmDelete();
			}
		});
		return convertView;
	}
	
	class ViewHolder{
		TextView typeName;
		TextView name;
		TextView phoneNumber;
		ImageView pic;
		TextView detailBtn;
	}
	
	public void confirmDelete() {
		// A new dialog is created on every tap and held in commonDialog so the button listeners
		// can dismiss it.
		commonDialog = CommonDialog.createInstance(context);

		commonDialog.show();
		commonDialog.setTitle("删除授权", null, null);
		commonDialog.setMessage("确定要删除该用户的授权吗？");
		commonDialog.setPositiveButton(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The dialog is dismissed and cleared before the request, so it closes even if
				// delete throws; that exception is only printed.
				commonDialog.dismiss();
				commonDialog = null;
				try {
					delete();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		commonDialog.setCancelButton(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				commonDialog.dismiss();
				commonDialog = null;
			}
		});
	}
	
	/**
	 * 删除授权
	 */
	private void delete(){
		Map<String,Object> map = new HashMap<String, Object>();
		map.put("accreditId", recordId);
		
		NetTool.getInstance().request(String.class,"app/voip/delAccreditInfo", map, new NetToolCallBackWithPreDeal<String>(context) {
			@Override
			public void success(ConnResult<String> data, NetTool.NetAsyncTask task) {
				//刷新数据
				activity.getInfo();
			}

			@Override
			public void fail(ConnResult<String> data, NetTool.NetAsyncTask task) {

			}
		}, HttpUtil.HsltHttpRequestMethod.POST);
	}

}
